/*
 * Loads one patrol monitor record by its id through the shared data model and reports the outcome
 * both to an optional listener and to the attached view. Callers construct it with the id, attach
 * a view, optionally chain setListener, and then call updatePatrolMonitorDetail. On success the
 * record is kept for getPatrolMonitorBean before the view is told to show it, so the view can read
 * it from inside that callback. detachView cancels a pending load.
 */
package com.welbelia.fun.patrolTask.patrolMonitor.presenter;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolMonitor.model.PatrolMonitorDataManager;
import com.welbelia.fun.patrolTask.patrolMonitor.model.PatrolMonitorServerInterface;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolMonitorBean;
import com.welbelia.fun.patrolTask.patrolMonitor.view.inter.PatrolMonitorDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PatrolMonitorDetailPresenter
        extends BasePresenter<PatrolMonitorDetailView> {
    private Subscription mSubscription;

    private OnPatrolMonitorDetailListener mListener;

    private String mPatrolMonitorId;

    /**
     * Null until a load succeeds while a view is attached.
     */
    PatrolMonitorBean mPatrolMonitorBean;

    public interface OnPatrolMonitorDetailListener {
        void onGetPatrolMonitorDetailSucc(PatrolMonitorBean PatrolMonitorBean);

        void onGetPatrolMonitorDetailFail(Throwable throwable);
    }

    public PatrolMonitorDetailPresenter(String PatrolMonitorId) {
        mPatrolMonitorId = PatrolMonitorId;
    }

    public void updatePatrolMonitorDetail() {
        // With no view attached, no request is made and the listener is not called.
        if (!isViewAttached()) return;

        getView().showLoadingPatrolMonitorDetailUi();

        PatrolMonitorServerInterface.GetPatrolMonitorDetailArg arg =
                new PatrolMonitorServerInterface.GetPatrolMonitorDetailArg(mPatrolMonitorId);

        // The subscription is kept so that detachView can cancel the request.
        mSubscription = PatrolMonitorDataManager.sPatrolMonitorDataModel.getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<PatrolMonitorBean>() {
                    @Override
                    public void call(PatrolMonitorBean PatrolMonitorBean) {
                        // The listener is told before the view check, so it still gets the result
                        // after the view has gone.
                        if (mListener != null) {
                            mListener.onGetPatrolMonitorDetailSucc(PatrolMonitorBean);
                        }

                        if (!isViewAttached()) return;

                        // Stored only when a view is attached. If the view has gone, the listener
                        // has the bean but getPatrolMonitorBean still returns the old value.
                        mPatrolMonitorBean = PatrolMonitorBean;

                        getView().showPatrolMonitorDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetPatrolMonitorDetailFail(throwable);
                        }

                        if (!isViewAttached()) return;

                        // A true result means the shared helper has already handled the error for
                        // the view, and only the failure UI is added.
                        boolean dealResult = ModelSourceExceptionUtils.dealCommonException(throwable, getView());
                        if (dealResult) {
                            getView().showFailPatrolMonitorDetailUi();

                            return;
                        }


                        // The data model reports "no record" this way, and it is shown as empty
                        // rather than as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyPatrolMonitorDetailUi();
                            return;
                        }

                        getView().showFailPatrolMonitorDetailUi();

                        // Server errors show the server's own message. Any other error shows a
                        // generic string resource and prints the stack trace.
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException)
                                    throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            showInfo(stateMsg);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);

                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base detach runs first, then any request still running is cancelled so its callbacks
        // stop.
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public PatrolMonitorBean getPatrolMonitorBean() {
        return mPatrolMonitorBean;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PatrolMonitorDetailPresenter setListener(OnPatrolMonitorDetailListener listener) {
        mListener = listener;
        return this;
    }
}
