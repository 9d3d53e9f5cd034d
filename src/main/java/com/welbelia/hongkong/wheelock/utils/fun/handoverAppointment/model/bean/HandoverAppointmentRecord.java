/*
 * Holds one handover appointment booking, with its dates and times kept as raw strings and parsed
 * into Joda DateTime only when a display string is needed. The numeric booking status, handover
 * status, book type and cancel type codes are turned into Android string resource ids by the
 * StrResId methods, and each of these falls back to a default label for codes it does not match.
 * The PageBuzObj methods keep the paging position and return CurrentServerTime as the start tag.
 * The HoaOwnerInfoCacheObjInterface methods return the same owner, authorisation, parking and
 * shuttle fields under that interface's names, so code written against that interface can read a
 * record directly.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.wheelock.utils.R;

import java.io.Serializable;

import org.joda.time.DateTime;

public class HandoverAppointmentRecord implements PageBuzObj, Serializable, HoaOwnerInfoCacheObjInterface {
    /**
     * Booking status codes held in Status and read by getBookStatusStrResId.
     */
    public final static long BOOK_STATUS_1_CANCEL = 1;
    public final static long BOOK_STATUS_2_BOOK_SUCC = 2;
    public final static long BOOK_STATUS_3_HO_COMPLETE = 3;
    /**
     * Handover progress codes held in HandoverStatus and read by getHandoverStatusStrResId.
     */
    public final static long HAND_OVER_STATUS_1_NOT_ARRIVE = 1;
    public final static long HAND_OVER_STATUS_2_ON_GOING = 2;
    public final static long HAND_OVER_STATUS_3_COMPLETE = 3;
    /**
     * Values for CancelType; only 1 selects the app label, and every other value, including 0 for
     * an unset field, selects the staff label.
     */
    public final static int CANCEL_TYPE_1_APP = 1;
    public final static int CANCEL_TYPE_2_STAFF = 2;
    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION" + "_ID_Repair";
    String HandoverHouseRecordId;
    String HandoverHouseId;
    String HandoverHouseDate;
    String StartTime;
    String EndTime;
    String NameOfOwner;
    String ContactTel1;
    String ContactEmail1;
    String BookTime;
    String CancelTime;
    long BookType;
    String ContactTel2;
    String ContactEmail2;
    String Remark;
    long Status;
    long HandoverStatus;
    boolean EmpowerOthers;
    String EmpowerName;
    String EmpowerID;
    String EmpowerTel;
    String EmpowerEmail;
    boolean FreeParkingSpace;
    String LicensePlate;
    boolean FeederVehicle;
    String Address;
    String ArrivalTime;
    long Quantity;
    String BookStaff;
    String ReceptionStaff;
    String HandoverStaff;

    /**
     * Returned both by getCurrentServerTime and, as the paging marker, by getStartTag.
     */
    private String CurrentServerTime;
    /**
     * Paging position written by the list code through the PageBuzObj setters; it is not part of
     * the appointment data itself.
     */
    private int mPagination;
    private int mRowNumber;

    int CancelType;
    String DoneTime;
    String CancelStaff;
    String Floor;
    String Unit;
    String Building;
    String OwnerArrivalTime;
    private int WaitingTime;
    int EstimatedAttendance;
    String SigningDate;
    private int GlassProtectionRS;
    private int HandoverFeederVehicleId;

    boolean HasOtherUnit;
    String OtherUnitRemark;

    /**
     * Values for BookType, read by getBookTypeStrResId.
     */
    public final static long BOOK_TYPE_1_APP = 1;
    public final static long BOOK_TYPE_2_BACKEND = 2;
    public final static long BOOK_TYPE_3_TEL = 3;
    String ResidentCard;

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

    public String getDoneTime() {
        return DoneTime;
    }

    public String getCancelTime() {
        return CancelTime;
    }

    public int getCancelType() {
        return CancelType;
    }

    public String getOwnerArrivalTime() {
        return OwnerArrivalTime;
    }

    public int getCancelTypeStrResId() {
        if (CANCEL_TYPE_1_APP == CancelType) {
            return R.string.hoa_record_detail_cancel_type_1_app;
        } else {
            return R.string.hoa_record_detail_cancel_type_2_clerk;
        }
    }

    public String getCancelStaff() {
        return CancelStaff;
    }

    public String getHandoverHouseRecordId() {
        return HandoverHouseRecordId;
    }

    public String getHandoverHouseId() {
        return HandoverHouseId;
    }

    public String getHandoverHouseDate() {
        return HandoverHouseDate;
    }

    /**
     * Parses HandoverHouseDate with Joda's string constructor, which expects ISO-8601 text; a new
     * object is built on every call, so callers that need the value repeatedly should keep the
     * result.
     */
    public DateTime getHandoverHouseDateTime() {
        return new DateTime(HandoverHouseDate);
    }

    /**
     * Same parsing as getHandoverHouseDateTime, applied to StartTime.
     */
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

    public String getBookTime() {
        return BookTime;
    }

    public long getBookType() {
        return BookType;
    }

    /**
     * BOOK_TYPE_3_TEL and BOOK_TYPE_2_BACKEND both return the backend label; every other code,
     * including 1 and an unset 0, returns the app label.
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

    public String getRemark() {
        return Remark;
    }

    public long getStatus() {
        return Status;
    }

    /**
     * Checks the completed and booked codes first, so any other Status value, not only 1, is
     * reported as a cancelled booking.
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

    public long getHandoverStatus() {
        return HandoverStatus;
    }

    /**
     * Checks the not-arrived and on-going codes, so every unmatched HandoverStatus value is shown
     * as completed.
     */
    public int getHandoverStatusStrResId() {
        if (HAND_OVER_STATUS_1_NOT_ARRIVE == HandoverStatus) {
            return R.string.hoa_record_handover_status_1_not_arrive;
        } else if (HAND_OVER_STATUS_2_ON_GOING == HandoverStatus) {
            return R.string.hoa_record_handover_status_2_on_going;
        } else {
            return R.string.hoa_record_handover_status_3_completed;
        }
    }

    public boolean isEmpowerOthers() {
        return EmpowerOthers;
    }

    public String getEmpowerName() {
        return EmpowerName;
    }

    public String getEmpowerID() {
        return EmpowerID;
    }

    public String getEmpowerTel() {
        return EmpowerTel;
    }

    public String getEmpowerEmail() {
        return EmpowerEmail;
    }

    public boolean isFreeParkingSpace() {
        return FreeParkingSpace;
    }

    public String getLicensePlate() {
        return LicensePlate;
    }

    public boolean isFeederVehicle() {
        return FeederVehicle;
    }

    public String getAddress() {
        return Address;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public long getQuantity() {
        return Quantity;
    }

    public String getBookStaff() {
        return BookStaff;
    }

    public String getReceptionStaff() {
        return ReceptionStaff;
    }

    public String getHandoverStaff() {
        return HandoverStaff;
    }

    /**
     * Takes the date from HandoverHouseDate and the clock time from StartTime, formats them as
     * yyyy-MM-dd and HH:mm, and joins them with one space, so the date part inside StartTime is
     * ignored.
     */
    public String getHoaDateTimeStr() {
        DateTime lDateTime = getStartDateTime();
        return String.format("%1$s %2$s"
                , getHandoverHouseDateTime().toString("yyyy-MM-dd")
                , lDateTime.toString("HH:mm")
        );
    }

    /**
     * Uses slashes as separators, unlike the dashes in getHoaDateTimeStr.
     */
    public String getHoaDateStr() {
        DateTime lDateTime = getHandoverHouseDateTime();
        return lDateTime.toString("yyyy/MM/dd");
    }

    /**
     * The one-argument format only wraps the HH:mm text, so the result is the same as
     * startDateTime.toString("HH:mm").
     */
    public String getHoaTimeStr() {
        DateTime startDateTime = getStartDateTime();
        return String.format("%1$s", startDateTime.toString("HH:mm"));
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    @Override
    public String getAuthEmail() {
        return null;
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
     * The server time delivered with the record is used as the marker when the next page is
     * requested.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The booking record id, not HandoverHouseId, identifies this object in paged lists.
     */
    @Override
    public String getIdStr() {
        return HandoverHouseRecordId;
    }

    /**
     * The interface getters from here on return the same fields as the plain getters above under
     * the interface's names; for example, getTel1 reads ContactTel1 and getAuthIdCard reads
     * EmpowerID.
     */
    @Override
    public String getOwnerName() {
        return NameOfOwner;
    }

    @Override
    public String getTel1() {
        return ContactTel1;
    }

    @Override
    public String getTel2() {
        return ContactTel2;
    }

    @Override
    public String getEmail1() {
        return ContactEmail1;
    }

    @Override
    public String getEmail2() {
        return ContactEmail2;
    }

    @Override
    public boolean isAuthOther() {
        return EmpowerOthers;
    }

    @Override
    public String getAuthName() {
        return EmpowerName;
    }

    @Override
    public String getAuthIdCard() {
        return EmpowerID;
    }

    @Override
    public String getAuthTel() {
        return EmpowerTel;
    }

    @Override
    public boolean isNeedFreePark() {
        return FreeParkingSpace;
    }

    @Override
    public String getFreeParkCarNo() {
        return LicensePlate;
    }

    @Override
    public boolean isNeedShuttleBus() {
        return FeederVehicle;
    }

    @Override
    public String getShuttleBusAddress() {
        return Address;
    }

    @Override
    public String getShuttleBusArrivalTime() {
        return ArrivalTime;
    }

    /**
     * Quantity holds the shuttle passenger count.
     */
    @Override
    public long getShuttleBusPeopleCnt() {
        return Quantity;
    }

    @Override
    public String getComment() {
        return Remark;
    }

    /**
     * The glass removal choice is stored in GlassProtectionRS.
     */
    @Override
    public int getRemovalOfGlassesWay() {
        return GlassProtectionRS;
    }

    @Override
    public int getHandoverFeederVehicleId() {
        return HandoverFeederVehicleId;
    }

    public int getWaitingTime() {
        return WaitingTime;
    }

    @Override
    public int getEstimatedAttendance() {
        return EstimatedAttendance;
    }

    /**
     * Among the interface methods, only estimated attendance, signing date and the other-unit
     * fields can be changed after the record is built.
     */
    @Override
    public void setEstimatedAttendance(int estimatedAttendance) {
        EstimatedAttendance = estimatedAttendance;
    }

    @Override
    public String getSigningDate() {
        return SigningDate;
    }

    @Override
    public void setSigningDate(String signingDate) {
        SigningDate = signingDate;
    }

    @Override
    public boolean isHasOtherUnit() {
        return HasOtherUnit;
    }

    @Override
    public void setHasOtherUnit(boolean hasOtherUnit) {
        HasOtherUnit = hasOtherUnit;
    }

    @Override
    public String getOtherUnitRemark() {
        return OtherUnitRemark;
    }

    @Override
    public void setOtherUnitRemark(String otherUnitRemark) {
        OtherUnitRemark = otherUnitRemark;
    }
}
