/*
 * Adds only closePage to the base view and the handling of a user without authority.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.unit.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface UnitOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void closePage();
}
