/*
 * Holds one bookable slot, keeping its start and end times as strings that each getter parses into
 * a new Joda DateTime; the date and period texts are formatted from those parses.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean;

import org.joda.time.DateTime;

/**
 * A time slot of a booking day, with the places left in it.
 */
public class VaSlotBean {
    private String MalfunctionHSDateId;
    private String StartTime;
    private String EndTime;
    private int CanBookQuantity;

    public String getMalfunctionHSDateId() {
        return MalfunctionHSDateId;
    }

    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    public String getStartDateStr() {
        return getStartTime().toString("yyyy/MM/dd");
    }

    public String getStartEndTimePeriod() {
        return getStartTime().toString("HH:mm") + " - " + getEndTime().toString("HH:mm");
    }

    public int getCanBookQuantity() {
        return CanBookQuantity;
    }

    public boolean isCanBook() {
        return CanBookQuantity > 0;
    }

    public static VaSlotBean newTestInstance() {
        VaSlotBean bean = new VaSlotBean();
        // Times are stored through DateTime.toString(), an ISO form the getters parse back, so
        // this test slot reads as today with period "10:00 - 11:00" and one place left, which
        // makes isCanBook true since 1 > 0.
        bean.StartTime = new DateTime().withTime(10, 0, 0, 0).toString();
        bean.EndTime = new DateTime().withTime(11, 0, 0, 0).toString();
        bean.CanBookQuantity = 1;
        return bean;
    }
}
