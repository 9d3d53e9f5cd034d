/*
 * Builds the request objects for the prehandover matter server calls: tag and place lookups,
 * matter lists and details, remark lists, image upload, text submission and matter submission.
 * Each nested class supplies a server method name and an array of RequestArg values, and most pack
 * every parameter into one JSON string under the key JsonData. The static helpers fill that JSON
 * with the fields all calls share. They read the HandoverV2Module singleton and the app language
 * when the arguments are built, not when the request object is created. The module's server
 * option, estate and context must therefore be set before any getHttpRequestArgs call.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.fun.handoverv2.HandoverV2Module;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Holds only static helpers and nested request classes, and keeps no instance state of its own.
 * Each request object carries its own parameters plus whatever module-wide values the helpers read
 * when its arguments are built.
 */
public class PrehandoverServerInterface {


    /**
     * Read anew on every call rather than cached, so a server option replaced on the module is
     * used by the next request built.
     */
    private static String getMasterSecret() {
        return HandoverV2Module.getInstance().getServerOption().getMasterSecret();
    }

    /**
     * Uses the app's current language mode, so a request built after the user switches language
     * already carries the new id.
     */
    private static Integer getLanguageId() {
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    private static Integer getLanguageId(Locale languageMode) {
        // SysRes maps the locale to one of the numeric ids 3, 2 or 1. Every JsonData payload takes
        // its Language from here, while SubmitTextMatter instead sends a language value given by
        // its caller.
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /**
     * @return 設備信息
     */
    private static String getDeviceInfoStr() {
        // The device description comes from SysRes using the module's context, so it depends on
        // that context having been set on HandoverV2Module.
        return SysRes.getDeviceInfo(HandoverV2Module.getInstance().getContext());
    }

    /**
     * 獲取當前的物業Id
     */
    private static String getAppEstateId() {
        // getAppEstateId is called straight on the result of getEstate, so a module with no estate
        // set makes every JsonData request throw NullPointerException while its arguments are
        // being built.
        return HandoverV2Module.getInstance().getEstate().getAppEstateId();
    }

    /**
     * 设置基本参数
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        // These five keys go into every JsonData payload in this file, and callers add Version,
        // UserToken, UserId and call-specific keys around them. ClientType here is always the
        // number 2. A null string passed to addProperty is stored as JsonNull, and because every
        // Gson below uses serializeNulls, such keys are written as null rather than dropped.
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }
    /**
     * 是否是業主端
     */
    private static boolean isOwnerSide() {
        // Decides between owner and staff variants at request time. SubmitMatterByStaff picks its
        // serializer from this value, and GetMatterDetail picks its server method name from it.
        return HandoverV2Module.getInstance().isOwnerSide();
    }

    /**
     * Argument for SubmitMatterByStaff. A custom serializer is registered for this exact class, so
     * only the fields that serializer reads reach the server. setUser must be called before
     * getHttpRequestArgs, because both serializers call methods on mUser and would throw
     * NullPointerException otherwise.
     */
    public static class SubmitMatterByStaffArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String MalfunctionClassId;
        private UserInterface mUser;

        public SubmitMatterByStaffArg(String malfunctionClassId) {
            this.MalfunctionClassId = malfunctionClassId;
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

        public static class RequestMatter {
            private String IssueMalfunctionClassIdList;
            private String MalfunctionClassId;
            private String Type;
        }
    }

    /**
     * 職員端保存事項
     */
    public static class SubmitMatterByStaff implements HttpRequestableV2 {
        /**
         * Kept by reference, so changes made to the argument after construction, such as a later
         * setUser, are seen when the arguments are built.
         */
        private SubmitMatterByStaffArg mArg;

        public SubmitMatterByStaff(SubmitMatterByStaffArg arg) {
            this.mArg = arg;
        }

        /**
         * Picks the serializer on every call from isOwnerSide. Both variants send Version 1.0.0,
         * the five base keys, UserToken and UserId, which makes 8 keys on the owner side. The
         * staff variant adds MalfunctionClassId and a RequestMatterList array with nothing added
         * to it, making 10 keys.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // 業主端只提交基本參數，職員端另帶位置ID及事項列表
            JsonSerializer<SubmitMatterByStaffArg> jsonSerializer = isOwnerSide() ? new JsonSerializer<SubmitMatterByStaffArg>() {
                @Override
                public JsonElement serialize(SubmitMatterByStaffArg src, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                    return jsonObject;
                }
            } : new JsonSerializer<SubmitMatterByStaffArg>() {
                @Override
                public JsonElement serialize(SubmitMatterByStaffArg src, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                    jsonObject.addProperty("MalfunctionClassId", src.MalfunctionClassId);
                    jsonObject.add("RequestMatterList", new JsonArray());
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(SubmitMatterByStaffArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonDataStr = gson.toJson(mArg);
            // The whole payload travels as one string under the single key JsonData.
            return new RequestArg[] { new RequestArg("JsonData", jsonDataStr) };
        }

        @Override
        public String getMethodName() {
            return "SubmitMatterByStaff";
        }

        /**
         * Descriptive text only. getHttpRequestArgs never reads it, so editing it changes no
         * payload.
         */
        @Override
        public String getMethodDescription() {
            return " 1、作用：职员端保存事項\n" + "\n" + "     2、参数：\n" + "     MalfunctionClassId：long 位置ID \n" + "     RequestMatterList\n" + "     {\n" + "     WorkTrayMalfunctionClassId：long 事项类别ID \n" + "     IssueMalfunctionClassIdList：string 每一个以英文逗号隔开 （即对应Issue数据）\n" + "     Type：long 1.圖文 2.文字\n" + "     ImageUrl：string 圖片路徑\n" + "     ContentStr：string 文字\n" + "     NoOfDefects:int 缺陷数量\n" + "     SubjectMalfunctionClassId：long Subject数据对应的ID\n" + "     }\n" + "     }";
        }

        /**
         * Text describing the result fields, and it plays no part in building the request.
         */
        @Override
        public String getTypeTag() {
            return "  ResultType：long  0.失敗 1.成功 2.保存失敗，已上傳事項未被處理\n" + "     MalfunctionId：long 所屬執修單ID\n" + "\n";
        }
    }

    /**
     * 獲取事項分類、位置、Type
     */
    public static class GetPrehandoverTagList implements HttpRequestableV2 {
        /**
         * HouseFloorInfoId stays 0 unless setHouseFloorInfoId is called before getHttpRequestArgs,
         * and in that case 0 is what gets sent. The ClientType field is set to 2, but the
         * payload's ClientType comes from setBaseArguments.
         */
        long HouseFloorInfoId;
        String userId;
        String UserToken;
        long ClientType;
        private int mType;

        public void setHouseFloorInfoId(long houseFloorInfoId) {
            this.HouseFloorInfoId = houseFloorInfoId;
        }

        /**
         * type becomes the payload's Type value, and the returned description lists 1 to 4 as its
         * meanings.
         */
        public GetPrehandoverTagList(String userId, String UserToken, int type) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.ClientType = 2;
            this.mType = type;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Registers the serializer for String and then serializes the token itself. Gson hands
            // the token to the serializer as src, and the serializer ignores the token's own JSON
            // form and builds the whole request object from the outer instance's fields. It uses
            // addProperty rather than context.serialize, so it runs only once, for the top-level
            // token. A null UserToken makes toJson return the text null without calling it.
            Type type = new TypeToken<String>() {
            }.getType();
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src);
                    jsonObject.addProperty("UserId", userId);
                    // HouseFloorInfoId goes out as a JSON number, whereas GetMatterPlaceList sends
                    // its value as a JSON string.
                    jsonObject.addProperty("Type", mType);
                    jsonObject.addProperty("HouseFloorInfoId", HouseFloorInfoId);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(type, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonDataStr = gson.toJson(UserToken);
            return new RequestArg[] { new RequestArg("JsonData", jsonDataStr) };
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：獲取事項分類、位置、Type\n" + "     * 2、参数：\n" + "     * Type：long 1.修繕類別 2.事項位置 3.Type 4.LongItem";
        }

        /**
         * This server method is the same one GetMatterPlaceList calls; the two differ only in the
         * Type and location keys they put in the payload.
         */
        @Override
        public String getMethodName() {
            return "GetMalfunctionClass";
        }

        @Override
        public String getTypeTag() {
            // No type tag is supplied for this request.
            return null;
        }
    }

    /**
     * 上傳圖片
     */
    public static class UploadMatterImage extends MultiImageInterfaces.UploadImageRequestable {
        /**
         * The file name and bytes are kept by the superclass and read back through its getters
         * when the arguments are built.
         */
        String userId;
        String UserToken;
        long ClientType;

        public UploadMatterImage(String userId, String UserToken, String imageFileName, byte[] imageFileBytes) {
            super(imageFileName, imageFileBytes);
            this.userId = userId;
            this.UserToken = UserToken;
            this.ClientType = 2;

        }

        @Override
        public String getMethodName() {
            return "UserUploadFile";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Uses the same token-as-root serialization as GetPrehandoverTagList. Type is fixed at
            // 2, and CurrentFileName is the file name given to the constructor.
            Type type = new TypeToken<String>() {
            }.getType();
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src);
                    jsonObject.addProperty("UserId", userId);
                    jsonObject.addProperty("Type", 2);
                    jsonObject.addProperty("CurrentFileName", getImageFileName());
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(type, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            // 將Token放入其中
            String jsonDataStr = gson.toJson(UserToken);
            // Returns two arguments: JsonData with the metadata and currentFileBytes with the raw
            // bytes. The file body therefore travels apart from the JSON string, not inside it.
            return new RequestArg[] { new RequestArg("JsonData", jsonDataStr), new RequestArg("currentFileBytes", this.getImageFileBytes()) };
        }

    }

    /**
     * 提交文字事項
     */
    public static class SubmitTextMatter implements HttpRequestable {
        /**
         * Unlike the other requests, sends each value as its own named argument. There is no
         * JsonData wrapper and none of the base keys from setBaseArguments.
         */
        String userId;
        String UserToken;
        String JsonStr;
        long ClientType;
        long Language;

        /**
         * JsonStr is passed on unchanged as JsonTextAndImageStr, so the caller is responsible for
         * its content and format.
         */
        public SubmitTextMatter(String userId, String UserToken, long Language, String JsonStr) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.JsonStr = JsonStr;
            this.ClientType = 2;
            this.Language = Language;
        }

        @Override
        public String getMethodName() {
            return "SubmitTextMatter";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // ClientType is always 2, and Language is whatever the caller passed. getLanguageId is
            // not consulted here.
            return new RequestArg[] { new RequestArg("userId", userId), new RequestArg("UserToken", UserToken), new RequestArg("JsonTextAndImageStr", JsonStr), new RequestArg("ClientType", ClientType), new RequestArg("Language", Language) };
        }

    }

