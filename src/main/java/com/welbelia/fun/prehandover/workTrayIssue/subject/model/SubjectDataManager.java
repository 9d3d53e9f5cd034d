/*
 * Holds one shared SubjectDataModel in a static field, created at class load.
 */
package com.welbelia.fun.prehandover.workTrayIssue.subject.model;

public class SubjectDataManager {
    public static SubjectDataModel sSubjectDataModel = new SubjectDataModel();
}
