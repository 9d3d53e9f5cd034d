/*
 * Holds one equipment type data model for the whole process; destroyAllCache clears that model's
 * caches for every caller at once.
 */
package com.welbelia.fun.equipmentinspection.equipmenttype.model;

public class EquipmentTypeDataManager {
    public static EquipmentTypeDataModel sEquipmentTypeDataModel = new EquipmentTypeDataModel();

    public static void destroyAllCache() {
        sEquipmentTypeDataModel.destroyAllCache();
    }
}
