/*
 * Deletes one work tray through the shared static data model and reports success to an optional
 * listener. Hooks open a loading dialog before the network request and dismiss it after. The
 * success handler and each error branch, once the view is still attached, also dismiss it. Errors
 * go through getOnError: the shared helper first, then server messages or a generic toast.
 */
package com.welbelia.fun.construction.workTrayIssue.workTray.presenter;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.ResultTypeBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.view.inter.WorkTrayOperationsView;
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
     * Holds only the latest delete; detachView cancels it if it is still running.
     */
    private Subscription mSubscription;

    /**
     * Null until setListener is called, and then a successful delete is reported to nobody.
     */
    private WorkTrayOperationListener mListener;


    public void deleteWorkTray(final String workTrayId ) {
        if (!isViewAttached()) {
            return;
        }

        mSubscription = WorkTrayDataManager.sWorkTrayDataModel.deleteBuzObjResultObservable(
                                    new WorkTrayServerInterface.DeleteWorkTrayArg(workTrayId))
                                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                                    @Override
                                    public void call(HttpRequestable httpRequestable) {
                                        showLoadingDialog();
                                    }
                                }).setAfterHook4Network(true, new Action1<ResultTypeBean>() {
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
                })
                .subscribe(new Action1<ResultTypeBean>() {
                               @Override
                               public void call(ResultTypeBean resultTypeBean) {
                                   if (!isViewAttached()) {
                                       return;
                                   }

                                   dismissLoadingDialog();
                                   // The id captured when the delete started is the one passed to
                                   // the listener.
                                   if(mListener != null) mListener.deleteWorkTraySucc(workTrayId);

                               }
                           }
                        , getOnError());
    }


    /**
     * Every branch reached with a view attached dismisses the dialog. A no-element error then
     * shows nothing more, an error code shows the server message, and any other error shows the
     * generic failure toast and prints its stack trace.
     */
    private Action1<Throwable> getOnError() {

        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }


                if (ModelSourceExceptionUtils.dealCommonException(e,getView())) {

                    dismissLoadingDialog();
                } else {
                    if (e instanceof NoSuchElementException) {
                        dismissLoadingDialog();

                    }else {
                        dismissLoadingDialog();
                        if(e instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int statusCode = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            // The server message is shown whatever the status code is.
                            showInfo(msg);
                        }else{
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                }

            }
        };
    }

    @Override
    public void detachView(boolean needDestroy) {
        super.detachView(needDestroy);
        // Runs after the base detach, so a late result finds no view and returns early.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public void setListener(WorkTrayOperationListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks to the owner after an operation. deleteWorkTray reports its success through
     * deleteWorkTraySucc.
     */
    public interface WorkTrayOperationListener{
        void setDefaultWorkTraySucc(String workTrayId);
        void deleteWorkTraySucc(String workTrayId);
    }
}
