/*
 * Keeps a single EquipmentProjectDataModel for the process; destroyAllCache forwards to whichever
 * model the public field holds at that moment.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.model;

public class EquipmentProjectDataManager {
    public static EquipmentProjectDataModel sEquipmentProjectDataModel = new EquipmentProjectDataModel();

    public static void destroyAllCache() {
        sEquipmentProjectDataModel.destroyAllCache();
    }
}
