/*
 * Builds the request objects for a work-issue web service. Each nested Arg class holds what a
 * caller passes in, and its paired request class turns that into HTTP arguments inside
 * getHttpRequestArgs. That method picks a Gson JsonSerializer according to isOwnerSide(). The
 * serializer writes a Version field and then the shared fields from setBaseArguments, and the
 * resulting JSON text is usually sent as one JsonData argument. Every shared field is read from
 * the WorkTrayIssueModule and BaseAppConfiguration singletons at serialization time, so the module
 * needs its estate, background server option and context set up before any request is serialized.
 */
package com.welbelia.fun.handover.workTrayIssue.workIssue.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.handover.workTrayIssue.WorkTrayIssueModule;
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

/**
 * Holds only static helpers and nested static types, and nothing in this file creates an instance
 * of it. The helpers are private, so only the nested request classes use them.
 */
public class WorkIssueServerInterface {

    /******************************************************************
     *                      公共方法
     ******************************************************************/
    private static Integer getLanguageId(Locale languageLocale) {
        // Passes the locale and the three candidate ids 3, 2 and 1 to SysRes, which decides which
        // id matches which language mode. The boxed Integer result is unboxed to an int by
        // DeleteWorkIssue.newInstance.
        return SysRes.chooseContentAccordingToLanguageMode(languageLocale, 3, 2, 1);
    }
    /**
     * Read again on every getHttpRequestArgs call, so a change of side between two requests
     * changes the serializer branch used by the next one.
     */
    private static boolean isOwnerSide() {
        return WorkTrayIssueModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        // Chains through the module singleton's background server option, so a module without that
        // option set throws NullPointerException here while the payload is being serialized.
        return WorkTrayIssueModule.getInstance().getBgServerOption().getMasterSecret();
    }
    private static Integer getLanguageId() {
        // Reads the app-wide language mode at call time, so a request serialized after the
        // language changes carries the new id.
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }
    private static String getDeviceInfoStr() {
        // Needs the module to hold a Context; the device string is rebuilt on every call.
        return SysRes.getDeviceInfo(WorkTrayIssueModule.getInstance().getContext());
    }
    private static String getAppEstateId() {
        // Like getMasterSecret, this depends on the module already holding an estate.
        return WorkTrayIssueModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * 设置基本参数
     * @param jsonObj
     */
    private static void setBaseArguments(JsonObject jsonObj) {
        // Every serializer calls this right after adding Version, so these five keys always follow
        // Version in the payload. A null secret or estate id becomes a JsonNull member, and it
        // stays in the output as null because each Gson is built with serializeNulls.
        jsonObj.addProperty("MasterSecret", getMasterSecret());
        jsonObj.addProperty("AppEstateId", getAppEstateId());
        jsonObj.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is the fixed value 2 for every payload built here.
        jsonObj.addProperty("ClientType", 2);
        jsonObj.addProperty("Language", getLanguageId());
    }

    /********************************工作单详情**************************************/
    /************ 工作单多页的详情请求 **********/
    public static class GetWorkIssueMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        /**
         * Final and set once in the constructor, so the arg cannot change after the requester is
         * created.
         */
        private final String mWorkIssueId;
        public GetWorkIssueMultiListArg(String workIssueId) {
            mWorkIssueId = workIssueId;
        }
        public String getWorkIssueId() {
            return mWorkIssueId;
        }
    }

    /**
     * A paged requester. Its start tag and current page belong to the MultiPageRequesterV2 base,
     * and the serializer reads them live rather than copying them at construction.
     */
    public static class GetMultiWorkIssueList extends MultiPageRequesterV2 {

        private GetWorkIssueMultiListArg mArg;

        /**
         * Always starts at page 1 with a fixed timestamp start tag. The locale parameter is not
         * passed on.
         */
        public static MutiPageRequester getInstance(GetWorkIssueMultiListArg arg, Locale languageLocale) {
            return new GetMultiWorkIssueList("2015-08-01T00:00:00",1,arg);
        }

