package com.welbelia.fun.construction.workTrayIssue.subject.view.inter;

public interface SubjectListView {
}
