/*
 * Builds the HTTP requests of the inspection record module. A caller fills an Arg object through
 * its setters and passes it to a request class. When getHttpRequestArgs runs, the request turns
 * the Arg into a single JsonData argument. jsonData supplies the shared fields that every request
 * starts from, and each request then adds its own keys. Most requests extend JsonRequest, which
 * fixes the server method name at construction. The paged list extends MultiPageRequesterV2
 * instead, so that it can also send its page and start tag.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.EquipmentTaskRecordModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

/**
 * Requests of the inspection records. Each sends one JsonData argument: the common fields read from
 * EquipmentTaskRecordModule, the user and the request's own fields. A record's detail is the
 * finished task's detail (GetEQTaskDetails); the paged list of records is GetEQTaskRecordList, and
 * the options of a Type and PointId are GetEQSelectionList.
 */
public class EquipmentTaskRecordServerInterface {

    /** Common fields, the user and the fields of a request. */
    private static JsonObject jsonData(UserInterface user) {
        // The module is read each time a request is built, not once, so a change of estate, server
        // option or language applies to the next request.
        EquipmentTaskRecordModule module = EquipmentTaskRecordModule.getInstance();
        JsonObject jObj = new JsonObject();
        jObj.addProperty("Version", "1.0.0");
        jObj.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        jObj.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        jObj.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        jObj.addProperty("ClientType", 2);
        // The language value is one of the three given numbers, picked by the module's current
        // language mode.
        jObj.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
        // With no user, the token and id keys are left out altogether rather than sent as null.
        if (user != null) {
            jObj.addProperty("UserToken", user.getUserToken());
            jObj.addProperty("UserId", user.getUserId());
        }
        return jObj;
    }

    /** A request whose one argument is JsonData. */
    private abstract static class JsonRequest implements HttpRequestable {
        private final String mMethodName;

        /**
         * Subclasses pass their server method name here; getMethodName returns it unchanged.
         */
        JsonRequest(String methodName) {
            mMethodName = methodName;
        }

        /**
         * Called on every getHttpRequestArgs, so the JSON reflects the Arg's fields when the
         * request is sent, not when it was constructed.
         */
        abstract JsonObject getJsonData();

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The whole object travels as one string argument named JsonData, for example
            // {"Version":"1.0.0",...,"EQTaskRecordId":"…"} for a detail request.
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

    /** Filters of the paged record list: location, and QueryStatus (0 all, else a state tab's
     * SearchStatus: 1 abnormal, 2 repaired, 3 checked, 4 normal). */
    public static class GetEquipmentTaskRecordMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Read only by toString and never sent to the server.
         */
        private final String mStatusId;
        private UserInterface mUser;
        /**
         * Location fields left unset are still written by addProperty, and they go out as JSON
         * nulls.
         */
        private String Building;
        private String Floor;
        private String Unit;
        /**
         * Stays 0 until setQueryStatus is called.
         */
        private int QueryStatus;

        public GetEquipmentTaskRecordMultiListArg(String statusId) {
            mStatusId = statusId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setBuilding(String building) {
            Building = building;
        }

        public void setFloor(String floor) {
            Floor = floor;
        }

        public void setUnit(String unit) {
            Unit = unit;
        }

        public void setQueryStatus(int queryStatus) {
            QueryStatus = queryStatus;
        }

        @Override
        public String toString() {
            // Example: status id "s1", Building "A", Floor and Unit unset, QueryStatus 1 gives
            // "s1:A|null|null:1". Two args print alike only when all five values match.
            return mStatusId + ":" + Building + "|" + Floor + "|" + Unit + ":" + QueryStatus;
        }
    }

    /**
     * The paged record list request. It keeps the Arg and builds its JSON itself instead of going
     * through JsonRequest.
     */
    public static class GetMultiEquipmentTaskRecordList extends MultiPageRequesterV2 {
        private final GetEquipmentTaskRecordMultiListArg mArg;

