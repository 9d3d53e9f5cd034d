/*
 * Builds the JSON request bodies for the visitor-management server calls: a paged visitor list, a
 * remark-preset list, one record's detail, an upload, a delete and an edit. Each request class
 * holds an argument object. In getHttpRequestArgs it picks one of two hand-written Gson
 * serializers, depending on whether the VisitorManagementModule singleton reports the owner side,
 * and returns the resulting JSON as the single JsonData argument. Every serializer calls
 * setBaseArguments, which reads the secret, estate id, device info and language from the module
 * singleton at that moment. The module must therefore be set up before requests are serialized,
 * and several argument objects need setUser called first.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.visitormanagement.VisitorManagementModule;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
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
 * Holds only nested request and argument types plus the private static helpers at the end; it
 * keeps no instance state, so every request shares the module-wide values those helpers read.
 */
public class VisitorManagementServerInterface {

    /**
     * Paged request for the visitor list: the page number and the start tag go to the
     * MultiPageRequesterV2 base, while mArg supplies the user and the ID-type filter that the
     * serializers read.
     */
    public static class GetMultiVisitorManagementList extends MultiPageRequesterV2 {
        private GetVisitorManagementMultiListArg mArg;

        public GetMultiVisitorManagementList(String currentServerTime, int page, GetVisitorManagementMultiListArg arg) {
            super(page, currentServerTime);
            mArg = arg;
        }