    /**
     * Fetches remarks for one malfunction point. Uses the token-as-root JsonData pattern with the
     * point ID as the only call-specific key.
     */
    public static class GetMalfunctionMatterRemarkList implements HttpRequestable {
        String userId;
        String UserToken;
        long ClientType;
        private String mMalfunctionPointId;

        public GetMalfunctionMatterRemarkList(String userId, String UserToken, String malfunctionPointId) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.ClientType = 2;
            this.mMalfunctionPointId = malfunctionPointId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            Type type = new TypeToken<String>() {
            }.getType();
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {

                @Override
                public JsonElement serialize(String src, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src);
                    jsonObject.addProperty("UserId", userId);
                    // A null malfunctionPointId is still written, as "MalfunctionPointId": null,
                    // because of serializeNulls.
                    jsonObject.addProperty("MalfunctionPointId", mMalfunctionPointId);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(type, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonDataStr = gson.toJson(UserToken);
            return new RequestArg[] { new RequestArg("JsonData", jsonDataStr) };
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionPointRemarkList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Requests matter details under GetMalfunctionMatterDetails with Version 1.0.0. The Language
     * key in its payload comes from setBaseArguments, not from the Language given to the
     * constructor.
     */
    public static class GetMatterList implements HttpRequestable {
        String userId;
        String UserToken;
        private String MalfunctionId;
        private String MalfunctionClassId;
        long ClientType;
        long Language;

        public GetMatterList(String userId, String UserToken, long Language, String MalfunctionId, String MalfunctionClassId) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.MalfunctionId = MalfunctionId;
            this.MalfunctionClassId = MalfunctionClassId;
            this.ClientType = 2;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            Type type = new TypeToken<String>() {
            }.getType();
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src);
                    jsonObject.addProperty("UserId", userId);
                    // Both IDs are sent as JSON strings exactly as given, and a null ID is written
                    // as null.
                    jsonObject.addProperty("MalfunctionId", MalfunctionId);
                    jsonObject.addProperty("MalfunctionClassId", MalfunctionClassId);
                    return jsonObject;
                }
            };

