/*
 * Builds the JSON request payloads for the web-url module's server calls: detail, single-page
 * list, multi-page list, edit, delete and upload, plus an argument holder used when opening an
 * object for editing. Each request class wraps an argument object and, in getHttpRequestArgs,
 * registers a custom Gson serializer for that exact argument type. The argument's own fields are
 * therefore never reflected out; the serializer writes a fixed "Version", then the shared fields
 * from setBaseArguments, then a few per-request fields, and the result travels as one "JsonData"
 * parameter. Base fields are read from the WebUrlModule singleton when the payload is built, so
 * the module's estate, server option, context and language mode must be ready before any request
 * is sent. In every request the owner-side and other-side serializers write the same keys.
 */
package com.welbelia.fun.weburl.weburl.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.weburl.weburl.WebUrlModule;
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
 * 与网页模块相关的网络通信接口
 */
public class WebUrlServerInterface {

    /**
     * Passes the three candidate ids 3, 2 and 1 to SysRes, which picks one by locale; the result
     * is an Integer, so a null from the chooser would fail when DeleteWebUrl.newInstance unboxes
     * it into an int.
     */
    private static Integer getLanguageId(Locale currentLocale) {
        return SysRes.chooseContentAccordingToLanguageMode(currentLocale, 3, 2, 1);
    }

    /**
     * Read afresh on every getHttpRequestArgs call, so the serializer chosen follows the module's
     * current side rather than the side at construction time.
     */
    private static boolean isOwnerSide() {
        return WebUrlModule.getInstance().isOwnerSide();
    }

    /**
     * Requires the module's background server option to be set; a null option throws here, inside
     * serialization.
     */
    private static String getMasterSecret() {

        return WebUrlModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * The payload's "Language" comes from this module-wide mode at serialization time, not from
     * the Locale handed to the newInstance factories.
     */
    private static Integer getLanguageId() {
        return getLanguageId(WebUrlModule.getInstance().getLanguageMode());
    }

    /**
     * Uses the module's stored context, so it fails if the module has not been given one.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(WebUrlModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return WebUrlModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Appends the five fields every request shares; callers add "Version" first, and since Gson's
     * JsonObject keeps insertion order the JSON always starts with Version followed by these keys.
     * ClientType is the constant 2 for every request, and a null from any getter is written as
     * JsonNull.
     */
    private static void setBaseArguments(JsonObject je) {
        je.addProperty("MasterSecret", getMasterSecret());
        je.addProperty("AppEstateId", getAppEstateId());
        je.addProperty("DeviceInfo", getDeviceInfoStr());
        je.addProperty("ClientType", 2);
        je.addProperty("Language", getLanguageId());
    }

    // 获取网页详情接口
    public static class GetWebUrlDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * Returned through getIdStr to the buz-obj data manager, which identifies the detail
         * request by it; the serializer below does not write it.
         */
        private final String mWebUrlId;
        /**
         * Must be set through setUser before getHttpRequestArgs runs, because the detail
         * serializer dereferences src.mUser for the token and id and would throw on null.
         */
        private UserInterface mUser;

        @Override
        public String getIdStr() {
            return mWebUrlId;
        }


        public void setUser(UserInterface user) {
            this.mUser = user;
        }

        public GetWebUrlDetailArg(String webUrlId) {
            this.mWebUrlId = webUrlId;
        }

        public String getWebUrlId() {
            return this.mWebUrlId;
        }
    }

    /**
     * Single-shot request for one web url's detail; the payload carries the user's credentials and
     * a fixed url type.
     */
    public static class GetWebUrlDetail implements HttpRequestableV2 {
        private GetWebUrlDetailArg mArg;

        public GetWebUrlDetail(GetWebUrlDetailArg arg) {
            this.mArg = arg;
        }

