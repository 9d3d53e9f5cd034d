/*
 * Builds the HTTP request descriptors for listing, paging, fetching, uploading and deleting
 * default message-notification records on a backend server. Each request class implements
 * HttpRequestable, or extends MutiPageRequester for paged lists. In getHttpRequestArgs it picks
 * one of two Gson JsonSerializer variants according to whether MsgNotificationModule reports the
 * owner side, then turns its argument object into JSON. Every serializer calls setBaseArguments,
 * which reads the secret, estate, device and language from the MsgNotificationModule and
 * BaseAppConfiguration singletons, so those must be set up before any request builds its
 * arguments. The nested *Arg classes are the argument types these requests take, implementing the
 * matching BaseBuzObjDataManager interfaces.
 */
package com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.msgNotification.MsgNotificationModule;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.bean.MsgNotificationDefaultBean;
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

public class MsgNotificationDefaultServerInterface {

    /**
     * Maps a caller-supplied locale to the integer language id written into requests. The three
     * candidate ids go to SysRes in the order shown, and the result is returned as an Integer so
     * it can be passed straight to JsonObject.addProperty.
     */
    private static Integer getLanguageId(Locale curLanguageMode) {
        // Which of the three ids a locale gets is decided by SysRes.
        return SysRes.chooseContentAccordingToLanguageMode(curLanguageMode, 3, 2, 1);
    }

    /**
     * Read from the module singleton on every call rather than cached. If the module's side
     * changes between requests, the next getHttpRequestArgs picks the other serializer.
     */
    private static boolean isOwnerSide() {
        return MsgNotificationModule.getInstance().isOwnerSide();
    }

