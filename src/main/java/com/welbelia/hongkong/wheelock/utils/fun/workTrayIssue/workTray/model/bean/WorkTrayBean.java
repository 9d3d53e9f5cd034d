package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean;

import java.io.Serializable;

/**
 * A work tray (trade) that an item is handed to.
 */
public class WorkTrayBean implements Serializable {
    private String WorkTrayMalfunctionClassId;
    private String Name;

    public String getWorkTrayId() {
        return WorkTrayMalfunctionClassId;
    }

    public String getName() {
        return Name;
    }
}
