/*
 * Loads one floor's detail through FloorDataManager.sFloorDataModel and reports the outcome both
 * to an optional listener and to an attached FloorDetailView. updateFloorDetail shows a loading
 * state, subscribes to the detail observable and, on success, stores the bean for getFloorBean.
 * Failures are sorted into common, empty and generic cases. detachView cancels the pending
 * subscription.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.floor.presenter;

import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.FloorDataManager;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.FloorServerInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.view.inter.FloorDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class FloorDetailPresenter extends BasePresenter<FloorDetailView> {
    /**
     * Only the latest subscription is kept, and detachView cancels it.
     */
    private Subscription mSubscription;
    private String mFloorId;
    private OnFloorDetailListener mListener;
    /**
     * Stays null until a success arrives while a view is attached; read back through getFloorBean.
     */
    FloorBean mFloorBean;

    public FloorDetailPresenter(String floorId){
        mFloorId = floorId;
    }

    /**
     * Returns without loading when no view is attached, so attachView must come before this call.
     */
    public void updateFloorDetail() {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingFloorDetailUi();

        FloorServerInterface.GetFloorDetailArg arg = new FloorServerInterface.GetFloorDetailArg(mFloorId);
        mSubscription = FloorDataManager.sFloorDataModel
                .getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<FloorBean>() {
                    @Override
                    public void call(FloorBean floorBean) {

                        // The listener is told before the attached check, so it receives the
                        // result even when the check below ends the callback.
                        if (mListener != null) mListener.onGetFloorDetailSucc(floorBean);

                        if (!isViewAttached()) {
                            return;
                        }

                        mFloorBean = floorBean;
                        getView().showFloorDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (mListener != null) mListener.onGetFloorDetailFail(throwable);

                        if (!isViewAttached()) {
                            return;
                        }
                        // The order of checks matters: common exceptions handled by
                        // ModelSourceExceptionUtils come first, then NoSuchElementException maps
                        // to the empty state, and anything else shows the fail state plus a
                        // message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailFloorDetailUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyFloorDetailUi();
                            return;
                        }

                        getView().showFailFloorDetailUi();

                        // A server status exception shows the server's message; any other error
                        // shows the generic failed-to-get-data string and prints the stack trace.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            status.getStateCode();
                            String msg = status.getStateMsg();

                            showInfo(msg);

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

        // Cancelling after detach stops later emissions from reaching the callbacks and the
        // listener.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public FloorBean getFloorBean() {
        return mFloorBean;
    }

    public FloorDetailPresenter setListener(OnFloorDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnFloorDetailListener{
        void onGetFloorDetailSucc(FloorBean data);
        void onGetFloorDetailFail(Throwable throwable);
    }
}
