/*
 * Joins the work tray list states with the issue list inherited from WorkIssueListView and the
 * bad-authority handling of UserBadAuthorityView, so one page implements both lists.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workTray.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;

/**
 * Shows the work trays (repair classes) of one list type, and the issues of the selected one.
 */
public interface WorkTrayListView extends WorkIssueListView, UserBadAuthorityView<UserInterface> {

    void showLoadingWorkTrayListUi();

    void showFailWorkTrayListUi();

    void showEmptyWorkTrayListUi();

    /**
     * Receives the request argument the shown trays were loaded with.
     */
    void showWorkTrayListUi(WorkTrayServerInterface.GetWorkTrayListArg arg);

    /**
     * Carries that same argument alongside the chosen tray.
     */
    void showSelectedWorkTrayUiAction(WorkTrayServerInterface.GetWorkTrayListArg arg, WorkTrayBean workTrayBean);
}
