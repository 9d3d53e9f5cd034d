/*
 * Holds one booking record mapped from JSON: the booked date, start and end times, owner contacts,
 * location, and booking type and status codes. The display helpers parse the stored strings with
 * Joda and format dates and times for the screen, and the type and status codes are mapped to
 * Android string resource ids. It serves as a paged list item, with CurrentServerTime as the start
 * tag and MalfunctionBookId as the id.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.wheelock.utils.R;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * 预约记录数据 模型,json 映射模型
 */

public class FoaRecord implements PageBuzObj, Serializable {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Repair";
    /**
     * These fields have package-private access, so other classes in this package can read and
     * write them directly without the getters.
     */
    String MalfunctionBookId;
    String MalfunctionId;
    String MalfunctionBookDateId;

    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }

    String BookDate;
    String StartTime;
    String EndTime;
    String NameOfOwner;
    String ContactTel1;
    String ContactEmail1;
    String ContactTel2;
    String ContactEmail2;
    String ResidentCard;
    String BookTime;
    String Building;
    String Floor;
    String Unit;
    /**
     * Both codes are longs and are compared by value against the long BOOK_TYPE and BOOK_STATUS
     * constants below. An absent JSON field leaves them at 0.
     */
    long BookType;
    long Status;
    private String CurrentServerTime;
    private int mPagination, mRowNumber;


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

    public static final long BOOK_TYPE_1_APP = 1, BOOK_TYPE_2_BACKEND = 2, BOOK_TYPE_3_TEL = 3;
    public static final long BOOK_STATUS_1_CANCEL = 1, BOOK_STATUS_2_BOOK_SUCC = 2, BOOK_STATUS_3_HO_COMPLETE = 3;

    /**
     * Only codes 2 and 3 are matched. Any other value, including 0 when the field is missing,
     * falls through to the app label.
     */
    public int getBookTypeStrResId() {
        if (BOOK_TYPE_3_TEL == BookType) {
            return R.string.hoa_record_book_type_2_backend;
        } else if (BOOK_TYPE_2_BACKEND == BookType) {
            return R.string.hoa_record_book_type_2_backend;
        } else {
            return R.string.hoa_record_book_type_1_app;

        }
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
     * Code 3 gives the complete label and code 2 gives the booked label. Any other value,
     * including 1 and an unset 0, gives the cancelled label.
     */
    public int getBookStatusStrResId() {
        if (BOOK_STATUS_3_HO_COMPLETE == Status) {
            return R.string.hoa_record_book_status_3_ho_complete;
        } else if (BOOK_STATUS_2_BOOK_SUCC == Status) {
            return R.string.hoa_record_book_status_2_book_succ;
        } else {
            return R.string.hoa_record_book_status_1_cancel_book;
        }
    }

    /**
     * Combines the date part of BookDate with the hour and minute of StartTime into "yyyy-MM-dd
     * HH:mm". Both are parsed into the default time zone, so a string carrying another offset is
     * shifted before formatting.
     */
    public String getFoaDateTimeStr() {
        DateTime startDateTime = getStartDateTime();
        return String.format("%1$s %2$s",
                getHandoverHouseDateTime().toString("yyyy-MM-dd"),
                startDateTime.toString("HH:mm"));

    }

    public String getFoaDateStr() {
        return getHandoverHouseDateTime().toString("yyyy-MM-dd");
    }

    /**
     * Formats only the clock times, for example a 09:30 start and an 11:00 end give "09:30 -
     * 11:00". A null time is parsed by Joda as now, so it shows the current time.
     */
    public String getFoaTimeStr() {
        DateTime startDateTime = getStartDateTime();
        DateTime endDateTime = getEndDateTime();
        return String.format("%1$s - %2$s", startDateTime.toString("HH:mm"), endDateTime.toString("HH:mm"));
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
     * The paging start tag is the server time delivered with this booking.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return MalfunctionBookId;
    }

}
