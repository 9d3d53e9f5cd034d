/*
 * Submits a staff remark on a malfunction, either as a reply to the owner (action type 3) or as a
 * processing detail with local images (action type 2). Both entry points show a loading dialog,
 * write their values into one shared argument and call submitMalfunctionRemark. That method takes
 * the user from the view's login action, asks the data model for the upload argument through
 * getUploadArgAfterImage, and then submits the shared argument. Both success and failure are
 * reported to the view together with that argument, and detachView cancels a pending submission.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.SubmitMalfunctionRemarkView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 提交故障备注到服务器的Presenter层对象
 */
public class SubmitMalfunctionRemarkPresenter extends BasePresenter<SubmitMalfunctionRemarkView>{

    /**
     * Shared by replyOwner and processDetial, and every field they set persists. replyOwner resets
     * the local image list, so a list stored by an earlier processDetial call is not reused.
     */
    private MalfunctionServerInterface.SubmitMalfunctionRemarkArg arg =
            new MalfunctionServerInterface.SubmitMalfunctionRemarkArg("");

    /**
     * Returns the live shared argument. Anything a caller changes on it is sent with the next
     * submission.
     */
    public MalfunctionServerInterface.SubmitMalfunctionRemarkArg getArg() {
        return arg;
    }

    /**
     * Holds the latest submission for cancellation in detachView.
     */
    private Subscription mSubscription;

    /**
     * 回复业主提问
     */
    public void replyOwner(String remark, String appStaffRole,
                           String malfunctionId){

        // The dialog is shown before submitMalfunctionRemark checks for an attached view.
        showLoadingDialog(); // 显示加载中的对话框

        /* 记录参数对象 */
        arg.setDoType(3);
        arg.setRemark(remark);
        arg.setAppStaffRole(appStaffRole);
        arg.setMalfunctionId(malfunctionId);
        // Both entry points reset the image URL string to empty on every call, so URLs from an
        // earlier submission are not sent again.
        arg.setImageUrlList(""); // 给图片Url列表设置默认值
        // A reply to the owner carries no images, so it always gets a new empty local list.
        arg.setLocalImageUrlList(new ArrayList<String>());

        submitMalfunctionRemark();
    }

    /**
     * 处理细节
     */
    public void processDetial(String remark, String appStaffRole,
                                 String malfunctionId, ArrayList<String> localImageUrlList){

        // Same flow as replyOwner, but with action type 2 and the caller's images.
        showLoadingDialog(); // 显示加载中的对话框

        /* 记录参数对象 */
        arg.setDoType(2);
        arg.setRemark(remark);
        arg.setAppStaffRole(appStaffRole);
        arg.setMalfunctionId(malfunctionId);
        arg.setImageUrlList(""); // 给图片Url列表设置默认值
        // The caller's list is stored as passed. Changes made to it before the upload step reads
        // it are included.
        arg.setLocalImageUrlList(localImageUrlList);

        submitMalfunctionRemark();
    }

    /**
     * 提交故障备注到服务器上
     */
    public void submitMalfunctionRemark(){
        // Returns without building the chain when no view is attached.
        if(!isViewAttached()){
            return;
        }

        // Three steps run in order: the login action emits a user, getUploadArgAfterImage receives
        // the shared argument with that user set, and then the remark is submitted.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<MalfunctionServerInterface.SubmitMalfunctionRemarkArg>>() {
                    @Override
                    public Observable<MalfunctionServerInterface.SubmitMalfunctionRemarkArg> call(UserInterface userInterface) {
                        arg.setUser(userInterface); // 传入用户对象

                        return MalfunctionDataManager.sMalfunctionDataModel
                                .getUploadArgAfterImage(arg);
                    }
                })
                .flatMap(new Func1<MalfunctionServerInterface.SubmitMalfunctionRemarkArg, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(MalfunctionServerInterface.SubmitMalfunctionRemarkArg submitMalfunctionRemarkArg) {
                        // Submits the shared field arg. The argument emitted by the previous step
                        // only triggers this step.
                        return MalfunctionDataManager.sMalfunctionDataModel
                                .SubmitMalfunctionRemarkObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        if(!isViewAttached()){
                            return;
                        }

                        // The server's result message is kept for display in both the success and
                        // failure branches.
                        String remark = resultBean.getResultMessage();
                        // On failure the server message is shown if SysRes.isNotNAstring accepts
                        // it; otherwise the generic failure string is shown. Either way the fail
                        // UI receives the argument.
                        if (resultBean.getResultType() != 1) {
                            /* 显示消息 */
                            if (SysRes.isNotNAstring(remark)) {
                                getView().showInfo(remark);
                            }else{
                                showInfo(com.welbelia.fun.repairreport.R.string.utils_text_Submission_Failed);
                            }
                            //提交失败
                            getView().showFailMsgNotificationListUi(arg);
                        }else{
                            // On success the server message is shown only for replies to the owner
                            // (action type 3). A processing detail goes straight to the success
                            // UI.
                            if (SysRes.isNotNAstring(remark) && arg.getDoType() == 3) {
                                getView().showInfo(remark);
                            }
                            // 已成功提交过一次备注
                            getView().showSuccMsgNotificationListUi(arg,resultBean);
                        }
                        /* 隐藏正在加载的对话框 */
                        dismissLoadingDialog();
                    }
                },
                        new Action1<Throwable>() {
                            // Unlike the success path, this callback dismisses the dialog before
                            // checking that a view is attached.
                            @Override
                            public void call(Throwable throwable) {
                                /* 隐藏正在加载的对话框 */
                                dismissLoadingDialog();

                                if(!isViewAttached()){
                                    return;
                                }

                                // Errors the common handler deals with still pass the argument to
                                // the fail UI.
                                if(ModelSourceExceptionUtils.dealCommonException(throwable,
                                        getView())){
                                    getView().showFailMsgNotificationListUi(arg);
                                    return;
                                }

                                // A NoSuchElementException only reaches the fail UI, with no
                                // message.
                                if(throwable instanceof NoSuchElementException){
                                    getView().showFailMsgNotificationListUi(arg); // 提交失败
                                }else {
                                    getView().showFailMsgNotificationListUi(arg);
                                    // Authority errors that the helper handles end here. Any other
                                    // error code and any other throwable fall through to the
                                    // generic data failure message and a printed stack trace.
                                    if (throwable instanceof ErrorCodeException) {
                                        RequestStatus requestStatus = ((ErrorCodeException) throwable)
                                                .getRequestStatus();
                                        /* 判断是否属于权限方面的问题 */
                                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                                (UserBadAuthorityView) getView(), requestStatus)) {
                                            return;
                                        }
                                        // @特殊处理(客户端不显示弹出框)
                                        int stateCode = requestStatus.getStateCode();
                                        String msg = requestStatus.getStateMsg();
                                    }
                                    /* 显示加载失败! */
                                    showInfo(com.welbelia.fun.repairreport.R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        });
    }


    /**
     * Cancels a pending submission when the view detaches.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        /* 注销订阅者，以免内存泄漏 */
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
