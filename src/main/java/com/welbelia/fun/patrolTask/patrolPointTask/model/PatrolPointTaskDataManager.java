package com.welbelia.fun.patrolTask.patrolPointTask.model;

/**
 * Process-wide holder of the PatrolPointTask data model, so every presenter shares its caches.
 */
public class PatrolPointTaskDataManager {

    public static PatrolPointTaskDataModel sPatrolPointTaskDataModel = new PatrolPointTaskDataModel();

    public static void destroyAllCache() {
        sPatrolPointTaskDataModel.destroyAllCache();
    }
}
