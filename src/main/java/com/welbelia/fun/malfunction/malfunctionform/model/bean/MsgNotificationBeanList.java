package com.welbelia.fun.malfunction.malfunctionform.model.bean;

import java.io.Serializable;

/**
 * One default reply text a staff member can send to the owner (server field names).
 */
public class MsgNotificationBeanList implements Serializable {

    private String MsgNotificationDefaultId;
    private String MsgContent;

    public String getMsgNotificationDefaultId() {
        return MsgNotificationDefaultId;
    }

    public String getMsgContent() {
        return MsgContent;
    }
}
