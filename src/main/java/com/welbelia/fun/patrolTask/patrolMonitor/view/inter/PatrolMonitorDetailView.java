package com.welbelia.fun.patrolTask.patrolMonitor.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The detail of a monitored patrol staff member.
 */
public interface PatrolMonitorDetailView extends BaseView {
    void showLoadingPatrolMonitorDetailUi();

    void showPatrolMonitorDetailUi();

    void showEmptyPatrolMonitorDetailUi();

    void showFailPatrolMonitorDetailUi();
}
