/*
 * Shared view of a handover result: it takes the record's date, time, address, owner, contact and
 * remark as ready-made strings, or shows an empty screen.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

public interface HoaResultRecordView extends HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface> {
    void setHoaRecordInfoUi(String dateStr, String timeStr, String address, String ownerName, String contact, String remark);

    void showEmptyUI();
}
