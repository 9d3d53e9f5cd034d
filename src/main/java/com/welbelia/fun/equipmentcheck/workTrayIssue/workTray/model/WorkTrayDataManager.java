package com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model;

/**
 * Holds the work tray data model that the multi-page list and the operations share.
 */
public class WorkTrayDataManager {
    public static WorkTrayDataModel sWorkTrayDataModel = new WorkTrayDataModel();
}
