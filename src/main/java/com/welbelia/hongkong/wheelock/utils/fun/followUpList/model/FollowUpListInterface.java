/*
 * Builds the payloads for the follow-up list's server calls: each nested class implements
 * HttpRequestable or HttpRequestableV2 and supplies a method name plus an array of RequestArg
 * values. Most classes register a Gson serializer for String and then serialize the user token, so
 * that serializer builds a whole JsonObject that is sent as the single JsonData argument.
 * setBaseArguments adds the common values to every such object, reading them from the FulModule
 * singleton when the arguments are built, so that module must be set up first. Several calls pick
 * the owner or staff endpoint, and its body, from isOwnerSide.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Holds no state of its own; the static helpers call FulModule.getInstance() every time, so a
 * change to the module's side, language or estate shows up in the next request that is built.
 */
public class FollowUpListInterface {

    /**
     * GetMatterDetail and UploadMatterImage query this separately from getMethodName and
     * getHttpRequestArgs, so the module's side must stay the same between those two calls for the
     * method name and body to match.
     */
    private static boolean isOwnerSide() {
        return FulModule.getInstance().isOwnerSide();
    }
    private static String getMasterSecret() {
        return FulModule.getInstance().getServerOption().getMasterSecret();
    }
    /**
     * Reads the module's locale afresh on each call, so switching language affects only requests
     * whose arguments are built afterwards.
     */
    private static Integer getLanguageId() {
        return getLanguageId(FulModule.getInstance().getLanguageMode());
    }
    /**
     * Hands the three ids 3, 2 and 1 to SysRes, which returns the one that fits the given locale;
     * the result is sent as the Language property.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(FulModule.getInstance().getContext());
    }
    private static String getAppEstateId() {
        return FulModule.getInstance().getEstate().getAppEstateId();
    }
    /**
     * Appends the five properties shared by every JSON request, with ClientType always 2.
     * JsonObject keeps insertion order, and callers add Version first, so a body starts like
     * {"Version":"1.0.0","MasterSecret":...,"AppEstateId":...,"DeviceInfo":...,"ClientType":2,"Language":...}
     * before the request's own keys. A null estate or server option in FulModule makes this throw.
     */
    private static void setBaseArguments(JsonObject json) {
        json.addProperty("MasterSecret", getMasterSecret());
        json.addProperty("AppEstateId", getAppEstateId());
        json.addProperty("DeviceInfo", getDeviceInfoStr());
        json.addProperty("ClientType", 2);
        json.addProperty("Language", getLanguageId());
    }

    /**
     * Asks for the matter locations by sending Type 2 to GetMalfunctionClass, which is the same
     * request GetFulTagList builds when it is given Type 2.
     */
    public static class GetMatterPlaceList implements HttpRequestable {
        String userId;
        String UserToken;
        long ClientType;
        long Language;

