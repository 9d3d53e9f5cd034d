/*
 * Combines the list load states with the user-authority and date-picker views. Implementers show
 * loading, list, empty or failure through four show methods, act on a picked bean and display the
 * chosen search date as text.
 */
package com.welbelia.fun.patrolTask.patrolMonitor.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolMonitorBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The patrol staff of a search date with their last reported place.
 */
public interface PatrolMonitorListView extends BaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {
    void showLoadingPatrolMonitorListUi();

    void showPatrolMonitorListUi();

    void showEmptyPatrolMonitorListUi();

    void showFailPatrolMonitorListUi();

    void showSelectedPatrolMonitorUiAction(PatrolMonitorBean patrolMonitorBean);

    void showSearchDateUi(String searchDate);
}
