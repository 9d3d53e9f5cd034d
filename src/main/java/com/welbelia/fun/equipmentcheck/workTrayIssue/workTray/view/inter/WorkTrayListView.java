/*
 * Screen contract for picking a tray and then one of its issues. It takes on the issue list
 * callbacks and the bad-authority callbacks, and adds a loading state plus the tray's loaded,
 * empty, failed and chosen states, each tied to its list query.
 */
package com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.bean.WorkTrayBean;

public interface WorkTrayListView extends WorkIssueListView, UserBadAuthorityView<UserInterface> {
    void showWorkTrayListUi(WorkTrayServerInterface.GetWorkTrayListArg arg);

    void showLoadingWorkTrayListUi();

    void showFailWorkTrayListUi();

    void showEmptyWorkTrayListUi();

    void showSelectedWorkTrayUiAction(WorkTrayServerInterface.GetWorkTrayListArg arg, WorkTrayBean workTrayBean);
}
