/*
 * Holds one shared WorkTrayDataModel in a static field, and destroyAllCache forwards to that
 * model.
 */
package com.welbelia.fun.handover.workTrayIssue.workTray.model;

public class WorkTrayDataManager {
    public static WorkTrayDataModel sWorkTrayDataModel = new WorkTrayDataModel();
    public static void destroyAllCache() {
        sWorkTrayDataModel.destroyAllCache();
    }
}
