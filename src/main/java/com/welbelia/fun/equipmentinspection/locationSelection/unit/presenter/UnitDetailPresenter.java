/*
 * Loads the detail record for one unit id, given at construction, through the shared unit data
 * model. It reports the outcome twice: first to an optional listener, which hears success and
 * failure even when no view is attached, and then to the attached view as a loading, loaded, empty
 * or failed state. The loaded bean is kept so a caller, such as the editor presenter, can read it
 * back inside the view's loaded callback. Detaching the view cancels a request still in flight.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.unit.presenter;

import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.UnitDataManager;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.UnitServerInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.view.inter.UnitDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class UnitDetailPresenter extends BasePresenter<UnitDetailView>{
    /**
     * Null until a load succeeds, and replaced on each later successful load while a view is
     * attached.
     */
    UnitBean mUnitBean;
    private String mUnitId;
    /**
     * Holds only the latest request, which detachView cancels.
     */
    private Subscription mSubscription;
    /**
     * Optional. setListener returns this, so construction and setup can be chained.
     */
    private OnUnitDetailListener mListener;

    public UnitDetailPresenter(String UnitId) {
        super();
        this.mUnitId = UnitId;
    }

    public void updateUnitDetail(){
        if (!isViewAttached()) {
            return;
        }
        // The loading state is shown before subscribing, so a result that arrives at once still
        // lands after it.
        getView().showLoadingUnitDetailUi();
        UnitServerInterface.GetUnitDetailArg arg = new UnitServerInterface.GetUnitDetailArg(mUnitId);
        mSubscription = UnitDataManager.sUnitDataModel.getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<UnitBean>() {
                    @Override
                    public void call(UnitBean UnitBean) {
                        // The listener runs before the attachment check, so it still gets the bean
                        // after the view has gone.
                        if(mListener != null){
                            mListener.onGetUnitDetailSucc(UnitBean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // The bean is stored before showUnitDetailUi so the view can pull it
                        // through getUnitBean inside that callback.
                        mUnitBean = UnitBean;
                        getView().showUnitDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(mListener != null){
                            mListener.onGetUnitDetailFail(throwable);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared handler takes the error, the failed state is shown and
                        // the type-specific handling below is skipped.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showFailUnitDetailUi();
                            return;
                        }
                        // A NoSuchElementException counts as no record and gives the empty state
                        // rather than the failed state.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyUnitDetailUi();
                        } else {
                            getView().showFailUnitDetailUi();
                            if(throwable instanceof ErrorCodeException){
                                RequestStatus requestStatus = ((ErrorCodeException)throwable).getRequestStatus();
                                requestStatus.getStateCode();
                                // Server errors show the server's own message, and any other error
                                // shows the generic failed-to-get-data text.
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
        // Cancels a pending request so its callbacks stop once the view has left.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns null before the first successful load.
     */
    public UnitBean getUnitBean() {
        return mUnitBean;
    }

    public UnitDetailPresenter setListener(OnUnitDetailListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnUnitDetailListener {
        void onGetUnitDetailSucc(UnitBean UnitBean);
        void onGetUnitDetailFail(Throwable throwable);
    }
}
