/*
 * Builds the JSON bodies for the worker pass card server calls: upload, single-page list,
 * multi-page list, detail, delete and pass-record submission. Each request class wraps an argument
 * object. In getHttpRequestArgs it registers a Gson serializer for that argument type, so the JSON
 * holds only the properties the serializer adds and none of the argument's fields by reflection.
 * Every serializer writes Version and then calls setBaseArguments, which reads shared settings
 * from the WorkerPassCardModule singleton at serialization time. Each of the six requests returns
 * a one-element RequestArg array named JsonData whose value is the JSON text.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.WorkerPassCardModule;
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
 * Outer holder only. The nested classes pair an argument type with a request type, and the private
 * static helpers at the end supply the properties common to every request.
 */
public class WorkerPassCardServerInterface {

    /**
     * Argument handed to UploadWorkerPassCard and passed to Gson, whose registered serializer
     * decides every output property.
     */
    public static class UploadWorkerPassCardArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private final String mWorkerPassCardId;

        public UploadWorkerPassCardArg(String workerPassCardId){
            this.mWorkerPassCardId = workerPassCardId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Request for the server method UploadWorkerPassCard. getTypeTag returns null here, unlike the
     * detail and submit requests, which return a text listing reply fields.
     */
    public static class UploadWorkerPassCard implements HttpRequestableV2 {
        private final UploadWorkerPassCardArg mArg;

        public UploadWorkerPassCard(UploadWorkerPassCardArg arg){
            this.mArg=arg;
        }

        /**
         * Factory used in place of the constructor; it takes the locale for the common factory
         * shape but does not read it.
         */
        public static HttpRequestable newAdditionInstance(Locale locale , UploadWorkerPassCardArg arg) {
            return new UploadWorkerPassCard(arg);
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadWorkerPassCard";
        }

        @Override
        public String getMethodDescription() {
            return "WorkerPassCard新增或编辑";
        }

        @Override
        public RequestArg [] getHttpRequestArgs(){
            JsonSerializer<UploadWorkerPassCardArg> serialize;
            // Read once per call to pick a serializer. In this request both branches yield Version
            // plus the base arguments, so a change meant for only one side goes into that branch
            // alone.
            boolean isOwnerSide = isOwnerSide();

            if(isOwnerSide){
                serialize = new JsonSerializer<UploadWorkerPassCardArg>() {
                    @Override
                    public JsonElement serialize(UploadWorkerPassCardArg arg, Type typeOfSrc, JsonSerializationContext context) {

                        JsonObject jsonObject=new JsonObject();
                        // JsonObject keeps insertion order, so the output starts with Version
                        // followed by the five base properties, e.g.
                        // {"Version":"1.0.0","MasterSecret":...,"AppEstateId":...,"DeviceInfo":...,"ClientType":2,"Language":...}.
                        jsonObject.addProperty("Version","1.0.0");

                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            } else{
                serialize = new JsonSerializer<UploadWorkerPassCardArg>() {
                    @Override
                    public JsonElement serialize(UploadWorkerPassCardArg arg, Type typeOfSrc, JsonSerializationContext context) {

                        JsonObject jsonObject=new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");

                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            // A new Gson is built per call with the adapter bound to this argument class.
            // serializeNulls keeps null-valued properties as JSON null instead of dropping them.
            // disableHtmlEscaping leaves characters such as <, > and & unescaped inside strings.
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadWorkerPassCardArg.class, serialize)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            // toJson routes mArg through the serializer registered above, and the resulting text
            // becomes the value of the single JsonData argument.
            String jsonData= gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }
    }

    /**
     * Empty argument. The single-page list request therefore sends only Version and the base
     * arguments.
     */
    public static class GetWorkerPassCardListArg implements BaseBuzObjDataManager.GetBuzObjListArg{
    }

    /**
     * Single-page list request. It names the same server method as GetMultiWorkerPassCardList but
     * sends no page or CurrentServerTime properties.
     */
    public static class GetWorkerPassCardList implements HttpRequestableV2 {
        private GetWorkerPassCardListArg mArg;

        public GetWorkerPassCardList(GetWorkerPassCardListArg arg){
            this.mArg = arg;
        }

        /**
         * Factory matching the shape of the other requests; the locale is not read.
         */
        public static HttpRequestable newInstance(Locale locale, GetWorkerPassCardListArg arg) {
            return new GetWorkerPassCardList(arg);
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetWorkerPassCardList";
        }

        @Override
        public String getMethodDescription() {
            return "WorkerPassCard单页加载";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetWorkerPassCardListArg> serializer;
            boolean isOwnerSide = isOwnerSide();
            if(isOwnerSide){
                serializer = new JsonSerializer<GetWorkerPassCardListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkerPassCardListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);

                        return jsonObject ;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetWorkerPassCardListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkerPassCardListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                     }
                };
            }
            // Uses the same Gson settings as the other requests, so null values appear as JSON
            // null and HTML characters are not escaped.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWorkerPassCardListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",jsonData)
            };
        }
    }

    /**
     * Paged variant of the list call. The page number and start tag live in MultiPageRequesterV2,
     * set through the constructor and read back through getPage and getStartTag when serializing.
     */
    public static class GetMultiWorkerPassCardList extends MultiPageRequesterV2{
        private GetWorkerPassCardMultiListArg mArg;

        /**
         * The superclass takes page before startTag, the reverse of this constructor's parameter
         * order.
         */
        public GetMultiWorkerPassCardList(String startTag, int page, GetWorkerPassCardMultiListArg arg){
            super(page, startTag);
            this.mArg = arg;
        }

        /**
         * Starts paging at page 1 with a fixed start timestamp and does not read the locale. For
         * example, getInstance(arg, locale) serializes with CurrentServerTime equal to that
         * timestamp and "page":1.
         */
        public static MutiPageRequester getInstance(GetWorkerPassCardMultiListArg arg, Locale locale) {
            return new GetMultiWorkerPassCardList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetWorkerPassCardList";
        }

        @Override
        public String getMethodDescription() {
            return "WorkerPassCard多页加载";
        }

        /**
         * Adds two paging properties after the base arguments; the rest matches the single-page
         * request.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetWorkerPassCardMultiListArg> serializer;
            boolean isOwnerSide = isOwnerSide();
            if(isOwnerSide){
                serializer = new JsonSerializer<GetWorkerPassCardMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkerPassCardMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        // Values come from the superclass when the serializer runs, so the JSON
                        // reflects the requester's start tag and page as they stand when
                        // getHttpRequestArgs is called.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        // Written as a JSON number, e.g. "page":1 for a requester made by
                        // getInstance.
                        jsonObject.addProperty("page", getPage());
                        return jsonObject ;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetWorkerPassCardMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkerPassCardMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        return jsonObject ;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWorkerPassCardMultiListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",jsonData)
            };
        }
    }

    /**
     * Argument for the paged list. Its id is exposed through getWorkerPassCardId, but the paged
     * serializer writes no id property.
     */
    public static class GetWorkerPassCardMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg{
        private final String mWorkerPassCardId;
        public GetWorkerPassCardMultiListArg(String workerPassCardId){
            this.mWorkerPassCardId = workerPassCardId;
        }

        public String getWorkerPassCardId(){
            return this.mWorkerPassCardId;
        }
    }

    /**
     * Argument for the detail request. It carries the card id and the user whose token and id go
     * into the JSON.
     */
    public static class GetWorkerPassCardDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg{
        private final String mWorkerPassCardId;
        private UserInterface mUser;

        public GetWorkerPassCardDetailArg(String workerPassCardId){
            this.mWorkerPassCardId = workerPassCardId;
        }

        /**
         * Must be called before the detail request is serialized. The serializer dereferences
         * mUser, so a null user throws NullPointerException inside toJson.
         */
        public void setUser(UserInterface userInterface){
            this.mUser = userInterface;
        }

        public String getWorkerPassCardId() {
            return mWorkerPassCardId;
        }

        /**
         * Returns the same id as getWorkerPassCardId, for callers that handle detail arguments
         * through GetBuzObjDetailArg.
         */
        @Override
        public String getIdStr() {
            return mWorkerPassCardId;
        }
    }

    /**
     * Detail request for the server method GetWorkerPassCardDetails. Unlike the list requests, its
     * getTypeTag and getMethodDescription return multi-line texts that list the reply fields and
     * the JsonData parameters.
     */
    public static class GetWorkerPassCardDetail implements HttpRequestableV2 {
        private GetWorkerPassCardDetailArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetWorkerPassCardDetailArg arg) {
            return new GetWorkerPassCardDetail(arg);
        }

        public GetWorkerPassCardDetail(GetWorkerPassCardDetailArg arg){
            this.mArg = arg;
        }

        /**
         * Descriptive text only; nothing in this class parses the reply with it.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "PassType：long 1.進2.出\n" +
                    "Status:long 出入证状态  1.正常 2. 出入证失效\n" +
                    "UserName：string 姓名\n" +
                    "StartTime：datetime 開始時間\n" +
                    "EndTime：datetime 結束時間\n" +
                    "Gender：long 1.男2.女\n" +
                    "WorkPermitNumber：string 工作證\n" +
                    "Company：string 公司\n" +
                    "BuildingList：string 出入座，每一個以逗號隔開\n" +
                    "Remark：string 說明\n" +
                    "CurrentServerTime：datetime 服務器當前時間";
        }

        @Override
        public String getMethodName() {
            return "GetWorkerPassCardDetails";
        }

        /**
         * Lists the JsonData parameters, which match the properties the serializer below writes:
         * the base arguments, user token and id, and the card id.
         */
        @Override
        public String getMethodDescription() {
            return "三、string GetWorkerPassCardDetails(string JsonData)\n" +
                    "\n" +
                    "1、作用：獲取工人出入證詳情\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "WorkerPassCardId：long 出入證ID\n" +
                    "}";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same pattern as the other requests, with user and card-id properties appended after
            // the base arguments.
            JsonSerializer<GetWorkerPassCardDetailArg> serializer;
            boolean isOwnerSide = isOwnerSide();
            if(isOwnerSide){
                serializer = new JsonSerializer<GetWorkerPassCardDetailArg>() {
                    @Override
                    public JsonElement serialize(GetWorkerPassCardDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        // UserToken and UserId come from the argument's user and follow the base
                        // arguments in the output.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        // Written as a JSON string. For example, an argument built with "42"
                        // yields "WorkerPassCardId":"42", and a null id yields
                        // "WorkerPassCardId":null because of serializeNulls.
                        jsonObject.addProperty("WorkerPassCardId", src.mWorkerPassCardId);
                        return jsonObject ;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetWorkerPassCardDetailArg>() {
                    @Override
                    public JsonElement serialize(GetWorkerPassCardDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("WorkerPassCardId", src.mWorkerPassCardId);
                        return jsonObject ;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWorkerPassCardDetailArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",jsonData)
            };
        }
    }

    /**
     * Argument for fetching a detail to edit; the caller supplies only the local-addition flag.
     */
    public static class GetWorkerPassCardDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg{
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetWorkerPassCardDetail4EditingArg(boolean isLocalAdditionBuzObj){
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return this.mIsLocalAdditionBuzObj;
        }

        /**
         * Assigns false before returning, so this always reports false whatever the field held
         * before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            this.mIsSaveLocalInDisk = false;
            return this.mIsSaveLocalInDisk;
        }
    }

    /**
     * Argument for deletion, holding only the id string that the serializer writes as
     * WorkerPassCardId.
     */
    public static class DeleteWorkerPassCardArg implements BaseBuzObjDataManager.DeleteBuzObjArg{
        private final String mWorkerPassCardId;

        public DeleteWorkerPassCardArg(String workerPassCardBuzObjIdStr) {
            this.mWorkerPassCardId = workerPassCardBuzObjIdStr;
        }
    }

    /**
     * Delete request for the server method DeleteWorkerPassCard.
     */
    public static class DeleteWorkerPassCard implements HttpRequestableV2 {
        private DeleteWorkerPassCardArg mArg;
        private int Language;

        /**
         * Converts the locale into an integer code through getLanguageId(Locale) and keeps it in
         * Language. The Language property in the JSON is still filled by setBaseArguments from the
         * module's language mode.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteWorkerPassCardArg arg) {
            Integer languageId = getLanguageId(languageMode);
            return new DeleteWorkerPassCard(languageId, arg);
        }

        public DeleteWorkerPassCard(int language, DeleteWorkerPassCardArg arg){
            this.mArg = arg;
            this.Language = language;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteWorkerPassCard";
        }

        @Override
        public String getMethodDescription() {
            return "WorkerPassCard删除";
        }

        private String UserToken;
        private String userId;

        /**
         * Builds Version, the base arguments and the card id. Unlike the detail and submit
         * requests, it adds no user token or user id.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteWorkerPassCardArg> serialize;
            boolean isOwnerSide = isOwnerSide();
            if(isOwnerSide){
                serialize = new JsonSerializer<DeleteWorkerPassCardArg>() {
                    @Override
                    public JsonElement serialize(DeleteWorkerPassCardArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        // Sent as a JSON string. A null id is written as "WorkerPassCardId":null
                        // because of serializeNulls.
                        jsonObject.addProperty("WorkerPassCardId", src.mWorkerPassCardId);

                        return jsonObject;
                    }
                };
            } else {
                serialize = new JsonSerializer<DeleteWorkerPassCardArg>() {
                    @Override
                    public JsonElement serialize(DeleteWorkerPassCardArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("WorkerPassCardId", src.mWorkerPassCardId);
                        return jsonObject;
                    }
                };
            }

            // Same Gson settings as the other requests, chained on one line.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeleteWorkerPassCardArg.class, serialize)
                    .serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }
    }

    /**
     * Argument for submitting a pass record. Its fields without the m prefix are named after the
     * JSON properties they fill.
     */
    public static class EditWorkerPassCardArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String WorkerPassCardId;
        /**
         * Stays 0 unless setDoType is called. The method description text lists the codes the
         * server accepts.
         */
        private int DoType;
        /**
         * Stays null unless setReason is called and is then sent as "Reason":null. The description
         * marks it as required when DoType is 2 or 3.
         */
        private String Reason;

        public void setUser(UserInterface userInterface){
            this.mUser = userInterface;
        }

        public void setDoType(int doType) {
            DoType = doType;
        }

        public void setReason(String reason) {
            Reason = reason;
        }

        public EditWorkerPassCardArg(String workerPassCardId) {
            this.WorkerPassCardId = workerPassCardId;
        }
    }

    /**
     * Submits a pass record for a card through the server method SubmitWorkerPassRecord. Unlike
     * the other requests it has no static factory, so callers use the constructor.
     */
    public static class EditWorkerPassCard implements HttpRequestableV2 {
        private EditWorkerPassCardArg mArg;

        public EditWorkerPassCard(EditWorkerPassCardArg arg){
            this.mArg = arg;
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long  0.失敗 1.成功 \n" +
                    "ResultMessage：string 提示語\n" +
                    "WorkerPassCardId：long 工作出入證ID\n" +
                    "WorkerPassRecordId：long 工人出入記錄ID";
        }

        /**
         * The server method name differs from the class name; the server sees only this string.
         */
        @Override
        public String getMethodName() {
            return "SubmitWorkerPassRecord";
        }

        /**
         * Parameter list for the call, matching the properties the serializer writes, including
         * DoType and Reason after the card id.
         */
        @Override
        public String getMethodDescription() {
            return "四、string SubmitWorkerPassRecord(string JsonData)\n" +
                    "\n" +
                    "1、作用：提交出入記錄\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "WorkerPassCardId：long 工人出入證ID\n" +
                    "DoType：long 1.確認並放行2.記錄不匹配 3.失效已放行 4.拒絕放行\n" +
                    "Reason：string 原因，當DoType=2/3必須\n" +
                    "\n" +
                    "}";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditWorkerPassCardArg> serializer;
            boolean isOwnerSide = isOwnerSide();
            if(isOwnerSide){
                serializer = new JsonSerializer<EditWorkerPassCardArg>() {
                    @Override
                    public JsonElement serialize(EditWorkerPassCardArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        // Requires setUser beforehand, as with the detail request, because the
                        // user is dereferenced here.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("WorkerPassCardId", src.WorkerPassCardId);
                        // DoType is written as a JSON number and Reason as a string. For example,
                        // DoType 2 with reason "x" adds "DoType":2,"Reason":"x" after the card id.
                        jsonObject.addProperty("DoType", src.DoType);
                        jsonObject.addProperty("Reason", src.Reason);

                        return jsonObject ;
                    }
                };
            } else {
                serializer = new JsonSerializer<EditWorkerPassCardArg>() {
                    @Override
                    public JsonElement serialize(EditWorkerPassCardArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version","1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        jsonObject.addProperty("WorkerPassCardId", src.WorkerPassCardId);
                        jsonObject.addProperty("DoType", src.DoType);
                        jsonObject.addProperty("Reason", src.Reason);


                        return jsonObject ;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(EditWorkerPassCardArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",jsonData)
            };
        }
    }

    /**
     * Maps a locale to one of three integer codes through SysRes;
     * chooseContentAccordingToLanguageMode decides which locale yields 3, 2 or 1.
     */
    private static Integer getLanguageId(Locale languageMode){
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
    }

    /**
     * Asks the module singleton on every call, so the answer follows the module's current state.
     */
    private static boolean isOwnerSide(){
        return WorkerPassCardModule.getInstance().isOwnerSide();
    }

    /**
     * Master secret from the module's background server option, written as the first base
     * property.
     */
    private static String getMasterSecret(){
        return WorkerPassCardModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Overload used by setBaseArguments. It applies the same mapping to the module's current
     * language mode.
     */
    private static Integer getLanguageId(){
        return getLanguageId(WorkerPassCardModule.getInstance().getLanguageMode());
    }

    /**
     * Device description that SysRes builds from the module's context.
     */
    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(WorkerPassCardModule.getInstance().getContext());
    }

    /**
     * Estate id taken from the module's current estate.
     */
    private static String getAppEstateId(){
        return WorkerPassCardModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five properties shared by every request to the given object, in a fixed order. Each
     * getter calls the module singleton, so the module's server option, estate and context are
     * read when a request is serialized.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is the same fixed number for every request built by this class.
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }
}
