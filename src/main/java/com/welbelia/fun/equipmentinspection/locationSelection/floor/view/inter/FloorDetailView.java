package com.welbelia.fun.equipmentinspection.locationSelection.floor.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface FloorDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyFloorDetailUi();
    void showFailFloorDetailUi();
    void showFloorDetailUi();
    void showLoadingFloorDetailUi();
}
