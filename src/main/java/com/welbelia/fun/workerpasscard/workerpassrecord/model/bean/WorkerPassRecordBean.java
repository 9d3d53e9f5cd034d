/*
 * Holds one worker pass record for list and detail screens, and carries the paging bookkeeping
 * that PageBuzObj requires. Most fields are plain get/set pairs. The two time getters reformat the
 * stored strings rather than return them as stored. The record id and the current server time
 * double as the paging id and start tag.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

public class WorkerPassRecordBean implements PageBuzObj {

    /**
     * Marker id for a record that has been added locally rather than loaded.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_WorkerPassRecord";

    private String Name;
    private String WorkerPassRecordId;
    /**
     * Also returned by getStartTag, so it serves as the paging start tag as well as a display
     * value.
     */
    private String CurrentServerTime;

    private String AddTime;

    public String getAddTime()
    {
        return AddTime;
    }

    public void setAddTime(String addTime)
    {
        AddTime = addTime;
    }

    public void setCurrentServerTime(String currentServerTime)
    {
        CurrentServerTime = currentServerTime;
    }

    public void setWorkerPassRecordId(String workerPassRecordId)
    {
        WorkerPassRecordId = workerPassRecordId;
    }

    public int getPassType()
    {
        return PassType;
    }

    public void setPassType(int passType)
    {
        PassType = passType;
    }

    private int PassType;
    private int AccessReasonId;

    private String WorkerPassClassKeyId;
    private String WorkerPassClassName;

    public int getStatus()
    {
        return Status;
    }

    public void setStatus(int status)
    {
        Status = status;
    }

    private int Status;

    private String  AccessReasonName;
    private String Reason;
    private String StaffUserName;
    private String UserName;
    private String StartTime;
    private String EndTime;
    private String Gender;
    private String WorkPermitNumber;
    private String Company;
    private String BuildingList;

    public String getReason()
    {
        return Reason;
    }

    public void setReason(String reason)
    {
        Reason = reason;
    }

    public String getStaffUserName()
    {
        return StaffUserName;
    }

    public void setStaffUserName(String staffUserName)
    {
        StaffUserName = staffUserName;
    }

    public String getUserName()
    {
        return UserName;
    }

    public void setUserName(String userName)
    {
        UserName = userName;
    }

    /**
     * Parses the stored string with Joda's DateTime(Object) constructor and reformats it, so
     * getStartTime does not return what setStartTime stored. Joda treats a null value as the
     * current time, and a string it cannot parse makes the constructor throw
     * IllegalArgumentException.
     */
    public String getStartTime()
    {
        DateTime dateTime = new DateTime(StartTime);
        return dateTime.toString("yyyy/MM/dd HH:mm");
    }

    public void setStartTime(String startTime)
    {
        StartTime = startTime;
    }

    /**
     * Uses the same conversion as getStartTime: the raw EndTime string goes in and "yyyy/MM/dd
     * HH:mm" text comes out.
     */
    public String getEndTime()
    {
        DateTime dateTime = new DateTime(EndTime);
        return dateTime.toString("yyyy/MM/dd HH:mm");
    }

    public void setEndTime(String endTime)
    {
        EndTime = endTime;
    }

    public String getGender()
    {
        return Gender;
    }

    public void setGender(String gender)
    {
        Gender = gender;
    }

    public String getWorkPermitNumber()
    {
        return WorkPermitNumber;
    }

    public void setWorkPermitNumber(String workPermitNumber)
    {
        WorkPermitNumber = workPermitNumber;
    }

    public String getCompany()
    {
        return Company;
    }

    public void setCompany(String company)
    {
        Company = company;
    }

    public String getBuildingList()
    {
        return BuildingList;
    }

    public void setBuildingList(String buildingList)
    {
        BuildingList = buildingList;
    }

    public String getRemark()
    {
        return Remark;
    }

    public void setRemark(String remark)
    {
        Remark = remark;
    }

    private String Remark;

    public WorkerPassRecordBean() {

    }

    /**
     * Sets only the id and name and leaves every other field at its default. The list presenter
     * uses it to build placeholder records.
     */
    public WorkerPassRecordBean(String workerPassRecordId, String name) {
        WorkerPassRecordId = workerPassRecordId;
        Name = name;
    }

    /**
     * Creates a new WorkerPassRecordBean.
     * All fields are empty/null now
     */
    public static WorkerPassRecordBean newAdditionInstance() {
        return new WorkerPassRecordBean();
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getWorkerPassRecordId() {
        return WorkerPassRecordId;
    }


    /**
     * Paging state required by PageBuzObj. It is set through the overrides below and is not
     * derived from the record's own data.
     */
    private int mPagination;
    private int mRowNumber;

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
     * Returns the server time, not the record's start time, as the paging tag.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The record id serves as the string id that the paging layer uses.
     */
    @Override
    public String getIdStr() {
        return WorkerPassRecordId;
    }

    public String getWorkerPassClassKeyId()
    {
        return WorkerPassClassKeyId;
    }

    public void setWorkerPassClassKeyId(String workerPassClassKeyId)
    {
        WorkerPassClassKeyId = workerPassClassKeyId;
    }

    public String getWorkerPassClassName()
    {
        return WorkerPassClassName;
    }

    public void setWorkerPassClassName(String workerPassClassName)
    {
        WorkerPassClassName = workerPassClassName;
    }

    public int getAccessReasonId()
    {
        return AccessReasonId;
    }

    public void setAccessReasonId(int accessReasonId)
    {
        AccessReasonId = accessReasonId;
    }

    public String getAccessReasonName()
    {
        return AccessReasonName;
    }

    public void setAccessReasonName(String accessReasonName)
    {
        AccessReasonName = accessReasonName;
    }
}
