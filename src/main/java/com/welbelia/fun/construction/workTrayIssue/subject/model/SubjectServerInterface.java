package com.welbelia.fun.construction.workTrayIssue.subject.model;

public class SubjectServerInterface {
}
