/*
 * Callbacks for a work tray list page: loading, shown, empty and failed states and a selected
 * tray, plus every work issue list callback and the bad-authority callbacks typed to
 * UserInterface.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;

public interface WorkTrayListView extends WorkIssueListView, UserBadAuthorityView<UserInterface> {
    void showLoadingWorkTrayListUi();

    void showWorkTrayListUi();

    void showEmptyWorkTrayListUi();

    void showFailWorkTrayListUi();

    void showSelectedWorkTrayUiAction(WorkTrayBean selectedWorkTray);
}
