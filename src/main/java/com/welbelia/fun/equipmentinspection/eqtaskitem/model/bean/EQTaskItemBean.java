/*
 * Models one equipment inspection task item as the server returns it, together with the page row
 * and page number used for paged lists. The bean implements Parcelable so it can be passed between
 * Android components. Its progress methods count entries in one of two lists. If isUploaded() is
 * true they read the record items; otherwise they read the local equipment items. chooseObj8Status
 * then turns the resulting checked and total counts into whichever caller-supplied value fits the
 * state. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQEquipmentItemEntity;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQTaskRecordItemEntity;

import java.util.ArrayList;

/**
 * Field names start with a capital letter and reuse the names of the entity types. Inside this
 * class, a simple name such as EQTaskRecordItemEntity therefore refers to the field, not the type.
 */
public class EQTaskItemBean implements PageBuzObj, Parcelable {
    public static final String ID_LOCAL_ADDITION = "0";
    private String EQTaskItemId;
    private String Name;
    /**
     * Row and page position come through the PageBuzObj setters rather than from the server
     * fields, yet they are still written to the parcel.
     */
    private int mRowNumber;
    private int mPagination;
    /**
     * Also returned by getStartTag, so the server time doubles as the paging start marker.
     */
    private String CurrentServerTime;
    private String EQEquipmentInfoId;
    private String EQTaskRecordId;
    /**
     * Server field with no logic attached in this class beyond getter, setter and parcel copy.
     */
    private String IdFlag;
    private String EQCycleId;
    private String EQCycleName;
    private String EQProjectId;
    private String EQProjectName;
    private String EQEquipmentId;
    private String EQEquipmentName;
    private String RefNo;
    private String AssignStaffUserId;
    private String StaffUserName;
    private String CheckingTime;
    private String StartTime;
    private String CheckTime;
    private boolean ExistAbnormal;

    /**
     * Record items are read by the counting methods only when isUploaded() is true; a null list
     * counts as zero entries.
     */
    private ArrayList<EQTaskRecordItemEntity> EQTaskRecordItemEntity;
    /**
     * Equipment items are read by the counting methods only when isUploaded() is false; a null
     * list counts as zero entries.
     */
    private ArrayList<EQEquipmentItemEntity> EQEquipmentItemEntity;

    private String QRCodeStr;
    private String EstateId;
    private String BeginDate;
    private String Building;
    private String Floor;
    private String Unit;

    /**
     * The value 1, combined with a record id other than "0", is what isUploaded() treats as
     * uploaded.
     */
    private int IsFinished;
    /**
     * getTotalNum does not read this field; it counts list entries instead, so this value only
     * travels through the setter and the parcel.
     */
    private int TotalNum;
    private int IsAbnormalNum;


    public EQTaskItemBean() {
    }

    /**
     * Leaves every other field null, zero or false, so such a bean counts as not uploaded.
     */
    public EQTaskItemBean(String EQTaskItemId, String name) {
        this.EQTaskItemId = EQTaskItemId;
        Name = name;
    }

