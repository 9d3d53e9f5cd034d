/*
 * One building data model, created at class load and shared by every caller.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.building.model;

public class BuildingDataManager {
    public static BuildingDataModel sBuildingDataModel = new BuildingDataModel();
}
