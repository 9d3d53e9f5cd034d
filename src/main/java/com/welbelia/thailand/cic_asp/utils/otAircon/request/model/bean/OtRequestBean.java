/*
 * Gson fills the private fields by name from the server JSON, so each field name must match its
 * JSON key exactly, capitals included. Most getters hand back the raw strings. The Str and period
 * getters turn time strings into display text through dateTime and period, which parse them with
 * Joda's DateTime and format them in the default time zone. isActionTimeOut compares the applied
 * end with the current time.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean;

import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateBean;

import org.joda.time.DateTime;

/**
 * An OT air-con request: what the tenant applied for, the BSM's action (actual service time), the
 * building manager's charge and the tenant's signature.
 */
public class OtRequestBean {
    private String OtRequestId;
    private String FormNo;
    /**
     * Compared with OtReqStateBean.STATE_Acknowledged in isActionTimeOut; a missing key leaves it
     * 0.
     */
    private int Status;
    private String AddTime;
    private String BuildingName;
    private String CeilingHeight;
    private String CompanyName;
    private String UnitNo;
    private String Floor;
    private String StartTime;
    private String EndTime;
    private String FullName;
    private String Phone;
    private String Remarks;
    private String TimeOfReceipt;
    private String ByTechnician;
    private String ActualStartTime;
    private String ActualEndTime;
    private String ActualTotalServiceHour;
    private String BMSNote;
    private String BMSFirstName;
    private String RejectMessage;
    private String TotalServiceArea;
    private String HourlyCharge;
    private String MinimumHourlyCharge;
    private String TotalOTAirCharge;
    private String SignImage;

    /**
     * A null time gives an empty string. Any other value must parse as a Joda DateTime, or the
     * constructor throws, and the result takes the yyyy/MM/dd HH:mm form.
     */
    static String dateTime(String time) {
        return time == null ? "" : new DateTime(time).toString("yyyy/MM/dd HH:mm");
    }

    /**
     * A null start gives an empty string whatever the end is. Otherwise the result is the start's
     * full date and time, a dash, and only the end's hour and minute, with nothing after the dash
     * when the end is null.
     */
    static String period(String start, String end) {
        return start == null ? "" : dateTime(start) + " - " + (end == null ? "" : new DateTime(end).toString("HH:mm"));
    }

    public String getOtRequestId() {
        return OtRequestId;
    }

    public String getFormNo() {
        return FormNo;
    }

    public int getStatus() {
        return Status;
    }

    public String getAddTimeStr() {
        return dateTime(AddTime);
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public String getCeilingHeight() {
        return CeilingHeight;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getUnitNoAndFloor() {
        return UnitNo + ", " + Floor;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getDateHourPeriodStr() {
        return period(StartTime, EndTime);
    }

    public String getFullName() {
        return FullName;
    }

    public String getPhone() {
        return Phone;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getTimeOfReceiptStr() {
        return dateTime(TimeOfReceipt);
    }

    public String getByTechnician() {
        return ByTechnician;
    }

    public String getActualStartTime() {
        return ActualStartTime;
    }

    public String getActualEndTime() {
        return ActualEndTime;
    }

    public String getActualOtAirHourPeriod() {
        return period(ActualStartTime, ActualEndTime);
    }

    public String getActualTotalServiceHour() {
        return ActualTotalServiceHour;
    }

    public String getBMSNote() {
        return BMSNote;
    }

    public String getBMSFirstName() {
        return BMSFirstName;
    }

    public String getRejectMessage() {
        return RejectMessage;
    }

    public String getTotalServiceAreaStr() {
        return TotalServiceArea;
    }

    public String getHourlyCharge() {
        return HourlyCharge;
    }

    public String getMinimumHourlyChargeStr() {
        return MinimumHourlyCharge;
    }

    public String getTotalOTAirCharge() {
        return TotalOTAirCharge;
    }

    public String getSignImage() {
        return SignImage;
    }

    /** An acknowledged request whose service time has ended without the BSM's action. */
    public boolean isActionTimeOut() {
        // False unless the status is acknowledged and an end time is set; then true once that end
        // is before the current instant.
        return Status == OtReqStateBean.STATE_Acknowledged && EndTime != null && new DateTime(EndTime).isBeforeNow();
    }
}
