/*
 * Loads one patrol area task by its id and drives a PatrolAreaTaskDetailView through loading,
 * content, empty and failure states. updatePatrolAreaTaskDetail requests the detail from the
 * shared data model, stores the bean and tells the view to show it, while an optional listener
 * hears each success and failure. Errors pass first through the common exception handler, then
 * NoSuchElementException means empty and anything else means failure with a message. The loaded
 * bean is read back through getPatrolAreaTaskBean.
 */
package com.welbelia.fun.patrolTask.patrolAreaTask.presenter;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.PatrolAreaTaskDataManager;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.PatrolAreaTaskServerInterface;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;
import com.welbelia.fun.patrolTask.patrolAreaTask.view.inter.PatrolAreaTaskDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PatrolAreaTaskDetailPresenter extends BasePresenter<PatrolAreaTaskDetailView> {

    private OnPatrolAreaTaskDetailListener mListener;
    private Subscription mSubscription;
    private String mPatrolAreaTaskId;
    /**
     * Package-visible; set only in the success callback and only while a view is attached, so it
     * stays null until then.
     */
    PatrolAreaTaskBean mPatrolAreaTaskBean;
    public PatrolAreaTaskDetailPresenter(String patrolAreaTaskId) {
        mPatrolAreaTaskId=patrolAreaTaskId;
    }

    public void updatePatrolAreaTaskDetail() {
        // With no view attached nothing is requested and the listener is not called.
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingPatrolAreaTaskDetailUi();

        PatrolAreaTaskServerInterface.GetPatrolAreaTaskDetailArg arg = new PatrolAreaTaskServerInterface.GetPatrolAreaTaskDetailArg(mPatrolAreaTaskId);
        // Each call cancels the previous request before replacing mSubscription, so detachView
        // cancels the only one still running.
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = PatrolAreaTaskDataManager.sPatrolAreaTaskDataModel.getBuzObjDetailObservable(arg).Observable().subscribe(new Action1<PatrolAreaTaskBean>() {
            @Override
            public void call(PatrolAreaTaskBean patrolAreaTaskBean) {
                // The listener runs before the attachment check, so it gets the result even if the
                // view has gone.
                if (mListener!=null) {
                    mListener.onGetPatrolAreaTaskDetailSucc(patrolAreaTaskBean);
                }

                if (!isViewAttached()) {
                    return;
                }
                // Stored before showPatrolAreaTaskDetailUi so that a view reading
                // getPatrolAreaTaskBean inside that call sees the new bean.
                mPatrolAreaTaskBean=patrolAreaTaskBean;
                getView().showPatrolAreaTaskDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                if (mListener!=null) {
                    mListener.onGetPatrolAreaTaskDetailFail(throwable);
                }

                if (!isViewAttached()) {
                    return;
                }

                // True means the common handler has dealt with the error; the view still moves to
                // its failure state and the branches below are skipped.
                if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())) {
                    getView().showFailPatrolAreaTaskDetailUi();
                    return;
                }

                // No matching element is treated as an empty result rather than an error, with no
                // message shown.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyPatrolAreaTaskDetailUi();
                } else {
                    getView().showFailPatrolAreaTaskDetailUi();
                    // Server error codes show the server's own message instead of the generic
                    // failed-to-get-data text.
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                        requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();
                        showInfo(stateMsg);
                        return;
                    }
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }



    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending request so its callbacks no longer run after detaching.
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public PatrolAreaTaskBean getPatrolAreaTaskBean() {
        return mPatrolAreaTaskBean;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PatrolAreaTaskDetailPresenter setListener(OnPatrolAreaTaskDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnPatrolAreaTaskDetailListener {
        void onGetPatrolAreaTaskDetailSucc(PatrolAreaTaskBean patrolAreaTaskBean);

        void onGetPatrolAreaTaskDetailFail(Throwable throwable);
    }

}
