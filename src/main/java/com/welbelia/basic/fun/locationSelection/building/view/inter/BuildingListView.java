package com.welbelia.basic.fun.locationSelection.building.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.floor.view.inter.FloorListView;

/**
 * The building, floor and unit cascade as one view: the floor and unit callbacks of the selected
 * building come through it.
 */
public interface BuildingListView extends FloorListView, UserBadAuthorityView<UserInterface> {
    void showLoadingBuildingListUi();

    void showBuildingListUi();

    void showEmptyBuildingListUi();

    void showFailBuildingListUi();

    void showSelectedBuildingUiAction(BuildingBean selectedBuildingBean);
}
