package com.welbelia.fun.patrolTask.patrolMonitor.model;

/**
 * Process-wide holder of the PatrolMonitor data model, so every presenter shares its caches.
 */
public class PatrolMonitorDataManager {

    public static PatrolMonitorDataModel sPatrolMonitorDataModel = new PatrolMonitorDataModel();

    public static void destroyAllCache() {
        sPatrolMonitorDataModel.destroyAllCache();
    }
}
