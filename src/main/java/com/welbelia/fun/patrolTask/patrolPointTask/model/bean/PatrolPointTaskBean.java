/*
 * Holds one patrol point within a patrol task, filled by the data model's default Gson from server
 * JSON, so JSON keys must match these field names exactly. The m-prefixed fields are client-side
 * state for paging and display that the server JSON does not set under those names. Work status is
 * read through chooseObj8Status, which maps the three known codes and treats any other value as
 * untreated. As a PageBuzObj it gives its paging identity from PatrolRouteInPointId and
 * CurrentServerTime.
 */
package com.welbelia.fun.patrolTask.patrolPointTask.model.bean;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class PatrolPointTaskBean implements PageBuzObj, Serializable {

    /**
     * These are the only codes chooseObj8Status distinguishes; any other stored value behaves like
     * WORK_STATUS_untreated.
     */
    public static final int WORK_STATUS_untreated = 0;//未处理
    public static final int WORK_STATUS_processed_normal = 1;//处理正常
    public static final int WORK_STATUS_processed_exception  = 2;//处理异常

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_PatrolPointTask";

    private String PatrolRouteInPointId;
    private String PatrolRouteInAreaId;
    private String PatrolPointId;
    private String Name;
    private String NFCTag;
    /**
     * -1 marks a point that is not part of an ordered sequence, as tested by isPointTaskInOrder;
     * any other value, including 0, counts as in order.
     */
    private long OrderIndex;
    private int WorkStatus;
    private String LocationImage;
    private String Remark;
    private long ArriveTime;
    private String DoneTime;
    private String CurrentServerTime;
    private String MissionContentStr;
    private String ExceptionRemark;
    private ArrayList<PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean> PatrolTaskWorkRecordImage;
    private String PatrolTaskId;

    //local
    private int mPagination;
    private int mRowNumber;
    private String mPatrolPointFullLocation;
    private String mPatrolRangeName;
    private String mMissionContentText4Show;
    private boolean mWorkStatusFromLocal;

    private DateTime mCheckTime;//return value 为签到时获取

    public PatrolPointTaskBean() {
    }

    /**
     * All other fields keep their defaults, so a point built here starts untreated with OrderIndex
     * 0.
     */
    public PatrolPointTaskBean(String patrolRouteInPointId, String name, String NFCTag) {
        PatrolRouteInPointId = patrolRouteInPointId;
        Name = name;
        this.NFCTag = NFCTag;
    }

    /**
     * The task id is the route-in-point id, the same value getIdStr reports to the paging cache.
     */
    public String getPatrolPointTaskId() {
        return PatrolRouteInPointId;
    }

    public String getPatrolRouteInPointId() {
        return PatrolRouteInPointId;
    }

    public String getPatrolRouteInAreaId() {
        return PatrolRouteInAreaId;
    }

    public String getPatrolPointId() {
        return PatrolPointId;
    }

    public String getPatrolPointName() {
        return Name;
    }

    public void setPatrolPointFullLocation(String patrolPointFullLocation) {
        mPatrolPointFullLocation = patrolPointFullLocation;
    }

    public void setPatrolRangeName(String patrolRangeName) {
        mPatrolRangeName = patrolRangeName;
    }

    /**
     * Exact, case-sensitive comparison; a null scanned tag is never right, and a null stored
     * NFCTag rejects every non-null tag.
     */
    public boolean isNFCTagRight(String latestTag) {
        return latestTag != null && latestTag.equals(NFCTag);
    }

    public String getNFCTag() {
        return NFCTag;
    }

    public String getLocationImage() {
        return LocationImage;
    }

    public String getRemark() {
        return Remark;
    }

    public DateTime getDoneTime() {
        // Joda parses the string as an ISO instant; a null DoneTime gives the current time rather
        // than null, and a malformed string throws IllegalArgumentException.
        return new DateTime(DoneTime);
    }

    public DateTime getCurrentServerTime() {
        return new DateTime(CurrentServerTime);
    }

    public long getOrderIndex() {
        return OrderIndex;
    }

    public boolean isPointTaskInOrder() {
        return OrderIndex != -1;
    }

    public long getWorkStatus() {
        return WorkStatus;
    }

    public boolean isHasExecuted(){
        return WorkStatus != WORK_STATUS_untreated;
    }

    /**
     * The literal "N/A" counts as absent. For example, Remark "N/A" with LocationImage "a.jpg"
     * gives true because of the image, while both "N/A" give false.
     */
    public boolean isNeedRemarkWarn() {
        boolean hasRemark = (!TextUtils.isEmpty(Remark) && !"N/A".equals(Remark));
        boolean hasImage = (!TextUtils.isEmpty(LocationImage) && !"N/A".equals(LocationImage));
        return hasRemark || hasImage;
    }

    public void setPatrolTaskId(String patrolTaskId) {
        PatrolTaskId = patrolTaskId;
    }

    public String getPatrolTaskId() {
        return PatrolTaskId;
    }

    public void setCheckTime(DateTime checkTime) {
        mCheckTime = checkTime;
    }

    public boolean isCheckedInLocalDb(){
        // Depends on the static local data model in PatrolTaskDataManager being initialised before
        // this is called.
        return PatrolTaskDataManager.sPatrolTaskLocalDataModel.isPointTaskCheckedInLocalDb(this);
    }

    public String getMissionContentStr() {
        return MissionContentStr;
    }

    public void setMissionContentStr(String missionContentStr) {
        MissionContentStr = missionContentStr;
    }

    public long getArriveTime() {
        return ArriveTime;
    }

    //========================================PageBuzObj====================================//
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination  = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        // Uses the server time string as the paging start tag, so beans parsed without
        // CurrentServerTime give null here.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return PatrolRouteInPointId;
    }

    public static PatrolPointTaskBean newAdditionInstance() {
        return new PatrolPointTaskBean();
    }

    public String getRangePointLocation() {
        // Neither part is null-checked, so an unset range name produces text such as "null,Gate
        // A".
        return mPatrolRangeName + "," + Name;
    }

    public String getPatrolPointFullLocation() {
        // An explicitly set full location wins; otherwise it falls back to the same range-and-name
        // text as getRangePointLocation.
        if (mPatrolPointFullLocation != null) {
            return mPatrolPointFullLocation;
        }
        return mPatrolRangeName + "," + Name;
    }

    public String getPatrolRangeName() {
        return mPatrolRangeName;
    }

    public void setWorkStatus(int workStatus) {
        WorkStatus = workStatus;
    }

    public static <T> T chooseObj8Status(PatrolPointTaskBean patrolPointTaskBean, T resultForStatusUntreated,
                                         T resultForStatusProcessedNormal, T resultForStatusProcessedException){
        // The default label shares the untreated branch, so an unknown status such as 5 returns
        // resultForStatusUntreated.
        switch (patrolPointTaskBean.WorkStatus) {
            default:
            case PatrolPointTaskBean.WORK_STATUS_untreated:
                return resultForStatusUntreated;
            case PatrolPointTaskBean.WORK_STATUS_processed_normal:
                return resultForStatusProcessedNormal;
            case PatrolPointTaskBean.WORK_STATUS_processed_exception:
                return resultForStatusProcessedException;
        }
    }

    public String getExceptionRemark() {
        return ExceptionRemark;
    }

    public void setExceptionRemark(String exceptionRemark) {
        ExceptionRemark = exceptionRemark;
    }

    public String getMissionContentText4Show() {
        return mMissionContentText4Show;
    }

    public void setMissionContentText4Show(String missionContentText4Show) {
        mMissionContentText4Show = missionContentText4Show;
    }

    /**
     * True for status 0 or any unknown code, false for both processed codes.
     */
    public Boolean isInUntreatedState(){
       return chooseObj8Status(
               this,
               true,
               false,
               false
        );
    }

    public void setWorkStatusFromLocal(boolean workStatusFromLocal) {
        mWorkStatusFromLocal = workStatusFromLocal;
    }

    public boolean isWorkStatusFromLocal() {
        return mWorkStatusFromLocal;
    }

    /**
     * Only WORK_STATUS_processed_exception (2) counts as skipped; a normally processed point is
     * not.
     */
    public boolean isSkip(){
        return chooseObj8Status(
                this,
                false,
                false,
                true
        );
    }

    public ArrayList<PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean> getPatrolTaskWorkRecordImage() {
        return PatrolTaskWorkRecordImage;
    }

}
