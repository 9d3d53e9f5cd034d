/*
 * Holds one static PublishEQTaskDataModel shared by all callers, and forwards destroyAllCache to
 * that model.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.model;

public class PublishEQTaskDataManager {
    public static PublishEQTaskDataModel sPublishEQTaskDataModel = new PublishEQTaskDataModel();

    public static void destroyAllCache() {
        sPublishEQTaskDataModel.destroyAllCache();
    }
}
