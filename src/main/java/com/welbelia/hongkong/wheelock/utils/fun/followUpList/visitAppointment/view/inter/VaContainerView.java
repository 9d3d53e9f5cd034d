/*
 * Contract the host activity of every VaBaseFragment must fulfil. It combines user, authority,
 * tips and page-starting roles so that fragments can delegate all of these to one object.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulPageStarterView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base.VaBaseFragment;

public interface VaContainerView extends CaBaseContainerView, VaUserView
        , HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>, VaTipsView, FulUserView, FulPageStarterView, VaPageStarterView{

    /**
     * Interface fields are implicitly public static final, so this id and the message below are
     * shared constants.
     */
    int mContainerResID = R.id.container_fl_main;
    /**
     * The message states that the fragment's activity must extend FragmentActivity and implement
     * this interface, the same conditions VaBaseFragment.onAttach checks and casts on.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现VaContainerView接口";

    VaTitleBarView getVaToolBarView();
    /**
     * Called from VaBaseFragment.onAttach with the attaching fragment.
     */
    void setCurrentFragment(VaBaseFragment f);

}
