/*
 * Declares the list states of a multi-item work tray view. The loading callback's three flags
 * choose the list, pull-refresh and load-more animations, and the selection callback receives the
 * chosen tray.
 */
package com.welbelia.fun.construction.workTrayIssue.workTray.view.inter;

import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.utils.mvp.BaseView;

public interface WorkTrayMultiListView extends BaseView {
    void showLoadingWorkTrayListUi(boolean showListAnim, boolean showRefreshAnim , boolean showLoadMoreAnim);
    void showFailWorkTrayListUi();
    void showWorkTrayListUi();
    void showEmptyWorkTrayListUi();

    void showSelectedWorkTrayUiAction(WorkTrayBean workTray);

}
