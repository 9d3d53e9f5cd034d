package com.welbelia.fun.equipmentinspection.equipmentname.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentinspection.equipmentname.EquipmentNameModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

/**
 * Requests of the equipment names of a type. The options are one server list, GetEQSelectionList, by Type (1 project,
 * 2 equipment type of a project, 3 equipment name of a type, 4 cycle, 5 staff) and PointId (the
 * chosen parent); each sends one JsonData argument with the common fields read from EquipmentNameModule.
 */
public class EquipmentNameServerInterface {

    private static JsonObject jsonData(UserInterface user) {
        EquipmentNameModule module = EquipmentNameModule.getInstance();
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
    public static class GetEquipmentNameListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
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
            return "GetEquipmentNameListArg:" + Type + ":" + PointId;
        }
    }

    public static class GetEquipmentNameList extends JsonRequest {
        private final GetEquipmentNameListArg mArg;

        GetEquipmentNameList(GetEquipmentNameListArg arg) {
            super("GetEQSelectionList");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetEquipmentNameListArg arg) {
            return new GetEquipmentNameList(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("Type", mArg.Type);
            jObj.addProperty("PointId", mArg.PointId);
            return jObj;
        }
    }

    public static class GetEquipmentNameMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mStatusId;

        public GetEquipmentNameMultiListArg(String statusId) {
            mStatusId = statusId;
        }

        @Override
        public String toString() {
            return "GetEquipmentNameMultiListArg:" + mStatusId;
        }
    }

    public static class GetMultiEquipmentNameList extends MultiPageRequesterV2 {
        GetMultiEquipmentNameList(int page, String startTag) {
            super(page, startTag);
        }

        public static MutiPageRequester getInstance(GetEquipmentNameMultiListArg arg, Locale locale) {
            return new GetMultiEquipmentNameList(1, "2015-08-01T00:00:00");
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

    public static class GetEquipmentNameDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String PointId;

        public GetEquipmentNameDetailArg(String id) {
            PointId = id;
        }

        @Override
        public String getIdStr() {
            return PointId;
        }
    }

    public static class GetEquipmentNameDetail extends JsonRequest {
        private final GetEquipmentNameDetailArg mArg;

        GetEquipmentNameDetail(GetEquipmentNameDetailArg arg) {
            super("GetEQSelectionList");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetEquipmentNameDetailArg arg) {
            return new GetEquipmentNameDetail(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(null);
            jObj.addProperty("Type", TYPE);
            jObj.addProperty("Id", mArg.PointId);
            return jObj;
        }
    }

    public static class GetEquipmentNameDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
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
    public static class UploadEquipmentNameArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String Name;
        private UserInterface mUser;

        public UploadEquipmentNameArg(String name) {
            Name = name;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class UploadEquipmentName extends JsonRequest {
        private final UploadEquipmentNameArg mArg;

        UploadEquipmentName(UploadEquipmentNameArg arg) {
            super("UploadEQSelection");
            mArg = arg;
        }

        public static HttpRequestable newAdditionInstance(Locale locale, UploadEquipmentNameArg arg) {
            return new UploadEquipmentName(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("Type", TYPE);
            jObj.addProperty("Name", mArg.Name);
            return jObj;
        }
    }

    public static class DeleteEquipmentNameArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String PointId;

        public DeleteEquipmentNameArg(String id) {
            PointId = id;
        }
    }

    public static class DeleteEquipmentName extends JsonRequest {
        private final DeleteEquipmentNameArg mArg;

        DeleteEquipmentName(DeleteEquipmentNameArg arg) {
            super("DeleteEQSelection");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, DeleteEquipmentNameArg arg) {
            return new DeleteEquipmentName(arg);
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
    public static class EditEquipmentNameArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String Name;
        private UserInterface mUser;

        public EditEquipmentNameArg(String name) {
            Name = name;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditEquipmentName extends JsonRequest {
        private final EditEquipmentNameArg mArg;

        public EditEquipmentName(EditEquipmentNameArg arg) {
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
    private static final int TYPE = 3;
}
