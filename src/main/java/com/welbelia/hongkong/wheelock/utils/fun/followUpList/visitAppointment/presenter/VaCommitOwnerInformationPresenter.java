package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

public class VaCommitOwnerInformationPresenter {
}
