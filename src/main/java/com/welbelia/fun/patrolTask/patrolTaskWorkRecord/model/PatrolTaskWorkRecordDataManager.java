package com.welbelia.fun.patrolTask.patrolTaskWorkRecord.model;

/**
 * Work records are sent with SubmitPatrolTaskWork and read back inside the task detail, so this
 * manager holds no cache of its own to clear.
 */
public class PatrolTaskWorkRecordDataManager {

    public static void destroyAllCache() {
    }
}
