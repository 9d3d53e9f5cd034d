/*
 * View contract for the estate list used when setting patrol points: loading with three flags,
 * filled, empty and failed states, the picked estate, and the login and authority callbacks of
 * UserBadAuthorityView.
 */
package com.welbelia.fun.patrolTask.patrolEstate.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.patrolTask.patrolEstate.model.bean.PatrolEstateBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The estates in which patrol points can be set.
 */
public interface PatrolEstateMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingPatrolEstateListUi(boolean isFirstPage, boolean isFailAgain, boolean isRetry);

    void showPatrolEstateListUi();

    void showEmptyPatrolEstateListUi();

    void showFailPatrolEstateListUi();

    void showSelectedPatrolEstateUiAction(PatrolEstateBean patrolEstateBean);

    /**
     * Called right after showPatrolEstateListUi on each successful load.
     */
    void showSettingPatrolEstateListUi();
}
