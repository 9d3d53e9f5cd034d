/*
 * Holds one building's code, name and floor list, plus a server time string, for the building
 * selection screens. Through PageBuzObj it gives paging code the building code as its id and the
 * server time as its start tag, and it stores the pagination and row values that code sets.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.building.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.FloorBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BuildingBean implements PageBuzObj, Serializable {

    /**
     * Building code given to a building created on the device by newAdditionInstance, so it can be
     * told apart from buildings loaded from the server.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Building";
    //楼号编号
    private String Building;
    //楼号名称
    private String BuildingName;
    //楼层
    private ArrayList<FloorBean> EQPositionFloorEntity;
    //数据的生成时间
    private String CurrentServerTime;
    /**
     * Paging values are only stored and returned here; nothing in this class reads them.
     */
    private int mPagination;
    private int mRowNumber;

    public BuildingBean() {
    }

    /**
     * The floor list is kept by reference, so changes made to that list later also show in this
     * bean.
     */
    public BuildingBean(String building, String buildingName, ArrayList<FloorBean> eqPositionFloorEntity) {
        Building = building;
        BuildingName = buildingName;
        EQPositionFloorEntity = eqPositionFloorEntity;
    }

    public String getBuilding() {
        return Building;
    }


    public String getBuildingName() {
        return BuildingName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public ArrayList<FloorBean> getEQPositionFloorEntity() {
        return EQPositionFloorEntity;
    }

    public void setEQPositionFloorEntity(ArrayList<FloorBean> EQPositionFloorEntity) {
        this.EQPositionFloorEntity = EQPositionFloorEntity;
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
     * The start tag is the server time string, which is null unless set outside the constructors
     * shown.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * The id used for paging is the building code.
     */
    @Override
    public String getIdStr() {
        return Building;
    }

    public static BuildingBean newAdditionInstance(){
        // Returns a bean whose building code is ID_LOCAL_ADDITION; every other field is null or zero.
        return new BuildingBean(ID_LOCAL_ADDITION, null, null);
    }
}
