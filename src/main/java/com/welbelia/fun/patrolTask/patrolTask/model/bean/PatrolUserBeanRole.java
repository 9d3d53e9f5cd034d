/*
 * Adds to UserInterface a single check, isHasPatrolPointSetting.
 */
package com.welbelia.fun.patrolTask.patrolTask.model.bean;

import com.welbelia.Module.bean.UserInterface;

public interface PatrolUserBeanRole extends UserInterface {
    boolean isHasPatrolPointSetting();
}
