package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulPageStarterView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;

/**
 * Contract a host activity must meet to hold FoaBaseFragment screens. It combines the user,
 * authority, tip and page-starter views, and adds the toolbar getter and the current-fragment hook
 * that the fragment calls.
 */
public interface FoaContainerView extends
        CaBaseContainerView,
        FoaUserView,
        HkBadAuthorityHandlerView,
        UserBadAuthorityView<UserInterface>,
        FoaTipsView,
        FulUserView,
        FulPageStarterView,
        FuaPageStarterView {

    /**
     * Message stating that the fragment's activity must extend FragmentActivity and implement
     * FoaContainerView.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY
            = "该fragment所在的activity必须继承自FragmentActivity，且实现FoaContainerView接口";

    /**
     * Layout id of the container the fragments are placed in.
     */
    int mContainerResID = R.id.container_fl_main;
    FoaTitleBarView getFoaToolBarView();
    /**
     * Called from FoaBaseFragment.onAttach with the fragment being attached.
     */
    void setCurrentFragment(FoaBaseFragment currentFragment);
}
