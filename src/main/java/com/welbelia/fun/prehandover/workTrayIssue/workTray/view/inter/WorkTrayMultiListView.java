/*
 * Declares the states of a work tray list screen whose loading call takes three flags: keepData,
 * isRefresh and the swipe layout's refreshing state. It also reports which tray bean the user
 * selected.
 */
package com.welbelia.fun.prehandover.workTrayIssue.workTray.view.inter;

import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.utils.mvp.BaseView;

public interface WorkTrayMultiListView extends BaseView {

  void showLoadingWorkTrayListUi(boolean keepData, boolean isRefresh,
      boolean swipeRefreshLayoutRefreshing);

  void showFailWorkTrayListUi();

  void showEmptyWorkTrayListUi();

  void showWorkTrayListUi();

  void showSelectedWorkTrayUiAction(WorkTrayBean workTrayBean);
}
