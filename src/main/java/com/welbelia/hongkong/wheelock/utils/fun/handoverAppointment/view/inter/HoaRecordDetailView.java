/*
 * View contract of one handover record's detail page, with a loading, shown, empty and failed
 * state for reading the detail and another four for cancelling the booking, plus the house-setting
 * callbacks.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaHouseSettingView;

public interface HoaRecordDetailView extends UserBadAuthorityView<UserInterface>, VaHouseSettingView {
    void showLoadingHoaRecordDetailUi();

    void showHoaRecordDetailUi(HandoverAppointmentRecord record);

    void showEmptyHoaRecordDetailUi();

    void showFailHoaRecordDetailUi();

    void showLoadingHoaCancelBookUi();

    void showHoaCancelBookUi(String result);

    void showEmptyHoaCancelBookUi();

    void showFailHoaCancelBookUi();
}
