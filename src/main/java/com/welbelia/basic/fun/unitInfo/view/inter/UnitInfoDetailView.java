package com.welbelia.basic.fun.unitInfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

/**
 * A unit's detail; its defect, key record and remark sections also load on their own.
 */
public interface UnitInfoDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingUnitInfoDetailUi();

    void showUnitInfoDetailUi();

    void showEmptyUnitInfoDetailUi();

    void showFailUnitInfoDetailUi();

    void showLoadingUnitInfoDetailUi_Defect();

    void showUnitInfoDetailUi_Defect();

    void showLoadingUnitInfoDetailUi_KeyRecord();

    void showUnitInfoDetailUi_KeyRecord();

    void showLoadingUnitInfoDetailUi_Remark();

    void showUnitInfoDetailUi_Remark();
}
