package com.welbelia.fun.equipmentinspection.locationSelection.building.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface BuildingDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showBuildingDetailUi();
    void showEmptyBuildingDetailUi();
    void showFailBuildingDetailUi();
    void showLoadingBuildingDetailUi();
}
