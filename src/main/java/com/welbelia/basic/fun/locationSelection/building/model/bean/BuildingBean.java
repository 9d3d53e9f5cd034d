package com.welbelia.basic.fun.locationSelection.building.model.bean;

import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A building of the estate with its floors, as the server lists them. Building is the code that
 * requests filter by; BuildingName is what the spinners show.
 */
public class BuildingBean implements Serializable {
    private String Building;
    private String BuildingName;
    private ArrayList<FloorBean> FloorList;

    public BuildingBean(String building, String buildingName, ArrayList<FloorBean> floorList) {
        Building = building;
        BuildingName = buildingName;
        FloorList = floorList;
    }

    public String getBuilding() {
        return Building;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public ArrayList<FloorBean> getFloorList() {
        return FloorList;
    }

    public void setFloorList(ArrayList<FloorBean> floorList) {
        FloorList = floorList;
    }
}
