/*
 * Builds the request descriptions that the work-issue data manager sends to the background server.
 * Each nested Arg class holds what a caller passes in for one operation, and the matching
 * HttpRequestableV2 or MultiPageRequesterV2 class turns it into request arguments. Every
 * getHttpRequestArgs call builds a fresh Gson with a serializer for its Arg type, chosen by
 * isOwnerSide() at that moment. That serializer writes a JSON object that starts with Version and
 * the shared fields from setBaseArguments. Those shared fields are read from the
 * WorkTrayIssueModule singleton on each call, so the module must have its context, estate, server
 * option and language mode set before any request is built.
 */
package com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentcheck.workTrayIssue.WorkTrayIssueModule;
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
 * Holds only static helpers and static nested classes, so it is never instantiated; all shared
 * state lives in the WorkTrayIssueModule singleton.
 */
public class WorkIssueServerInterface {


    /**
     * Read on every getHttpRequestArgs call, so a change in the module's side takes effect on the
     * next request built, not on ones already serialized.
     */
    private static boolean isOwnerSide() {
        return WorkTrayIssueModule.getInstance().isOwnerSide();
    }

    /**
     * Chains through getBgServerOption(), so a module without a server option throws
     * NullPointerException here while a request is being serialized.
     */
    private static String getMasterSecret() {
        return WorkTrayIssueModule.getInstance()
                .getBgServerOption().getMasterSecret();
    }

