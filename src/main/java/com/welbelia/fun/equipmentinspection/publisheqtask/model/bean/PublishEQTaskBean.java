/*
 * Holds one published task as the server returns it: ids, display strings and the time it was
 * added, plus two paging counters set through the PageBuzObj setters. getIdStr returns
 * PublishEQTaskId, and getStartTag returns the CurrentServerTime sent with the task. No
 * constructor or setter here fills the server fields.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

/**
 * A published inspection task: the equipment's name, its location, its cycle, the staff it is
 * assigned to and when it was published.
 */
public class PublishEQTaskBean implements PageBuzObj {
    private String PublishEQTaskId;
    /**
     * PointId is the only numeric server field. It reads 0 when the reply omits it.
     */
    private int PointId;
    private String Name;
    private String Building;
    private String Floor;
    private String Unit;
    private String EQCycleName;
    private String StaffUserName;
    private String AddTime;
    /**
     * Read back by getStartTag. The paged list request sends its own start tag under this same
     * key.
     */
    private String CurrentServerTime;

    /**
     * Set only through setPagination and setRowNumber.
     */
    private int mPagination;
    private int mRowNumber;

    public String getPublishEQTaskId() {
        return PublishEQTaskId;
    }

    public int getPointId() {
        return PointId;
    }

    public String getName() {
        return Name;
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

    public String getStaffUserName() {
        return StaffUserName;
    }

    public String getAddTime() {
        return AddTime;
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
        return PublishEQTaskId;
    }
}
