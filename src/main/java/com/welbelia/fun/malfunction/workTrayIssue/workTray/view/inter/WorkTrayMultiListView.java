/*
 * A work tray list page whose calls carry no list argument.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workTray.view.inter;

import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.utils.mvp.BaseView;

public interface WorkTrayMultiListView extends BaseView {

    /**
     * Flags: keep the shown rows, is a refresh, and whether the swipe spinner spins.
     */
    void showLoadingWorkTrayListUi(boolean keepData, boolean isRefresh, boolean swipeRefreshLayoutRefreshing);

    void showFailWorkTrayListUi();

    void showEmptyWorkTrayListUi();

    void showWorkTrayListUi();

    void showSelectedWorkTrayUiAction(WorkTrayBean workTrayBean);
}
