/*
 * Server values sit in the capitalised fields, which have no setters, so only a parser writing
 * fields directly fills them. mPagination and mRowNumber hold the paging position set through
 * PageBuzObj. getStartTag returns the server time sent with the item.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

/**
 * An equipment class as the server lists it; a project class (Type 1) also carries the key the
 * order is filed under and a remark.
 */
public class EquipmentClassBean implements PageBuzObj, Serializable {
    private long EIEquipmentClassId;
    private String Name;
    private String KeyName;
    private String KeyValue;
    private String Remark;
    private String CurrentServerTime;

    private int mPagination;
    private int mRowNumber;

    public long getEIEquipmentClassId() {
        return EIEquipmentClassId;
    }

    public String getName() {
        return Name;
    }

    public String getKeyName() {
        return KeyName;
    }

    public String getKeyValue() {
        return KeyValue;
    }

    public String getRemark() {
        return Remark;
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
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The numeric id becomes text, so 42 gives "42"; a bean whose id was never filled reports
        // "0".
        return String.valueOf(EIEquipmentClassId);
    }
}
