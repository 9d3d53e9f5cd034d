/*
 * Lists the four states a detail page can be told to show: loading, loaded, empty and failed. No
 * data passes through them.
 */
package com.welbelia.fun.patrolTask.patrolPoint.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The detail of a patrol point.
 */
public interface PatrolPointDetailView extends BaseView {
    void showLoadingPatrolPointDetailUi();

    void showPatrolPointDetailUi();

    void showEmptyPatrolPointDetailUi();

    void showFailPatrolPointDetailUi();
}
