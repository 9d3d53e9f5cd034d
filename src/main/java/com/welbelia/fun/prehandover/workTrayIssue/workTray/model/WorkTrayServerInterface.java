/*
 * Builds the requests that list, read, add, rename, delete and page through work trays. Each Arg
 * subclass makes its JSON in body(): it starts from newBody's shared fields, which come from the
 * module given at construction, and then adds its own fields. JsonRequest pairs an arg with a
 * server method name and calls body() only when getHttpRequestArgs runs, so module and language
 * state are read at send time. The static factories tie each arg to its method.
 * GetMultiWorkTrayList instead extends the pager and adds the start tag and page to the id arg's
 * body. Public constructors use WorkTrayIssueModule.getInstance(), and protected ones accept any
 * module.
 */
package com.welbelia.fun.prehandover.workTrayIssue.workTray.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.prehandover.workTrayIssue.WorkTrayIssueModule;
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
 * Version, the shared fields, then its own fields. The shared fields are read from the module
 * the arg was made with, so the other parts' WorkTrayServerInterface only make the args with
 * their own module.
 */
public class WorkTrayServerInterface {

    /**
     * Base of every arg that JsonRequest or GetMultiWorkTrayList sends. Subclasses only add
     * properties to what newBody returns.
     */
    public abstract static class Arg {
        private final WorkTrayIssueModule mModule;

        Arg(WorkTrayIssueModule module) {
            mModule = module;
        }

        /**
         * Makes a new object on each call, so callers can add fields freely. The module's server
         * option and estate are dereferenced here, so they must be set before the request is sent,
         * not merely before the arg is made. UserToken and UserId are added only for a non-null
         * user. Every arg here except GetWorkTrayListArg passes null.
         */
        protected JsonObject newBody(UserInterface user) {
            JsonObject json = new JsonObject();
            json.addProperty("Version", "1.0.0");
            json.addProperty("MasterSecret", mModule.getBgServerOption().getMasterSecret());
            json.addProperty("AppEstateId", mModule.getEstate().getAppEstateId());
            json.addProperty("DeviceInfo", SysRes.getDeviceInfo(mModule.getContext()));
            json.addProperty("ClientType", 2);
            // The language code comes from the app-wide language mode at send time, not from the
            // module.
            json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(BaseAppConfiguration.getInstance().getLanguageMode(), 3, 2, 1));
            if (user != null) {
                json.addProperty("UserToken", user.getUserToken());
                json.addProperty("UserId", user.getUserId());
            }
            return json;
        }

