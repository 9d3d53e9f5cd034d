package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

/**
 * The follow-up appointment form of the visit appointment VaDate.
 */
public class FoaDate extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaDate {
}
