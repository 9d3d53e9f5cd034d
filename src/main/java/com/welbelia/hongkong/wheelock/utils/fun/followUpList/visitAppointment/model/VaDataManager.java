package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model;

public class VaDataManager {
}
