package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean;

/**
 * A tip page of the visit appointments: its title and text.
 */
public class VaTips {
    private String Title;
    private String Remark;

    public String getTitle() {
        return Title;
    }

    public String getRemark() {
        return Remark;
    }
}
