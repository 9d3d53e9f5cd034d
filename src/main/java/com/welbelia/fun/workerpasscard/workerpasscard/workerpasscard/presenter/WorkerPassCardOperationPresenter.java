/*
 * Sends one edit request for a single worker pass card and reports the outcome to an attached
 * WorkerPassCardOperationsView. The presenter keeps one EditWorkerPassCardArg per card id, and
 * pages fill it in before each submission. OperationWorkerPassCard asks the view for a logged-in
 * user, stores that user on the argument, and flat-maps into the data model's edit observable. The
 * result or error becomes a message plus a success or failure callback, and detachView
 * unsubscribes the running request so no callback reaches a detached view.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.workerpasscard.R;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardServerInterface;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.ResultBean;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardOperationsView;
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

import static com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardDataManager.sWorkerPassCardDataModel;

/**
 * Submits an operation on one card (SubmitWorkerPassRecord). The pages set the do type and reason
 * on the argument from getEditWorkerPassCardArg before calling OperationWorkerPassCard.
 */
public class WorkerPassCardOperationPresenter extends BasePresenter<WorkerPassCardOperationsView> {
    /**
     * Built once in the constructor and reused for every submission, so a value a page set on it
     * stays until it is changed again.
     */
    private final WorkerPassCardServerInterface.EditWorkerPassCardArg mEditWorkerPassCardArg;
    /**
     * Holds only the latest request, which detachView cancels.
     */
    private Subscription mSubscription;

    public WorkerPassCardOperationPresenter(String workerPassCardId) {
        mEditWorkerPassCardArg = new WorkerPassCardServerInterface.EditWorkerPassCardArg(workerPassCardId);
    }

    public WorkerPassCardServerInterface.EditWorkerPassCardArg getEditWorkerPassCardArg() {
        return mEditWorkerPassCardArg;
    }

    public void OperationWorkerPassCard() {
        // Without a view there is no login source, so nothing is sent and no loading dialog is
        // shown.
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        final WorkerPassCardServerInterface.EditWorkerPassCardArg arg = mEditWorkerPassCardArg;
        // The login step comes first: the edit request is built only after the view emits a user,
        // and setUser overwrites any user left from an earlier call.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        arg.setUser(user);
                        return sWorkerPassCardDataModel.EditWorkerPassCardObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        // The dialog is closed before the attach check, so it is dismissed even
                        // when the page has gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String message = bean.getResultMessage();
                        // Only a result type of 1 counts as success and any other value takes the
                        // failure path. For example, type 1 with a message that
                        // SysRes.isNotNAstring rejects shows the stock success text and then the
                        // success UI.
                        boolean succ = bean.getResultType() == 1;
                        // A server message wins over the stock text.
                        if (SysRes.isNotNAstring(message)) {
                            getView().showInfo(message);
                        } else {
                            showInfo(succ ? R.string.utils_text_Submission_successfully : R.string.utils_text_Submission_Failed);
                        }
                        if (succ) {
                            getView().showEditWorkerPassCardSuccUi(arg, bean);
                        } else {
                            getView().showEditWorkerPassCardFailUi(arg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared helper reports the error as handled, nothing more is
                        // done here.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }
                        // A NoSuchElementException ends quietly, with no message and no failure
                        // UI.
                        if (e instanceof NoSuchElementException) {
                            return;
                        }
                        // From here every error shows the failure UI before any message.
                        getView().showEditWorkerPassCardFailUi(arg);
                        if (e instanceof ErrorCodeException) {
                            RequestStatus rb = ((ErrorCodeException) e).getRequestStatus();
                            // When this helper handles the error code for the view, the server's
                            // state message is not shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), rb)) {
                                return;
                            }
                            showInfo(rb.getStateMsg());
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing here means a late result or error no longer runs its callbacks against
        // this presenter.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
