/*
 * Pairs a tag name with a malfunction class id, both fixed at construction. A tag built from a
 * name alone gets the "N/A" id.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.model.bean;

import java.io.Serializable;

public class PrehandoverTagBean implements Serializable {

    public static final String STRING_EMPTY_MATTER_PLACE_ID = "N/A";
    private final String Name;
    private final String MalfunctionClassId;

    /**
     * Name-only tags share STRING_EMPTY_MATTER_PLACE_ID as their id.
     */
    public PrehandoverTagBean(String name) {
        this.Name = name;
        MalfunctionClassId = STRING_EMPTY_MATTER_PLACE_ID;
    }

    public PrehandoverTagBean(String malfunctionClassId, String name) {
        this.MalfunctionClassId = malfunctionClassId;
        this.Name = name;
    }

    public String getName() {
        return Name;
    }

    public String getMalfunctionClassId() {
        return MalfunctionClassId;
    }
}
