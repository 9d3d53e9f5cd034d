/*
 * Builds the JSON request payloads and the call metadata for the visitor registration server
 * calls: listing records, paging through them, reading one record's detail, submitting a
 * registration or a visit operation, editing visitor items, cancelling and deleting. Each call
 * pairs an argument class, filled through setters before use, with a request class. The request
 * class's getHttpRequestArgs picks a Gson serializer, in most calls by whether the module runs on
 * the owner side, and returns a single JsonData argument that holds the serialized object. Every
 * serializer starts from the shared fields that setBaseArguments writes, and those come from the
 * RegisterRecordModule singleton at the moment the request is built. getMethodName names the
 * server method; getMethodDescription and getTypeTag return fixed descriptive text, which in some
 * calls is chosen by an estate-specific flag on VisitorRegisterModule.
 */
package com.welbelia.fun.visitorregister.registerrecord.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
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

import org.joda.time.DateTime;

/**
 * The static helpers below call RegisterRecordModule.getInstance() on every use. The module's
 * server option, estate, context and language mode must therefore be available before any request
 * here builds its arguments.
 */
public class RegisterRecordServerInterface {
    /**
     * Maps a locale to the integer language id sent to the server.
     * SysRes.chooseContentAccordingToLanguageMode is handed the candidates 3, 2 and 1, and SysRes
     * decides which candidate belongs to which locale.
     */
    private static Integer getLanguageId(Locale locale) {
        Integer Language = SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
        return Language;
    }

    /**
     * Read anew on each getHttpRequestArgs call. A change of side in the module therefore affects
     * the next payload built, not payloads built earlier.
     */
    private static boolean isOwnerSide() {
        return RegisterRecordModule.getInstance().isOwnerSide();
    }

