/*
 * Callbacks for a page listing units: empty, failed and loaded states, plus an action that
 * receives the chosen UnitBean.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.unit.view.inter;

import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.utils.mvp.BaseView;

public interface UnitListView extends BaseView {
    void showEmptyUnitListUi();
    void showFailUnitListUi();
    void showSelectedUnitUiAction(UnitBean arg);
    void showUnitListUi();
}
