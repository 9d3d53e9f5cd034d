/*
 * The record detail screen, with states for loading the record and, separately, for cancelling it.
 * Extending the house setting and other info views lets the same screen serve those presenters
 * too. VaRecordDetailPresenter passes null as the calendar event URI.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaRecord;

public interface VaRecordDetailView extends UserBadAuthorityView<UserInterface>, VaHouseSettingView, GetOtherInfoView {
    void showLoadingVaRecordDetailUi();

    void showVaRecordDetailUi(VaRecord record);

    void showEmptyVaRecordDetailUi();

    void showFailVaRecordDetailUi();

    void showLoadingVaCancelBookUi();

    void showVaCancelBookUi(String calendarEventUri);

    void showEmptyVaCancelBookUi();

    void showFailVaCancelBookUi();
}
