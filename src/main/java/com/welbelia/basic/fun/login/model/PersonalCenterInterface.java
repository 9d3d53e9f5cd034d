/*
 * Builds the request descriptions for staff account calls to the server: login, login info lookup,
 * current user info, profile edit, password change, avatar upload and lost-password recovery. Each
 * nested class implements HttpRequestable or HttpRequestableV2 and supplies a remote method name,
 * an array of RequestArg values and a type tag. Some classes pack every value into one "JsonData"
 * argument through a Gson serializer. Others send each value as its own argument. The static
 * helpers read global configuration when the arguments are built, not when a request object is
 * created, so their values reflect the app state at that moment.
 */
package com.welbelia.basic.fun.login.model;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.util.Locale;

public class PersonalCenterInterface {

    /**
     * Maps a locale to a numeric language id by passing the candidates 3, 2 and 1 to
     * SysRes.chooseContentAccordingToLanguageMode, which decides which candidate matches the
     * locale.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    private static String getMasterSecret() {
        return ServerUtil.getBgServerOption().getMasterSecret();
    }

    /**
     * Reads the app-wide language mode from BaseAppConfiguration on every call, so a language
     * switch affects the next request that is built.
     */
    private static Integer getLanguageId() {
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(AppApplication.getContext());
    }

    /**
     * Assumes a current estate is selected in AppConfiguration, because the id is read straight
     * from it.
     */
    private static String getAppEstateId() {
        return AppConfiguration.getInstance().getCurrentSelectedEstate().getAppEstateId();
    }

    /**
     * Adds the fields shared by JSON requests to the given object in a fixed order. ClientType is
     * the constant 2, the same value GetUserLoginInfo hard-codes. When a helper returns null,
     * addProperty stores a JSON null, and serializeNulls keeps it in the output as "Key":null.
     */
    private static void setBaseArguments(JsonObject jsonRet) {
        jsonRet.addProperty("MasterSecret", getMasterSecret());
        jsonRet.addProperty("AppEstateId", getAppEstateId());
        jsonRet.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonRet.addProperty("ClientType", 2);
        jsonRet.addProperty("Language", getLanguageId());
    }

    private static boolean isOwnerSide() {
        return false;
    }

    /**
     * Fetches the signed-in staff member's details. This is the one request here that uses
     * HttpRequestableV2, which adds getMethodDescription; the id and token are fixed at
     * construction.
     */
    public static class GetCurrentUserInfo implements HttpRequestableV2 {

        private String userId;
        private String mUserToken;

        /**
         *
         * @param userId 用户Id
         * @param userToken 用户Token
         */
        public GetCurrentUserInfo(String userId, String userToken) {
            this.userId = userId;
            this.mUserToken = userToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer ignores the String it receives. It is registered for String.class
            // only so that toJson on a placeholder string is routed through it and yields the
            // object built here.
            JsonSerializer<String> json = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String registerParam, java.lang.reflect.Type type, JsonSerializationContext jsonSerializationContext) {
                    // serialize JSON Object
                    JsonObject json = new JsonObject();
                    // Gson's JsonObject keeps insertion order, so the payload reads Version,
                    // MasterSecret, AppEstateId, DeviceInfo, ClientType, Language, UserToken,
                    // UserId. Adding a key again with the same name overwrites its value rather
                    // than duplicating it.
                    json.addProperty("Version", "1.0.0");
                    setBaseArguments(json);
                    json.addProperty("UserToken", mUserToken);
                    json.addProperty("UserId", userId);
                    return json;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(String.class, json)
                    .serializeNulls().disableHtmlEscaping().create().toJson("");
            // The whole payload travels as a single argument named JsonData, so the server
            // receives one string rather than separate fields.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getMethodName() {
            return "StaffGetCurrentUserInfo";
        }

        @Override
        public String getMethodDescription() {
            // Human-readable text that documents the remote call and its parameters. The argument
            // list built above, not this text, determines what is actually sent.
            return "四十二、string StaffGetCurrentUserInfo(string JsonData)\n" +
                    "\n" +
                    "     1、作用： 獲取當前職員信息\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserId：\n" +
                    "     UserToken：\n" +
                    "     }";
        }

