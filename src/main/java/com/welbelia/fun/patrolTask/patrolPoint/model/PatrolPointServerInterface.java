/*
 * Builds the request descriptions the patrol module sends to its server: detail, list and paged
 * list lookups, adding or modifying a patrol point, deletion, submission, and file uploads. Small
 * argument classes carry ids, the user and bean data, and each request class turns its argument
 * into an array of named RequestArg values plus the remote method name returned by getMethodName.
 * Several requests pack their payload into a single JSON string with Gson and a custom serializer.
 * The static helpers at the bottom fill shared members (secret, estate id, device info, client
 * type, version, language) from the PatrolTaskModule singleton, which must be set up before those
 * requests build their arguments. Language ids come either from a locale handed to a factory
 * method or, inside JSON bodies, from the module's own locale.
 */
package com.welbelia.fun.patrolTask.patrolPoint.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class PatrolPointServerInterface {

    /**
     * 创建巡检点需要的参数
     */
    public static class UploadPatrolPointArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private PatrolPointBean mPatrolPointBean;
        /**
         * Read through getUser; newAdditionInstance takes the user id and token from it, so it
         * must not be null when that factory runs.
         */
        private UserInterface mUser;

        public UploadPatrolPointArg(String patrolPointId) {
        }

        public UploadPatrolPointArg(PatrolPointBean patrolPointBean) {
        }

        public UserInterface getUser() {
            return mUser;
        }

        public PatrolPointBean getPatrolPointBean() {
            return mPatrolPointBean;
        }
    }

    /**
     * 修改巡检点需要的参数
     */
    public static class ModifyPatrolPointArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private PatrolPointBean mPatrolPointBean;

        public ModifyPatrolPointArg(UserInterface user, PatrolPointBean patrolPointBean) {
        }

        public PatrolPointBean getPatrolPointBean() {
            return mPatrolPointBean;
        }
    }

    /**
     * 删除巡检点需要的参数
     */
    public static class DeletePatrolPointArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeletePatrolPointArg(String patrolPointId) {
        }
    }

    /**
     * 获取巡检点详情需要的请求实现，参数为{@link GetPatrolPointDetailArg}
     */
    public static class GetPatrolPointDetail implements HttpRequestable {

        private GetPatrolPointDetailArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetPatrolPointDetailArg arg) {
            return new GetPatrolPointDetail(arg);
        }

        public GetPatrolPointDetail(GetPatrolPointDetailArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // One form value named AppMerchantId carries the patrol point id, and GetEstateList is
            // the remote method; both names go out exactly as spelled.
            RequestArg patrolPointId = new RequestArg("AppMerchantId", mArg.getPatrolPointId());
            return new RequestArg[]{patrolPointId};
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
     * 获取巡检点详情需要的参数
     */
    public static class GetPatrolPointDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mPatrolPointId;

        public GetPatrolPointDetailArg(String patrolPointId) {
            this.mPatrolPointId = patrolPointId;
        }

        public String getPatrolPointId() {
            return mPatrolPointId;
        }

        /**
         * Returns the same id as getPatrolPointId, so the generic detail manager and this request
         * work with one value.
         */
        @Override
        public String getIdStr() {
            return mPatrolPointId;
        }
    }

    /**
     * 获取编辑用巡检点详情需要的参数
     */
    public static class GetPatrolPointDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetPatrolPointDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Always reports false, because the field is reset on every call, so no constructor or
            // earlier state can make it true.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * 获取巡检点列表需要的参数
     */
    public static class GetPatrolPointListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        /**
         * Public and read directly by GetPatrolPointList.getHttpRequestArgs, which sends it under
         * the key userId.
         */
        public String PatrolPointId;

        public GetPatrolPointListArg(String patrolPointId) {
            this.PatrolPointId = patrolPointId;
        }
    }

    /**
     * 获取巡检点列表需要的请求实现，参数为{@link GetPatrolPointListArg}
     */
    public static class GetPatrolPointList implements HttpRequestable {

        private GetPatrolPointListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetPatrolPointListArg arg) {
            return new GetPatrolPointList(arg);
        }

        public GetPatrolPointList(GetPatrolPointListArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg userId = new RequestArg("userId", mArg.PatrolPointId);
            return new RequestArg[]{userId};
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

    /**
     * 获取分页巡检点列表需要的参数
     */
    public static class GetPatrolPointMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mPatrolPointId;

        public GetPatrolPointMultiListArg(String patrolPointId) {
            this.mPatrolPointId = patrolPointId;
        }

        public String getPatrolPointId() {
            return mPatrolPointId;
        }
    }

    /**
     * 获取分页巡检点列表需要的请求实现，参数为{@link GetPatrolPointMultiListArg}
     */
    public static class GetMultiPatrolPointList extends MutiPageRequester {

        private GetPatrolPointMultiListArg mArg;

        public static MutiPageRequester getInstance(GetPatrolPointMultiListArg arg, Locale locale) {
            // Paging starts at index 1 from a fixed start date string; this constructor takes
            // (date, index) while the super constructor takes (index, date), so keep the order
            // when passing them on.
            return new GetMultiPatrolPointList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiPatrolPointList(String dateStr, int index, GetPatrolPointMultiListArg arg) {
            super(index, dateStr);
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Uses the same key and method name as GetPatrolPointDetail; the paging state is kept
            // by MutiPageRequester.
            RequestArg patrolPointId = new RequestArg("AppMerchantId", mArg.getPatrolPointId());
            return new RequestArg[]{patrolPointId};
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
     * 上传巡检点请求实现，参数为{@link UploadPatrolPointArg}
     */
    public static class UploadPatrolPoint implements HttpRequestable {

        private String JsonData;
        private String userId;
        private String UserToken;
        private int Language;

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadPatrolPointArg arg) {
            // The language id is resolved here from the given locale and stored, so later changes
            // to the locale do not affect this request.
            int languageID = getLanguageId(languageMode);
            JsonSerializer<UploadPatrolPointArg> typeAdapter = new JsonSerializer<UploadPatrolPointArg>() {
                @Override
                public JsonElement serialize(UploadPatrolPointArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };
            // The adapter is registered for the exact class, and Gson looks it up by the runtime
            // class of arg; serializeNulls keeps null members in the written JSON.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadPatrolPointArg.class, typeAdapter)
                    .serializeNulls()/*字段为null的属性值自动转换为json格式的null*/
                    .create();
            String jsonData = gson.toJson(arg);
            // Constructor order is (userId, token, language, json); the credentials here come from
            // the argument object itself.
            return new UploadPatrolPoint(arg.getUser().getUserId(), arg.getUser().getUserToken(), languageID, jsonData);
        }

        /**
         * Same flow as newAdditionInstance, except the credentials come from the separate user
         * parameter instead of from the argument.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyPatrolPointArg arg) {

            int languageID = getLanguageId(languageMode);
            JsonSerializer<ModifyPatrolPointArg> typeAdapter = new JsonSerializer<ModifyPatrolPointArg>() {
                @Override
                public JsonElement serialize(ModifyPatrolPointArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(ModifyPatrolPointArg.class, typeAdapter)
                    .serializeNulls()/*字段为null的属性值自动转换为json格式的null*/
                    .create();
            String jsonData = gson.toJson(arg);
            return new UploadPatrolPoint(user.getUserId(), user.getUserToken(), languageID, jsonData);
        }

        public UploadPatrolPoint(String userId, String UserToken, int language, String jsonData) {
            JsonData = jsonData;
            this.userId = userId;
            this.UserToken = UserToken;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Five form values are sent: the JSON body under mArg, the two credentials, ClientType
            // fixed at 2 to match setBaseArguments, and the language id chosen by the factory.
            RequestArg mArg = new RequestArg("mArg", JsonData);
            RequestArg userId = new RequestArg("userId", this.userId);
            RequestArg UserToken = new RequestArg("UserToken", this.UserToken);
            RequestArg ClientType = new RequestArg("ClientType", 2);
            RequestArg Language = new RequestArg("Language", this.Language);
            return new RequestArg[]{mArg, userId, UserToken, ClientType, Language};
        }

        @Override
        public String getMethodName() {
            return "UploadPatrolPoint";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 上传文件
     */
    public static class UploadFileByUser extends MultiImageInterfaces.UploadImageRequestable {

        private UserInterface mUser;
        private Locale mLanguageMode;

        /**
         * Keeps the locale rather than a resolved id, so getLanguageId runs again each time
         * getHttpRequestArgs is called.
         */
        public UploadFileByUser(UserInterface user, String imageFileName, byte[] imageFileBytes, Locale languageMode) {
            super(imageFileName, imageFileBytes);
            mUser = user;
            mLanguageMode = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg userId = new RequestArg("userId", mUser.getUserId());
            RequestArg UserToken = new RequestArg("UserToken", mUser.getUserToken());
            // Bytes and file name come from the UploadImageRequestable base; the key
            // CurrentFilBytes is sent exactly as written.
            RequestArg CurrentFilBytes = new RequestArg("CurrentFilBytes", getImageFileBytes());
            RequestArg CurrentFileName = new RequestArg("CurrentFileName", getImageFileName());
            RequestArg ClientType = new RequestArg("ClientType", 2);
            RequestArg Language = new RequestArg("Language", getLanguageId(mLanguageMode));
            return new RequestArg[]{userId, UserToken, CurrentFilBytes, CurrentFileName, ClientType, Language};
        }

        @Override
        public String getMethodName() {
            // Same remote method name as StaffUploadFile, but this class sends flat form values
            // instead of a JSON body.
            return "StaffUploadFile";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 上传文件
     */
    public static class StaffUploadFile extends MultiImageInterfaces.UploadImageRequestable {

        private String userId;
        private String userToken;
        private int mUploadType;

        /**
         * userToken comes before userId in the parameter list; swapping them at a call site would
         * send the token as the user id.
         */
        public StaffUploadFile(String imageFileName, byte[] imageFileBytes, int uploadType, String userToken, String userId) {
            super(imageFileName, imageFileBytes);
            this.mUploadType = uploadType;
            this.userId = userId;
            this.userToken = userToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The adapter ignores its String argument and builds the whole body from this
            // instance's fields and the module-wide base members.
            JsonSerializer<String> typeAdapter = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    // Needs PatrolTaskModule to be initialised, since the base members read its
                    // secret, estate, context and locale; it also sets Version again to the same
                    // value, so that entry stays unchanged.
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserId", userId);
                    jsonObject.addProperty("UserToken", userToken);
                    jsonObject.addProperty("CurrentFileName", getImageFileName());
                    /*该楼盘以UploadType字段接收上传类型，其余楼盘以Type字段接收*/
                    if ("26F2474282D26F48".equals(getAppEstateId())) {
                        jsonObject.addProperty("UploadType", mUploadType);
                    } else {
                        jsonObject.addProperty("Type", mUploadType);
                    }
                    // These fixed placeholder values, FormType included, are sent with every
                    // upload whatever the file is.
                    jsonObject.addProperty("Building", "N/A");
                    jsonObject.addProperty("Floor", "N/A");
                    jsonObject.addProperty("Unit", "N/A");
                    jsonObject.addProperty("FormType", "7");
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, typeAdapter)
                    .serializeNulls()/*字段为null的属性值自动转换为json格式的null*/
                    .disableHtmlEscaping()/*对特殊字符（例如：<,>,&,=,'）不进行转义*/
                    .create();
            // Passing a String makes Gson route through the adapter registered for String; the
            // content of the string is never read, so the JSON depends only on the fields and
            // module state.
            String jsonData = gson.toJson("");
            RequestArg JsonData = new RequestArg("JsonData", jsonData);
            // The raw bytes travel as a separate form value, not inside the JSON, under a key
            // starting with a lower-case c.
            RequestArg currentFileBytes = new RequestArg("currentFileBytes", getImageFileBytes());
            return new RequestArg[]{JsonData, currentFileBytes};
        }

        @Override
        public String getMethodName() {
            return "StaffUploadFile";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 巡检点提交
     */
    public static class SubmitPatrolPoint implements HttpRequestable {

        private SubmitPatrolPointArg mArg;
        private int Language;
        private String userId;
        private String UserToken;

        /**
         * Only the language id is resolved here; the token is read from the argument's user when
         * the JSON body is built.
         */
        public static HttpRequestable newInstance(Locale languageMode, SubmitPatrolPointArg arg) {
            int languageID = getLanguageId(languageMode);
            return new SubmitPatrolPoint(languageID, arg);
        }

        public SubmitPatrolPoint(int languageID, SubmitPatrolPointArg arg) {
            mArg = arg;
            Language = languageID;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The serializer reads the outer mArg field rather than src; both are the same object
            // because toJson is given mArg.
            JsonSerializer<SubmitPatrolPointArg> typeAdapter = new JsonSerializer<SubmitPatrolPointArg>() {
                @Override
                public JsonElement serialize(SubmitPatrolPointArg src, Type typeOfSrc, JsonSerializationContext context) {

                    JsonObject jsonObject = new JsonObject();

                    setBaseArguments(jsonObject);

                    // Only the token is taken from the user; no user id member is written into
                    // this body.
                    jsonObject.addProperty("UserToken", mArg.mUser.getUserToken());

                    /*巡检点数组，最后加入到total json对象中*/
                    JsonArray submitPatrolPointModelJsonArray = new JsonArray();

                    /*只在该数组中加入当前的一个json对象即可*/
                    JsonObject submitPatrolPointModelJsonObject = new JsonObject();

                    submitPatrolPointModelJsonObject.addProperty("PatrolPointId", mArg.PatrolPointId);
                    submitPatrolPointModelJsonObject.addProperty("NFCTag", mArg.NFCTag);
                    // Holds the server path set through setServerImagePathStr; if it was never
                    // set, serializeNulls makes LocationImage appear as JSON null instead of being
                    // dropped.
                    submitPatrolPointModelJsonObject.addProperty("LocationImage", mArg.mServerImagePathStr);
                    submitPatrolPointModelJsonObject.addProperty("Remark", mArg.mRemark);

                    submitPatrolPointModelJsonArray.add(submitPatrolPointModelJsonObject);

                    jsonObject.add("SubmitPatrolPoint", submitPatrolPointModelJsonArray);

                    return jsonObject;
                }
            };
            /*设置各参数的属性值，比如说，把属性值为null的属性不剔除*/
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(SubmitPatrolPointArg.class, typeAdapter)
                    .serializeNulls()/*字段为null的属性值自动转换为json格式的null*/
                    .disableHtmlEscaping()/*对特殊字符（例如：<,>,&,=,'）不进行转义*/
                    .create();
            String jsonData = gson.toJson(mArg);

            // The whole submission travels as one form value named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "SubmitPatrolPoint";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 巡检点提交需要的参数
     */
    public static class SubmitPatrolPointArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        /**
         * Exposed through getLocalBitmapPathList; the list itself is never written into the JSON,
         * only mServerImagePathStr is.
         */
        private ArrayList<String> mLocalBitmapPathList;
        private String mServerImagePathStr;

        public String getNFCTag() {
            return NFCTag;
        }

        public UserInterface getUser() {
            return mUser;
        }

        private UserInterface mUser;
        /**
         * Fixed at construction and written as the Remark member of the single submitted item.
         */
        private final String mRemark;

        public SubmitPatrolPointArg(UserInterface user, String patrolPointId, String nfcTag, ArrayList<String> localBitmapPathList, String remark) {
            mUser = user;
            this.PatrolPointId = patrolPointId;
            this.NFCTag = nfcTag;
            this.mLocalBitmapPathList = localBitmapPathList;
            mRemark = remark;
        }

        public ArrayList<String> getLocalBitmapPathList() {
            return mLocalBitmapPathList;
        }

        /**
         * Must be called before SubmitPatrolPoint builds its arguments for the image path to be
         * included in the body.
         */
        public void setServerImagePathStr(String serverImagePathStr) {
            mServerImagePathStr = serverImagePathStr;
        }

        /**
         * Set in the constructor and read directly by the SubmitPatrolPoint serializer, which can
         * reach private members because both classes are nested in the same outer class.
         */
        private String PatrolPointId;
        private String NFCTag;
    }

    /**
     * 删除巡检点请求实现，参数为{@link DeletePatrolPointArg}
     */
    public static class DeletePatrolPoint implements HttpRequestable {

        private DeletePatrolPointArg mArg;
        private int Language;
        private String userId;
        private String UserToken;

        public static HttpRequestable newInstance(Locale languageMode, DeletePatrolPointArg arg) {
            int languageID = getLanguageId(languageMode);
            // Constructor order is (language, arg); the language id is fixed at this point.
            return new DeletePatrolPoint(languageID, arg);
        }

        public DeletePatrolPoint(int language, DeletePatrolPointArg arg) {
            mArg = arg;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Plain reflective Gson with serializeNulls, so the body holds whatever non-static,
            // non-transient fields DeletePatrolPointArg has, null ones included.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String jsonData = gson.toJson(mArg);
            // The key is spelled jsonData with a lower-case j, unlike JsonData in the submit and
            // file requests; keys go out exactly as written.
            RequestArg argument = new RequestArg("jsonData", jsonData);
            RequestArg userId = new RequestArg("userId", this.userId);
            RequestArg UserToken = new RequestArg("UserToken", this.UserToken);
            // ClientType is the same constant 2 used by the other requests and by
            // setBaseArguments.
            RequestArg ClientType = new RequestArg("ClientType", 2);
            RequestArg Language = new RequestArg("Language", this.Language);
            return new RequestArg[]{argument, userId, UserToken, ClientType, Language};
        }

        @Override
        public String getMethodName() {
            return "DeletePatrolPoint";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 获取语言id
     */
    private static Integer getLanguageId(Locale languageMode) {
        // Hands the locale and the candidate values 3, 2 and 1 to SysRes; the Integer it returns
        // is unboxed into int Language fields, so a null result would throw at that point.
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /**
     * Reads the locale from the PatrolTaskModule singleton, so JSON bodies built with
     * setBaseArguments follow the module's locale even when a factory was given a different one.
     */
    private static Integer getLanguageId() {
        Locale languageMode = PatrolTaskModule.getInstance().getLanguageMode();
        return getLanguageId(languageMode);
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(PatrolTaskModule.getInstance().getContext());
    }

    private static String getMasterSecret() {
        return PatrolTaskModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Used both for the base members and for the per-estate choice between the UploadType and Type
     * keys in StaffUploadFile.
     */
    private static String getAppEstateId() {
        return PatrolTaskModule.getInstance().getEstate().getAppEstateId();
    }

    private static boolean isOwnerSide() {
        return PatrolTaskModule.getInstance().isOwnerSide();
    }

    /**
     * Writes the six shared members into a request body; it is called inside Gson serializers, so
     * module state is read when the JSON is built, not when the request object is created.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Version", "1.0.0");
        jsonObject.addProperty("Language", getLanguageId());
    }
}
