package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model;

/**
 * The one work issue data model of the older repair reports.
 */
public class WorkIssueDataManager {
    public static WorkIssueDataModel sWorkIssueDataModel = new WorkIssueDataModel();
}
