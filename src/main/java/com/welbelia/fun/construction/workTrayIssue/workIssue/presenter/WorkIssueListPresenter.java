/*
 * Binds the pre-handover work issue list presenter to this part's WorkIssueBean and
 * WorkIssueListView; all of its behaviour comes from BaseWorkIssueListPresenter.
 */
package com.welbelia.fun.construction.workTrayIssue.workIssue.presenter;

import com.welbelia.fun.construction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.construction.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.fun.prehandover.workTrayIssue.workIssue.presenter.BaseWorkIssueListPresenter;

public class WorkIssueListPresenter extends BaseWorkIssueListPresenter<WorkIssueBean, WorkIssueListView> {
}
