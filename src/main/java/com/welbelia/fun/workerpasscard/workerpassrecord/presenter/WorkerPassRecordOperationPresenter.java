/*
 * Submits an edit for one worker pass record, named by its union ID, and reports the result. A
 * loading dialog is shown first. The view's login action then supplies the user, which is set on
 * the argument before the model's modify observable runs. A result type of 1 counts as success;
 * every other value counts as failure. In each case the server's message is preferred over a
 * fallback string resource. Errors go through the common exception utility, then the authority
 * utility, then the server state message or a generic message.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.workerpasscard.R;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordServerInterface;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.ResultBean;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordOperationsView;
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

import static com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordDataManager.sWorkerPassRecordDataModel;

public class WorkerPassRecordOperationPresenter extends BasePresenter<WorkerPassRecordOperationsView> {
    /**
     * The pending edit request, cancelled in detachView.
     */
    private Subscription mSubscription;

    public WorkerPassRecordOperationPresenter() {

    }

    public void editWorkerPassRecord(String _unionID) {
        // Each call builds a fresh argument, so edits do not share state.
        WorkerPassRecordServerInterface.EditWorkerPassRecordArg editWorkerPassRecordArg = new WorkerPassRecordServerInterface.EditWorkerPassRecordArg(_unionID);
        editWorkerPassRecord(editWorkerPassRecordArg);
    }

    private void editWorkerPassRecord(final WorkerPassRecordServerInterface.EditWorkerPassRecordArg editWorkerPassRecordArg) {
        // Without a view, no dialog is shown and no request is sent.
        if (!isViewAttached()) {
            return;
        }

        // Shown before the login action, so the dialog covers both login and submission. Each
        // handler dismisses it.
        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The user is known only after the login action emits.
                        editWorkerPassRecordArg.setUser(user);

                        return sWorkerPassRecordDataModel.modifyBuzObjResultObservable(editWorkerPassRecordArg).Observable();
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        // Dismissed before the attach check, so the dialog closes even if the view
                        // has detached.
                        dismissLoadingDialog();
                        if(!isViewAttached()){
                            return;
                        }

                        String message = bean.getResultMessage();
                        // result type 1 means the edit succeeded
                        if(bean.getResultType() == 1){
                            // When SysRes rejects the server message, a fixed success string is
                            // shown instead.
                            if(SysRes.isNotNAstring(message)) {
                                getView().showInfo(message);
                            }else{
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            // The view gets both the argument and the result to update the edited
                            // record.
                            getView().showEditWorkerPassRecordSuccUi(editWorkerPassRecordArg, bean);
                        } else {
                            // Same message preference as above, with a failure string as the
                            // fallback.
                            if(SysRes.isNotNAstring(message)) {
                                getView().showInfo(message);
                            }else{
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            // Only the argument is passed, which identifies the record whose edit
                            // failed.
                            getView().showEditWorkerPassRecordFailUi(editWorkerPassRecordArg);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // The common utility shows its own feedback; only the dialog is closed
                        // here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                        } else{
                            // This exception type ends silently, with no message.
                            if (throwable instanceof NoSuchElementException) {
                                dismissLoadingDialog();
                            } else if (throwable instanceof ErrorCodeException) {
                                dismissLoadingDialog();
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // Authority errors are handled by the utility and stop here.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                // The server's state message is shown as is.
                                showInfo(stateMsg);
                            } else{
                                // Unrecognised errors show a generic message, and the stack trace
                                // is printed.
                                dismissLoadingDialog();
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling prevents callbacks from reaching a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
