/*
 * Holds one process-wide WorkIssueDataModel and clears all its caches on request.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workIssue.model;

public class WorkIssueDataManager {
    public static WorkIssueDataModel sWorkIssueDataModel = new WorkIssueDataModel();

    public static void destroyAllCache() {
        sWorkIssueDataModel.destroyAllCache();
    }
}
