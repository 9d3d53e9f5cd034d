/*
 * Bookable date range of the visitor car park, kept as strings, with Joda DateTime views of both
 * ends.
 */
package com.welbelia.fun.visitorregister.other.model.bean;

import org.joda.time.DateTime;

/**
 * 访客车位设置:可预约日期的最早(StartTime)与最晚(EndTime)时间
 */
public class VisitorCarParkInfoBean {
    private String StartTime;
    private String EndTime;

    public String getStartTime() {
        return StartTime;
    }

    public DateTime getStartDateTime() {
        // Returns null instead of parsing when the time is missing.
        return StartTime == null ? null : new DateTime(StartTime);
    }

    public DateTime getEndDateTime() {
        return EndTime == null ? null : new DateTime(EndTime);
    }
}
