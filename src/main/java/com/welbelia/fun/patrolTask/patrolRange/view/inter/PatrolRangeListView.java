package com.welbelia.fun.patrolTask.patrolRange.view.inter;

import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointListView;
import com.welbelia.fun.patrolTask.patrolRange.model.bean.PatrolRangeBean;

/**
 * The ranges of an area; the point list of the chosen range comes through PatrolPointListView.
 */
public interface PatrolRangeListView extends PatrolPointListView {
    void showPatrolRangeListUi(int selectedIndex);

    void showEmptyPatrolRangeListUi();

    void showFailPatrolRangeListUi();

    void showSelectedPatrolRangeUiAction(PatrolRangeBean patrolRangeBean);
}