    /**
     * Reached through the module's background server option. Every payload carries this value as
     * MasterSecret.
     */
    private static String getMasterSecret() {
        return RegisterRecordModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * The overload used by setBaseArguments. The Language field of every payload comes from the
     * module's current language mode, resolved at build time.
     */
    private static Integer getLanguageId() {
        return getLanguageId(RegisterRecordModule.getInstance().getLanguageMode());
    }

    /**
     * Device description built by SysRes from the module's Android context. It is sent as
     * DeviceInfo.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(RegisterRecordModule.getInstance().getContext());
    }

    /**
     * Estate identifier of the module's current estate. It is sent as AppEstateId with every
     * request.
     */
    private static String getAppEstateId() {
        return RegisterRecordModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Writes the five keys that every payload shares. Each serializer adds Version first, calls
     * this method, and then adds its call-specific keys. JsonObject keeps insertion order, so the
     * JSON text always reads Version, these five keys, and then the rest. ClientType is the
     * constant 2 in every call.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Has no fields. The single-page list payload is built only from module-level values, so this
     * type only gives Gson a class to bind the serializer to.
     */
    public static class GetRegisterRecordListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    /**
     * Request for the single-page record list. The payload holds only Version 1.0.0 and the base
     * arguments.
     */
    public static class GetRegisterRecordList implements HttpRequestableV2 {
        private GetRegisterRecordListArg mArg;

        public GetRegisterRecordList(GetRegisterRecordListArg arg) {
            mArg = arg;
        }

        /**
         * Wraps the argument in a new request. The language that is sent is resolved later by
         * setBaseArguments from the module.
         */
        public static HttpRequestable newInstance(Locale locale, GetRegisterRecordListArg arg) {
            return new GetRegisterRecordList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Chooses the serializer by side when the arguments are built. Both anonymous
            // serializers write Version 1.0.0 plus the base arguments and read nothing from the
            // argument object.
            JsonSerializer<GetRegisterRecordListArg> mSerializer = isOwnerSide() ? new JsonSerializer<GetRegisterRecordListArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordListArg arg, Type type, JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);

                    return jsonObject;
                }
            } : new JsonSerializer<GetRegisterRecordListArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordListArg arg, Type type, JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    return jsonObject;
                }
            };

            // registerTypeAdapter binds the serializer to the exact class of mArg, so toJson(mArg)
            // goes through it instead of reflective field mapping. serializeNulls keeps keys whose
            // value is null, and disableHtmlEscaping writes characters such as <, > and &
            // literally instead of as unicode escapes.
            String jsonStr = new GsonBuilder().registerTypeAdapter(GetRegisterRecordListArg.class, mSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // The server receives the whole payload as one argument named JsonData. Every request
            // class here repeats this shape.
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodName() {
            return "GetRegisterRecordList";
        }

        @Override
        public String getTypeTag() {
            // This call gives no return-shape text, unlike the other requests here, which return a
            // descriptive string.
            return null;
        }

        @Override
        public String getMethodDescription() {
            // Short human-readable label for the single-page list call. It is not part of the
            // payload.
            return "RegisterRecord单页加载";
        }
    }

    /**
     * 获取访客申请信息详情【业主、职员通用接口】
     */
    public static class GetRegisterRecordDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * Record key given at construction and never changed. The detail serializers send it as
         * KeyId.
         */
        private final String mKeyId;

        /**
         * Must be called before the request serializes. Both detail serializers dereference mUser
         * for UserToken and UserId, so a missing user throws NullPointerException while the
         * arguments are built.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

        private UserInterface mUser;

        public GetRegisterRecordDetailArg(String keyId) {
            mKeyId = keyId;
        }

        /**
         * Returns the same key as getIdStr. The detail serializers read the key through this
         * accessor.
         */
        public String getRegisterRecordId() {
            return mKeyId;
        }

        /**
         * Accessor required by the GetBuzObjDetailArg contract. It returns the key that was passed
         * to the constructor.
         */
        @Override
        public String getIdStr() {
            return mKeyId;
        }
    }

    /**
     * Request for one record's details. The record is selected by the KeyId carried in
     * GetRegisterRecordDetailArg.
     */
    public static class GetRegisterRecordDetail implements HttpRequestableV2 {
        private GetRegisterRecordDetailArg mArg;

        public GetRegisterRecordDetail(GetRegisterRecordDetailArg arg) {
            mArg = arg;

        }

        /**
         * Creates the detail request. The locale parameter is not read here, because language is
         * resolved from the module.
         */
        public static HttpRequestable newInstance(Locale locale, GetRegisterRecordDetailArg arg) {
            return new GetRegisterRecordDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both side branches produce the same keys: Version 1.0.0, the base arguments, user
            // credentials, a fixed CurrentServerTime literal, page 1, and the record's KeyId.
            JsonSerializer<GetRegisterRecordDetailArg> mSerializer = isOwnerSide() ? new JsonSerializer<GetRegisterRecordDetailArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordDetailArg arg, Type type, JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);

                    // The user's token and id identify the caller. A null mUser fails here.
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    // The detail call is not paged in this code: page is always 1 and
                    // CurrentServerTime is a constant string literal, not a clock reading.
                    jsonObject.addProperty("CurrentServerTime", "2015-08-01T00:00:00");
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("page", 1);
                    jsonObject.addProperty("KeyId", arg.getRegisterRecordId());

                    return jsonObject;
                }
            } : new JsonSerializer<GetRegisterRecordDetailArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordDetailArg arg, Type type, JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("CurrentServerTime", "2015-08-01T00:00:00");
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("page", 1);
                    jsonObject.addProperty("KeyId", arg.getRegisterRecordId());

                    return jsonObject;
                }
            };

            // Same Gson setup as the other requests, with the detail argument class bound to the
            // side-specific serializer.
            String jsonStr = new GsonBuilder().registerTypeAdapter(GetRegisterRecordDetailArg.class, mSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodName() {
            // The server method name is plural, unlike the class name.
            return "GetRegisterRecordDetails";
        }

        @Override
        public String getMethodDescription() {
            // Static text that lists the JsonData keys. It matches the keys the detail serializers
            // write: the base fields, UserToken, UserId, CurrentServerTime, page and KeyId.
            return "四.string GetRegisterRecordDetails(string JsonData)\n" +
                    "作用：获取访客申请信息详情【【业主、职员通用接口】\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n\n" +
                    "CurrentServerTime\n" +
                    "page\n" +
                    "KeyId：GUID 标识符\n" +
                    "\n" +
                    "}\n\n";
        }

        @Override
        public String getTypeTag() {
            // Static text that describes the fields of a successful response. Nothing here parses
            // it.
            return "3、返回值：\n\n" +
                    "\"StateCode\": 1001,\n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "--------------------------------------\n" +
                    "KeyId：GUID 申请记录标识符\n" +
                    "AddTime：datetime 申请时间\n" +
                    "VisitorStartTime：datetime 预计到访时间\n" +
                    "VisitorEndTime：datetime 预计到访时间\n" +
                    "DataStatus：int 当前状态 1.未到访，2.已到访,3.已取消，4.部分到访\n" +
                    "Purpose：string 目的（訪問事由）\n" +
                    "Visitors：long 訪客人數\n" +
                    "CarryingArticles：string 攜帶物品\n" +
                    "DataType：long 1.业主提交申请，访问单位为业主所在单位，2.职员提交申请，访客单位为选择 3.自助訪客機申請，4.訪客車位（職員申請），5.訪客車位（業主申請）\n" +
                    "Interviewed：string 被訪人\n" +
                    "AuthenticationType：long 類型:0.無 1.人證比對通過 2.人工錄入\n" +
                    "VisitorRegisterNo：string 訪客證號\n" +
                    "BarCode：string 條形碼\n" +

                    "\nBuilding：string栋\n" +
                    "Floor：string楼\n" +
                    "Unit：string座\n" +
                    "UserName:string  用户名称\n" +
                    "QRCodeStr:string  二维码信息[以此作为访客二维码]\n" +
                    "QRCodeWebURL:string 二维码网页信息\n" +
                    "CurrentServerTime:服务器时间\n" +
                    "\n\n" +
                    "VisitorItem:\n" +
                    "-------------------------\n" +
                    "VisitorItemId: long  用户记录信息ID\n" +
                    "VisitorItemKeyId：GUID 用户信息标识符\n" +
                    "KeyId：GUID 申请记录标识符\n" +
                    "UserName：string 访客姓名\n" +
                    "IDType： int 证件类型\n" +
                    "IDNumber： string 证件号码\n" +
                    "TelPhone：string 联络电话\n" +
                    "Avatar：string 頭像\n" +
                    "Gender：int 0.無 1.男 2.女\n" +
                    "DataStatus：int 当前状态 1.未到訪，2.已到訪（已放行）,3.拒绝放行,4.信息有误，纸质登记\n" +
                    "VisitorTime: datetime 到访时间（当DataStatus>0 时存在）\n" +
                    "OpertaionUserName:string 操作人，当未设置名称时，返回“N/A”\n" +
                    "OpertaionTime：datetime? 操作时间\n" +
                    "Remark:string  备注，仅在拒绝放行时提供，其他状态返回空\n" +
                    "VisitorPassRecord\n" +
                    "{\n" +
                    "VisitorPassRecordId：long 唯一ID\n" +
                    "KeyId：GUID 所屬申请记录标识符\n" +
                    "AddTime：datetime 放行時間\n" +
                    "OpertaionUserName：string 操作職員\n" +
                    "Remark：string 備註\n" +
                    "}\n\n\n\n" +
                    "-------------------------";
        }
    }

    /**
     * 获取访客申请信息列表【业主、职员通用接口】
     */
    public static class GetRegisterRecordMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Application type given at construction.
         * VisitorRegisterModule.isApplicationTypeAsVisitorRegister tests it to choose the DataType
         * that is sent.
         */
        private int mApplicationType;

        /**
         * Set through setUser before serialization. Both multi-list serializers read the token and
         * id from it.
         */
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * The application type is the only constructor input. User, location filters and the
         * upcoming/history type are set afterwards.
         */
        public GetRegisterRecordMultiListArg(int applicationType) {
            mApplicationType = applicationType;
        }

        /**
         * The location filters stay null until their setters run. The serializers send "N/A" for
         * any filter that is still null.
         */
        private String Building;
        private String FLOOR;
        private String Unit;

        /**
         * Each location setter returns this, so calls can chain, for example new
         * GetRegisterRecordMultiListArg(t).setBuilding("A").setFloor("3"). Unit is then left null
         * and is sent as "N/A".
         */
        public GetRegisterRecordMultiListArg setUnit(String unit) {
            Unit = unit;
            return this;
        }

        public GetRegisterRecordMultiListArg setBuilding(String building) {
            Building = building;
            return this;
        }

        public GetRegisterRecordMultiListArg setFloor(String floor) {
            FLOOR = floor;
            return this;
        }

        /**
         * Defaults to 0. It is sent only on the owner side, when the application type counts as
         * visitor register and the upcoming/history filter setting is on.
         */
        private int UpcomingHistoryDataType;

        public void setUpcomingHistoryDataType(int upcomingHistoryDataType) {
            UpcomingHistoryDataType = upcomingHistoryDataType;
        }

        public int getUpcomingHistoryDataType() {
            return UpcomingHistoryDataType;
        }
    }

    /**
     * Paged request for the record list. The page number and the start tag live in
     * MultiPageRequesterV2, and the serializers read them each time arguments are built.
     */
    public static class GetMultiRegisterRecordList extends MultiPageRequesterV2 {
        private GetRegisterRecordMultiListArg mArg;

        /**
         * The constructor takes the tag first and the page second, but passes them to super as
         * (startPage, startTag). Keep that order in mind when adding overloads.
         */
        public GetMultiRegisterRecordList(String startTag, int startPage, GetRegisterRecordMultiListArg arg) {
            super(startPage, startTag);
            mArg = arg;

        }

        /**
         * Starts at page 1, with a constant timestamp literal as the start tag that is later sent
         * as CurrentServerTime. The locale argument is not consulted.
         */
        public static MutiPageRequester getInstance(GetRegisterRecordMultiListArg arg, Locale locale) {
            int page = 1;
            String currentServerDateTimeStr = "2015-08-01T00:00:00";
            return new GetMultiRegisterRecordList(currentServerDateTimeStr, page, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Owner-side serializer. It writes Version 2.0.0, the base arguments, the paging
            // values, the user, the location filters and an owner-specific DataType.
            JsonSerializer<GetRegisterRecordMultiListArg> mSerializer = isOwnerSide() ? new JsonSerializer<GetRegisterRecordMultiListArg>() {
                @Override
                public JsonElement serialize(GetRegisterRecordMultiListArg arg, Type type, JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();

                    // 【接口升级】2.0.0存在该参数
                    jsonObject.addProperty("Version", "2.0.0");

                    setBaseArguments(jsonObject);

                    // getStartTag and getPage are read while serializing, not when the request is
                    // constructed. Each call sends whatever page the requester holds at that
                    // moment.
                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    jsonObject.addProperty("page", getPage());
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());

                    // A null filter becomes the literal "N/A", so the three location keys always
                    // hold a string and never a JSON null.
                    jsonObject.addProperty("Building", arg.Building != null ? arg.Building : "N/A");
                    jsonObject.addProperty("FLOOR", arg.FLOOR != null ? arg.FLOOR : "N/A");
                    jsonObject.addProperty("Unit", arg.Unit != null ? arg.Unit : "N/A");

                    // Owner DataType: when the application type counts as visitor register, it is
                    // UpcomingHistoryDataType if the filter setting is on and 1 if it is off. For
                    // any other application type it is 2. Example: a visitor register type with
                    // the filter off gives 1.
                    if (VisitorRegisterModule.isApplicationTypeAsVisitorRegister(arg.mApplicationType)) {
                        if (VisitorRegisterModule.Settings.RegisterRecordMultiList.getShowFilter_UpcomingHistory()) {
                            jsonObject.addProperty("DataType", arg.UpcomingHistoryDataType);
                        } else {
                            // Inside this branch the type test is already known to be true, so the
                            // ternary yields 1.
                            jsonObject.addProperty("DataType", VisitorRegisterModule.isApplicationTypeAsVisitorRegister(arg.mApplicationType) ? 1 : 2);
                        }
                    } else {
                        // In this branch the same test is false, so the ternary yields 2.
                        jsonObject.addProperty("DataType", VisitorRegisterModule.isApplicationTypeAsVisitorRegister(arg.mApplicationType) ? 1 : 2);
                    }

                    return jsonObject;
                }
            } : new JsonSerializer<GetRegisterRecordMultiListArg>() {
                // Staff-side serializer. Its keys match the owner side; only the choice of
                // DataType differs.
                @Override
                public JsonElement serialize(GetRegisterRecordMultiListArg arg, Type type, JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();

                    // 【接口升级】2.0.0存在该参数
                    jsonObject.addProperty("Version", "2.0.0");

                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("CurrentServerTime", getStartTag());
                    jsonObject.addProperty("page", getPage());
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());

                    jsonObject.addProperty("Building", arg.Building != null ? arg.Building : "N/A");
                    jsonObject.addProperty("FLOOR", arg.FLOOR != null ? arg.FLOOR : "N/A");
                    jsonObject.addProperty("Unit", arg.Unit != null ? arg.Unit : "N/A");

                    // On the staff side the estate flag takes priority. When it is set, DataType
                    // is 0 whatever the application type is.
                    if (VisitorRegisterModule.getInstance().isAppMerchantEstateGreatEagleOntolo()) {
                        jsonObject.addProperty("DataType", 0);
                    } else {
                        // Otherwise DataType is 1 for a visitor register application type and 2
                        // for anything else. Example: a non-visitor-register type without the flag
                        // sends 2.
                        jsonObject.addProperty("DataType", VisitorRegisterModule.isApplicationTypeAsVisitorRegister(arg.mApplicationType) ? 1 : 2);
                    }

                    return jsonObject;
                }
            };

            // The multi-list argument class is bound to the side-specific serializer. Null
            // handling and escaping are the same as in the other requests.
            String jsonStr = new GsonBuilder().registerTypeAdapter(GetRegisterRecordMultiListArg.class, mSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodName() {
            // The server method name differs from the class name.
            return "GetRegisterRecord";
        }

        @Override
        public String getMethodDescription() {
            // The description text depends on the same estate flag that sets the staff DataType.
            // The flag is read on every call.
            if (VisitorRegisterModule.getInstance().isAppMerchantEstateGreatEagleOntolo()) {
                return "三.string GetRegisterRecord(string JsonData)\n" +
                        "作用：获取访客申请信息列表【业主、职员通用接口】\n" +
                        "2、参数：\n" +
                        "JsonData{\n" +
                        "MasterSecret：\n" +
                        "AppEstateId：\n" +
                        "Version：\n" +
                        "DeviceInfo：\n" +
                        "ClientType：\n" +
                        "Language：\n" +
                        "UserToken：\n" +
                        "UserId：\n\n" +
                        "CurrentServerTime：datetime 當DataType=0時必填\n" +
                        "Page:long 當DataType=0時必填,默認1\n\n\n" +
                        "DataType:int  0.全部【僅當為職員端時傳遞】 1.Upcoming\u00a0,2.History\u00a0\n" +
                        "Building:string 座 ，默认传入\"N/A\" 表示不搜尋\n" +
                        "FLOOR:string 楼，默认传入\"N/A\" 表示不搜尋\n" +
                        "Unit:string 室，默认传入\"N/A\" 表示不搜尋\n" +
                        "\n" +
                        "}";
            } else {
                return "\n" +
                        "三.string GetRegisterRecord(string JsonData)\n" +
                        "作用：获取访客登記申請記錄【业主、职员通用接口】\n" +
                        "2、参数：\n" +
                        "JsonData{\n" +
                        "MasterSecret：\n" +
                        "AppEstateId：\n" +
                        "Version：【升級接口2.0.0】\n" +
                        "DeviceInfo：\n" +
                        "ClientType：\n" +
                        "Language：\n" +
                        "UserToken：\n" +
                        "UserId：\n\n" +
                        "DataType：int 0.默認獲取全部，1.僅獲取訪客記錄，2.僅獲取訪客車位記錄【2.0.0存在】\n\n\n" +
                        "CurrentServerTime\n" +
                        "page\n" +
                        "\n" +
                        "}\n\n";
            }

        }

        @Override
        public String getTypeTag() {
            // The response description is also chosen by the estate flag. The two texts list
            // slightly different fields.
            if (VisitorRegisterModule.getInstance().isAppMerchantEstateGreatEagleOntolo()) {
                return "\n" +
                        "3、返回值：\n\n" +
                        "\"StateCode\": 1001,\n" +
                        "\"StateMsg\": \"成功\"\n" +
                        "--------------------------------------\n" +
                        "VisitorRegisterId:long 申请记录ID\n" +
                        "KeyId：GUID 申请记录标识符\n" +
                        "AddTime：datetime 申请时间\n" +
                        "VisitorStartTime：datetime 预计到访时间\n" +
                        "VisitorEndTime：datetime 预计到访时间\n" +
                        "DataStatus：int 当前状态 1.未到访，2.已到访,3.已取消，4.部分到访,5已過期\n" +
                        "Building：string 栋\n" +
                        "Floor：string 楼\n" +
                        "Unit：string 座\n" +
                        "UserName:string  用户名称\n" +
                        "QRCodeStr:string  二维码信息[以此作为访客二维码]\n" +
                        "ItemDataStatus: int 当前状态 1.未到訪，2.已到訪（已放行）,3.拒绝放行,4.信息有误，纸质登记\n" +
                        "Purpose：string 目的（訪問事由）\n" +
                        "Visitors：long 訪客人數\n" +
                        "CarryingArticles：string 攜帶物品\n" +
                        "DataType：long 1.业主提交申请，访问单位为业主所在单位，2.职员提交申请，访客单位为选择 3.自助訪客機申請\n" +
                        "Interviewed：string 被訪人\n" +
                        "AuthenticationType：long 類型:0.無 1.人證比對通過 2.人工錄入\n" +
                        "VisitorRegisterNo：string 訪客證號\n" +
                        "Destination :long 到達地點(1.單位，2.會所)";
            } else {
                return "3、返回值：\n\n" +
                        "\"StateCode\": 1001,\n" +
                        "\"StateMsg\": \"成功\"\n" +
                        "--------------------------------------\n" +
                        "VisitorRegisterId:long 申请记录ID\n" +
                        "KeyId：GUID 申请记录标识符\n" +
                        "AddTime：datetime 申请时间\n" +
                        "VisitorStartTime：datetime 预计到访时间\n" +
                        "VisitorEndTime：datetime 预计到访时间\n" +
                        "DataStatus：int 当前状态 1.未到访，2.已到访,3.已取消，4.部分到访\n" +
                        "Building：string 栋\n" +
                        "Floor：string 楼\n" +
                        "Unit：string 座\n" +
                        "UserName:string  用户名称\n" +
                        "QRCodeStr:string  二维码信息[以此作为访客二维码]\n" +
                        "ItemDataStatus: int 当前状态 1.未到訪，2.已到訪（已放行）,3.拒绝放行,4.信息有误，纸质登记\n" +
                        "Purpose：string 目的（訪問事由）\n" +
                        "Visitors：long 訪客人數\n" +
                        "CarryingArticles：string 攜帶物品\n" +
                        "DataType：long 1.业主提交申请，访问单位为业主所在单位，2.职员提交申请，访客单位为选择 3.自助訪客機申請，4.訪客車位（職員申請），5.訪客車位（業主申請）\n" +
                        "Interviewed：string 被訪人\n" +
                        "AuthenticationType：long 類型:0.無 1.人證比對通過 2.人工錄入\n" +
                        "VisitorRegisterNo：string 訪客證號\n" +
                        "BarCode：string 條形碼";
            }
        }
    }

    /**
     * 提交访客登记 [业主端、职员端]，或到访操作【职员】
     */
    public static class UploadRegisterRecordArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Public and set to "0" by the constructor. The submit payload sends it through the
         * getter, and the operation payload replaces a null value with "0".
         */
        public String CarParkingSpaceInfoId;
        private UserInterface mUser;

        /**
         * The bean supplies the visit date and times, VisitorItemStr, purpose, access reason,
         * destination, visitor count and pass type. It must be set before a submit request
         * serializes.
         */
        public void setRegisterRecordArg(RegisterRecordBean mRegisterRecordArg) {
            this.mRegisterRecordArg = mRegisterRecordArg;
        }

        private RegisterRecordBean mRegisterRecordArg;
        private String mRegisterRecordId;
        private String mBuilding;
        private String mFloor;
        private String mUnit;
        private String mFirstUserName;
        /**
         * Sent as IDNumber only in the visit operation payload. It stays null unless setIDNumber
         * runs, and serializeNulls then writes it as null.
         */
        private String IDNumber;
        /**
         * Starts as "N/A" from the constructor. The visit operation payload sends it as KeyId, and
         * setKeyId can replace it.
         */
        private String KeyId;
        /**
         * Defaults to 1. The visit operation serializer sends this value under the DoType key.
         */
        private int IDType = 1;
        /**
         * Defaults to 0. In the operation payload it is sent as DataStatus and also decides
         * ErrorFlag.
         */
        private int mDataStatus;
        /**
         * Required by the operation serializer, which reads VisitorItemKeyId and Remark from it. A
         * null item throws NullPointerException during serialization.
         */
        private RegisterRecordBean.VisitorItem visitorItem;
        /**
         * Defaults to 1. It is sent unchanged as VisitorPassStatus in the operation payload.
         */
        private int VisitorPassStatus = 1;

        public void setVisitorItem(RegisterRecordBean.VisitorItem visitorItem) {
            this.visitorItem = visitorItem;
        }

        public void setDataStatus(int dataStatus) {
            mDataStatus = dataStatus;
        }

        public RegisterRecordBean getmRegisterRecordArg() {
            return mRegisterRecordArg;
        }

        /**
         * Chooses between the two server calls that share this argument class. It decides the
         * method name, both descriptive texts and the serializer used.
         */
        private boolean mCreatorInterface;

        /**
         * Fixes the call type for this argument's lifetime, because there is no setter for it. It
         * also seeds KeyId with "N/A" and CarParkingSpaceInfoId with "0".
         */
        public UploadRegisterRecordArg(boolean isCreatorInterface) {
            mCreatorInterface = isCreatorInterface;
            KeyId = "N/A";
            CarParkingSpaceInfoId = "0";
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * Returns the user set through setUser. It is null until then.
         */
        public UserInterface getUser() {
            return mUser;
        }

        public void setFirstUserName(String firstUserName) {
            mFirstUserName = firstUserName;
        }

        public void setBuilding(String building) {
            mBuilding = building;
        }

        public void setFloor(String floor) {
            mFloor = floor;
        }

        public void setUnit(String unit) {
            mUnit = unit;
        }

        public String getBuilding() {
            return mBuilding;
        }

        public String getFloor() {
            return mFloor;
        }

        public String getUnit() {
            return mUnit;
        }

        public String getFirstUserName() {
            return mFirstUserName;
        }

        public void setCarParkingSpaceInfoId(String carParkingSpaceInfoId) {
            CarParkingSpaceInfoId = carParkingSpaceInfoId;
        }

        public String getCarParkingSpaceInfoId() {
            return CarParkingSpaceInfoId;
        }

        /**
         * True selects the submit call; false selects the visit operation call.
         */
        public boolean isCreatorInterface() {
            return mCreatorInterface;
        }

        public void setKeyId(String keyId) {
            KeyId = keyId;
        }

        /**
         * Combines the visit date with the time of day of the start time. Example: a visit date D
         * and a start time whose local time is 09:30 give D at 09:30. Fails with
         * NullPointerException if the bean, its date or its start time is missing.
         */
        public DateTime getStartDateTime() {
            return mRegisterRecordArg.getVisitorDate().withTime(mRegisterRecordArg.getVisitorStartTime().toLocalTime());
        }

        /**
         * Same combination using the end time. Example: date D with end time 23:59 gives D at
         * 23:59.
         */
        public DateTime getEndDateTime() {
            return mRegisterRecordArg.getVisitorDate().withTime(mRegisterRecordArg.getVisitorEndTime().toLocalTime());
        }

        /**
         * Overrides the default of 1 sent as VisitorPassStatus in the operation payload.
         */
        public void setVisitorPassStatus(int visitorPassStatus) {
            VisitorPassStatus = visitorPassStatus;
        }

        /**
         * The value set here travels as DoType in the operation payload, not under an IDType key.
         */
        public void setIDType(int IDType) {
            this.IDType = IDType;
        }

        public void setIDNumber(String IDNumber) {
            this.IDNumber = IDNumber;
        }
    }

    /**
     * Sends either a new registration or a visit operation, depending on the argument's creator
     * flag. The argument is final, so the choice cannot change after construction.
     */
    public static class UploadRegisterRecord implements HttpRequestableV2 {
        private final UploadRegisterRecordArg mArg;

        public UploadRegisterRecord(UploadRegisterRecordArg arg) {
            mArg = arg;
        }

        /**
         * Wraps the argument. The locale is not read, because language comes from the module at
         * build time.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadRegisterRecordArg arg) {
            return new UploadRegisterRecord(arg);
        }

        @Override
        public String getMethodName() {
            // The creator flag alone decides the server method name.
            if (mArg.isCreatorInterface()) {
                return "VisitorRegisterSubmit";
            } else {
                return "VisitOperation";
            }
        }

        @Override
        public String getMethodDescription() {
            // For submits the description also depends on the estate flag. Operations have a
            // single text.
            if (mArg.isCreatorInterface()) {
                if (VisitorRegisterModule.getInstance().isAppMerchantEstateGreatEagleOntolo()) {
                    return "一.string VisitorRegisterSubmit(string JsonData)\n" +
                            "作用：提交访客登记[业主端、职员端]\n" +
                            "2、参数：\n" +
                            "JsonData{\n" +
                            "MasterSecret：\n" +
                            "AppEstateId：\n" +
                            "Version：\n" +
                            "DeviceInfo：\n" +
                            "ClientType：\n" +
                            "Language：\n" +
                            "UserToken：\n" +
                            "UserId：\n\n" +
                            "Building：string 当无时，传入\"N/A\",若为職員端必填\n" +
                            "FLOOR：string 当无时，传入\"N/A\",若为職員端必填\n" +
                            "Unit：string 当无时，传入\"N/A\",若为職員端必填\n\n" +
                            "StartTime：datetime  预约到访时间区间（起始时间，默認傳遞所選擇的訪問日期當前時間點）\n" +
                            "EndTime：datetime  预约到访时间区间（结束时间，默認傳遞所選擇的訪問日期當天23:59）\n\n" +
                            "VisitorItemStr：string 访客信息，\n" +
                            "  格式：访客姓名,证件类型,证明号码,联络电话,同行人数（必须为数字，默认0）,车牌号码\n" +
                            "|访客姓名,证件类型,证件号码,联络电话,同行人数（必须为数字，默认1）,车牌号码\n" +
                            "Purpose：string 目的（訪問事由名稱）（若項目不需要此字段請傳N/A）\n" +
                            "AccessReasonId：long 訪問事由ID\n" +
                            "Destination :long 到達地點(1.單位，2.會所)\n\n" +

                            "\n\n" +
                            "(其中证件类型传递：1.身份证，2.港澳通行证或其他) [限定一次性选择最大用户数为50]\n" +
                            "【前端需限制特殊字符'|'与','输入】\n" +
                            "\n}";
                } else {
                    return "一.string VisitorRegisterSubmit(string JsonData)\n" +
                            "作用：提交访客登记[业主端、职员端]\n" +
                            "2、参数：\n" +
                            "JsonData{\n" +
                            "MasterSecret：\n" +
                            "AppEstateId：\n" +
                            "Version：【2.0.0】\n" +
                            "DeviceInfo：\n" +
                            "ClientType：\n" +
                            "Language：\n" +
                            "UserToken：\n" +
                            "UserId：\n\n" +
                            "Building：string 当无时，传入\"N/A\"\n" +
                            "FLOOR：string 当无时，传入\"N/A\"\n" +
                            "Unit：string 当无时，传入\"N/A\"\n\n" +
                            "StartTime：datetime  预约到访时间区间（起始时间）\n" +
                            "EndTime：datetime  预约到访时间区间（结束时间）\n\n" +
                            "VisitorItemStr：string 访客信息，\n" +
                            "格式：访客姓名,证件类型,证件号码,联络电话|访客姓名,证件类型,证件号码,联络电话\n" +
                            "(其中證件類型傳遞：1.身份证，2.港澳通行证或其他，3.車牌號碼) [限定一次性选择最大用户数为50]\n" +
                            "（當設定證件類型非必填時，默認證件類型傳遞 0，證件號碼默認為空置字符串）\n" +
                            "Purpose：string 目的（訪問事由名稱）（若項目不需要此字段請傳N/A）\n" +
                            "AccessReasonId：long 訪問事由ID【僅當Version=”2.0.0”時存在】\n" +
                            "Visitors：long預計到訪人數， 【若設定非必填，默認傳遞0】\n" +
                            "VRPassType：long 訪客證類型 0.默認【若非必填，則默認傳遞】 1.單次，2.多次（訪客車位請傳遞2） 【僅APP端需求】\n\n" +
                            "CarryingArticles：string 攜帶物品，【僅Kiosk需求存在】\n" +
                            "Interviewed：string 被訪人，【僅Kiosk需求存在\n" +
                            "Avatar：string 頭像，【僅Kiosk需求存在\n" +
                            "Gender：int 0.無 1.男 2.女，【僅Kiosk需求存在\n" +
                            "AuthenticationType：long 類型:0.無 1.人證比對通過 2.人工錄入，【僅Kiosk需求存在\n\n" +
                            "CarParkingSpaceInfoId：long 所屬車位ID【默认传递0，当Version=2.0.0 且訪客車位申請職員端提交時傳遞對應車位ID】\n" +
                            "}\n\n";
                }
            } else {
                return "六.string VisitOperation (string JsonData)\n" +
                        "作用：到访操作【职员】\n" +
                        "2、参数：\n" +
                        "JsonData{\n" +
                        "MasterSecret：\n" +
                        "AppEstateId：\n" +
                        "Version：1.0.0\n" +
                        "DeviceInfo：\n" +
                        "ClientType：\n" +
                        "Language：\n" +
                        "UserToken：\n" +
                        "UserId：\n" +
                        "DoType：long 1.到訪操作 2.放行操作【點擊到訪後，再次操作放行時使用】\n" +
                        "KeyId：string  访客记录标识符【对整个访客记录放行操作时必填，否则默认传递\"N/A\"】，當DoType=1必須\n" +
                        "VisitorItemKeyId：string  访客信息标识符【对单个访客放行操作时必填，否则默认传递\"N/A\"】，當DoType=1/2/3必須\n\n" +
                        "DataStatus:int\n" +
                        "2.已到訪（已放行）,\n" +
                        "3.拒绝放行\n" +
                        "4.信息有误，纸质登记【仅对单个用户放行操作时存在，且VisitorItemKeyId必填，KeyId必須傳遞\"N/A\"】\n" +
                        "5.離開【仅对单个用户放行操作时存在，且VisitorItemKeyId必填，KeyId必須傳遞\"N/A\"】\n\n" +
                        "ErrorFlag:int 0.无标记，1.错误标记，并线下处理(信息有误，纸质登记)【默认传递0】，當DoType=1必須\n" +
                        "Remark:string 备注，當DoType=1必須\n" +
                        "CarParkingSpaceInfoId:long 臨時車位ID，默認傳遞0，當DoType=1時且為到訪操作（DataStatus=2,4）必填\n\n" +
                        "}\n\n";
            }
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Raw types let both branches share one variable. Both branches bind the same argument
            // class and differ only in the keys they write.
            Class typeClass;
            JsonSerializer mSerializer;
            if (mArg.isCreatorInterface()) {
                typeClass = UploadRegisterRecordArg.class;
                // Submit serializer. It writes Version 2.0.0, the base arguments, the user,
                // location, time window, details taken from the bean, fixed placeholders and the
                // parking space id.
                mSerializer = new JsonSerializer<UploadRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(UploadRegisterRecordArg arg, Type type, JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();

                        // 【接口升级】2.0.0存在该参数
                        jsonObject.addProperty("Version", "2.0.0");

                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());

                        // Location values are sent as set. Unlike the multi-list request there is
                        // no "N/A" substitution here, so a null building is written as JSON null.
                        jsonObject.addProperty("Building", arg.getBuilding());
                        jsonObject.addProperty("FLOOR", arg.getFloor());
                        jsonObject.addProperty("Unit", arg.getUnit());

                        // Joda DateTime.toString gives ISO 8601 text with milliseconds and the
                        // zone offset. Both bounds share the date of getVisitorDate.
                        jsonObject.addProperty("StartTime", arg.getStartDateTime().toString());
                        jsonObject.addProperty("EndTime", arg.getEndDateTime().toString());

                        // The visitor list string comes straight from the bean. Any escaping of
                        // its separators is left to the bean.
                        jsonObject.addProperty("VisitorItemStr", arg.mRegisterRecordArg.getVisitorItemStr());
                        jsonObject.addProperty("Purpose", arg.mRegisterRecordArg.getPurpose());

                        jsonObject.addProperty("AccessReasonId", arg.mRegisterRecordArg.getAccessReasonId());
                        jsonObject.addProperty("Destination", arg.mRegisterRecordArg.getDestination());
                        jsonObject.addProperty("Visitors", arg.mRegisterRecordArg.getVisitorsNum());
                        jsonObject.addProperty("VRPassType", arg.mRegisterRecordArg.getVRPassType());
                        // Fixed values for fields the submit call also accepts. Interviewed,
                        // CarryingArticles, Avatar and AuthenticationType are "N/A", and Gender is
                        // the string "1".
                        jsonObject.addProperty("Interviewed", "N/A");
                        jsonObject.addProperty("CarryingArticles", "N/A");
                        jsonObject.addProperty("Avatar", "N/A");
                        jsonObject.addProperty("Gender", "1");
                        jsonObject.addProperty("AuthenticationType", "N/A");

                        // Sent through the getter without a null check, so a null set by
                        // setCarParkingSpaceInfoId is written as JSON null here.
                        jsonObject.addProperty("CarParkingSpaceInfoId", arg.getCarParkingSpaceInfoId());
                        return jsonObject;
                    }
                };
            } else {
                typeClass = UploadRegisterRecordArg.class;
                // Visit operation serializer. It writes Version 2.0.0, the base arguments, the
                // user and the operation fields taken from the argument and its visitor item.
                mSerializer = new JsonSerializer<UploadRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(UploadRegisterRecordArg arg, Type type, JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();

                        // 【接口升级】2.0.0存在该参数
                        jsonObject.addProperty("Version", "2.0.0");

                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());

                        jsonObject.addProperty("UserId", arg.mUser.getUserId());

                        // The record key. It is "N/A" unless setKeyId changed it.
                        jsonObject.addProperty("KeyId", arg.KeyId);

                        jsonObject.addProperty("DataStatus", arg.mDataStatus);

                        // ErrorFlag is derived, not stored. Example: DataStatus 4 sends ErrorFlag
                        // 1, while DataStatus 2 or 3 sends 0.
                        jsonObject.addProperty("ErrorFlag", arg.mDataStatus == 4 ? 1 : 0);

                        // The item key and remark come from the visitor item, which must have been
                        // set.
                        jsonObject.addProperty("VisitorItemKeyId", arg.visitorItem.getVisitorItemKeyId());
                        jsonObject.addProperty("Remark", arg.visitorItem.getRemark());

                        // DoType is read from the IDType field, so setIDType controls it. The
                        // default of 1 sends DoType 1.
                        jsonObject.addProperty("DoType", arg.IDType);
                        jsonObject.addProperty("IDNumber", arg.IDNumber);
                        // A null parking id is sent as "0", so the key always holds a string.
                        jsonObject.addProperty("CarParkingSpaceInfoId", arg.CarParkingSpaceInfoId == null ? "0" : arg.CarParkingSpaceInfoId);

                        jsonObject.addProperty("VisitorPassStatus", arg.VisitorPassStatus);

                        return jsonObject;
                    }
                };
            }


            // typeClass is the same class in both branches, so only the serializer that was picked
            // changes the output.
            String jsonStr = new GsonBuilder().registerTypeAdapter(typeClass, mSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getTypeTag() {
            // The submit response text also lists QRCodeStr and KeyId. The operation text lists
            // only the result type and message.
            if (mArg.isCreatorInterface()) {
                return "3、返回值：\n" +
                        "{\n" +
                        "\"StateList\": [\n" +
                        "{\n" +
                        "\"StateCode\": 1001,\n" +
                        "\"StateMsg\": \"成功\"\n" +
                        "}\n" +
                        "],\n" +
                        "\"ResultData\": {\n" +
                        "\"ResultType\": 1,int 0. 失敗，1.成功\n" +
                        "\"ResultMessage\": \"Success\"\n" +
                        "\t\"QRCodeStr\": \"\" string 二维码信息\n" +
                        "\t\"KeyId\": \"\" string  申请记录标识符\n" +
                        "}\n" +
                        "}";
            } else {
                return "3、返回值：\n" +
                        "{\n" +
                        "\"StateList\": [\n" +
                        "{\n" +
                        "\"StateCode\": 1001,\n" +
                        "\"StateMsg\": \"成功\"\n" +
                        "}\n" +
                        "],\n" +
                        "\"ResultData\": {\n" +
                        "\"ResultType\": 1,int 0. 失敗，1.成功\n" +
                        "\"ResultMessage\": \"Success\"\n" +
                        "}\n" +
                        "}";
            }
        }
    }

    /**
     * 更新访客信息 [业主端、职员端]
     */
    public static class EditRegisterRecordArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Must be set before getVisitorItemStr runs, because every field of the string is read
         * from it.
         */
        private RegisterRecordBean.VisitorItem mVisitorItem;
        /**
         * Record key sent as KeyId. It stays null unless setKeyId runs, and serializeNulls then
         * writes it as null.
         */
        private String KeyId;

        public String getVisitorItemStr() {
            String VisitorName = getDealString(mVisitorItem.getUserName());
            // The id type is an int and does not pass through getDealString.
            int IDType = mVisitorItem.getIDType();
            String IDNumber = getDealString(mVisitorItem.getIDNumber());
            String TelPhone = getDealString(mVisitorItem.getTelPhone());
            String ColleagueNum = getDealString(mVisitorItem.getColleagueNum());
            String LicensePlate = getDealString(mVisitorItem.getLicensePlate());

            // The item's own key doubles as VisitorItemKeyId. A null key becomes an empty string.
            String KeyId = getDealString(mVisitorItem.getVisitorItemKeyId());
            String VisitorItemKeyId = KeyId;
            // This builder always sends the EDIT operation, with ErrorFlag 0 and an empty remark.
            String Operation = "EDIT";
            String Remark = "";
            int ErrorFlag = 0;

            // The server reads the fields by position. Inserting or reordering an append shifts
            // every later field.
            StringBuilder stringBuffer = new StringBuilder()
                    .append(VisitorName)
                    .append("@@")
                    .append(IDType)
                    .append("@@")
                    .append(IDNumber)
                    .append("@@")
                    .append(TelPhone)
                    .append("@@")
                    .append(VisitorItemKeyId)
                    .append("@@")
                    .append(Operation)
                    .append("@@")
                    .append(ErrorFlag)
                    .append("@@")
                    .append(Remark);
            // When the module shows an arrival place, that value is appended next, before the
            // colleague count and the plate. Unlike the other fields, it is appended without
            // stripping "@".
            if (RegisterRecordModule.getInstance().isShowArrivalPlace()) {
                stringBuffer.append("@@").append(mVisitorItem.getArrivalPlace());
            }
            // With the colleague count field enabled, an empty or null count is sent as "0".
            // Without the setting nothing is appended.
            if (VisitorRegisterModule.Settings.Common.getShowField_ColleagueNum()) {
                String ColleagueNumStr = TextUtils.isEmpty(ColleagueNum) ? "0" : ColleagueNum;
                stringBuffer.append("@@").append(ColleagueNumStr);
            }
            // With the plate field enabled, an empty or null plate is sent as "N/A". Example: an
            // item without a plate appends "@@N/A".
            if (VisitorRegisterModule.Settings.Common.getShowField_LicensePlate()) {
                String LicensePlateStr = TextUtils.isEmpty(LicensePlate) ? "N/A" : LicensePlate;
                stringBuffer.append("@@").append(LicensePlateStr);
            }
            return stringBuffer.toString();
        }

        /**
         * Returns "" for null and removes every "@" otherwise. A value therefore cannot contain
         * the "@@" separator. Example: "a@b" becomes "ab".
         */
        public String getDealString(String str){
            if(str == null){
                return "";
            }
            return str.replace("@","");
        }

        public void setVisitorItem(RegisterRecordBean.VisitorItem visitorItem) {
            mVisitorItem = visitorItem;
        }

        public void setKeyId(String keyId) {
            KeyId = keyId;
        }

        /**
         * Required before serialization, because the edit serializer reads the token and id from
         * this user.
         */
        public void setUser(UserInterface user) {
            this.mUser = user;
        }

        private UserInterface mUser;
    }

    /**
     * Sends Version 1.0.0. The payload is the same on both sides.
     */
    public static class EditRegisterRecord implements HttpRequestableV2 {
        /**
         * Holds the item and record key that the serializer reads through getVisitorItemStr and
         * KeyId.
         */
        private EditRegisterRecordArg mArg;

        public EditRegisterRecord(EditRegisterRecordArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            // Server method for updating visitor items. The name does not follow the class name.
            return "Update_VisitorItem";
        }

        @Override
        public String getMethodDescription() {
            // Static description text for the update call. It is not used to build the payload.
            return "二.string Update_VisitorItem(string JsonData)\n" +
                    "作用：更新访客信息 [业主端、职员端]\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n\n" +
                    "KeyId:string 访客登记申请记录标识符\n" +
                    "VisitorItemStr：string 访客信息标识符，\n" +
                    "格式：访客姓名@@证件类型@@证明号码@@联络电话@@VisitorItemKeyId@@Operation@@ErrorFlag@@Remark|访客姓名@@证件类型@@证明号码@@联络电话@@VisitorItemKeyId@@Operation@@ErrorFlag@@Remark\n\n" +
                    "其中\n" +
                    "证件类型传递：1.身份证，2.港澳通行证或其他，3.車牌號碼\n" +
                    "VisitorItemKeyId为当前用户信息标识符【若为新增，此默认传递\"N/A\"，其他必须传递真实信息】\n" +
                    "Operation 传递：\"ADD\"，\"EDIT\"，\"DEL\"，【必填】\n" +
                    "ErrorFlag  int  0.无标记，1.表示信息有误，线下处理【默认传递0】\n" +
                    " [限定一次性选择最大用户数为20]\n\n" +
                    "}\n\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The block below only scopes the assignment. There is a single serializer, with no
            // side check.
            Class typeClass;
            JsonSerializer mSerializer;
            {
                typeClass = EditRegisterRecordArg.class;
                mSerializer = new JsonSerializer<EditRegisterRecordArg>() {
                    @Override
                    public JsonElement serialize(EditRegisterRecordArg arg, Type type, JsonSerializationContext ctx) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");

                        setBaseArguments(jsonObject);

                        // The user's credentials are required. A null user fails here.
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());

                        // Both sides send KeyId and VisitorItemStr.
                        jsonObject.addProperty("KeyId", arg.KeyId);
                        // The item string is computed during serialization, so the module settings
                        // that add optional fields are read at that moment.
                        jsonObject.addProperty("VisitorItemStr", arg.getVisitorItemStr());


                        return jsonObject;
                    }
                };
            }


            // Binds the edit argument class to the single serializer, with the same null and
            // escaping handling as the other requests.
            String jsonStr = new GsonBuilder().registerTypeAdapter(typeClass, mSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "{\n" +
                    "\"StateList\": [\n" +
                    "{\n" +
                    "\"StateCode\": 1001,\n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "}\n" +
                    "],\n" +
                    "\"ResultData\": {\n" +
                    "\"ResultType\": 1,int 0. 失敗，1.成功\n" +
                    "\"ResultMessage\": \"Success\"\n" +
                    "}\n" +
                    "}";
        }
    }

    /**
     * 取消已提交的访客申请【业主、职员】
     */
    public static class CancelVisitorRegisterArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Read by both cancel serializers. It must be set through setUser before the request
         * builds its arguments.
         */
        private UserInterface mUser;
        private String KeyId;

        /**
         * The key given here is sent as KeyId unless setKeyId later replaces it.
         */
        public CancelVisitorRegisterArg(String keyId) {
            KeyId = keyId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public void setKeyId(String keyId) {
            KeyId = keyId;
        }
    }

    /**
     * Cancels a submitted registration. Both side payloads name the record to cancel.
     */
    public static class CancelVisitorRegister implements HttpRequestableV2 {
        /**
         * Supplies the user and the key for the payload.
         */
        private CancelVisitorRegisterArg mArg;

        public CancelVisitorRegister(CancelVisitorRegisterArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both sides add KeyId to the payload.
            JsonSerializer<CancelVisitorRegisterArg> mSerializer = isOwnerSide() ? new JsonSerializer<CancelVisitorRegisterArg>() {
                @Override
                public JsonElement serialize(CancelVisitorRegisterArg arg, Type type, JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);

                    // Fails with NullPointerException if setUser was not called on the argument.
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("KeyId", arg.KeyId);

                    return jsonObject;
                }
            } : new JsonSerializer<CancelVisitorRegisterArg>() {
                @Override
                public JsonElement serialize(CancelVisitorRegisterArg arg, Type type, JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("KeyId", arg.KeyId);

                    return jsonObject;
                }
            };

            // The cancel argument class is bound to the side-specific serializer before
            // serializing.
            String jsonStr = new GsonBuilder().registerTypeAdapter(CancelVisitorRegisterArg.class, mSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodDescription() {
            return "五.string CancelVisitorRegister(string JsonData)\n" +
                    "作用：取消已提交的访客申请【业主、职员】\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n\n" +
                    "KeyId：string  申请记录标识符\n" +
                    "}\n\n";
        }

        @Override
        public String getMethodName() {
            // The server method name matches the class name.
            return "CancelVisitorRegister";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "{\n" +
                    "\"StateList\": [\n" +
                    "{\n" +
                    "\"StateCode\": 1001,\n" +
                    "\"StateMsg\": \"成功\"\n" +
                    "}\n" +
                    "],\n" +
                    "\"ResultData\": {\n" +
                    "\"ResultType\": 1,int 0. 失敗，1.成功\n" +
                    "\"ResultMessage\": \"Success\"\n" +
                    "}\n" +
                    "}\n";
        }
    }

    /**
     * 删除访客登记记录【仅限于业主端】
     */
    public static class DeleteRegisterRecordArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        /**
         * Public fields, so code outside this class can set them directly as well as through the
         * setters. Both are read by the delete serializers.
         */
        public String KeyId;
        public UserInterface mUser;

        public void setKeyId(String keyId) {
            KeyId = keyId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Request that deletes one record, identified by KeyId, with the user's credentials.
     */
    public static class DeleteRegisterRecord implements HttpRequestableV2 {
        private String UserToken;
        private String userId;
        private DeleteRegisterRecordArg mArg;
        private int Language;

        public DeleteRegisterRecord(int language, DeleteRegisterRecordArg arg) {
            mArg = arg;
            Language = language;
        }

        /**
         * Resolves the locale with the same mapping the static helper uses, then passes the result
         * to the constructor.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteRegisterRecordArg arg) {
            int language = getLanguageId(locale);
            return new DeleteRegisterRecord(language, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Chooses the serializer by side. Both branches write Version 1.0.0, the base
            // arguments, UserToken, UserId and KeyId.
            JsonSerializer<DeleteRegisterRecordArg> mSerializer = isOwnerSide() ? new JsonSerializer<DeleteRegisterRecordArg>() {
                @Override
                public JsonElement serialize(DeleteRegisterRecordArg arg, Type type, JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);

                    // A null mUser on the argument throws here while the arguments are built.
                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("KeyId", arg.KeyId);

                    return jsonObject;
                }
            } : new JsonSerializer<DeleteRegisterRecordArg>() {
                @Override
                public JsonElement serialize(DeleteRegisterRecordArg arg, Type type, JsonSerializationContext ctx) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version", "1.0.0");

                    setBaseArguments(jsonObject);

                    jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId", arg.mUser.getUserId());
                    jsonObject.addProperty("KeyId", arg.KeyId);

                    return jsonObject;
                }
            };

            // Binds the delete argument class to the chosen serializer and wraps the JSON in the
            // JsonData argument.
            String jsonStr = new GsonBuilder().registerTypeAdapter(DeleteRegisterRecordArg.class, mSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }

        @Override
        public String getMethodDescription() {
            return "十一、string DelRegisterRecord(string JsonData)\n" +
                    "作用：删除访客登记记录【仅限于业主端】\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n\n" +
                    "KeyId：GUID 标识符\n" +
                    "\n" +
                    "}";
        }

        @Override
        public String getMethodName() {
            // The server method name is shorter than the class name.
            return "DelRegisterRecord";
        }

        @Override
        public String getTypeTag() {
            // Plain text naming the status codes for success and failure.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码   1001 成功，2008 失败\n" +
                    "StateMsg：string 状态信息";
        }
    }

    /**
     * Argument for fetching a record for editing. It carries only flags and no record key.
     */
    public static class GetRegisterRecordDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        /**
         * The only input: whether the record being edited exists only locally as a new addition.
         */
        public GetRegisterRecordDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Returns false on every call, overwriting the field first, so earlier assignments never
         * affect the result.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

}
