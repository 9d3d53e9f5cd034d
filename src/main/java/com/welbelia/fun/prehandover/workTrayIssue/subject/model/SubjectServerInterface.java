/*
 * An Arg subclass carries the module and, for detail and upload, a subject id; a static factory
 * below reads it into a JsonObject and wraps that in a JsonRequest. Only the list request can
 * carry user credentials, because the detail and upload factories call newBody with null. Nothing
 * is sent here; the returned HttpRequestable is handed to whatever runs the request.
 */
package com.welbelia.fun.prehandover.workTrayIssue.subject.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.prehandover.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * Requests for the subjects (issue classes with their work trays): the list and a single subject
 * come from GetWorkIssueList, an upload goes to UploadWorkIssue. Each sends one JsonData argument:
 * Version, the shared fields, then its own fields. The shared fields are read from the module the
 * arg was made with, so the other parts' SubjectServerInterface only make the args with their own
 * module.
 */
public class SubjectServerInterface {

    /**
     * Its constructor is package-private, so subclasses outside this package must extend one of
     * the public arg classes below.
     */
    public abstract static class Arg {
        private final WorkTrayIssueModule mModule;

        Arg(WorkTrayIssueModule module) {
            mModule = module;
        }

        /**
         * Builds a new JsonObject on each call. ClientType is always 2, Language is picked from
         * the app's language mode among 3, 2 and 1, and UserToken and UserId are added only for a
         * non-null user.
         */
        protected JsonObject newBody(UserInterface user) {
            JsonObject json = new JsonObject();
            json.addProperty("Version", "1.0.0");
            json.addProperty("MasterSecret", mModule.getBgServerOption().getMasterSecret());
            json.addProperty("AppEstateId", mModule.getEstate().getAppEstateId());
            json.addProperty("DeviceInfo", SysRes.getDeviceInfo(mModule.getContext()));
            json.addProperty("ClientType", 2);
            json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(BaseAppConfiguration.getInstance().getLanguageMode(), 3, 2, 1));
            if (user != null) {
                json.addProperty("UserToken", user.getUserToken());
                json.addProperty("UserId", user.getUserId());
            }
            return json;
        }
    }

    /**
     * The body is held by reference and serialized only when getHttpRequestArgs runs, so edits to
     * the JsonObject before then still reach the request.
     */
    static class JsonRequest implements HttpRequestable {
        private final String mMethodName;
        private final JsonObject mBody;

        JsonRequest(String methodName, JsonObject body) {
            mMethodName = methodName;
            mBody = body;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", mBody.toString())};
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * mUser stays null until setUser is called, and while it is null the list body omits UserToken
     * and UserId.
     */
    public static class GetSubjectListArg extends Arg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;

        public GetSubjectListArg() {
            this(WorkTrayIssueModule.getInstance());
        }

        protected GetSubjectListArg(WorkTrayIssueModule module) {
            super(module);
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        protected JsonObject body() {
            return newBody(mUser);
        }
    }

    /**
     * The body is built here, so setUser must be called before this; body() is protected, so a
     * subclass may change what is sent.
     */
    public static HttpRequestable newListRequest(GetSubjectListArg arg) {
        return new JsonRequest("GetWorkIssueList", arg.body());
    }

    public static class GetSubjectDetailArg extends Arg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mSubjectId;

        public GetSubjectDetailArg(String subjectId) {
            this(WorkTrayIssueModule.getInstance(), subjectId);
        }

        protected GetSubjectDetailArg(WorkTrayIssueModule module, String subjectId) {
            super(module);
            mSubjectId = subjectId;
        }

        @Override
        public String getIdStr() {
            return mSubjectId;
        }
    }

    /**
     * Uses the same GetWorkIssueList method as the list, adds MalfunctionClassId, and never adds
     * user credentials.
     */
    public static HttpRequestable newDetailRequest(GetSubjectDetailArg arg) {
        JsonObject json = arg.newBody(null);
        json.addProperty("MalfunctionClassId", arg.mSubjectId);
        return new JsonRequest("GetWorkIssueList", json);
    }

    public static class UploadSubjectArg extends Arg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mSubjectId;

        public UploadSubjectArg(String subjectId) {
            this(WorkTrayIssueModule.getInstance(), subjectId);
        }

        protected UploadSubjectArg(WorkTrayIssueModule module, String subjectId) {
            super(module);
            mSubjectId = subjectId;
        }
    }

    /**
     * The body holds the shared fields and MalfunctionClassId only; no user token is sent with the
     * upload.
     */
    public static HttpRequestable newUploadRequest(UploadSubjectArg arg) {
        JsonObject json = arg.newBody(null);
        json.addProperty("MalfunctionClassId", arg.mSubjectId);
        return new JsonRequest("UploadWorkIssue", json);
    }
}
