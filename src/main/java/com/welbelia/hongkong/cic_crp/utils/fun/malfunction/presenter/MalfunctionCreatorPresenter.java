/*
 * Keeps the argument of the report being sent in mUploadArg, so that updateMalfunctionEditor can
 * hand it back to a rebuilt view. uploadEditedMalfunction fills in the user from the view, stores
 * the argument, shows the loading dialog and subscribes to the model's upload observable. The
 * callbacks then pick one outcome. On ResultType 1 the argument is dropped and the success UI
 * shows. A refusal keeps the form. A network error off the owner side saves the argument and drops
 * it. Any other error keeps the form and routes the error to the shared handlers. detachView
 * cancels a request that is still running.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Sends a new repair report with its images and voice. A report that failed to go out is shown
 * again when the page is rebuilt; off the owner side, one that can't reach the server is kept on
 * the device for a later upload.
 */
public class MalfunctionCreatorPresenter extends BasePresenter<MalfunctionCreatorView> {
    /**
     * Null before any send and after a sent or cached report; otherwise it holds the last argument
     * that did not get through, which the editor is refilled from.
     */
    private MalfunctionServerInterface.UploadMalfunctionArg mUploadArg;
    private Subscription mSubscription;

    /** @param malfunctionId the report being edited; a new report (the only kind sent here) has none */
    public MalfunctionCreatorPresenter(String malfunctionId) {
    }

    /**
     * Passes the kept argument, possibly null, to the view; with no view attached nothing happens.
     */
    public void updateMalfunctionEditor() {
        if (isViewAttached())
            getView().showMalfunctionEditorUI(mUploadArg);
    }

    /**
     * Returns at once without a view. The user is set on args before anything is stored or sent,
     * so a clerk who is not logged in gets the view's prompt and no request starts.
     */
    public void uploadEditedMalfunction(final MalfunctionServerInterface.UploadMalfunctionArg args) {
        if (!isViewAttached())
            return;
        try {
            args.setUser(getView().getUser());
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        // Stored before the request starts, so a page rebuilt while it runs can refill the editor
        // through updateMalfunctionEditor.
        mUploadArg = args;
        showLoadingDialog();
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel.uploadMalfunctionObservable(args)
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        // The dialog is dismissed before the attached check, so it is called even
                        // if the view has gone by the time the answer arrives.
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;
                        // Any ResultType other than 1 counts as refused: the form is shown again
                        // with args, the server's message is shown, and mUploadArg is kept.
                        if (resultTypeBean.getResultType() != 1) {
                            getView().showUploadEditedMalfunctionFailUi(args);
                            showInfo(resultTypeBean.getResultMessage());
                            return;
                        }
                        // Cleared on success, so a page rebuilt afterwards gets null and starts
                        // empty.
                        mUploadArg = null;
                        getView().showUploadEditedMalfunctionSuccUi(args, resultTypeBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable th) {
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;
                        // Only a network failure while not on the owner side is cached. On the
                        // owner side, or for any other error, the flow falls through to the fail
                        // UI below.
                        if (th instanceof ModelSource.NetworkException && !MalfunctionModule.getInstance().isOwnerSide()) {
                            MalfunctionDataManager.sMalfunctionDataModel.saveFailUploadMalfunctionArg(args);
                            // The report now lives in the device cache, so the editor is not
                            // refilled with it.
                            mUploadArg = null;
                            showInfo(R.string.offline_tips_malfuntion_cache);
                            getView().showCacheSuccUi();
                            return;
                        }
                        // The fail UI comes before the error-specific handling, so each remaining
                        // branch leaves the form refilled with args.
                        getView().showUploadEditedMalfunctionFailUi(args);
                        // Errors the common handler takes end here; it shows its own UI.
                        if (ModelSourceExceptionUtils.dealCommonException(th, getView()))
                            return;
                        if (th instanceof ErrorCodeException) {
                            // Authority error codes go to the view's prompts; other codes show the
                            // server's state message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(),
                                    ((ErrorCodeException) th).getRequestStatus()))
                                return;
                            showInfo(((ErrorCodeException) th).getRequestStatus().getStateMsg());
                        } else {
                            // Any other failure is printed and shown as the generic failure toast.
                            th.printStackTrace();
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean bRetainInstance) {
        super.detachView(bRetainInstance);
        // Unsubscribing after the view is gone stops the callbacks for a running upload;
        // mUploadArg still holds the argument.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
