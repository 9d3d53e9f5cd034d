/*
 * Binds the shared work issue list presenter to WorkIssueBean and WorkIssueListView; it adds no
 * behaviour of its own.
 */
package com.welbelia.fun.prehandover.workTrayIssue.workIssue.presenter;

import com.welbelia.fun.prehandover.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.prehandover.workTrayIssue.workIssue.view.inter.WorkIssueListView;

public class WorkIssueListPresenter extends BaseWorkIssueListPresenter<WorkIssueBean, WorkIssueListView> {
}
