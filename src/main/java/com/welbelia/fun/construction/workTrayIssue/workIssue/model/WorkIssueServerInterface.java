/*
 * Builds the server requests for work issues: listing, detail, paged listing, upload, delete and
 * edit. Each request class takes an Arg object, and its getHttpRequestArgs turns that Arg into
 * request arguments, usually by registering an anonymous Gson JsonSerializer that fills a
 * JsonObject and sending the result as one JsonData argument. All serializers share the static
 * helpers at the top. Those helpers read the WorkTrayIssueModule and BaseAppConfiguration
 * singletons on every call, so the common fields reflect module state when the arguments are
 * built, not when the request object was created. getMethodName, getMethodDescription and
 * getTypeTag return fixed values for each request class.
 */
package com.welbelia.fun.construction.workTrayIssue.workIssue.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.construction.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class WorkIssueServerInterface {

    /**
     * Maps the locale to one of the integer codes 3, 2 or 1 through SysRes. Only
     * DeleteWorkIssue.newInstance calls this overload directly.
     */
    private static Integer getLanguageId(Locale locale){
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3,2,1);
    }
    /**
     * Read on each getHttpRequestArgs call, so if the module's side changes between calls, the
     * next payload follows the new side.
     */
    private static boolean isOwnerSide(){
        return WorkTrayIssueModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret(){
        return WorkTrayIssueModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the app-wide language mode, not any locale passed to a newInstance factory, so every
     * payload's Language field follows the configuration at serialization time.
     */
    private static Integer getLanguageId(){
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(WorkTrayIssueModule.getInstance().getContext());
    }

    private static String getAppEstateId(){
        return WorkTrayIssueModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the fields that every JSON payload shares. Callers add Version first and then call
     * this, and JsonObject keeps insertion order, so a typical body reads
     * {"Version":"1.0.0","MasterSecret":…,"AppEstateId":…,"DeviceInfo":…,"ClientType":2,"Language":n}.
     * Adding one of these names again afterwards replaces the earlier value rather than
     * duplicating the key.
     */
    private static void setBaseArguments(JsonObject json){
        json.addProperty("MasterSecret", getMasterSecret());
        json.addProperty("AppEstateId", getAppEstateId());
        json.addProperty("DeviceInfo", getDeviceInfoStr());

        // A fixed integer for all requests, the same value the paged request sends as its own
        // ClientType argument.
        json.addProperty("ClientType", 2);

        json.addProperty("Language", getLanguageId());
    }

    /**
     * Carries no fields, so the list payload is built entirely from Version and the shared base
     * arguments.
     */
    public static class GetWorkIssueListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * Single-page list request; it sends the JsonData argument built from the serializer below.
     */
    public static class GetWorkIssueList implements HttpRequestableV2 {

        private GetWorkIssueListArg mArg;

        /**
         * The locale is ignored; the language comes from configuration when the arguments are
         * built.
         */
        public static HttpRequestable newInstance(Locale locale, GetWorkIssueListArg arg){
            return new GetWorkIssueList(arg);
        }

        public GetWorkIssueList(GetWorkIssueListArg arg){
            this.mArg = arg;
        }

        /**
         * Picks a serializer by isOwnerSide, then serializes mArg with a Gson instance built just
         * for this call. Both branches add the same fields, so a change meant for one side belongs
         * in that branch only. serializeNulls writes a null base value as JSON null instead of
         * dropping the key, and disableHtmlEscaping keeps characters such as < or & literal in the
         * output.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetWorkIssueListArg> serializer;
            if(isOwnerSide()){
                serializer = new JsonSerializer<GetWorkIssueListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        return json;
                    }
                };
            }
            else{
                serializer = new JsonSerializer<GetWorkIssueListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();

                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        return json;
                    }
                };
            }

            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetWorkIssueListArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            // The whole JSON body travels as the single argument named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue单页加载";
        }

        @Override
        public String getMethodName() {
            return "GetWorkIssueList";
        }
    }

    /**
     * Holds the id of the issue to fetch, and getIdStr hands the same id to BaseBuzObjDataManager.
     */
    public static class GetWorkIssueDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg{
        private final String mWorkIssueId;
        public GetWorkIssueDetailArg(String workIssueId) {
            this.mWorkIssueId = workIssueId;
        }

        public String getWorkIssueId(){
            return mWorkIssueId;
        }

        @Override
        public String getIdStr() {
            return mWorkIssueId;
        }

    }

    /**
     * Detail request; it follows the same serializer-and-JsonData flow as the list request.
     */
    public static class GetWorkIssueDetail implements HttpRequestableV2 {

        private GetWorkIssueDetailArg mArg;

        /**
         * The locale is ignored here, as in the list factory.
         */
        public static HttpRequestable newInstance(Locale locale, GetWorkIssueDetailArg arg){
            return new GetWorkIssueDetail(arg);
        }

        public GetWorkIssueDetail(GetWorkIssueDetailArg arg){
            this.mArg = arg;
        }

        /**
         * The serializer is chosen by isOwnerSide and adds Version plus the base arguments before
         * the JSON is wrapped as JsonData.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetWorkIssueDetailArg> serializer;
            if(isOwnerSide()){
                serializer = new JsonSerializer<GetWorkIssueDetailArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        return json;
                    }
                };
            }
            else{
                serializer = new JsonSerializer<GetWorkIssueDetailArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        return json;
                    }
                };
            }

            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(GetWorkIssueDetailArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue单个详情";
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }
    }

    /**
     * Keeps an issue id for the paged manager, with getWorkIssueId as its only accessor.
     */
    public static class GetWorkIssueMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg{
        private final String mWorkIssueId;
        public GetWorkIssueMultiListArg(String workIssueId) {
            this.mWorkIssueId = workIssueId;
        }

        public String getWorkIssueId(){
            return mWorkIssueId;
        }
    }

    /**
     * Paged request whose page number and start tag are held by the MultiPageRequesterV2 base.
     */
    public static class GetMultiWorkIssueList extends MultiPageRequesterV2 {

        /**
         * Always starts at page 1 with a fixed initial timestamp; the locale argument is not used.
         */
        public static MutiPageRequester getInstance(GetWorkIssueMultiListArg arg, Locale locale){
            return new GetMultiWorkIssueList("2015-08-01T00:00:00", 1, arg);
        }

        private GetWorkIssueMultiListArg mArg;
        /**
         * Passes (page, timestamp) to the superclass, which is the reverse of this constructor's
         * (timestamp, page) order, so callers building later pages must put the String first here.
         */
        public GetMultiWorkIssueList(String lastFinalCallingTimeStamp, int page,GetWorkIssueMultiListArg arg) {
            super(page, lastFinalCallingTimeStamp);
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetWorkIssueMultiListArg> serializer;
            if(isOwnerSide()){
                serializer = new JsonSerializer<GetWorkIssueMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        // getStartTag and getPage come from the MultiPageRequesterV2 base, which
                        // the constructor seeds, and are read at serialization time.
                        json.addProperty("CurrentServerTime", getStartTag());
                        json.addProperty("page", getPage());
                        return json;
                    }
                };
            }
            else{
                serializer = new JsonSerializer<GetWorkIssueMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        json.addProperty("CurrentServerTime", getStartTag());
                        json.addProperty("page", getPage());
                        return json;
                    }
                };
            }

            // The serialized JSON is not sent with this request
            new GsonBuilder()
                    .registerTypeAdapter(GetWorkIssueMultiListArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);

            // The request carries three plain arguments: a merchant id, ClientType 2 and the
            // configured Language code from getLanguageId().
            return new RequestArg[]{
                    new RequestArg("AppMerchantId","YOUR_APP_MERCHANT_ID"),
                    new RequestArg("ClientType",2),
                    new RequestArg("Language", getLanguageId())
                    };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue多页加载";
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }
    }

    /**
     * Tells the data manager whether the object being edited was added locally; that flag is fixed
     * at construction.
     */
    public static class GetWorkIssueDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj = false;
        private boolean mIsSaveLocalInDisk;

        public GetWorkIssueDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Sets the field to false on every call, so this always returns false, whatever the field
         * held before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    public static class UploadWorkIssueArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private final String mWorkIssueId;
        public UploadWorkIssueArg(String workIssueId) {
            this.mWorkIssueId = workIssueId;
        }
        public UserInterface getUser(){
            return mUser;
        }

    }

    /**
     * Upload request for new or edited issues, built with the same serializer-and-JsonData flow.
     */
    public static class UploadWorkIssue implements HttpRequestableV2 {

        private final UploadWorkIssueArg mArg;

        /**
         * Builds the same UploadWorkIssue as the constructor and ignores the locale.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadWorkIssueArg arg){
            return new UploadWorkIssue(arg);
        }

        public UploadWorkIssue(UploadWorkIssueArg arg){
            super();
            this.mArg = arg;
        }

        /**
         * Produces identical JSON on the owner and non-owner sides: Version followed by the base
         * arguments.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadWorkIssueArg> serializer;
            if(isOwnerSide()){
                serializer = new JsonSerializer<UploadWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(UploadWorkIssueArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        return json;
                    }
                };
            }
            else{
                serializer = new JsonSerializer<UploadWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(UploadWorkIssueArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        return json;
                    }
                };
            }

            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadWorkIssueArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue新增或编辑";
        }

        @Override
        public String getMethodName() {
            return "UploadWorkIssue";
        }
    }

    public static class DeleteWorkIssueArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteWorkIssueArg(String workIssueId) {

        }
    }

    /**
     * Delete request; its payload is built like the others from Version and the base arguments.
     */
    public static class DeleteWorkIssue implements HttpRequestableV2 {
        private String UserToken;
        private String userId;
        private int Language;
        private DeleteWorkIssueArg mArg;

        /**
         * Resolves the language code from the given locale and passes it to the constructor, which
         * stores it in the Language field.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteWorkIssueArg arg){
            int languageId = getLanguageId(locale);
            return new DeleteWorkIssue(languageId, arg);
        }

        public DeleteWorkIssue(int language, DeleteWorkIssueArg arg){
            super();
            this.mArg = arg;
            this.Language =  language;
        }

        /**
         * The JSON body is built by the serializer chosen here, and its Language value comes from
         * getLanguageId() at call time.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteWorkIssueArg> serializer;
            if(isOwnerSide()){
                serializer = new JsonSerializer<DeleteWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(DeleteWorkIssueArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        return json;
                    }
                };
            }
            else{
                serializer = new JsonSerializer<DeleteWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(DeleteWorkIssueArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        return json;
                    }
                };
            }

            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(DeleteWorkIssueArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue删除";
        }

        @Override
        public String getMethodName() {
            return "DeleteWorkIssue";
        }
    }

    /**
     * setUser must be called before EditWorkIssue builds its arguments. The serializer
     * dereferences mUser, so a null user makes getHttpRequestArgs fail with a
     * NullPointerException.
     */
    public static class EditWorkIssueArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public EditWorkIssueArg(String workIssueId) {

        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }
    }

    /**
     * Edit request whose payload adds the user's token and id after the shared fields.
     */
    public static class EditWorkIssue implements HttpRequestableV2 {
        private EditWorkIssueArg mArg;

        public EditWorkIssue(EditWorkIssueArg arg){
            this.mArg = arg;
        }

        /**
         * Same selection and Gson setup as the other requests, but this serializer also reads the
         * user from the argument.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditWorkIssueArg> serializer;
            if(isOwnerSide()){
                serializer = new JsonSerializer<EditWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(EditWorkIssueArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        // UserToken and UserId are added after the base fields, so the body ends
                        // …,"Language":n,"UserToken":…,"UserId":…}. A null token or id is still
                        // written as JSON null because of serializeNulls.
                        json.addProperty("UserToken", arg.mUser.getUserToken());
                        json.addProperty("UserId", arg.mUser.getUserId());
                        return json;
                    }
                };
            }
            else{
                serializer = new JsonSerializer<EditWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(EditWorkIssueArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        json.addProperty("UserToken", arg.mUser.getUserToken());
                        json.addProperty("UserId", arg.mUser.getUserId());
                        return json;
                    }
                };
            }

            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(EditWorkIssueArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);
            // As with the other JSON requests, only the JsonData argument is sent, so the user
            // credentials reach the server inside that body.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue編輯或更改";
        }

        @Override
        public String getMethodName() {
            return "EditWorkIssue";
        }
    }

}
