/*
 * Holds one static UnitDataModel shared by all callers, and forwards destroyAllCache to that
 * model.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.unit.model;

public class UnitDataManager {
    public static UnitDataModel sUnitDataModel = new UnitDataModel();

    public static void destroyAllCache() {
        sUnitDataModel.destroyAllCache();
    }
}
