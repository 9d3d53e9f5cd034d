/*
 * Deletes a work tray through the shared WorkTrayDataModel and reports success to an optional
 * listener. deleteWorkTray shows a loading dialog before the network request and dismisses it
 * afterwards; on success it dismisses the dialog again and passes the deleted id to the listener.
 * Errors go to getOnError, which dismisses the dialog on every path and reports the failure. The
 * listener must be set with setListener before the result arrives in order to receive it.
 */
package com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.presenter;

import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentcheck.state.model.bean.ResultTypeBean;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.WorkTrayDataModel;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.view.inter.WorkTrayOperationsView;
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
     * Implemented by the host to react after an operation; deleteWorkTray calls deleteWorkTraySucc
     * with the id it was given.
     */
    public interface WorkTrayOperationListener {
        void setDefaultWorkTraySucc(String id);
        void deleteWorkTraySucc(String id);
    }

    private Subscription mSubscription;
    private WorkTrayOperationListener mListener;


    /**
     * Each call replaces mSubscription with the new request, and detachView cancels only the
     * latest one.
     */
    public void deleteWorkTray(final String patrolAreaId) {
        if (!isViewAttached()){
            return;
        }
        mSubscription = getWorkTrayDataModel().deleteBuzObjResultObservable(new WorkTrayServerInterface.DeleteWorkTrayArg(patrolAreaId))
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
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()){
                            return;
                        }
                        // The listener gets the same id that was passed in, not anything from
                        // resultTypeBean, and is skipped when none is set.
                        dismissLoadingDialog();
                        if (mListener != null) {
                            mListener.deleteWorkTraySucc(patrolAreaId);
                        }
                    }
                } ,getOnError());
    }

    private WorkTrayDataModel getWorkTrayDataModel() {
        return WorkTrayDataManager.sWorkTrayDataModel;
    }

    /**
     * Builds a fresh handler on each call. Common errors are left to dealCommonException, and a
     * NoSuchElementException only closes the dialog. An ErrorCodeException shows the server's
     * message whatever its code, unlike the list presenters, which treat the no-data code
     * separately; anything else shows the generic toast.
     */
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()){
                    return;
                }
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                    dismissLoadingDialog();
                }else {
                    if (throwable instanceof NoSuchElementException){
                        dismissLoadingDialog();
                    }else {
                        dismissLoadingDialog();
                        if (throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        }else {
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
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Held in a plain field and read only when a delete succeeds, so replacing or clearing it
     * before then changes who is told.
     */
    public void setListener(WorkTrayOperationListener listener) {
        mListener = listener;
    }

}
