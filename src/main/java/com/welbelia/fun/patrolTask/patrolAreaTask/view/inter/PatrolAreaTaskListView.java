/*
 * View contract for the area tasks of one patrol task: loading, filled, empty and failed list
 * states, plus a callback carrying the task the user picked.
 */
package com.welbelia.fun.patrolTask.patrolAreaTask.view.inter;

import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The area tasks of a patrol task.
 */
public interface PatrolAreaTaskListView extends BaseView {
    void showLoadingPatrolAreaTaskListUi();

    void showPatrolAreaTaskListUi();

    void showEmptyPatrolAreaTaskListUi();

    void showFailPatrolAreaTaskListUi();

    void showSelectedPatrolAreaTaskUiAction(PatrolAreaTaskBean patrolAreaTaskBean);
}
