package com.welbelia.fun.patrolTask.patrolPointTask.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Title bar of the patrol point task pages.
 */
public interface PatrolPointTaskTitleBarView extends CaBaseTitleBarView<PatrolPointTaskTitleBarView> {
}
