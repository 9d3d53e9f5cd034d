/*
 * Loads one work tray's details for a detail screen and sends the outcome to the attached view and
 * to an optional listener. updateWorkTrayDetail subscribes to the data manager's detail observable
 * for the id given at construction. The success handler caches the bean for getWorkTrayBean, and
 * the error handler picks a fail UI, an empty UI or a message. The listener is notified before the
 * view check, so it hears results even when no view is attached.
 */
package com.welbelia.fun.handoverv2.workTrayIssue.workTray.presenter;

import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.view.inter.WorkTrayDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkTrayDetailPresenter extends BasePresenter<WorkTrayDetailView> {

    private String mWorkTrayId;

    private Subscription mSubscription;

    private OnWorkTrayDetailListener mListener;

    /**
     * Holds the last bean that loaded successfully; it is null until the first success and is only
     * set while a view is attached.
     */
    WorkTrayBean mWorkTrayBean;

    public WorkTrayDetailPresenter(String workTrayId) {
        this.mWorkTrayId = workTrayId;
    }

    public void updateWorkTrayDetail() {
        if (!isViewAttached()) {
            return;
        }

        // The loading UI is shown first, and each outcome below replaces it with a detail, empty
        // or fail UI unless the view has detached.
        getView().showLoadingWorkTrayDetailUi();

        WorkTrayServerInterface.GetWorkTrayDetailArg getWorkTrayDetailArg =
                new WorkTrayServerInterface.GetWorkTrayDetailArg(mWorkTrayId);
        // Only the latest subscription is kept in the field, and that is the one detachView
        // cancels.
        mSubscription = WorkTrayDataManager.sWorkTrayDataModel.getBuzObjDetailObservable(getWorkTrayDetailArg)
                .Observable()
                .subscribe(new Action1<WorkTrayBean>() {
                    @Override
                    public void call(WorkTrayBean workTrayBean) {
                        if (mListener != null) {
                            mListener.onGetWorkTrayDetailSucc(workTrayBean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }


                        mWorkTrayBean = workTrayBean;


                        getView().showWorkTrayDetailUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null) {
                            mListener.onGetWorkTrayDetailFail(e);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // When the shared helper reports that it handled the error, only the fail
                        // UI is shown and no further message is given.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailWorkTrayDetailUi();
                            return;
                        }

                        // A NoSuchElementException is shown as an empty result, not as a failure.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyWorkTrayDetailUi();
                            return;
                        }

                        getView().showFailWorkTrayDetailUi();

                        // For an ErrorCodeException the request's status message is shown; any
                        // other error gets the generic failure toast and a stack trace.
                        if (e instanceof ErrorCodeException) {
                            ErrorCodeException codeException = (ErrorCodeException) e;

                            RequestStatus requestStatus = codeException.getRequestStatus();
                            int errorCode = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();

                            showInfo(msg);
                            return;
                        }

                        showInfo(R.string.util_toast_failed_get_data);

                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops callbacks once the view is gone; the null check covers a detach
        // before any request was made.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public WorkTrayBean getWorkTrayBean() {
        return mWorkTrayBean;
    }

    /**
     * Returns this so the listener can be set in a chain right after construction.
     */
    public WorkTrayDetailPresenter setListener(OnWorkTrayDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnWorkTrayDetailListener {
        void onGetWorkTrayDetailSucc(WorkTrayBean workTrayBean);

        void onGetWorkTrayDetailFail(Throwable e);
    }
}
