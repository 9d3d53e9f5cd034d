package com.welbelia.fun.equipmentinspection.locationSelection.unit.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface UnitDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyUnitDetailUi();
    void showFailUnitDetailUi();
    void showLoadingUnitDetailUi();
    void showUnitDetailUi();
}
