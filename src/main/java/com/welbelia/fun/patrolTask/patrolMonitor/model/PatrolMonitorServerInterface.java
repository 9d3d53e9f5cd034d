package com.welbelia.fun.patrolTask.patrolMonitor.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolMonitorBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Requests and their arguments for PatrolMonitor objects. Every request sends one JsonData argument: the
 * module's base fields (MasterSecret, AppEstateId, DeviceInfo, ClientType, Version, Language) and
 * its own fields.
 */
public class PatrolMonitorServerInterface {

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

    public static class UploadPatrolMonitorArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private PatrolMonitorBean mPatrolMonitorBean;
        private final String mPatrolMonitorId;

        public UploadPatrolMonitorArg(String patrolMonitorId) {
            mPatrolMonitorId = patrolMonitorId;
        }

        public UploadPatrolMonitorArg(PatrolMonitorBean bean) {
            mPatrolMonitorBean = bean;
            mPatrolMonitorId = bean == null ? null : bean.getIdStr();
        }

        public PatrolMonitorBean getPatrolMonitorBean() {
            return mPatrolMonitorBean;
        }
    }

    public static class ModifyPatrolMonitorArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final PatrolMonitorBean mPatrolMonitorBean;

        public ModifyPatrolMonitorArg(UserInterface user, PatrolMonitorBean bean) {
            mPatrolMonitorBean = bean;
        }
    }

    public static class DeletePatrolMonitorArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mPatrolMonitorId;

        public DeletePatrolMonitorArg(String patrolMonitorId) {
            mPatrolMonitorId = patrolMonitorId;
        }
    }

    public static class GetPatrolMonitorDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mPatrolMonitorId;

        public GetPatrolMonitorDetailArg(String patrolMonitorId) {
            mPatrolMonitorId = patrolMonitorId;
        }

        @Override
        public String getIdStr() {
            return mPatrolMonitorId;
        }
    }

    public static class GetPatrolMonitorDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetPatrolMonitorDetail4EditingArg(boolean isLocalAdditionBuzObj) {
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

    public static class GetPatrolMonitorListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private final UserInterface mUser;
        private final DateTime mSearchDate;

        public GetPatrolMonitorListArg(UserInterface user, DateTime searchDate) {
            mUser = user;
            mSearchDate = searchDate;
        }

        @Override
        public String toString() {
            return mUser.getUserId() + ":" + mSearchDate;
        }
    }

    public static class GetPatrolMonitorMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mPatrolMonitorId;

        public GetPatrolMonitorMultiListArg(String patrolMonitorId) {
            mPatrolMonitorId = patrolMonitorId;
        }
    }

    public static class GetPatrolMonitorDetail implements HttpRequestable {
        private final Locale mLanguageMode;
        private final GetPatrolMonitorDetailArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetPatrolMonitorDetailArg arg) {
            return new GetPatrolMonitorDetail(languageMode, arg);
        }

        public GetPatrolMonitorDetail(Locale languageMode, GetPatrolMonitorDetailArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("AppUserId", mArg.mPatrolMonitorId);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetPatrolMonitorList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetPatrolMonitorList implements HttpRequestable {
        private final Locale mLanguageMode;
        private final GetPatrolMonitorListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetPatrolMonitorListArg arg) {
            return new GetPatrolMonitorList(languageMode, arg);
        }

        public GetPatrolMonitorList(Locale languageMode, GetPatrolMonitorListArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("UserToken", mArg.mUser.getUserToken());
            jsonObject.addProperty("SearchDate", mArg.mSearchDate.toString("yyyy-MM-dd 00:00:00.000"));
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetPatrolMonitorList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMultiPatrolMonitorList extends MutiPageRequester {
        private final Locale mLanguageMode;
        private final GetPatrolMonitorMultiListArg mArg;

        public static MutiPageRequester getInstance(GetPatrolMonitorMultiListArg arg, Locale languageMode) {
            return new GetMultiPatrolMonitorList(languageMode, arg);
        }

        public GetMultiPatrolMonitorList(Locale languageMode, GetPatrolMonitorMultiListArg arg) {
            super(1, "2015-08-01T00:00:00");
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("AppUserId", mArg.mPatrolMonitorId);
            jsonObject.addProperty("page", getPage());
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetPatrolMonitorList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class UploadPatrolMonitor implements HttpRequestable {
        private final Locale mLanguageMode;
        private final PatrolMonitorBean mBean;
        private final String mId;

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadPatrolMonitorArg arg) {
            return new UploadPatrolMonitor(languageMode, arg.mPatrolMonitorBean, arg.mPatrolMonitorId);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyPatrolMonitorArg arg) {
            return new UploadPatrolMonitor(languageMode, arg.mPatrolMonitorBean, arg.mPatrolMonitorBean == null ? null : arg.mPatrolMonitorBean.getIdStr());
        }

        public UploadPatrolMonitor(Locale languageMode, PatrolMonitorBean bean, String id) {
            mLanguageMode = languageMode;
            mBean = bean;
            mId = id;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("AppUserId", mId);
            jsonObject.add("PatrolMonitor", new Gson().toJsonTree(mBean));
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "UploadPatrolMonitor";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeletePatrolMonitor implements HttpRequestable {
        private final Locale mLanguageMode;
        private final DeletePatrolMonitorArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, DeletePatrolMonitorArg arg) {
            return new DeletePatrolMonitor(languageMode, arg);
        }

        public DeletePatrolMonitor(Locale languageMode, DeletePatrolMonitorArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("AppUserId", mArg.mPatrolMonitorId);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "DeletePatrolMonitor";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
