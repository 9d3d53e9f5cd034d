/*
 * Submits a remark, with a list of local image paths, for one matter to the server. submitRemark
 * shows a loading dialog, waits for the view's login action to emit a user, builds an upload
 * argument that carries the staff role given to the constructor, and hands it to the shared
 * malfunction data model. The result and error callbacks each check that the view is still
 * attached, dismiss the dialog, and call either the fail UI or the success UI on the view. The
 * subscription is kept in a field so that detachView can cancel a request that is still pending.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.BaseUserPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionSubmitMatterRemarkOperatorView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 故障提交上传到服务器的Presenter层对象
 */
public class MalfunctionSubmitMatterRemarkOperatorPresenter
        extends BaseUserPresenter<MalfunctionSubmitMatterRemarkOperatorView> {

    /**
     * Staff role fixed at construction and copied onto every upload argument this presenter
     * builds.
     */
    private String mAppStaffRole;
    /**
     * Holds only the most recent submission, which is the one detachView cancels.
     */
    private Subscription mSubscription;

    public MalfunctionSubmitMatterRemarkOperatorPresenter(String appStaffRole) {
        mAppStaffRole = appStaffRole;
    }

    /**
     * Only delegates to the base class and adds no setup of its own.
     */
    @Override
    public void attachView(MalfunctionSubmitMatterRemarkOperatorView view) {
        super.attachView(view);
    }

    /**
     * 提交备注
     */
    public void submitRemark(final String matterId, final String remark,
                             final ArrayList<String> localBitmapPathList){

        // Without a view there is no login action to subscribe to and no dialog to show, so the
        // call does nothing.
        if(!isViewAttached()){
            return;
        }

        /* 显示正在加载的对话框 */
        showLoadingDialog();

        // The user from the login action is held for 500 ms before the upload starts. flatMap then
        // swaps the user stream for the upload stream, so the subscriber receives the ResultBean
        // and not the user.
        mSubscription = getView().showUserLoginUiAction()
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // The matter id, remark and image path list go into the argument exactly
                        // as passed. The role is set on the next line because the constructor does
                        // not take it.
                        MalfunctionServerInterface.SubmitMatterRemarkArg transferArg =
                                new MalfunctionServerInterface.SubmitMatterRemarkArg(
                                        userInterface, matterId, remark, localBitmapPathList);

                        transferArg.setAppStaffRole(mAppStaffRole);
                        return MalfunctionDataManager.sMalfunctionDataModel
                                .uploadMalfunctionObservable(transferArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean resultBean) {
                                   // Results can arrive after the view has detached. Returning
                                   // here keeps the callback from calling a view that is gone.
                                   if(!isViewAttached()){
                                       return;
                                   }

                                   /* 隐藏对话框 */
                                   dismissLoadingDialog();

                                   // Only a result type of 1 counts as success. Any other value,
                                   // such as 0, shows the generic failure string and the fail UI.
                                   if(resultBean.getResultType() != 1){
                                       /* 显示提示 */
                                       showInfo(com.welbelia.fun.repairreport.R.string.utils_text_Submission_Failed);
                                       /* 通知View层提交失败 */
                                       getView().showSubmitMatterRemarkFailUi();
                                   }else{
                                       getView().showSubmitMatterRemarkSuccUi(); /* 显示上传成功 */
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Same guard as the result callback, because an error can also
                                // arrive after detach.
                                if(!isViewAttached()){
                                    return;
                                }

                                /*隐藏正在加载的对话框 */
                                dismissLoadingDialog();

                                // When the common handler reports that it dealt with the error,
                                // the view still gets the fail UI so it can leave its submitting
                                // state, and handling stops here.
                                if(ModelSourceExceptionUtils.dealCommonException(throwable,
                                        getView())){
                                    getView().showSubmitMatterRemarkFailUi();
                                    return;
                                }

                                // A NoSuchElementException ends handling with only the dialog
                                // dismissed. Every other throwable reaches the fail UI.
                                if(throwable instanceof NoSuchElementException){
                                }else {
                                    /* 显示上传失败! */
                                    getView().showSubmitMatterRemarkFailUi();

                                    // Server error codes go first to the authority helper. If the
                                    // helper reports it handled them, nothing more is shown;
                                    // otherwise the server's state message is displayed.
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

                                        // Throwables that are not error codes are only printed,
                                        // after the fail UI has been shown.
                                        throwable.printStackTrace();
                                    }
                                }
                            }
                        });
    }

    /**
     * Detaching cancels a pending submission so its callbacks no longer run.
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
