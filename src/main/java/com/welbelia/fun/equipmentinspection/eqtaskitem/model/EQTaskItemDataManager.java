/*
 * Holds the shared task item model; destroyAllCache clears its caches in one call.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem.model;

public class EQTaskItemDataManager {
    public static EQTaskItemDataModel sEQTaskItemDataModel = new EQTaskItemDataModel();

    public static void destroyAllCache() {
        sEQTaskItemDataModel.destroyAllCache();
    }
}
