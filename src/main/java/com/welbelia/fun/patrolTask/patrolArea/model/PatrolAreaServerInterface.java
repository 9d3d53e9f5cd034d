package com.welbelia.fun.patrolTask.patrolArea.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolArea.model.bean.PatrolAreaBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Requests and their arguments for PatrolArea objects. Every request sends one JsonData argument: the
 * module's base fields (MasterSecret, AppEstateId, DeviceInfo, ClientType, Version, Language) and
 * its own fields.
 */
public class PatrolAreaServerInterface {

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

    public static class UploadPatrolAreaArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private PatrolAreaBean mPatrolAreaBean;
        private final String mPatrolAreaId;

        public UploadPatrolAreaArg(String patrolAreaId) {
            mPatrolAreaId = patrolAreaId;
        }

        public UploadPatrolAreaArg(PatrolAreaBean bean) {
            mPatrolAreaBean = bean;
            mPatrolAreaId = bean == null ? null : bean.getIdStr();
        }

        public PatrolAreaBean getPatrolAreaBean() {
            return mPatrolAreaBean;
        }
    }

    public static class ModifyPatrolAreaArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final PatrolAreaBean mPatrolAreaBean;

        public ModifyPatrolAreaArg(UserInterface user, PatrolAreaBean bean) {
            mPatrolAreaBean = bean;
        }
    }

    public static class DeletePatrolAreaArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mPatrolAreaId;

        public DeletePatrolAreaArg(String patrolAreaId) {
            mPatrolAreaId = patrolAreaId;
        }
    }

    public static class GetPatrolAreaDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mPatrolAreaId;

        public GetPatrolAreaDetailArg(String patrolAreaId) {
            mPatrolAreaId = patrolAreaId;
        }

        @Override
        public String getIdStr() {
            return mPatrolAreaId;
        }
    }

    public static class GetPatrolAreaDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetPatrolAreaDetail4EditingArg(boolean isLocalAdditionBuzObj) {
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

    public static class GetPatrolAreaListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private final UserInterface mUser;
        private final String mPatrolEstateId;

        public GetPatrolAreaListArg(UserInterface user, String patrolEstateId) {
            mUser = user;
            mPatrolEstateId = patrolEstateId;
        }

        @Override
        public String toString() {
            return mUser.getUserId() + ":" + mPatrolEstateId;
        }
    }

    public static class GetPatrolAreaMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mPatrolAreaId;

        public GetPatrolAreaMultiListArg(String patrolAreaId) {
            mPatrolAreaId = patrolAreaId;
        }
    }

    public static class GetPatrolAreaDetail implements HttpRequestable {
        private final Locale mLanguageMode;
        private final GetPatrolAreaDetailArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetPatrolAreaDetailArg arg) {
            return new GetPatrolAreaDetail(languageMode, arg);
        }

        public GetPatrolAreaDetail(Locale languageMode, GetPatrolAreaDetailArg arg) {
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
            return "GetPatrolPointList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetPatrolAreaList implements HttpRequestable {
        private final Locale mLanguageMode;
        private final GetPatrolAreaListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetPatrolAreaListArg arg) {
            return new GetPatrolAreaList(languageMode, arg);
        }

        public GetPatrolAreaList(Locale languageMode, GetPatrolAreaListArg arg) {
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("UserToken", mArg.mUser.getUserToken());
            jsonObject.addProperty("PatrolEstateId", mArg.mPatrolEstateId);
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetPatrolPointList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMultiPatrolAreaList extends MutiPageRequester {
        private final Locale mLanguageMode;
        private final GetPatrolAreaMultiListArg mArg;

        public static MutiPageRequester getInstance(GetPatrolAreaMultiListArg arg, Locale languageMode) {
            return new GetMultiPatrolAreaList(languageMode, arg);
        }

        public GetMultiPatrolAreaList(Locale languageMode, GetPatrolAreaMultiListArg arg) {
            super(1, "2015-08-01T00:00:00");
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolAreaId", mArg.mPatrolAreaId);
            jsonObject.addProperty("page", getPage());
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "GetPatrolPointList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class UploadPatrolArea implements HttpRequestable {
        private final Locale mLanguageMode;
        private final PatrolAreaBean mBean;
        private final String mId;

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadPatrolAreaArg arg) {
            return new UploadPatrolArea(languageMode, arg.mPatrolAreaBean, arg.mPatrolAreaId);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyPatrolAreaArg arg) {
            return new UploadPatrolArea(languageMode, arg.mPatrolAreaBean, arg.mPatrolAreaBean == null ? null : arg.mPatrolAreaBean.getIdStr());
        }

        public UploadPatrolArea(Locale languageMode, PatrolAreaBean bean, String id) {
            mLanguageMode = languageMode;
            mBean = bean;
            mId = id;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = newBaseJson(mLanguageMode);
            jsonObject.addProperty("PatrolAreaId", mId);
            jsonObject.add("PatrolArea", new Gson().toJsonTree(mBean));
            return jsonDataArgs(jsonObject);
        }

        @Override
        public String getMethodName() {
            return "UploadPatrolArea";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeletePatrolArea implements HttpRequestable {
        private final Locale mLanguageMode;
        private final DeletePatrolAreaArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, DeletePatrolAreaArg arg) {
            return new DeletePatrolArea(languageMode, arg);
        }

        public DeletePatrolArea(Locale languageMode, DeletePatrolAreaArg arg) {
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
            return "DeletePatrolArea";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
