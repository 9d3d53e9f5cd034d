/*
 * Holds one unit as the server returns it, plus two paging counters set through the PageBuzObj
 * setters. getIdStr returns the unit id and getStartTag returns the CurrentServerTime sent with
 * the unit.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

/**
 * A unit of a floor (EQPositionUnitEntity): its id, its name and the NFC tag set on it.
 */
public class UnitBean implements PageBuzObj, Serializable {
    private String Unit;
    private String UnitName;
    private String NFCTag;
    /**
     * Read back by getStartTag. The paged unit request sends its own start tag under this same
     * key.
     */
    private String CurrentServerTime;
    /**
     * Set only through setPagination and setRowNumber; no constructor here assigns them.
     */
    private int mPagination;
    private int mRowNumber;

    /**
     * Leaves every field null or 0 until they are filled from outside.
     */
    public UnitBean() {
    }

    /**
     * Sets only the id and name; NFCTag and CurrentServerTime stay null.
     */
    public UnitBean(String unit, String unitName) {
        Unit = unit;
        UnitName = unitName;
    }

    public String getUnit() {
        return Unit;
    }

    public String getUnitName() {
        return UnitName;
    }

    public String getNFCTag() {
        return NFCTag;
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
        return Unit;
    }
}
