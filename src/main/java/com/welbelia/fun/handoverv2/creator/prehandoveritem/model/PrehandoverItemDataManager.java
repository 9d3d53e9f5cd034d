/*
 * Holds one static PrehandoverItemDataModel shared by every caller; destroyAllCache forwards to
 * it.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.model;

public class PrehandoverItemDataManager {
    public static PrehandoverItemDataModel sPrehandoverItemDataModel = new PrehandoverItemDataModel();

    public static void destroyAllCache() {
        sPrehandoverItemDataModel.destroyAllCache();
    }
}
