/*
 * Screen contract for the paged floor list; showLoadingFloorListUi's flags say whether the list is
 * empty, loading or at its end.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.floor.view.inter;

import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.utils.mvp.BaseView;

public interface FloorMultiListView extends BaseView {

    void showFloorListUi();

    void showLoadingFloorListUi(boolean isListEmpty, boolean isLoading, boolean isEnd);

    void showFailFloorListUi();

    void showEmptyFloorListUi();

    void showSelectedFloorUiAction(FloorBean floorBean);

}
