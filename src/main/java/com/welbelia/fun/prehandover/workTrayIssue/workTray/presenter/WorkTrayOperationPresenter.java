/*
 * Sends a delete request for a work tray through the shared data model and reports success to an
 * optional listener. Hooks around the network call show a loading dialog before it and dismiss it
 * after. The success callback dismisses the dialog again and then calls deleteWorkTraySucc with
 * the same id. getOnError closes the dialog on every failure path and shows a message where one
 * applies. The stored subscription is cancelled on detach.
 */
package com.welbelia.fun.prehandover.workTrayIssue.workTray.presenter;

import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.ResultTypeBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.view.inter.WorkTrayOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkTrayOperationPresenter extends BasePresenter<WorkTrayOperationsView> {

    /**
     * Lets another component react to completed tray operations without holding this presenter's
     * view.
     */
    public interface WorkTrayOperationListener {
        void deleteWorkTraySucc(String workTrayId);

        void setDefaultWorkTraySucc(String workTrayId);
    }

    private Subscription mSubscription;

    /**
     * May be null, in which case a successful delete only closes the dialog.
     */
    private WorkTrayOperationListener mListener;

    /**
     * workTrayId is final so the success callback can hand the same id to the listener.
     */
    public void deleteWorkTray(final String workTrayId) {
        if (!isViewAttached()) return;

        mSubscription = WorkTrayDataManager.sWorkTrayDataModel
                .deleteBuzObjResultObservable(new WorkTrayServerInterface.DeleteWorkTrayArg(workTrayId))
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable results) {
                        showLoadingDialog();
                    }
                })
                .setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        dismissLoadingDialog();
                    }
                })
                .Observable().doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 错误交由 getOnError 处理
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean s) {
                        if (!isViewAttached()) return;
                        // The dialog is dismissed here as well, before the listener runs, so the
                        // listener always sees it closed.
                        dismissLoadingDialog();

                        if (mListener != null) {
                            mListener.deleteWorkTraySucc(workTrayId);
                        }
                    }
                }, getOnError());
    }

    /**
     * Every branch dismisses the dialog, because the before hook may have shown it. A server error
     * shows its message for any state code. Other unexpected errors show the generic failure text
     * and print the stack trace. A NoSuchElementException only closes the dialog.
     */
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                } else {
                    if (throwable instanceof NoSuchElementException) {
                        dismissLoadingDialog();
                    } else {
                        dismissLoadingDialog();

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException)throwable)
                                    .getRequestStatus();
                            requestStatus.getStateCode();
                            final String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);

                            throwable.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending delete, so no callback runs for a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications.
     */
    public void setListener(WorkTrayOperationListener listener) {
        mListener = listener;
    }
}
