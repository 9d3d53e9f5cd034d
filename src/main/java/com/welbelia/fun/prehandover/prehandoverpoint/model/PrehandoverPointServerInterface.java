/*
 * Each factory method starts from newBody, which adds the shared fields read from
 * PrehandoverPointModule. It then adds its own fields from its argument object and wraps the body
 * in a JsonRequest. The factories read the private fields of the argument classes directly, which
 * works because they share the outer class. Only the list request can carry the user's token and
 * id.
 */
package com.welbelia.fun.prehandover.prehandoverpoint.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.prehandover.prehandoverpoint.PrehandoverPointModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * Requests for the pre-handover points (the matters of a defect): the list and a single point come
 * from GetMalfunctionMatterDetails, an upload goes to SubmitMatterByStaff. Each sends one JsonData
 * argument: Version, the shared fields, then its own fields.
 */
public class PrehandoverPointServerInterface {

    /**
     * PrehandoverPointModule.init must have run first: a null server option or estate makes these
     * calls throw NullPointerException.
     */
    private static JsonObject newBody(UserInterface user) {
        PrehandoverPointModule module = PrehandoverPointModule.getInstance();
        JsonObject json = new JsonObject();
        json.addProperty("Version", "1.0.0");
        json.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        json.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        json.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        json.addProperty("ClientType", 2);
        // The language code is one of three candidates, chosen by SysRes from the app's current
        // language mode.
        json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(BaseAppConfiguration.getInstance().getLanguageMode(), 3, 2, 1));
        // With a null user the UserToken and UserId keys are left out entirely; the detail and
        // upload requests always pass null.
        if (user != null) {
            json.addProperty("UserToken", user.getUserToken());
            json.addProperty("UserId", user.getUserId());
        }
        return json;
    }

    /**
     * Adapts a method name and a JSON body to HttpRequestable; it keeps the body object, not a
     * string.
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
            // The body is serialized here at each call, so changes made to it after construction
            // are sent too.
            return new RequestArg[]{new RequestArg("JsonData", mBody.toString())};
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getTypeTag() {
            // These requests give no type tag.
            return null;
        }
    }

    /**
     * Input of the list request: AppStaffMalfunctionClassId is fixed at construction, while the
     * other ids and the user can be set later.
     */
    public static class GetPrehandoverPointListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private final String mAppStaffMalfunctionClassId;
        private String mMalfunctionId;
        private String mMalfunctionClassId;
        private String mMalfunctionImageId;
        private UserInterface mUser;

        public GetPrehandoverPointListArg(String appStaffMalfunctionClassId, String malfunctionId, String malfunctionClassId) {
            mAppStaffMalfunctionClassId = appStaffMalfunctionClassId;
            mMalfunctionId = malfunctionId;
            mMalfunctionClassId = malfunctionClassId;
        }

        /**
         * Must be called before newListRequest for the user's token and id to be sent; otherwise
         * the body has neither.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getAppStaffMalfunctionClassId() {
            return mAppStaffMalfunctionClassId;
        }

        public String getMalfunctionId() {
            return mMalfunctionId;
        }

        public void setMalfunctionId(String malfunctionId) {
            mMalfunctionId = malfunctionId;
        }

        public String getMalfunctionClassId() {
            return mMalfunctionClassId;
        }

        public void setMalfunctionClassId(String malfunctionClassId) {
            mMalfunctionClassId = malfunctionClassId;
        }

        /**
         * This value has no getter; in this class only newListRequest reads it.
         */
        public void setMalfunctionImageId(String malfunctionImageId) {
            mMalfunctionImageId = malfunctionImageId;
        }
    }

    static HttpRequestable newListRequest(GetPrehandoverPointListArg arg) {
        JsonObject json = newBody(arg.mUser);
        json.addProperty("AppStaffMalfunctionClassId", arg.mAppStaffMalfunctionClassId);
        json.addProperty("MalfunctionId", arg.mMalfunctionId);
        json.addProperty("MalfunctionClassId", arg.mMalfunctionClassId);
        json.addProperty("MalfunctionImageId", arg.mMalfunctionImageId);
        // The list and detail requests both call GetMalfunctionMatterDetails and differ only in
        // the fields they send.
        return new JsonRequest("GetMalfunctionMatterDetails", json);
    }

    public static class GetPrehandoverPointDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mPrehandoverPointId;

        public GetPrehandoverPointDetailArg(String prehandoverPointId) {
            mPrehandoverPointId = prehandoverPointId;
        }

        @Override
        public String getIdStr() {
            // The point id serves as the id string that the base manager asks for.
            return mPrehandoverPointId;
        }
    }

    static HttpRequestable newDetailRequest(GetPrehandoverPointDetailArg arg) {
        // Only MatterId is added to the shared fields, and no user is sent.
        JsonObject json = newBody(null);
        json.addProperty("MatterId", arg.mPrehandoverPointId);
        return new JsonRequest("GetMalfunctionMatterDetails", json);
    }

    public static class UploadPrehandoverPointArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mPrehandoverPointId;

        public UploadPrehandoverPointArg(String prehandoverPointId) {
            mPrehandoverPointId = prehandoverPointId;
        }
    }

    /**
     * Sends the point id as MatterId, as the detail request does, but to the submit method.
     */
    static HttpRequestable newUploadRequest(UploadPrehandoverPointArg arg) {
        JsonObject json = newBody(null);
        json.addProperty("MatterId", arg.mPrehandoverPointId);
        return new JsonRequest("SubmitMatterByStaff", json);
    }
}
