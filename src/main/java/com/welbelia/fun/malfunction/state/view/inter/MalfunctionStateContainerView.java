/*
 * Contract for the activity that hosts the malfunction state fragments. It combines user
 * authority, container and role views, lets a fragment register itself as the current one, and
 * exposes the title bar.
 */
package com.welbelia.fun.malfunction.state.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionBaseView;
import com.welbelia.fun.repairreport.R;

public interface MalfunctionStateContainerView extends UserBadAuthorityView<UserInterface>, CaBaseContainerView, RepairRoleView {
    int mContainerResID = R.id.container_fl_malfunction_activity_main;
    /**
     * Message stating that the host activity must extend FragmentActivity and implement this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现MalfunctionStateContainerView接口";


    /**
     * 当前的fragment
     */
    void setCurrentFragment(MalfunctionBaseView fragment);

    MalfunctionStateTitleBarView getMalfunctionStateToolBarView();
}
