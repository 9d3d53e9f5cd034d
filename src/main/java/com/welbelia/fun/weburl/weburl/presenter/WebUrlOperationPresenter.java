/*
 * Submits an edit of a web URL. It first asks the view for a logged-in user and attaches that user
 * to the edit argument. It then sends the argument through the shared WebUrlDataManager model and
 * reports the result or error back to the view. A loading dialog is shown before the chain starts,
 * and both callbacks dismiss it first thing. The latest subscription is kept so detachView can
 * cancel it.
 */
package com.welbelia.fun.weburl.weburl.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.weburl.weburl.model.WebUrlDataManager;
import com.welbelia.fun.weburl.weburl.model.WebUrlServerInterface;
import com.welbelia.fun.weburl.weburl.model.bean.ResultBean;
import com.welbelia.fun.weburl.weburl.view.inter.WebUrlOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 编辑网址的呈现者类
 */



public class WebUrlOperationPresenter extends
        BasePresenter<WebUrlOperationsView> {

    /**
     * Holds only the latest edit request; a new edit is not blocked while one runs, it just
     * replaces this reference.
     */
    private Subscription mSubscription;

    public void editWebUrl(String webUrl) {
        // Wraps the raw URL string in the request argument; the user is filled in later in the
        // chain.
        editWebUrl(new WebUrlServerInterface.EditWebUrlArg(webUrl));
    }

    /**
     * 编辑网址的主流程
     */
    private void editWebUrl(final WebUrlServerInterface.EditWebUrlArg editWebUrlArg) {
        if (!isViewAttached())
            return;

        showLoadingDialog();//显示加载对话框

        // The server call waits for the login observable to emit a user, and each emitted user
        // triggers one modify request.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // Changes the argument captured by the chain, which is also passed to the
                        // view's success or failure UI.
                        editWebUrlArg.setUser(userInterface);
                        return WebUrlDataManager
                                .sWebUrlDataModel
                                .modifyBuzObjResultObservable(editWebUrlArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Called before the attachment check, so it runs even when the view is
                        // gone.
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;
                        String resultMessage = resultBean.getResultMessage();
                        // Result type 1 is success; any other value is failure. In both cases the
                        // server message is shown when SysRes.isNotNAstring accepts it, otherwise
                        // a local string.
                        if (resultBean.getResultType() == 1) {
                            if (SysRes.isNotNAstring(resultMessage))
                                getView().showInfo(resultMessage);
                            else
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);
                            getView().showEditWebUrlSuccUi(editWebUrlArg,
                                    resultBean);
                        } else {
                            if (SysRes.isNotNAstring(resultMessage))
                                getView().showInfo(resultMessage);
                            else
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);
                            getView().showEditWebUrlFailUi(editWebUrlArg);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;

                        if (ModelSourceExceptionUtils.dealCommonException(throwable,
                                getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        // NoSuchElementException only closes the dialog, with no message.
                        if (throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                        } else if (throwable instanceof ErrorCodeException) {
                            dismissLoadingDialog();

                            ErrorCodeException errorCodeException
                                    = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            // Authority errors go to the shared helper first; the view must
                            // implement UserBadAuthorityView for this cast.
                            if (CommonBadAuthorityErrorCodeViewUtils
                                    .dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                return;
                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // Other error codes show the server's message.
                            showInfo(stateMsg);
                        } else {
                            dismissLoadingDialog();
                            // Unexpected errors show a generic failure string, and the stack trace
                            // is printed.
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancel so no callback reaches a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
