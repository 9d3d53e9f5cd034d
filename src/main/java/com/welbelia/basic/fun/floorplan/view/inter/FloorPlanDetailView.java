/*
 * Lists the screen states that FloorPlanDetailPresenter switches between: plan shown, loading,
 * empty and failed.
 */
package com.welbelia.basic.fun.floorplan.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface FloorPlanDetailView extends BaseView {
    void showFloorPlanDetailUi();

    void showLoadingFloorPlanDetailUi();

    void showEmptyFloorPlanDetailUi();

    void showFailFloorPlanDetailUi();
}
