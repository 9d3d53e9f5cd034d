/*
 * Keeps one process-wide category data model in a public static field; destroyAllCache clears
 * whichever model that field holds when it is called.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.model;

public class EquipmentCategoryDataManager {
    public static EquipmentCategoryDataModel sEquipmentCategoryDataModel = new EquipmentCategoryDataModel();

    public static void destroyAllCache() {
        sEquipmentCategoryDataModel.destroyAllCache();
    }
}
