package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model;

public class FoaDataManager {
}
