package com.welbelia.fun.equipmentcheck.equipmentitem.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentcheck.equipmentitem.EquipmentItemModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Requests of the equipment items. Each sends one JsonData argument that starts with the shared
 * fields, then the user and the call's own fields.
 */
public class EquipmentItemServerInterface {

    private static JsonObject baseJson(Locale locale, UserInterface user) {
        EquipmentItemModule module = EquipmentItemModule.getInstance();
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

    public static class GetEquipmentItemListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    public static class GetEquipmentItemList {
        public static HttpRequestable newInstance(Locale locale, GetEquipmentItemListArg arg) {
            return new JsonRequest("GetEIEquipmentItemList", baseJson(locale, null));
        }
    }

    /**
     * The equipment items of one equipment class, page by page.
     */
    public static class GetEquipmentItemMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mEquipmentClassId;
        private UserInterface mUser;

        public GetEquipmentItemMultiListArg(String equipmentClassId) {
            mEquipmentClassId = equipmentClassId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetMultiEquipmentItemList extends MutiPageRequester {
        private final GetEquipmentItemMultiListArg mArg;
        private final Locale mLocale;

        public static MutiPageRequester getInstance(GetEquipmentItemMultiListArg arg, Locale locale) {
            return new GetMultiEquipmentItemList(arg, locale);
        }

        private GetMultiEquipmentItemList(GetEquipmentItemMultiListArg arg, Locale locale) {
            super(1, "2015-08-01T00:00:00");
            mArg = arg;
            mLocale = locale;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = baseJson(mLocale, mArg.mUser);
            json.addProperty("EIEquipmentClassId", mArg.mEquipmentClassId);
            json.addProperty("CurrentServerTime", getStartTag());
            json.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetEIEquipmentItemList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetEquipmentItemDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mEquipmentItemId;
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public GetEquipmentItemDetailArg(String equipmentItemId) {
            mEquipmentItemId = equipmentItemId;
        }

        @Override
        public String getIdStr() {
            return mEquipmentItemId;
        }
    }

    public static class GetEquipmentItemDetail {
        public static HttpRequestable newInstance(Locale locale, GetEquipmentItemDetailArg arg) {
            JsonObject json = baseJson(locale, arg.mUser);
            json.addProperty("EquipmentItemId", arg.mEquipmentItemId);
            return new JsonRequest("GetEIEquipmentItemDetail", json);
        }
    }

    public static class GetEquipmentItemDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return false;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    public static class UploadEquipmentItemArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mEquipmentId;

        public UploadEquipmentItemArg(String equipmentId) {
            mEquipmentId = equipmentId;
        }
    }

    public static class UploadEquipmentItem {
        public static HttpRequestable newAdditionInstance(Locale locale, UploadEquipmentItemArg arg) {
            JsonObject json = baseJson(locale, null);
            json.addProperty("EIEquipmentId", arg.mEquipmentId);
            return new JsonRequest("UploadEIEquipmentItem", json);
        }
    }

    public static class EditEquipmentItemArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String mEquipmentCode;
        private UserInterface mUser;

        public EditEquipmentItemArg(String equipmentCode) {
            mEquipmentCode = equipmentCode;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditEquipmentItem extends JsonRequest {
        public EditEquipmentItem(EditEquipmentItemArg arg) {
            super("EditEIEquipmentItem", editJson(arg));
        }

        private static JsonObject editJson(EditEquipmentItemArg arg) {
            JsonObject json = baseJson(EquipmentItemModule.getInstance().getLanguageMode(), arg.mUser);
            json.addProperty("EquipmentCode", arg.mEquipmentCode);
            return json;
        }
    }

    public static class DeleteEquipmentItemArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mEquipmentItemId;

        public DeleteEquipmentItemArg(String equipmentItemId) {
            mEquipmentItemId = equipmentItemId;
        }
    }

    public static class DeleteEquipmentItem {
        public static HttpRequestable newInstance(Locale locale, DeleteEquipmentItemArg arg) {
            JsonObject json = baseJson(locale, null);
            json.addProperty("EquipmentItemId", arg.mEquipmentItemId);
            return new JsonRequest("DeleteEIEquipmentItem", json);
        }
    }
}
