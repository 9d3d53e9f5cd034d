package com.welbelia.fun.equipmentinspection.equipmenttaskstate.model;

/**
 * Holds the one task state data model the presenters share.
 */
public class EquipmentTaskStateDataManager {
    public static EquipmentTaskStateDataModel sEquipmentCheckStateDataModel = new EquipmentTaskStateDataModel();
}