    /**
     * Returns a bean with all defaults; because IsFinished is 0, isUploaded() is false and the
     * counters fall back to the equipment list, which is null and so counts as 0.
     */
    public static EQTaskItemBean newAdditionInstance() {
        return new EQTaskItemBean();
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getEQTaskItemId() {
        return EQTaskItemId;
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
     * Paging uses the server time rather than an id as its start tag.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The task item id serves as the paging identity string.
     */
    @Override
    public String getIdStr() {
        return EQTaskItemId;
    }

    /**
     * Copies only the display fields listed below; ids, lists, counters and paging position of
     * this bean stay as they were.
     */
    public void copyField4ShowFromObj(EQTaskItemBean bean){
        EQCycleName = bean.EQCycleName;//周期名称
        EQProjectName = bean.EQProjectName;//项目名称
        EQEquipmentName = bean.EQEquipmentName;//设备名称
        StaffUserName = bean.StaffUserName;//员工用户名称
        StartTime = bean.StartTime;//开始时间
        BeginDate = bean.BeginDate;//计划时间
        StartTime = bean.StartTime;//任务开始时间
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getCheckTime() {
        return CheckTime;
    }

    public boolean isExistAbnormal() {
        return ExistAbnormal;
    }

    public ArrayList<EQEquipmentItemEntity> getEQEquipmentItemEntity() {
        return EQEquipmentItemEntity;
    }

    public ArrayList<EQTaskRecordItemEntity> getEQTaskRecordItemEntity() {
        return EQTaskRecordItemEntity;
    }

    public String getEQTaskRecordId() {
        return EQTaskRecordId;
    }

    public void setEQTaskRecordId(String EQTaskRecordId) {
        this.EQTaskRecordId = EQTaskRecordId;
    }

    public String getEQEquipmentInfoId() {
        return EQEquipmentInfoId;
    }

    public void setEQEquipmentInfoId(String EQEquipmentInfoId) {
        this.EQEquipmentInfoId = EQEquipmentInfoId;
    }

    public String getIdFlag() {
        return IdFlag;
    }

    public void setIdFlag(String idFlag) {
        IdFlag = idFlag;
    }

    public String getEQCycleId() {
        return EQCycleId;
    }

    public void setEQCycleId(String EQCycleId) {
        this.EQCycleId = EQCycleId;
    }

    public String getEQCycleName() {
        return EQCycleName;
    }

    public void setEQCycleName(String EQCycleName) {
        this.EQCycleName = EQCycleName;
    }

    public String getEQProjectId() {
        return EQProjectId;
    }

    public void setEQProjectId(String EQProjectId) {
        this.EQProjectId = EQProjectId;
    }

    public String getEQProjectName() {
        return EQProjectName;
    }

    public void setEQProjectName(String EQProjectName) {
        this.EQProjectName = EQProjectName;
    }

    public String getEQEquipmentId() {
        return EQEquipmentId;
    }

    public void setEQEquipmentId(String EQEquipmentId) {
        this.EQEquipmentId = EQEquipmentId;
    }

    public String getEQEquipmentName() {
        return EQEquipmentName;
    }

    public void setEQEquipmentName(String EQEquipmentName) {
        this.EQEquipmentName = EQEquipmentName;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String refNo) {
        RefNo = refNo;
    }

    public String getAssignStaffUserId() {
        return AssignStaffUserId;
    }

    public void setAssignStaffUserId(String assignStaffUserId) {
        AssignStaffUserId = assignStaffUserId;
    }

    public String getStaffUserName() {
        return StaffUserName;
    }

    public void setStaffUserName(String staffUserName) {
        StaffUserName = staffUserName;
    }

    public String getCheckingTime() {
        return CheckingTime;
    }

    public void setCheckingTime(String checkingTime) {
        CheckingTime = checkingTime;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public void setEQTaskItemId(String EQTaskItemId) {
        this.EQTaskItemId = EQTaskItemId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setCheckTime(String checkTime) {
        CheckTime = checkTime;
    }

    public void setExistAbnormal(boolean existAbnormal) {
        ExistAbnormal = existAbnormal;
    }

    public void setEQTaskRecordItemEntity(ArrayList<EQTaskRecordItemEntity> EQTaskRecordItemEntity) {
        this.EQTaskRecordItemEntity = EQTaskRecordItemEntity;
    }

    public void setEQEquipmentItemEntity(ArrayList<EQEquipmentItemEntity> EQEquipmentItemEntity) {
        this.EQEquipmentItemEntity = EQEquipmentItemEntity;
    }

    public String getQRCodeStr() {
        return QRCodeStr;
    }

    public void setQRCodeStr(String QRCodeStr) {
        this.QRCodeStr = QRCodeStr;
    }

    public String getEstateId() {
        return EstateId;
    }

    public void setEstateId(String estateId) {
        EstateId = estateId;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public int getIsFinished() {
        return IsFinished;
    }

    public void setIsFinished(int isFinished) {
        IsFinished = isFinished;
    }

    public void setTotalNum(int totalNum) {
        TotalNum = totalNum;
    }

    public void setIsAbnormalNum(int isAbnormalNum) {
        IsAbnormalNum = isAbnormalNum;
    }

    //----------以上是接口返回的字段信息-----------------

    public boolean isUploaded() {
        // Example: record id "57" with IsFinished 1 gives true, while record id "0" gives false
        // whatever IsFinished is. A null record id is not equal to "0", so null with IsFinished 1
        // also gives true.
        return !"0".equals(EQTaskRecordId)&&1==IsFinished;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here must match, in position and type, the read in the Parcel constructor below.
     * Adding a field means inserting it at the same spot in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.EQTaskItemId);
        dest.writeString(this.Name);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
        dest.writeString(this.EQEquipmentInfoId);
        dest.writeString(this.EQTaskRecordId);
        dest.writeString(this.IdFlag);
        dest.writeString(this.EQCycleId);
        dest.writeString(this.EQCycleName);
        dest.writeString(this.EQProjectId);
        dest.writeString(this.EQProjectName);
        dest.writeString(this.EQEquipmentId);
        dest.writeString(this.EQEquipmentName);
        dest.writeString(this.RefNo);
        dest.writeString(this.AssignStaffUserId);
        dest.writeString(this.StaffUserName);
        dest.writeString(this.CheckingTime);
        dest.writeString(this.StartTime);
        dest.writeString(this.CheckTime);
        // Parcel has no boolean writer here, so the flag is stored as byte 1 or 0 and read back as
        // "not zero".
        dest.writeByte(this.ExistAbnormal ? (byte) 1 : (byte) 0);
        // Parcel's typed-list writer marks a null list specially, and createTypedArrayList then
        // gives back null rather than an empty list, so null survives the round trip.
        dest.writeTypedList(this.EQTaskRecordItemEntity);
        dest.writeTypedList(this.EQEquipmentItemEntity);
        dest.writeString(this.QRCodeStr);
        dest.writeString(this.EstateId);
        dest.writeString(this.BeginDate);
        dest.writeString(this.Building);
        dest.writeString(this.Floor);
        dest.writeString(this.Unit);
        dest.writeInt(this.IsFinished);
        dest.writeInt(this.TotalNum);
        dest.writeInt(this.IsAbnormalNum);
    }

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch would shift every later field.
     */
    protected EQTaskItemBean(Parcel in) {
        this.EQTaskItemId = in.readString();
        this.Name = in.readString();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
        this.EQEquipmentInfoId = in.readString();
        this.EQTaskRecordId = in.readString();
        this.IdFlag = in.readString();
        this.EQCycleId = in.readString();
        this.EQCycleName = in.readString();
        this.EQProjectId = in.readString();
        this.EQProjectName = in.readString();
        this.EQEquipmentId = in.readString();
        this.EQEquipmentName = in.readString();
        this.RefNo = in.readString();
        this.AssignStaffUserId = in.readString();
        this.StaffUserName = in.readString();
        this.CheckingTime = in.readString();
        this.StartTime = in.readString();
        this.CheckTime = in.readString();
        this.ExistAbnormal = in.readByte() != 0;
        // The type is fully qualified because the simple name would resolve to the field of the
        // same name, not to the entity class.
        this.EQTaskRecordItemEntity = in.createTypedArrayList(com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQTaskRecordItemEntity.CREATOR);
        this.EQEquipmentItemEntity = in.createTypedArrayList(com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQEquipmentItemEntity.CREATOR);
        this.QRCodeStr = in.readString();
        this.EstateId = in.readString();
        this.BeginDate = in.readString();
        this.Building = in.readString();
        this.Floor = in.readString();
        this.Unit = in.readString();
        this.IsFinished = in.readInt();
        this.TotalNum = in.readInt();
        this.IsAbnormalNum = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild beans and arrays from a Parcel.
     */
    public static final Creator<EQTaskItemBean> CREATOR = new Creator<EQTaskItemBean>() {
        @Override
        public EQTaskItemBean createFromParcel(Parcel source) {
            return new EQTaskItemBean(source);
        }

        @Override
        public EQTaskItemBean[] newArray(int size) {
            return new EQTaskItemBean[size];
        }
    };

    /**
     * For uploaded tasks, counts record items flagged abnormal. For local tasks, an equipment item
     * counts only if it is both abnormal and complete. Example: local items (abnormal, complete),
     * (abnormal, incomplete), (normal, complete) give 1.
     */
    public long getAbnormalNum(){
        if(isUploaded()){
            //上传的状态（记录项）
            if(null==EQTaskRecordItemEntity){
                return 0;
            }
            long num = 0;
            for (EQTaskRecordItemEntity entity : EQTaskRecordItemEntity) {
                if(entity.isAbnormal()){
                    num++;
                }
            }
            return num;
        }else {
            //本地状态（设备项）
            if(null==EQEquipmentItemEntity){
                return 0;
            }
            long num = 0;
            for (EQEquipmentItemEntity entity : EQEquipmentItemEntity) {
                if(entity.isAbnormal()&&entity.isComplete()){
                    num++;
                }
            }
            return num;
        }
    }

    /**
     * For uploaded tasks, every record item counts as checked, so this equals the record list
     * size. For local tasks, only equipment items reporting complete are counted.
     */
    public long getCheckedNum(){
        if(isUploaded()){
            //上传的状态（记录项）
            if(null==EQTaskRecordItemEntity){
                return 0;
            }
            return EQTaskRecordItemEntity.size();
        }else {
            //本地状态（设备项）
            if(null==EQEquipmentItemEntity){
                return 0;
            }
            long num = 0;
            for (EQEquipmentItemEntity entity : EQEquipmentItemEntity) {
                if(entity.isComplete()){
                    num++;
                }
            }
            return num;
        }
    }

    /**
     * Computed from whichever list isUploaded() selects, so a local task's total is the number of
     * equipment items, complete or not.
     */
    public int getTotalNum(){
        if(isUploaded()){
            //上传的状态（记录项）
            if(null==EQTaskRecordItemEntity){
                return 0;
            }
            return EQTaskRecordItemEntity.size();
        }else {
            //本地状态（设备项）
            if(null==EQEquipmentItemEntity){
                return 0;
            }
            return EQEquipmentItemEntity.size();
        }
    }

    /**
     * An uploaded task returns aUploadedTaskValue without counting. Otherwise, with 5 equipment
     * items: 0 complete gives aNullValue, 3 gives aPartiallyValue, 5 gives aFullValue. A task with
     * no items has 0 checked, so it returns aNullValue before the equality test is reached.
     */
    public <R> R chooseObj8Status(R aNullValue, R aPartiallyValue, R aFullValue,
                                  R aUploadedTaskValue) {
        if(isUploaded()){
            //上传的状态（记录项）
            return aUploadedTaskValue;
        }
        int aTotal = getTotalNum();
        long aChecked = getCheckedNum();
        if (aChecked == 0) {
            return aNullValue;
        } else if (aChecked == aTotal) {
            return aFullValue;
        } else {
            return aPartiallyValue;
        }
    }

    /**
     * True only for a local task with at least one complete equipment item, partial or full. Both
     * the uploaded and the nothing-checked cases give false.
     */
    public Boolean isStatusWithCache() {
        return chooseObj8Status(false, true, true, false);
    }
}