        /**
         * The page and start tag go to MultiPageRequesterV2, and getPage and getStartTag hand them
         * back when the arguments are built.
         */
        public GetMultiEquipmentTaskRecordList(int page, String startTag, GetEquipmentTaskRecordMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        public static MutiPageRequester getInstance(GetEquipmentTaskRecordMultiListArg arg, Locale locale) {
            // Always starts at page 1 with a fixed start tag.
            return new GetMultiEquipmentTaskRecordList(1, "2015-08-01T00:00:00", arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Starts from the common fields, so the paged list carries the same version, estate
            // and user keys as the other requests.
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("Building", mArg.Building);
            jObj.addProperty("Floor", mArg.Floor);
            jObj.addProperty("Unit", mArg.Unit);
            jObj.addProperty("QueryStatus", mArg.QueryStatus);
            // The start tag is sent as CurrentServerTime. EquipmentTaskRecordBean.getStartTag
            // returns its own field of that same name.
            jObj.addProperty("CurrentServerTime", getStartTag());
            jObj.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", jObj.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetEQTaskRecordList";
        }

        @Override
        public String getMethodDescription() {
            // Lists only the user keys and the keys this request adds, not the common fields that
            // jsonData supplies.
            return "JsonData{UserToken, UserId, Building, Floor, Unit, QueryStatus, CurrentServerTime, page}";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /** The first page of the records of a type and point (no location filter). */
    public static class GetEquipmentTaskRecordListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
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
            // Example: Type 2 and PointId 7 give "GetEquipmentTaskRecordListArg:2:7". The user is
            // not part of the string.
            return "GetEquipmentTaskRecordListArg:" + Type + ":" + PointId;
        }
    }

    public static class GetEquipmentTaskRecordList extends JsonRequest {
        private final GetEquipmentTaskRecordListArg mArg;

        /**
         * The constructor is package-private, so code outside this package builds the request
         * through newInstance.
         */
        GetEquipmentTaskRecordList(GetEquipmentTaskRecordListArg arg) {
            super("GetEQSelectionList");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetEquipmentTaskRecordListArg arg) {
            return new GetEquipmentTaskRecordList(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("Type", mArg.Type);
            jObj.addProperty("PointId", mArg.PointId);
            // Always asks for the first page; this request sends no start tag.
            jObj.addProperty("page", 1);
            return jObj;
        }
    }

    /** One record, by its task item (EQEquipmentInfoId, IdFlag) and its EQTaskRecordId. */
    public static class GetEquipmentTaskRecordDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private UserInterface mUser;
        private String EQEquipmentInfoId;
        private String IdFlag;
        private String EQTaskRecordId;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setEQEquipmentInfoId(String EQEquipmentInfoId) {
            this.EQEquipmentInfoId = EQEquipmentInfoId;
        }

        public void setIdFlag(String idFlag) {
            IdFlag = idFlag;
        }

        public void setEQTaskRecordId(String EQTaskRecordId) {
            this.EQTaskRecordId = EQTaskRecordId;
        }

        @Override
        public String getIdStr() {
            // The record id alone identifies the detail, although the request also sends
            // EQEquipmentInfoId and IdFlag.
            return EQTaskRecordId;
        }
    }

    public static class GetEquipmentTaskRecordDetail extends JsonRequest {
        private final GetEquipmentTaskRecordDetailArg mArg;

        GetEquipmentTaskRecordDetail(GetEquipmentTaskRecordDetailArg arg) {
            super("GetEQTaskDetails");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetEquipmentTaskRecordDetailArg arg) {
            return new GetEquipmentTaskRecordDetail(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            // Any of these three fields left unset is sent as a JSON null.
            jObj.addProperty("EQEquipmentInfoId", mArg.EQEquipmentInfoId);
            jObj.addProperty("IdFlag", mArg.IdFlag);
            jObj.addProperty("EQTaskRecordId", mArg.EQTaskRecordId);
            return jObj;
        }
    }

    /**
     * Tells the data manager that a record opened for editing is a local addition and is not saved
     * on disk.
     */
    public static class GetEquipmentTaskRecordDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return true;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    /** A record made for the registration of an equipment (EQEquipmentRegistrationForId). */
    public static class UploadEquipmentTaskRecordArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Must be given at construction, unlike the user, which may stay null.
         */
        private final String mRegistrationId;
        private UserInterface mUser;

        public UploadEquipmentTaskRecordArg(String registrationId) {
            mRegistrationId = registrationId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class UploadEquipmentTaskRecord extends JsonRequest {
        private final UploadEquipmentTaskRecordArg mArg;

        UploadEquipmentTaskRecord(UploadEquipmentTaskRecordArg arg) {
            super("UploadEquipmentTaskRecord");
            mArg = arg;
        }

        /**
         * Builds the upload of a new record. The constructor is package-private, so outside code
         * comes through here.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadEquipmentTaskRecordArg arg) {
            return new UploadEquipmentTaskRecord(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            // The registration id given to the constructor is the only key this request adds.
            jObj.addProperty("EQEquipmentRegistrationForId", mArg.mRegistrationId);
            return jObj;
        }
    }

    public static class DeleteEquipmentTaskRecordArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
    }

    public static class DeleteEquipmentTaskRecord extends JsonRequest {
        DeleteEquipmentTaskRecord() {
            super("DeleteEquipmentTaskRecord");
        }

        public static HttpRequestable newInstance(Locale locale, DeleteEquipmentTaskRecordArg arg) {
            return new DeleteEquipmentTaskRecord();
        }

        @Override
        JsonObject getJsonData() {
            // Sends only the common fields, with no user token or id and no record key.
            return jsonData(null);
        }
    }

    /** A change of the record EQTaskRecordId. */
    public static class EditEquipmentTaskRecordArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Fixed at construction, and it is the only key the edit request adds besides the common
         * fields and user.
         */
        private final String EQTaskRecordId;
        private UserInterface mUser;

        public EditEquipmentTaskRecordArg(String id) {
            EQTaskRecordId = id;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditEquipmentTaskRecord extends JsonRequest {
        private final EditEquipmentTaskRecordArg mArg;

        /**
         * Unlike the other requests, the constructor is public and there is no factory method.
         */
        public EditEquipmentTaskRecord(EditEquipmentTaskRecordArg arg) {
            super("EditEquipmentTaskRecord");
            mArg = arg;
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("EQTaskRecordId", mArg.EQTaskRecordId);
            return jObj;
        }
    }
}
