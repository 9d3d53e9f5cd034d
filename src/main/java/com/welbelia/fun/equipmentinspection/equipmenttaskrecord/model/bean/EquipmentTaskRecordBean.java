package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class EquipmentTaskRecordBean implements PageBuzObj {
    private int pagination;
    private int rowNumber;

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
        return null;
    }

    @Override
    public String getIdStr() {
        return null;
    }
}
