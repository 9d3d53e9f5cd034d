/*
 * Plain data holder for one inspection record, read only through getters. Apart from the two
 * constructors, nothing here writes the server fields, so they keep their defaults unless they are
 * filled by reflection. Through PageBuzObj it gives the paging code its id (the record id) and its
 * start tag (CurrentServerTime). It also gives two settable ints, pagination and row number, that
 * callers set.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQTaskRecordItemEntity;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQTaskRecordOperationTimeEntity;

import java.util.ArrayList;

/**
 * A finished inspection (its record): the task item's names and location, who checked it and when,
 * its record items and the follow-ups of its abnormal items.
 */
public class EquipmentTaskRecordBean implements PageBuzObj {
    private String EQTaskRecordId;
    private String EQEquipmentInfoId;
    private String IdFlag;
    private String Name;
    private String RefNo;
    private String Building;
    private String Floor;
    private String Unit;
    private String EQCycleName;
    private String EQProjectName;
    private String EQEquipmentName;
    private String StaffUserName;
    private String CheckTime;
    /**
     * Defaults to false when not filled.
     */
    private boolean ExistAbnormal;
    /**
     * Has no getter of its own and is exposed only through getStartTag.
     */
    private String CurrentServerTime;
    /**
     * Null unless filled. The getters return the stored list itself, so changes made through them
     * alter this bean.
     */
    private ArrayList<EQTaskRecordItemEntity> EQTaskRecordItemEntity;
    private ArrayList<EQTaskRecordOperationTimeEntity> EQTaskRecordOperationTimeEntity;

    /**
     * These are not server fields; they are set through the PageBuzObj setters and start at 0.
     */
    private int mPagination;
    private int mRowNumber;

    public EquipmentTaskRecordBean() {
    }

    /** A placeholder record with this id and name. */
    public EquipmentTaskRecordBean(String id, String name) {
        // Every other field stays null or false, so getStartTag returns null for such a record.
        EQTaskRecordId = id;
        Name = name;
    }

    public String getEQTaskRecordId() {
        return EQTaskRecordId;
    }

    public String getEQEquipmentInfoId() {
        return EQEquipmentInfoId;
    }

    public String getIdFlag() {
        return IdFlag;
    }

    public String getName() {
        return Name;
    }

    public String getRefNo() {
        return RefNo;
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

    public String getEQCycleName() {
        return EQCycleName;
    }

    public String getEQProjectName() {
        return EQProjectName;
    }

    public String getEQEquipmentName() {
        return EQEquipmentName;
    }

    public String getStaffUserName() {
        return StaffUserName;
    }

    public String getCheckTime() {
        return CheckTime;
    }

    public boolean isExistAbnormal() {
        return ExistAbnormal;
    }

    public ArrayList<EQTaskRecordItemEntity> getEQTaskRecordItemEntity() {
        return EQTaskRecordItemEntity;
    }

    public ArrayList<EQTaskRecordOperationTimeEntity> getEQTaskRecordOperationTimeEntity() {
        return EQTaskRecordOperationTimeEntity;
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

    @Override
    public String getStartTag() {
        // CurrentServerTime is the same key that the paged list request sends as its start tag.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The detail arg's getIdStr returns the same EQTaskRecordId, so a list item and its detail
        // match on it.
        return EQTaskRecordId;
    }
}
