/*
 * View contract for the owner-information commit screen: it joins authority, login, house-setting
 * and other-info roles with four screen-specific UI calls.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

public interface CommitOwnerInformationView extends HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>, VaHouseSettingView, GetOtherInfoView {
    void setVaDateTimeUi(String datetime);

    void updateSpeUI1();

    void go2VaResultRecordUi();

    void showEmptyUI();
}
