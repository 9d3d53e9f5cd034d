/*
 * updateBuildingList waits for the view's login observable and then flatMaps the given user into
 * the building request, so no request starts before a user arrives. The reply is stored, with the
 * all entries added if asked, and reInitUi shows it and selects index 0, which hands that
 * building's floors to the FloorListPresenter; that presenter in turn drives its unit presenter.
 * Because this class is the floor presenter's view, floor and unit callbacks come back here and
 * are passed on only while its own view is attached. attachView and detachView are mirrored onto
 * the floor presenter, and detaching also cancels the pending request.
 */
package com.welbelia.basic.fun.locationSelection.building.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.locationSelection.building.model.BuildingDataManager;
import com.welbelia.basic.fun.locationSelection.building.model.BuildingServerInterface;
import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.floor.presenter.FloorListPresenter;
import com.welbelia.basic.fun.locationSelection.floor.view.inter.FloorListView;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.basic.fun.locationSelection.unit.presenter.UnitListPresenter;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Top of the building, floor and unit cascade. Once the user is logged in it loads the estate's
 * buildings, optionally puts an "all" entry (code "N/A") in front of every level, and selects the
 * first building, which selects the first floor and unit in turn. It stands as its floor
 * presenter's view and passes the floor and unit callbacks on to its own view.
 */
public class BuildingListPresenter extends BasePresenter<BuildingListView> implements FloorListView {
    /**
     * Shared by the all building, all floor and all unit entries that addAllOptions inserts.
     */
    public static final String ID_ALL = "N/A";

    private Subscription mSubscription;
    /**
     * Null until the first successful load; while it is null, updateBuildingList shows the loading
     * state and reInitUi does nothing.
     */
    private List<BuildingBean> mBuildingBeanList;
    private BuildingBean mSelectedBuildingBean;
    /**
     * Created together with this presenter and attached and detached through this presenter's own
     * attachView and detachView.
     */
    private final FloorListPresenter mFloorListPresenter = new FloorListPresenter();

