/*
 * Loads one work issue by its id and moves a detail view through its loading, shown, empty and
 * failed states. It also reports the raw result or error to an optional listener.
 * updateWorkIssueDetail builds the request from the id given at construction and subscribes to the
 * shared data model's detail observable. It keeps the subscription so that detachView can cancel
 * it. The loaded bean is cached for getWorkIssueBean.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workIssue.presenter;

import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueDataManager;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueServerInterface;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.view.inter.WorkIssueDetailView;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class WorkIssueDetailPresenter extends BasePresenter<WorkIssueDetailView> {
    private Subscription mSubscription;
    private String mWorkIssueId;
    /**
     * Package-visible. Holds the last bean delivered while a view was attached, and is null before
     * that.
     */
    WorkIssueBean mWorkIssueBean;
    private OnWorkIssueDetailListener mListener;

    public WorkIssueDetailPresenter(String workIssueId) {
        mWorkIssueId = workIssueId;
    }

    /**
     * Returns without sending a request when no view is attached.
     */
    public void updateWorkIssueDetail() {
        if (!isViewAttached()) {
            return;
        }
        WorkIssueDetailView view = getView();
        view.showLoadingWorkIssueDetailUi();

        WorkIssueServerInterface.GetWorkIssueDetailArg getWorkIssueDetailArg = new WorkIssueServerInterface.GetWorkIssueDetailArg(mWorkIssueId);
        Observable<WorkIssueBean> observable = WorkIssueDataManager.sWorkIssueDataModel.getBuzObjDetailObservable(getWorkIssueDetailArg).Observable();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        mSubscription = observable.subscribe(new Action1<WorkIssueBean>() {
            @Override
            public void call(WorkIssueBean workIssueBean) {
                // The listener is told before the view check, so it still hears the result after
                // the view has detached.
                if (mListener != null) {
                    mListener.onGetWorkIssueDetailSucc(workIssueBean);
                }
                if (!isViewAttached()) {
                    return;
                }
                // Stored only when a view is attached, so a result that arrives after detach
                // leaves the old bean in place.
                mWorkIssueBean = workIssueBean;
                getView().showWorkIssueDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mListener != null) {
                    mListener.onGetWorkIssueDetailFail(throwable);
                }
                if (!isViewAttached()) {
                    return;
                }

                WorkIssueDetailView view = getView();
                // The shared utility handles common errors first. When it returns true, only the
                // failure state is shown and no toast appears.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, view)) {
                    view.showFailWorkIssueDetailUi();
                    return;
                }

                // NoSuchElementException signals an empty source, and it maps to the empty state
                // rather than to failure.
                if (throwable instanceof NoSuchElementException) {
                    view.showEmptyWorkIssueDetailUi();
                    return;
                }

                view.showFailWorkIssueDetailUi();
                // Server-side errors show the server's message, and stateCode is read but does not
                // change the outcome. Other errors show the generic failed-to-get-data toast and
                // print the stack trace.
                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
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
        super.detachView(retainInstance);
        // Cancels an in-flight request so its callbacks stop touching the detached view.
        if (mSubscription != null && ! mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public WorkIssueBean getWorkIssueBean() {
        return mWorkIssueBean;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public WorkIssueDetailPresenter setListener(OnWorkIssueDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnWorkIssueDetailListener {
        void onGetWorkIssueDetailSucc(WorkIssueBean workIssueBean);
        void onGetWorkIssueDetailFail(Throwable throwable);
    }
}
