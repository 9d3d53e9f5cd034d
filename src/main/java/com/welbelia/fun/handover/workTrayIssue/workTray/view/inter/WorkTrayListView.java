/*
 * Callbacks for a work-tray list screen: loading, failure, empty, loaded with a count, and
 * selection. By extending WorkIssueListView, it also receives the calls WorkIssueListPresenter
 * makes, so one screen can show both lists.
 */
package com.welbelia.fun.handover.workTrayIssue.workTray.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.utils.mvp.BaseView;

public interface WorkTrayListView extends BaseView, WorkIssueListView,
    UserBadAuthorityView<UserInterface> {

  void showLoadingWorkTrayListUi();

  void showFailWorkTrayListUi();

  void showEmptyWorkTrayListUi();

  void showWorkTrayListUi(int countInList);

  void showSelectedWorkTrayUiAction();
}
