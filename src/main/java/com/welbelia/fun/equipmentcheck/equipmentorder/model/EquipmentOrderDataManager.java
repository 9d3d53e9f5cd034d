package com.welbelia.fun.equipmentcheck.equipmentorder.model;

/**
 * The order data model, and the one order being filled in, shared by the creator screens until
 * it is destroyed.
 */
public class EquipmentOrderDataManager {
    public static EquipmentOrderDataModel sEquipmentOrderDataModel = new EquipmentOrderDataModel();
    private static EquipmentOrderServerInterface.UploadEquipmentOrderArg sUploadEquipmentOrderArg;

    public static EquipmentOrderServerInterface.UploadEquipmentOrderArg getUploadEquipmentOrderArg() {
        if (sUploadEquipmentOrderArg == null) {
            sUploadEquipmentOrderArg = new EquipmentOrderServerInterface.UploadEquipmentOrderArg();
        }
        return sUploadEquipmentOrderArg;
    }

    public static void destroyUploadEquipmentOrderArg() {
        sUploadEquipmentOrderArg = null;
    }

    public static void destroyAllCache() {
        sEquipmentOrderDataModel.destroyAllCache();
        destroyUploadEquipmentOrderArg();
    }
}
