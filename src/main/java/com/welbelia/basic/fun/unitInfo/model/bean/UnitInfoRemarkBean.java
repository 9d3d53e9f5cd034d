/*
 * Holds one remark record as parsed from the server: location codes, the staff name in two forms,
 * and the time it was added.
 */
package com.welbelia.basic.fun.unitInfo.model.bean;

import org.joda.time.DateTime;

/**
 * A remark a staff member left on a unit.
 */
public class UnitInfoRemarkBean {
    private String Building;
    private String Floor;
    private String Unit;
    private String Remark;
    private String StaffNameChi;
    private String StaffNameEng;
    private String AddTime;

    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }

    public String getRemark() {
        return Remark;
    }

    public String getStaffNameChi() {
        return StaffNameChi;
    }

    public String getStaffNameEng() {
        return StaffNameEng;
    }

    /**
     * A new Joda DateTime is parsed from the raw string on each call, so a malformed value fails
     * here rather than when the bean is filled.
     */
    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }
}
