package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

/**
 * A tip page of the handover appointments: the visit appointments' tip.
 */
public class HandoverAppointmentTips extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaTips {
}
