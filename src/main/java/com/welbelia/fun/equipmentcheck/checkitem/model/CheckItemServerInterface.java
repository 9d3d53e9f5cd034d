package com.welbelia.fun.equipmentcheck.checkitem.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentcheck.checkitem.CheckItemModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Requests of the check items. Each sends one JsonData argument that starts with the shared
 * fields, then the user and the call's own fields.
 */
public class CheckItemServerInterface {

    private static JsonObject baseJson(Locale locale, UserInterface user) {
        CheckItemModule module = CheckItemModule.getInstance();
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

    public static class GetCheckItemListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    public static class GetCheckItemList {
        public static HttpRequestable newInstance(Locale locale, GetCheckItemListArg arg) {
            return new JsonRequest("GetEICheckItemList", baseJson(locale, null));
        }
    }

    /**
     * The check items of one equipment ("0": all), page by page.
     */
    public static class GetCheckItemMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mEIEquipmentId;
        private UserInterface mUser;

        public GetCheckItemMultiListArg(String EIEquipmentId) {
            mEIEquipmentId = EIEquipmentId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetMultiCheckItemList extends MutiPageRequester {
        private final GetCheckItemMultiListArg mArg;
        private final Locale mLocale;

        public static MutiPageRequester getInstance(GetCheckItemMultiListArg arg, Locale locale) {
            return new GetMultiCheckItemList(arg, locale);
        }

        private GetMultiCheckItemList(GetCheckItemMultiListArg arg, Locale locale) {
            super(1, "2015-08-01T00:00:00");
            mArg = arg;
            mLocale = locale;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = baseJson(mLocale, mArg.mUser);
            json.addProperty("EIEquipmentId", mArg.mEIEquipmentId);
            json.addProperty("CurrentServerTime", getStartTag());
            json.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetEICheckItemList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetCheckItemDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mCheckItemId;
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public GetCheckItemDetailArg(String checkItemId) {
            mCheckItemId = checkItemId;
        }

        @Override
        public String getIdStr() {
            return mCheckItemId;
        }
    }

    public static class GetCheckItemDetail {
        public static HttpRequestable newInstance(Locale locale, GetCheckItemDetailArg arg) {
            JsonObject json = baseJson(locale, arg.mUser);
            json.addProperty("CheckItemId", arg.mCheckItemId);
            return new JsonRequest("GetEICheckItemDetail", json);
        }
    }

    public static class GetCheckItemDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return false;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    public static class UploadCheckItemArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mCheckItemId;

        public UploadCheckItemArg(String checkItemId) {
            mCheckItemId = checkItemId;
        }
    }

    public static class UploadCheckItem {
        public static HttpRequestable newAdditionInstance(Locale locale, UploadCheckItemArg arg) {
            JsonObject json = baseJson(locale, null);
            json.addProperty("CheckItemId", arg.mCheckItemId);
            return new JsonRequest("UploadEICheckItem", json);
        }
    }

    public static class EditCheckItemArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String mCheckItemId;
        private UserInterface mUser;

        public EditCheckItemArg(String checkItemId) {
            mCheckItemId = checkItemId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditCheckItem extends JsonRequest {
        public EditCheckItem(EditCheckItemArg arg) {
            super("EditEICheckItem", editJson(arg));
        }

        private static JsonObject editJson(EditCheckItemArg arg) {
            JsonObject json = baseJson(CheckItemModule.getInstance().getLanguageMode(), arg.mUser);
            json.addProperty("CheckItemId", arg.mCheckItemId);
            return json;
        }
    }

    public static class DeleteCheckItemArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mCheckItemId;

        public DeleteCheckItemArg(String checkItemId) {
            mCheckItemId = checkItemId;
        }
    }

    public static class DeleteCheckItem {
        public static HttpRequestable newInstance(Locale locale, DeleteCheckItemArg arg) {
            JsonObject json = baseJson(locale, null);
            json.addProperty("CheckItemId", arg.mCheckItemId);
            return new JsonRequest("DeleteEICheckItem", json);
        }
    }
}
