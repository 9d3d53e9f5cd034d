/*
 * One view drives a three-level choice of building, then floor, then unit. Each level has shown,
 * empty and failed states and a selection callback that takes its bean. Only the building level
 * has a loading state, so the floor and unit lists have no separate loading display.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.building.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface BuildingListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showBuildingListUi();
    void showEmptyBuildingListUi();
    void showEmptyFloorListUi();
    void showEmptyUnitListUi();
    void showFailBuildingListUi();
    void showFailFloorListUi();
    void showFailUnitListUi();
    void showFloorListUi();
    void showLoadingBuildingListUi();
    void showSelectedBuildingUiAction(BuildingBean arg);
    void showSelectedFloorUiAction(FloorBean arg);
    void showSelectedUnitUiAction(UnitBean arg);
    void showUnitListUi();
}
