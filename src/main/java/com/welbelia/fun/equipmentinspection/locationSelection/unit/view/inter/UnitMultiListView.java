/*
 * Callbacks for a paged unit list with a loading state, empty, failed and loaded states, a
 * selection action and handling of a user without authority.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.unit.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface UnitMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyUnitListUi();
    void showFailUnitListUi();
    /**
     * Takes three flags whose meaning is defined by the implementing page.
     */
    void showLoadingUnitListUi(boolean arg1, boolean arg2, boolean arg3);
    void showSelectedUnitUiAction(UnitBean arg);
    void showUnitListUi();
}
