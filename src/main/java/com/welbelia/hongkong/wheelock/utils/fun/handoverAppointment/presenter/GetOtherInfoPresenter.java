package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

public class GetOtherInfoPresenter {
}
