/*
 * Holds one static, shared EquipmentItemDataModel; destroyAllCache is passed straight through to
 * it.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.model;

public class EquipmentItemDataManager {
    public static EquipmentItemDataModel sEquipmentItemDataModel = new EquipmentItemDataModel();

    public static void destroyAllCache() {
        sEquipmentItemDataModel.destroyAllCache();
    }
}
