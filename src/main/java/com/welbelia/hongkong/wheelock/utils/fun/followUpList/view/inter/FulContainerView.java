/*
 * Host of the follow-up screens: it gathers container, bad-authority handling, user access, tip
 * dialogs and page starting from its super-interfaces, and adds the title bar view and the
 * current-fragment setter.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulPageStarterView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaAndFulTipDialogView;

public interface FulContainerView extends CaBaseContainerView, HkBadAuthorityHandlerView,
        UserBadAuthorityView<UserInterface>, FulUserView, HoaAndFulTipDialogView, FulPageStarterView {
    /**
     * Interface fields are implicitly public static final, so this one container id is shared by
     * every implementer and read by FulFragmentBuilder.
     */
    int mContainerResID = R.id.container_fl_main;

    FulTitleBarView getFulToolBarView();

    void setCurrentFragment(FulBaseFragment fragment);
}
