/*
 * Joins BaseView with UserBadAuthorityView for UserInterface and declares no methods of its own.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.floor.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface FloorOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
}
