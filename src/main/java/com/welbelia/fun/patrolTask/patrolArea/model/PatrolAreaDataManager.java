package com.welbelia.fun.patrolTask.patrolArea.model;

/**
 * Process-wide holder of the PatrolArea data model, so every presenter shares its caches.
 */
public class PatrolAreaDataManager {

    public static PatrolAreaDataModel sPatrolAreaDataModel = new PatrolAreaDataModel();

    public static void destroyAllCache() {
        sPatrolAreaDataModel.destroyAllCache();
    }
}