        public GetMultiWorkIssueList(String startTag, int startPage,GetWorkIssueMultiListArg arg) {
            // The base constructor takes (startPage, startTag), which is the reverse of this
            // constructor's parameter order, so keep them matched when editing.
            super(startPage,startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The anonymous serializers capture this requester, so getStartTag() and getPage()
            // return whatever the base class holds at the moment toJson runs, not at construction.
            final JsonSerializer<GetWorkIssueMultiListArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetWorkIssueMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        final JsonObject jsonObj = new JsonObject();

                        jsonObj.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObj);

                        jsonObj.addProperty("CurrentServerTime", getStartTag());
                        // For example, if the base class holds page 3 when serialization runs, the
                        // payload carries page 3 together with the unchanged start tag.
                        jsonObj.addProperty("page",getPage());

                        return jsonObj;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetWorkIssueMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueMultiListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        final JsonObject jsonObj = new JsonObject();

                        jsonObj.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObj);

                        jsonObj.addProperty("CurrentServerTime", getStartTag());
                        jsonObj.addProperty("page",getPage());
                        return jsonObj;
                    }
                };
            }

            // Registering the adapter for this exact class makes Gson call the custom serializer
            // for mArg instead of reflecting over its fields.
            final GsonBuilder gsb = new GsonBuilder().registerTypeAdapter(GetWorkIssueMultiListArg.class, jsonSerializer);

            final String jsonDataStr = gsb.serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);

            // Returns three flat arguments. The Language value here is read from the app
            // configuration again, not from the locale given to getInstance.
            return new RequestArg[] {
                    new RequestArg("AppMerchantId", "YOUR_APP_MERCHANT_ID"),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", getLanguageId())
            };
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue多页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /************ 工作单单页的详情请求 **********/
    public static class GetWorkIssueListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * A single-page list request. Because GetWorkIssueListArg has no fields, the payload is made
     * only of Version and the base fields.
     */
    public static class GetWorkIssueList
            implements HttpRequestableV2 {

        private GetWorkIssueListArg mArg;

        /**
         * The locale is not used. The language id comes from setBaseArguments when the payload is
         * serialized.
         */
        public static HttpRequestable newInstance(Locale languageLocale, GetWorkIssueListArg arg) {
            return new GetWorkIssueList(arg);
        }

        public GetWorkIssueList(GetWorkIssueListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            final JsonSerializer<GetWorkIssueListArg> jsonSerializer;
            // The owner and non-owner branches write the same keys in the same order, so the
            // chosen branch does not change the JSON.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetWorkIssueListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        final JsonObject jsonObj = new JsonObject();

                        jsonObj.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObj);

                        return jsonObj;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetWorkIssueListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueListArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        final JsonObject jsonObj = new JsonObject();

                        jsonObj.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObj);

                        return jsonObj;
                    }
                };
            }

            final GsonBuilder gsb = new GsonBuilder().registerTypeAdapter(GetWorkIssueListArg.class, jsonSerializer);
            // If mArg is null, Gson returns the text null without calling the registered
            // serializer.
            final String jsonDataStr = gsb.serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);

            // The whole JSON text travels as the value of a single JsonData argument.
            return new RequestArg[] {
                    new RequestArg("JsonData", jsonDataStr)
            };
        }

        @Override
        public String getMethodName() {
            return "GetWorkIssueList";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /************ 工作单单个的详情请求 **********/
    public static class GetWorkIssueDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        /**
         * Final, so the id is fixed for the lifetime of the arg.
         */
        private final String mWorkIssueId;

        /**
         * The parameter named estateId is stored as the work-issue id, and both getWorkIssueId and
         * getIdStr return it.
         */
        public GetWorkIssueDetailArg(String estateId) {
            mWorkIssueId = estateId;
        }

        public String getWorkIssueId() {
            return mWorkIssueId;
        }
        /**
         * Exposes the same stored id through the GetBuzObjDetailArg interface.
         */
        @Override
        public String getIdStr() {
            return mWorkIssueId;
        }
    }

    /**
     * A single-item detail request. Its serializer writes Version and the base fields, built the
     * same way as in the list request.
     */
    public static class GetWorkIssueDetail implements HttpRequestableV2 {

        private GetWorkIssueDetailArg mArg;

        public static HttpRequestable newInstance(Locale languageLocale, GetWorkIssueDetailArg arg) {
            return new GetWorkIssueDetail(arg);
        }

        public GetWorkIssueDetail(GetWorkIssueDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            final JsonSerializer<GetWorkIssueDetailArg> jsonSerializer;
            // Neither branch writes the arg's id into the payload, so every detail request for the
            // same module state produces identical JSON.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetWorkIssueDetailArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueDetailArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        final JsonObject jsonObj = new JsonObject();

                        jsonObj.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObj);

                        return jsonObj;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetWorkIssueDetailArg>() {
                    @Override
                    public JsonElement serialize(GetWorkIssueDetailArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        final JsonObject jsonObj = new JsonObject();

                        jsonObj.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObj);

                        return jsonObj;
                    }
                };
            }

            final GsonBuilder gsb = new GsonBuilder().registerTypeAdapter(GetWorkIssueDetailArg.class, jsonSerializer);

            final String jsonDataStr = gsb.serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);

            return new RequestArg[] {
                    new RequestArg("JsonData", jsonDataStr)
            };
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue单个详情";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /********************************工作单获取创建或编辑详情**************************************/

    public static class GetWorkIssueDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        /**
         * mIsLocalAdditionBuzObj comes from the constructor. mIsSaveLocalInDisk is only ever
         * assigned inside isSaveLocalInDisk.
         */
        private boolean mIsLocalAdditionBuzObj, mIsSaveLocalInDisk;

        public GetWorkIssueDetail4EditingArg(boolean isLocalBuzObj) {
            mIsLocalAdditionBuzObj = isLocalBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // The assignment sets the field to false and returns that value, so this always
            // answers false whatever the field held before.
            return (mIsSaveLocalInDisk = false);
        }

    }


    /********************************工作单上传创建或编辑详情**************************************/

    public static class UploadWorkIssueArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private final String mWorkIssueId;
        /**
         * Private and with no setter; nothing in this file assigns it, so getUser returns null.
         */
        private UserInterface mUser;

        public UploadWorkIssueArg(String workIssueId) {
            mWorkIssueId = workIssueId;
        }
        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * An upload request. Its payload is Version plus the base fields, and it is wrapped as
     * JsonData.
     */
    public static class UploadWorkIssue implements HttpRequestableV2 {

        private final UploadWorkIssueArg mArg;

        /**
         * The locale is ignored. The same constructor also serves direct construction.
         */
        public static HttpRequestable newAdditionInstance(Locale languageLocale, UploadWorkIssueArg arg) {
            return new UploadWorkIssue(arg);
        }


        public UploadWorkIssue(UploadWorkIssueArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            final JsonSerializer<UploadWorkIssueArg> jsonSerializer;
            // Both branches build the same two-part payload, so owner and non-owner uploads are
            // serialized identically.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<UploadWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(UploadWorkIssueArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        final JsonObject jsonObj = new JsonObject();

                        jsonObj.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObj);

                        return jsonObj;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<UploadWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(UploadWorkIssueArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        final JsonObject jsonObj = new JsonObject();

                        jsonObj.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObj);

                        return jsonObj;
                    }
                };
            }

            final GsonBuilder gsb = new GsonBuilder().registerTypeAdapter(UploadWorkIssueArg.class, jsonSerializer);
            final String jsonDataStr = gsb.serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);

            return new RequestArg[]{
                    new RequestArg("JsonData", jsonDataStr)
            };

        }

        @Override
        public String getMethodName() {
            return "UploadWorkIssue";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue新增或编辑";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }
    /********************************建立 删除编辑或新增工作单相关**************************************/
    public static class DeleteWorkIssueArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        /**
         * The constructor keeps nothing, so every DeleteWorkIssueArg serializes to the same
         * Version-plus-base payload.
         */
        public DeleteWorkIssueArg(String workIssueId) {
        }
    }

    /**
     * 工作单删除请求
     */
    public static class DeleteWorkIssue
            implements HttpRequestableV2 {

        private DeleteWorkIssueArg mArg;
        /**
         * Nothing in this class assigns these fields, so they stay null.
         */
        private String UserToken,userId;
        private int Language;
        public static HttpRequestable newInstance(Locale languageLocale, DeleteWorkIssueArg arg) {
            // Resolves the locale through getLanguageId(Locale) and unboxes the result to an int
            // before construction.
            final int languageId = getLanguageId(languageLocale);
            return new DeleteWorkIssue(languageId, arg);
        }

        public DeleteWorkIssue( int languageId, DeleteWorkIssueArg arg) {
            mArg = arg;
            // Stored on the request only. The payload's Language key is still written by
            // setBaseArguments from the app configuration.
            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            final JsonSerializer<DeleteWorkIssueArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<DeleteWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(DeleteWorkIssueArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        final JsonObject jsonObj = new JsonObject();

                        jsonObj.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObj);

                        return jsonObj;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<DeleteWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(DeleteWorkIssueArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        final JsonObject jsonObj = new JsonObject();

                        jsonObj.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObj);

                        return jsonObj;
                    }
                };
            }

            final GsonBuilder gsb = new GsonBuilder().registerTypeAdapter(DeleteWorkIssueArg.class, jsonSerializer);
            final String jsonDataStr = gsb.serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);

            // Sent as a single JsonData argument, the same as the other single requests.
            return new RequestArg[] { new RequestArg("JsonData", jsonDataStr) };
        }

        @Override
        public String getMethodName() {
            return "DeleteWorkIssue";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue删除";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class EditWorkIssueArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * The constructor keeps none of its argument. The only state this arg holds is the user
         * given through setUser.
         */
        public EditWorkIssueArg(String customerId) {
        }

        /**
         * Must be set before an EditWorkIssue built on this arg is serialized, because both
         * serializers dereference it.
         */
        private UserInterface mUser;
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }
    /**
     * There is no static factory, so callers construct it directly with an EditWorkIssueArg whose
     * user is already set.
     */
    public static class EditWorkIssue
            implements HttpRequestableV2 {

        private EditWorkIssueArg mArg;

        public EditWorkIssue(EditWorkIssueArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            final JsonSerializer<EditWorkIssueArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<EditWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(EditWorkIssueArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        final JsonObject jsonObj = new JsonObject();

                        jsonObj.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObj);

                        // If setUser was never called, arg.mUser is null and this throws
                        // NullPointerException out of the toJson call below. The token and id are
                        // read at serialization time, so a later setUser before the request runs
                        // takes effect.
                        jsonObj.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObj.addProperty("UserId", arg.mUser.getUserId());

                        return jsonObj;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<EditWorkIssueArg>() {
                    @Override
                    public JsonElement serialize(EditWorkIssueArg arg, Type type, JsonSerializationContext jsonSerializationContext) {
                        final JsonObject jsonObj = new JsonObject();

                        jsonObj.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObj);

                        jsonObj.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObj.addProperty("UserId", arg.mUser.getUserId());

                        return jsonObj;
                    }
                };
            }

            // Chains the same builder setup as the other requests (custom adapter, serializeNulls,
            // no HTML escaping) into one expression.
            final String jsonDataStr = new GsonBuilder().registerTypeAdapter(EditWorkIssueArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create()
                    .toJson(mArg);

            // The edit payload, including UserToken and UserId after the base fields, goes out as
            // one JsonData argument.
            return new RequestArg[]{new RequestArg("JsonData", jsonDataStr)};
        }

        @Override
        public String getMethodName() {
            return "EditWorkIssue";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue編輯或更改";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

    }
}
