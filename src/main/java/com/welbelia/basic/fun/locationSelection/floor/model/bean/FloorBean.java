/*
 * Holds one floor's code, its shown name and the units on it; FloorListPresenter hands this unit
 * list to the unit presenter when the floor is selected.
 */
package com.welbelia.basic.fun.locationSelection.floor.model.bean;

import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A floor of a building with its units. Floor is the code, FloorName the shown name.
 */
public class FloorBean implements Serializable {
    private String Floor;
    private String FloorName;
    private ArrayList<UnitBean> UnitList;

    public FloorBean(String floor, String floorName, ArrayList<UnitBean> unitList) {
        Floor = floor;
        FloorName = floorName;
        UnitList = unitList;
    }

    public String getFloor() {
        return Floor;
    }

    public String getFloorName() {
        return FloorName;
    }

    /**
     * May be null, because the constructor stores whatever it is given;
     * UnitListPresenter.updateUnitList treats null as an empty list.
     */
    public ArrayList<UnitBean> getUnitList() {
        return UnitList;
    }

    /**
     * Swaps only the reference, so a presenter that already holds the old list keeps it until this
     * floor is selected again.
     */
    public void setUnitList(ArrayList<UnitBean> unitList) {
        UnitList = unitList;
    }
}
