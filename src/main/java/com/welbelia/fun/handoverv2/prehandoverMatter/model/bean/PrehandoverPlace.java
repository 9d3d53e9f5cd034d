/*
 * Immutable name and class id for a matter's place, plus a settable unit info id. A place built
 * from a name alone carries the "N/A" id.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.model.bean;

import com.welbelia.basic.fun.position.model.PositionObjInter;

public class PrehandoverPlace implements PositionObjInter {
    public static final String STRING_EMPTY_MATTER_PLACE_ID = "N/A";
    private final String Name;
    private final String MalfunctionClassId;
    private long UnitInfoId;

    public long getUnitInfoId() {
        return UnitInfoId;
    }

    public void setUnitInfoId(long unitInfoId) {
        UnitInfoId = unitInfoId;
    }

    /**
     * Sets the id to STRING_EMPTY_MATTER_PLACE_ID, which getMatterPlaceId then returns as "N/A".
     */
    public PrehandoverPlace(String name) {
        this.Name = name;
        MalfunctionClassId = STRING_EMPTY_MATTER_PLACE_ID;
    }

    public PrehandoverPlace(String malfunctionClassId, String name) {
        this.MalfunctionClassId = malfunctionClassId;
        this.Name = name;
    }

    public String getMatterPlaceId() {
        return MalfunctionClassId;
    }

    public String getMatterPlaceName() {
        return Name;
    }

    @Override
    public String getPositionName() {
        return Name;
    }
}
