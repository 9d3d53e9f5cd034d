/*
 * Shows a list of floors handed in by the caller and keeps the units of the selected floor in an
 * inner UnitListPresenter, for which this class acts as the UnitListView. updateFloorList stores
 * the list, shows it and selects position 0. selectFloor passes the chosen floor's units to the
 * unit presenter, whose callbacks are relayed unchanged to the FloorListView. Both presenters are
 * attached and detached together.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.floor.presenter;

import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.view.inter.FloorListView;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.presenter.UnitListPresenter;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.view.inter.UnitListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class FloorListPresenter extends BasePresenter<FloorListView> implements UnitListView {

    private Subscription mSubscription;
    List<FloorBean> mFloorBeanList;
    private FloorBean mSelectedFloorBean;
    /**
     * Created together with this presenter; attachView then makes this object its view.
     */
    private UnitListPresenter mUnitListPresenter = new UnitListPresenter();

    @Override
    public void attachView(FloorListView mvpView) {
        super.attachView(mvpView);
        mUnitListPresenter.attachView(this);
    }

    public void updateFloorList(ArrayList<FloorBean> list) {
        if (!isViewAttached()) {
            return;
        }

        // Observable.just emits the list synchronously during subscribe, so the success action
        // runs before updateFloorList returns; in RxJava an exception thrown inside that action is
        // routed to the error action below.
        mSubscription = Observable
                .just(list)
                .subscribe(new Action1<List<FloorBean>>() {
                    @Override
                    public void call(List<FloorBean> floorBeen) {
                        if (!isViewAttached()) {
                            return;
                        }

                        mFloorBeanList = floorBeen;
                        getView().showFloorListUi();

                        // The first floor is selected automatically; with an empty list the
                        // selection is null and the unit list is cleared.
                        selectFloor(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailFloorListUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyFloorListUi();
                            return;
                        }

                        getView().showFailFloorListUi();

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
        // The unit presenter is detached first so its callbacks stop before this presenter
        // releases its view.
        mUnitListPresenter.detachView(retainInstance);
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    
    public List<FloorBean> getFloorBeanList(){
        // A new empty list is returned when nothing is stored, so changes made to it are lost;
        // otherwise the stored list itself is returned.
        if (mFloorBeanList == null) {
            return new ArrayList<>();
        } else {
            return mFloorBeanList;
        }
    }

    public FloorBean getFloorBean8Position(int position){
        // A null or empty list yields null; otherwise position must be in range or List.get throws
        // IndexOutOfBoundsException.
        if (mFloorBeanList == null || mFloorBeanList.size() == 0){
            return null;
        } else {
            return mFloorBeanList.get(position);
        }

    }

    public void selectFloor(int position){
        mSelectedFloorBean = getFloorBean8Position(position);

        getView().showSelectedFloorUiAction(mSelectedFloorBean);

        // Defaults to an empty list when no floor is selected; otherwise the bean's own list is
        // passed as it is, null included if the bean has none.
        ArrayList<UnitBean> unitList = new ArrayList<>();
        if (mSelectedFloorBean != null)
            unitList = mSelectedFloorBean.getEQPositionUnitEntity();

        mUnitListPresenter.updateUnitList(unitList);
    }

    public int getFloorListSize(){
        // Requires a stored list: unlike getFloorBeanList there is no null check here, so calling
        // it before updateFloorList has stored a list throws.
        return mFloorBeanList.size();
    }

    public UnitListPresenter getUnitListPresenter(){
        return mUnitListPresenter;
    }

    @Override
    public void showUnitListUi() {
        getView().showUnitListUi();
    }

    @Override
    public void showEmptyUnitListUi() {
        getView().showEmptyUnitListUi();
    }

    @Override
    public void showFailUnitListUi() {
        getView().showFailUnitListUi();
    }

    @Override
    public void showSelectedUnitUiAction(UnitBean mSelectedBuildBean) {
        getView().showSelectedUnitUiAction(mSelectedBuildBean);
    }

    public FloorBean getSelectedFloorBean() {
        return mSelectedFloorBean;
    }
}
