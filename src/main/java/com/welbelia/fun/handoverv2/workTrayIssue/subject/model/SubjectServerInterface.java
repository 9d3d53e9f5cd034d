package com.welbelia.fun.handoverv2.workTrayIssue.subject.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.handoverv2.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * Requests for the subjects (issue classes with their work trays): the list and a single subject
 * come from GetWorkIssueList, an upload goes to UploadWorkIssue. Each sends one JsonData argument:
 * Version, the shared fields, then its own fields.
 */
public class SubjectServerInterface {

    private static JsonObject newBody(UserInterface user) {
        WorkTrayIssueModule module = WorkTrayIssueModule.getInstance();
        JsonObject json = new JsonObject();
        json.addProperty("Version", "1.0.0");
        json.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        json.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        json.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        json.addProperty("ClientType", 2);
        json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(BaseAppConfiguration.getInstance().getLanguageMode(), 3, 2, 1));
        if (user != null) {
            json.addProperty("UserToken", user.getUserToken());
            json.addProperty("UserId", user.getUserId());
        }
        return json;
    }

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

    public static class GetSubjectListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;
        private String mLocationMalfunctionClassId;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setLocationMalfunctionClassId(String locationMalfunctionClassId) {
            mLocationMalfunctionClassId = locationMalfunctionClassId;
        }
    }

    static HttpRequestable newListRequest(GetSubjectListArg arg) {
        JsonObject json = newBody(arg.mUser);
        json.addProperty("LocationMalfunctionClassId", arg.mLocationMalfunctionClassId);
        return new JsonRequest("GetWorkIssueList", json);
    }

    public static class GetSubjectDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mSubjectId;

        public GetSubjectDetailArg(String subjectId) {
            mSubjectId = subjectId;
        }

        @Override
        public String getIdStr() {
            return mSubjectId;
        }
    }

    static HttpRequestable newDetailRequest(GetSubjectDetailArg arg) {
        JsonObject json = newBody(null);
        json.addProperty("MalfunctionClassId", arg.mSubjectId);
        return new JsonRequest("GetWorkIssueList", json);
    }

    public static class UploadSubjectArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mSubjectId;

        public UploadSubjectArg(String subjectId) {
            mSubjectId = subjectId;
        }
    }

    static HttpRequestable newUploadRequest(UploadSubjectArg arg) {
        JsonObject json = newBody(null);
        json.addProperty("MalfunctionClassId", arg.mSubjectId);
        return new JsonRequest("UploadWorkIssue", json);
    }
}