            Gson gson = new GsonBuilder().registerTypeAdapter(type, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonDataStr = gson.toJson(UserToken);
            return new RequestArg[] { new RequestArg("JsonData", jsonDataStr) };
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionMatterDetails";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Same payload keys as GetMatterList but with Version 2.0.0, and the server method depends on
     * the side. As in GetMatterList, the constructor's Language does not reach the payload.
     */
    public static class GetMatterDetail implements HttpRequestable {
        String userId;
        String UserToken;
        private String MalfunctionId;
        private String MalfunctionClassId;
        long ClientType;
        long Language;

        public GetMatterDetail(String userId, String UserToken, long Language, String MalfunctionId, String MalfunctionClassId) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.MalfunctionId = MalfunctionId;
            this.MalfunctionClassId = MalfunctionClassId;
            this.ClientType = 2;
            this.Language = Language;
        }

        @Override
        public String getMethodName() {
            // Evaluated on each call. The owner side calls GetMalfunctionMatterDetails, the same
            // name GetMatterList uses, while the staff side calls
            // StaffGetMalfunctionMatterDetailsV2.
            return isOwnerSide() ? "GetMalfunctionMatterDetails" : "StaffGetMalfunctionMatterDetailsV2";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            Type type = new TypeToken<String>() {
            }.getType();
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    // Version 2.0.0 is sent on both owner and staff sides; only the method name
                    // differs between them.
                    jsonObject.addProperty("Version", "2.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src);
                    jsonObject.addProperty("UserId", userId);
                    jsonObject.addProperty("MalfunctionId", MalfunctionId);
                    jsonObject.addProperty("MalfunctionClassId", MalfunctionClassId);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(type, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonDataStr = gson.toJson(UserToken);
            return new RequestArg[] { new RequestArg("JsonData", jsonDataStr) };
        }
    }

    /**
     * Lists places inside one house floor type by calling GetMalfunctionClass. The Type value is
     * fixed rather than chosen by the caller as in GetPrehandoverTagList.
     */
    public static class GetMatterPlaceList implements HttpRequestableV2 {

        String userId;
        String UserToken;
        long ClientType;
        long Language;
        String HouseFloorInfoId;

        public GetMatterPlaceList(String userId, String UserToken, long Language, String HouseFloorInfoId) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.ClientType = 2;
            this.Language = Language;
            this.HouseFloorInfoId = HouseFloorInfoId;
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionClass";
        }

        /**
         * Descriptive text only; it is not used when building the payload.
         */
        @Override
        public String getMethodDescription() {
            return "二十、string GetMalfunctionClass(string JsonData)\n" + "\n" + "1、作用：獲取事項分類、位置、Type\n" + "\n" + "2、参数：\n" + "JsonData{\n" + "Type：long  2,事項位置|3,Type|4,Long Lead Item|5,Issue|9,Work Trade（Handover）\n" + "HouseFloorInfoId：long 所屬戶型，當Type=2必須\n" + "LocationMalfunctionClassId：long 所屬位置，當Type=9必須\n" + "\n" + "}\n";
        }

        /**
         * Text describing the result fields; it does not affect the request.
         */
        @Override
        public String getTypeTag() {
            return "MalfunctionClassId：long 對應ID\n" + "Name：string 名稱\n" +

                    "\n" + "SubjectClass 当Type=9时存在\n" + "{\n" + "SubjectMalfunctionClassId：long 對應ID\n" + "Name：string 名稱\n" +

                    "IssueClass 当Type=9时存在\n" + "{\n" + "IssueMalfunctionClassId：long 對應ID\n" + "Name：string 名稱\n" + "}\n" + "}\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            Type type = new TypeToken<String>() {
            }.getType();
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String src, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src);
                    jsonObject.addProperty("UserId", userId);
                    // Type is always 2 and LocationMalfunctionClassId is always 0.
                    // HouseFloorInfoId is the constructor's string, so it goes out as a JSON
                    // string, or as null if none was given.
                    jsonObject.addProperty("Type", 2);
                    jsonObject.addProperty("HouseFloorInfoId", HouseFloorInfoId);
                    jsonObject.addProperty("LocationMalfunctionClassId", 0);
                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(type, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonDataStr = gson.toJson(UserToken);
            return new RequestArg[] { new RequestArg("JsonData", jsonDataStr) };
        }

    }

