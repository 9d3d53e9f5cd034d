/*
 * Callbacks WorkIssueListPresenter uses for the list, empty, failed and selection-changed states.
 */
package com.welbelia.fun.handover.workTrayIssue.workIssue.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface WorkIssueListView extends BaseView {
    void showWorkIssueListUi();

    void showEmptyWorkIssueListUi();

    void showFailWorkIssueListUi();

    void showSelectedWorkIssueUiAction();
}
