/*
 * Builds the request objects the HTTP layer sends for remark operations on a defect. Each nested
 * HttpRequestable supplies a server method name and an array of RequestArg pairs, and the nested
 * Arg classes carry the inputs that BaseBuzObjDataManager callers hand in. Static factories turn a
 * Locale into a numeric language id, and the upload factories serialise their argument to JSON at
 * creation time. The list requests build their JSON later, inside getHttpRequestArgs. The shared
 * helpers read the master secret, estate id and device info from the HandoverV2Module singleton,
 * so that module must be set up before those list requests produce their arguments.
 */
package com.welbelia.fun.handoverv2.defect.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.handoverv2.HandoverV2Module;
import com.welbelia.fun.handoverv2.defect.model.bean.RemarkBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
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

public class RemarkServerInterface {

    /**
     * Passes the candidate ids 3, 2 and 1 to SysRes, which picks one for the given mode; the
     * result is what every request sends as Language.
     */
    private static Integer getLanguageId(Locale languageMode){
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    private static String getMasterSecret(){
        return HandoverV2Module.getInstance().getServerOption().getMasterSecret();
    }

    /**
     * Uses the app-wide language mode from BaseAppConfiguration, because setBaseArguments receives
     * no Locale from its callers.
     */
    private static Integer getLanguageId(){
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(HandoverV2Module.getInstance().getContext());
    }

    private static String getAppEstateId(){
        return HandoverV2Module.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five common envelope properties to an object the caller already started. Callers
     * add Version before this and their user fields after it, and Gson's JsonObject keeps
     * insertion order, so the JSON lists them in that order. Each call reads the module singleton
     * afresh, so the values reflect the estate current at serialisation time, not at request
     * creation.
     */
    private static void setBaseArguments(JsonObject jsonArg){
        jsonArg.addProperty("MasterSecret", getMasterSecret());
        jsonArg.addProperty("AppEstateId", getAppEstateId());
        jsonArg.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonArg.addProperty("ClientType", 2);
        jsonArg.addProperty("Language", getLanguageId());
    }

    public static class DeleteRemarkArg implements BaseBuzObjDataManager.DeleteBuzObjArg{
        public DeleteRemarkArg(String idStr) {
        }
    }

    /**
     * Serialises its argument by plain reflection and sends it under jsonData, with the user id,
     * token, client type 2 and language as separate form arguments.
     */
    public static class DeleteRemark implements HttpRequestable{

        private String UserToken;
        private String userId;
        private DeleteRemarkArg mArg;
        private int Language;

        /**
         * Converts the locale to an id once, here, so a later change of language mode does not
         * alter a request already built.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteRemarkArg arg){
            int languageId = getLanguageId(languageMode);
            return new DeleteRemark(languageId, arg);
        }

        public DeleteRemark(int languageId, DeleteRemarkArg arg) {
            mArg = arg;
            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // With serializeNulls, a field holding null is written as "name": null instead of
            // being dropped from the JSON.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String JsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("jsonData", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class ModifyRemarkArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
        private RemarkBean mRemarkBean;

        public ModifyRemarkArg(UserInterface user, RemarkBean remarkBean){
        }

        public RemarkBean getRemarkBean(){
            return mRemarkBean;
        }
    }

    public static class UploadRemarkArg implements BaseBuzObjDataManager.UploadBuzObjArg{
        private UserInterface mUser;
        private RemarkBean mRemarkBean;

        public UploadRemarkArg(RemarkBean remarkBean){
        }
        public UploadRemarkArg(String idStr){
        }

        public UserInterface getUser(){
            return mUser;
        }

        public RemarkBean getRemarkBean(){
            return mRemarkBean;
        }
    }

    /**
     * Shared by the addition and modification paths. Both factories serialise at construction into
     * the JsonData string, so getHttpRequestArgs only returns stored strings, and later changes to
     * the argument object are not reflected.
     */
    public static class UploadRemark implements HttpRequestable{

        public static HttpRequestable newAdditionInstance(Locale languageMode,
                                                           UploadRemarkArg uploadRemarkArg){
            int languageId = getLanguageId(languageMode);
            // Registering this serializer on UploadRemarkArg.class makes Gson call it instead of
            // reflecting over the argument's fields, so the JSON sent is exactly the object it
            // returns.
            JsonSerializer<UploadRemarkArg> serializer = new JsonSerializer<UploadRemarkArg>() {
                @Override
                public JsonElement serialize(UploadRemarkArg uploadRemarkArg, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject jsonArg = new JsonObject();
                    return jsonArg;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadRemarkArg.class, serializer)
                    .serializeNulls().create();
            String jsonData = gson.toJson(uploadRemarkArg);
            // The user id and token come from the argument's user, while the language comes from
            // the locale passed in.
            return new UploadRemark(uploadRemarkArg.getUser().getUserId(),
                    uploadRemarkArg.getUser().getUserToken(), languageId, jsonData);
        }
        /**
         * Takes the user as a separate parameter, because ModifyRemarkArg has no accessor for one.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode,
                                                              final ModifyRemarkArg modifyRemarkArg){
            int languageId = getLanguageId(languageMode);
            JsonSerializer<ModifyRemarkArg> serializer = new JsonSerializer<ModifyRemarkArg>() {
                @Override
                public JsonElement serialize(ModifyRemarkArg modifyMalfunctionMatterArg, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject jsonArg = new JsonObject();
                    return jsonArg;
                }
            };

            Gson gson = new GsonBuilder().registerTypeAdapter(ModifyRemarkArg.class, serializer)
                    .serializeNulls().create();
            String jsonData = gson.toJson(modifyRemarkArg);
            return new UploadRemark(user.getUserId(), user.getUserToken(), languageId, jsonData);
        }

        private String JsonData;
        private String userId;
        private String UserToken;
        private int Language;

        public UploadRemark(String userId, String UserToken, int languageId, String jsonData) {
            JsonData = jsonData;
            this.userId = userId;
            this.UserToken = UserToken;
            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON goes under the key mArg, unlike jsonData for delete and JsonData for the
            // list requests; each name must match the server method's parameter exactly as
            // written.
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "UploadNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Sends only the remark id held by its argument, under the key AppMerchantId; the factory
     * accepts a locale but never uses it.
     */
    public static class GetRemarkDetail implements HttpRequestable {

        public static HttpRequestable newInstance(Locale languageMode,
                                                  GetRemarkDetailArg remarkDetailArg){
            return new GetRemarkDetail(remarkDetailArg);
        }

        private GetRemarkDetailArg mArg;

        public GetRemarkDetail(GetRemarkDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getRemarkId())
            };
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Immutable: getRemarkId and getIdStr both return the id fixed at construction.
     */
    public static class GetRemarkDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg{

        private final String mRemarkId;
        public GetRemarkDetailArg(String remarkId){
            mRemarkId = remarkId;
        }

        public String getRemarkId(){
            return mRemarkId;
        }

        @Override
        public String getIdStr() {
            return mRemarkId;
        }
    }

    public static class GetRemarkDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg{

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetRemarkDetail4EditingArg(boolean isLocalAdditionBuzObj){
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }
        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }
        /**
         * Resets the field to false on every call, so this always reports false whatever was
         * stored before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * GetRemarkList's serializer reads the role and defect id fields directly, which is allowed
     * because both classes are nested in the same outer class.
     */
    public static class GetRemarkListArg implements BaseBuzObjDataManager.GetBuzObjListArg{

        private UserInterface mUser;
        private String mPreDefectId;
        private String AppStaffRole;

        public GetRemarkListArg(UserInterface user, String appstaffRole, String preDefectId){
            mUser = user;
            AppStaffRole=appstaffRole;
            mPreDefectId = preDefectId;
        }

        public UserInterface getUser(){
            return mUser;
        }
    }

    public static class GetRemarkList implements HttpRequestable {

        public static HttpRequestable newInstance(Locale languageMode, GetRemarkListArg remarkListArg){
            return new GetRemarkList(remarkListArg);
        }

        private GetRemarkListArg mArg;

        public GetRemarkList(GetRemarkListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Builds the whole payload rather than mapping fields, in this order: Version, the
            // five base properties, UserToken, UserId, MalfunctionId, AppStaffRole. It reads mArg
            // instead of its parameter, but these are the same object because only mArg is passed
            // to toJson.
            JsonSerializer<GetRemarkListArg> serializer = new JsonSerializer<GetRemarkListArg>() {
                @Override
                public JsonElement serialize(GetRemarkListArg remarkListArg, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject json = new JsonObject();
                    json.addProperty("Version", "1.0.0");
                    setBaseArguments(json);
                    json.addProperty("UserToken", remarkListArg.getUser().getUserToken());
                    json.addProperty("UserId", remarkListArg.getUser().getUserId());
                    json.addProperty("MalfunctionId",mArg.mPreDefectId);
                    json.addProperty("AppStaffRole",mArg.AppStaffRole);
                    return json;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetRemarkListArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            // Everything travels inside the single JsonData argument, unlike the upload and delete
            // requests, which send user fields as separate arguments.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionRemarkList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetRemarkMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mRemarkId;
        public GetRemarkMultiListArg(String remid){
            mRemarkId = remid;
        }

        public String getRemarkId(){
            return mRemarkId;
        }
    }

    /**
     * The constructor fixes ClientType at 2; the JSON gets its ClientType from setBaseArguments
     * instead, which also writes 2.
     */
    public static class GetMalfunctionMatterRemarkList implements HttpRequestable {
        String userId;
        String UserToken;
        long ClientType;
        private String mMatterId;

        public GetMalfunctionMatterRemarkList(String user, String token, String matterId){
            userId = user;
            UserToken = token;
            ClientType = 2;
            mMatterId = matterId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // This serializer is registered for String, and UserToken is the only String handed to
            // toJson, so the token arrives as s and becomes the UserToken property; the other
            // values come from the fields. If UserToken is null, Gson writes the literal null
            // without calling this serializer, so JsonData would be just null.
            JsonSerializer<String> serializer=new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String s, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject json = new JsonObject();
                    json.addProperty("Version", "1.0.0");
                    setBaseArguments(json);
                    json.addProperty("UserToken", s);
                    json.addProperty("UserId", userId);
                    json.addProperty("MalfunctionImageId", mMatterId);
                    return json;
                }
            };
            // The String registration affects only this Gson instance. It causes no recursion,
            // because addProperty stores the inner values as JsonPrimitive, which Gson writes
            // directly.
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(UserToken);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }
        @Override
        public String getMethodName() {
            return "GetMalfunctionMatterRemarkList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * Paged variant: the factory starts at page 1 with a fixed starting tag and ignores the
     * locale. The constructor takes (tag, pagination), but the superclass receives them in the
     * order (pagination, tag).
     */
    public static class GetMultiRemarkList extends MutiPageRequester {
        public static MutiPageRequester getInstance(GetRemarkMultiListArg multiListArg,
                                                    Locale languageMode){
            return new GetMultiRemarkList("2015-08-01T00:00:00",1, multiListArg);
        }
        private GetRemarkMultiListArg mArg;
        public GetMultiRemarkList(String tag, int pagination, GetRemarkMultiListArg arg) {
            super(pagination, tag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // This array carries only the remark id, as AppMerchantId; any paging values are held
            // by MutiPageRequester.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getRemarkId())
            };
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

}
