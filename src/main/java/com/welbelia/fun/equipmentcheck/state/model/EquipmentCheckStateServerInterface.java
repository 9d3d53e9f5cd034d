/*
 * Builds the request objects for the equipment check states. Every body starts from baseJson,
 * which fills the common fields from the locale and the module context. JsonRequest wraps a fixed
 * body for one-shot calls. GetMultiEquipmentCheckStateList rebuilds its body on each call so the
 * page fields are current. Several Arg classes carry no fields, and only the detail request copies
 * a value from its argument into the body.
 */
package com.welbelia.fun.equipmentcheck.state.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentcheck.EquipmentCheckModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Requests of the equipment check states. The state list itself is built locally by the data
 * model; these are the requests its base class asks for. Each sends one JsonData argument.
 */
public class EquipmentCheckStateServerInterface {

    /**
     * SysRes picks one of the three ids by the locale; that id is sent as the Language field.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * A new object is made on every call, so each request owns its body; the device info is read
     * from the module's context at that moment.
     */
    private static JsonObject baseJson(Locale locale) {
        JsonObject json = new JsonObject();
        json.addProperty("Version", "1.0.0");
        json.addProperty("DeviceInfo", SysRes.getDeviceInfo(EquipmentCheckModule.getInstance().getContext()));
        json.addProperty("ClientType", 2);
        json.addProperty("Language", getLanguageId(locale));
        return json;
    }

    /**
     * Holds the body as given and serializes it on each getHttpRequestArgs call; its type tag is
     * always null.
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

    public static class UploadEquipmentCheckStateArg implements BaseBuzObjDataManager.UploadBuzObjArg {
    }

    public static class ModifyEquipmentCheckStateArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
    }

    public static class UploadEquipmentCheckState {
        /**
         * Additions and modifications use the same method name and the same base body, so both
         * send identical requests.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadEquipmentCheckStateArg arg) {
            return new JsonRequest("UploadEquipmentCheckState", baseJson(locale));
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale locale, ModifyEquipmentCheckStateArg arg) {
            return new JsonRequest("UploadEquipmentCheckState", baseJson(locale));
        }
    }

    public static class DeleteEquipmentCheckStateArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
    }

    public static class DeleteEquipmentCheckState {
        public static HttpRequestable newInstance(Locale locale, DeleteEquipmentCheckStateArg arg) {
            return new JsonRequest("DeleteEquipmentCheckState", baseJson(locale));
        }
    }

    public static class GetEquipmentCheckStateDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private String mEquipmentCheckStateId;

        @Override
        public String getIdStr() {
            return mEquipmentCheckStateId;
        }
    }

    public static class GetEquipmentCheckStateDetail {
        public static HttpRequestable newInstance(Locale locale, GetEquipmentCheckStateDetailArg arg) {
            JsonObject json = baseJson(locale);
            // A null id is written as a JSON null, since addProperty stores a null String as
            // JsonNull.
            json.addProperty("EquipmentCheckStateId", arg.getIdStr());
            return new JsonRequest("GetEquipmentCheckStateDetail", json);
        }
    }

    public static class GetEquipmentCheckStateDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Fixed at false for every instance; only the addition flag comes from a field.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    public static class GetEquipmentCheckStateListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    public static class GetEquipmentCheckStateList {
        public static HttpRequestable newInstance(Locale locale, GetEquipmentCheckStateListArg arg) {
            return new JsonRequest("GetEquipmentCheckStateList", baseJson(locale));
        }
    }

    public static class GetEquipmentCheckStateMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
    }

    public static class GetMultiEquipmentCheckStateList extends MutiPageRequester {
        private final Locale mLocale;

        /**
         * The argument has no fields and is not kept; only the locale is stored.
         */
        public static MutiPageRequester getInstance(GetEquipmentCheckStateMultiListArg arg, Locale locale) {
            return new GetMultiEquipmentCheckStateList(arg, locale);
        }

        private GetMultiEquipmentCheckStateList(GetEquipmentCheckStateMultiListArg arg, Locale locale) {
            // Page 1 and a fixed start tag go to the base class, which getHttpRequestArgs reads
            // back.
            super(1, "2015-08-01T00:00:00");
            mLocale = locale;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The body is rebuilt from baseJson on each call rather than copied, so the device
            // info and the current page and start tag are read afresh for every page.
            JsonObject json = baseJson(mLocale);
            json.addProperty("CurrentServerTime", getStartTag());
            json.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            // Same method name as the one-shot GetEquipmentCheckStateList, which sends no page
            // fields.
            return "GetEquipmentCheckStateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
