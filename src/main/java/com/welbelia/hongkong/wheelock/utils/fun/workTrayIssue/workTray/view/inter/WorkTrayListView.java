package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;

/**
 * The work trays of the follow-up pages to choose from, with the issues of the chosen tray.
 */
public interface WorkTrayListView extends WorkIssueListView, UserBadAuthorityView<UserInterface> {
    void showLoadingWorkTrayListUi();

    void showWorkTrayListUi();

    void showEmptyWorkTrayListUi();

    void showFailWorkTrayListUi();

    void showSelectedWorkTrayUiAction(WorkTrayBean selectedWorkTray);
}
