package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

/**
 * A malfunction class (type, position, long-lead item) offered as a tag.
 */
public class FulTagBean {
    private String MalfunctionClassId;
    private String Name;

    public String getMalfunctionClassId() {
        return MalfunctionClassId;
    }

    public String getName() {
        return Name;
    }
}
