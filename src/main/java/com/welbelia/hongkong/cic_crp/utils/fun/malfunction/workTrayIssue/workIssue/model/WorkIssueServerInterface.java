/*
 * Defines the request objects and argument types for the work-issue server calls that
 * WorkIssueDataModel makes. Each request implements HttpRequestableV2, or extends
 * MultiPageRequesterV2 for paging, and builds its body only when getHttpRequestArgs is called. At
 * that point it serializes its argument with a one-off Gson. A registered JsonSerializer writes
 * Version plus a shared block of base fields, and the resulting JSON string is wrapped in a single
 * JsonData argument. The base fields are read from the WorkTrayIssueModule singleton at
 * serialization time, not when the request is built.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.WorkTrayIssueModule;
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

public class WorkIssueServerInterface {


    // ----------------------------------------------------------------------
    //
    //                       needed parameters
    //
    // ----------------------------------------------------------------------

    private static Integer getLanguageId(Locale languageMode) {
        // Maps the locale to one of the server ids 3, 2 or 1 through SysRes; which locale gives
        // which id is decided there.
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /**
     * Chooses between the two serializer branches in every request's getHttpRequestArgs.
     */
    private static boolean isOwnerSide() {
        return WorkTrayIssueModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret(){
        return WorkTrayIssueModule.getInstance().getBgServerOption().getMasterSecret();
    }
    /**
     * Uses the module's current locale, so the Language base field can differ from a locale passed
     * to a factory such as DeleteWorkIssue.newInstance.
     */
    private static Integer getLanguageId(){
        return getLanguageId(WorkTrayIssueModule.getInstance().getLanguageMode());
    }
    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(WorkTrayIssueModule.getInstance().getContext());
    }
    private static String getAppEstateId(){
        return WorkTrayIssueModule.getInstance().getEstate().getAppEstateId();
    }
    /**
     * Adds the five fields that every request body shares. Each getter chains into the module
     * singleton, so the module's server option, estate and context must be set before any request
     * is serialized, or the chained call throws NullPointerException.
     */
    private static void setBaseArguments(JsonObject jsonObject){
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Paged list request; the page number and start tag are held by MultiPageRequesterV2 and read
     * back through getPage and getStartTag during serialization.
     */
    public static class GetMultiWorkIssueList extends MultiPageRequesterV2 {

        private GetWorkIssueMultiListArg mArg;

        public static MutiPageRequester getInstance(GetWorkIssueMultiListArg mArg, Locale languageMode) {

            // The locale is ignored and the start tag is a fixed timestamp string, so every first
            // page is requested from the same starting point.
            return new GetMultiWorkIssueList("2015-08-01T00:00:00", 1, mArg);
        }

        public GetMultiWorkIssueList(String serverTime, int page, GetWorkIssueMultiListArg mArg) {
            // The base constructor takes the page first and the server time second, the reverse of
            // this constructor's parameter order.
            super(page, serverTime);
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write Version, the base fields, CurrentServerTime from the start tag
            // and page from the current page number.
            JsonSerializer<GetWorkIssueMultiListArg> serializer = isOwnerSide() ?
                    new JsonSerializer<GetWorkIssueMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueMultiListArg arg, Type type, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("CurrentServerTime", getStartTag());
                            jsonObject.addProperty("page", getPage());
                            return jsonObject;
                        }
                    } :
                    new JsonSerializer<GetWorkIssueMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueMultiListArg arg, Type type, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("CurrentServerTime", getStartTag());
                            jsonObject.addProperty("page", getPage());
                            return jsonObject;
                        }
                    };

            // serializeNulls keeps base fields whose value is null as JSON null rather than
            // dropping them, and disableHtmlEscaping leaves characters such as < > & = unescaped.
            Gson jsonData = new GsonBuilder().
                    registerTypeAdapter(GetWorkIssueMultiListArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping().create();

            jsonData.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("AppMerchantId", "YOUR_APP_MERCHANT_ID"),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", getLanguageId())
            };
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue多页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }
    }
    /**
     * Stored by WorkIssueDataModel in its shared multi-page cache and passed to
     * GetMultiWorkIssueList when the first page is requested.
     */
    public static class GetWorkIssueMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mWorkIssueId;

        public GetWorkIssueMultiListArg(String userName) {
            mWorkIssueId = userName;
        }

        public String getWorkIssueId() {
            return mWorkIssueId;
        }
    }


    /**
     * Single-shot list request; because GetWorkIssueListArg has no state, the body holds only
     * Version and the base fields.
     */
    public static class GetWorkIssueList implements HttpRequestableV2 {

        private GetWorkIssueListArg mArg;

        /**
         * The locale is dropped; the Language field is taken from the module's locale at
         * serialization time through setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale language, GetWorkIssueListArg arg4GetWorkIssueList) {
            return new GetWorkIssueList(arg4GetWorkIssueList);
        }

        public GetWorkIssueList(GetWorkIssueListArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetWorkIssueListArg> serializer = isOwnerSide() ?
                    new JsonSerializer<GetWorkIssueListArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueListArg arg, Type type, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    } :
                    new JsonSerializer<GetWorkIssueListArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueListArg arg, Type type, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    };

            // Registering the serializer for the exact argument class makes Gson use it for mArg
            // instead of reflecting over the argument's fields.
            Gson jsonData = new GsonBuilder().
                    registerTypeAdapter(GetWorkIssueListArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping().create();

            // For a null mArg, Gson skips the serializer and returns the string null, so the body
            // then carries no base fields.
            String jsonArg = jsonData.toJson(mArg);


            // The whole body travels as one form argument named JsonData.
            return new RequestArg[]{
                new RequestArg("JsonData", jsonArg)
            };
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetWorkIssueList";
        }
    }

    /**
     * Empty marker type: the list request needs no per-call input.
     */
    public static class GetWorkIssueListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }


    /**
     * Detail request whose body is built the same way as the list request, from Version and the
     * base fields.
     */
    public static class GetWorkIssueDetail implements HttpRequestableV2 {

        private GetWorkIssueDetailArg mArg;

        /**
         * As with the other factories, the locale parameter is dropped, and the language comes
         * from the module.
         */
        public static HttpRequestable newInstance(Locale language, GetWorkIssueDetailArg arg4GetWorkIssueDetail) {
            return new GetWorkIssueDetail(arg4GetWorkIssueDetail);
        }

        public GetWorkIssueDetail(GetWorkIssueDetailArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetWorkIssueDetailArg> serializer = isOwnerSide() ?
                    new JsonSerializer<GetWorkIssueDetailArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueDetailArg arg, Type type, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    } :
                    new JsonSerializer<GetWorkIssueDetailArg>() {
                        @Override
                        public JsonElement serialize(GetWorkIssueDetailArg arg, Type type, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    };

            Gson jsonData = new GsonBuilder().
                    registerTypeAdapter(GetWorkIssueDetailArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping().create();

            String jsonArg = jsonData.toJson(mArg);


            return new RequestArg[]{
                    new RequestArg("JsonData", jsonArg)
            };
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue单个详情";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }
    }
    /**
     * getIdStr meets the base detail interface and returns the same stored value as
     * getWorkIssueId.
     */
    public static class GetWorkIssueDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mWorkIssueId;

        public GetWorkIssueDetailArg(String workIssueId) {
            mWorkIssueId = workIssueId;
        }

        public String getWorkIssueId() {
            return mWorkIssueId;
        }

        @Override
        public String getIdStr() {
            return mWorkIssueId;
        }
    }


    /**
     * Argument for loading a bean to edit; WorkIssueDataModel ignores it and returns a new empty
     * bean.
     */
    public static class GetWorkIssueDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsSaveLocalInDisk;

        @Override
        public boolean isSaveLocalInDisk() {
            // The field is reset on every call, so this always reports false.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }

        private boolean mIsLocalAdditionBuzObj;

        /**
         * The flag is fixed at construction and is only read back through isLocalAdditionBuzObj.
         */
        public GetWorkIssueDetail4EditingArg(boolean isLocalAdditionBuzObj){
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }
    }


    /**
     * Request used for additions; WorkIssueDataModel creates it through newAdditionInstance, which
     * drops the locale.
     */
    public static class UploadWorkIssue implements HttpRequestableV2 {

        private final UploadWorkIssueArg mArg;

        public static HttpRequestable newAdditionInstance(Locale language , UploadWorkIssueArg arg4UploadWorkIssue){
            return new UploadWorkIssue(arg4UploadWorkIssue);
        }

        public UploadWorkIssue(UploadWorkIssueArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "UploadWorkIssue";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue新增或编辑";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write only Version and the base fields, whichever side isOwnerSide
            // reports.
            JsonSerializer<UploadWorkIssueArg> serializer = isOwnerSide() ?
                    new JsonSerializer<UploadWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(UploadWorkIssueArg arg, Type type, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    } :
                    new JsonSerializer<UploadWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(UploadWorkIssueArg arg, Type type, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    };

            Gson jsonData = new GsonBuilder().
                    registerTypeAdapter(UploadWorkIssueArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping().create();

            // As in the other requests, a null mArg yields the body string null instead of going
            // through the serializer.
            String jsonArg = jsonData.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonArg)
            };
        }
    }

    public static class UploadWorkIssueArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mWorkIssueId;

        /**
         * Returns mUser, which the constructor does not set.
         */
        public UserInterface getUser() {
            return mUser;
        }

        private UserInterface mUser;

        public UploadWorkIssueArg(String workIssueId){
            mWorkIssueId = workIssueId;
        }

    }


    /**
     * Delete request: newInstance converts the locale into a language id and stores it in
     * Language, while the body's Language field still comes from the module through
     * setBaseArguments.
     */
    public static class DeleteWorkIssue implements HttpRequestableV2 {

        private int Language;
        private String userId;
        private String UserToken;
        private DeleteWorkIssueArg mArg;

        public static HttpRequestable newInstance(Locale language, DeleteWorkIssueArg arg4DeleteMeeting) {
            // Converted eagerly, so a later change to the module's locale does not change the
            // stored id.
            int languageId = getLanguageId(language);
            return new DeleteWorkIssue(languageId, arg4DeleteMeeting);
        }

        public DeleteWorkIssue(int languageId, DeleteWorkIssueArg mArg) {
            this.mArg = mArg;
            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write Version and the base fields only.
            JsonSerializer<DeleteWorkIssueArg> serializer = isOwnerSide() ?
                    new JsonSerializer<DeleteWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(DeleteWorkIssueArg arg, Type type, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    } :
                    new JsonSerializer<DeleteWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(DeleteWorkIssueArg arg, Type type, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            return jsonObject;
                        }
                    };

            Gson jsonData = new GsonBuilder().
                    registerTypeAdapter(DeleteWorkIssueArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping().create();

            String jsonArg = jsonData.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonArg)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteWorkIssue";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * Marker argument for DeleteWorkIssue; its constructor stores nothing.
     */
    public static class DeleteWorkIssueArg implements BaseBuzObjDataManager.DeleteBuzObjArg{

        public DeleteWorkIssueArg(String meetingId){

        }
    }




    /**
     * Edit request; unlike the other requests, its body also carries the user's token and id taken
     * from EditWorkIssueArg.
     */
    public static class EditWorkIssue implements HttpRequestableV2 {

        private EditWorkIssueArg mArg;

        public EditWorkIssue(EditWorkIssueArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "EditWorkIssue";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue編輯或更改";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditWorkIssueArg> serializer = isOwnerSide() ?
                    new JsonSerializer<EditWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(EditWorkIssueArg arg, Type type, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            // Reads the argument's private mUser directly, which compiles because
                            // both classes are nested in the same outer class. If setUser was not
                            // called, arg.mUser is null and this line throws NullPointerException
                            // during serialization.
                            jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                            jsonObject.addProperty("UserId", arg.mUser.getUserId());
                            return jsonObject;
                        }
                    } :
                    new JsonSerializer<EditWorkIssueArg>() {
                        @Override
                        public JsonElement serialize(EditWorkIssueArg arg, Type type, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObject);
                            jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                            jsonObject.addProperty("UserId", arg.mUser.getUserId());
                            return jsonObject;
                        }
                    };

            // Same Gson setup as the other requests; the serializer registered here is the only
            // place where the user fields are written.
            Gson jsonData = new GsonBuilder().
                    registerTypeAdapter(EditWorkIssueArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping().create();

            // If mArg is null, Gson bypasses the serializer and the body is the string null, so no
            // user fields are sent.
            String jsonArg = jsonData.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonArg)
            };
        }
    }
    /**
     * Holds the user whose token and id go into the edit body; the constructor's userId parameter
     * is not stored, so the UserId sent always comes from the user object.
     */
    public static class EditWorkIssueArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Must be called before EditWorkIssue serializes this argument, since the serializer reads
         * the user without a null check.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

        private UserInterface mUser;

        public EditWorkIssueArg(String userId) {
        }
    }
}
