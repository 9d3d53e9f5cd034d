/*
 * Sends a floor delete request through the shared FloorDataManager.sFloorDataModel, shows a
 * loading dialog around the network call and reports success to an optional
 * FloorOperationListener. Failures go through one shared handler that closes the dialog and,
 * depending on the error type, shows the server message or a generic text. The pending request is
 * held in mSubscription so that detaching the view can cancel it.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.floor.presenter;

import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.FloorDataManager;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.FloorServerInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.ResultTypeBean;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.view.inter.FloorOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class FloorOperationPresenter extends BasePresenter<FloorOperationsView> {

    private Subscription mSubscription;

    /**
     * Optional and set through setListener; when it is null, a successful delete reaches no one.
     */
    private FloorOperationListener mListener;



    /**
     * Returns early when no view is attached, so no request is sent. The before-hook opens the
     * loading dialog when the network request starts and the after-hook closes it when the result
     * arrives. floorId is final so the listener receives the id that was deleted.
     */
    public void deleteFloor(final String floorId){
        if(!isViewAttached()){
            return;
        }
        mSubscription=FloorDataManager.sFloorDataModel.deleteBuzObjResultObservable(new FloorServerInterface.DeleteFloorArg(floorId))
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }
                }).setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean result) {
                        dismissLoadingDialog();
                    }
                }).Observable().doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                    }
                }).subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean result) {

                        // The view is checked first because the result can arrive after
                        // detachView.
                        if(!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        if(mListener!=null){
                            mListener.deleteFloorSucc(floorId);
                        }
                    }
                },getOnError());

    }
    /**
     * With a view attached, every branch closes the loading dialog before anything else is shown.
     * A NoSuchElementException is then dropped silently, an ErrorCodeException shows the server's
     * state message, and any other error shows a generic toast and prints its stack trace.
     */
    private Action1<Throwable> getOnError(){
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if(!isViewAttached()) {
                    return;
                }

                if(ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    dismissLoadingDialog();
                } else {
                    if(e instanceof NoSuchElementException) {
                        dismissLoadingDialog();
                    } else {
                        dismissLoadingDialog();

                        if(e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            String errorMsg = requestStatus.getStateMsg();

                            showInfo(errorMsg);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }

                }
            }
        };
    }
    /**
     * Cancels a pending delete, so its result never reaches the listener.
     */
    @Override
    public void detachView(boolean keepState) {
        super.detachView(keepState);

        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    /**
     * Callback for finished floor operations; within this presenter only deleteFloorSucc is
     * called, from deleteFloor.
     */
    public interface FloorOperationListener{
        void setDefaultFloorSucc(String floorId);
        void deleteFloorSucc(String floorId);
    }
    public void setListener(FloorOperationListener listener) {
        this.mListener = listener;
    }
}
