package com.welbelia.fun.patrolTask.patrolAreaTask.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Requests and their arguments for PatrolAreaTask objects. Every request sends one JsonData argument: the
 * module's base fields (MasterSecret, AppEstateId, DeviceInfo, ClientType, Version, Language) and
 * its own fields.
 */
public class PatrolAreaTaskServerInterface {

    private static JsonObject newBaseJson(Locale languageMode) {
        PatrolTaskModule module = PatrolTaskModule.getInstance();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        jsonObject.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        jsonObject.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("Language", SysRes.<Integer>chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1));
        return jsonObject;
    }

    private static RequestArg[] jsonDataArgs(JsonObject jsonObject) {
        return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
    }

    public static class UploadPatrolAreaTaskArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private PatrolAreaTaskBean mPatrolAreaTaskBean;
        private final String mPatrolAreaTaskId;

        public UploadPatrolAreaTaskArg(String patrolAreaTaskId) {
            mPatrolAreaTaskId = patrolAreaTaskId;
        }

        public UploadPatrolAreaTaskArg(PatrolAreaTaskBean bean) {
            mPatrolAreaTaskBean = bean;
            mPatrolAreaTaskId = bean == null ? null : bean.getIdStr();
        }

        public PatrolAreaTaskBean getPatrolAreaTaskBean() {
            return mPatrolAreaTaskBean;
        }
    }

    public static class ModifyPatrolAreaTaskArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final PatrolAreaTaskBean mPatrolAreaTaskBean;

        public ModifyPatrolAreaTaskArg(UserInterface user, PatrolAreaTaskBean bean) {
            mPatrolAreaTaskBean = bean;
        }
    }

    public static class DeletePatrolAreaTaskArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mPatrolAreaTaskId;

        public DeletePatrolAreaTaskArg(String patrolAreaTaskId) {
            mPatrolAreaTaskId = patrolAreaTaskId;
        }
    }

    public static class GetPatrolAreaTaskDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mPatrolAreaTaskId;

        public GetPatrolAreaTaskDetailArg(String patrolAreaTaskId) {
            mPatrolAreaTaskId = patrolAreaTaskId;
        }

        @Override
        public String getIdStr() {
            return mPatrolAreaTaskId;
        }
    }

    public static class GetPatrolAreaTaskDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetPatrolAreaTaskDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    public static class GetPatrolAreaTaskListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private final String mPatrolTaskId;

        public GetPatrolAreaTaskListArg(String patrolTaskId) {
            mPatrolTaskId = patrolTaskId;
        }

        @Override
        public String toString() {
            return mPatrolTaskId;
        }
    }

    public static class GetPatrolAreaTaskMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mPatrolAreaTaskId;

        public GetPatrolAreaTaskMultiListArg(String patrolAreaTaskId) {
            mPatrolAreaTaskId = patrolAreaTaskId;
        }
    }

    public static class GetPatrolAreaTaskDetail implements HttpRequestable {
        private final Locale mLanguageMode;
        private final GetPatrolAreaTaskDetailArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetPatrolAreaTaskDetailArg arg) {
            return new GetPatrolAreaTaskDetail(languageMode, arg);
        }

        public GetPatrolAreaTaskDetail(Locale languageMode, GetPatrolAreaTaskDetailArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolAreaTaskId", mArg.mPatrolAreaTaskId);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetPatrolAreaTaskDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetPatrolAreaTaskList implements HttpRequestable {
        private final Locale mLanguageMode;
        private final GetPatrolAreaTaskListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetPatrolAreaTaskListArg arg) {
            return new GetPatrolAreaTaskList(languageMode, arg);
        }

        public GetPatrolAreaTaskList(Locale languageMode, GetPatrolAreaTaskListArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolTaskId", mArg.mPatrolTaskId);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetPatrolAreaTaskList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMultiPatrolAreaTaskList extends MutiPageRequester {
        private final Locale mLanguageMode;
        private final GetPatrolAreaTaskMultiListArg mArg;

        public static MutiPageRequester getInstance(GetPatrolAreaTaskMultiListArg arg, Locale languageMode) {
            return new GetMultiPatrolAreaTaskList(languageMode, arg);
        }

        public GetMultiPatrolAreaTaskList(Locale languageMode, GetPatrolAreaTaskMultiListArg arg) {
            super(1, "2015-08-01T00:00:00");
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolAreaTaskId", mArg.mPatrolAreaTaskId);
            jsonObject.addProperty("page", getPage());
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetPatrolAreaTaskList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class UploadPatrolAreaTask implements HttpRequestable {
        private final Locale mLanguageMode;
        private final PatrolAreaTaskBean mBean;
        private final String mId;

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadPatrolAreaTaskArg arg) {
            return new UploadPatrolAreaTask(languageMode, arg.mPatrolAreaTaskBean, arg.mPatrolAreaTaskId);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyPatrolAreaTaskArg arg) {
            return new UploadPatrolAreaTask(languageMode, arg.mPatrolAreaTaskBean, arg.mPatrolAreaTaskBean == null ? null : arg.mPatrolAreaTaskBean.getIdStr());
        }

        public UploadPatrolAreaTask(Locale languageMode, PatrolAreaTaskBean bean, String id) {
            mLanguageMode = languageMode;
            mBean = bean;
            mId = id;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolAreaTaskId", mId);
            jsonObject.add("PatrolAreaTask", new Gson().toJsonTree(mBean));
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "UploadPatrolAreaTask";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeletePatrolAreaTask implements HttpRequestable {
        private final Locale mLanguageMode;
        private final DeletePatrolAreaTaskArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, DeletePatrolAreaTaskArg arg) {
            return new DeletePatrolAreaTask(languageMode, arg);
        }

        public DeletePatrolAreaTask(Locale languageMode, DeletePatrolAreaTaskArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolAreaTaskId", mArg.mPatrolAreaTaskId);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "DeletePatrolAreaTask";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
