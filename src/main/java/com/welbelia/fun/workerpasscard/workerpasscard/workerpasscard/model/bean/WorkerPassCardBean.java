/*
 * Worker pass card record used for list, detail and editor screens, exposing server fields through
 * getters and setters and implementing PageBuzObj so paging code can read and write its position.
 * CurrentServerTime doubles as the paging start tag and WorkerPassCardId as the item id string.
 * The start and end time getters do not return the stored strings: they parse them with Joda-Time
 * and reformat them for display. A placeholder "addition" instance carries a fixed id and nothing
 * else.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

public class WorkerPassCardBean implements PageBuzObj {
    /**
     * Fixed id that marks a locally created placeholder bean rather than a record from the server;
     * compare ids against it to tell the two apart.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_WorkerPassCard";

    private String WorkerPassCardId;
    private String Name;
    private String AddTime;
    private String WorkerPassClassName;
    private String WorkerPassRecordId;
    private int AccessReasonId;
    private String AccessReasonName;
    private String WorkerPassClassKeyId;


    private int PassType;
    private int Status;
    private String Reason;
    private String StaffUserName;
    private String UserName;
    private String StartTime;
    private String EndTime;
    private int Gender;
    private String WorkPermitNumber;
    private String Company;
    private String BuildingList;
    private String Remark;




    /**
     * Only ever returned, never set here; getStartTag hands it to the paging code as the start
     * marker.
     */
    private String CurrentServerTime;

    /**
     * Paging state written through the PageBuzObj setters; it is not filled from the server
     * fields.
     */
    private int mPagination;
    private int mRowNumber;

    public String getWorkerPassRecordId() {
        return WorkerPassRecordId;
    }

    public void setWorkerPassRecordId(String workerPassRecordId) {
        WorkerPassRecordId = workerPassRecordId;
    }

    public int getPassType() {
        return PassType;
    }

    public void setPassType(int passType) {
        PassType = passType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getStaffUserName() {
        return StaffUserName;
    }

    public void setStaffUserName(String staffUserName) {
        StaffUserName = staffUserName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Parses the stored string with Joda's DateTime(Object) constructor and formats it as
     * year/month/day hour:minute, so an ISO value with seconds and an offset loses both on output.
     * A null StartTime is read by Joda as the current instant, and a string Joda cannot parse
     * throws IllegalArgumentException.
     */
    public String getStartTime() {
        DateTime endTime = new DateTime(StartTime);
        return endTime.toString("yyyy/MM/dd HH:mm");
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    /**
     * Same parsing and formatting as getStartTime, applied to EndTime, with the same null and
     * bad-format behaviour.
     */
    public String getEndTime() {
        DateTime endTime = new DateTime(EndTime);
        return endTime.toString("yyyy/MM/dd HH:mm");
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public String getWorkPermitNumber() {
        return WorkPermitNumber;
    }

    public void setWorkPermitNumber(String workPermitNumber) {
        WorkPermitNumber = workPermitNumber;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getBuildingList() {
        return BuildingList;
    }

    public void setBuildingList(String buildingList) {
        BuildingList = buildingList;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public WorkerPassCardBean() {
    }

    /**
     * Sets only the id and display name; every other field stays null or 0. The list presenter's
     * placeholder data uses this constructor.
     */
    public WorkerPassCardBean(String WorkerPassCardId, String workerCardName) {
        this.WorkerPassCardId = WorkerPassCardId;
        this.Name = workerCardName;
    }

    /**
     * Returns a bean whose id is ID_LOCAL_ADDITION. Every other field is null or 0.
     */
    public static WorkerPassCardBean newAdditionInstance() {
        return new WorkerPassCardBean(ID_LOCAL_ADDITION, null);
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getWorkerPassCardId() {
        return WorkerPassCardId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    /**
     * Paging start marker is the server time sent with the record, not any time field of the card
     * itself.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The paging item id is the card id, so two beans with the same WorkerPassCardId are the same
     * item to paging code.
     */
    @Override
    public String getIdStr() {
        return WorkerPassCardId;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getWorkerPassClassKeyId() {
        return WorkerPassClassKeyId;
    }

    public void setWorkerPassClassKeyId(String workerPassClassKeyId) {
        WorkerPassClassKeyId = workerPassClassKeyId;
    }

    public String getWorkerPassClassName() {
        return WorkerPassClassName;
    }

    public void setWorkerPassClassName(String workerPassClassName) {
        WorkerPassClassName = workerPassClassName;
    }

    public int getAccessReasonId() {
        return AccessReasonId;
    }

    public void setAccessReasonId(int accessReasonId) {
        AccessReasonId = accessReasonId;
    }

    public String getAccessReasonName() {
        return AccessReasonName;
    }

    public void setAccessReasonName(String accessReasonName) {
        AccessReasonName = accessReasonName;
    }
}