    /**
     * Submits one matter with its images, point data, classes and location. Every value comes from
     * the SubmitMatterArg getters when getHttpRequestArgs runs.
     */
    public static class SubmitMatter implements HttpRequestableV2 {
        private final SubmitMatterArg mArg;

        public SubmitMatter(SubmitMatterArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // getRequestMatterList and getLocationObj must not return null, since the loop and the
            // Building, Floor and Unit lines use their results directly. Each item adds only its
            // ImageUrl: two items give [{"ImageUrl":a},{"ImageUrl":b}], and an empty list gives
            // [].
            JsonSerializer<SubmitMatterArg> jsonSerializer = new JsonSerializer<SubmitMatterArg>() {
                @Override
                public JsonElement serialize(SubmitMatterArg src, Type type, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "2.0.0");
                    setBaseArguments(jsonObject);
                    jsonObject.addProperty("UserToken", src.getUserToken());
                    jsonObject.addProperty("UserId", src.getUserId());
                    jsonObject.addProperty("MalfunctionId", src.getMalfunctionId());
                    JsonArray requestMatterArray = new JsonArray();
                    for (PrehandoverItemBean requestMatterEntity : src.getRequestMatterList()) {
                        JsonObject requestMatterJsonObj = new JsonObject();
                        requestMatterJsonObj.addProperty("ImageUrl", requestMatterEntity.getImageUrl());
                        requestMatterArray.add(requestMatterJsonObj);
                    }
                    jsonObject.add("RequestMatterImage", requestMatterArray);
                    jsonObject.addProperty("MalfunctionClassId", src.getMalfunctionClassId());
                    jsonObject.addProperty("PointLocation", src.getPointLocation());
                    jsonObject.addProperty("PointName", src.getPointName());
                    // PointImage takes the server-side image path from getServerPointImagePathStr,
                    // not a local file path.
                    jsonObject.addProperty("PointImage", src.getServerPointImagePathStr());
                    jsonObject.addProperty("WorkTrayMalfunctionClassId", src.getWorkTrayMalfunctionClassId());
                    // The key TypeMalfunctionClassId takes its value from
                    // getSubjectMalfunctionClassId.
                    jsonObject.addProperty("TypeMalfunctionClassId", src.getSubjectMalfunctionClassId());
                    jsonObject.addProperty("IssueMalfunctionClassIdList", src.getIssueMalfunctionClassIdList());
                    // Type is always 1 here, whatever ContentStr holds.
                    jsonObject.addProperty("Type", 1);
                    jsonObject.addProperty("ContentStr", src.getContentStr());
                    LocationObjInter locationObjInter = src.getLocationObj();
                    jsonObject.addProperty("Building", locationObjInter.getBuilding());
                    jsonObject.addProperty("Floor", locationObjInter.getFloor());
                    jsonObject.addProperty("Unit", locationObjInter.getUnit());
                    return jsonObject;
                }
            };
            // Registered for the exact argument class, so toJson(mArg) goes straight to the
            // serializer. A null mArg yields the text null, and the serializer is not called.
            Gson gson = new GsonBuilder().registerTypeAdapter(SubmitMatterArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String jsonDataStr = gson.toJson(mArg);
            return new RequestArg[] { new RequestArg("JsonData", jsonDataStr) };
        }

