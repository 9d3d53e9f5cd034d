/*
 * Builds the request descriptors that the work-issue data layer sends to the server. Each nested
 * request class holds an argument object and a remote method name. On getHttpRequestArgs it turns
 * the argument into one JSON string under the key "JsonData", except the paged list, which sends
 * plain key/value arguments. Every JSON body begins with a fixed "Version" followed by the shared
 * block from setBaseArguments. That block reads the module singleton and app configuration at call
 * time, so both must be set up before any request is built. The owner-side flag is read on every
 * call to choose between two serializers.
 */
package com.welbelia.fun.prehandover.workTrayIssue.workIssue.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.prehandover.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * The static helpers here serve every nested request and keep no fields of their own, so all
 * request context comes from the WorkTrayIssueModule and BaseAppConfiguration singletons at the
 * moment a body is built.
 */
public class WorkIssueServerInterface {
    /**
     * Returns whichever of the three boxed values (3, 2 or 1)
     * SysRes.chooseContentAccordingToLanguageMode selects for the locale. The Integer form can go
     * straight into JsonObject.addProperty or a RequestArg.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
    }

    /**
     * Read on each getHttpRequestArgs call rather than cached, so a request object built earlier
     * still uses the side that is current when its arguments are produced.
     */
    private static boolean isOwnerSide() {
        return WorkTrayIssueModule.getInstance().isOwnerSide();
    }

