package com.welbelia.basic.fun.reportRepair.malfuctionClass.model.bean;

import java.io.Serializable;

/**
 * 故障类别 (a malfunction class under a malfunction type)
 */
public class MalfunctionClassBean implements Serializable {
    private String MalfunctionClassId;
    private String Name;

    public String getMalfunctionClassId() {
        return MalfunctionClassId;
    }

    public String getName() {
        return Name;
    }
}
