/*
 * One shared SubjectDataModel, created when this class is first loaded.
 */
package com.welbelia.fun.handover.workTrayIssue.subject.model;

public class SubjectDataManager {
    public static SubjectDataModel sSubjectDataModel = new SubjectDataModel();
}
