/*
 * Contract for the screen hosting malfunction fragments: it records the current fragment and
 * exposes its title bar, on top of container and staff bad-authority views.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.basic.pub.model.bean.StaffBean;

public interface MalfunctionContainerView extends CaBaseContainerView, UserBadAuthorityView<StaffBean> {

    /**
     * Message text stating that the host activity must extend FragmentActivity and implement this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，" +
                                               "且实现MalfunctionContainerView接口";

    void setCurrentFragment(MalfunctionBaseFragment malfunctionBaseFragment);

    MalfunctionTitleBarView getMalfunctionToolBarView();

}
