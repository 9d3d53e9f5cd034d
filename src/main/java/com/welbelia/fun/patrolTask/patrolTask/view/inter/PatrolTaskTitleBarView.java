package com.welbelia.fun.patrolTask.patrolTask.view.inter;

import android.view.View;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Title bar of the patrol pages: the common title bar with a submit action.
 */
public interface PatrolTaskTitleBarView extends CaBaseTitleBarView<PatrolTaskTitleBarView> {
    PatrolTaskTitleBarView showSubmit(boolean show);

    PatrolTaskTitleBarView clickSubmit(View.OnClickListener listener);

    PatrolTaskTitleBarView setSubmitEnabled(boolean enabled);
}
