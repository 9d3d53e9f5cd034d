/*
 * Callbacks a presenter drives for the work issue list: the loaded, empty and failed states, and
 * the chosen issue, handed back with the list query that produced it.
 */
package com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.view.inter;

import com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.utils.mvp.BaseView;

public interface WorkIssueListView extends BaseView {
    void showWorkIssueListUi(WorkTrayServerInterface.GetWorkTrayListArg arg);

    void showEmptyWorkIssueListUi();

    void showFailWorkIssueListUi();

    void showSelectedWorkIssueUiAction(WorkTrayServerInterface.GetWorkTrayListArg arg, WorkIssueBean workIssueBean);
}
