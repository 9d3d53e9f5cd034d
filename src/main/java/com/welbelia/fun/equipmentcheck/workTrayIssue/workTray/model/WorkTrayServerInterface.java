/*
 * baseJson supplies the fields every request shares, and each factory or requester adds its own
 * before the object is sent as JsonData. Plain lists and deletes build their JSON once in
 * newInstance, reading the arg at that moment, while the paged requester rebuilds it on every
 * send. The detail, editing, upload and edit args carry no data and only fill the base model's
 * type parameters.
 */
package com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentcheck.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Requests of the equipment classes that the equipment check lists as work trays (with their sub
 * classes as work issues). Each sends one JsonData argument that starts with the shared fields.
 */
public class WorkTrayServerInterface {

    /**
     * Builds a fresh object on each call, so requests never share or alter each other's fields.
     * The module's estate and context must be set before any request is built.
     */
    private static JsonObject baseJson(Locale locale) {
        WorkTrayIssueModule module = WorkTrayIssueModule.getInstance();
        JsonObject json = new JsonObject();
        json.addProperty("Version", "1.0.0");
        json.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        json.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        json.addProperty("ClientType", 2);
        // Picks one of the three language codes from the locale; the mapping lives in SysRes.
        json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1));
        return json;
    }

    /**
     * Holds the finished JSON and serializes it again on every call; setter changes to an arg
     * after newInstance do not reach it.
     */
    private static class JsonRequest implements HttpRequestable {
        private final String mMethodName;
        private final JsonObject mJson;

        JsonRequest(String methodName, JsonObject json) {
            mMethodName = methodName;
            mJson = json;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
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
     * Type "2" lists the locations, "3" the equipment types; RequiredType "1" asks for the
     * classes an order must have.
     */
    public static class GetWorkTrayListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private final UserInterface mUser;
        private String mType;
        private String mAppStaffRole;
        private String mRequiredType;
        private String mEIEquipmentId;

        public GetWorkTrayListArg(UserInterface user) {
            mUser = user;
        }

        public void setType(String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }

        public void setAppStaffRole(String appStaffRole) {
            mAppStaffRole = appStaffRole;
        }

        public void setRequiredType(String requiredType) {
            mRequiredType = requiredType;
        }

        public void setEIEquipmentId(String EIEquipmentId) {
            mEIEquipmentId = EIEquipmentId;
        }

        /**
         * Key of the cached list: one list per query.
         */
        @Override
        public String toString() {
            // Unset fields print as null. Type "2", role unset, RequiredType "1" and no equipment
            // give "2|null|1|null". The user is not part of the key, so args with equal fields
            // share one cached list.
            return mType + "|" + mAppStaffRole + "|" + mRequiredType + "|" + mEIEquipmentId;
        }
    }

    public static class GetWorkTrayList {
        public static HttpRequestable newInstance(Locale locale, GetWorkTrayListArg arg) {
            JsonObject json = baseJson(locale);
            // The user must be non-null; string fields left unset are added as JSON null.
            json.addProperty("UserToken", arg.mUser.getUserToken());
            json.addProperty("UserId", arg.mUser.getUserId());
            json.addProperty("AppStaffRole", arg.mAppStaffRole);
            json.addProperty("Type", arg.mType);
            json.addProperty("RequiredType", arg.mRequiredType);
            json.addProperty("EIEquipmentId", arg.mEIEquipmentId);
            return new JsonRequest("GetEIEquipmentClassList", json);
        }
    }

    /**
     * The sub classes of one equipment class, page by page.
     */
    public static class GetWorkTrayMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mWorkTrayId;

        public GetWorkTrayMultiListArg(String workTrayId) {
            mWorkTrayId = workTrayId;
        }
    }

    public static class GetMultiWorkTrayList extends MutiPageRequester {
        private final GetWorkTrayMultiListArg mArg;
        private final Locale mLocale;

        public static MutiPageRequester getInstance(GetWorkTrayMultiListArg arg, Locale locale) {
            return new GetMultiWorkTrayList(arg, locale);
        }

        private GetMultiWorkTrayList(GetWorkTrayMultiListArg arg, Locale locale) {
            super(1, "2015-08-01T00:00:00");
            mArg = arg;
            mLocale = locale;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = baseJson(mLocale);
            // Uses the same server method as the plain list; the EIEquipmentClassId field asks for
            // one class's sub classes, and no user token or id is sent.
            json.addProperty("EIEquipmentClassId", mArg.mWorkTrayId);
            // getStartTag and getPage are read at send time, so each page request carries the
            // requester's current values.
            json.addProperty("CurrentServerTime", getStartTag());
            json.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetEIEquipmentClassList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteWorkTrayArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mWorkTrayId;

        public DeleteWorkTrayArg(String workTrayId) {
            mWorkTrayId = workTrayId;
        }
    }

    public static class DeleteWorkTray {
        public static HttpRequestable newInstance(Locale locale, DeleteWorkTrayArg arg) {
            JsonObject json = baseJson(locale);
            // Only the shared fields and the class id are sent; no user token goes with a delete.
            json.addProperty("EIEquipmentClassId", arg.mWorkTrayId);
            return new JsonRequest("DeleteEIEquipmentClass", json);
        }
    }

    /**
     * A tray is never fetched alone (see WorkTrayDataModel); the arg only completes the types.
     */
    public static class GetWorkTrayDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        @Override
        public String getIdStr() {
            // Null id: there is no single tray to look up.
            return null;
        }
    }

    public static class GetWorkTrayDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            // Neither a local addition nor saved to disk; the model's editing path throws anyway.
            return false;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    /**
     * Empty; present only to fill the model's upload and edit type slots.
     */
    public static class UploadWorkTrayArg implements BaseBuzObjDataManager.UploadBuzObjArg {
    }

    public static class EditWorkTrayArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
    }
}
