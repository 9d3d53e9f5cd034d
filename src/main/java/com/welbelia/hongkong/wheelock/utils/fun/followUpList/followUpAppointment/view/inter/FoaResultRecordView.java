/*
 * Takes date, time, address and owner contact of a booking; before booking the presenter passes
 * null for the three owner fields.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

public interface FoaResultRecordView extends HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>, FoaUserView {
    void setFoaRecordInfoUi(String dateStr, String timeStr, String address, String ownerName, String contact, String remark);

    void showEmptyUI();
}
