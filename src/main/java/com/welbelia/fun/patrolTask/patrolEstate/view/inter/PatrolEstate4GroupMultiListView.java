/*
 * One view contract for three linked lists. Estates and groups report loading with first-page,
 * failed-again and retry flags, while routes use a plain loading call. Each list has filled, empty
 * and failed states and a callback carrying the picked item. UserBadAuthorityView adds the login
 * and authority callbacks.
 */
package com.welbelia.fun.patrolTask.patrolEstate.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.patrolTask.patrolEstate.model.bean.PatrolEstateBean;
import com.welbelia.fun.patrolTask.patrolGroup.model.bean.PatrolGroupBean;
import com.welbelia.fun.patrolTask.patrolRoute.model.bean.PatrolRouteBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The estates, the patrol groups of the chosen estate and the routes of the chosen group.
 */
public interface PatrolEstate4GroupMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingPatrolEstateListUi(boolean isFirstPage, boolean isFailAgain, boolean isRetry);

    void showPatrolEstateListUi();

    void showEmptyPatrolEstateListUi();

    void showFailPatrolEstateListUi();

    void showSelectedPatrolEstateUiAction(PatrolEstateBean patrolEstateBean);

    void showLoadingPatrolGroupListUi(boolean isFirstPage, boolean isFailAgain, boolean isRetry);

    void showPatrolGroupListUi();

    void showEmptyPatrolGroupListUi();

    void showFailPatrolGroupListUi();

    void showSelectedPatrolGroupUiAction(PatrolGroupBean patrolGroupBean);

    /**
     * Unlike the estate and group loading calls, this one takes no flags.
     */
    void showLoadingPatrolRouteListUi();

    void showPatrolRouteListUi();

    void showEmptyPatrolRouteListUi();

    void showFailPatrolRouteListUi();

    void showSelectedPatrolRouteUiAction(PatrolRouteBean patrolRouteBean);
}
