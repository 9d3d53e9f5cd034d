/*
 * Fetches one work issue's detail by the id given at construction through WorkIssueDataManager's
 * shared model, and moves the attached view through loading, shown, empty and failed states. An
 * optional listener, set with setListener, hears every success or failure before the view check,
 * so it is told even when no view is attached. The fetched bean is kept only while a view is
 * attached and read back with getWorkIssueBean. detachView cancels the pending request, which also
 * silences the listener.
 */
package com.welbelia.fun.handoverv2.workTrayIssue.workIssue.presenter;

import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.workTrayIssue.workIssue.model.WorkIssueDataManager;
import com.welbelia.fun.handoverv2.workTrayIssue.workIssue.model.WorkIssueServerInterface;
import com.welbelia.fun.handoverv2.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workIssue.view.inter.WorkIssueDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkIssueDetailPresenter extends BasePresenter<WorkIssueDetailView> {

    //region><editor-fold desc="状态成员变量">
    private   Subscription mSubscription;
    /**
     * Null until a fetch succeeds while a view is attached.
     */
    WorkIssueBean mWorkIssueBean;
    private String mWorkIssueId;

    private OnWorkIssueDetailListener mListener;
    //endregion

    public WorkIssueDetailPresenter(String workIssueId) {
        mWorkIssueId = workIssueId;
    }

    public void updateWorkIssueDetail() {
        // Without a view nothing starts, not even the listener callbacks.
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingWorkIssueDetailUi();

        // The argument is rebuilt from the constructor's id on every call, so repeated calls
        // refetch the same issue.
        WorkIssueServerInterface.GetWorkIssueDetailArg arg = new WorkIssueServerInterface.GetWorkIssueDetailArg(mWorkIssueId);

        mSubscription = WorkIssueDataManager.sWorkIssueDataModel.getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<WorkIssueBean>() {
                    @Override
                    public void call(WorkIssueBean bean) {
                        // The listener runs first, so it hears results that arrive after the view
                        // has gone.
                        if(mListener!= null){
                            mListener.onGetWorkIssueDetailSucc(bean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        mWorkIssueBean = bean;

                        getView().showWorkIssueDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(mListener != null){
                            mListener.onGetWorkIssueDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors the shared utility recognises get the failed UI and no further
                        // message here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWorkIssueDetailUi();
                            return;
                        }

                        // NoSuchElementException means the model produced no bean, which is shown
                        // as empty rather than failed.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyWorkIssueDetailUi();
                        } else {
                            getView().showFailWorkIssueDetailUi();

                            // A server error code shows the server's own state message; any other
                            // error shows the generic failed-to-get-data toast.
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();

                                showInfo(stateMsg);
                            } else {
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

        // Cancelling here stops both the view and listener callbacks for a request still in
        // flight.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public WorkIssueBean getWorkIssueBean() {
        return mWorkIssueBean;
    }


    public interface OnWorkIssueDetailListener{
        void onGetWorkIssueDetailSucc(WorkIssueBean workIssueBean);

        void onGetWorkIssueDetailFail(Throwable throwable);
    }

    /**
     * Returns this so the listener can be set in the same expression as construction.
     */
    public WorkIssueDetailPresenter setListener(OnWorkIssueDetailListener listener) {
        mListener = listener;
        return this;
    }
}
