package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean;

/**
 * A state tab of the visit appointment records.
 */
public class VaStateBean {
    private int Status;
    private String Name;

    public int getStatus() {
        return Status;
    }

    public String getName() {
        return Name;
    }
}
