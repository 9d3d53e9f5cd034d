/*
 * Keeps one process-wide record data model in a static field, and destroyAllCache forwards to it
 * so that callers can drop that model's caches.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model;

public class EquipmentTaskRecordDataManager {
    public static EquipmentTaskRecordDataModel sEquipmentTaskRecordDataModel = new EquipmentTaskRecordDataModel();

    public static void destroyAllCache() {
        sEquipmentTaskRecordDataModel.destroyAllCache();
    }
}
