/*
 * Describes the activity hosting point pages: it tracks the current page, exposes the point title
 * bar and declares the container id constant.
 */
package com.welbelia.fun.patrolTask.patrolPoint.view.inter;

import android.support.annotation.IdRes;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolPoint.view.base.PatrolPointBaseFragment;

/**
 * The activity that hosts the patrol point pages.
 */
public interface PatrolPointContainerView extends CaBaseContainerView {
    /**
     * Interface fields are implicitly public static final. This one reuses the patrol task
     * activity's container.
     */
    @IdRes
    int mContainerResID = R.id.containerFl_patrol_task_activity_main;

    void setCurrentFragment(PatrolPointBaseFragment fragment);

    PatrolPointTitleBarView getPatrolPointToolBarView();
}
