/*
 * Callbacks a work-tray detail screen implements to show its loading, failure, empty and loaded
 * states.
 */
package com.welbelia.fun.handover.workTrayIssue.workTray.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface WorkTrayDetailView extends BaseView {

  void showLoadingWorkTrayDetailUi();

  void showFailWorkTrayDetailUi();

  void showEmptyWorkTrayDetailUi();

  void showWorkTrayDetailUi();
}
