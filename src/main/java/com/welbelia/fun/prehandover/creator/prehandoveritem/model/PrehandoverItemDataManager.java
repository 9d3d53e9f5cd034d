/*
 * Holds one shared PrehandoverItemDataModel and forwards cache clearing to it.
 */
package com.welbelia.fun.prehandover.creator.prehandoveritem.model;

public class PrehandoverItemDataManager {
    public static PrehandoverItemDataModel sPrehandoverItemDataModel = new PrehandoverItemDataModel();

    public static void destroyAllCache() {
        sPrehandoverItemDataModel.destroyAllCache();
    }
}