        /** The JsonData of the arg's request, built when it is sent. */
        protected abstract JsonObject body();
    }

    /** An arg that sends the tray id as MalfunctionClassId. */
    public abstract static class IdArg extends Arg {
        /**
         * Package-visible so that GetWorkTrayDetailArg can return it from getIdStr.
         */
        final String mWorkTrayId;

        IdArg(WorkTrayIssueModule module, String workTrayId) {
            super(module);
            mWorkTrayId = workTrayId;
        }

        @Override
        protected JsonObject body() {
            // EditWorkTrayArg builds on this body, and the delete, detail and multi-list args use
            // it unchanged. A change here therefore alters all four requests.
            JsonObject json = newBody(null);
            json.addProperty("MalfunctionClassId", mWorkTrayId);
            return json;
        }
    }

    /**
     * Holds a method name and an arg. Each getHttpRequestArgs call builds the body anew from the
     * current module state.
     */
    private static class JsonRequest implements HttpRequestable {
        private final String mMethodName;
        private final Arg mArg;

        JsonRequest(String methodName, Arg arg) {
            mMethodName = methodName;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The whole request is one form argument named JsonData that holds the serialized
            // body.
            return new RequestArg[]{new RequestArg("JsonData", mArg.body().toString())};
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
    public static class GetWorkTrayListArg extends Arg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private final UserInterface mUser;
        private final String mMalfunctionClassId;

        public GetWorkTrayListArg(UserInterface user, String malfunctionClassId) {
            this(WorkTrayIssueModule.getInstance(), user, malfunctionClassId);
        }

        /**
         * The module passed here supplies the shared fields. The public constructor always passes
         * the singleton.
         */
        protected GetWorkTrayListArg(WorkTrayIssueModule module, UserInterface user, String malfunctionClassId) {
            super(module);
            mUser = user;
            // none: the trays of no one class ("0", as the lists' other class filters send)
            mMalfunctionClassId = malfunctionClassId == null ? "0" : malfunctionClassId;
        }

        /**
         * Never null, because a null given to the constructor is stored as "0".
         */
        public String getMalfunctionClassId() {
            return mMalfunctionClassId;
        }

        /**
         * The only body in this file that carries the user's token and id.
         */
        @Override
        protected JsonObject body() {
            JsonObject json = newBody(mUser);
            json.addProperty("MalfunctionClassId", mMalfunctionClassId);
            return json;
        }
    }

    public static class GetWorkTrayList {
        /**
         * Uses the same server method as GetWorkTrayDetail, and both send the key
         * MalfunctionClassId. Here it holds the class id with user fields; there it holds a tray
         * id without them.
         */
        public static HttpRequestable newInstance(Locale locale, GetWorkTrayListArg arg) {
            return new JsonRequest("GetMalfunctionClass", arg);
        }
    }

    /**
     * The tray id fills both MalfunctionClassId in the body and getIdStr for the data manager.
     */
    public static class GetWorkTrayDetailArg extends IdArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        public GetWorkTrayDetailArg(String workTrayId) {
            this(WorkTrayIssueModule.getInstance(), workTrayId);
        }

        protected GetWorkTrayDetailArg(WorkTrayIssueModule module, String workTrayId) {
            super(module, workTrayId);
        }

        @Override
        public String getIdStr() {
            return mWorkTrayId;
        }
    }

    public static class GetWorkTrayDetail {
        public static HttpRequestable newInstance(Locale locale, GetWorkTrayDetailArg arg) {
            // Same method name as the list request; only the body differs.
            return new JsonRequest("GetMalfunctionClass", arg);
        }
    }

    /**
     * Has no fields and sends nothing itself. Both answers are fixed to false, so all instances
     * behave alike.
     */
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

    /**
     * Adding a tray sends the name with the shared fields, but no tray id and no user.
     */
    public static class UploadWorkTrayArg extends Arg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mName;

        public UploadWorkTrayArg(String name) {
            this(WorkTrayIssueModule.getInstance(), name);
        }

        protected UploadWorkTrayArg(WorkTrayIssueModule module, String name) {
            super(module);
            mName = name;
        }

        @Override
        protected JsonObject body() {
            // The body is the shared fields plus Name.
            JsonObject json = newBody(null);
            json.addProperty("Name", mName);
            return json;
        }
    }

    public static class UploadWorkTray {
        public static HttpRequestable newAdditionInstance(Locale locale, UploadWorkTrayArg arg) {
            // Named newAdditionInstance, unlike the other factories, and sends the UploadWorkTray
            // method.
            return new JsonRequest("UploadWorkTray", arg);
        }
    }

    public static class EditWorkTrayArg extends IdArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final String mName;

        public EditWorkTrayArg(String workTrayId, String name) {
            this(WorkTrayIssueModule.getInstance(), workTrayId, name);
        }

        protected EditWorkTrayArg(WorkTrayIssueModule module, String workTrayId, String name) {
            super(module, workTrayId);
            mName = name;
        }

        @Override
        protected JsonObject body() {
            // Starts from the IdArg body so that the edit carries the tray id, then adds the name.
            // The result is the upload body plus MalfunctionClassId.
            JsonObject json = super.body();
            json.addProperty("Name", mName);
            return json;
        }
    }

    /**
     * Built through its constructor rather than a static factory, and is itself a JsonRequest.
     */
    public static class EditWorkTray extends JsonRequest {
        public EditWorkTray(EditWorkTrayArg arg) {
            super("EditWorkTray", arg);
        }
    }

    /**
     * Sends the IdArg body unchanged: the shared fields plus the tray id.
     */
    public static class DeleteWorkTrayArg extends IdArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteWorkTrayArg(String workTrayId) {
            this(WorkTrayIssueModule.getInstance(), workTrayId);
        }

        protected DeleteWorkTrayArg(WorkTrayIssueModule module, String workTrayId) {
            super(module, workTrayId);
        }
    }

    public static class DeleteWorkTray {
        public static HttpRequestable newInstance(Locale locale, DeleteWorkTrayArg arg) {
            return new JsonRequest("DeleteWorkTray", arg);
        }
    }

    public static class GetWorkTrayMultiListArg extends IdArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        public GetWorkTrayMultiListArg(String workTrayId) {
            this(WorkTrayIssueModule.getInstance(), workTrayId);
        }

        protected GetWorkTrayMultiListArg(WorkTrayIssueModule module, String workTrayId) {
            super(module, workTrayId);
        }
    }

    /**
     * Pages through GetMalfunctionClass for one tray id. The pager base keeps the page and start
     * tag, and each page's args combine the arg's body with those two values.
     */
    public static class GetMultiWorkTrayList extends MultiPageRequesterV2 {
        private final GetWorkTrayMultiListArg mArg;

        /**
         * Starts at page 1 with a fixed start tag.
         */
        public static MutiPageRequester getInstance(GetWorkTrayMultiListArg arg, Locale locale) {
            return new GetMultiWorkTrayList("2015-08-01T00:00:00", 1, arg);
        }

        /**
         * startTag and page go to the pager, and getStartTag and getPage read them back when the
         * args are built.
         */
        public GetMultiWorkTrayList(String startTag, int page, GetWorkTrayMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // body() returns a new object each time, so the paging fields added here never reach
            // other requests.
            JsonObject json = mArg.body();
            // On the first page the body carries the IdArg fields, CurrentServerTime set to the
            // fixed tag, and page 1 (lowercase key).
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
