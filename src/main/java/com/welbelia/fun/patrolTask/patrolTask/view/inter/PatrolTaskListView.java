package com.welbelia.fun.patrolTask.patrolTask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * A list of patrol tasks for one search date, with its loading, empty and failed states.
 */
public interface PatrolTaskListView extends BaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {
    void showLoadingPatrolTaskListUi();

    void showPatrolTaskListUi();

    void showEmptyPatrolTaskListUi();

    void showFailPatrolTaskListUi();

    void showSelectedPatrolTaskUiAction(PatrolTaskBean patrolTaskBean);

    void showSearchDateUi(String searchDate);
}
