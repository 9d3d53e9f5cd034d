package com.welbelia.fun.patrolTask.patrolPoint.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Title bar of the patrol point pages.
 */
public interface PatrolPointTitleBarView extends CaBaseTitleBarView<PatrolPointTitleBarView> {
}
