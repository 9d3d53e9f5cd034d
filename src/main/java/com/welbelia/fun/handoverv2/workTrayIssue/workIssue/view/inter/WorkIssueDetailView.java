package com.welbelia.fun.handoverv2.workTrayIssue.workIssue.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface WorkIssueDetailView extends BaseView {

    void showWorkIssueDetailUi();

    void showLoadingWorkIssueDetailUi();

    void showFailWorkIssueDetailUi();

    void showEmptyWorkIssueDetailUi();
}
