/*
 * Callbacks for a work issue list page: show the list, the empty or failed state, and mark the
 * chosen issues, which arrive as a list since several can be selected.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.view.inter;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface WorkIssueListView extends BaseView {
    void showWorkIssueListUi();

    void showEmptyWorkIssueListUi();

    void showFailWorkIssueListUi();

    void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> selectedWorkIssueBeans);
}
