package com.welbelia.fun.equipmentinspection.locationSelection.building.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface BuildingEditorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void closePage();
    void showBuildingAdditionUi();
    void showEmptyBuildingDetailUi();
    void showFailBuildingDetailUi();
    void showLoadingBuildingDetailUi();
}
