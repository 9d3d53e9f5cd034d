package com.welbelia.fun.handoverv2.workTrayIssue.subject.model;

import com.google.gson.JsonObject;
import com.welbelia.fun.handoverv2.workTrayIssue.WorkTrayIssueModule;

/**
 * Requests for the handover v2 subjects: the pre-handover part's requests, with the args made with this
 * part's WorkTrayIssueModule.
 */
public class SubjectServerInterface extends com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectServerInterface {

    public static class GetSubjectListArg extends com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectServerInterface.GetSubjectListArg {
        private String mLocationMalfunctionClassId;

        public GetSubjectListArg() {
            super(WorkTrayIssueModule.getInstance());
        }

        public void setLocationMalfunctionClassId(String locationMalfunctionClassId) {
            mLocationMalfunctionClassId = locationMalfunctionClassId;
        }

        @Override
        protected JsonObject body() {
            JsonObject json = super.body();
            json.addProperty("LocationMalfunctionClassId", mLocationMalfunctionClassId);
            return json;
        }
    }

    public static class GetSubjectDetailArg extends com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectServerInterface.GetSubjectDetailArg {
        public GetSubjectDetailArg(String subjectId) {
            super(WorkTrayIssueModule.getInstance(), subjectId);
        }
    }

    public static class UploadSubjectArg extends com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectServerInterface.UploadSubjectArg {
        public UploadSubjectArg(String subjectId) {
            super(WorkTrayIssueModule.getInstance(), subjectId);
        }
    }
}
