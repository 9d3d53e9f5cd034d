/*
 * View contract for a paged list of patrol areas: loading, filled, empty and failed states, a
 * callback carrying the picked area, and the login and authority callbacks of
 * UserBadAuthorityView.
 */
package com.welbelia.fun.patrolTask.patrolArea.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.patrolTask.patrolArea.model.bean.PatrolAreaBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * A paged list of patrol areas.
 */
public interface PatrolAreaMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * The three flags tell the view whether this load is for the first page, follows a failure, or
     * is a retry.
     */
    void showLoadingPatrolAreaListUi(boolean isFirstPage, boolean isFailAgain, boolean isRetry);

    void showPatrolAreaListUi();

    void showEmptyPatrolAreaListUi();

    void showFailPatrolAreaListUi();

    void showSelectedPatrolAreaUiAction(PatrolAreaBean patrolAreaBean);
}
