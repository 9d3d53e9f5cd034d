/*
 * Holds one booking record: raw strings for the unit's location, the owner's contacts and the
 * booked times, plus numeric type and status codes. There are no setters, so values can only come
 * from code in this package or from reflection. The time getters parse their strings into Joda
 * DateTime on every call, and the getFoa*Str methods join BookDate's day with the clock times of
 * StartTime and EndTime for display. Paging position lives in mPagination and mRowNumber, while
 * CurrentServerTime and MalfunctionBookId act as the paging start tag and id.
 */
package com.welbelia.fun.handoverv2.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

import org.joda.time.DateTime;

public class FoaRecord implements PageBuzObj, Serializable {

    public String getBuilding() {
        return Building;
    }

    String Building;
    String BookDate;
    String BookTime;
    String ContactEmail1;
    String ContactEmail2;
    String ContactTel1;
    String ContactTel2;
    String EndTime;
    String Floor;
    String MalfunctionBookDateId;
    String MalfunctionBookId;
    String MalfunctionId;
    String NameOfOwner;
    String ResidentCard;
    /**
     * Private unlike its neighbours, and read only through getCurrentServerTime and getStartTag.
     */
    private String CurrentServerTime;
    long BookType;
    long Status;
    String StartTime;
    String Unit;


    /**
     * Paging state kept only in memory through the PageBuzObj setters; nothing here derives it
     * from the record's own fields.
     */
    private int mPagination;
    private int mRowNumber;

    public FoaRecord() {
    }

    /**
     * A booking with its id, the owner's name, the booking type and its start and end times.
     */
    public FoaRecord(String malfunctionBookId, String nameOfOwner, String bookType, String startTime, String endTime) {
        MalfunctionBookId = malfunctionBookId;
        NameOfOwner = nameOfOwner;
        try {
            BookType = Long.parseLong(bookType);
        } catch (NumberFormatException e) {
            BookType = 0;
        }
        StartTime = startTime;
        EndTime = endTime;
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

    /**
     * new DateTime(String) treats a null field as the current instant and throws
     * IllegalArgumentException on text it cannot parse as ISO. The same holds for every DateTime
     * getter in this class.
     */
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
     * Plain long codes; nothing in this class compares BookType or Status against them.
     */
    public static final long BOOK_TYPE_1_APP = 1;
    public static final long BOOK_TYPE_2_BACKEND = 2;
    public static final long BOOK_TYPE_3_TEL = 3;

    public static final long BOOK_STATUS_1_CANCEL = 1;
    public static final long BOOK_STATUS_2_BOOK_SUCC = 2;
    public static final long BOOK_STATUS_3_HO_COMPLETE = 3;

    /**
     * The date part comes from BookDate and the clock parts from StartTime and EndTime, each
     * formatted in the JVM default zone. For example, StartTime at 09:30 and EndTime at 11:00 give
     * "<yyyy-MM-dd> 09:30-11:00". Any unparsable field makes the whole call throw.
     */
    public String getFoaDateTimeStr() {
        DateTime dateTime = getStartDateTime();
        return String.format("%1$s %2$s-%3$s"
                , this.getHandoverHouseDateTime().toString("yyyy-MM-dd")
                , dateTime.toString("HH:mm")
                , this.getEndDateTime().toString("HH:mm")
        );
    }

    public String getFoaDateStr() {
        return this.getHandoverHouseDateTime().toString("yyyy-MM-dd");
    }

    /**
     * Gives the same clock range as getFoaDateTimeStr without the date, for example "09:30-11:00".
     */
    public String getFoaTimeStr() {
        return String.format("%1$s-%2$s"
                , this.getStartDateTime().toString("HH:mm")
                , this.getEndDateTime().toString("HH:mm")
        );
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    /**
     * The paging anchor is CurrentServerTime, so this always returns the same value as
     * getCurrentServerTime.
     */
    @Override
    public String getStartTag() {
        return this.CurrentServerTime;
    }

    /**
     * Identity is the booking id MalfunctionBookId, not MalfunctionId.
     */
    @Override
    public String getIdStr() {
        return this.MalfunctionBookId;
    }
    /**
     * Holds the same text as PreDefectBean.ID_LOCAL_ADDITION, so this value alone cannot tell the
     * two kinds of record apart.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_PreDefect";
}
