/*
 * Runs defect operations that change server data, here a delete, and reports success to a listener
 * rather than to the view. Hooks registered on the request show a loading dialog before the
 * network step and dismiss it after a result. getOnError dismisses the dialog on every failure
 * path. detachView cancels the request if it is still running.
 */
package com.welbelia.fun.construction.defect.presenter;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.construction.defect.view.inter.ConDefectOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ConDefectOperationPresenter extends BasePresenter<ConDefectOperationsView> {

    private Subscription mSubscription;
    /**
     * May be null. A successful operation then reports to no one.
     */
    private ConDefectOperationListener mListener;

    /**
     * Returns without doing anything when no view is attached, since the dialog and error handling
     * both work through the view.
     */
    public void deleteConDefect(final String conDefectId) {
        if (!isViewAttached()) return;

        mSubscription = ConDefectDataManager.sConDefectDataModel
                .deleteBuzObjResultObservable(new ConDefectServerInterface.DeleteConDefectArg(null, conDefectId))
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }
                })
                .setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean bean) {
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
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) {
                            return;
                        }

                        dismissLoadingDialog();
                        // The listener, if set, receives the id of the defect the request was made
                        // for.
                        if (mListener != null) {
                            mListener.deleteConDefectSucc(conDefectId);
                        }
                    }
                }, getOnError());
    }

    /**
     * Shared failure handler for the operations. Every branch closes the loading dialog. Errors
     * the common helper handles and NoSuchElementException end silently. An ErrorCodeException
     * shows the server's state message, and any other error shows a generic toast and prints its
     * stack trace.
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

                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();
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
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void setListener(ConDefectOperationListener listener) {
        mListener = listener;
    }


    /**
     * Callbacks for completed operations. Each one receives the id of the defect involved.
     */
    public interface ConDefectOperationListener {
        void deleteConDefectSucc(String conDefectId);

        void setDefaultConDefectSucc(String conDefectId);
    }
}