        @Override
        public String getMethodName() {
            return "SubmitMatter";
        }

        /**
         * Descriptive text only; the serializer, not this string, decides which keys are sent.
         */
        @Override
        public String getMethodDescription() {
            return "八、string SubmitMatter(string JsonData)\n" + "\n" + "1、作用：保存事項\n" + "\n" + "2、参数：\n" + "JsonData{\n" + "MasterSecret：\n" + "AppEstateId：\n" + "Version：\n" + "DeviceInfo：\n" + "ClientType：\n" + "Language：\n" + "UserToken：\n" + "UserId：\n" + "MalfunctionClassId：long 位置ID\n" + "RequestMatterImage\n" + "{\n" + "ImageUrl：string 圖片路徑\n" + "}\n" + "MalfunctionId：所屬執修單，首次提交事項為0，後續為返回值\n" + "PointLocation：string 點坐標\n" + "PointName：string 點名稱\n" + "PointImage：string 標點后結構圖\n" + "\n" + "WorkTrayMalfunctionClassId：long 事项类别ID\n" + "TypeMalfunctionClassId：long 事項類型\n" + "IssueMalfunctionClassIdList：string 事項狀況：每一个以英文逗号隔开\n" + "Type：long 1.圖文 2.文字\n" + "ContentStr：string 文字\n" + "\n" + "\n" + "\n" + "\n" + "Building：string 座，職員並且MalfunctionId=0必須\n" + "Floor：string 樓層，職員並且MalfunctionId=0必須\n" + "Unit：string 單位，職員並且MalfunctionId=0必須\n" + "\n" + "}\n";
        }

        /**
         * Text describing the result fields; it plays no part in building the request.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" + "-------------------------------------------------------------------------------------\n" + "ResultType：long  0.失敗 1.成功 2.保存失敗，已上傳事項未被處理\n" + "MalfunctionId：long 所屬執修單ID\n" + "MalfunctionClassId：long 位置ID\n" + "MalfunctionImageId：long 事項ID\n" + "PointLocation：string 點坐標\n" + "PointName：string 點名稱\n" + "PointImage：string 標點后結構圖\n";
        }

    }
}
