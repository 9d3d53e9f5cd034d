package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

/**
 * The visit appointments' house setting presenter, under the handover appointments.
 */
public class HoaHouseSettingPresenter extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaHouseSettingPresenter {
}
