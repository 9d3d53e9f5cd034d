/*
 * One floor data model, created at class load and shared by every caller.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.floor.model;

public class FloorDataManager {
    public static FloorDataModel sFloorDataModel = new FloorDataModel();
}
