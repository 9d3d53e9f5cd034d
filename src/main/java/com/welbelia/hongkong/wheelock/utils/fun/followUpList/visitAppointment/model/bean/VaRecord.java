/*
 * A booked visit appointment as Gson fills it: unit address, owner contacts, a numeric status and
 * start and end time texts, with helpers that parse the times with Joda for display.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean;

import org.joda.time.DateTime;

/**
 * A booked visit appointment.
 */
public class VaRecord {
    private String MalfunctionHSRecordId;
    private String Building;
    private String Floor;
    private String Unit;
    private String NameOfOwner;
    private String ContactTel1;
    private String ContactTel2;
    private String ContactEmail1;
    private String ContactEmail2;
    private String StartTime;
    private String EndTime;
    private long Status;

    public String getMalfunctionHSRecordId() {
        return MalfunctionHSRecordId;
    }

    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }

    public String getNameOfOwner() {
        return NameOfOwner;
    }

    public String getContactTel1() {
        return ContactTel1;
    }

    public String getContactTel2() {
        return ContactTel2;
    }

    public String getContactEmail1() {
        return ContactEmail1;
    }

    public String getContactEmail2() {
        return ContactEmail2;
    }

    public long getStatus() {
        return Status;
    }

    public DateTime getHandoverHouseDateTime() {
        // Only StartTime is parsed here; EndTime is read just by getVaTimeStr.
        return new DateTime(StartTime);
    }

    public String getVaDateStr() {
        // Slash-separated four-digit year, two-digit month and day in the DateTime's zone.
        return getHandoverHouseDateTime().toString("yyyy/MM/dd");
    }

    public String getVaTimeStr() {
        // Parses both times again on each call and joins their 24-hour clock times, e.g. 09:30 -
        // 10:30; the day of EndTime is dropped, so an end on a later day is not marked.
        return getHandoverHouseDateTime().toString("HH:mm") + " - " + new DateTime(EndTime).toString("HH:mm");
    }
}
