/*
 * Holds one static, shared CheckItemDataModel; destroyAllCache passes straight through to it.
 */
package com.welbelia.fun.equipmentcheck.checkitem.model;

public class CheckItemDataManager {
    public static CheckItemDataModel sCheckItemDataModel = new CheckItemDataModel();

    public static void destroyAllCache() {
        sCheckItemDataModel.destroyAllCache();
    }
}
