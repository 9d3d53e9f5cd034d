package com.welbelia.fun.patrolTask.patrolPointTask.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Requests and their arguments for PatrolPointTask objects. Every request sends one JsonData argument: the
 * module's base fields (MasterSecret, AppEstateId, DeviceInfo, ClientType, Version, Language) and
 * its own fields.
 */
public class PatrolPointTaskServerInterface {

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

    public static class UploadPatrolPointTaskArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private PatrolPointTaskBean mPatrolPointTaskBean;
        private final String mPatrolPointTaskId;

        public UploadPatrolPointTaskArg(String patrolPointTaskId) {
            mPatrolPointTaskId = patrolPointTaskId;
        }

        public UploadPatrolPointTaskArg(PatrolPointTaskBean bean) {
            mPatrolPointTaskBean = bean;
            mPatrolPointTaskId = bean == null ? null : bean.getIdStr();
        }

        public PatrolPointTaskBean getPatrolPointTaskBean() {
            return mPatrolPointTaskBean;
        }
    }

    public static class ModifyPatrolPointTaskArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final PatrolPointTaskBean mPatrolPointTaskBean;

        public ModifyPatrolPointTaskArg(UserInterface user, PatrolPointTaskBean bean) {
            mPatrolPointTaskBean = bean;
        }
    }

    public static class DeletePatrolPointTaskArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mPatrolPointTaskId;

        public DeletePatrolPointTaskArg(String patrolPointTaskId) {
            mPatrolPointTaskId = patrolPointTaskId;
        }
    }

    public static class GetPatrolPointTaskDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mPatrolPointTaskId;

        public GetPatrolPointTaskDetailArg(String patrolPointTaskId) {
            mPatrolPointTaskId = patrolPointTaskId;
        }

        @Override
        public String getIdStr() {
            return mPatrolPointTaskId;
        }
    }

    public static class GetPatrolPointTaskDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetPatrolPointTaskDetail4EditingArg(boolean isLocalAdditionBuzObj) {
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

    public static class GetPatrolPointTaskListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private final String mPatrolAreaTaskId;

        public GetPatrolPointTaskListArg(String patrolAreaTaskId) {
            mPatrolAreaTaskId = patrolAreaTaskId;
        }

        @Override
        public String toString() {
            return mPatrolAreaTaskId;
        }
    }

    public static class GetPatrolPointTaskMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mPatrolPointTaskId;

        public GetPatrolPointTaskMultiListArg(String patrolPointTaskId) {
            mPatrolPointTaskId = patrolPointTaskId;
        }
    }

    public static class GetPatrolPointTaskDetail implements HttpRequestable {
        private final Locale mLanguageMode;
        private final GetPatrolPointTaskDetailArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetPatrolPointTaskDetailArg arg) {
            return new GetPatrolPointTaskDetail(languageMode, arg);
        }

        public GetPatrolPointTaskDetail(Locale languageMode, GetPatrolPointTaskDetailArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolPointTaskId", mArg.mPatrolPointTaskId);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetPatrolPointTaskDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetPatrolPointTaskList implements HttpRequestable {
        private final Locale mLanguageMode;
        private final GetPatrolPointTaskListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetPatrolPointTaskListArg arg) {
            return new GetPatrolPointTaskList(languageMode, arg);
        }

        public GetPatrolPointTaskList(Locale languageMode, GetPatrolPointTaskListArg arg) {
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
            return "GetPatrolPointTaskList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMultiPatrolPointTaskList extends MutiPageRequester {
        private final Locale mLanguageMode;
        private final GetPatrolPointTaskMultiListArg mArg;

        public static MutiPageRequester getInstance(GetPatrolPointTaskMultiListArg arg, Locale languageMode) {
            return new GetMultiPatrolPointTaskList(languageMode, arg);
        }

        public GetMultiPatrolPointTaskList(Locale languageMode, GetPatrolPointTaskMultiListArg arg) {
            super(1, "2015-08-01T00:00:00");
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolPointTaskId", mArg.mPatrolPointTaskId);
            jsonObject.addProperty("page", getPage());
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetPatrolPointTaskList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class UploadPatrolPointTask implements HttpRequestable {
        private final Locale mLanguageMode;
        private final PatrolPointTaskBean mBean;
        private final String mId;

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadPatrolPointTaskArg arg) {
            return new UploadPatrolPointTask(languageMode, arg.mPatrolPointTaskBean, arg.mPatrolPointTaskId);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyPatrolPointTaskArg arg) {
            return new UploadPatrolPointTask(languageMode, arg.mPatrolPointTaskBean, arg.mPatrolPointTaskBean == null ? null : arg.mPatrolPointTaskBean.getIdStr());
        }

        public UploadPatrolPointTask(Locale languageMode, PatrolPointTaskBean bean, String id) {
            mLanguageMode = languageMode;
            mBean = bean;
            mId = id;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolPointTaskId", mId);
            jsonObject.add("PatrolPointTask", new Gson().toJsonTree(mBean));
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "UploadPatrolPointTask";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeletePatrolPointTask implements HttpRequestable {
        private final Locale mLanguageMode;
        private final DeletePatrolPointTaskArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, DeletePatrolPointTaskArg arg) {
            return new DeletePatrolPointTask(languageMode, arg);
        }

        public DeletePatrolPointTask(Locale languageMode, DeletePatrolPointTaskArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolPointTaskId", mArg.mPatrolPointTaskId);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "DeletePatrolPointTask";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
