/*
 * Edits and uploads one worker pass record through a single upload argument built from the record
 * id. updateWorkerPassRecordEditor hands that argument to the view's editor.
 * uploadEditedWorkerPassRecord later sends the same object to the data model, so whatever state it
 * holds at that moment is what gets uploaded. The result is shown as a success or failure UI,
 * preferring the server's message over a default string, and errors go to shared handlers first. A
 * view must be attached for either call to do anything, and detaching cancels an upload still in
 * flight.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.workerpasscard.R;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordDataManager;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordServerInterface;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.ResultBean;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkerPassRecordCreatorPresenter extends BasePresenter<WorkerPassRecordCreatorView> {

    /**
     * One instance for the presenter's lifetime, shared with the view through the editor call and
     * getUploadBuzObjArg.
     */
    private WorkerPassRecordServerInterface.UploadWorkerPassRecordArg mUploadBuzObjArg;
    private Subscription mSubscription;

    public WorkerPassRecordCreatorPresenter(String workerPassRecordId) {
        mUploadBuzObjArg = new WorkerPassRecordServerInterface.UploadWorkerPassRecordArg(workerPassRecordId);
    }

    @Override
    public void attachView(WorkerPassRecordCreatorView mvpView) {
        super.attachView(mvpView);
    }

    public void updateWorkerPassRecordEditor() {
        if(!isViewAttached()) {
            return;
        }
        getView().showWorkerPassRecordEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedWorkerPassRecord() {
        if(!isViewAttached()) {
            return;
        }

        // The loading dialog opens before subscribing. Both callbacks close it before their
        // attached-view check, so it is dismissed even when the view has gone.
        showLoadingDialog();
        // Each call replaces the stored subscription, so detachView can cancel only the most
        // recent upload.
        mSubscription = WorkerPassRecordDataManager.sWorkerPassRecordDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>()
                {
                    @Override
                    public void call(ResultBean resultBean)
                    {
                        dismissLoadingDialog();
                        if (!isViewAttached())
                        {
                            return;
                        }

                        String resultMessage = resultBean.getResultMessage();

                        // Only a result type of 1 counts as success; any other value, such as 0 or
                        // 2, takes the failure branch. In both branches a non-empty server message
                        // is shown in place of the default string.
                        if (resultBean.getResultType() == 1)
                        {
                            if (SysRes.isNotNAstring(resultMessage))
                            {
                                getView().showInfo(resultMessage);
                            }
                            else
                            {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }

                            getView().showUploadEditedWorkerPassRecordSuccUi(mUploadBuzObjArg, resultBean);
                        } else
                        {
                            if (SysRes.isNotNAstring(resultMessage))
                            {
                                getView().showInfo(resultMessage);
                            }
                            else
                            {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }

                            getView().showUploadEditedWorkerPassRecordFailUi(mUploadBuzObjArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable)
                    {
                        dismissLoadingDialog();
                        if(!isViewAttached()) {
                            return;
                        }

                        // Errors that the shared utility handles end here, with no failure UI.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }

                        // A NoSuchElementException ends the handler silently, with neither a
                        // message nor a failure UI.
                        if (throwable instanceof NoSuchElementException)
                        {
                            return;
                        }
                        getView().showUploadEditedWorkerPassRecordFailUi(mUploadBuzObjArg);

                        // For error-code failures, bad-authority codes are given to the view,
                        // which must also implement UserBadAuthorityView or the cast throws. Any
                        // other code shows the server's state message.
                        if(throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            // Other errors are only logged; the failure UI has already been shown
                            // above.
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Cancels a pending upload so that its callbacks do not reach a detached view.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public WorkerPassRecordServerInterface.UploadWorkerPassRecordArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

}
