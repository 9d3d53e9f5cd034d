/*
 * Drives the web URL editor. One upload argument, built from the given id, is shown in the editor
 * and later sent by uploadEditedWebUrl through the shared data model. The upload result is split
 * into success or failure by its result type, and each branch shows a message and the matching UI
 * with the same argument. Errors pass through common handling, then bad-authority handling, before
 * the request's state message is shown.
 */
package com.welbelia.fun.weburl.weburl.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.weburl.weburl.model.WebUrlDataManager;
import com.welbelia.fun.weburl.weburl.model.WebUrlServerInterface;
import com.welbelia.fun.weburl.weburl.model.bean.ResultBean;
import com.welbelia.fun.weburl.weburl.view.inter.WebUrlCreatorView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WebUrlCreatorPresenter extends BasePresenter<WebUrlCreatorView> {
    private WebUrlServerInterface.UploadWebUrlArg mUploadBuzObjArg;
    private Subscription mSubscription;

    public WebUrlCreatorPresenter(String webUrlId) {
        // The same instance reaches the editor UI, the upload and both result UIs, so any changes
        // made through it are what gets sent.
        mUploadBuzObjArg = new WebUrlServerInterface.UploadWebUrlArg(webUrlId);
    }

    @Override
    public void attachView(WebUrlCreatorView view) {
        super.attachView(view);
    }

    public void updateWebUrlEditor() {
        if (!isViewAttached()) return;
        getView().showWebUrlEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedWebUrl() {
        if (!isViewAttached()) return;
        showLoadingDialog();
        // Each call replaces mSubscription, so detachView cancels only the latest upload.
        mSubscription = WebUrlDataManager.sWebUrlDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {
                        // The dialog is dismissed before the attached check, so every result
                        // closes it, even when the view is gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        String resultMessage = result.getResultMessage();
                        // Only a result type of exactly 1 counts as success; any other value,
                        // including 0, takes the failure branch.
                        if (result.getResultType() != 1) {
                            // A server message accepted by SysRes.isNotNAstring wins over the
                            // stock string resource.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedWebUrlFailUi(mUploadBuzObjArg);
                        } else {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedWebUrlSuccUi(mUploadBuzObjArg, result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // A true return means the common handler dealt with the error; a
                        // NoSuchElementException also ends here silently, without the fail UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) return;
                        else if (throwable instanceof NoSuchElementException) return;
                        else {
                            // The fail UI is shown before the error-code check, so it appears even
                            // when the bad-authority handler takes over.
                            getView().showUploadEditedWebUrlFailUi(mUploadBuzObjArg);
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // The view must also implement UserBadAuthorityView, or this cast
                                // throws ClassCastException.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                        (UserBadAuthorityView) getView(), requestStatus)) return;
                                else {
                                    requestStatus.getStateCode();
                                    String msg = requestStatus.getStateMsg();
                                    showInfo(msg);
                                }
                            } else {
                                // Errors that are neither common nor error-code ones get only the
                                // fail UI and a stack trace, with no message.
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling the pending upload keeps its callbacks from running once the view is
        // detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public WebUrlServerInterface.UploadWebUrlArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
