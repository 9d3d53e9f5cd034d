package com.welbelia.fun.equipmentinspection.equipmentcategory.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentinspection.equipmentcategory.EquipmentCategoryModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

/**
 * Requests of the inspection cycles and staff (the options of an inspection task). The options are one server list, GetEQSelectionList, by Type (1 project,
 * 2 equipment type of a project, 3 equipment name of a type, 4 cycle, 5 staff) and PointId (the
 * chosen parent); each sends one JsonData argument with the common fields read from EquipmentCategoryModule.
 */
public class EquipmentCategoryServerInterface {

    private static JsonObject jsonData(UserInterface user) {
        EquipmentCategoryModule module = EquipmentCategoryModule.getInstance();
        JsonObject jObj = new JsonObject();
        jObj.addProperty("Version", "1.0.0");
        jObj.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        jObj.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        jObj.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        jObj.addProperty("ClientType", 2);
        jObj.addProperty("Language", (Integer) SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
        if (user != null) {
            jObj.addProperty("UserToken", user.getUserToken());
            jObj.addProperty("UserId", user.getUserId());
        }
        return jObj;
    }

    /** A request whose one argument is JsonData. */
    private abstract static class JsonRequest implements HttpRequestable {
        private final String mMethodName;

        JsonRequest(String methodName) {
            mMethodName = methodName;
        }

        abstract JsonObject getJsonData();

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", getJsonData().toString())};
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

    /** The options of a Type under the chosen PointId. */
    public static class GetEquipmentCategoryListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;
        private int Type;
        private int PointId;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setType(int type) {
            Type = type;
        }

        public void setPointId(int pointId) {
            PointId = pointId;
        }

        @Override
        public String toString() {
            return "GetEquipmentCategoryListArg:" + Type + ":" + PointId;
        }
    }

    public static class GetEquipmentCategoryList extends JsonRequest {
        private final GetEquipmentCategoryListArg mArg;

        GetEquipmentCategoryList(GetEquipmentCategoryListArg arg) {
            super("GetEQSelectionList");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetEquipmentCategoryListArg arg) {
            return new GetEquipmentCategoryList(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("Type", mArg.Type);
            jObj.addProperty("PointId", mArg.PointId);
            return jObj;
        }
    }

    public static class GetEquipmentCategoryMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mStatusId;

        public GetEquipmentCategoryMultiListArg(String statusId) {
            mStatusId = statusId;
        }

        @Override
        public String toString() {
            return "GetEquipmentCategoryMultiListArg:" + mStatusId;
        }
    }

    public static class GetMultiEquipmentCategoryList extends MultiPageRequesterV2 {
        GetMultiEquipmentCategoryList(int page, String startTag) {
            super(page, startTag);
        }

        public static MutiPageRequester getInstance(GetEquipmentCategoryMultiListArg arg, Locale locale) {
            return new GetMultiEquipmentCategoryList(1, "2015-08-01T00:00:00");
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jObj = jsonData(null);
            jObj.addProperty("Type", TYPE);
            jObj.addProperty("CurrentServerTime", getStartTag());
            jObj.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", jObj.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetEQSelectionList";
        }

        @Override
        public String getMethodDescription() {
            return "JsonData{Type, CurrentServerTime, page}";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetEquipmentCategoryDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String PointId;

        public GetEquipmentCategoryDetailArg(String id) {
            PointId = id;
        }

        @Override
        public String getIdStr() {
            return PointId;
        }
    }

    public static class GetEquipmentCategoryDetail extends JsonRequest {
        private final GetEquipmentCategoryDetailArg mArg;

        GetEquipmentCategoryDetail(GetEquipmentCategoryDetailArg arg) {
            super("GetEQSelectionList");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetEquipmentCategoryDetailArg arg) {
            return new GetEquipmentCategoryDetail(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(null);
            jObj.addProperty("Type", TYPE);
            jObj.addProperty("Id", mArg.PointId);
            return jObj;
        }
    }

    public static class GetEquipmentCategoryDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return true;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    /** A new option with this name. */
    public static class UploadEquipmentCategoryArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String Name;
        private UserInterface mUser;

        public UploadEquipmentCategoryArg(String name) {
            Name = name;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class UploadEquipmentCategory extends JsonRequest {
        private final UploadEquipmentCategoryArg mArg;

        UploadEquipmentCategory(UploadEquipmentCategoryArg arg) {
            super("UploadEQSelection");
            mArg = arg;
        }

        public static HttpRequestable newAdditionInstance(Locale locale, UploadEquipmentCategoryArg arg) {
            return new UploadEquipmentCategory(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("Type", TYPE);
            jObj.addProperty("Name", mArg.Name);
            return jObj;
        }
    }

    public static class DeleteEquipmentCategoryArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String PointId;

        public DeleteEquipmentCategoryArg(String id) {
            PointId = id;
        }
    }

    public static class DeleteEquipmentCategory extends JsonRequest {
        private final DeleteEquipmentCategoryArg mArg;

        DeleteEquipmentCategory(DeleteEquipmentCategoryArg arg) {
            super("DeleteEQSelection");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, DeleteEquipmentCategoryArg arg) {
            return new DeleteEquipmentCategory(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(null);
            jObj.addProperty("Type", TYPE);
            jObj.addProperty("Id", mArg.PointId);
            return jObj;
        }
    }

    /** A new name for the option. */
    public static class EditEquipmentCategoryArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String Name;
        private UserInterface mUser;

        public EditEquipmentCategoryArg(String name) {
            Name = name;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditEquipmentCategory extends JsonRequest {
        private final EditEquipmentCategoryArg mArg;

        public EditEquipmentCategory(EditEquipmentCategoryArg arg) {
            super("EditEQSelection");
            mArg = arg;
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("Type", TYPE);
            jObj.addProperty("Name", mArg.Name);
            return jObj;
        }
    }

    /** The Type of the options this module lists on its own pages. */
    private static final int TYPE = 4;
}
