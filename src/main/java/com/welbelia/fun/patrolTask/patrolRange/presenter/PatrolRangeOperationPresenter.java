/*
 * Deletes a patrol range on the server and reports success to a registered listener.
 * deletePatrolRange builds the delete request, shows a loading dialog before the network call and
 * dismisses it afterwards, then calls the listener with the same id on success. Every failure goes
 * through getOnError, which also dismisses the dialog and shows a message. mSubscription holds
 * only the latest delete and is cancelled in detachView.
 */
package com.welbelia.fun.patrolTask.patrolRange.presenter;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolRange.model.PatrolRangeDataManager;
import com.welbelia.fun.patrolTask.patrolRange.model.PatrolRangeServerInterface;
import com.welbelia.fun.patrolTask.patrolRange.model.bean.ResultTypeBean;
import com.welbelia.fun.patrolTask.patrolRange.view.inter.PatrolRangeOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PatrolRangeOperationPresenter extends BasePresenter<PatrolRangeOperationsView> {

    /**
     * Optional; when it is null, a successful delete only closes the dialog.
     */
    private PatrolRangeOperationListener mListener;
    private Subscription mSubscription;

    public void deletePatrolRange(final String patrolRangeId) {
        if (!isViewAttached()) {
            return;
        }
        mSubscription = PatrolRangeDataManager.sPatrolRangeDataModel
                .deleteBuzObjResultObservable(
                        new PatrolRangeServerInterface.DeletePatrolRangeArg(patrolRangeId))
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }
                })
                .setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultBean) {
                        dismissLoadingDialog();
                    }
                })
                .Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The dialog is dismissed here as well as in the after-network hook.
                        dismissLoadingDialog();

                        // 删除成功
                        if (mListener != null) {
                            // The listener receives the id that was passed to deletePatrolRange,
                            // not anything read from resultBean.
                            mListener.deletePatrolRangeSucc(patrolRangeId);
                        }
                    }
                }, getOnError());
    }

    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // Each branch dismisses the loading dialog, so while the view is attached a
                // failure does not leave it on screen.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }
                // NoSuchElementException only closes the dialog; no message is shown for it.
                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                } else {
                    dismissLoadingDialog();
                    // Error-code failures show the server's state message; any other error shows
                    // the generic failure text and prints its stack trace.
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable)
                                .getRequestStatus();
                        requestStatus.getStateCode();
                        String msg = requestStatus.getStateMsg();
                        showInfo(msg);
                    } else {
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops the latest delete's callbacks from reaching this presenter once the
        // view has detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void setListener(PatrolRangeOperationListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks the owner implements to learn of completed operations; each passes back the range
     * id the operation was asked to act on.
     */
    public interface PatrolRangeOperationListener {
        void deletePatrolRangeSucc(String patrolRangeId);
        void setDefaultPatrolRangeSucc(String patrolRangeId);
    }
}
