package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

/**
 * The booking rules of a follow-up appointment, with the tips shown on its record.
 */
public class FuaRecordSettingBean extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaRecordSettingBean {
    private String MalfunctionBookTips;

    public String getMalfunctionBookTips() {
        return MalfunctionBookTips;
    }
}
