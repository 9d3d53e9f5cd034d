package com.welbelia.fun.patrolTask.patrolRange.model;

/**
 * Process-wide holder of the PatrolRange data model, so every presenter shares its caches.
 */
public class PatrolRangeDataManager {

    public static PatrolRangeDataModel sPatrolRangeDataModel = new PatrolRangeDataModel();

    public static void destroyAllCache() {
        sPatrolRangeDataModel.destroyAllCache();
    }
}
