package com.welbelia.fun.patrolTask.patrolTask.view.inter;

import android.support.annotation.IdRes;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;

/**
 * The activity that hosts the patrol pages: it opens the other pages, keeps the title bar and
 * the user, and puts every page into one container.
 */
public interface PatrolTaskContainerView extends CaBaseContainerView, PatrolPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView1 {
    @IdRes
    int mContainerResID = R.id.containerFl_patrol_task_activity_main;

    void setCurrentFragment(PatrolTaskBaseFragment fragment);

    PatrolTaskTitleBarView getPatrolTaskToolBarView();

    void pageBack();
}
