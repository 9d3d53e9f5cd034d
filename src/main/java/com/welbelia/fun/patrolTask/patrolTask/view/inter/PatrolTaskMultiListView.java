/*
 * Contract for the paged patrol task list screen. The presenter drives its loading, list, empty
 * and failed states, and it reports a chosen task for the view to open.
 */
package com.welbelia.fun.patrolTask.patrolTask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * A paged list of patrol tasks.
 */
public interface PatrolTaskMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * The fragment uses only the first two flags, and shows the refresh spinner when both are
     * true.
     */
    void showLoadingPatrolTaskListUi(boolean isFirstPage, boolean isFailAgain, boolean isRetry);

    void showPatrolTaskListUi();

    void showEmptyPatrolTaskListUi();

    void showFailPatrolTaskListUi();

    void showSelectedPatrolTaskUiAction(PatrolTaskBean patrolTaskBean);
}
