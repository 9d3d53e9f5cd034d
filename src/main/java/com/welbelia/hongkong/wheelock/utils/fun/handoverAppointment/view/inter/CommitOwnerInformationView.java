/*
 * Combines the authority, house-setting and other-info view contracts. It adds one move to the
 * booking result page and one to a no-parking-space state.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaHouseSettingView;

public interface CommitOwnerInformationView extends HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>,
        VaHouseSettingView, GetOtherInfoView {
    void go2HoaResultRecordUi();

    void showNotCarSpaceUi();
}
