/*
 * View contract for the area list of an estate: the presenter moves it through loading, filled,
 * empty and failed states and reports the area the user picked, while UserBadAuthorityView adds
 * the login and authority callbacks.
 */
package com.welbelia.fun.patrolTask.patrolArea.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.patrolTask.patrolArea.model.bean.PatrolAreaBean;
import com.welbelia.fun.patrolTask.patrolRange.view.inter.PatrolRangeListView;

/**
 * The areas of an estate; its range and point lists come through PatrolRangeListView.
 */
public interface PatrolAreaListView extends PatrolRangeListView, UserBadAuthorityView<UserInterface> {
    void showLoadingPatrolAreaListUi();

    /**
     * selectedIndex is the list position to show as chosen once the filled list appears.
     */
    void showPatrolAreaListUi(int selectedIndex);

    void showEmptyPatrolAreaListUi();

    void showFailPatrolAreaListUi();

    void showSelectedPatrolAreaUiAction(PatrolAreaBean patrolAreaBean);
}
