/*
 * A server row mapped to a bean that is also a PageBuzObj, so paged lists can record its page and
 * row number on it. Its id string comes from PointId and its start tag from CurrentServerTime.
 */
package com.welbelia.fun.equipmentinspection.equipmenttype.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

/**
 * One option of the inspection task form: its PointId and its Name.
 */
public class EquipmentTypeBean implements PageBuzObj {
    private int PointId;
    private String Name;
    private String CurrentServerTime;
    private int pagination;
    private int rowNumber;

    public EquipmentTypeBean() {
    }

    /** A placeholder option with this id and name. */
    public EquipmentTypeBean(String id, String name) {
        // parseInt fails on a null or non-numeric id: "12" gives 12, while "a1" throws
        // NumberFormatException.
        PointId = Integer.parseInt(id);
        Name = name;
    }

    public int getPointId() {
        return PointId;
    }

    public String getName() {
        return Name;
    }

    @Override
    public int getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.pagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return rowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        // The start tag used for paging is the CurrentServerTime value that came with this row,
        // and it is null on a bean built locally.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // PointId 7 gives "7"; a bean made with the no-argument constructor gives "0".
        return String.valueOf(PointId);
    }
}
