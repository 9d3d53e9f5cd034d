/*
 * One bookable slot: its times, parsed into Joda DateTime on every call, the remaining count, and
 * a selection flag for the UI.
 */
package com.welbelia.fun.visitorregister.other.model.bean;

import org.joda.time.DateTime;

/**
 * 访客车位某日的一个可预订时段
 */
public class VisitorTimeSlotBean {
    private String StartTime;
    private String EndTime;
    private int SurplusCanBookNum;
    /**
     * transient, so serialization skips it, including Gson by default, and only setSelected
     * changes it.
     */
    private transient boolean mSelected;

    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    public int getSurplusCanBookNum() {
        return SurplusCanBookNum;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
