/*
 * Combines the container, page-starter and bad-authority view roles, and adds access to the title
 * bar and a way to record which page fragment is current.
 */
package com.welbelia.basic.fun.unitInfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.unitInfo.view.base.UnitInfoBaseFragment;

/**
 * The activity that hosts the unit information pages.
 */
public interface UnitInfoContainerView extends CaBaseContainerView, UnitInfoPageStarterView,
        UserBadAuthorityView<UserInterface> {
    UnitInfoTitleBarView getUnitInfoToolBarView();

    void setCurrentFragment(UnitInfoBaseFragment fragment);
}
