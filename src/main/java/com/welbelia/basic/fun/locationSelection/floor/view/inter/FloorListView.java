package com.welbelia.basic.fun.locationSelection.floor.view.inter;

import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.unit.view.inter.UnitListView;

/**
 * Floor list callbacks; the unit callbacks of the selected floor come through it as well.
 */
public interface FloorListView extends UnitListView {
    void showFloorListUi();

    void showEmptyFloorListUi();

    void showFailFloorListUi();

    void showSelectedFloorUiAction(FloorBean selectedFloorBean);
}
