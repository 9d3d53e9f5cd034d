/*
 * Construction alias of the pre-handover work issue list view, adding nothing.
 */
package com.welbelia.fun.construction.workTrayIssue.workIssue.view.inter;

public interface WorkIssueListView extends com.welbelia.fun.prehandover.workTrayIssue.workIssue.view.inter.WorkIssueListView {
}
