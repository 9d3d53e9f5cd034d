/*
 * Builds the request objects that a work-issue module sends to its back end: edit, delete, upload,
 * single detail, single-page list and multi-page list. Each request class pairs a method name with
 * a getHttpRequestArgs that turns its argument object into JSON through a Gson instance that has a
 * custom JsonSerializer registered for it. Every serializer writes a Version field first and then
 * the shared fields from setBaseArguments, which reads them from the WorkTrayIssueModule singleton
 * when the request is serialized, not when it is built. The argument classes implement
 * BaseBuzObjDataManager's argument interfaces, so that data manager can hand each one to the
 * matching request. All requests except the multi-page list send the JSON string as a single
 * JsonData argument.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workIssue.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.malfunction.workTrayIssue.WorkTrayIssueModule;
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
 * Holds no state of its own; each nested request reaches shared context only through the private
 * static helpers below, which call WorkTrayIssueModule.getInstance() on every use.
 */
public class WorkIssueServerInterface {
    /**
     * Passes the three candidate ids 3, 2 and 1 to SysRes, which picks one of them for the locale;
     * how a locale maps to an id is decided inside SysRes.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
    }

    /**
     * Read again on each getHttpRequestArgs call, so a change in the module's side setting affects
     * the next request built, not requests already serialized.
     */
    private static boolean isOwnerSide() {
        return WorkTrayIssueModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return WorkTrayIssueModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode rather than any locale passed to a factory method,
     * so every JSON body follows the module setting.
     */
    private static Integer getLanguageId() {
        return getLanguageId(WorkTrayIssueModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(WorkTrayIssueModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return WorkTrayIssueModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Writes five properties in a fixed order after whatever the caller has already added; Gson's
     * JsonObject keeps insertion order, so a serializer that adds Version first produces for
     * example
     * {"Version":"1.0.0","MasterSecret":…,"AppEstateId":…,"DeviceInfo":…,"ClientType":2,"Language":n}.
     * If a getter returns null, the property is still added as a JSON null.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // Always sends client type 2; the multi-page list request sends the same value as a plain
        // argument, so the two places must change together.
        jsonObject.addProperty("ClientType", Integer.valueOf(2));
        jsonObject.addProperty("Language", WorkIssueServerInterface.getLanguageId());
    }

    //------------------EditWorkIssueArg-------------------------------------------------------------------------------------------------
    public static class EditWorkIssueArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Must be set through setUser before the request is serialized, because both serializers
         * call src.mUser.getUserToken() and would throw a NullPointerException if it were still
         * null.
         */
        private UserInterface mUser;

        public EditWorkIssueArg(String str) {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

    }

    //------------------EditWorkIssue-------------------------------------------------------------------------------------------------
    public static class EditWorkIssue implements HttpRequestableV2 {
        /**
         * The argument is kept by reference and read only when getHttpRequestArgs runs, so calling
         * setUser on it after construction still affects the JSON.
         */
        private EditWorkIssueArg mArg;

        public EditWorkIssue(EditWorkIssueArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "WorkIssue編輯或更改";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches build the same JSON: Version, the base fields, then UserToken and
            // UserId. A change meant for only owner-side or only non-owner requests belongs in
            // just one of the two branches.
            JsonSerializer<EditWorkIssueArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<EditWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(EditWorkIssueArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // Adds user fields after the base fields, so they come last in the JSON
                        // object; these two fields appear in this request only.
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<EditWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(EditWorkIssueArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                        jsonObject.addProperty("UserId", src.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(EditWorkIssueArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping()
                    .create();
            // Serializing mArg routes through the registered serializer, so the argument object's
            // own fields are not reflected into the output; only the properties added in serialize
            // appear.
            String jsonString = gson.toJson(mArg);
            // The whole JSON document travels as the value of one form argument named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getMethodName() {
            return "EditWorkIssue";
        }

        /**
         * Returning null means no type tag is attached to this request.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

    }


    //------------------DeleteWorkIssueArg-------------------------------------------------------------------------------------------------
    public static class DeleteWorkIssueArg implements BaseBuzObjDataManager.DeleteBuzObjArg {


        public DeleteWorkIssueArg(String str) {
        }
    }

    //------------------DeleteWorkIssue-------------------------------------------------------------------------------------------------
    public static class DeleteWorkIssue implements HttpRequestableV2 {
        /**
         * UserToken and userId are never assigned here and the serializers below do not read them;
         * the JSON body gets its fields from setBaseArguments only.
         */
        private String UserToken;
        private String userId;
        private DeleteWorkIssueArg mArg;
        /**
         * Holds the id that newInstance resolved from the caller's locale. The JSON Language field
         * still comes from the module's language mode through setBaseArguments, so the two can
         * differ if the locale passed in differs from the module setting.
         */
        private int Language;

        /**
         * Resolves the locale once, at creation time, and returns the request as the older
         * HttpRequestable type; a DeleteWorkIssue is an HttpRequestableV2, which this return type
         * accepts.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteWorkIssueArg arg) {
            int intLanguageId = WorkIssueServerInterface.getLanguageId(locale);
            return new DeleteWorkIssue(intLanguageId, arg);
        }

        public DeleteWorkIssue(int intLanguageId, DeleteWorkIssueArg arg) {
            mArg = arg;
            Language = intLanguageId;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "WorkIssue删除";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The delete body has no request-specific fields, only Version and the base fields,
            // and both branches produce identical JSON.
            JsonSerializer<DeleteWorkIssueArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<DeleteWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(DeleteWorkIssueArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<DeleteWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(DeleteWorkIssueArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(DeleteWorkIssueArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping()
                    .create();
            // The argument's own content does not reach the output; only what the serializer adds
            // does, so mArg may be any DeleteWorkIssueArg.
            String jsonString = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }


        @Override
        public String getMethodName() {
            return "DeleteWorkIssue";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    //------------------UploadWorkIssueArg-------------------------------------------------------------------------------------------------
    public static class UploadWorkIssueArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Stores the id passed to the constructor; neither serializer below reads it or the user.
         */
        private final String mWorkIssueId;
        /**
         * Read through getUser; no code in this class assigns it, so a caller that reads it here
         * gets whatever the field currently holds.
         */
        private UserInterface mUser;

        public UploadWorkIssueArg(String str) {
            mWorkIssueId = str;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    //------------------UploadWorkIssue-------------------------------------------------------------------------------------------------

    public static class UploadWorkIssue implements HttpRequestableV2 {
        private final UploadWorkIssueArg mArg;

        /**
         * The locale parameter is ignored; language for the body is taken from the module when
         * getHttpRequestArgs runs.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadWorkIssueArg arg) {
            return new UploadWorkIssue(arg);
        }

        public UploadWorkIssue(UploadWorkIssueArg arg) {
            mArg = arg;

        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "WorkIssue新增或编辑";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same layout as the delete body: Version followed by the five base fields, with
            // identical output in both branches.
            JsonSerializer<UploadWorkIssueArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<UploadWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(UploadWorkIssueArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<UploadWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(UploadWorkIssueArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(UploadWorkIssueArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping()
                    .create();
            String jsonString = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }


        @Override
        public String getMethodName() {
            return "UploadWorkIssue";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    //------------------GetWorkIssueDetail4EditingArg-------------------------------------------------------------------------------------------------
    public static class GetWorkIssueDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        /**
         * Overwritten with false inside isSaveLocalInDisk, so the constructor's value never
         * matters for that method.
         */
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        /**
         * The flag is true when the caller is editing a work issue that exists only locally as a
         * new addition; isLocalAdditionBuzObj returns it unchanged.
         */
        public GetWorkIssueDetail4EditingArg(boolean newElement) {
            mIsLocalAdditionBuzObj = newElement;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Assigns false before returning, so this method returns false on every call whatever
         * happened before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    //------------------GetWorkIssueDetailArg-------------------------------------------------------------------------------------------------
    public static class GetWorkIssueDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * Final, so one argument instance always refers to the same work issue.
         */
        private final String mWorkIssueId;

        public GetWorkIssueDetailArg(String id) {
            this.mWorkIssueId = id;
        }

        public String getWorkIssueId() {
            return mWorkIssueId;
        }

        /**
         * Returns the same value as getWorkIssueId; the BaseBuzObjDataManager interface reaches
         * the id through this method.
         */
        @Override
        public String getIdStr() {
            return mWorkIssueId;
        }
    }

    public static class GetWorkIssueDetail implements HttpRequestableV2 {
        private GetWorkIssueDetailArg mArg;

        /**
         * The locale is not used; language and the other base fields are read from the module at
         * serialization time.
         */
        public static HttpRequestable newInstance(Locale locale, GetWorkIssueDetailArg arg) {
            return new GetWorkIssueDetail(arg);
        }

        public GetWorkIssueDetail(GetWorkIssueDetailArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "WorkIssue单个详情";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The body carries Version and the base fields only; the work issue id held by mArg is
            // not written into it by either branch.
            JsonSerializer<GetWorkIssueDetailArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetWorkIssueDetailArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetWorkIssueDetailArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(GetWorkIssueDetailArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping()
                    .create();
            String jsonString = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        /**
         * This name, not the class name, determines which server method the request targets;
         * GetMultiWorkIssueList returns the same string.
         */
        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    //------------------GetWorkIssueListArg-------------------------------------------------------------------------------------------------
    public static class GetWorkIssueListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    //------------------GetWorkIssueList-------------------------------------------------------------------------------------------------
    public static class GetWorkIssueList implements HttpRequestableV2 {
        private GetWorkIssueListArg mArg;

        /**
         * The locale parameter is unused, as in the other factory methods that take one.
         */
        public static HttpRequestable newInstance(Locale locale, GetWorkIssueListArg arg) {
            return new GetWorkIssueList(arg);
        }

        public GetWorkIssueList(GetWorkIssueListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "WorkIssue单页加载";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The list body is the same base-field JSON as the delete body, so paging or filter
            // values would need to be added here.
            JsonSerializer<GetWorkIssueListArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetWorkIssueListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetWorkIssueListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        return jsonObject;
                    }
                };
            }
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(GetWorkIssueListArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping()
                    .create();
            String jsonString = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonString)};
        }

        @Override
        public String getMethodName() {
            return "GetWorkIssueList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    //------------------GetWorkIssueMultiListArg-------------------------------------------------------------------------------------------------
    public static class GetWorkIssueMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Stored and exposed through getWorkIssueId, but the serializer below does not write it
         * into the JSON.
         */
        private final String mWorkIssueId;

        public GetWorkIssueMultiListArg(String str) {
            mWorkIssueId = str;
        }

        public String getWorkIssueId() {
            return mWorkIssueId;
        }
    }

    /**
     * Extends the paging base class, so the page number and start tag come from
     * MultiPageRequesterV2 rather than from fields declared here.
     */
    public static class GetMultiWorkIssueList extends MultiPageRequesterV2 {

        private GetWorkIssueMultiListArg mArg;

        /**
         * Always starts at page 1 with the fixed start tag string given here; the locale is
         * ignored. Later pages depend on how MultiPageRequesterV2 advances its page.
         */
        public static MutiPageRequester getInstance(GetWorkIssueMultiListArg arg, Locale locale) {
            return new GetMultiWorkIssueList("2015-08-01T00:00:00", 1, arg);
        }

        /**
         * The superclass takes the page first and the date string second, the reverse of this
         * constructor's parameter order; swapping them breaks the call's types.
         */
        public GetMultiWorkIssueList(String businessDateStr, int page, GetWorkIssueMultiListArg arg) {
            super(page, businessDateStr);
            mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "WorkIssue多页加载";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike the other requests, this serializer adds two paging fields after the base
            // fields: CurrentServerTime from getStartTag() and page from getPage(), both read at
            // serialization time.
            JsonSerializer<GetWorkIssueMultiListArg> jsonSerializer = null;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetWorkIssueMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        // Built from the instance's getStartTag() and getPage() rather than from
                        // src, so the values belong to this requester, not to the argument object.
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetWorkIssueMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("CurrentServerTime", getStartTag());
                        jsonObject.addProperty("page", getPage());
                        return jsonObject;
                    }
                };
            }

            // Built the same way as in the other requests, with nulls kept and HTML escaping off.
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(GetWorkIssueMultiListArg.class, jsonSerializer)
                    .serializeNulls().disableHtmlEscaping()
                    .create();
            // The JSON body is built but not sent; only plain arguments go out.
            gson.toJson(mArg);

            // Three plain arguments replace the JsonData argument: a merchant id string, client
            // type 2 and the module's language id, so none of the base fields from
            // setBaseArguments reach the server in this request. For example, with the module's
            // language mode mapping to id 1, the request carries AppMerchantId, ClientType=2 and
            // Language=1.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", "YOUR_APP_MERCHANT_ID")
                    , new RequestArg("ClientType", 2)
                    , new RequestArg("Language", WorkIssueServerInterface.getLanguageId())
            };
        }

        @Override
        public String getMethodName() {
            // Shares its server method name with GetWorkIssueDetail, so both requests go to the
            // same endpoint.
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

}
