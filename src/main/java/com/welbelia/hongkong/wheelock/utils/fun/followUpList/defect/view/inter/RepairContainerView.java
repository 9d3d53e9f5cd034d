/*
 * Interface for the container that hosts the repair fragments. It combines the container,
 * authority, user, date-time picker and two page-starter roles, exposes the repair title bar, and
 * accepts the RepairBaseFragment that is current.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaPageStarterView;

public interface RepairContainerView extends CaBaseContainerView, HkBadAuthorityHandlerView,
        UserBadAuthorityView<UserInterface>, FulUserView, DateTimePickerView1,
        FulPageStarterView, VaPageStarterView {
    /**
     * Fields in an interface are implicitly public static final, so every implementation and every
     * caller reads this same layout id.
     */
    int mContainerResID = R.id.container_fl_main;

    RepairTitleBarView getRepairToolBarView();

    void setCurrentFragment(RepairBaseFragment fragment);
}
