package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

/**
 * The visit appointments' other-info presenter, under the handover appointments.
 */
public class GetOtherInfoPresenter extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.GetOtherInfoPresenter<com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView> {
}
