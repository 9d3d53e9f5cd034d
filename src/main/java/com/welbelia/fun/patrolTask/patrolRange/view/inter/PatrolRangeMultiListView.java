/*
 * View contract for a paged list of patrol ranges: loading, filled, empty and failed states, the
 * chosen range, and the user-authority report inherited from UserBadAuthorityView.
 */
package com.welbelia.fun.patrolTask.patrolRange.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.patrolTask.patrolRange.model.bean.PatrolRangeBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * A paged list of patrol ranges.
 */
public interface PatrolRangeMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingPatrolRangeListUi(boolean isFirstPage, boolean isFailAgain, boolean isRetry);

    void showPatrolRangeListUi();

    void showEmptyPatrolRangeListUi();

    void showFailPatrolRangeListUi();

    void showSelectedPatrolRangeUiAction(PatrolRangeBean patrolRangeBean);
}