    @Override
    public void attachView(BuildingListView view) {
        super.attachView(view);
        // Attaching this presenter as the floor presenter's view routes floor and unit events
        // through the forwarding methods below.
        mFloorListPresenter.attachView(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        mFloorListPresenter.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void updateBuildingList() {
        // The no-argument form passes true, so the all entries are added.
        updateBuildingList(true);
    }

    public void updateBuildingList(final boolean isShowAllOption) {
        if (!isViewAttached()) {
            return;
        }
        // A reload over a list already loaded skips the loading state, so the old list stays shown
        // until the new one arrives.
        if (mBuildingBeanList == null) {
            getView().showLoadingBuildingListUi();
        }
        // Cancels a request still in flight so that only the latest call's answer is applied.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<BuildingBean>>>() {
                    @Override
                    public Observable<List<BuildingBean>> call(UserInterface user) {
                        return BuildingDataManager.getBuildingListSource(
                                new BuildingServerInterface.GetBuildingListArg(user)).setMode(2).Observable();
                    }
                }).subscribe(new Action1<List<BuildingBean>>() {
                    @Override
                    public void call(List<BuildingBean> buildingBeans) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // For example, with the all option a reply of buildings A and B becomes
                        // three entries: the all building, then A and B, each with an all floor in
                        // front.
                        mBuildingBeanList = isShowAllOption ? addAllOptions(buildingBeans) : buildingBeans;
                        reInitUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When dealCommonException returns true, only the failure state is shown
                        // and no message follows.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailBuildingListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyBuildingListUi();
                        } else if (throwable instanceof ErrorCodeException
                                && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                            getView().showEmptyBuildingListUi();
                        } else {
                            // Any other failure shows the failure state plus a message: the
                            // server's state message for an ErrorCodeException, otherwise the
                            // generic failed-to-get-data string.
                            getView().showFailBuildingListUi();
                            if (throwable instanceof ErrorCodeException) {
                                showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                            } else {
                                showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            }
                        }
                    }
                });
    }

    /**
     * Puts an "all" unit before the units of every floor, an "all" floor before the floors of
     * every building and an "all" building before the buildings.
     */
    private List<BuildingBean> addAllOptions(List<BuildingBean> buildingBeans) {
        // Changes the given beans in place: the floor list of each building and the unit list of
        // each floor are replaced with new lists.
        String allName = getResourceString(com.welbelia.basic.fun.R.string.location_selection_all);
        for (BuildingBean buildingBean : buildingBeans) {
            // For example, building A with floor 1 (units 101 and 102) and floor 2 (no unit list)
            // becomes floors [all, 1, 2], with units [all, 101, 102] for floor 1 and [all] for
            // floor 2.
            ArrayList<FloorBean> floors = new ArrayList<>();
            floors.add(newAllFloor(allName));
            // A building with a null floor list still ends up with the single all floor, so
            // selecting it passes a non-empty floor list on.
            if (buildingBean.getFloorList() != null) {
                for (FloorBean floorBean : buildingBean.getFloorList()) {
                    ArrayList<UnitBean> units = new ArrayList<>();
                    units.add(new UnitBean(ID_ALL, allName));
                    if (floorBean.getUnitList() != null) {
                        units.addAll(floorBean.getUnitList());
                    }
                    floorBean.setUnitList(units);
                    floors.add(floorBean);
                }
            }
            buildingBean.setFloorList(floors);
        }
        // The all building gets only an all floor holding an all unit, so choosing it leaves one
        // entry at each lower level.
        ArrayList<FloorBean> allFloors = new ArrayList<>();
        allFloors.add(newAllFloor(allName));
        List<BuildingBean> result = new ArrayList<>();
        result.add(new BuildingBean(ID_ALL, allName, allFloors));
        result.addAll(buildingBeans);
        return result;
    }

    /**
     * Each call builds a fresh floor and unit list, so the all entries of different buildings
     * share no objects.
     */
    private static FloorBean newAllFloor(String allName) {
        ArrayList<UnitBean> units = new ArrayList<>();
        units.add(new UnitBean(ID_ALL, allName));
        return new FloorBean(ID_ALL, allName, units);
    }

    /**
     * Shows the loaded list again and selects its first building.
     */
    public void reInitUi() {
        // Without a loaded list there is nothing to select, so selectBuilding is never reached
        // with a null list from here.
        if (!isViewAttached() || mBuildingBeanList == null) {
            return;
        }
        getView().showBuildingListUi();
        // With the all option, index 0 is the all building.
        selectBuilding(0);
    }

    public void selectBuilding(int position) {
        // The selection is stored before the attachment check, so getSelectedBuildingBean reflects
        // it even without a view; position must lie within the loaded list.
        mSelectedBuildingBean = mBuildingBeanList.get(position);
        if (!isViewAttached()) {
            return;
        }
        getView().showSelectedBuildingUiAction(mSelectedBuildingBean);
        // The chosen building's floors drive the next level; with the all entries in place, the
        // first of them is the all floor.
        mFloorListPresenter.updateFloorList(mSelectedBuildingBean.getFloorList());
    }

    public List<BuildingBean> getBuildingBeanList() {
        return mBuildingBeanList;
    }

    public BuildingBean getSelectedBuildingBean() {
        return mSelectedBuildingBean;
    }

    public FloorListPresenter getFloorListPresenter() {
        return mFloorListPresenter;
    }

    /**
     * The unit presenter belongs to the floor presenter; this method only exposes it.
     */
    public UnitListPresenter getUnitListPresenter() {
        return mFloorListPresenter.getUnitListPresenter();
    }

    @Override
    public void showFloorListUi() {
        // Each forwarding method checks attachment, since the floor and unit presenters can call
        // back after this presenter's view has gone.
        if (isViewAttached()) getView().showFloorListUi();
    }

    @Override
    public void showEmptyFloorListUi() {
        if (isViewAttached()) getView().showEmptyFloorListUi();
    }

    @Override
    public void showFailFloorListUi() {
        if (isViewAttached()) getView().showFailFloorListUi();
    }

    @Override
    public void showSelectedFloorUiAction(FloorBean selectedFloorBean) {
        if (isViewAttached()) getView().showSelectedFloorUiAction(selectedFloorBean);
    }

    @Override
    public void showUnitListUi() {
        if (isViewAttached()) getView().showUnitListUi();
    }

    @Override
    public void showEmptyUnitListUi() {
        if (isViewAttached()) getView().showEmptyUnitListUi();
    }

    @Override
    public void showFailUnitListUi() {
        if (isViewAttached()) getView().showFailUnitListUi();
    }

    @Override
    public void showSelectedUnitUiAction(UnitBean selectedUnitBean) {
        if (isViewAttached()) getView().showSelectedUnitUiAction(selectedUnitBean);
    }
}
