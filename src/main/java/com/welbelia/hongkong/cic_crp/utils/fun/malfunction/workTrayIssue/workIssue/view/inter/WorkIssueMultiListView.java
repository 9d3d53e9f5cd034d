/*
 * Callbacks for a work issue list page: a loading state with three flags for keeping data and
 * refreshing, then shown, empty or failed states, and a selected issue.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.view.inter;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.utils.mvp.BaseView;

public interface WorkIssueMultiListView extends BaseView {
    void showLoadingWorkIssueListUi(boolean keepData, boolean isRefresh, boolean swipeRefreshLayoutRefreshing);

    void showWorkIssueListUi();

    void showEmptyWorkIssueListUi();

    void showFailWorkIssueListUi();

    void showSelectedWorkIssueUiAction(WorkIssueBean workIssueBean);
}
