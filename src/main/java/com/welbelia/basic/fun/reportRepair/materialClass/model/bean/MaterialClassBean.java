/*
 * A material class record as the server sends it, plus the row number and pagination kept through
 * the PageBuzObj setters. Gson fills the fields whose names match the JSON keys.
 */
package com.welbelia.basic.fun.reportRepair.materialClass.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

/**
 * 材料类型数据 (a material class the reporter picks for a malfunction)
 */
public class MaterialClassBean implements PageBuzObj, Serializable {
    /**
     * Id that newAdditionInstance puts on a class made on the device; an upload sends it as the
     * MaterialClassId.
     */
    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MaterialClass";

    private String MaterialClassId;
    private String Name;
    private String CurrentServerTime;
    private int mRowNumber;
    private int mPagination;

    public static MaterialClassBean newAdditionInstance() {
        MaterialClassBean bean = new MaterialClassBean();
        bean.MaterialClassId = ID_LOCAL_ADDITION;
        return bean;
    }

    public String getMaterialClassId() {
        return MaterialClassId;
    }

    public String getName() {
        return Name;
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
        // The record's server time serves as its start tag for paging.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return MaterialClassId;
    }
}
