/*
 * Holds static state that the whole app shares for patrol tasks: two data model instances, which
 * the workers use directly, and a creator JSON string that any caller can read or replace.
 */
package com.welbelia.fun.patrolTask.patrolTask.model;

public class PatrolTaskDataManager {

    public static PatrolTaskDataModel sPatrolTaskDataModel = new PatrolTaskDataModel();
    public static PatrolTaskLocalDataModel sPatrolTaskLocalDataModel = new PatrolTaskLocalDataModel();

    // 巡邏任務創建人的json str
    public static String lPatrolTaskCreatorJsonStr;

    /**
     * Clears only through sPatrolTaskDataModel; sPatrolTaskLocalDataModel is left untouched.
     */
    public static void destroyAllCache() {
        sPatrolTaskDataModel.destroyAllCache();
    }

    public static String getlPatrolTaskCreatorJsonStr() {
        return lPatrolTaskCreatorJsonStr;
    }

    public static void setlPatrolTaskCreatorJsonStr(String patrolTaskCreatorJsonStr) {
        lPatrolTaskCreatorJsonStr = patrolTaskCreatorJsonStr;
    }

}
