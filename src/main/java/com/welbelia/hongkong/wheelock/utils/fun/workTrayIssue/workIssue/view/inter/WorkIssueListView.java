/*
 * Callbacks a work issue list presenter makes on its view: list shown, empty or failed, and the
 * chosen issues reported as one list.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface WorkIssueListView extends BaseView {
    void showWorkIssueListUi();

    void showEmptyWorkIssueListUi();

    void showFailWorkIssueListUi();

    void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> workIssueBeans);
}
