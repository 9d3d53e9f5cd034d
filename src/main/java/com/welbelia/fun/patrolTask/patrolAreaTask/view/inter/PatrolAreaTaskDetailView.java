/*
 * View contract for the detail of one area task, moved through loading, filled, empty and failed
 * states; the editor view extends it.
 */
package com.welbelia.fun.patrolTask.patrolAreaTask.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The detail of an area task.
 */
public interface PatrolAreaTaskDetailView extends BaseView {
    void showLoadingPatrolAreaTaskDetailUi();

    void showPatrolAreaTaskDetailUi();

    void showEmptyPatrolAreaTaskDetailUi();

    void showFailPatrolAreaTaskDetailUi();
}
