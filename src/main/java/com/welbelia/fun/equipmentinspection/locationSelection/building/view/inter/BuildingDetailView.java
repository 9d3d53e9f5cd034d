/*
 * Four display states for one building's detail; unlike the other views here, it has no
 * bad-authority callbacks.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.building.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface BuildingDetailView extends BaseView {
    void showBuildingDetailUi();
    void showEmptyBuildingDetailUi();
    void showFailBuildingDetailUi();
    void showLoadingBuildingDetailUi();
}
