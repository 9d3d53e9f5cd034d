/*
 * Subclasses each pre-handover subject argument so that it is built with this part's
 * WorkTrayIssueModule singleton, and callers never pass a module. Callers supply only the subject
 * id where one is needed.
 */
package com.welbelia.fun.handover.workTrayIssue.subject.model;

import com.welbelia.fun.handover.workTrayIssue.WorkTrayIssueModule;

/**
 * Requests for the handover subjects: the pre-handover part's requests, with the args made with this
 * part's WorkTrayIssueModule.
 */
public class SubjectServerInterface extends com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectServerInterface {

    /**
     * Takes no subject id; the module is the only value passed up.
     */
    public static class GetSubjectListArg extends com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectServerInterface.GetSubjectListArg {
        public GetSubjectListArg() {
            super(WorkTrayIssueModule.getInstance());
        }
    }

    public static class GetSubjectDetailArg extends com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectServerInterface.GetSubjectDetailArg {
        public GetSubjectDetailArg(String subjectId) {
            // The id is passed straight through with the module.
            super(WorkTrayIssueModule.getInstance(), subjectId);
        }
    }

    /**
     * Same shape as GetSubjectDetailArg: the module plus the subject id.
     */
    public static class UploadSubjectArg extends com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectServerInterface.UploadSubjectArg {
        public UploadSubjectArg(String subjectId) {
            super(WorkTrayIssueModule.getInstance(), subjectId);
        }
    }
}
