package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model;

/**
 * The one work tray data model of the older repair reports.
 */
public class WorkTrayDataManager {
    public static WorkTrayDataModel sWorkTrayDataModel = new WorkTrayDataModel();
}
