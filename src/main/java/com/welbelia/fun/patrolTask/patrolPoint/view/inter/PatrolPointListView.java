/*
 * Callbacks a patrol point list screen provides for the failed, empty and loaded states, and for
 * reporting the point the user selected.
 */
package com.welbelia.fun.patrolTask.patrolPoint.view.inter;

import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import com.welbelia.utils.mvp.BaseView;

public interface PatrolPointListView extends BaseView {
    void showFailPatrolPointListUi();

    void showEmptyPatrolPointListUi();

    void showPatrolPointListUi(int drawSchoolProcessIndex);

    void showSelectedPatrolPointUiAction(PatrolPointBean patrolPointBean);
}
