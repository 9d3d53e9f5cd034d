/*
 * Turns building arguments into HttpRequestable objects. jsonData builds the shared payload from
 * the module settings, each factory adds its own fields, and JsonRequest sends the whole object as
 * one JsonData string under a method name. The list and detail requests use the same method name;
 * detail differs by adding Building and by leaving out the user fields.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.building.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentinspection.locationSelection.LocationSelectionModule;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * Requests of the inspection positions: the buildings of the estate, each with its floors and their
 * units (EQPositionFloorEntity, EQPositionUnitEntity). Each sends one JsonData argument.
 */
public class BuildingServerInterface {

    /**
     * Precondition: the module must have been initialised, because a null server option, estate or
     * context makes these calls throw NullPointerException.
     */
    public static JsonObject jsonData(UserInterface user) {
        LocationSelectionModule module = LocationSelectionModule.getInstance();
        JsonObject jObj = new JsonObject();
        jObj.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        jObj.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        jObj.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        jObj.addProperty("ClientType", 2);
        // Chooses one of the three codes according to the module's current language.
        jObj.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
        // Detail and upload pass null here, so those payloads carry no UserId or UserToken.
        if (user != null) {
            jObj.addProperty("UserId", user.getUserId());
            jObj.addProperty("UserToken", user.getUserToken());
        }
        return jObj;
    }

    public static class JsonRequest implements HttpRequestable {
        private final String mMethodName;
        private final JsonObject mJsonData;

        public JsonRequest(String methodName, JsonObject jsonData) {
            mMethodName = methodName;
            mJsonData = jsonData;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON is turned into text when the request is sent rather than when it is
            // constructed, so changes made to the object after construction still go out.
            return new RequestArg[]{new RequestArg("JsonData", mJsonData.toString())};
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

    public static class GetBuildingListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * These fields are package-private so the factories below can read them directly.
         */
        final UserInterface mUser;

        public GetBuildingListArg(UserInterface user) {
            mUser = user;
        }

        @Override
        public String toString() {
            // This text is fixed, so every list argument prints the same regardless of its user.
            return "GetBuildingListArg";
        }
    }

    public static class GetBuildingDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        final String mBuildingId;

        public GetBuildingDetailArg(String buildingId) {
            mBuildingId = buildingId;
        }

        @Override
        public String getIdStr() {
            // Returns the id exactly as it was passed in, with no check for null.
            return mBuildingId;
        }
    }

    /** A building to store: the loaded one, or only its id until it has loaded. */
    public static class UploadBuildingArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        final String mBuildingId;
        final BuildingBean mBuildingBean;

        public UploadBuildingArg(String buildingId) {
            mBuildingId = buildingId;
            mBuildingBean = null;
        }

        public UploadBuildingArg(BuildingBean buildingBean) {
            // A null bean gives a null id instead of throwing, so the request then carries a null
            // Building value.
            mBuildingId = buildingBean == null ? null : buildingBean.getBuilding();
            mBuildingBean = buildingBean;
        }

        public BuildingBean getBuildingBean() {
            return mBuildingBean;
        }
    }

    public static HttpRequestable getBuildingList(GetBuildingListArg arg) {
        // The list request is the only one that sends the user.
        return new JsonRequest("GetEQPositionList", jsonData(arg.mUser));
    }

    public static HttpRequestable getBuildingDetail(GetBuildingDetailArg arg) {
        JsonObject jObj = jsonData(null);
        // Uses the same server method as the list, narrowed to one building by this property.
        jObj.addProperty("Building", arg.mBuildingId);
        return new JsonRequest("GetEQPositionList", jObj);
    }

    public static HttpRequestable uploadBuilding(UploadBuildingArg arg) {
        JsonObject jObj = jsonData(null);
        jObj.addProperty("Building", arg.mBuildingId);
        // An argument built from an id alone sends Building without BuildingName.
        if (arg.mBuildingBean != null) {
            jObj.addProperty("BuildingName", arg.mBuildingBean.getBuildingName());
        }
        return new JsonRequest("UploadEQPosition", jObj);
    }
}
