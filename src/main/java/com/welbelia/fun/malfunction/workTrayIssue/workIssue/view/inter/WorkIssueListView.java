/*
 * Callbacks that show the work issue list, its empty and failed states, and the issue the user
 * picked. The shown list and the picked issue both come with the GetWorkTrayListArg of the request
 * they belong to.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workIssue.view.inter;

import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.utils.mvp.BaseView;

/**
 * Shows the work issues (repair items) of the selected work tray.
 */
public interface WorkIssueListView extends BaseView {

    void showWorkIssueListUi(WorkTrayServerInterface.GetWorkTrayListArg arg);

    void showEmptyWorkIssueListUi();

    void showFailWorkIssueListUi();

    void showSelectedWorkIssueUiAction(WorkTrayServerInterface.GetWorkTrayListArg arg, WorkIssueBean workIssueBean);
}
