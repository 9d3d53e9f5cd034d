package com.welbelia.fun.patrolTask.patrolMonitor.view.base;

import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Base of the monitor pages; they are hosted by the patrol task activity like the other patrol
 * pages.
 */
public abstract class PatrolMonitorBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends PatrolTaskBaseFragment<V, P> {
}
