/*
 * Loads one patrol point's detail from the shared data model and reports the outcome both to an
 * optional listener and to the attached detail view. updatePatrolPointDetail shows loading and
 * subscribes to the model's detail observable. On success it stores the bean and then tells the
 * view to show it, so a view can read getPatrolPointBean inside showPatrolPointDetailUi. Failures
 * map to failure UI, or to empty UI for NoSuchElementException, and detaching cancels the pending
 * request.
 */
package com.welbelia.fun.patrolTask.patrolPoint.presenter;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointDataManager;
import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointServerInterface;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PatrolPointDetailPresenter extends BasePresenter<PatrolPointDetailView> {
    private Subscription mSubscription;
    private OnPatrolPointDetailListener mListener;
    private String mPatrolPointId;
    /**
     * Null until a detail request succeeds; each later success replaces it.
     */
    PatrolPointBean mPatrolPointBean;

    public PatrolPointDetailPresenter(String patrolPointId) {
        mPatrolPointId = patrolPointId;

    }

    public void updatePatrolPointDetail() {
        if (!isViewAttached())
            return;
        getView().showLoadingPatrolPointDetailUi();
        PatrolPointServerInterface.GetPatrolPointDetailArg patrolPointListDetailArg = new PatrolPointServerInterface.GetPatrolPointDetailArg(mPatrolPointId);
        mSubscription = PatrolPointDataManager.sPatrolPointDataModel.getBuzObjDetailObservable(patrolPointListDetailArg).Observable()
                .subscribe(new Action1<PatrolPointBean>() {
                    @Override
                    public void call(PatrolPointBean patrolPointBean) {
                        // The listener is notified before the view check, so it still hears the
                        // result after the view has detached.
                        if (mListener != null)
                            mListener.onGetPatrolPointDetailSucc(patrolPointBean);
                        if (!isViewAttached())
                            return;
                        // Must be stored before showPatrolPointDetailUi, because a view may call
                        // getPatrolPointBean from that callback.
                        mPatrolPointBean = patrolPointBean;
                        getView().showPatrolPointDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null)
                            mListener.onGetPatrolPointDetailFail(throwable);
                        if (!isViewAttached())
                            return;
                        // When the shared helper handles the error itself, only the failure UI is
                        // shown and no further message follows.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailPatrolPointDetailUi();
                            return;
                        }
                        // NoSuchElementException is treated as no such point, so the view shows
                        // empty UI rather than failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyPatrolPointDetailUi();
                            return;
                        }
                        getView().showFailPatrolPointDetailUi();

                        // Error-code failures show the server's state message; others show a
                        // generic string resource and print the trace.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            String errMessage = requestStatus.getStateMsg();
                            showInfo(errMessage);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing drops a result still in flight, so neither callback runs for it.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public PatrolPointBean getPatrolPointBean() {
        return mPatrolPointBean;
    }

    /**
     * Returns this so the listener can be set in the same expression as construction.
     */
    public PatrolPointDetailPresenter setListener(OnPatrolPointDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnPatrolPointDetailListener {
        void onGetPatrolPointDetailSucc(PatrolPointBean patrolPointBean);

        void onGetPatrolPointDetailFail(Throwable throwable);
    }
}
