package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

public class FoaTipsPresenter {
}