        /**
         * The locale is accepted to match the factory signature but not used; language is taken
         * from the module when the payload is built.
         */
        public static HttpRequestable newInstance(Locale currentLocale, GetWebUrlDetailArg arg) {
            return new GetWebUrlDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches build the same object, so swapping the owner-side check does not
            // change what the server receives.
            JsonSerializer<GetWebUrlDetailArg> serializer = null;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetWebUrlDetailArg>() {
                    public JsonElement serialize(GetWebUrlDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject je = new JsonObject();
                        je.addProperty("Version", "1.0.0");
                        setBaseArguments(je);
                        // UserToken and UserId come from the user set on the argument; with
                        // serializeNulls a null token is still sent as an explicit null key.
                        je.addProperty("UserToken", src.mUser.getUserToken());
                        je.addProperty("UserId", src.mUser.getUserId());
                        // Per the method description below, 1 asks for the download address and 2
                        // for the Dash Board address, so this request always asks for the Dash
                        // Board one.
                        je.addProperty("UrlType", 2);
                        return je;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetWebUrlDetailArg>() {
                    public JsonElement serialize(GetWebUrlDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject je = new JsonObject();
                        je.addProperty("Version", "1.0.0");
                        setBaseArguments(je);
                        je.addProperty("UserToken", src.mUser.getUserToken());
                        je.addProperty("UserId", src.mUser.getUserId());
                        je.addProperty("UrlType", 2);
                        return je;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWebUrlDetailArg.class, serializer).serializeNulls()
                    .disableHtmlEscaping().create();
            // Gson picks the adapter by mArg's runtime class, so only an exact GetWebUrlDetailArg
            // is routed through the custom serializer; a null mArg produces the text "null".
            String jsonData = gson.toJson(mArg);
            // The server reads the whole request from this one form parameter named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "GetWebUrl";
        }

        @Override
        public String getTypeTag() {
            // Documents the response fields: WebUrl is the jump address, and for a web page its
            // Title takes the form name|image path with the image path allowed to be empty; Name
            // is a string.
            return "WebUrl：string 跳转地址（注意若是网页Title组成方式：名称|图片路径，图片路径可为空）\n" +
                    "Name：string 名称";
        }

        @Override
        public String getMethodDescription() {
            // Human-readable parameter notes; they record UserToken defaulting to N/A, UserId
            // defaulting to 0 and the meaning of the UrlType values.
            return "1、作用：获取網頁/跳转地址\n\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：默认N/A\n" +
                    "UserId：默认为0\n" +
                    "UrlType：long 1.下載地址,2.Dash Board " +
                    "\n" + "}";
        }
    }

    // 获取网页列表
    public static class GetWebUrlListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    /**
     * Single-page list request; the argument has no fields, so the payload is only Version plus
     * the base fields.
     */
    public static class GetWebUrlList implements HttpRequestableV2 {
        private GetWebUrlListArg mArg;

        public GetWebUrlList(GetWebUrlListArg arg) {
            this.mArg = arg;
        }

        public static HttpRequestable newInstance(Locale currentLocale, GetWebUrlListArg arg) {
            return new GetWebUrlList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetWebUrlListArg> serializer = null;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetWebUrlListArg>() {
                    public JsonElement serialize(GetWebUrlListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject je = new JsonObject();
                        je.addProperty("Version", "1.0.0");
                        setBaseArguments(je);
                        return je;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetWebUrlListArg>() {
                    public JsonElement serialize(GetWebUrlListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject je = new JsonObject();
                        je.addProperty("Version", "1.0.0");
                        setBaseArguments(je);
                        return je;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWebUrlListArg.class, serializer).serializeNulls()
                    .disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            // Shares its server method name with GetMultiWebUrlList; the two differ only in that
            // the multi-page one adds CurrentServerTime and page.
            return "GetWebUrlList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "WebUrl单页加载";
        }
    }

    // 获取网页列表
    public static class GetWebUrlMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mWebUrlId;

        public GetWebUrlMultiListArg(String webUrlId) {
            this.mWebUrlId = webUrlId;
        }

        public String getWebUrlId() {
            return this.mWebUrlId;
        }
    }

    /**
     * Paged list request whose paging state lives in MultiPageRequesterV2; the serializer reads it
     * back when each page's arguments are built.
     */
    public static class GetMultiWebUrlList extends MultiPageRequesterV2 {
        private GetWebUrlMultiListArg mArg;

        /**
         * Note the order: this constructor takes (serverTime, page) but passes them to super as
         * (page, serverTime).
         */
        public GetMultiWebUrlList(String serverTime, int page, GetWebUrlMultiListArg arg) {
            super(page, serverTime);
            this.mArg = arg;
        }

        public static MutiPageRequester getInstance(GetWebUrlMultiListArg arg, Locale currentLocale) {
            // A fixed early timestamp paired with page 1, meant by its comment to pull the whole
            // list rather than only changes since a recent time.
            String serverTime = "2015-08-01T00:00:00";// 拉取全部
            return new GetMultiWebUrlList(serverTime, 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetWebUrlMultiListArg> serializer = null;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetWebUrlMultiListArg>() {
                    public JsonElement serialize(GetWebUrlMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject je = new JsonObject();
                        je.addProperty("Version", "1.0.0");
                        setBaseArguments(je);
                        // Start tag and page are read from the superclass when the payload is
                        // built, so the page sent is whatever the requester holds at that moment;
                        // the page key is lowercase, unlike the other keys.
                        je.addProperty("CurrentServerTime", getStartTag());
                        je.addProperty("page", getPage());
                        return je;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetWebUrlMultiListArg>() {
                    public JsonElement serialize(GetWebUrlMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject je = new JsonObject();
                        je.addProperty("Version", "1.0.0");
                        setBaseArguments(je);
                        je.addProperty("CurrentServerTime", getStartTag());
                        je.addProperty("page", getPage());
                        return je;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWebUrlMultiListArg.class, serializer).serializeNulls()
                    .disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "GetWebUrlList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "WebUrl多页加载";
        }
    }

    // 编辑
    public static class EditWebUrlArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Must be set through setUser before the edit request is serialized, because both
         * serializers dereference it.
         */
        private UserInterface mUser;

        public EditWebUrlArg(String tagId) {
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }
    }

    /**
     * Has no static factory; callers construct it directly with an argument whose user is already
     * set.
     */
    public static class EditWebUrl implements HttpRequestableV2 {
        private EditWebUrlArg mArg;

        public EditWebUrl(EditWebUrlArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditWebUrlArg> serializer = null;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<EditWebUrlArg>() {
                    public JsonElement serialize(EditWebUrlArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject je = new JsonObject();
                        je.addProperty("Version", "1.0.0");
                        setBaseArguments(je);
                        // The edit payload carries only the base fields and the user's
                        // credentials, in the same order as the detail request minus UrlType.
                        je.addProperty("UserToken", src.mUser.getUserToken());
                        je.addProperty("UserId", src.mUser.getUserId());
                        return je;
                    }
                };
            } else {
                serializer = new JsonSerializer<EditWebUrlArg>() {
                    public JsonElement serialize(EditWebUrlArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject je = new JsonObject();
                        je.addProperty("Version", "1.0.0");
                        setBaseArguments(je);
                        je.addProperty("UserToken", src.mUser.getUserToken());
                        je.addProperty("UserId", src.mUser.getUserId());
                        return je;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(EditWebUrlArg.class, serializer).serializeNulls()
                    .disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "EditWebUrl";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "WebUrl編輯或更改";
        }
    }

    // 删除
    public static class DeleteWebUrlArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteWebUrlArg(String tagId) {
        }
    }

    public static class DeleteWebUrl implements HttpRequestableV2 {
        private DeleteWebUrlArg mArg;

        /**
         * Stores the language id worked out from the locale by newInstance; the payload's
         * "Language" key is still filled from the module by setBaseArguments.
         */
        public DeleteWebUrl(int languageId, DeleteWebUrlArg arg) {
            this.mArg = arg;
            this.Language = languageId;
        }

        public static HttpRequestable newInstance(Locale currentLocale, DeleteWebUrlArg arg) {
            // Maps the caller's locale through the shared chooser, giving one of 3, 2 or 1.
            int languageId = getLanguageId(currentLocale);
            return new DeleteWebUrl(languageId, arg);
        }

        private String UserToken;
        private String userId;
        private int Language;
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeleteWebUrlArg> serializer = null;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<DeleteWebUrlArg>() {
                    public JsonElement serialize(DeleteWebUrlArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject je = new JsonObject();
                        je.addProperty("Version", "1.0.0");
                        // The delete payload has only Version and the base fields; no object id or
                        // user credentials are written.
                        setBaseArguments(je);
                        return je;
                    }
                };
            } else {
                serializer = new JsonSerializer<DeleteWebUrlArg>() {
                    public JsonElement serialize(DeleteWebUrlArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject je = new JsonObject();
                        je.addProperty("Version", "1.0.0");
                        setBaseArguments(je);
                        return je;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(DeleteWebUrlArg.class, serializer).serializeNulls()
                    .disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getMethodName() {
            return "DeleteWebUrl";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "WebUrl删除";
        }
    }

    // 增加
    public static class UploadWebUrlArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Set once in the constructor from the id passed in; the upload serializer does not write
         * it.
         */
        private final String mWebUrlId;
        private UserInterface mUser;

        public UploadWebUrlArg(String tagId) {
            this.mWebUrlId = tagId;
        }

        public UserInterface getUser() {
            return mUser;
        }


    }

    public static class UploadWebUrl implements HttpRequestableV2 {
        private final UploadWebUrlArg mArg;

        public UploadWebUrl(UploadWebUrlArg arg) {
            this.mArg = arg;
        }

        /**
         * Named for the addition case; the locale is not used and the argument is wrapped as is.
         */
        public static HttpRequestable newAdditionInstance(Locale currentLocale, UploadWebUrlArg arg) {
            UploadWebUrl instance = new UploadWebUrl(arg);
            return instance;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadWebUrlArg> serializer = null;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<UploadWebUrlArg>() {
                    public JsonElement serialize(UploadWebUrlArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject je = new JsonObject();
                        je.addProperty("Version", "1.0.0");
                        // Like delete, the upload payload carries only Version and the base
                        // fields.
                        setBaseArguments(je);
                        return je;
                    }
                };
            } else {
                serializer = new JsonSerializer<UploadWebUrlArg>() {
                    public JsonElement serialize(UploadWebUrlArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject je = new JsonObject();
                        je.addProperty("Version", "1.0.0");
                        setBaseArguments(je);
                        return je;
                    }
                };
            }
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadWebUrlArg.class, serializer).serializeNulls()
                    .disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }


        @Override
        public String getMethodName() {
            return "UploadWebUrl";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "WebUrl新增或编辑";
        }
    }

    /**
     * Tells the data manager whether the object opened for editing was created locally and not yet
     * on the server, and whether such a local object should be kept on disk.
     */
    public static class GetWebUrlDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        private boolean mIsLocalAdditionBuzObj;

        public GetWebUrlDetail4EditingArg(boolean isLocalAddition) {
            mIsLocalAdditionBuzObj = isLocalAddition;
        }

        /**
         * For a local addition this returns the stored flag; otherwise it forces the flag to false
         * and returns false. Nothing in the class shown sets mIsSaveLocalInDisk to true, so both
         * paths yield false.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            if (mIsLocalAdditionBuzObj) {
                return mIsSaveLocalInDisk;
            } else {
                // The assignment inside the return pins the field to false, so a later call sees
                // false even if the object's local-addition state were read differently.
                return mIsSaveLocalInDisk = false;
            }
        }

        /**
         * Defaults to false as a Java boolean field and is read only through isSaveLocalInDisk.
         */
        private boolean mIsSaveLocalInDisk;
    }
}
