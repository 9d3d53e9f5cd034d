package com.welbelia.fun.equipmentinspection.equipmentproject.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentinspection.equipmentproject.EquipmentProjectModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

/**
 * Requests of the inspection projects. The options are one server list, GetEQSelectionList, by Type (1 project,
 * 2 equipment type of a project, 3 equipment name of a type, 4 cycle, 5 staff) and PointId (the
 * chosen parent); each sends one JsonData argument with the common fields read from EquipmentProjectModule.
 */
public class EquipmentProjectServerInterface {

    private static JsonObject jsonData(UserInterface user) {
        EquipmentProjectModule module = EquipmentProjectModule.getInstance();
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
    public static class GetEquipmentProjectListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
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
            return "GetEquipmentProjectListArg:" + Type + ":" + PointId;
        }
    }

    public static class GetEquipmentProjectList extends JsonRequest {
        private final GetEquipmentProjectListArg mArg;

        GetEquipmentProjectList(GetEquipmentProjectListArg arg) {
            super("GetEQSelectionList");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetEquipmentProjectListArg arg) {
            return new GetEquipmentProjectList(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("Type", mArg.Type);
            jObj.addProperty("PointId", mArg.PointId);
            return jObj;
        }
    }

    public static class GetEquipmentProjectMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mStatusId;

        public GetEquipmentProjectMultiListArg(String statusId) {
            mStatusId = statusId;
        }

        @Override
        public String toString() {
            return "GetEquipmentProjectMultiListArg:" + mStatusId;
        }
    }

    public static class GetMultiEquipmentProjectList extends MultiPageRequesterV2 {
        GetMultiEquipmentProjectList(int page, String startTag) {
            super(page, startTag);
        }

        public static MutiPageRequester getInstance(GetEquipmentProjectMultiListArg arg, Locale locale) {
            return new GetMultiEquipmentProjectList(1, "2015-08-01T00:00:00");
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

    public static class GetEquipmentProjectDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String PointId;

        public GetEquipmentProjectDetailArg(String id) {
            PointId = id;
        }

        @Override
        public String getIdStr() {
            return PointId;
        }
    }

    public static class GetEquipmentProjectDetail extends JsonRequest {
        private final GetEquipmentProjectDetailArg mArg;

        GetEquipmentProjectDetail(GetEquipmentProjectDetailArg arg) {
            super("GetEQSelectionList");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetEquipmentProjectDetailArg arg) {
            return new GetEquipmentProjectDetail(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(null);
            jObj.addProperty("Type", TYPE);
            jObj.addProperty("Id", mArg.PointId);
            return jObj;
        }
    }

    public static class GetEquipmentProjectDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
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
    public static class UploadEquipmentProjectArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String Name;
        private UserInterface mUser;

        public UploadEquipmentProjectArg(String name) {
            Name = name;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class UploadEquipmentProject extends JsonRequest {
        private final UploadEquipmentProjectArg mArg;

        UploadEquipmentProject(UploadEquipmentProjectArg arg) {
            super("UploadEQSelection");
            mArg = arg;
        }

        public static HttpRequestable newAdditionInstance(Locale locale, UploadEquipmentProjectArg arg) {
            return new UploadEquipmentProject(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("Type", TYPE);
            jObj.addProperty("Name", mArg.Name);
            return jObj;
        }
    }

    public static class DeleteEquipmentProjectArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String PointId;

        public DeleteEquipmentProjectArg(String id) {
            PointId = id;
        }
    }

    public static class DeleteEquipmentProject extends JsonRequest {
        private final DeleteEquipmentProjectArg mArg;

        DeleteEquipmentProject(DeleteEquipmentProjectArg arg) {
            super("DeleteEQSelection");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, DeleteEquipmentProjectArg arg) {
            return new DeleteEquipmentProject(arg);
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
    public static class EditEquipmentProjectArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String Name;
        private UserInterface mUser;

        public EditEquipmentProjectArg(String name) {
            Name = name;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditEquipmentProject extends JsonRequest {
        private final EditEquipmentProjectArg mArg;

        public EditEquipmentProject(EditEquipmentProjectArg arg) {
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
    private static final int TYPE = 1;
}
