/*
 * Describes a paged point list. The loading call is told whether it is for the first page, a
 * repeated failure or a retry. A selected bean is passed back through
 * showSelectedPatrolPointUiAction.
 */
package com.welbelia.fun.patrolTask.patrolPoint.view.inter;

import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * A paged list of patrol points.
 */
public interface PatrolPointMultiListView extends BaseView {
    void showLoadingPatrolPointListUi(boolean isFirstPage, boolean isFailAgain, boolean isRetry);

    void showPatrolPointListUi();

    void showEmptyPatrolPointListUi();

    void showFailPatrolPointListUi();

    void showSelectedPatrolPointUiAction(PatrolPointBean patrolPointBean);
}
