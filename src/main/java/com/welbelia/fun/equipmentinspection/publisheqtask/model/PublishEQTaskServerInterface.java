/*
 * Builds the server calls for published tasks. Each argument class carries ids, a user and, for
 * uploads, every field of the task. Each request class turns one argument into a body built by
 * jsonData plus its own keys. The private JsonRequest base wraps that body as the single JsonData
 * argument. The paged list extends MultiPageRequesterV2 instead and adds the page and start tag.
 * The user reaches a body only if setUser was called on the argument before the request reads it.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.model;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentinspection.publisheqtask.PublishEQTaskModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

/**
 * Requests of the published inspection tasks (an equipment to inspect with its project, type,
 * cycle, staff, location and begin date). Each sends one JsonData argument: the common fields read
 * from PublishEQTaskModule, the user and the request's own fields.
 */
public class PublishEQTaskServerInterface {

    /** Common fields, the user and the fields of a request. */
    private static JsonObject jsonData(UserInterface user) {
        // The module singleton is read on every call, so the estate, server option and language in
        // force when the request is built are the ones sent.
        PublishEQTaskModule module = PublishEQTaskModule.getInstance();
        JsonObject jObj = new JsonObject();
        jObj.addProperty("Version", "1.0.0");
        jObj.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        jObj.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        jObj.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        jObj.addProperty("ClientType", 2);
        // SysRes picks one of three fixed codes according to the module's current language mode.
        jObj.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
        // With no user, UserToken and UserId are left out of the body instead of being sent as
        // null.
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

        /**
         * Subclasses build the body here. getHttpRequestArgs calls it again on every request, so
         * changes made to the argument after construction are still sent.
         */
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

    /** The paged list of the published tasks of a status. */
    public static class GetPublishEQTaskMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mStatusId;
        private UserInterface mUser;

        public GetPublishEQTaskMultiListArg(String statusId) {
            mStatusId = statusId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        @Override
        public String toString() {
            // Example: status id "3" gives GetPublishEQTaskMultiListArg:3, so arguments for
            // different statuses give different strings.
            return "GetPublishEQTaskMultiListArg:" + mStatusId;
        }
    }

    /**
     * getInstance returns this class as a MutiPageRequester, which compiles only because
     * MultiPageRequesterV2 is a subtype of it.
     */
    public static class GetMultiPublishEQTaskList extends MultiPageRequesterV2 {
        private final GetPublishEQTaskMultiListArg mArg;

        public GetMultiPublishEQTaskList(int page, String startTag, GetPublishEQTaskMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        public static MutiPageRequester getInstance(GetPublishEQTaskMultiListArg arg, Locale locale) {
            // Always starts at page 1 with a fixed start tag; the locale is ignored.
            return new GetMultiPublishEQTaskList(1, "2015-08-01T00:00:00", arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The body carries only the common fields, the user and the paging keys, as
            // getMethodDescription lists.
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("CurrentServerTime", getStartTag());
            jObj.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", jObj.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetPublishEQTaskList";
        }

        @Override
        public String getMethodDescription() {
            return "JsonData{UserToken, UserId, CurrentServerTime, page}";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /** The first page of the published tasks of a type and point. */
    public static class GetPublishEQTaskListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;
        /**
         * Type and PointId stay 0 until their setters are called, and 0 is what is then sent.
         */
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
            return "GetPublishEQTaskListArg:" + Type + ":" + PointId;
        }
    }

    public static class GetPublishEQTaskList extends JsonRequest {
        private final GetPublishEQTaskListArg mArg;

        GetPublishEQTaskList(GetPublishEQTaskListArg arg) {
            // The server method is GetEQSelectionList, not a name matching this class. Instances
            // come only from newInstance, because the constructor is package-private.
            super("GetEQSelectionList");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetPublishEQTaskListArg arg) {
            return new GetPublishEQTaskList(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("Type", mArg.Type);
            jObj.addProperty("PointId", mArg.PointId);
            // Always asks for page 1 and sends no start tag, unlike the paged list.
            jObj.addProperty("page", 1);
            return jObj;
        }
    }

    /** One published task by its PublishEQTaskId. */
    public static class GetPublishEQTaskDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String PublishEQTaskId;
        private UserInterface mUser;

        public GetPublishEQTaskDetailArg(String id) {
            PublishEQTaskId = id;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        @Override
        public String getIdStr() {
            return PublishEQTaskId;
        }
    }

    public static class GetPublishEQTaskDetail extends JsonRequest {
        private final GetPublishEQTaskDetailArg mArg;

        GetPublishEQTaskDetail(GetPublishEQTaskDetailArg arg) {
            // Sent as GetPublishEQTaskDetails. The body carries only the common fields, the user
            // and the task id.
            super("GetPublishEQTaskDetails");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, GetPublishEQTaskDetailArg arg) {
            return new GetPublishEQTaskDetail(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("PublishEQTaskId", mArg.PublishEQTaskId);
            return jObj;
        }
    }

    /**
     * Fixed answers for the editing flow: the task being edited counts as a local addition and is
     * not saved to disk.
     */
    public static class GetPublishEQTaskDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return true;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    /** A task to publish: what to inspect, how often, by whom, where and from when. */
    public static class UploadPublishEQTaskArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String PublishEQTaskId;
        private UserInterface mUser;
        private String EQProjectId;
        private String EQEquipmentId;
        private String EQCycleId;
        private String Name;
        private String OrderIndex;
        private String AssignStaffUserId;
        private String EQPositionBuildingId;
        private String EQPositionFloorId;
        private String EQPositionUnitId;
        private String BeginDate;

        public UploadPublishEQTaskArg(String id) {
            PublishEQTaskId = id;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * The int setters store decimal strings, so setEQProjectId(12) stores "12". Fields whose
         * setters are never called stay null and are sent as JSON null.
         */
        public void setEQProjectId(int EQProjectId) {
            this.EQProjectId = String.valueOf(EQProjectId);
        }

        public void setEQEquipmentId(int EQEquipmentId) {
            this.EQEquipmentId = String.valueOf(EQEquipmentId);
        }

        public void setEQCycleId(int EQCycleId) {
            this.EQCycleId = String.valueOf(EQCycleId);
        }

        public void setName(String name) {
            Name = name;
        }

        public void setOrderIndex(String orderIndex) {
            OrderIndex = orderIndex;
        }

        public void setAssignStaffUserId(int assignStaffUserId) {
            AssignStaffUserId = String.valueOf(assignStaffUserId);
        }

        public void setEQPositionBuildingId(String EQPositionBuildingId) {
            this.EQPositionBuildingId = EQPositionBuildingId;
        }

        public void setEQPositionFloorId(String EQPositionFloorId) {
            this.EQPositionFloorId = EQPositionFloorId;
        }

        public void setEQPositionUnitId(String EQPositionUnitId) {
            this.EQPositionUnitId = EQPositionUnitId;
        }

        public void setBeginDate(String beginDate) {
            BeginDate = beginDate;
        }
    }

    public static class UploadPublishEQTask extends JsonRequest {
        private final UploadPublishEQTaskArg mArg;

        UploadPublishEQTask(UploadPublishEQTaskArg arg) {
            // Additions are sent as SubmitPublishEQTask. The body copies every field of the
            // argument, including a null PublishEQTaskId.
            super("SubmitPublishEQTask");
            mArg = arg;
        }

        public static HttpRequestable newAdditionInstance(Locale locale, UploadPublishEQTaskArg arg) {
            return new UploadPublishEQTask(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("PublishEQTaskId", mArg.PublishEQTaskId);
            jObj.addProperty("EQProjectId", mArg.EQProjectId);
            jObj.addProperty("EQEquipmentId", mArg.EQEquipmentId);
            jObj.addProperty("EQCycleId", mArg.EQCycleId);
            jObj.addProperty("Name", mArg.Name);
            jObj.addProperty("OrderIndex", mArg.OrderIndex);
            jObj.addProperty("AssignStaffUserId", mArg.AssignStaffUserId);
            // The three position ids go under the shorter keys Building, Floor and Unit.
            jObj.addProperty("Building", mArg.EQPositionBuildingId);
            jObj.addProperty("Floor", mArg.EQPositionFloorId);
            jObj.addProperty("Unit", mArg.EQPositionUnitId);
            jObj.addProperty("BeginDate", mArg.BeginDate);
            return jObj;
        }
    }

    /** The published task PublishEQTaskId to take back. */
    public static class DeletePublishEQTaskArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String PublishEQTaskId;
        private UserInterface mUser;

        public DeletePublishEQTaskArg(String id) {
            PublishEQTaskId = id;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class DeletePublishEQTask extends JsonRequest {
        private final DeletePublishEQTaskArg mArg;

        DeletePublishEQTask(DeletePublishEQTaskArg arg) {
            // The body carries only the common fields, the user and the task id.
            super("DeletePublishEQTask");
            mArg = arg;
        }

        public static HttpRequestable newInstance(Locale locale, DeletePublishEQTaskArg arg) {
            return new DeletePublishEQTask(arg);
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            jObj.addProperty("PublishEQTaskId", mArg.PublishEQTaskId);
            return jObj;
        }
    }

    /** A change of the published task PublishEQTaskId. */
    public static class EditPublishEQTaskArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String PublishEQTaskId;
        private UserInterface mUser;

        public EditPublishEQTaskArg(String id) {
            PublishEQTaskId = id;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditPublishEQTask extends JsonRequest {
        private final EditPublishEQTaskArg mArg;

        /**
         * Unlike the other requests, this one has a public constructor and no static factory.
         */
        public EditPublishEQTask(EditPublishEQTaskArg arg) {
            super("EditPublishEQTask");
            mArg = arg;
        }

        @Override
        JsonObject getJsonData() {
            JsonObject jObj = jsonData(mArg.mUser);
            // The argument holds nothing beyond its id and user, so the body sends only those with
            // the common fields.
            jObj.addProperty("PublishEQTaskId", mArg.PublishEQTaskId);
            return jObj;
        }
    }
}
