package com.welbelia.fun.prehandover.workTrayIssue.workIssue.model.bean;

/**
 * A work issue as the work issue list presenters read it: its id and name.
 */
public interface WorkIssueObj {
    String getWorkIssueId();

    String getName();
}
