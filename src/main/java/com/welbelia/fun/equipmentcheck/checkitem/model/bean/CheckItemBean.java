/*
 * Server values sit in the capitalised fields, which have no setters, so only the two-argument
 * constructor or a parser writing fields directly can fill them. mPagination and mRowNumber hold
 * the paging position that list code sets through PageBuzObj.
 */
package com.welbelia.fun.equipmentcheck.checkitem.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

/**
 * A check item of an equipment, as the server lists it.
 */
public class CheckItemBean implements PageBuzObj, Serializable {
    private String CheckItemId;
    private long EIEquipmentId;
    private String Name;
    private String CurrentServerTime;

    private int mPagination;
    private int mRowNumber;

    public CheckItemBean() {
    }

    /**
     * Beans built here keep EIEquipmentId at 0 and CurrentServerTime at null.
     */
    public CheckItemBean(String checkItemId, String name) {
        CheckItemId = checkItemId;
        Name = name;
    }

    public String getCheckItemId() {
        return CheckItemId;
    }

    public long getEIEquipmentId() {
        return EIEquipmentId;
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
        // The server time sent with the item serves as the start tag; it is null on hand-built
        // beans.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return CheckItemId;
    }
}
