/*
 * Deletes a work issue through the shared static WorkIssueDataManager.sWorkIssueDataModel and
 * reports the outcome. Network hooks show a loading dialog before the request and dismiss it
 * after. On success the listener set through setListener gets the deleted id. Every error goes
 * through one handler, which always dismisses the dialog first and then may show a message.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.presenter;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.view.inter.WorkIssueOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkIssueOperationPresenter extends BasePresenter<WorkIssueOperationsView> {

    /**
     * May be null; a successful delete is then not reported to anyone.
     */
    private WorkIssueOperationListener mListener;

    /**
     * Each deleteWorkIssue call replaces this reference, so detachView cancels only the most
     * recent delete.
     */
    private Subscription mSubscription;

    public void deleteWorkIssue(final String workIssueId) {
        if (!isViewAttached()) {
            return;
        }
        // The before hook opens the loading dialog just ahead of the network request, and the
        // after hook closes it once a ResultBean is returned.
        mSubscription = WorkIssueDataManager.sWorkIssueDataModel.deleteBuzObjResultObservable(new WorkIssueServerInterface.DeleteWorkIssueArg(workIssueId))
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }
                }).setAfterHook4Network(true, new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                dismissLoadingDialog();
            }
        })
                .Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                // A late response after detach changes nothing, not even the dialog.
                if (!isViewAttached()) {
                    return;
                }
                dismissLoadingDialog();
                if (mListener != null) {
                    // The listener gets the same id that was passed in, captured through the final
                    // parameter.
                    mListener.deleteWorkIssueSucc(workIssueId);
                }
            }
        }, getOnError());
    }

    /**
     * Every path past the attach check dismisses the dialog, so it never stays open after a failed
     * delete.
     */
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }
                // NoSuchElementException ends the delete quietly, with no message.
                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }
                dismissLoadingDialog();
                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException exception = (ErrorCodeException) throwable;
                    RequestStatus error = exception.getRequestStatus();
                    int errorCode = error.getStateCode();
                    String msg = error.getStateMsg();
                    // Server status errors show the server's message as is.
                    showInfo(msg);
                } else {
                    // Other failures show the generic string resource and print the stack trace.
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        };
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * ****************************************************
     * inner of out listener
     * ***************************************************
     **/
    public void setListener(WorkIssueOperationListener listener) {
        this.mListener = listener;
    }

    public interface WorkIssueOperationListener {
        void deleteWorkIssueSucc(String workIssueId);

        void setDefaultWorkIssueSucc(String workIssueId);
    }
}
