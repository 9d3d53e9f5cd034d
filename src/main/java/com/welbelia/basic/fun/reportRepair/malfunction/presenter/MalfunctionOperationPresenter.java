/*
 * Deletes a malfunction by id on the server and reports success to a listener rather than to the
 * view. deleteMalfunction wraps the data model's delete source with hooks that show a loading
 * dialog before the network call and dismiss it after. It then subscribes with a success action
 * and the error handler built by getOnError. That handler closes the dialog on every failure path
 * and shows a message for server and other errors. detachView cancels the one stored subscription.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.presenter;

import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.basic.fun.reportRepair.malfunction.model.bean.ResultTypeBean;
import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionOperationsView;
import com.welbelia.fun.appPage.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionOperationPresenter extends BasePresenter<MalfunctionOperationsView> {

    private Subscription mSubscription;
    /**
     * Optional; while it is null a successful delete is reported to no one.
     */
    private MalfunctionOperationListener mListener;

    public MalfunctionOperationPresenter() {
    }

    public void deleteMalfunction(final String malfunctionId) {
        // Without a view there is nowhere to show the dialog or errors, so no request starts.
        if (!isViewAttached()) return;

        MalfunctionServerInterface.DeleteMalfunctionArg arg = new MalfunctionServerInterface.DeleteMalfunctionArg(malfunctionId);

        mSubscription = MalfunctionDataManager.sMalfunctionDataModel.deleteBuzObjResultObservable(arg)
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }
                })
                .setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        dismissLoadingDialog();
                    }
                })
                .Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }).subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) return;
                        // Success closes the dialog here too, then passes the requested id to the
                        // listener.
                        dismissLoadingDialog();
                        if (mListener != null) {
                            mListener.deleteMalfunctionSucc(malfunctionId);
                        }
                    }
                }, getOnError());
    }


    /**
     * Each call builds a new handler, and every branch dismisses the loading dialog before it
     * returns.
     */
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached()) return;

                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    dismissLoadingDialog();
                    return;
                }
                // NoSuchElementException only closes the dialog and shows no message.
                if (e instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }
                dismissLoadingDialog();
                // Server error codes show the server's own message text.
                if (e instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                    int codeStatus = requestStatus.getStateCode();
                    String errorMsg = requestStatus.getStateMsg();
                    showInfo(errorMsg);
                } else {
                    // Errors without a server code show the generic failed-to-get-data text and
                    // print the stack trace.
                    showInfo(R.string.util_toast_failed_get_data);
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void detachView(boolean retainLastState) {
        super.detachView(retainLastState);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public void setListener(MalfunctionOperationListener listener) {
        mListener = listener;
    }

    /**
     * deleteMalfunctionSucc receives the same id that was passed to deleteMalfunction.
     */
    public interface MalfunctionOperationListener {
        void deleteMalfunctionSucc(String malfunctionId);

        void setDefaultMalfunctionSucc(String malfunctionId);
    }

}