        @Override
        public String getTypeTag() {
            // Unlike the other classes, which return null or a class name, this type tag returns
            // the documentation text for the response fields.
            return "3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     Item\n" +
                    "     UserId：long 用户ID\n" +
                    "     UserName：string 账号\n" +
                    "     Gender：string 性别（男、女）\n" +
                    "     AppStaffPermission：string 职员端权限 0.無權限 1.e-Form 2.交樓組 3.審閱組 4.事項跟進組5.查核組 6.覆檢組 7.交樓組（僅查看列表）8.交樓組（跟進）9.預約修繕 10.預約修繕記錄 11.消息通知 12.單位管理13.新增事項組 14.業主覆檢組 15.預約跟進組\n" +
                    "     UserToken：string 密匙\n" +
                    "     TagsList：string 标签组 每个标签以英文,隔开\n" +
                    "     Alias：string 别名\n" +
                    "     UserChiDisplayName：string 繁体中文\n" +
                    "     UserSimChiDisplayName：string 简体中文\n" +
                    "     UserEngDisplayName：string 英文\n" +
                    "\n" +
                    "     AppStaffMalfunctionClassEntity\n" +
                    "     --------------------------------------\n" +
                    "     MalfunctionClassId:long 类别ID\n" +
                    "     Type:long  6.Work Trade\n" +
                    "     Name:string 监督组（直接显示组别信息）";
        }
    }

    /**
     * Sends profile changes as six separate arguments. ClientType and Language come from the
     * caller here, unlike the JSON requests, which take them from setBaseArguments.
     */
    public static class EditUserInfo implements HttpRequestable {

        private String userId;
        private String UserToken;
        private String MobileHome;
        private String Email;
        private long ClientType;
        private long Language;

