package com.welbelia.fun.equipmentinspection.equipmenttype.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttype.EquipmentTypeModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

/**
 * Requests of the equipment types of a project. The options are one server list, GetEQSelectionList, by Type (1 project,
 * 2 equipment type of a project, 3 equipment name of a type, 4 cycle, 5 staff) and PointId (the
 * chosen parent); each sends one JsonData argument with the common fields read from EquipmentTypeModule.
 */
public class EquipmentTypeServerInterface {

    private static JsonObject jsonData(UserInterface user) {
        EquipmentTypeModule module = EquipmentTypeModule.getInstance();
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
    public static class GetEquipmentTypeListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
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
            return "GetEquipmentTypeListArg:" + Type + ":" + PointId;
        }
    }

    public static class GetEquipmentTypeList extends JsonRequest {
        private final GetEquipmentTypeListArg mArg;

        GetEquipmentTypeList(GetEquipmentTypeListArg arg) {
            super("GetEQSelectionList");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetEquipmentTypeListArg arg) {
            return new GetEquipmentTypeList(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("Type", mArg.Type);
            jObj.addProperty("PointId", mArg.PointId);
            return jObj;
        }
    }

    public static class GetEquipmentTypeMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mStatusId;

        public GetEquipmentTypeMultiListArg(String statusId) {
            mStatusId = statusId;
        }

        @Override
        public String toString() {
            return "GetEquipmentTypeMultiListArg:" + mStatusId;
        }
    }

    public static class GetMultiEquipmentTypeList extends MultiPageRequesterV2 {
        GetMultiEquipmentTypeList(int page, String startTag) {
            super(page, startTag);
        }

        public static MutiPageRequester getInstance(GetEquipmentTypeMultiListArg arg, Locale locale) {
            return new GetMultiEquipmentTypeList(1, "2015-08-01T00:00:00");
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

    public static class GetEquipmentTypeDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String PointId;

        public GetEquipmentTypeDetailArg(String id) {
            PointId = id;
        }

        @Override
        public String getIdStr() {
            return PointId;
        }
    }

    public static class GetEquipmentTypeDetail extends JsonRequest {
        private final GetEquipmentTypeDetailArg mArg;

        GetEquipmentTypeDetail(GetEquipmentTypeDetailArg arg) {
            super("GetEQSelectionList");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetEquipmentTypeDetailArg arg) {
            return new GetEquipmentTypeDetail(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(null);
            jObj.addProperty("Type", TYPE);
            jObj.addProperty("Id", mArg.PointId);
            return jObj;
        }
    }

    public static class GetEquipmentTypeDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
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
    public static class UploadEquipmentTypeArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String Name;
        private UserInterface mUser;

        public UploadEquipmentTypeArg(String name) {
            Name = name;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class UploadEquipmentType extends JsonRequest {
        private final UploadEquipmentTypeArg mArg;

        UploadEquipmentType(UploadEquipmentTypeArg arg) {
            super("UploadEQSelection");
            mArg = arg;
        }

        public static HttpRequestable newAdditionInstance(Locale locale, UploadEquipmentTypeArg arg) {
            return new UploadEquipmentType(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("Type", TYPE);
            jObj.addProperty("Name", mArg.Name);
            return jObj;
        }
    }

    public static class DeleteEquipmentTypeArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String PointId;

        public DeleteEquipmentTypeArg(String id) {
            PointId = id;
        }
    }

    public static class DeleteEquipmentType extends JsonRequest {
        private final DeleteEquipmentTypeArg mArg;

        DeleteEquipmentType(DeleteEquipmentTypeArg arg) {
            super("DeleteEQSelection");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, DeleteEquipmentTypeArg arg) {
            return new DeleteEquipmentType(arg);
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
    public static class EditEquipmentTypeArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String Name;
        private UserInterface mUser;

        public EditEquipmentTypeArg(String name) {
            Name = name;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditEquipmentType extends JsonRequest {
        private final EditEquipmentTypeArg mArg;

        public EditEquipmentType(EditEquipmentTypeArg arg) {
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
    private static final int TYPE = 2;
}
