/*
 * Holds a defect's booking: type and status codes, unit location, owner and contact details, and
 * the booked date and time window as strings. Getters parse those strings into Joda DateTime on
 * demand, and the format methods build display text from the parsed values. The record also joins
 * paged lists through PageBuzObj, keyed by MalfunctionBookId with CurrentServerTime as the start
 * tag. The data fields are package-private and have no setters.
 */
package com.welbelia.fun.construction.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

import org.joda.time.DateTime;

public class FoaRecord implements PageBuzObj, Serializable {

    private String CurrentServerTime;
    private int mPagination;

    private int mRowNumber;

    /**
     * 1 - App
     * 2 - 后台系统
     * 3 - 电话
     */
    long BookType;
    /**
     * 1 - 已取消
     * 2 - 已预约（待交楼）
     * 3 - 已完成
     */
    long Status;

    String ResidentCard;

    String Building;
    String Floor;
    String Unit;

    /**
     * BookDate supplies only the date part of the formatted strings; StartTime and EndTime supply
     * only hours and minutes.
     */
    String BookDate;
    String StartTime;
    String EndTime;
    String BookTime;
    String ContactTel1;
    String ContactEmail1;
    String ContactTel2;
    String ContactEmail2;
    String NameOfOwner;

    String MalfunctionId;
    String MalfunctionBookId;
    String MalfunctionBookDateId;

    /**
     * getBookType and getStatus return raw longs, so callers compare them against these constants.
     */
    public static final long BOOK_TYPE_1_APP = 1;
    public static final long BOOK_TYPE_2_BACKEND = 2;
    public static final long BOOK_TYPE_3_TEL = 3;

    public static final long BOOK_STATUS_1_CANCEL = 1;
    public static final long BOOK_STATUS_2_BOOK_SUCC = 2;
    public static final long BOOK_STATUS_3_HO_COMPLETE = 3;

    /**
     * Same string as ConDefectBean.ID_LOCAL_ADDITION.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_ConDefect";


    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }

    public String getResidentCard() {
        return ResidentCard;
    }

    public String getMalfunctionBookId() {
        return MalfunctionBookId;
    }

    public String getMalfunctionBookDateId() {
        return MalfunctionBookDateId;
    }

    public String getBookDate() {
        return BookDate;
    }

    public DateTime getHandoverHouseDateTime() {
        return new DateTime(BookDate);
    }

    public DateTime getStartDateTime() {
        return new DateTime(StartTime);
    }

    public String getEndTime() {
        return EndTime;
    }

    public DateTime getEndDateTime() {
        return new DateTime(EndTime);
    }

    public String getNameOfOwner() {
        return NameOfOwner;
    }

    public String getContactTel1() {
        return ContactTel1;
    }

    public String getContactEmail1() {
        return ContactEmail1;
    }

    public String getStartTime() {
        return StartTime;
    }

    public DateTime getBookTime() {
        return new DateTime(BookTime);
    }

    public long getBookType() {
        return BookType;
    }

    public String getContactTel2() {
        return ContactTel2;
    }

    public String getContactEmail2() {
        return ContactEmail2;
    }

    public long getStatus() {
        return Status;
    }

    /**
     * 构造时间字符串
     * 形如：2016-10-24 14:00-15:00
     */
    public String getFoaDateTimeStr() {
        // The values are parsed into DateTime objects in the device's default zone and formatted
        // there, so the text shows local clock times. A null field is formatted as the current
        // time instead of failing.
        DateTime startDateTime = getStartDateTime();
        return String.format("%1$s %2$s-%3$s", getHandoverHouseDateTime().toString("yyyy-MM-dd"),
                startDateTime.toString("HH:mm"),
                getEndDateTime().toString("HH:mm"));
    }

    /**
     * 构造时间字符串
     */
    public String getFoaDateStr() {
        return getHandoverHouseDateTime().toString("yyyy-MM-dd");
    }

    /**
     * 构造时间字符串
     * 形如：14:00-15:00
     */
    public String getFoaTimeStr() {
        // Seconds are dropped: a start of 09:30:45 and an end of 11:00 give "09:30-11:00".
        DateTime startDateTime = getStartDateTime();
        return String.format("%1$s-%2$s", startDateTime.toString("HH:mm"),
                getEndDateTime().toString("HH:mm"));
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int newPagination) {
        mPagination = newPagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int newRowNumber) {
        mRowNumber = newRowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The paging id is MalfunctionBookId, not MalfunctionBookDateId or MalfunctionId.
     */
    @Override
    public String getIdStr() {
        return MalfunctionBookId;
    }
}
