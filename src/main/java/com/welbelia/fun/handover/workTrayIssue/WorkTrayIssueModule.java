package com.welbelia.fun.handover.workTrayIssue;

/**
 * Holds the context, server option, estate and side that the work tray and work issue requests of
 * the handover part read: this part's own instance of the pre-handover part's module.
 */
public class WorkTrayIssueModule extends com.welbelia.fun.prehandover.workTrayIssue.WorkTrayIssueModule {

    private static WorkTrayIssueModule sWorkTrayIssueModule;

    public static synchronized WorkTrayIssueModule getInstance() {
        if (sWorkTrayIssueModule == null) {
            sWorkTrayIssueModule = new WorkTrayIssueModule();
        }
        return sWorkTrayIssueModule;
    }
}
