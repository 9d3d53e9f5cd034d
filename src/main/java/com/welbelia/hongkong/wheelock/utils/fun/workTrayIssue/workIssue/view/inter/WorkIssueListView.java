package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.view.inter;

public interface WorkIssueListView {
}
