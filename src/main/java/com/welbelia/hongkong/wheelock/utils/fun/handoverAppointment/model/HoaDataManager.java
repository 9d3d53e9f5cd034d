package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model;

public class HoaDataManager {
}
