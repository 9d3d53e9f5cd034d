package com.welbelia.fun.patrolTask.patrolRange.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolRange.model.bean.PatrolRangeBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Requests and their arguments for PatrolRange objects. Every request sends one JsonData argument: the
 * module's base fields (MasterSecret, AppEstateId, DeviceInfo, ClientType, Version, Language) and
 * its own fields.
 */
public class PatrolRangeServerInterface {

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

    public static class UploadPatrolRangeArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private PatrolRangeBean mPatrolRangeBean;
        private final String mPatrolRangeId;

        public UploadPatrolRangeArg(String patrolRangeId) {
            mPatrolRangeId = patrolRangeId;
        }

        public UploadPatrolRangeArg(PatrolRangeBean bean) {
            mPatrolRangeBean = bean;
            mPatrolRangeId = bean == null ? null : bean.getIdStr();
        }

        public PatrolRangeBean getPatrolRangeBean() {
            return mPatrolRangeBean;
        }
    }

    public static class ModifyPatrolRangeArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final PatrolRangeBean mPatrolRangeBean;

        public ModifyPatrolRangeArg(UserInterface user, PatrolRangeBean bean) {
            mPatrolRangeBean = bean;
        }
    }

    public static class DeletePatrolRangeArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mPatrolRangeId;

        public DeletePatrolRangeArg(String patrolRangeId) {
            mPatrolRangeId = patrolRangeId;
        }
    }

    public static class GetPatrolRangeDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mPatrolRangeId;

        public GetPatrolRangeDetailArg(String patrolRangeId) {
            mPatrolRangeId = patrolRangeId;
        }

        @Override
        public String getIdStr() {
            return mPatrolRangeId;
        }
    }

    public static class GetPatrolRangeDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetPatrolRangeDetail4EditingArg(boolean isLocalAdditionBuzObj) {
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

    public static class GetPatrolRangeListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private final String mPatrolAreaId;

        public GetPatrolRangeListArg(String patrolAreaId) {
            mPatrolAreaId = patrolAreaId;
        }

        @Override
        public String toString() {
            return mPatrolAreaId;
        }
    }

    public static class GetPatrolRangeMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mPatrolRangeId;

        public GetPatrolRangeMultiListArg(String patrolRangeId) {
            mPatrolRangeId = patrolRangeId;
        }
    }

    public static class GetPatrolRangeDetail implements HttpRequestable {
        private final Locale mLanguageMode;
        private final GetPatrolRangeDetailArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetPatrolRangeDetailArg arg) {
            return new GetPatrolRangeDetail(languageMode, arg);
        }

        public GetPatrolRangeDetail(Locale languageMode, GetPatrolRangeDetailArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolRangeId", mArg.mPatrolRangeId);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetPatrolRangeList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetPatrolRangeList implements HttpRequestable {
        private final Locale mLanguageMode;
        private final GetPatrolRangeListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetPatrolRangeListArg arg) {
            return new GetPatrolRangeList(languageMode, arg);
        }

        public GetPatrolRangeList(Locale languageMode, GetPatrolRangeListArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolAreaId", mArg.mPatrolAreaId);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetPatrolRangeList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMultiPatrolRangeList extends MutiPageRequester {
        private final Locale mLanguageMode;
        private final GetPatrolRangeMultiListArg mArg;

        public static MutiPageRequester getInstance(GetPatrolRangeMultiListArg arg, Locale languageMode) {
            return new GetMultiPatrolRangeList(languageMode, arg);
        }

        public GetMultiPatrolRangeList(Locale languageMode, GetPatrolRangeMultiListArg arg) {
            super(1, "2015-08-01T00:00:00");
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolRangeId", mArg.mPatrolRangeId);
            jsonObject.addProperty("page", getPage());
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetPatrolRangeList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class UploadPatrolRange implements HttpRequestable {
        private final Locale mLanguageMode;
        private final PatrolRangeBean mBean;
        private final String mId;

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadPatrolRangeArg arg) {
            return new UploadPatrolRange(languageMode, arg.mPatrolRangeBean, arg.mPatrolRangeId);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyPatrolRangeArg arg) {
            return new UploadPatrolRange(languageMode, arg.mPatrolRangeBean, arg.mPatrolRangeBean == null ? null : arg.mPatrolRangeBean.getIdStr());
        }

        public UploadPatrolRange(Locale languageMode, PatrolRangeBean bean, String id) {
            mLanguageMode = languageMode;
            mBean = bean;
            mId = id;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolRangeId", mId);
            jsonObject.add("PatrolRange", new Gson().toJsonTree(mBean));
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "UploadPatrolRange";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeletePatrolRange implements HttpRequestable {
        private final Locale mLanguageMode;
        private final DeletePatrolRangeArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, DeletePatrolRangeArg arg) {
            return new DeletePatrolRange(languageMode, arg);
        }

        public DeletePatrolRange(Locale languageMode, DeletePatrolRangeArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolRangeId", mArg.mPatrolRangeId);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "DeletePatrolRange";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
