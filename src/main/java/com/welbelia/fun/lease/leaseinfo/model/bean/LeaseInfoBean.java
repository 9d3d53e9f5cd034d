package com.welbelia.fun.lease.leaseinfo.model.bean;

import org.joda.time.DateTime;

/**
 * The booking rules of a product class, as the server sends them. BrorrowWay 1: time slots within
 * one day (at most SingleHour hours); 2: also spans over days (at most SingleHour days).
 * StartTime and EndTime are the first bookable moment and, by their time of day, the daily
 * opening hours. At most SingleBorrowNum items a booking.
 */
public class LeaseInfoBean {
    private int BrorrowWay;
    private int SingleHour;
    private int SingleBorrowNum;
    private String StartTime;
    private String EndTime;
    private String CurrentServerTime;
    private String EarliestDreeTime;

    public int getBrorrowWay() {
        return BrorrowWay;
    }

    public int getSingleHour() {
        return SingleHour;
    }

    public int getSingleBorrowNum() {
        return SingleBorrowNum;
    }

    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    public DateTime getCurrentServerTime() {
        return new DateTime(CurrentServerTime);
    }

    /** The earliest day that can be booked. */
    public String getEarliestDreeTime() {
        return EarliestDreeTime;
    }
}
