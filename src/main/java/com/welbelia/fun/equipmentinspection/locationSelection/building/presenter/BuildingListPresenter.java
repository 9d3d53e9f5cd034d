/*
 * Loads the logged-in user's buildings and can put an "all" option, coded "N/A", at the front of
 * the building, floor and unit lists. It then stores the list and selects the first entry.
 * Selecting a building passes its floors to a FloorListPresenter whose view is this presenter, and
 * the floor and unit callbacks are passed on to the BuildingListView. The request waits for the
 * login observable the view supplies, and a new request cancels one still running. A view must be
 * attached before updateBuildingList is called.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.building.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.BuildingDataManager;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.BuildingServerInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.fun.equipmentinspection.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.presenter.FloorListPresenter;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.view.inter.FloorListView;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.presenter.UnitListPresenter;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Implementing FloorListView lets the nested floor and unit presenters report here, and this
 * presenter forwards each call unchanged.
 */
public class BuildingListPresenter extends BasePresenter<BuildingListView> implements FloorListView {

    //data
    private boolean mNetworkEveryTime = true;

    //data request
    private Subscription mSubscription;

    //data result
    List<BuildingBean> mBuildingBeanList;
    /**
     * The building chosen last by selectBuilding. It is null until a list has loaded.
     */
    private BuildingBean mSelectedBuildingBean;

    //support view
    private FloorListPresenter mFloorListPresenter;

    /**
     * Read when the login emits, so changing it affects only requests whose login has not yet
     * arrived. True gives request mode 2, false gives mode 1.
     */
    public void setNetworkEveryTime(boolean networkEveryTime) {
        mNetworkEveryTime = networkEveryTime;
    }

    public BuildingListPresenter() {
        mFloorListPresenter = new FloorListPresenter();
    }

    @Override
    public void attachView(BuildingListView view) {
        super.attachView(view);
        // The floor presenter gets this presenter as its view, so its results come back through
        // the forwarding methods below.
        mFloorListPresenter.attachView(this);
    }

    public void updateBuildingList() {
        // By default the list includes the "all" options.
        updateBuildingList(true);
    }

