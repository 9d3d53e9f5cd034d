package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

/**
 * A follow-up appointment record: the same record as the defect's appointment.
 */
public class FoaRecord extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.FoaRecord {
}
