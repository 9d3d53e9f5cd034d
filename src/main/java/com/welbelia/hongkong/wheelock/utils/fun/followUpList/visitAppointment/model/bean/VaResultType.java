package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean;

public class VaResultType {
}
