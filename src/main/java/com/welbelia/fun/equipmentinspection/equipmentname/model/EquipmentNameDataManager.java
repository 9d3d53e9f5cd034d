/*
 * Holds one shared EquipmentNameDataModel; destroyAllCache clears the model that the public field
 * currently points to.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.model;

public class EquipmentNameDataManager {
    public static EquipmentNameDataModel sEquipmentNameDataModel = new EquipmentNameDataModel();

    public static void destroyAllCache() {
        sEquipmentNameDataModel.destroyAllCache();
    }
}
