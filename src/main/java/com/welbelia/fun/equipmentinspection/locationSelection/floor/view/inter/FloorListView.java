/*
 * Callbacks for a page that lists floors and units side by side. Each list has empty, failed and
 * loaded states. Each kind of selection has its own action, which receives the chosen FloorBean or
 * UnitBean.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.floor.view.inter;

import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.utils.mvp.BaseView;

public interface FloorListView extends BaseView {
    void showEmptyFloorListUi();
    void showEmptyUnitListUi();
    void showFailFloorListUi();
    void showFailUnitListUi();
    void showFloorListUi();
    void showSelectedFloorUiAction(FloorBean arg);
    void showSelectedUnitUiAction(UnitBean arg);
    void showUnitListUi();
}
