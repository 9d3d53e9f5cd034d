/*
 * Callbacks for the unit list of a floor: list shown, list empty, load failed, and a unit
 * selected.
 */
package com.welbelia.basic.fun.locationSelection.unit.view.inter;

import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.utils.mvp.BaseView;

public interface UnitListView extends BaseView {
    void showUnitListUi();

    void showEmptyUnitListUi();

    void showFailUnitListUi();

    void showSelectedUnitUiAction(UnitBean selectedUnitBean);
}
