package com.welbelia.fun.patrolTask.patrolRoute.model;

/**
 * Patrol routes come inside the estate list (estate, group, route) and are kept by the estate
 * presenter, so this manager holds no cache of its own to clear.
 */
public class PatrolRouteDataManager {

    public static void destroyAllCache() {
    }
}
