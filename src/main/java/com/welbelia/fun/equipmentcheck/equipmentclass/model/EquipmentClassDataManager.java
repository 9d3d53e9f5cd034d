/*
 * Holds one static, shared EquipmentClassDataModel; destroyAllCache is passed straight through to
 * it.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.model;

public class EquipmentClassDataManager {
    public static EquipmentClassDataModel sEquipmentClassDataModel = new EquipmentClassDataModel();

    public static void destroyAllCache() {
        sEquipmentClassDataModel.destroyAllCache();
    }
}
