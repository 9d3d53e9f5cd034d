/*
 * Holds one process-wide task data model; destroyAllCache clears the model currently in the public
 * field.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.model;

public class EquipmentTaskDataManager {
    public static EquipmentTaskDataModel sEquipmentTaskDataModel = new EquipmentTaskDataModel();

    public static void destroyAllCache() {
        sEquipmentTaskDataModel.destroyAllCache();
    }
}
