/*
 * Presenter for creating a worker pass card. It holds one upload argument, built from a
 * reservation id, which the view fills through the editor and getUploadBuzObjArg. It then sends
 * that argument through the shared data model. uploadEditedWorkerPassCard shows a loading dialog
 * and subscribes to the upload. The result type chooses between the success and failure screens,
 * with the server message preferred over a stock string. Errors pass through common and authority
 * handlers before the failure screen. detachView cancels a pending upload so no callback reaches a
 * departed view.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardDataManager;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardServerInterface;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.ResultBean;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardCreatorView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkerPassCardCreatorPresenter extends BasePresenter<WorkerPassCardCreatorView> {

    /**
     * One argument object lives for the presenter's lifetime; the editor UI and every upload use
     * this same instance, so field edits made through the view are what gets sent.
     */
    private WorkerPassCardServerInterface.UploadWorkerPassCardArg mUploadBuzObjArg;
    /**
     * Only the latest upload is tracked; starting a second upload overwrites this reference, and
     * detachView then cancels only the newer one.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(WorkerPassCardCreatorView mvpView) {
        super.attachView(mvpView);
    }

    public WorkerPassCardCreatorPresenter(String reservationId) {
        mUploadBuzObjArg = new WorkerPassCardServerInterface.UploadWorkerPassCardArg(reservationId);
    }

    /**
     * Hands the current argument to the view for editing; without an attached view it does
     * nothing.
     */
    public void updateWorkerPassCardEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showWorkerPassCardEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedWorkerPassCard() {
        if(!isViewAttached()){
            return;
        }
        // Dialog is opened before subscribing, and each callback closes it before checking
        // attachment, so the dialog is closed even when the view has gone.
        showLoadingDialog();
        mSubscription = WorkerPassCardDataManager.sWorkerPassCardDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String mesg = bean.getResultMessage();
                        // A result type of 1 means success; every other value, including 0 from a
                        // missing field, goes down the failure path.
                        if(bean.getResultType() == 1){
                            // A non-empty server message wins over the stock success text.
                            // SysRes.isNotNAstring decides what counts as empty.
                            if(SysRes.isNotNAstring(mesg)) {
                                getView().showInfo(mesg);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedWorkerPassCardSuccUi(mUploadBuzObjArg, bean);
                        } else {
                            if(SysRes.isNotNAstring(mesg)) {
                                getView().showInfo(mesg);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedWorkerPassCardFailUi(mUploadBuzObjArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // A true return means the common handler already dealt with the error for
                        // this view, so no failure screen is shown.
                        if(ModelSourceExceptionUtils.dealCommonException(e, getView())){
                            return;
                        }
                        // An empty result is dropped silently: no failure screen and no message.
                        if(e instanceof NoSuchElementException){
                            return;
                        }
                        // The failure screen is shown before the error-code checks, so it appears
                        // even when the authority handler then takes over.
                        getView().showUploadEditedWorkerPassCardFailUi(mUploadBuzObjArg);
                        if (e instanceof ErrorCodeException) {
                            RequestStatus rb = ((ErrorCodeException) e).getRequestStatus();
                            // Authority errors that need a dedicated screen are handled there, and
                            // the state message is then not shown.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), rb)){
                                return;
                            }
                            int code = rb.getStateCode();
                            showInfo(rb.getStateMsg());
                        } else {
                            // Errors that carry no request status only get a stack trace; the user
                            // sees just the failure screen.
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling after the view detaches stops the result callbacks from running later on a
        // presenter with no view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the live argument rather than a copy, so callers edit the very object the next
     * upload sends.
     */
    public WorkerPassCardServerInterface.UploadWorkerPassCardArg getUploadBuzObjArg(){
        return  mUploadBuzObjArg;
    }

}
