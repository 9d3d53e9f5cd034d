/*
 * Sends a remark on a malfunction to the server on behalf of a logged-in user. submitRemark shows
 * a loading dialog, takes the user emitted by the view's login action, builds a new argument with
 * the id, remark, role and a fixed action type of 1, and submits it through the shared data model.
 * A success calls the view's success UI. A failed result or an error only dismisses the dialog and
 * may show a message, because this view has no fail UI. The subscription is cancelled in
 * detachView.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionSubmitRemarkOperatorView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 故障提交备注到服务器的Presenter层对象
 */
public class MalfunctionSubmitRemarkOperatorPresenter extends BaseUserPresenter<MalfunctionSubmitRemarkOperatorView> {
    /**
     * Only the latest submission is kept here, and it is cancelled on detach.
     */
    private Subscription mSubscription;

    /**
     * Only delegates to the base class.
     */
    @Override
    public void attachView(MalfunctionSubmitRemarkOperatorView view) {
        super.attachView(view);
    }

    /**
     * 提交故障备注到服务器上
     */
    public void submitRemark(final String defectId, final String remark,
                             final boolean remarkIsToOwner, final String appStaffRole){
        // With no attached view the call returns before any dialog or request is started.
        if(!isViewAttached()){
            return;
        }

        /* 显示正在加载的对话框 */
        showLoadingDialog();

        // No delay is applied here. The upload starts as soon as the login action emits a user.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // A fresh argument is built for each user emission, so no field carries
                        // over between calls. Every field it needs is set below.
                        MalfunctionServerInterface.SubmitMalfunctionRemarkArg transferArg =
                                new MalfunctionServerInterface.SubmitMalfunctionRemarkArg("");

                        transferArg.setMalfunctionId(defectId); // 故障ID

                        transferArg.setRemark(remark); // 备注内容

                        transferArg.setAppStaffRole(appStaffRole);
                        transferArg.setUser(userInterface); // 传入用户对象

                        // Action type 1 marks this kind of submission.
                        // SubmitMalfunctionRemarkPresenter uses 2 and 3 for its own actions.
                        transferArg.setDoType(1);

                        return MalfunctionDataManager.sMalfunctionDataModel
                                .submitMalfunctionRemarkObservable(transferArg);
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        if(!isViewAttached()){
                            return;
                        }

                        /* 隐藏对话框 */
                        dismissLoadingDialog();

                        // Only a result type of 1 is success. For any other value the generic
                        // failure string is the only feedback.
                        if (resultBean.getResultType() != 1) {
                            /* 显示提示 */
                            showInfo(com.welbelia.fun.repairreport.R.string.utils_text_Submission_Failed);
                        } else{
                            getView().showSubmitRemarkSuccUi(); //显示备注上传成功的UI
                        }
                    }
                },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Callbacks may arrive after detach, so the view is checked before
                                // any use.
                                if(!isViewAttached()){
                                    return;
                                }

                                /*隐藏正在加载的对话框 */
                                dismissLoadingDialog();

                                // Errors the common handler deals with end here with no further
                                // UI.
                                if(ModelSourceExceptionUtils.dealCommonException(throwable,
                                        getView())){
                                    return;
                                }

                                // A NoSuchElementException ends handling with only the dialog
                                // dismissed.
                                if(throwable instanceof NoSuchElementException){
                                }else {
                                    // Server error codes are checked for authority problems first.
                                    // If the helper does not handle them, the server's state
                                    // message is shown.
                                    if (throwable instanceof ErrorCodeException) {
                                        RequestStatus requestStatus = ((ErrorCodeException) throwable)
                                                .getRequestStatus();
                                        /* 判断是否属于权限方面的问题 */
                                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                                (UserBadAuthorityView) getView(), requestStatus)) {
                                            return;
                                        }

                                        int stateCode = requestStatus.getStateCode();
                                        String msg = requestStatus.getStateMsg();

                                        /* 显示错误信息 */
                                        showInfo(msg);
                                    } else {
                                        // Any other throwable is only printed.
                                        throwable.printStackTrace();
                                    }
                                }
                            }
                });
    }

    /**
     * Cancels a request still in flight when the view goes away.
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
