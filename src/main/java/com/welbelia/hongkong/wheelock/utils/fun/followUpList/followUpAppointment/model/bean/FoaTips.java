package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

/**
 * The follow-up appointment form of the visit appointment VaTips.
 */
public class FoaTips extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaTips {
}
