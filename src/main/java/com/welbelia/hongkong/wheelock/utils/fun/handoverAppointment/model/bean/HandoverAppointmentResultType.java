package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

/**
 * The answer to a handover booking: 1 booked, 2 no places left, 4 no free parking space.
 */
public class HandoverAppointmentResultType extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaResultType {
}