    /**
     * Chains through getBgServerOption() with no null check, so the module's background server
     * option must be configured before any body is serialized.
     */
    private static String getMasterSecret() {
        return WorkTrayIssueModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the app-wide language mode at call time, so the "Language" written into every JSON body
     * follows the current app setting rather than a locale passed to a factory method.
     */
    private static Integer getLanguageId() {
        return WorkIssueServerInterface.getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(WorkTrayIssueModule.getInstance().getContext());
    }

    /**
     * Needs an estate to be set on the module, because getEstate() is dereferenced directly.
     */
    private static String getAppEstateId() {
        return WorkTrayIssueModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Every body gets these five keys. JsonObject keeps insertion order, and each serializer adds
     * "Version" before calling this. The emitted key order is therefore Version, MasterSecret,
     * AppEstateId, DeviceInfo, ClientType, Language, then any request-specific keys.
     */
    private static void setBaseArguments(JsonObject jsonObj) {
        jsonObj.addProperty("MasterSecret", WorkIssueServerInterface.getMasterSecret());
        jsonObj.addProperty("AppEstateId", WorkIssueServerInterface.getAppEstateId());
        jsonObj.addProperty("DeviceInfo", WorkIssueServerInterface.getDeviceInfoStr());
        jsonObj.addProperty("ClientType", Integer.valueOf(2));
        jsonObj.addProperty("Language", WorkIssueServerInterface.getLanguageId());
    }

    /**
     * Argument for EditWorkIssue. Both of its serializers dereference mUser, so setUser must be
     * called before the request's arguments are built.
     */
    public static class EditWorkIssueArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public EditWorkIssueArg(String userToken) {
        }

        /**
         * If this is skipped, serialize calls getUserToken() on a null mUser and the request fails
         * with a NullPointerException inside gson.toJson.
         */
        public void setUser(UserInterface user) {
            this.mUser = user;
        }
    }

    /**
     * Edit request. Its body is the base block plus the user's token and id, sent to the remote
     * method "EditWorkIssue".
     */
    public static class EditWorkIssue implements HttpRequestableV2 {
        private EditWorkIssueArg mArg;

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // As written, both anonymous serializers build the same object. A change meant for
            // only one side must be made in that branch alone.
            JsonSerializer<EditWorkIssueArg> serializer = WorkIssueServerInterface.isOwnerSide() ?
                    // Owner Side
                    new JsonSerializer<EditWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(EditWorkIssueArg editWorkIssueArg, Type type, JsonSerializationContext jsonSerializationContext) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            // Added after setBaseArguments, so UserToken and UserId come after
                            // Language in the emitted JSON.
                            jsonObject.addProperty("UserToken", editWorkIssueArg.mUser.getUserToken());
                            jsonObject.addProperty("UserId", editWorkIssueArg.mUser.getUserId());
                            return jsonObject;
                        }
                    }
                    :
                    // Other Side
                    new JsonSerializer<EditWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(EditWorkIssueArg editWorkIssueArg, Type type, JsonSerializationContext jsonSerializationContext) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserToken", editWorkIssueArg.mUser.getUserToken());
                            jsonObject.addProperty("UserId", editWorkIssueArg.mUser.getUserId());
                            return jsonObject;
                        }
                    };

            // Create the Json objects
            Gson gson = new GsonBuilder().registerTypeAdapter(EditWorkIssueArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonObj = gson.toJson(mArg);

            // The whole body travels as a single string argument named "JsonData". The remote
            // endpoint is taken from getMethodName, not from the body.
            return new RequestArg[]{new RequestArg("JsonData", jsonObj)};
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue編輯或更改";
        }

        @Override
        public String getMethodName() {
            return "EditWorkIssue";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        public EditWorkIssue(EditWorkIssueArg arg) {
            this.mArg = arg;
        }
    }

    /**
     * Carries no state. A delete body is only Version plus the base block.
     */
    public static class DeleteWorkIssueArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteWorkIssueArg(String userToken) {
        }

    }

    public static class DeleteWorkIssue implements HttpRequestableV2 {

        private DeleteWorkIssueArg mArg;
        private int Language;
        private String UserToken;
        private String userId;

        /**
         * Converts the caller's server locale into a numeric language id before construction. For
         * example, a locale for which SysRes picks its second choice gives 2. That value is stored
         * only on the instance, while the JSON body's "Language" still comes from the app-wide
         * mode.
         */
        public static HttpRequestable newInstance(Locale serverLanguage, DeleteWorkIssueArg args) {
            int language = WorkIssueServerInterface.getLanguageId(serverLanguage);
            return new DeleteWorkIssue(language, args);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Nothing is read from the argument. Both branches emit Version and the base fields
            // only.
            JsonSerializer<DeleteWorkIssueArg> serializer = WorkIssueServerInterface.isOwnerSide() ?
                    // Owner Side
                    new JsonSerializer<DeleteWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(DeleteWorkIssueArg deleteWorkIssueArg, Type type, JsonSerializationContext jsonSerializationContext) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    }
                    :
                    // Other Side
                    new JsonSerializer<DeleteWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(DeleteWorkIssueArg deleteWorkIssueArg, Type type, JsonSerializationContext jsonSerializationContext) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    };
            // Uses the same Gson configuration as the edit request, so null helper values stay in
            // the output and HTML-sensitive characters are not escaped.
            Gson gson = new GsonBuilder().registerTypeAdapter(DeleteWorkIssueArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonObj = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonObj)};
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue删除";
        }

        @Override
        public String getMethodName() {
            return "DeleteWorkIssue";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * The language comes from newInstance's locale conversion, or from the caller when
         * constructed directly.
         */
        public DeleteWorkIssue(int language, DeleteWorkIssueArg arg) {
            this.mArg = arg;
            this.Language = language;
        }

    }

    /**
     * Argument for UploadWorkIssue. The work-issue id is fixed at construction, and getUser
     * returns whatever mUser holds.
     */
    public static class UploadWorkIssueArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private final String mWorkIssueId;

        public UploadWorkIssueArg(String workIssueId) {
            this.mWorkIssueId = workIssueId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class UploadWorkIssue implements HttpRequestableV2 {
        private final UploadWorkIssueArg mArg;

        /**
         * The Locale parameter is not consulted. The body's Language is taken from the app-wide
         * mode when getHttpRequestArgs runs.
         */
        public static HttpRequestable newAdditionInstance(Locale serverLanguage, UploadWorkIssueArg args) {
            return new UploadWorkIssue(args);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Like the delete request, the body has no arg-specific fields: Version plus the base
            // block, whichever side is active.
            JsonSerializer<UploadWorkIssueArg> serializer = WorkIssueServerInterface.isOwnerSide() ?
                    // Owner Side
                    new JsonSerializer<UploadWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(UploadWorkIssueArg uploadType, Type type, JsonSerializationContext jsonSerializationContext) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    }
                    :
                    // Other Side
                    new JsonSerializer<UploadWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(UploadWorkIssueArg uploadType, Type type, JsonSerializationContext jsonSerializationContext) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    };
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadWorkIssueArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue新增或编辑";
        }

        @Override
        public String getMethodName() {
            return "UploadWorkIssue";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        public UploadWorkIssue(UploadWorkIssueArg arg) {
            this.mArg = arg;
        }
    }

    /**
     * Tells the data manager whether the object being edited was created locally. Only that flag
     * is configurable.
     */
    public static class GetWorkIssueDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetWorkIssueDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return this.mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // The field is overwritten with false before it is returned, so this always reports
            // false, whatever state the object was in.
            this.mIsSaveLocalInDisk = false;
            return this.mIsSaveLocalInDisk;
        }
    }

    /**
     * The same id is exposed twice: through getWorkIssueId for callers in this module, and through
     * getIdStr for the generic BaseBuzObjDataManager contract.
     */
    public static class GetWorkIssueDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mWorkIssueId;

        public GetWorkIssueDetailArg(String workIssueId) {
            this.mWorkIssueId = workIssueId;
        }

        public String getWorkIssueId() {
            return mWorkIssueId;
        }

        @Override
        public String getIdStr() {
            return this.mWorkIssueId;
        }
    }

    public static class GetWorkIssueDetail implements HttpRequestableV2 {
        private GetWorkIssueDetailArg mArg;

        /**
         * The locale is ignored, as with the other factories here. Language is resolved during
         * serialization.
         */
        public static HttpRequestable newInstance(Locale serverLanguage, GetWorkIssueDetailArg args) {
            return new GetWorkIssueDetail(args);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Get the serializer
            JsonSerializer<GetWorkIssueDetailArg> serializer = WorkIssueServerInterface.isOwnerSide() ?
                    // Owner Side
                    new JsonSerializer<GetWorkIssueDetailArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    }
                    :
                    // Other Side
                    new JsonSerializer<GetWorkIssueDetailArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    };
            // Create the Json objects
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWorkIssueDetailArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonObj = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonObj)};
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue单个详情";
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        public GetWorkIssueDetail(GetWorkIssueDetailArg arg) {
            this.mArg = arg;
        }
    }

    /**
     * Marker argument with no fields. It exists only to satisfy the GetBuzObjListArg type and to
     * select the adapter below.
     */
    public static class GetWorkIssueListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    public static class GetWorkIssueList implements HttpRequestableV2 {

        private GetWorkIssueListArg mArg;

        public static HttpRequestable newInstance(Locale serverLanguage, GetWorkIssueListArg args) {
            return new GetWorkIssueList(args);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Get the serializer
            JsonSerializer<GetWorkIssueListArg> serializer = WorkIssueServerInterface.isOwnerSide() ?
                    // Owner Side
                    new JsonSerializer<GetWorkIssueListArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    }
                    :
                    // Other Side
                    new JsonSerializer<GetWorkIssueListArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    };

            // Create the Json objects
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWorkIssueListArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String jsonObj = gson.toJson(mArg);

            return new RequestArg[]{new RequestArg("JsonData", jsonObj)};
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue单页加载";
        }

        @Override
        public String getMethodName() {
            return "GetWorkIssueList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        public GetWorkIssueList(GetWorkIssueListArg arg) {
            this.mArg = arg;
        }

    }

    /**
     * Carries a work-issue id for callers. The paged request below does not write it into any
     * argument.
     */
    public static class GetWorkIssueMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mWorkIssueId;

        public String getWorkIssueId() {
            return mWorkIssueId;
        }

        public GetWorkIssueMultiListArg(String workIssueId) {
            this.mWorkIssueId = workIssueId;
        }
    }

    /**
     * Paged request. Its page number and start tag live in MultiPageRequesterV2, and the
     * serializers read them back through getPage() and getStartTag().
     */
    public static class GetMultiWorkIssueList extends MultiPageRequesterV2 {

        private GetWorkIssueMultiListArg mArg;

        /**
         * Every instance starts at page 1 with a fixed timestamp as its start tag. The Locale
         * parameter is not used.
         */
        public static MutiPageRequester getInstance(GetWorkIssueMultiListArg arg, Locale serverLanguage) {
            return new GetMultiWorkIssueList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Get the serializer
            JsonSerializer<GetWorkIssueMultiListArg> serializer = WorkIssueServerInterface.isOwnerSide() ?
                    // Owner Side
                    new JsonSerializer<GetWorkIssueMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            // Both values are read when serialize runs during gson.toJson, so they
                            // reflect whatever page and start tag the base class holds at that
                            // moment.
                            jsonObject.addProperty("CurrentServerTime", getStartTag());
                            jsonObject.addProperty("page", getPage());
                            return jsonObject;
                        }
                    }
                    :
                    // Other Side
                    new JsonSerializer<GetWorkIssueMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("CurrentServerTime", getStartTag());
                            jsonObject.addProperty("page", getPage());
                            return jsonObject;
                        }
                    };
            // The serialized result is not sent with this request
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWorkIssueMultiListArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            gson.toJson(mArg);

            // Unlike the other requests, the arguments go out as three separate key/value pairs.
            // ClientType 2 matches the value in setBaseArguments, and Language uses the app-wide
            // mode.
            return new RequestArg[]{new RequestArg("AppMerchantId", "YOUR_APP_MERCHANT_ID"),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", WorkIssueServerInterface.getLanguageId())};
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue多页加载";
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        /**
         * The superclass takes page first and start tag second, the reverse of this constructor's
         * parameter order.
         */
        public GetMultiWorkIssueList(String startTag, int page, GetWorkIssueMultiListArg arg) {
            super(page, startTag);
            this.mArg = arg;
        }

    }
}