        public EditUserInfo(String userId, String UserToken, String MobileHome, String Email,
                             long ClientType, long Language) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.MobileHome = MobileHome;
            this.Email = Email;
            this.ClientType = ClientType;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The argument names are the exact keys sent, including the lowercase "userId" beside
            // capitalized keys. Renaming any of them changes the request the server sees.
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("MobileHome", MobileHome),
                    new RequestArg("Email", Email),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
            };
        }

        /**
         * Same as calling the constructor, but returns the value typed as the HttpRequestable
         * interface.
         */
        public static HttpRequestable getInstance(String userId, String UserToken,
                                                  String MobileHome, String Email,
                                                  long ClientType, long Language) {
            return new EditUserInfo(userId, UserToken, MobileHome, Email, ClientType, Language);
        }

        @Override
        public String getMethodName() {
            return "EditUserInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Sends the old and new password exactly as the caller supplies them, each as its own argument
     * along with the user id and token.
     */
    public static class EditPassword implements HttpRequestable {

        private String userId;
        private String UserToken;
        private String OldPassword;
        private String NewPassword;
        private long ClientType;
        private long Language;

        public EditPassword(String userId, String UserToken, String OldPassword, String NewPassword,
                             long ClientType, long Language) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.OldPassword = OldPassword;
            this.NewPassword = NewPassword;
            this.ClientType = ClientType;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("OldPassword", OldPassword),
                    new RequestArg("NewPassword", NewPassword),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
            };
        }

        public static HttpRequestable getInstance(String userId, String UserToken, String OldPassword, String NewPassword,
                                                  long ClientType, long Language) {
            return new EditPassword(userId, UserToken, OldPassword, NewPassword, ClientType, Language);
        }

        @Override
        public String getMethodName() {
            return "EditPassword";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Has no constructor that takes values. Until setUserLoginInfo runs, the strings stay null and
     * the longs stay 0. Because serializeNulls is set, they would then go out as JSON nulls and
     * zeros.
     */
    public static class UserLogin implements HttpRequestable {
        private String UserName;
        private String HashedValue;
        private String Location;
        private String RegistrationID;
        private String IpAddress;
        private long ClientType;
        private long Language;

        /**
         * The parameter order, with IpAddress before RegistrationID, differs from the field order,
         * so call sites must pass arguments in this order. Location is always set to "N/A" and is
         * not taken from the caller.
         */
        public void setUserLoginInfo(String UserName, String HashedValue, String IpAddress,
                                     String RegistrationID, long ClientType, long Language) {
            this.UserName = UserName;
            this.HashedValue = HashedValue;
            this.Location = "N/A";
            this.IpAddress = IpAddress;
            this.RegistrationID = RegistrationID;
            this.ClientType = ClientType;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UserLogin> json = new JsonSerializer<UserLogin>() {
                @Override
                public JsonElement serialize(UserLogin registerParam, java.lang.reflect.Type type, JsonSerializationContext jsonSerializationContext) {
                    // serialize JSON Object
                    JsonObject json = new JsonObject();
                    // Fields are read from registerParam, which is this object, because
                    // toJson(this) passes it in. The JSON keys mix lowercase "username" and
                    // "hashedValue" with capitalized names, and the server expects these exact
                    // spellings.
                    json.addProperty("username", registerParam.UserName);
                    json.addProperty("hashedValue", registerParam.HashedValue);
                    json.addProperty("Location", registerParam.Location);
                    json.addProperty("RegistrationID", registerParam.RegistrationID);
                    json.addProperty("IpAddress", registerParam.IpAddress);
                    json.addProperty("ClientType", registerParam.ClientType);
                    json.addProperty("Language", registerParam.Language);
                    return json;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(UserLogin.class, json)
                    .serializeNulls().create().toJson(this);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getTypeTag() {
            // Returns "UserLogin", the simple class name. It is the only class here whose tag is a
            // class name.
            return UserLogin.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "StaffLogin";
        }
    }

    /**
     * Looks up login information for a user name. Values are set through setters or getInstance;
     * if setLanguage is never called, Language goes out as 0.
     */
    public static class GetUserLoginInfo implements HttpRequestable {
        private String UserName;
        private long Language;

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public void setLanguage(long Language) {
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetUserLoginInfo> json = new JsonSerializer<GetUserLoginInfo>() {
                @Override
                public JsonElement serialize(GetUserLoginInfo registerParam, java.lang.reflect.Type type, JsonSerializationContext jsonSerializationContext) {
                    // serialize JSON Object
                    JsonObject json = new JsonObject();
                    json.addProperty("username", registerParam.UserName);
                    // ClientType is fixed at 2 rather than taken from a field, matching the value
                    // setBaseArguments uses.
                    json.addProperty("ClientType", 2);
                    json.addProperty("Language", registerParam.Language);
                    return json;
                }
            };
            String jsonData = new GsonBuilder().registerTypeAdapter(GetUserLoginInfo.class, json)
                    .serializeNulls().create().toJson(this);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
            };
        }

        /**
         * Builds the request in one step by applying both setters to a new instance.
         */
        public static HttpRequestable getInstance(String UserName, long Language) {
            GetUserLoginInfo info = new GetUserLoginInfo();
            info.setUserName(UserName);
            info.setLanguage(Language);
            return info;
        }

        @Override
        public String getMethodName() {
            return "GetStaffLoginInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Uploads a new avatar as raw bytes plus a file name, with each value sent as its own
     * argument.
     */
    public static class EditUserAvatar implements HttpRequestable {

        private String userId;
        private String UserToken;
        private byte[] currentFileBytes;
        private String currentFileName;
        private long ClientType;
        private long Language;

        public EditUserAvatar(String userId, String UserToken, byte[] currentFileBytes, String currentFileName,
                              long ClientType, long Language) {
            this.userId = userId;
            this.UserToken = UserToken;
            // The array is stored by reference, not copied. Any change the caller makes to it
            // before getHttpRequestArgs runs shows up in the request.
            this.currentFileBytes = currentFileBytes;
            this.currentFileName = currentFileName;
            this.ClientType = ClientType;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("currentFileBytes", currentFileBytes),
                    new RequestArg("currentFileName", currentFileName),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
            };
        }

        public static HttpRequestable getInstance(String userId, String UserToken,
                                                  byte[] currentFileBytes, String currentFileName,
                                                  long ClientType, long Language) {
            return new EditUserAvatar(userId, UserToken, currentFileBytes, currentFileName, ClientType, Language);
        }

        @Override
        public String getMethodName() {
            return "EditUserAvatar";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Starts password recovery for a user name under the remote method LostLoginPassword. Only
     * three arguments are sent, with the key "UserName" capitalized.
     */
    public static class FindLostPassword8Email implements HttpRequestable {

        private String UserName;
        private long ClientType;
        private long Language;

        public FindLostPassword8Email(String UserName, long ClientType, long Language) {
            this.UserName = UserName;
            this.ClientType = ClientType;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("UserName", UserName),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getMethodName() {
            return "LostLoginPassword";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

}
