/*
 * Callbacks for the paged tray list; the loading callback reports whether this is the first load,
 * whether a load is running and whether the end was reached.
 */
package com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.view.inter;

import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.utils.mvp.BaseView;

public interface WorkTrayMultiListView extends BaseView {
    void showWorkTrayListUi();

    void showLoadingWorkTrayListUi(boolean isFirstTimeLoad, boolean isLoading, boolean isReachEnd);

    void showFailWorkTrayListUi();

    void showEmptyWorkTrayListUi();

    void showSelectedWorkTrayUiAction(WorkTrayBean workTrayBean);
}
