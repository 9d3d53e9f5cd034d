/*
 * Combines the work issue list, base view and user authority callbacks with the work tray list
 * states. The list state takes a focus position, and a separate callback acts on the selected
 * tray.
 */
package com.welbelia.fun.construction.workTrayIssue.workTray.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.construction.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.utils.mvp.BaseView;

public interface WorkTrayListView extends
        WorkIssueListView,
        BaseView,
        UserBadAuthorityView<UserInterface> {
    void showLoadingWorkTrayListUi();
    void showFailWorkTrayListUi();
    void showWorkTrayListUi(int focusPosition);
    void showEmptyWorkTrayListUi();

    void showSelectedWorkTrayUiAction();
}
