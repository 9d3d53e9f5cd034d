package com.welbelia.fun.handoverv2.workTrayIssue.subject.model;

public class SubjectDataManager {
    public static SubjectDataModel sSubjectDataModel = new SubjectDataModel();
}
