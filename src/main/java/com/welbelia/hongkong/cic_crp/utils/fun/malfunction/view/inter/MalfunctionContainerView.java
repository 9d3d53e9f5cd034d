package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

/**
 * The activity that hosts the repair report pages: its title bar, the user, and the page that
 * gets the back key and the results.
 */
public interface MalfunctionContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface> {
    void setCurrentFragment(MalfunctionBaseView currentFragment);

    MalfunctionTitleBarView getMalfunctionToolBarView();
}
