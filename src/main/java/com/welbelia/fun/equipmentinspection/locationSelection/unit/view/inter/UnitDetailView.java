/*
 * Names the four states a unit detail page can show: empty, failed, loading and loaded, none
 * taking data.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.unit.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface UnitDetailView extends BaseView {
    void showEmptyUnitDetailUi();
    void showFailUnitDetailUi();
    void showLoadingUnitDetailUi();
    void showUnitDetailUi();
}
