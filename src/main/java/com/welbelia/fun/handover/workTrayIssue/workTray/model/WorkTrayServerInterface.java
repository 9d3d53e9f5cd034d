package com.welbelia.fun.handover.workTrayIssue.workTray.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.handover.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Requests for the pre-handover work trays (matter classes). The list comes from
 * GetMalfunctionClass; the other requests carry the tray id. Each sends one JsonData argument:
 * Version, the shared fields, then its own fields.
 */
public class WorkTrayServerInterface {

    private static JsonObject newBody() {
        WorkTrayIssueModule module = WorkTrayIssueModule.getInstance();
        JsonObject json = new JsonObject();
        json.addProperty("Version", "1.0.0");
        json.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
        json.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        json.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        json.addProperty("ClientType", 2);
        json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(BaseAppConfiguration.getInstance().getLanguageMode(), 3, 2, 1));
        return json;
    }

    private static JsonObject newBody(UserInterface user) {
        JsonObject json = newBody();
        if (user != null) {
            json.addProperty("UserToken", user.getUserToken());
            json.addProperty("UserId", user.getUserId());
        }
        return json;
    }

    private static abstract class JsonRequest implements HttpRequestable {
        private final String mMethodName;

        JsonRequest(String methodName) {
            mMethodName = methodName;
        }

        protected abstract JsonObject body();

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", body().toString())};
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

    /**
     * The user and the class whose trays the list keeps (WorkTrayDataModel picks them from the
     * answer by this id).
     */
    public static class GetWorkTrayListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private final UserInterface mUser;
        private final String mMalfunctionClassId;

        public GetWorkTrayListArg(UserInterface user, String malfunctionClassId) {
            mUser = user;
            mMalfunctionClassId = malfunctionClassId;
        }

        public String getMalfunctionClassId() {
            return mMalfunctionClassId;
        }
    }

    public static class GetWorkTrayList extends JsonRequest {
        private final GetWorkTrayListArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetWorkTrayListArg arg) {
            return new GetWorkTrayList(arg);
        }

        public GetWorkTrayList(GetWorkTrayListArg arg) {
            super("GetMalfunctionClass");
            mArg = arg;
        }

        @Override
        protected JsonObject body() {
            JsonObject json = newBody(mArg.mUser);
            json.addProperty("MalfunctionClassId", mArg.mMalfunctionClassId);
            return json;
        }
    }

    public static class GetWorkTrayDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mWorkTrayId;

        public GetWorkTrayDetailArg(String workTrayId) {
            mWorkTrayId = workTrayId;
        }

        @Override
        public String getIdStr() {
            return mWorkTrayId;
        }
    }

    public static class GetWorkTrayDetail extends JsonRequest {
        private final GetWorkTrayDetailArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetWorkTrayDetailArg arg) {
            return new GetWorkTrayDetail(arg);
        }

        public GetWorkTrayDetail(GetWorkTrayDetailArg arg) {
            super("GetMalfunctionClass");
            mArg = arg;
        }

        @Override
        protected JsonObject body() {
            JsonObject json = newBody();
            json.addProperty("MalfunctionClassId", mArg.mWorkTrayId);
            return json;
        }
    }

    public static class GetWorkTrayDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return false;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    public static class UploadWorkTrayArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mName;

        public UploadWorkTrayArg(String name) {
            mName = name;
        }
    }

    public static class UploadWorkTray extends JsonRequest {
        private final UploadWorkTrayArg mArg;

        public static HttpRequestable newAdditionInstance(Locale locale, UploadWorkTrayArg arg) {
            return new UploadWorkTray(arg);
        }

        public UploadWorkTray(UploadWorkTrayArg arg) {
            super("UploadWorkTray");
            mArg = arg;
        }

        @Override
        protected JsonObject body() {
            JsonObject json = newBody();
            json.addProperty("Name", mArg.mName);
            return json;
        }
    }

    public static class EditWorkTrayArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String mWorkTrayId;
        private final String mName;

        public EditWorkTrayArg(String workTrayId, String name) {
            mWorkTrayId = workTrayId;
            mName = name;
        }
    }

    public static class EditWorkTray extends JsonRequest {
        private final EditWorkTrayArg mArg;

        public EditWorkTray(EditWorkTrayArg arg) {
            super("EditWorkTray");
            mArg = arg;
        }

        @Override
        protected JsonObject body() {
            JsonObject json = newBody();
            json.addProperty("MalfunctionClassId", mArg.mWorkTrayId);
            json.addProperty("Name", mArg.mName);
            return json;
        }
    }

    public static class DeleteWorkTrayArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mWorkTrayId;

        public DeleteWorkTrayArg(String workTrayId) {
            mWorkTrayId = workTrayId;
        }
    }

    public static class DeleteWorkTray extends JsonRequest {
        private final DeleteWorkTrayArg mArg;

        public static HttpRequestable newInstance(Locale locale, DeleteWorkTrayArg arg) {
            return new DeleteWorkTray(arg);
        }

        public DeleteWorkTray(DeleteWorkTrayArg arg) {
            super("DeleteWorkTray");
            mArg = arg;
        }

        @Override
        protected JsonObject body() {
            JsonObject json = newBody();
            json.addProperty("MalfunctionClassId", mArg.mWorkTrayId);
            return json;
        }
    }

    public static class GetWorkTrayMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mWorkTrayId;

        public GetWorkTrayMultiListArg(String workTrayId) {
            mWorkTrayId = workTrayId;
        }
    }

    public static class GetMultiWorkTrayList extends MultiPageRequesterV2 {
        private final GetWorkTrayMultiListArg mArg;

        public static MutiPageRequester getInstance(GetWorkTrayMultiListArg arg, Locale locale) {
            return new GetMultiWorkTrayList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiWorkTrayList(String startTag, int page, GetWorkTrayMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newBody();
            json.addProperty("MalfunctionClassId", mArg.mWorkTrayId);
            json.addProperty("CurrentServerTime", getStartTag());
            json.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionClass";
        }

        @Override
        public String getMethodDescription() {
            return null;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
