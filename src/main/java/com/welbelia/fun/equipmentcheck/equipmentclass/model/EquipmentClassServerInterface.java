package com.welbelia.fun.equipmentcheck.equipmentclass.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentcheck.equipmentclass.EquipmentClassModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Requests of the equipment classes. Each sends one JsonData argument that starts with the shared
 * fields, then the user and the call's own fields.
 */
public class EquipmentClassServerInterface {

    private static JsonObject baseJson(Locale locale, UserInterface user) {
        EquipmentClassModule module = EquipmentClassModule.getInstance();
        JsonObject json = new JsonObject();
        json.addProperty("Version", "1.0.0");
        json.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        json.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        json.addProperty("ClientType", 2);
        json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1));
        if (user != null) {
            json.addProperty("UserToken", user.getUserToken());
            json.addProperty("UserId", user.getUserId());
        }
        return json;
    }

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
     * Type "1" lists the project classes an order is filed under; RequiredType and the equipment
     * narrow the list.
     */
    public static class GetEquipmentClassListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;
        private String mType;
        private String mRequiredType;
        private String mEquipmentClassId;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setType(String type) {
            mType = type;
        }

        public void setRequiredType(String requiredType) {
            mRequiredType = requiredType;
        }

        public void setEquipmentClassId(String equipmentClassId) {
            mEquipmentClassId = equipmentClassId;
        }

        /**
         * Key of the cached list: one list per query.
         */
        @Override
        public String toString() {
            return mType + "|" + mRequiredType + "|" + mEquipmentClassId;
        }
    }

    public static class GetEquipmentClassList {
        public static HttpRequestable newInstance(Locale locale, GetEquipmentClassListArg arg) {
            JsonObject json = baseJson(locale, arg.mUser);
            json.addProperty("Type", arg.mType);
            json.addProperty("RequiredType", arg.mRequiredType);
            json.addProperty("EIEquipmentId", arg.mEquipmentClassId);
            return new JsonRequest("GetEIEquipmentClassList", json);
        }
    }

    /**
     * The classes of one type, page by page.
     */
    public static class GetEquipmentClassMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mType;
        private UserInterface mUser;

        public GetEquipmentClassMultiListArg(String type) {
            mType = type;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetMultiEquipmentClassList extends MutiPageRequester {
        private final GetEquipmentClassMultiListArg mArg;
        private final Locale mLocale;

        public static MutiPageRequester getInstance(GetEquipmentClassMultiListArg arg, Locale locale) {
            return new GetMultiEquipmentClassList(arg, locale);
        }

        private GetMultiEquipmentClassList(GetEquipmentClassMultiListArg arg, Locale locale) {
            super(1, "2015-08-01T00:00:00");
            mArg = arg;
            mLocale = locale;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = baseJson(mLocale, mArg.mUser);
            json.addProperty("Type", mArg.mType);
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

    public static class GetEquipmentClassDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mEquipmentClassId;

        public GetEquipmentClassDetailArg(String equipmentClassId) {
            mEquipmentClassId = equipmentClassId;
        }

        @Override
        public String getIdStr() {
            return mEquipmentClassId;
        }
    }

    public static class GetEquipmentClassDetail {
        public static HttpRequestable newInstance(Locale locale, GetEquipmentClassDetailArg arg) {
            JsonObject json = baseJson(locale, null);
            json.addProperty("EIEquipmentClassId", arg.mEquipmentClassId);
            return new JsonRequest("GetEIEquipmentClassDetail", json);
        }
    }

    public static class GetEquipmentClassDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return false;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    public static class UploadEquipmentClassArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mEquipmentClassId;

        public UploadEquipmentClassArg(String equipmentClassId) {
            mEquipmentClassId = equipmentClassId;
        }
    }

    public static class UploadEquipmentClass {
        public static HttpRequestable newAdditionInstance(Locale locale, UploadEquipmentClassArg arg) {
            JsonObject json = baseJson(locale, null);
            json.addProperty("EIEquipmentClassId", arg.mEquipmentClassId);
            return new JsonRequest("UploadEIEquipmentClass", json);
        }
    }

    public static class EditEquipmentClassArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String mEquipmentClassId;
        private UserInterface mUser;

        public EditEquipmentClassArg(String equipmentClassId) {
            mEquipmentClassId = equipmentClassId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditEquipmentClass extends JsonRequest {
        public EditEquipmentClass(EditEquipmentClassArg arg) {
            super("EditEIEquipmentClass", editJson(arg));
        }

        private static JsonObject editJson(EditEquipmentClassArg arg) {
            JsonObject json = baseJson(EquipmentClassModule.getInstance().getLanguageMode(), arg.mUser);
            json.addProperty("EIEquipmentClassId", arg.mEquipmentClassId);
            return json;
        }
    }

    public static class DeleteEquipmentClassArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mEquipmentClassId;

        public DeleteEquipmentClassArg(String equipmentClassId) {
            mEquipmentClassId = equipmentClassId;
        }
    }

    public static class DeleteEquipmentClass {
        public static HttpRequestable newInstance(Locale locale, DeleteEquipmentClassArg arg) {
            JsonObject json = baseJson(locale, null);
            json.addProperty("EIEquipmentClassId", arg.mEquipmentClassId);
            return new JsonRequest("DeleteEIEquipmentClass", json);
        }
    }
}
