package com.welbelia.fun.patrolTask.patrolTask.model;

import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;

import java.util.HashSet;
import java.util.Set;

/**
 * The point tasks checked on this device since the task list was opened (a point is stored when
 * its submission succeeds), so they count as done before the server's task detail says so.
 */
public class PatrolTaskLocalDataModel {

    private final Set<String> mCheckedPointTaskKeys = new HashSet<>();

    private static String getKey(PatrolPointTaskBean patrolPointTaskBean) {
        return patrolPointTaskBean.getPatrolTaskId() + ":" + patrolPointTaskBean.getIdStr();
    }

    public synchronized void insertPointTask(PatrolPointTaskBean patrolPointTaskBean) {
        mCheckedPointTaskKeys.add(getKey(patrolPointTaskBean));
    }

    public synchronized boolean isPointTaskCheckedInLocalDb(PatrolPointTaskBean patrolPointTaskBean) {
        return mCheckedPointTaskKeys.contains(getKey(patrolPointTaskBean));
    }

    public boolean isPointTaskCheckedOrCompleted(PatrolPointTaskBean patrolPointTaskBean) {
        return isPointTaskCheckedInLocalDb(patrolPointTaskBean) || patrolPointTaskBean.isHasExecuted();
    }

    /** An area counts as done when every one of its point tasks does. */
    public boolean isAreaTaskCheckedOrCompleted(PatrolAreaTaskBean patrolAreaTaskBean) {
        for (PatrolPointTaskBean patrolPointTaskBean : patrolAreaTaskBean.getPatrolPointTasks()) {
            if (!isPointTaskCheckedOrCompleted(patrolPointTaskBean)) {
                return false;
            }
        }
        return true;
    }

    public synchronized void destroyCache() {
        mCheckedPointTaskKeys.clear();
    }
}
