/*
 * Contract the hosting activity must meet: one fixed container for all pages, a current-page slot
 * that the base fragment fills in onViewCreated, the shared title bar, and back navigation.
 */
package com.welbelia.fun.patrolTask.patrolPointTask.view.inter;

import android.support.annotation.IdRes;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolPointTask.view.base.PatrolPointTaskBaseFragment;

/**
 * The activity that hosts the patrol point task pages.
 */
public interface PatrolPointTaskContainerView extends CaBaseContainerView {
    /**
     * Interface fields are implicitly static final, and the page builders return this id from
     * getContainerResID.
     */
    @IdRes
    int mContainerResID = R.id.containerFl_patrol_point_task_activity_main;

    void setCurrentFragment(PatrolPointTaskBaseFragment fragment);

    PatrolPointTaskTitleBarView getPatrolPointTaskToolBarView();

    void pageBack();
}
