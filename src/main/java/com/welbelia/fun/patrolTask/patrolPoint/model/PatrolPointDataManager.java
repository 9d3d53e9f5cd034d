package com.welbelia.fun.patrolTask.patrolPoint.model;

/**
 * Process-wide holder of the patrol point data model, so every presenter shares its caches.
 */
public class PatrolPointDataManager {

    public static PatrolPointDataModel sPatrolPointDataModel = new PatrolPointDataModel();

    public static void destroyAllCache() {
        sPatrolPointDataModel.destroyAllCache();
    }
}
