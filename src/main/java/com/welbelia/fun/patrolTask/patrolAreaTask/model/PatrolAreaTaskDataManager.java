package com.welbelia.fun.patrolTask.patrolAreaTask.model;

/**
 * Process-wide holder of the PatrolAreaTask data model, so every presenter shares its caches.
 */
public class PatrolAreaTaskDataManager {

    public static PatrolAreaTaskDataModel sPatrolAreaTaskDataModel = new PatrolAreaTaskDataModel();

    public static void destroyAllCache() {
        sPatrolAreaTaskDataModel.destroyAllCache();
    }
}
