/*
 * View contract for the list of one patrol task's areas and points. It covers the loading, filled,
 * empty and failed states, scrolling to a row by index, shaking a row by index, and the skip,
 * execute and remark-warning actions on a point task.
 */
package com.welbelia.fun.patrolTask.patrolTask.view.inter;

import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolSubItemInTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The areas and points of one patrol task as a list, and the actions on a chosen point.
 */
public interface PatrolSubItemInTaskListView extends BaseView {
    void showLoadingPatrolSubItemInTaskListUi();

    void showPatrolSubItemInTaskListUi();

    void showEmptyPatrolSubItemInTaskListUi();

    void showFailPatrolSubItemInTaskListUi();

    void showSelectedPatrolSubItemInTaskUiAction(PatrolSubItemInTaskBean selectedPatrolSubItemInTaskBean);

    void goToPatrolSubItemList8Index(Integer targetIndex);

    void shakeListItem(Integer targetIndex);

    void showSkipPointTaskUiAction(PatrolPointTaskBean skipPatrolPointTaskBean, PatrolTaskBean patrolTaskBean);

    void showExecutePointTaskUiAction(int adapterPosition, PatrolPointTaskBean executePatrolPointTaskBean);

    void showRemarkWarnUiAction(PatrolPointTaskBean patrolPointTaskBean);
}
