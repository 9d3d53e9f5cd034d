/*
 * Holds one floor as a paged business object: its id, name, building id, server sync time and list
 * of units. It also keeps a client-side page number and row number, which are set through the
 * PageBuzObj setters.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;

import java.util.ArrayList;

public class FloorBean implements PageBuzObj {
    /**
     * Returns a blank floor with every string and the unit list null and both counters zero, as a
     * starting point for adding a floor.
     */
    public static FloorBean newAdditionInstance(){
        return new FloorBean();
    }

    public FloorBean(){
    }

    private String BuildingId;
    private String Floor;
    private String FloorName;
    /**
     * 当前同步服务器端时间，作为分页获取数据的起始标志*/
    private String CurrentServerTime;
    private ArrayList<UnitBean> EQPositionUnitEntity;
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Floor";
    private int mPagination;
    private int mRowNumber;

    /**
     * The id goes into Floor, which getIdStr returns; the unit list is stored by reference, not
     * copied.
     */
    public FloorBean(String idStr,
                     String floorName,
                     ArrayList<UnitBean> unitBeans) {
        this.Floor = idStr;
        this.FloorName = floorName;
        this.EQPositionUnitEntity = unitBeans;
    }

    public String getFloor() {
        return Floor;
    }

    public String getFloorName() {
        return FloorName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    /**
     * Returns null on a bean made by the no-argument constructor, so callers should check before
     * iterating.
     */
    public ArrayList<UnitBean> getEQPositionUnitEntity() {
        return EQPositionUnitEntity;
    }

    public void setEQPositionUnitEntity(ArrayList<UnitBean> unitBeans) {
        EQPositionUnitEntity=unitBeans;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rn) {
        this.mRowNumber = rn;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return Floor;
    }
}