        /**
         * Always builds the first page (page 1) with a fixed start tag, and returns the object
         * typed as the older MutiPageRequester base.
         */
        public static MutiPageRequester getInstance(GetVisitorManagementMultiListArg arg, Locale language) {
            String sTime = "2015-08-01T00:00:00";
            GetMultiVisitorManagementList request = new GetMultiVisitorManagementList(sTime, 1, arg);
            return request;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is chosen on each call, so if isOwnerSide() changes between calls,
            // the next request has a different payload shape.
            JsonSerializer<GetVisitorManagementMultiListArg> serializer;
            // Owner side sends Version 2.0.0 and includes IDType; for example, an argument built
            // with new GetVisitorManagementMultiListArg(3) sends IDType 3 here, while the other
            // branch sends Version 1.0.0 and leaves the IDType key out entirely.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetVisitorManagementMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetVisitorManagementMultiListArg arg, Type type,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "2.0.0");
                        // Base arguments are added right after Version; because JsonObject keeps
                        // insertion order, the JSON lists Version, MasterSecret, AppEstateId,
                        // DeviceInfo, ClientType and Language before the paging and user fields.
                        setBaseArguments(jsonObject);
                        // CurrentServerTime and page come from the base class through
                        // getStartTag() and getPage(), so they reflect whatever page that base
                        // holds when the serializer runs.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        // arg.mUser must have been set through setUser before this request is
                        // serialized; otherwise this dereference throws a NullPointerException
                        // inside Gson's toJson.
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        jsonObject.addProperty("IDType", arg.IDType);
                        return jsonObject;
                    }
                };
            } else {
                // The non-owner payload has the same keys as the owner one except Version and the
                // missing IDType, so setUser is still required here.
                serializer = new JsonSerializer<GetVisitorManagementMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetVisitorManagementMultiListArg arg, Type type,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());

                        return jsonObject;
                    }
                };
            }
            // serializeNulls keeps keys whose value is null (for example a null token) in the
            // output as JSON null instead of dropping them, and disableHtmlEscaping writes
            // characters such as <, > and & as they are rather than as unicode escapes.
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(GetVisitorManagementMultiListArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            // Gson routes mArg to the registered serializer because the adapter is registered for
            // its exact class; a null mArg yields the text null without calling the serializer.
            String jsonData = gson.toJson(mArg);
            // The whole payload travels as one argument named JsonData; the server method name
            // comes separately from getMethodName.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "GetVisitorManagementList";
        }

        @Override
        public String getTypeTag() {
            // Returns human-readable text describing the response: state code and message, then
            // per-visitor id, name, ID type, ID number, phone and avatar; nothing in this class
            // parses a response.
            return "3、返回值：\n" +
                    "\n" +
                    "\"StateCode\": 1001,\n" +
                    "\"StateMsg\": \"成功\"\n--------------------------------------\n" +
                    "VisitorManagementId: long  访客管理ID\n" +
                    "UserName：string 访客姓名\n" +
                    "IDType： int 证件类型 1.身份證，2.港澳通行證或其他，3.車牌號碼\n" +
                    "IDNumber： string 证件号码\n" +
                    "TelPhone：string 联络电话\n" +
                    "Avatar：string 頭像";
        }

        @Override
        public String getMethodDescription() {
            // Returns text describing the call's parameters; it notes that IDType exists only in
            // version 2.0.0, which matches the owner-side serializer above being the only one to
            // send it.
            return "七.string GetVisitorManagementList(string JsonData)\n" +
                    "作用：访客管理-列表[业主、职员]\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：【升級為2.0.0】\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n\n" +
                    "CurrentServerTime\n" +
                    "page\n\n" +
                    "IDType：int  證件類型：默認0，當需查詢訪客車位時，請傳遞3【僅版本2.0.0存在】\n\n\n}\n\n";
        }
    }

    /**
     * Non-paged request built on HttpRequestableV2; the server method it targets is the one
     * returned by getMethodName, and its argument carries only the user.
     */
    public static class GetVisitorManagementList implements HttpRequestableV2 {
        private GetVisitorManagementListArg mArg;

        public static HttpRequestable newInstance(Locale language, GetVisitorManagementListArg arg) {
            GetVisitorManagementList httpRequest = new GetVisitorManagementList(arg);
            return httpRequest;
        }

        public GetVisitorManagementList(GetVisitorManagementListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetVisitorManagementListArg> serializer;
            // The owner-side payload is only Version plus the base arguments, so
            // GetVisitorManagementListArg.setUser is needed only for the other branch, which adds
            // UserToken and UserId.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetVisitorManagementListArg>() {
                    @Override
                    public JsonElement serialize(GetVisitorManagementListArg arg, Type type,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetVisitorManagementListArg>() {
                    @Override
                    public JsonElement serialize(GetVisitorManagementListArg arg, Type type,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }
            // Same Gson setup as the paged request, registered for GetVisitorManagementListArg so
            // that its serializer, not reflection, produces the JSON.
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(GetVisitorManagementListArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "GetVisitorRemarkPresetList";
        }

        @Override
        public String getTypeTag() {
            // Returns text describing the response: state code and message followed by a list of
            // presets, each with an id, a name and an order index.
            return "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "列表： \n" +
                    "VisitorRemarkPresetId：string 交易版类别ID\n" +
                    "Name： string 类别名称\n" +
                    "OrderIndex： long 排序号";
        }

        @Override
        public String getMethodDescription() {
            // Returns parameter description text listing the fields that setBaseArguments
            // supplies, together with UserToken and UserId.
            return "十、string  GetVisitorRemarkPresetList (string JsonData)\n" +
                    "作用：獲取備註信息預設列表\n" +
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
                    "}";
        }
    }

    /**
     * Carries only the user, because this call sends no paging or filter data; the user is read
     * only when isOwnerSide() is false.
     */
    public static class GetVisitorManagementListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * 获得访客列表数据请求
     */
    public static class GetVisitorManagementMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * mUser is filled by setUser after construction and read by both serializers of
         * GetMultiVisitorManagementList; IDType is fixed by the constructor and sent only on the
         * owner side.
         */
        private UserInterface mUser;
        private int IDType;

        public GetVisitorManagementMultiListArg(int iDType) {
            IDType = iDType;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * 获得单个访客全部详情请求
     */
    public static class GetVisitorManagementDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * Final and set once by the constructor, so the id a detail request sends cannot change
         * after the argument is built.
         */
        private final String mVisitorManagementId;

        public GetVisitorManagementDetailArg(String visitorManagementId) {
            mVisitorManagementId = visitorManagementId;
        }

        public String getVisitorManagementId() {
            return mVisitorManagementId;
        }

        /**
         * Satisfies the GetBuzObjDetailArg contract by returning the same id as
         * getVisitorManagementId, so the generic data manager and this request see one value.
         */
        @Override
        public String getIdStr() {
            return mVisitorManagementId;
        }
    }

    /**
     * Detail request for a single record; the payload is Version, the base arguments and
     * VisitorManagementId, with no user token or user id.
     */
    public static class GetVisitorManagementDetail implements HttpRequestableV2 {

        private GetVisitorManagementDetailArg mArg;

        public static HttpRequestable newInstance(Locale language, GetVisitorManagementDetailArg arg) {
            GetVisitorManagementDetail httpRequest = new GetVisitorManagementDetail(arg);
            return httpRequest;
        }

        public GetVisitorManagementDetail(GetVisitorManagementDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches send Version, the base arguments and the record id.
            JsonSerializer<GetVisitorManagementDetailArg> serializer;
            // Because the two branches are identical, changing only one of them would make the two
            // sides send different detail payloads.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetVisitorManagementDetailArg>() {
                    @Override
                    public JsonElement serialize(GetVisitorManagementDetailArg arg, Type type,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // A null id is still written, as JSON null, because the Gson built below
                        // uses serializeNulls.
                        jsonObject.addProperty("VisitorManagementId", arg.getVisitorManagementId());
                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetVisitorManagementDetailArg>() {
                    @Override
                    public JsonElement serialize(GetVisitorManagementDetailArg arg, Type type,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("VisitorManagementId", arg.getVisitorManagementId());
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(GetVisitorManagementDetailArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            // No response description is provided for this call; anything reading this tag gets
            // null.
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "VisitorManagement单个详情";
        }
    }

    /**
     * Tells the generic data manager whether the record being edited is a local addition; the
     * disk-save flag is not configurable through this class.
     */
    public static class GetVisitorManagementDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetVisitorManagementDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false: the field is reset on every call, so no earlier assignment can
         * change the answer.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Upload request whose payload, on either side, is just Version and the base arguments; the
     * two serializers build the same object.
     */
    public static class UploadVisitorManagement implements HttpRequestableV2 {
        private final UploadVisitorManagementArg mArg;

        public static HttpRequestable newAdditionInstance(Locale language,
                                                         UploadVisitorManagementArg arg) {
            UploadVisitorManagement httpRequest = new UploadVisitorManagement(arg);
            return httpRequest;
        }

        public UploadVisitorManagement(UploadVisitorManagementArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadVisitorManagementArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<UploadVisitorManagementArg>() {
                    @Override
                    public JsonElement serialize(UploadVisitorManagementArg arg, Type type,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<UploadVisitorManagementArg>() {
                    @Override
                    public JsonElement serialize(UploadVisitorManagementArg arg, Type type,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }
            // The registration key must stay UploadVisitorManagementArg.class; if mArg were a
            // subclass, Gson would fall back to reflection instead of this serializer.
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(UploadVisitorManagementArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "UploadVisitorManagement";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "VisitorManagement新增或编辑";
        }
    }

    /**
     * Holds the record id fixed at construction and exposes the user through getUser.
     */
    public static class UploadVisitorManagementArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mVisitorManagementId;
        private UserInterface mUser;

        public UploadVisitorManagementArg(String visitorManagementId) {
            mVisitorManagementId = visitorManagementId;
        }

        public UserInterface getUser() {
            return mUser;
        }

    }

    /**
     * Delete request; both branches send the user token and id plus VisitorManagementId, so
     * setUser must be called on the argument before serialization.
     */
    public static class DeleteVisitorManagement implements HttpRequestableV2 {

        private DeleteVisitorManagementArg mArg;
        private String UserToken;
        private String userId;
        private int Language;


        public static HttpRequestable newInstance(Locale language,
                                                  DeleteVisitorManagementArg arg) {
            getLanguageId(language);
            DeleteVisitorManagement httpRequest = new DeleteVisitorManagement(arg);
            return httpRequest;
        }

        public DeleteVisitorManagement(DeleteVisitorManagementArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteVisitorManagementArg> serializer;
            // The branches build identical objects, so the owner/non-owner split does not change
            // the delete payload.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<DeleteVisitorManagementArg>() {
                    @Override
                    public JsonElement serialize(DeleteVisitorManagementArg arg, Type type,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // The serializer reads the argument's private fields directly, which Java
                        // allows because all of these types are nested in the same top-level
                        // class.
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        jsonObject.addProperty("VisitorManagementId", arg.mVisitorManagementId);
                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<DeleteVisitorManagementArg>() {
                    @Override
                    public JsonElement serialize(DeleteVisitorManagementArg arg, Type type,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        jsonObject.addProperty("VisitorManagementId", arg.mVisitorManagementId);
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(DeleteVisitorManagementArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "DeleteVisitorManagement";
        }

        @Override
        public String getTypeTag() {
            // Returns text describing the response, including a ResultType documented as 0 for
            // failure and 1 for success.
            return "\"StateCode\": 1001, \n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "--------------------------------------\n" +
                    "\"ResultType\": 1, int 0. 失敗，1.成功\n" +
                    "\"ResultMessage\": \"Success\" ";
        }

        @Override
        public String getMethodDescription() {
            // Returns parameter description text for the delete call, naming VisitorManagementId
            // as the one field beyond the common and user fields.
            return "八.string DeleteVisitorManagement(string JsonData)\n" +
                    "作用：访客管理-删除\n" +
                    "2、参数：\n" +
                    "JsonData\n{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n\n" +
                    "VisitorManagementId： long 访客管理ID \n\n}";
        }
    }

    /**
     * The id comes from the constructor and the user is set afterwards; both are read by the
     * DeleteVisitorManagement serializers without getters.
     */
    public static class DeleteVisitorManagementArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private String mVisitorManagementId;
        private UserInterface mUser;


        public void setUser(UserInterface user) {
            mUser = user;
        }

        public DeleteVisitorManagementArg(String uncVisitorId) {
            mVisitorManagementId = uncVisitorId;
        }
    }

    /**
     * Edit request that copies the bean's fields into the payload and adds some optional fields
     * only when module settings enable them.
     */
    public static class EditVisitorManagement implements HttpRequestableV2 {
        private EditVisitorManagementArg mArg;

        public EditVisitorManagement(EditVisitorManagementArg mArg) {
            super();
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditVisitorManagementArg> serializer = null;
            // Owner side may add LicensePlate, ColleagueNum and ArrivalPlace, while the other
            // branch can add only LicensePlate; for example, with both visitor-register settings
            // on and arrival place shown, the owner side adds three optional keys and the other
            // side one.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<EditVisitorManagementArg>() {

                    @Override
                    public JsonElement serialize(EditVisitorManagementArg arg, Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // Both mUser and mVisitorManagementBean are dereferenced here, so both
                        // must be set before serialization.
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        jsonObject.addProperty("VisitorManagementId", arg.mVisitorManagementBean.getVisitorManagementId());
                        jsonObject.addProperty("UserName", arg.mVisitorManagementBean.getUserName());
                        jsonObject.addProperty("IDType", arg.mVisitorManagementBean.getIDType());
                        jsonObject.addProperty("IDNumber", arg.mVisitorManagementBean.getIDNumber());
                        jsonObject.addProperty("TelPhone", arg.mVisitorManagementBean.getTelPhone());

                        // Settings are read when serialization runs, not when the request is
                        // built; a key skipped here is absent from the JSON rather than null.
                        if (VisitorRegisterModule.Settings.Common.getShowField_LicensePlate()) {
                            jsonObject.addProperty("LicensePlate", arg.mVisitorManagementBean.getLicensePlate());
                        }
                        if (VisitorRegisterModule.Settings.Common.getShowField_ColleagueNum()) {
                            jsonObject.addProperty("ColleagueNum", arg.mVisitorManagementBean.getColleagueNum());
                        }
                        // ArrivalPlace depends on RegisterRecordModule rather than on the
                        // visitor-register settings used for the other optional fields.
                        if (RegisterRecordModule.getInstance().isShowArrivalPlace()) {
                            jsonObject.addProperty("ArrivalPlace", arg.mVisitorManagementBean.getArrivalPlace());
                        }
                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<EditVisitorManagementArg>() {
                    @Override
                    public JsonElement serialize(EditVisitorManagementArg arg, Type type,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        jsonObject.addProperty("VisitorManagementId", arg.mVisitorManagementBean.getVisitorManagementId());
                        jsonObject.addProperty("UserName", arg.mVisitorManagementBean.getUserName());
                        jsonObject.addProperty("IDType", arg.mVisitorManagementBean.getIDType());
                        jsonObject.addProperty("IDNumber", arg.mVisitorManagementBean.getIDNumber());
                        jsonObject.addProperty("TelPhone", arg.mVisitorManagementBean.getTelPhone());

                        // This branch checks only the license-plate setting, so ColleagueNum and
                        // ArrivalPlace never appear in this side's payload whatever the settings
                        // are.
                        if (VisitorRegisterModule.Settings.Common.getShowField_LicensePlate()) {
                            jsonObject.addProperty("LicensePlate", arg.mVisitorManagementBean.getLicensePlate());
                        }
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(EditVisitorManagementArg.class, serializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            // The result goes out as the JsonData argument, like every other request in this
            // class.
            String jsonStr = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodName() {
            return "UpdateVisitorManagement";
        }

        @Override
        public String getTypeTag() {
            // Returns the same response description text as the delete call: state code, message,
            // ResultType and ResultMessage.
            return "\"StateCode\": 1001, \n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "--------------------------------------\n" +
                    "\"ResultType\": 1, int 0. 失敗，1.成功\n" +
                    "\"ResultMessage\": \"Success\" ";
        }

        @Override
        public String getMethodDescription() {
            // Returns parameter description text listing id, name, ID type, ID number and phone as
            // the fields of an edit.
            return "九.string UpdateVisitorManagement(string JsonData)\n" +
                    "作用：访客管理-编辑\n" +
                    "2、参数：\n" +
                    "JsonData\n{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n\n" +
                    "VisitorManagementId： long 访客管理ID \n" +
                    "UserName：string 访客姓名\n" +
                    "IDType：int 证件类型 1.身份證，2.港澳通行證或其他\n" +
                    "IDNumber:string 证件号码\n" +
                    "TelPhone:string 电话号码\n\n}";
        }
    }

    /**
     * Pairs the bean with the user; each serializer calls getters on both, so the bean goes in
     * through the constructor and the user through setUser before the request is sent.
     */
    public static class EditVisitorManagementArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private VisitorManagementBean mVisitorManagementBean;
        private UserInterface mUser;

        public EditVisitorManagementArg(VisitorManagementBean VisitorManagementBean) {
            mVisitorManagementBean = VisitorManagementBean;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Maps a Locale to a numeric language id by having SysRes choose one of the three candidate
     * values according to the locale's language mode.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Evaluated again on every call, which is why each getHttpRequestArgs decides its serializer
     * at request time rather than at construction.
     */
    private static boolean isOwnerSide() {
        return VisitorManagementModule.getInstance().isOwnerSide();
    }

    /**
     * Like the helpers below it, this reaches through the VisitorManagementModule singleton on
     * each call, so nothing is cached between requests.
     */
    private static String getMasterSecret() {
        return VisitorManagementModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's own language mode, not any Locale passed to a factory, so the Language
     * field always follows the module setting.
     */
    private static Integer getLanguageId() {
        return getLanguageId(VisitorManagementModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(VisitorManagementModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return VisitorManagementModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five common fields that every payload here carries; ClientType is a fixed constant
     * and the rest come from the module at call time. A later addProperty with the same key would
     * replace one of these.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

}
