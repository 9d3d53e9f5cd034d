package com.welbelia.fun.equipmentcheck.state.model;

/**
 * Holds the one equipment check state data model the presenters share.
 */
public class EquipmentCheckStateDataManager {
    public static EquipmentCheckStateDataModel sEquipmentCheckStateDataModel = new EquipmentCheckStateDataModel();
}
