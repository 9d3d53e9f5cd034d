/*
 * View contract for showing a recorded visit appointment. Every field arrives as an already
 * formatted string, alongside authority handling and user lookup.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

public interface VaResultRecordView extends HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>, VaUserView {
    void setVaRecordInfoUi(String dateStr, String timeStr, String address
            , String ownerName, String contact, String remark);
}
