/*
 * Builds the JsonData argument of each subject request from one common body plus the call's own
 * key. newBody fills version, server and estate fields from the construction WorkTrayIssueModule
 * and ends with Type 3. JsonRequest sends that body as the single JsonData arg and names
 * GetMalfunctionClass unless a subclass overrides the name. The list asks by ParentId with the
 * user's token, the detail asks by MalfunctionClassId with no user, and the upload asks by
 * ParentId under its own method name.
 */
package com.welbelia.fun.construction.workTrayIssue.subject.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.construction.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * Requests for the subjects of a work tray. Subjects are malfunction classes of Type 3 under the
 * tray (ParentId), listed and read through GetMalfunctionClass; a new one goes to UploadSubject.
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
        // Language follows the app-wide mode in BaseAppConfiguration, not the module's mode or the
        // Locale the data model hands to the request builders.
        json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(BaseAppConfiguration.getInstance().getLanguageMode(), 3, 2, 1));
        // A null user, as the detail and upload requests pass, leaves out both UserToken and
        // UserId.
        if (user != null) {
            json.addProperty("UserToken", user.getUserToken());
            json.addProperty("UserId", user.getUserId());
        }
        // Type goes into every body after the user fields, and no subject request overrides it.
        json.addProperty("Type", 3);
        return json;
    }

    private static abstract class JsonRequest implements HttpRequestable {
        protected abstract JsonObject body();

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // body() runs again on each call, so the JSON reflects the arg's fields at send time,
            // and setters called after the request was made still take effect.
            return new RequestArg[]{new RequestArg("JsonData", body().toString())};
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionClass";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * A mutable arg whose user and tray id are set after construction. A tray id that is never set
     * is sent as a JSON null ParentId, because JsonObject.addProperty turns a null string into
     * JsonNull.
     */
    public static class GetSubjectListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;
        private String mWorkTrayId;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setWorkTrayId(String workTrayId) {
            mWorkTrayId = workTrayId;
        }
    }

    public static class GetSubjectList extends JsonRequest {
        private final GetSubjectListArg mArg;

        public GetSubjectList(GetSubjectListArg arg) {
            mArg = arg;
        }

        @Override
        protected JsonObject body() {
            JsonObject json = newBody(mArg.mUser);
            json.addProperty("ParentId", mArg.mWorkTrayId);
            return json;
        }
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

    public static class GetSubjectDetail extends JsonRequest {
        private final GetSubjectDetailArg mArg;

        public GetSubjectDetail(GetSubjectDetailArg arg) {
            mArg = arg;
        }

        @Override
        protected JsonObject body() {
            JsonObject json = newBody(null);
            // Asks for one malfunction class by its own id; the data model still parses the reply
            // as a list and keeps its first element.
            json.addProperty("MalfunctionClassId", mArg.mSubjectId);
            return json;
        }
    }

    public static class UploadSubjectArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Holds only the tray id, so nothing about the subject being created reaches the request.
         */
        private final String mWorkTrayId;

        public UploadSubjectArg(String workTrayId) {
            mWorkTrayId = workTrayId;
        }
    }

    public static class UploadSubject extends JsonRequest {
        private final UploadSubjectArg mArg;

        public UploadSubject(UploadSubjectArg arg) {
            mArg = arg;
        }

        @Override
        protected JsonObject body() {
            JsonObject json = newBody(null);
            json.addProperty("ParentId", mArg.mWorkTrayId);
            return json;
        }

        @Override
        public String getMethodName() {
            // This is the only subject request that does not call GetMalfunctionClass, and its
            // body still carries Type 3.
            return "UploadSubject";
        }
    }
}