    /**
     * The chained call assumes the module already has a background server option; if
     * getBgServerOption returned null, this would throw NullPointerException.
     */
    private static String getMasterSecret() {
        return MsgNotificationModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the app's current language mode from BaseAppConfiguration, not a locale passed in by
     * the caller.
     */
    private static Integer getLanguageId() {
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    /**
     * Device description produced by SysRes from the module's context, so the module must hold a
     * context before any request is serialized.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(MsgNotificationModule.getInstance().getContext());
    }

    /**
     * Like the master secret, this dereferences the module's estate directly and needs it set
     * beforehand.
     */
    private static String getAppEstateId() {
        return MsgNotificationModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five fields every serializer here writes right after "Version". JsonObject keeps
     * insertion order, so the JSON text reads Version, then these five, then any per-request
     * fields. addProperty stores a null String as JsonNull, and each Gson here enables
     * serializeNulls, so a missing secret or estate id appears as "MasterSecret":null rather than
     * being dropped.
     */
    private static void setBaseArguments(JsonObject jsonObj) {
        jsonObj.addProperty("MasterSecret", MsgNotificationDefaultServerInterface.getMasterSecret());
        jsonObj.addProperty("AppEstateId", MsgNotificationDefaultServerInterface.getAppEstateId());
        jsonObj.addProperty("DeviceInfo", MsgNotificationDefaultServerInterface.getDeviceInfoStr());
        // Sent as a JSON number, not a string, because the Integer overload of addProperty is
        // used.
        jsonObj.addProperty("ClientType", Integer.valueOf(2));
        jsonObj.addProperty("Language", MsgNotificationDefaultServerInterface.getLanguageId());
    }


    /**
     * Request for the list of default notifications, sent under the method name returned below. It
     * differs from the other requests only in that the non-owner JSON also carries the user's
     * token and id.
     */
    public static class GetMsgNotificationDefaultList implements HttpRequestable {
        private GetMsgNotificationDefaultListArg mArg;

        public static HttpRequestable newInstance(Locale curLanguageMode, GetMsgNotificationDefaultListArg arg) {
            return new GetMsgNotificationDefaultList(arg);
        }

        public GetMsgNotificationDefaultList(GetMsgNotificationDefaultListArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The variant is chosen when the arguments are built, not when the request is
            // constructed. The owner JSON stops after the base fields, while the other variant
            // appends UserToken and UserId taken from the argument's user.
            JsonSerializer<GetMsgNotificationDefaultListArg> serializer = isOwnerSide() ?
                    new JsonSerializer<GetMsgNotificationDefaultListArg>() {
                        @Override
                        public JsonElement serialize(GetMsgNotificationDefaultListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");

                            // Do not have UserToken and UserId in JsonData for Owner
                            setBaseArguments(jsonObj);
                            return jsonObj;
                        }
                    } :
                    new JsonSerializer<GetMsgNotificationDefaultListArg>() {
                        @Override
                        public JsonElement serialize(GetMsgNotificationDefaultListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);
                            // src.mUser is a private field of a sibling nested class, reachable
                            // because both are nested in the same outer class. On the non-owner
                            // side the argument must carry a non-null user, or this dereference
                            // throws NullPointerException.
                            jsonObj.addProperty("UserToken", src.mUser.getUserToken());
                            jsonObj.addProperty("UserId", src.mUser.getUserId());
                            return jsonObj;
                        }
                    };

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(GetMsgNotificationDefaultListArg.class, serializer).serializeNulls().disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            String jsonStr = gson.toJson(mArg);
            // The whole JSON text travels as one string parameter named JsonData. The base fields,
            // including the master secret, sit inside it rather than as separate parameters.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getMethodName() {
            return "StaffGetMsgNotificationDefaultList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Argument for the paged list request; it holds a single id, set once in the constructor and
     * read through the getter.
     */
    public static class GetMsgNotificationDefaultMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mMsgNotificationDefaultId;

        public GetMsgNotificationDefaultMultiListArg(String mMsgNotificationDefaultId) {
            this.mMsgNotificationDefaultId = mMsgNotificationDefaultId;
        }

        public String getMsgNotificationDefaultId() {
            return mMsgNotificationDefaultId;
        }
    }

    /**
     * Paged variant of the list request. Page number and start tag live in MutiPageRequester and
     * are read back through getPage and getStartTag while serializing.
     */
    public static class GetMultiMsgNotificationDefaultList extends MutiPageRequester {

        private GetMsgNotificationDefaultMultiListArg mArg;

        /**
         * Every paged request made through this factory begins at page 1 with the fixed start tag
         * below.
         */
        public static MutiPageRequester getInstance(
                GetMsgNotificationDefaultMultiListArg arg,
                Locale curLanguageMode) {
            String startTag = "2015-08-01T00:00:00";
            return new GetMultiMsgNotificationDefaultList(startTag, 1, arg);
        }

        public GetMultiMsgNotificationDefaultList(String startTag, int page, GetMsgNotificationDefaultMultiListArg arg) {
            // The superclass takes the page first and the tag second, the reverse of this
            // constructor's own parameter order.
            super(page, startTag);
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both variants write the same fields: Version, the base arguments, CurrentServerTime
            // taken from the start tag, and the page. Because they call getStartTag and getPage
            // when they run, they pick up whatever values the requester holds at that moment.
            JsonSerializer<GetMsgNotificationDefaultMultiListArg> jsonSerializer = isOwnerSide() ?
                    new JsonSerializer<GetMsgNotificationDefaultMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetMsgNotificationDefaultMultiListArg src,
                                                     Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);
                            jsonObj.addProperty("CurrentServerTime", getStartTag());
                            jsonObj.addProperty("page", getPage());
                            return jsonObj;
                        }
                    } :
                    new JsonSerializer<GetMsgNotificationDefaultMultiListArg>() {
                        @Override
                        public JsonElement serialize(GetMsgNotificationDefaultMultiListArg src,
                                                     Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);
                            jsonObj.addProperty("CurrentServerTime", getStartTag());
                            jsonObj.addProperty("page", getPage());
                            return jsonObj;
                        }
                    };

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(GetMsgNotificationDefaultMultiListArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            // The serialized payload is not sent; only the common arguments below are
            String jsonStr = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", "YOUR_APP_MERCHANT_ID"),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", MsgNotificationDefaultServerInterface.getLanguageId())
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
     * Holds the user whose token and id the non-owner list serializer writes.
     */
    public static class GetMsgNotificationDefaultListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        private UserInterface mUser;

        public GetMsgNotificationDefaultListArg(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Request for a single default notification's detail, built the same way as the list request.
     * Both serializer variants here produce identical JSON: Version followed by the base
     * arguments.
     */
    public static class GetMsgNotificationDefaultDetail implements HttpRequestable {
        private GetMsgNotificationDefaultDetailArg mArg;

        public static HttpRequestable newInstance(Locale curLanguageMode, GetMsgNotificationDefaultDetailArg arg) {
            return new GetMsgNotificationDefaultDetail(arg);
        }

        public GetMsgNotificationDefaultDetail(GetMsgNotificationDefaultDetailArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same pattern as the list request: the owner check happens per call, and each variant
            // starts a fresh JsonObject.
            JsonSerializer<GetMsgNotificationDefaultDetailArg> jsonSerializer = isOwnerSide() ?
                    new JsonSerializer<GetMsgNotificationDefaultDetailArg>() {
                        @Override
                        public JsonElement serialize(GetMsgNotificationDefaultDetailArg src,
                                                     Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);
                            return jsonObj;
                        }
                    } :
                    new JsonSerializer<GetMsgNotificationDefaultDetailArg>() {
                        @Override
                        public JsonElement serialize(GetMsgNotificationDefaultDetailArg src,
                                                     Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);
                            return jsonObj;
                        }
                    };

            // Same Gson setup as the list request, so nulls are kept and HTML characters are left
            // unescaped.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(GetMsgNotificationDefaultDetailArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            String jsonStr = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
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
     * Argument naming the record to fetch. getIdStr returns the same id as
     * getMsgNotificationDefaultId, exposing it through the GetBuzObjDetailArg interface as well.
     */
    public static class GetMsgNotificationDefaultDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mMsgNotificationDefaultId;

        public GetMsgNotificationDefaultDetailArg(String mMsgNotificationDefaultId) {
            this.mMsgNotificationDefaultId = mMsgNotificationDefaultId;
        }

        public String getMsgNotificationDefaultId() {
            return mMsgNotificationDefaultId;
        }

        @Override
        public String getIdStr() {
            return mMsgNotificationDefaultId;
        }
    }

    /**
     * Argument used when a record is opened for editing. It records whether the record is a
     * locally added one.
     */
    public static class GetMsgNotificationDefaultDetail4EditingArg
            implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetMsgNotificationDefaultDetail4EditingArg(boolean mIsLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * The field is set to false before it is returned, so this reports false on every call
         * whatever the object held before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            this.mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Upload request. The adding factory wraps the given argument, and the field is final, so the
     * argument is fixed for the life of the request.
     */
    public static class UploadMsgNotificationDefault implements HttpRequestable {
        private final UploadMsgNotificationDefaultArg mArg;

        public static HttpRequestable newAdditionInstance(Locale curLanguageMode, UploadMsgNotificationDefaultArg arg) {
            return new UploadMsgNotificationDefault(arg);
        }

        public static HttpRequestable newModificationInstance(UserInterface user,
                                                              Locale curLanguageMode,
                                                              ModifyMsgNotificationDefaultArg arg) {
            return new UploadMsgNotificationDefault(null);
        }

        public UploadMsgNotificationDefault(UploadMsgNotificationDefaultArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both variants write only Version and the base arguments.
            JsonSerializer<UploadMsgNotificationDefaultArg> jsonSerializer = isOwnerSide() ?
                    new JsonSerializer<UploadMsgNotificationDefaultArg>() {
                        @Override
                        public JsonElement serialize(UploadMsgNotificationDefaultArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);

                            return jsonObj;
                        }
                    } :
                    new JsonSerializer<UploadMsgNotificationDefaultArg>() {
                        @Override
                        public JsonElement serialize(UploadMsgNotificationDefaultArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);
                            return jsonObj;
                        }
                    };

            // Same Gson setup as the other requests, with the registered adapter handling
            // UploadMsgNotificationDefaultArg.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(UploadMsgNotificationDefaultArg.class, jsonSerializer).
                    serializeNulls().disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            String jsonStr = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getMethodName() {
            return "UploadMsgNotificationDefault";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Upload argument exposing a user and a bean through getters for the UploadBuzObjArg contract.
     */
    public static class UploadMsgNotificationDefaultArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        public UploadMsgNotificationDefaultArg(String loginInfoToken) {

        }

        public UploadMsgNotificationDefaultArg(MsgNotificationDefaultBean mMsgNotificationDefaultBean) {

        }

        private UserInterface mUser;

        private MsgNotificationDefaultBean mMsgNotificationDefaultBean;

        public UserInterface getUser() {
            return mUser;
        }

        public MsgNotificationDefaultBean getMsgNotificationDefaultBean() {
            return mMsgNotificationDefaultBean;
        }
    }

    /**
     * Modification argument exposing a bean through its getter for the ModifyBuzObjArg contract.
     */
    public static class ModifyMsgNotificationDefaultArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private MsgNotificationDefaultBean mMsgNotificationDefaultBean;

        public ModifyMsgNotificationDefaultArg(UserInterface curModuleUser, MsgNotificationDefaultBean msgNotificationDefaultBean) {

        }

        public MsgNotificationDefaultBean getMsgNotificationDefaultBean() {
            return mMsgNotificationDefaultBean;
        }
    }

    /**
     * Delete request, following the same single-JsonData pattern as the other non-paged requests.
     */
    public static class DeleteMsgNotificationDefault implements HttpRequestable {
        private String userId;
        private DeleteMsgNotificationDefaultArg mArg;
        private String UserToken;
        private int Language;

        /**
         * Resolves the language id from the caller's locale when the request is created, whereas
         * the JSON's Language field comes from the app-wide setting read in setBaseArguments. The
         * Integer is unboxed into the int constructor parameter.
         */
        public static HttpRequestable newInstance(Locale curLanguageMode, DeleteMsgNotificationDefaultArg arg) {
            Integer languageId = getLanguageId(curLanguageMode);
            return new DeleteMsgNotificationDefault(languageId, arg);
        }

        public DeleteMsgNotificationDefault(int language, DeleteMsgNotificationDefaultArg arg) {
            this.mArg = arg;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both variants write Version and the base arguments; the choice still follows the
            // owner flag at call time.
            JsonSerializer<DeleteMsgNotificationDefaultArg> jsonSerializer = isOwnerSide() ?
                    new JsonSerializer<DeleteMsgNotificationDefaultArg>() {
                        @Override
                        public JsonElement serialize(DeleteMsgNotificationDefaultArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);
                            return jsonObj;
                        }
                    } :
                    new JsonSerializer<DeleteMsgNotificationDefaultArg>() {
                        @Override
                        public JsonElement serialize(DeleteMsgNotificationDefaultArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("Version", "1.0.0");
                            setBaseArguments(jsonObj);
                            return jsonObj;
                        }
                    };


            // Gson is rebuilt on every call, so each call to getHttpRequestArgs reads the module
            // state again and produces a new JSON string.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(DeleteMsgNotificationDefaultArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            String jsonStr = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonStr)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteMsgNotificationDefault";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Argument type passed to the delete request through the DeleteBuzObjArg interface.
     */
    public static class DeleteMsgNotificationDefaultArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteMsgNotificationDefaultArg(String strDefKey) {

        }
    }
}
