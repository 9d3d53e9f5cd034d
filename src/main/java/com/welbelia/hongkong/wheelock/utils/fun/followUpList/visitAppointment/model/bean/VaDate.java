/*
 * One bookable day as Gson fills it: its id keys the cached slot lists, and its BookDate text is
 * sent in slot requests and parsed into a Joda DateTime.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean;

import org.joda.time.DateTime;

/**
 * A day that visit appointments can be booked on.
 */
public class VaDate {
    private String MalfunctionHSDateId;
    private String BookDate;
    private boolean CanBook;

    public String getMalfunctionHSDateId() {
        return MalfunctionHSDateId;
    }

    public String getBookDate() {
        return BookDate;
    }

    public DateTime getHandoverHouseDateTime() {
        // Parsed anew on each call; text Joda cannot read throws IllegalArgumentException.
        return new DateTime(BookDate);
    }

    public boolean isCanBook() {
        return CanBook;
    }
}