        public GetMatterPlaceList(String userId, String UserToken, long Language) {
            this.userId = userId;
            this.UserToken = UserToken;
            // Fixed at 2, the same client type that setBaseArguments writes into the body.
            this.ClientType = 2;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Gson passes the serialized user token in as arg, so the token goes under UserToken
            // while every other value comes from the enclosing object's fields or from FulModule.
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String arg, Type type, JsonSerializationContext arg2) {
                    JsonObject jsonobj = new JsonObject();
                    jsonobj.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonobj);
                    jsonobj.addProperty("UserToken", arg);
                    jsonobj.addProperty("UserId", userId);
                    jsonobj.addProperty("Type", 2);
                    return jsonobj;
                }
            };

            // serializeNulls keeps keys whose value is null, such as a null userId, in the output
            // as JSON null instead of dropping them. disableHtmlEscaping writes characters such as
            // < and = literally. If UserToken itself is null, Gson does not call the serializer
            // and JsonData becomes the text null.
            String json = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(UserToken);

            return new RequestArg[] {
                    new RequestArg("JsonData", json)
            };

        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionClass";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Fetches the remarks of one matter; the matter id given to the constructor is sent under the
     * key MalfunctionImageId.
     */
    public static class GetMalfunctionMatterRemarkList implements HttpRequestable {
        String userId;
        String UserToken;
        long ClientType;
        private String mMatterId;

        public GetMalfunctionMatterRemarkList(String userId, String UserToken,String MatterId) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.ClientType = 2;
            this.mMatterId = MatterId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String arg, Type type, JsonSerializationContext arg2) {
                    JsonObject jsonobj = new JsonObject();
                    jsonobj.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonobj);
                    jsonobj.addProperty("UserToken", arg);
                    jsonobj.addProperty("UserId", userId);
                    jsonobj.addProperty("MalfunctionImageId", mMatterId);
                    return jsonobj;
                }
            };
            // Built the same way as in GetMatterPlaceList, so a null matter id appears as
            // "MalfunctionImageId":null.
            String json = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(UserToken);

            return new RequestArg[] {
                    new RequestArg("JsonData", json)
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
     * Fetches one kind of tag list, chosen by Type. Per getMethodDescription, 1 is the repair
     * category, 2 the matter location, 3 Type and 4 LongItem. mType is sent as given, with no
     * range check.
     */
    public static class GetFulTagList implements HttpRequestableV2 {

        String userId;
        String UserToken;
        long ClientType;
        private int mType;

        public GetFulTagList(String userId, String UserToken, int Type) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.ClientType = 2;
            mType = Type;
        }
        /**
         * Returns descriptive text only; the request body is built solely in getHttpRequestArgs.
         */
        @Override
        public String getMethodDescription() {
            return  "1、作用：獲取事項分類、位置、Type\n" +
                    "     * 2、参数：\n" +
                    "     * Type：long 1.修繕類別 2.事項位置 3.Type 4.LongItem";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String arg, Type type, JsonSerializationContext arg2) {
                    JsonObject jsonobj = new JsonObject();
                    jsonobj.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonobj);
                    jsonobj.addProperty("UserToken", arg);
                    jsonobj.addProperty("UserId", userId);
                    // With Type 2 the resulting body ends
                    // ..."UserToken":token,"UserId":id,"Type":2}, matching what GetMatterPlaceList
                    // sends.
                    jsonobj.addProperty("Type", mType);
                    return jsonobj;
                }
            };
            String json = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(UserToken);

            return new RequestArg[] {
                    new RequestArg("JsonData", json)
            };

        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionClass";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Sends the same body as GetMatterDetail, but always to the owner-side
     * GetMalfunctionMatterDetails method, whatever isOwnerSide returns.
     */
    public static class GetMatterList implements HttpRequestable {
        String userId;
        String UserToken;
        long ClientType;
        long Language;

        private String MalfunctionId;

        private String MalfunctionClassId;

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
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String arg, Type type, JsonSerializationContext arg2) {
                    JsonObject jsonobj = new JsonObject();
                    jsonobj.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonobj);
                    jsonobj.addProperty("UserToken", arg);
                    jsonobj.addProperty("UserId", userId);
                    // Both ids are sent as strings; null ids stay in the JSON as null because of
                    // serializeNulls below.
                    jsonobj.addProperty("MalfunctionId", MalfunctionId);
                    jsonobj.addProperty("MalfunctionClassId", MalfunctionClassId);
                    return jsonobj;
                }
            };

            String json = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(UserToken);

            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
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
     * Loads one matter's details from the owner or staff endpoint, which getMethodName chooses
     * when it is called; the body is the same for both sides.
     */
    public static class GetMatterDetail implements HttpRequestable {

        String userId;
        String UserToken;
        long ClientType;
        long Language;

        private String MalfunctionId;

        private String MalfunctionClassId;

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
            return isOwnerSide() ?
                    "GetMalfunctionMatterDetails" : "StaffGetMalfunctionMatterDetails";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String arg, Type type, JsonSerializationContext arg2) {
                    JsonObject jsonobj = new JsonObject();
                    jsonobj.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonobj);
                    jsonobj.addProperty("UserToken", arg);
                    jsonobj.addProperty("UserId", userId);
                    jsonobj.addProperty("MalfunctionId", MalfunctionId);
                    jsonobj.addProperty("MalfunctionClassId", MalfunctionClassId);
                    return jsonobj;
                }
            };

            String json = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(UserToken);

            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Uploads one image file. The base class keeps the file name and bytes. Both branches send the
     * JSON description as JsonData and the raw bytes as a second argument named currentFileBytes.
     */
    public static class UploadMatterImage extends MultiImageInterfaces.UploadImageRequestable
            implements HttpRequestableV2 {

        UserInterface mUser;
        long ClientType;
        /**
         * The file name and bytes go to the superclass and are read back through getImageFileName
         * and getImageFileBytes when the arguments are built.
         */
        public UploadMatterImage(UserInterface user, String currentFileName, byte[] currentFileBytes) {
            super(currentFileName,currentFileBytes);
            mUser = user;
            ClientType = 2;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Owner side: the body carries Type 2, which the method description lists as a repair
            // file upload, and getMethodName sends it to UserUploadFile.
            if(isOwnerSide()) {
                JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                    @Override
                    public JsonElement serialize(String arg, Type type, JsonSerializationContext arg2) {
                        JsonObject jsonobj = new JsonObject();
                        jsonobj.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonobj);
                        jsonobj.addProperty("UserToken", mUser.getUserToken());
                        jsonobj.addProperty("UserId", mUser.getUserId());
                        jsonobj.addProperty("Type", 2);
                        jsonobj.addProperty("CurrentFileName", getImageFileName());
                        return jsonobj;
                    }
                };

                // The serialized value is an empty string and the serializer ignores it; the token
                // and user id come from mUser, which must therefore be non-null.
                String json = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer).serializeNulls()
                        .disableHtmlEscaping().create().toJson("");

                return new RequestArg[]{
                        new RequestArg("JsonData", json),
                        new RequestArg("currentFileBytes", getImageFileBytes())
                };
            }

            // Staff side: there is no Type key. Building, Floor and Unit are sent as the default
            // N/A, and FormType as the string 7, which the description lists as an image upload;
            // the target is StaffUploadFile.
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String arg, Type type, JsonSerializationContext arg2) {
                    JsonObject jsonobj = new JsonObject();
                    jsonobj.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonobj);
                    jsonobj.addProperty("UserToken", mUser.getUserToken());
                    jsonobj.addProperty("UserId", mUser.getUserId());
                    jsonobj.addProperty("CurrentFileName", getImageFileName());
                    jsonobj.addProperty("Building", "N/A");
                    jsonobj.addProperty("Floor", "N/A");
                    jsonobj.addProperty("Unit", "N/A");
                    jsonobj.addProperty("FormType", "7");
                    return jsonobj;
                }
            };

            String json = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson("");

            return new RequestArg[]{
                    new RequestArg("JsonData", json),
                    new RequestArg("currentFileBytes", getImageFileBytes())
            };
        }

        /**
         * Must agree with the branch taken in getHttpRequestArgs, because both read isOwnerSide on
         * their own.
         */
        @Override
        public String getMethodName() {
            return isOwnerSide() ? "UserUploadFile" : "StaffUploadFile";
        }

        @Override
        public String getMethodDescription() {
            return isOwnerSide() ?
                     "\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     Type：long 1.其他文件上傳 2.修繕文件上傳\n" +
                    "     CurrentFileName：string文件名带后缀名，如1.jpg\n" +
                    "     }\n" +
                    "     currentFileBytes：文件流"
                    :
                     "\n     \n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "CurrentFileName：string文件名带后缀名\n" +
                    "Building：string 座，默認N/A\n" +
                    "Floor：string 樓層，默認N/A\n" +
                    "Unit：string 單位，默認N/A\n" +
                    "FormType：long 1.移交表格-住宅單位 2.移交項目核對表 3.單位裝置及設備核對表 4.交樓及物業管理服務問卷調查 5.移交表格-車位 6.住戶證登記表 7.上傳圖片\n" +
                    " }\n" +
                    "currentFileBytes：文件流\n";
        }

        /**
         * Returns a note on the response field FileUrl instead of null, unlike the HttpRequestable
         * classes above.
         */
        @Override
        public String getTypeTag() {
            return "\n" +
                    "     FileUrl：string 文件路徑";
        }
    }

    /**
     * Saves one or more matters in a single call, using body Version 2.0.1 instead of the 1.0.0 of
     * the other requests. Per the description, MalfunctionId is 0 on the first submission and the
     * server's returned id afterwards, and staff must supply Building, Floor and Unit when
     * MalfunctionId is 0.
     */
    public static class SubmitMatter implements HttpRequestableV2 {
        String userId;
        String UserToken;
        String OwnerPhone;
        String MatterPlaceId;
        String TextDetailTitle;
        FulMatter mFulMatter;
        long ClientType;
        long Language;

        private String MalfunctionId;
        private String Building;
        private String Floor;
        private String Unit;

        public SubmitMatter(String userId, String UserToken, long Language, String OwnerPhone, String MatterPlaceId, String TextDetailTitle, FulMatter mFulMatter, String MalfunctionId, String Building, String Floor, String Unit) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.OwnerPhone = OwnerPhone;
            this.MatterPlaceId = MatterPlaceId;
            this.TextDetailTitle = TextDetailTitle;
            this.mFulMatter = mFulMatter;
            this.MalfunctionId = MalfunctionId;
            this.Building = Building;
            this.Floor = Floor;
            this.Unit = Unit;
            this.ClientType = 2;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<String> jsonSerializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String arg, Type type, JsonSerializationContext arg2) {
                    JsonObject jsonobj = new JsonObject();
                    jsonobj.addProperty("Version", "2.0.1");
                    setBaseArguments(jsonobj);
                    jsonobj.addProperty("UserToken", arg);
                    jsonobj.addProperty("UserId", userId);
                    // The constructor's MatterPlaceId is what is sent under MalfunctionClassId,
                    // which the description calls the location id.
                    jsonobj.addProperty("MalfunctionClassId", MatterPlaceId);

                    // Builds one object per FulItem, in list order. mFulMatter, its matter list
                    // and each item's selected work-tray bean must be non-null or this throws; an
                    // empty list gives an empty RequestMatterList array.
                    JsonArray array = new JsonArray();
                    for (FulItem fi : mFulMatter.getMatterList()) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("WorkTrayMalfunctionClassId", fi.getSelectedWorkTrayBean().getWorkTrayId());
                        obj.addProperty("TypeMalfunctionClassId",
                                fi.getSelectedIssueMalfunctionClassIdList());
                        obj.addProperty("IssueMalfunctionClassIdList",
                                fi.getSelectedIssueMalfunctionClassIdList());
                        // Follows the description's codes: 1 means image with text, 2 means text
                        // only.
                        obj.addProperty("Type", fi.getItemType());
                        obj.addProperty("ImageUrl", fi.getImageUrl());
                        obj.addProperty("ContentStr", fi.getContentStr());
                        // These three are always 0, the default value the description asks callers
                        // to pass.
                        obj.addProperty("NoOfDefects", 0);
                        obj.addProperty("SubjectMalfunctionClassId", 0);
                        obj.addProperty("UnitManageLocationImageId", 0);
                        array.add(obj);
                    }
                    jsonobj.add("RequestMatterList", array);
                    // Added after the list, so the key order is the base keys, UserToken, UserId,
                    // MalfunctionClassId, RequestMatterList, then MalfunctionId and the three
                    // address fields, each of which may be null and is then kept as null.
                    jsonobj.addProperty("MalfunctionId", MalfunctionId);
                    jsonobj.addProperty("Building", Building);
                    jsonobj.addProperty("Floor", Floor);
                    jsonobj.addProperty("Unit", Unit);

                    return jsonobj;
                }
            };

            String json = new GsonBuilder().registerTypeAdapter(String.class, jsonSerializer).serializeNulls()
                    .disableHtmlEscaping().create().toJson(UserToken);

            return new RequestArg[]{
                    new RequestArg("JsonData", json)
            };
        }

        @Override
        public String getMethodName() {
            return "SubmitMatter";
        }

        /**
         * Returns the endpoint's parameter notes as text; only the keys added in
         * getHttpRequestArgs are actually sent.
         */
        @Override
        public String getMethodDescription() {
            return "八、string SubmitMatter (string JsonData)\n" +
                    "\n" +
                    "1、作用：保存事項\n" +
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
                    "MalfunctionClassId：long 位置ID\n" +
                    "RequestMatterList\n" +
                    "{\n" +
                    "WorkTrayMalfunctionClassId：long 事项类别ID\n" +
                    "TypeMalfunctionClassId：long 事項類型\n" +
                    "IssueMalfunctionClassIdList：string 事項狀況：每一个以英文逗号隔开\n" +
                    "Type：long 1.圖文 2.文字\n" +
                    "ImageUrl：string 圖片路徑\n" +
                    "ContentStr：string 文字\n" +
                    "NoOfDefects:int 缺陷数量，【默认传递0】\n" +
                    "SubjectMalfunctionClassId：long Subject数据对应的ID ，【默认传递0】\n" +
                    "UnitManageLocationImageId：long 位置图片ID【默认传递0】\n" +
                    "\n" +
                    "}\n" +
                    "MalfunctionId：所屬執修單，首次提交事項為0，後續為返回值\n" +
                    "PointLocation：string 點坐標\n" +
                    "PointName：string 點名稱\n" +
                    "PointImage：string 標點后結構圖\n" +
                    "\n" +
                    "\n" +
                    "Building：string 座，職員並且MalfunctionId=0必須\n" +
                    "Floor：string 樓層，職員並且MalfunctionId=0必須\n" +
                    "Unit：string 單位，職員並且MalfunctionId=0必須\n" +
                    "\n" +
                    "}\n";
        }

        /**
         * Describes the reply: ResultType 0 means failure, 1 success, and 2 a failed save because
         * earlier uploaded matters are not yet handled; MalfunctionId is the repair order id to
         * pass on later submissions.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long  0.失敗 1.成功 2.保存失敗，已上傳事項未被處理\n" +
                    "MalfunctionId：long 所屬執修單ID\n";
        }
    }

    /**
     * Unlike the other requests, this one sends five separate arguments and no JsonData, so no
     * MasterSecret, AppEstateId or DeviceInfo is added. JsonStr is passed through unchanged as
     * JsonTextAndImageStr, ClientType is always 2, and Language comes from the constructor rather
     * than from FulModule.
     */
    public static class SubmitTextMatter implements HttpRequestable {
        String userId;
        String UserToken;
        String JsonStr;
        long ClientType;
        long Language;

        public SubmitTextMatter(String userId, String UserToken, long Language, String JsonStr) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.JsonStr = JsonStr;
            this.ClientType = 2;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The key here is spelled userId with a lower-case u, unlike the UserId key used in
            // the JSON bodies above.
            return new RequestArg[] {
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("JsonTextAndImageStr", JsonStr),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
            };

        }

        @Override
        public String getMethodName() {
            return "SubmitTextMatter";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
