/*
 * Builds the request descriptions the app sends to the server to edit, delete, upload and fetch
 * work issues, in single and paged form. Each request class wraps an argument object and, when
 * asked for its HTTP arguments, serializes that object with a Gson serializer picked by whether
 * the module runs on the owner side. Every JSON body starts with the same base fields, read from
 * the module and app configuration singletons at serialization time. Most requests send one
 * JsonData field; the paged list request sends plain fields and takes its time tag and page from
 * its superclass.
 */
package com.welbelia.fun.handoverv2.workTrayIssue.workIssue.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.handoverv2.workTrayIssue.WorkTrayIssueModule;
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
 * Groups the argument and request classes for one business object. The static helpers read shared
 * state from the module and configuration singletons on every call, so nothing here is cached
 * between requests.
 */
public class WorkIssueServerInterface {
    /**
     * Picks one of the three numeric ids 3, 2 or 1 according to the locale's language mode,
     * through the SysRes helper.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Chooses between the two serializer branches in every request below. It is read when the
     * arguments are built, not when the request object is created.
     */
    private static boolean isOwnerSide() {
        return WorkTrayIssueModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return WorkTrayIssueModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the app's current language mode, so a language change takes effect on the next request
     * that is serialized.
     */
    private static Integer getLanguageId() {
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(WorkTrayIssueModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return WorkTrayIssueModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Writes the five fields that every JSON body here shares, after Version. For example, a body
     * with nothing else added reads
     * {"Version":"1.0.0","MasterSecret":…,"AppEstateId":…,"DeviceInfo":…,"ClientType":2,"Language":id}.
     * A null secret or estate id is added as JSON null, and serializeNulls keeps it in the output
     * instead of dropping the key.
     */
    private static void setBaseArguments(JsonObject params) {
        params.addProperty("MasterSecret", getMasterSecret());
        params.addProperty("AppEstateId", getAppEstateId());
        params.addProperty("DeviceInfo", getDeviceInfoStr());
        params.addProperty("ClientType", 2);
        params.addProperty("Language", getLanguageId());
    }

    /**
     * Carries the user whose token and id go into the edit request.
     */
    public static class EditWorkIssueArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Must be set through setUser before the request is serialized, because the serializer
         * dereferences it directly and a null user throws during serialization.
         */
        private UserInterface mUser;

        public EditWorkIssueArg(String workIssueId) {
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Edit request. The JSON body holds the base fields plus the user's token and id.
     */
    public static class EditWorkIssue implements HttpRequestableV2 {
        private EditWorkIssueArg mArg;

        public EditWorkIssue(EditWorkIssueArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The owner-side and other-side serializers are separate objects. As shown, both write
            // the same keys, so a field meant for only one side has to go into that branch alone.
            final JsonSerializer<EditWorkIssueArg> serializer = isOwnerSide() ? new JsonSerializer<EditWorkIssueArg>() {
                @Override
                public JsonElement serialize(EditWorkIssueArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject out = new JsonObject();
                    out.addProperty("Version", "1.0.0");
                    setBaseArguments(out);
                    // Token and id follow the base fields, so they come last in the JSON object.
                    out.addProperty("UserToken", arg.mUser.getUserToken());
                    out.addProperty("UserId", arg.mUser.getUserId());
                    return out;
                }
            } : new JsonSerializer<EditWorkIssueArg>() {
                @Override
                public JsonElement serialize(EditWorkIssueArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject out = new JsonObject();
                    out.addProperty("Version", "1.0.0");
                    setBaseArguments(out);
                    out.addProperty("UserToken", arg.mUser.getUserToken());
                    out.addProperty("UserId", arg.mUser.getUserId());
                    return out;
                }
            };

            Gson gson = new GsonBuilder().
                    registerTypeAdapter(EditWorkIssueArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();
            // The registered serializer replaces Gson's reflection for this type, so only the
            // fields it adds appear and the argument's own fields are never written directly.
            String arg = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", arg)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "EditWorkIssue";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue編輯或更改";
        }
    }

    /**
     * The delete argument holds no state, so its serialized body is the same for every instance.
     */
    public static class DeleteWorkIssueArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteWorkIssueArg(String workIssueId) {
        }
    }

    public static class DeleteWorkIssue implements HttpRequestableV2 {
        private DeleteWorkIssueArg mArg;

        /**
         * Turns the locale into a numeric id with the same mapping as getLanguageId(Locale) and
         * passes it to the constructor.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteWorkIssueArg arg) {
            int languageId = getLanguageId(locale);
            return new DeleteWorkIssue(languageId, arg);
        }

        private String UserToken;
        private String userId;
        private int Language;

        /**
         * The id is kept in Language. The JSON body takes its Language from the global
         * configuration through setBaseArguments, not from this field.
         */
        public DeleteWorkIssue(int languageMode, DeleteWorkIssueArg arg) {
            mArg = arg;
            this.Language = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write only Version and the base fields, so the body carries no
            // per-issue data.
            final JsonSerializer<DeleteWorkIssueArg> serializer = isOwnerSide() ? new JsonSerializer<DeleteWorkIssueArg>() {
                @Override
                public JsonElement serialize(DeleteWorkIssueArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject out = new JsonObject();
                    out.addProperty("Version", "1.0.0");
                    setBaseArguments(out);
                    return out;
                }
            } : new JsonSerializer<DeleteWorkIssueArg>() {
                @Override
                public JsonElement serialize(DeleteWorkIssueArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject out = new JsonObject();
                    out.addProperty("Version", "1.0.0");
                    setBaseArguments(out);
                    return out;
                }
            };

            Gson gson = new GsonBuilder().
                    registerTypeAdapter(DeleteWorkIssueArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();
            String arg = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", arg)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "DeleteWorkIssue";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue删除";
        }
    }

    /**
     * Keeps the issue id and a user. The serializer below reads neither, so the upload body holds
     * only the base fields.
     */
    public static class UploadWorkIssueArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mWorkIssueId;
        private UserInterface mUser;

        public UploadWorkIssueArg(String workIssueId) {
            mWorkIssueId = workIssueId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class UploadWorkIssue implements HttpRequestableV2 {
        private final UploadWorkIssueArg mArg;

        /**
         * The locale is ignored. The language still comes from the app configuration when the
         * arguments are built.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadWorkIssueArg arg) {
            return new UploadWorkIssue(arg);
        }

        public UploadWorkIssue(UploadWorkIssueArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // As in the other requests, both sides produce Version plus the base fields and
            // nothing else.
            final JsonSerializer<UploadWorkIssueArg> serializer = isOwnerSide() ? new JsonSerializer<UploadWorkIssueArg>() {
                @Override
                public JsonElement serialize(UploadWorkIssueArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject out = new JsonObject();
                    out.addProperty("Version", "1.0.0");
                    setBaseArguments(out);
                    return out;
                }
            } : new JsonSerializer<UploadWorkIssueArg>() {
                @Override
                public JsonElement serialize(UploadWorkIssueArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject out = new JsonObject();
                    out.addProperty("Version", "1.0.0");
                    setBaseArguments(out);
                    return out;
                }
            };

            Gson gson = new GsonBuilder().
                    registerTypeAdapter(UploadWorkIssueArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();
            String arg = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", arg)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "UploadWorkIssue";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue新增或编辑";
        }
    }

    /**
     * Tells the data manager whether the object being edited was added locally and not yet on the
     * server.
     */
    public static class GetWorkIssueDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetWorkIssueDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always returns false. It overwrites the field with false before returning it, so no
         * earlier value of mIsSaveLocalInDisk is ever reported.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Wraps one issue id. getWorkIssueId and getIdStr return the same value, one for this module
     * and one for the generic data manager interface.
     */
    public static class GetWorkIssueDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mWorkIssueId;

        public GetWorkIssueDetailArg(String workIssueId) {
            mWorkIssueId = workIssueId;
        }

        public String getWorkIssueId() {
            return mWorkIssueId;
        }

        /**
         * Gives the generic manager the same id that getWorkIssueId returns.
         */
        @Override
        public String getIdStr() {
            return mWorkIssueId;
        }
    }

    /**
     * Detail request. It reports "GetEstateList" as its method name, and its body holds only
     * Version and the base fields.
     */
    public static class GetWorkIssueDetail implements HttpRequestableV2 {
        private GetWorkIssueDetailArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetWorkIssueDetailArg arg) {
            return new GetWorkIssueDetail(arg);
        }

        public GetWorkIssueDetail(GetWorkIssueDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Neither branch reads arg, so the issue id held by GetWorkIssueDetailArg does not
            // reach the JSON body.
            final JsonSerializer<GetWorkIssueDetailArg> serializer = isOwnerSide() ? new JsonSerializer<GetWorkIssueDetailArg>() {
                @Override
                public JsonElement serialize(GetWorkIssueDetailArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject out = new JsonObject();
                    out.addProperty("Version", "1.0.0");
                    setBaseArguments(out);
                    return out;
                }
            } : new JsonSerializer<GetWorkIssueDetailArg>() {
                @Override
                public JsonElement serialize(GetWorkIssueDetailArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject out = new JsonObject();
                    out.addProperty("Version", "1.0.0");
                    setBaseArguments(out);
                    return out;
                }
            };

            Gson gson = new GsonBuilder().
                    registerTypeAdapter(GetWorkIssueDetailArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();
            String arg = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", arg)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue单个详情";
        }
    }

    /**
     * Holds no fields. The list body is set entirely by the serializer and the shared
     * configuration.
     */
    public static class GetWorkIssueListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    /**
     * Single-page list request. It sends one JsonData field whose content depends only on module
     * and app state at call time.
     */
    public static class GetWorkIssueList implements HttpRequestableV2 {
        private GetWorkIssueListArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetWorkIssueListArg arg) {
            return new GetWorkIssueList(arg);
        }

        public GetWorkIssueList(GetWorkIssueListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write Version and the base fields only.
            final JsonSerializer<GetWorkIssueListArg> serializer = isOwnerSide() ? new JsonSerializer<GetWorkIssueListArg>() {
                @Override
                public JsonElement serialize(GetWorkIssueListArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject out = new JsonObject();
                    out.addProperty("Version", "1.0.0");
                    setBaseArguments(out);
                    return out;
                }
            } : new JsonSerializer<GetWorkIssueListArg>() {
                @Override
                public JsonElement serialize(GetWorkIssueListArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject out = new JsonObject();
                    out.addProperty("Version", "1.0.0");
                    setBaseArguments(out);
                    return out;
                }
            };

            Gson gson = new GsonBuilder().
                    registerTypeAdapter(GetWorkIssueListArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();
            String arg = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", arg)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetWorkIssueList";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue单页加载";
        }
    }

    /**
     * Holds the issue id for the paged request. The serializer below reads paging state from the
     * requester, not from this object.
     */
    public static class GetWorkIssueMultiListArg
            implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mWorkIssueId;

        public GetWorkIssueMultiListArg(String workIssueId) {
            mWorkIssueId = workIssueId;
        }

        public String getWorkIssueId() {
            return mWorkIssueId;
        }
    }

    /**
     * Paged list request. The page number and start tag live in MultiPageRequesterV2, and this
     * class reads them through getPage and getStartTag each time arguments are built.
     */
    public static class GetMultiWorkIssueList extends MultiPageRequesterV2 {
        private GetWorkIssueMultiListArg mArg;

        /**
         * Always starts at page 1 with a fixed timestamp literal as the start tag. The locale
         * parameter is not used.
         */
        public static MutiPageRequester getInstance(GetWorkIssueMultiListArg arg, Locale locale) {
            String now = "2015-08-01T00:00:00";
            int startPage = 1;
            return new GetMultiWorkIssueList(now, startPage, arg);
        }

        public GetMultiWorkIssueList(String startTag, int startPage,
                                     GetWorkIssueMultiListArg arg) {
            // The superclass takes the page first and the tag second, the reverse of this
            // constructor's parameter order, so keep the two in their slots when changing either
            // signature.
            super(startPage, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Besides the base fields, each branch adds CurrentServerTime from the start tag and
            // page from the current page. With getInstance's values the first body has page 1 and
            // the fixed timestamp.
            final JsonSerializer<GetWorkIssueMultiListArg> serializer = isOwnerSide() ? new JsonSerializer<GetWorkIssueMultiListArg>() {
                @Override
                public JsonElement serialize(GetWorkIssueMultiListArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject out = new JsonObject();
                    out.addProperty("Version", "1.0.0");
                    setBaseArguments(out);
                    // getStartTag and getPage are read when serialization runs, so any paging
                    // state the superclass changes between calls is reflected in the next body.
                    out.addProperty("CurrentServerTime", getStartTag());
                    out.addProperty("page", getPage());
                    return out;
                }
            } : new JsonSerializer<GetWorkIssueMultiListArg>() {
                @Override
                public JsonElement serialize(GetWorkIssueMultiListArg arg, Type type,
                                             JsonSerializationContext context) {
                    JsonObject out = new JsonObject();
                    out.addProperty("Version", "1.0.0");
                    setBaseArguments(out);
                    out.addProperty("CurrentServerTime", getStartTag());
                    out.addProperty("page", getPage());
                    return out;
                }
            };

            Gson gson = new GsonBuilder().
                    registerTypeAdapter(GetWorkIssueMultiListArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create();
            gson.toJson(mArg);
            // Returns three separate fields instead of a single JsonData string: AppMerchantId,
            // ClientType 2 and the language id from the current app configuration.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", "YOUR_APP_MERCHANT_ID"),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", getLanguageId()),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getMethodDescription() {
            return "WorkIssue多页加载";
        }
    }
}