    public void updateBuildingList(final boolean isShowAllOption) {
        if (!isViewAttached()) {
            return;
        }
        // The loading state shows only on the first load, so a refresh keeps the current list on
        // screen.
        if(mBuildingBeanList == null){
            getView().showLoadingBuildingListUi();
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The chain runs in this order: the login from the view, then the list request built from
        // it, then the optional "all" insertion, then the result handlers.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<BuildingBean>>>() {
                    @Override
                    public Observable<List<BuildingBean>> call(UserInterface loginBean) {
                        BuildingServerInterface.GetBuildingListArg arg = new BuildingServerInterface.GetBuildingListArg(loginBean);
                        int requestMode = mNetworkEveryTime ? 2 : 1;
                        return BuildingDataManager.sBuildingDataModel.getBuzObjListObservable(arg).setMode(requestMode).Observable();
                    }
                }).map(new Func1<List<BuildingBean>, List<BuildingBean>>() {
                    @Override
                    public List<BuildingBean> call(List<BuildingBean> buildingBeans) {
                        // Without the "all" option the server list is passed through unchanged.
                        if(!isShowAllOption){
                            return buildingBeans;
                        }

                        // Each bean is changed in place. For example, a building B with floor F1
                        // holding units U1 and U2 becomes the list [all building, B]. B's floors
                        // become [all floor holding one all unit, F1], and F1's units become [all
                        // unit, U1, U2]. A null floor or unit list throws NullPointerException
                        // here, which reaches the error handler as a generic failure.
                        final String NA_NAME = getResourceString(com.welbelia.fun.lease.impl.R.string.ful_defect_list_all);
                        //prepend an "all" option to every floor's units and every building's floors
                        for(BuildingBean buildingBean:buildingBeans){
                            ArrayList<FloorBean> floorBeans = buildingBean.getEQPositionFloorEntity();

                            for(FloorBean floorBean:floorBeans){
                                ArrayList<UnitBean> unitBeanTemps = new ArrayList<>();
                                ArrayList<UnitBean> unitBeans = floorBean.getEQPositionUnitEntity();
                                UnitBean unitBean;
                                unitBean = new UnitBean("N/A", NA_NAME);
                                unitBeanTemps.add(unitBean);
                                unitBeanTemps.addAll(unitBeans);

                                floorBean.setEQPositionUnitEntity(unitBeanTemps);
                            }

                            ArrayList<FloorBean> floorBeanTemps = new ArrayList<>();
                            ArrayList<UnitBean> unitBeans = new ArrayList<>();
                            unitBeans.add(new UnitBean("N/A",NA_NAME));
                            // The "all" floor holds one "all" unit, so choosing it still gives the
                            // unit list an entry.
                            floorBeanTemps.add(new FloorBean("N/A",NA_NAME,unitBeans));
                            floorBeanTemps.addAll(floorBeans);
                            buildingBean.setEQPositionFloorEntity(floorBeanTemps);
                        }
                        //prepend an "all" building option
                        ArrayList<BuildingBean> buildingBeanTemps = new ArrayList<>();
                        ArrayList<FloorBean> floorBeans = new ArrayList<>();
                        ArrayList<UnitBean> unitBeans = new ArrayList<>();
                        unitBeans.add(new UnitBean("N/A", NA_NAME));
                        floorBeans.add(new FloorBean("N/A", NA_NAME, unitBeans));
                        // The "all" building gets its own "all" floor and unit lists, separate
                        // from the ones above, so each list owns its beans.
                        buildingBeanTemps.add(new BuildingBean("N/A", NA_NAME, floorBeans));
                        buildingBeanTemps.addAll(buildingBeans);
                        return buildingBeanTemps;
                    }
                }).subscribe(new Action1<List<BuildingBean>>() {
                    @Override
                    public void call(List<BuildingBean> buildingBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The list is stored only while a view is attached, so a late result is
                        // dropped.
                        mBuildingBeanList = buildingBeanList;
                        reInitUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailBuildingListUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyBuildingListUi();
                        } else {
                            getView().showFailBuildingListUi();

                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                // When the server reports no data, the empty state is shown after
                                // the failed state.
                                if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                    getView().showEmptyBuildingListUi();
                                } else {
                                    showInfo(stateMsg);
                                }
                            } else {
                                showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Selects position 0, which is the "all" building when that option is on. The list must
     * already be loaded and hold at least one entry, or get(0) throws.
     */
    public void reInitUi(){
        getView().showBuildingListUi();
        selectBuilding(0);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<BuildingBean> getBuildingBeanList() {
        return mBuildingBeanList;
    }

    /**
     * The position must be within the stored list's bounds.
     */
    public BuildingBean getBuildingBean8Position(int positon) {
        return mBuildingBeanList.get(positon);
    }

    public void selectBuilding(final int position) {
        mSelectedBuildingBean = getBuildingBean8Position(position);
        getView().showSelectedBuildingUiAction(mSelectedBuildingBean);
        // Passing the floors to the floor presenter sets off the floor callbacks below, which then
        // drive the unit list.
        mFloorListPresenter.updateFloorList(mSelectedBuildingBean.getEQPositionFloorEntity());
    }

    /**
     * Needs a loaded list, because the stored list is null before the first success.
     */
    public int getBuildingListSize() {
        return mBuildingBeanList.size();
    }

    public FloorListPresenter getFloorListPresenter() {
        return mFloorListPresenter;
    }

    /**
     * These forwarding methods do not check whether a view is attached. They assume one is
     * attached whenever the nested presenters report.
     */
    @Override
    public void showFloorListUi() {
        getView().showFloorListUi();
    }

    @Override
    public void showEmptyFloorListUi() {
        getView().showEmptyFloorListUi();
    }

    @Override
    public void showFailFloorListUi() {
        getView().showFailFloorListUi();
    }

    @Override
    public void showSelectedFloorUiAction(FloorBean selectedFloorBean) {
        getView().showSelectedFloorUiAction(selectedFloorBean);
    }

    /**
     * The unit presenter is owned by the floor presenter, and this method only passes it out.
     */
    public UnitListPresenter getUnitListPresenter() {
        return mFloorListPresenter.getUnitListPresenter();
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
    public void showSelectedUnitUiAction(UnitBean selectedUnitBean) {
        getView().showSelectedUnitUiAction(selectedUnitBean);
    }

    /**
     * Returns the building set by the last selectBuilding call, which may be the "all" entry coded
     * "N/A".
     */
    public BuildingBean getSelectedBuildingBean() {
        return mSelectedBuildingBean;
    }
}
