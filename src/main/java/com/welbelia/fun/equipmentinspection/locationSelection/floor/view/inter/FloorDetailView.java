/*
 * Names the four states a floor detail page can show: empty, failed, loaded and loading, none
 * taking data.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.floor.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface FloorDetailView extends BaseView {
    void showEmptyFloorDetailUi();
    void showFailFloorDetailUi();
    void showFloorDetailUi();
    void showLoadingFloorDetailUi();
}