    /**
     * Delegates to SysRes, which returns one of the codes 3, 2 or 1 for the given locale; the
     * result is boxed, so callers that unbox it must not receive null.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale
                ,3,2,1);
    }

    /**
     * Uses the module's context, so the module must hold a context before any request is
     * serialized.
     */
    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(WorkTrayIssueModule.getInstance().getContext());
    }

    /**
     * Uses the module's current language mode rather than a locale passed to a factory, so two
     * requests built at different times can carry different Language values.
     */
    private static Integer getLanguageId() {
        return getLanguageId(
                WorkTrayIssueModule.getInstance().getLanguageMode());
    }

    /**
     * Chains through getEstate(), so an estate must be selected in the module before serializing,
     * or this throws NullPointerException.
     */
    private static String getAppEstateId() {
        return WorkTrayIssueModule.getInstance()
                .getEstate().getAppEstateId();
    }

    /**
     * Adds the five fields every request here shares; each value is fetched at call time, not
     * cached, and a null string is stored as JSON null, which serializeNulls keeps in the output.
     */
    private static void setBaseArguments(JsonObject json){
        json.addProperty("MasterSecret", getMasterSecret());
        json.addProperty("AppEstateId", getAppEstateId());
        json.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is the fixed number 2 for every request built by this class, including the
        // separate argument in GetMultiWorkIssueList.
        json.addProperty("ClientType", 2);
        json.addProperty("Language", getLanguageId());
    }


    /**
     * Carries the issue id and an optional user for an add-or-edit upload; the serializer below
     * writes neither of them, only Version and the base fields.
     */
    public static class UploadWorkIssueArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private final String mWorkIssueId;
        /**
         * No setter is shown, so getUser returns null unless something else assigns this field.
         */
        private UserInterface mUser;

        public UploadWorkIssueArg(String workIssueId) {
            this.mWorkIssueId = workIssueId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Describes the UploadWorkIssue server call; the request body is a single JsonData argument
     * holding the serialized arg.
     */
    public static class UploadWorkIssue implements HttpRequestableV2 {
        private final UploadWorkIssueArg mArg;

        /**
         * The locale parameter is not used; the language sent comes from the module's language
         * mode when serializing.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadWorkIssueArg arg) {
            return new UploadWorkIssue(arg);
        }

        public UploadWorkIssue(UploadWorkIssueArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A new Gson is built per call so the branch picked by isOwnerSide() reflects the
            // module's state now. Either branch writes Version "1.0.0" followed by the base
            // fields, and disableHtmlEscaping keeps characters such as < and & literal instead of
            // escaping them as Unicode.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadWorkIssueArg.class,
                            isOwnerSide() ? new JsonSerializer<UploadWorkIssueArg>() {
                                @Override
                                public JsonElement serialize(UploadWorkIssueArg releaseGamePropertyArg,
                                                             Type type,
                                                             JsonSerializationContext jsonSerializationContext) {
                                    JsonObject retJson = new JsonObject();

                                    retJson.addProperty("Version", "1.0.0");
                                    setBaseArguments(retJson);

                                    return retJson;
                                }
                            } : new JsonSerializer<UploadWorkIssueArg>() {
                                @Override
                                public JsonElement serialize(UploadWorkIssueArg releaseGamePropertyArg,
                                                             Type type,
                                                             JsonSerializationContext jsonSerializationContext) {
                                    JsonObject retJson = new JsonObject();

                                    retJson.addProperty("Version", "1.0.0");
                                    setBaseArguments(retJson);

                                    return retJson;
                                }
                            })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Gson looks up the adapter registered for the runtime class, so mArg must be exactly
            // UploadWorkIssueArg; a subclass would fall back to default reflection serialization.
            String jsonData = gson.toJson(mArg);
            // The whole payload travels as one string under the key JsonData.
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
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


    /**
     * The id passed to the constructor is not kept, so the delete payload holds only Version and
     * the base fields.
     */
    public static class DeleteWorkIssueArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteWorkIssueArg(String WorkIssueId) {

        }

    }

    /**
     * UserToken, userId and Language are instance fields; only mArg is read while serializing.
     */
    public static class DeleteWorkIssue implements HttpRequestableV2 {

        private String UserToken;
        private String userId;
        private DeleteWorkIssueArg mArg;
        private int Language;

        /**
         * getLanguageId(locale) returns an Integer that is unboxed into int here, so a null result
         * would throw NullPointerException.
         */
        public static HttpRequestable newInstance(Locale locale, DeleteWorkIssueArg arg) {
            int languageId = getLanguageId(locale);
            return new DeleteWorkIssue(languageId, arg);
        }

        /**
         * Takes the already-resolved language code; the serialized body still gets its Language
         * from the module through setBaseArguments, not from this value.
         */
        public DeleteWorkIssue(int languageId, DeleteWorkIssueArg arg) {
            this.mArg = arg;
            this.Language = languageId;
        }



        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same construction as in UploadWorkIssue: a per-call Gson whose serializer emits
            // Version and the base fields whichever side is active.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeleteWorkIssueArg.class,
                            isOwnerSide() ? new JsonSerializer<DeleteWorkIssueArg>() {
                                @Override
                                public JsonElement serialize(DeleteWorkIssueArg deleteWorkIssueArg,
                                                             Type type,
                                                             JsonSerializationContext jsonSerializationContext) {
                                    JsonObject retJson = new JsonObject();

                                    retJson.addProperty("Version", "1.0.0");
                                    setBaseArguments(retJson);
                                    return retJson;
                                }
                            } : new JsonSerializer<DeleteWorkIssueArg>() {
                                @Override
                                public JsonElement serialize(DeleteWorkIssueArg arg,
                                                             Type type,
                                                             JsonSerializationContext jsonSerializationContext) {
                                    JsonObject retJson = new JsonObject();

                                    retJson.addProperty("Version", "1.0.0");
                                    setBaseArguments(retJson);

                                    return retJson;
                                }
                            })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Produces a flat JSON object such as
            // {"Version":"1.0.0","MasterSecret":...,"AppEstateId":...,"DeviceInfo":...,"ClientType":2,"Language":...}.
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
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


    /**
     * The id passed to the constructor is not stored; the only state is the user, which the
     * serializer requires.
     */
    public static class EditWorkIssueArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private UserInterface mUser;

        public EditWorkIssueArg(String workIssueId) {
        }


        /**
         * Must be called with a non-null user before EditWorkIssue.getHttpRequestArgs, because
         * both serializer branches dereference mUser.
         */
        public void setUser(UserInterface user) {
            this.mUser = user;
        }
    }


    /**
     * Unlike upload and delete, the edit payload also carries the user's token and id after the
     * base fields.
     */
    public static class EditWorkIssue implements HttpRequestableV2 {

        private EditWorkIssueArg mArg;

        public EditWorkIssue(EditWorkIssueArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Either branch writes Version, the base fields, then UserToken and UserId, so the key
            // order in the JSON is the same on both sides.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditWorkIssueArg.class,
                            isOwnerSide() ? new JsonSerializer<EditWorkIssueArg>() {
                                @Override
                                public JsonElement serialize(EditWorkIssueArg editWorkIssueArg,
                                                             Type type,
                                                             JsonSerializationContext jsonSerializationContext) {
                                    JsonObject retJson = new JsonObject();

                                    retJson.addProperty("Version", "1.0.0");
                                    setBaseArguments(retJson);
                                    // Throws NullPointerException when setUser was never called; a
                                    // null token or id is written as JSON null because
                                    // serializeNulls is on.
                                    retJson.addProperty("UserToken", editWorkIssueArg.mUser.getUserToken());
                                    retJson.addProperty("UserId", editWorkIssueArg.mUser.getUserId());

                                    return retJson;
                                }


                            } : new JsonSerializer<EditWorkIssueArg>() {
                                @Override
                                public JsonElement serialize(EditWorkIssueArg editWorkIssueArg,
                                                             Type type,
                                                             JsonSerializationContext jsonSerializationContext) {
                                    JsonObject retJson = new JsonObject();

                                    retJson.addProperty("Version", "1.0.0");
                                    setBaseArguments(retJson);
                                    retJson.addProperty("UserToken", editWorkIssueArg.mUser.getUserToken());
                                    retJson.addProperty("UserId", editWorkIssueArg.mUser.getUserId());


                                    return retJson;
                                }
                            })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Returns a single JsonData argument in the same way as the other single-call
            // requests.
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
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


    /**
     * Has no fields, so a list request carries no filter; its payload is only Version and the base
     * fields.
     */
    public static class GetWorkIssueListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * Flags passed to the data manager when it loads a detail for editing.
     */
    public static class GetWorkIssueDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        /**
         * mIsSaveLocalInDisk is not set here; isSaveLocalInDisk overwrites it anyway.
         */
        public GetWorkIssueDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }


        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Resets the field on each call, so this method always returns false whatever the
            // field held before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Loads one page of work issues in a single call, as opposed to GetMultiWorkIssueList, which
     * pages with a start tag.
     */
    public static class GetWorkIssueList implements HttpRequestableV2 {

        private GetWorkIssueListArg mArg;

        /**
         * The locale is not used; language comes from the module at serialization time.
         */
        public static HttpRequestable newInstance(Locale locale, GetWorkIssueListArg arg) {
            return new GetWorkIssueList(arg);
        }

        public GetWorkIssueList(GetWorkIssueListArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The arg has no fields, so the payload depends only on module state: Version and the
            // five base fields.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetWorkIssueListArg.class,
                            isOwnerSide() ? new JsonSerializer<GetWorkIssueListArg>() {
                                @Override
                                public JsonElement serialize(GetWorkIssueListArg workIssueListArg,
                                                             Type type,
                                                             JsonSerializationContext jsonSerializationContext) {
                                    JsonObject retJson = new JsonObject();

                                    retJson.addProperty("Version", "1.0.0");
                                    setBaseArguments(retJson);

                                    return retJson;
                                }
                            } : new JsonSerializer<GetWorkIssueListArg>() {
                                @Override
                                public JsonElement serialize(GetWorkIssueListArg workIssueListArg,
                                                             Type type,
                                                             JsonSerializationContext jsonSerializationContext) {
                                    JsonObject retJson = new JsonObject();

                                    retJson.addProperty("Version", "1.0.0");
                                    setBaseArguments(retJson);

                                    return retJson;
                                }
                            })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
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

    /**
     * Keeps the issue id and exposes it both as getWorkIssueId and, for the data manager, as
     * getIdStr.
     */
    public static class GetWorkIssueDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mWorkIssueId;

        public GetWorkIssueDetailArg(String workIssueId) {
            this.mWorkIssueId = workIssueId;
        }

        public String getWorkIssueId() {
            return mWorkIssueId;
        }

        /**
         * Returns the same value as getWorkIssueId; null if the constructor got null.
         */
        @Override
        public String getIdStr() {
            return mWorkIssueId;
        }
    }


    /**
     * Fetches one work issue; the serializer below does not write mWorkIssueId into the payload.
     */
    public static class GetWorkIssueDetail implements HttpRequestableV2 {

        private GetWorkIssueDetailArg mArg;

        /**
         * The locale is not used, as in the other factories here.
         */
        public static HttpRequestable newInstance(Locale locale, GetWorkIssueDetailArg arg) {
            return new GetWorkIssueDetail(arg);
        }


        public GetWorkIssueDetail(GetWorkIssueDetailArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches write Version and the base fields only, so the JSON body has the same
            // shape as the list request.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetWorkIssueDetailArg.class,
                            isOwnerSide() ? new JsonSerializer<GetWorkIssueDetailArg>() {
                                @Override
                                public JsonElement serialize(GetWorkIssueDetailArg workIssueDetailArg,
                                                             Type type,
                                                             JsonSerializationContext jsonSerializationContext) {
                                    JsonObject retJson = new JsonObject();

                                    retJson.addProperty("Version", "1.0.0");
                                    setBaseArguments(retJson);

                                    return retJson;
                                }


                            } : new JsonSerializer<GetWorkIssueDetailArg>() {
                                @Override
                                public JsonElement serialize(GetWorkIssueDetailArg workIssueDetailArg,
                                                             Type type,
                                                             JsonSerializationContext jsonSerializationContext) {
                                    JsonObject retJson = new JsonObject();

                                    retJson.addProperty("Version", "1.0.0");
                                    setBaseArguments(retJson);

                                    return retJson;
                                }
                            })
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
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

    /**
     * Holds an issue id for the multi-page load; the serializer reads only paging values from the
     * requester, not this id.
     */
    public static class GetWorkIssueMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mWorkIssueId;

        public GetWorkIssueMultiListArg(String workIssueId) {
            this.mWorkIssueId = workIssueId;
        }

        public String getWorkIssueId() {
            return mWorkIssueId;
        }
    }

    /**
     * Paged requester: the page number and start tag are kept by MultiPageRequesterV2 and read
     * back through getPage() and getStartTag() when serializing.
     */
    public static class GetMultiWorkIssueList extends MultiPageRequesterV2 {
        private GetWorkIssueMultiListArg mArg;

        /**
         * Every sequence starts at page 1 with the fixed start tag "2015-08-01T00:00:00"; the
         * locale is not used.
         */
        public static MutiPageRequester getInstance(GetWorkIssueMultiListArg arg, Locale locale) {
            return new GetMultiWorkIssueList("2015-08-01T00:00:00",1, arg);
        }

        /**
         * Parameters are taken as (startTag, page) but passed to the superclass as (page,
         * startTag), so callers must keep this order.
         */
        public GetMultiWorkIssueList(String startTag,int page, GetWorkIssueMultiListArg arg) {
            super(page,startTag);
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
        // Either branch adds CurrentServerTime from getStartTag() and page from getPage() after
        // the base fields, so each call reflects the requester's current paging state.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(GetWorkIssueMultiListArg.class,
                        isOwnerSide() ? new JsonSerializer<GetWorkIssueMultiListArg>() {
                            @Override
                            public JsonElement serialize(GetWorkIssueMultiListArg getWorkIssueMultiListArg,
                                                         Type type,
                                                         JsonSerializationContext jsonSerializationContext) {
                                JsonObject retJson = new JsonObject();

                                retJson.addProperty("Version", "1.0.0");
                                setBaseArguments(retJson);
                                // Written as a string, for example "2015-08-01T00:00:00" for a
                                // requester built by getInstance.
                                retJson.addProperty("CurrentServerTime", getStartTag());
                                // Written as a JSON number, for example 1 for a requester built by
                                // getInstance.
                                retJson.addProperty("page", getPage());

                                return retJson;
                            }


                        } : new JsonSerializer<GetWorkIssueMultiListArg>() {
                            @Override
                            public JsonElement serialize(GetWorkIssueMultiListArg getWorkIssueMultiListArg,
                                                         Type type,
                                                         JsonSerializationContext jsonSerializationContext) {
                                JsonObject retJson = new JsonObject();
                                retJson.addProperty("Version", "1.0.0");
                                setBaseArguments(retJson);
                                retJson.addProperty("CurrentServerTime", getStartTag());
                                retJson.addProperty("page", getPage());


                                return retJson;
                            }
                        })
                .serializeNulls()
                .disableHtmlEscaping()
                .create();
                String jsonData = gson.toJson(mArg);
        // The arguments returned are three separate fields rather than one JsonData argument:
        // AppMerchantId, ClientType 2 and Language from the module's current language mode.
        return new RequestArg[]{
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

}
