/*
 * Builds the JSON request bodies for the prehandover-item server calls: detail, single-page list,
 * multi-page list, edit, upload and delete. Each request class is paired with an argument class.
 * Its getHttpRequestArgs chooses a Gson JsonSerializer according to whether the module is on the
 * owner side, serializes the argument to a JSON object, and returns it as one "JsonData" request
 * argument. Every body starts with a Version string followed by the shared fields from
 * setBaseArguments. Those fields are read from the PrehandoverItemModule singleton, so that module
 * must be set up before any request is serialized.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.PrehandoverItemModule;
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
 * Holds only static helpers and nested types and keeps no state of its own. All shared values are
 * fetched from PrehandoverItemModule.getInstance() at the moment a body is serialized, not when a
 * request object is constructed.
 */
public class PrehandoverItemServerInterface {
    /**
     * Converts a Locale to a numeric language id by letting
     * SysRes.chooseContentAccordingToLanguageMode pick one of the boxed candidates 3, 2 or 1 by
     * language mode. DeletePrehandoverItem.newInstance calls it directly; setBaseArguments reaches
     * it through the no-argument overload.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, Integer.valueOf(3), Integer.valueOf(2),
                Integer.valueOf(1));
    }

    /**
     * Every getHttpRequestArgs below reads this flag again on each call, so a change in the
     * module's side affects the next body that is built.
     */
    private static boolean isOwnerSide() {
        return PrehandoverItemModule.getInstance().isOwnerSide();
    }

    /**
     * Chained getters: if getBgServerOption() returns null, this line throws NullPointerException,
     * and so does every request built with setBaseArguments.
     */
    private static String getMasterSecret() {
        return PrehandoverItemModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, not a caller-supplied Locale. Every body's Language
     * property therefore follows the module setting.
     */
    private static Integer getLanguageId() {
        return getLanguageId(PrehandoverItemModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(PrehandoverItemModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return PrehandoverItemModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five fields common to every request by mutating the given object in place.
     * JsonObject keeps insertion order, and callers add Version first, so the output reads
     * Version, then these five, then any request-specific keys.
     */
    private static void setBaseArguments(final JsonObject json) {
        json.addProperty("MasterSecret", getMasterSecret());
        json.addProperty("AppEstateId", getAppEstateId());
        json.addProperty("DeviceInfo", getDeviceInfoStr());
        // The cast selects addProperty(String, Number), so ClientType is written as the JSON
        // number 2 rather than as a string.
        json.addProperty("ClientType", (Number) 2);
        json.addProperty("Language", getLanguageId());
    }

    /**
     * Argument for fetching a detail to edit. The save-to-disk flag is always false here: it is
     * private, set only in the constructor, and has no setter.
     */
    public static class GetPrehandoverItemDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetPrehandoverItemDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
            this.mIsSaveLocalInDisk = false;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return this.mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return this.mIsSaveLocalInDisk;
        }
    }

    /**
     * Detail argument. getIdStr and getPrehandoverItemId return the same final id.
     */
    public static class GetPrehandoverItemDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mPrehandoverItemId;

        public GetPrehandoverItemDetailArg(String prehandoverItemId) {
            this.mPrehandoverItemId = prehandoverItemId;
        }

        public String getPrehandoverItemId() {
            return this.mPrehandoverItemId;
        }

        @Override
        public String getIdStr() {
            return this.mPrehandoverItemId;
        }
    }

    /**
     * Detail request. The body holds Version plus the base fields.
     */
    public static class GetPrehandoverItemDetail implements HttpRequestableV2 {
        private GetPrehandoverItemDetailArg mArg;

        public GetPrehandoverItemDetail(GetPrehandoverItemDetailArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is created per call and not cached, which is what lets the owner-side
            // flag be re-read for every request.
            JsonSerializer<GetPrehandoverItemDetailArg> jsonSerializer;
            if (PrehandoverItemServerInterface.isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetPrehandoverItemDetailArg>() {
                    @Override
                    public JsonElement serialize(GetPrehandoverItemDetailArg arg, Type type, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");

                        setBaseArguments(json);


                        return json;
                    }
                };
            } else {
                // The non-owner branch writes the same properties, in the same order, as the owner
                // branch.
                jsonSerializer = new JsonSerializer<GetPrehandoverItemDetailArg>() {
                    @Override
                    public JsonElement serialize(GetPrehandoverItemDetailArg arg, Type type, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);



                        return json;
                    }
                };
            }

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetPrehandoverItemDetailArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // If mArg is null, Gson writes the literal string "null" and the serializer is never
            // called.
            String jsonData = gson.toJson(mArg);
            // The whole body travels as a single form argument named JsonData. Every request class
            // in this file returns this same one-element array shape.
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        /**
         * The Locale is not passed on. The language actually sent comes from the module inside
         * setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale lang, GetPrehandoverItemDetailArg getPrehandoverItemDetailArg) {
            return new GetPrehandoverItemDetail(getPrehandoverItemDetailArg);
        }

        @Override
        public String getTypeTag() {
            // Every request in this file reports a null type tag.
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "PrehandoverItem单个详情";
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

    }

    /**
     * Paged variant. The page number and start point are handed to MultiPageRequesterV2 and held
     * there, not in this class.
     */
    public static class GetMultiPrehandoverItemList extends MultiPageRequesterV2 {
        private GetPrehandoverItemMultiListArg mArg;

        public GetMultiPrehandoverItemList(String startPoint, int page, GetPrehandoverItemMultiListArg arg) {
            super(page, startPoint);
            this.mArg = arg;
        }

        /**
         * Always starts at page 1 with a fixed start timestamp. The Locale is ignored.
         */
        public static MutiPageRequester getInstance(GetPrehandoverItemMultiListArg arg, Locale lang) {
            return new GetMultiPrehandoverItemList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetPrehandoverItemMultiListArg> jsonSerializer;
            if (PrehandoverItemServerInterface.isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetPrehandoverItemMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetPrehandoverItemMultiListArg arg, Type type, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");

                        setBaseArguments(json);


                        // getStartTag() and getPage() are inherited from MultiPageRequesterV2 and
                        // read when serialize runs, not when the serializer is created. An
                        // instance from getInstance therefore sends page 1 for as long as the
                        // superclass reports page 1.
                        json.addProperty("CurrentServerTime", getStartTag());
                        // The key is lower-case "page", unlike the other keys. The cast picks the
                        // Number overload, so the page goes out as a JSON number.
                        json.addProperty("page", (Number)getPage());
                        return json;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetPrehandoverItemMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetPrehandoverItemMultiListArg arg, Type type, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);



                        // Same inherited values as the owner branch, so both branches send an
                        // identical paging pair.
                        json.addProperty("CurrentServerTime", getStartTag());
                        json.addProperty("page", (Number)getPage());
                        return json;
                    }
                };
            }

            // Same Gson configuration as the detail request. Without registerTypeAdapter, Gson
            // would reflect over the argument's private field instead of using the serializer.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetPrehandoverItemMultiListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "PrehandoverItem多页加载";
        }

        @Override
        public String getMethodName() {
            return "GetPrehandoverItemList";
        }
    }

    /**
     * Multi-list argument holding a single final id that is set at construction.
     */
    public static class GetPrehandoverItemMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mPrehandoverItemId;

        public GetPrehandoverItemMultiListArg(String prehandoverItemId) {
            this.mPrehandoverItemId = prehandoverItemId;
        }

        public String getPrehandoverItemId() {
            return this.mPrehandoverItemId;
        }
    }

    /**
     * Single-page list request. Unlike the detail request, its method name matches the class name.
     */
    public static class GetPrehandoverItemList implements HttpRequestableV2 {
        private GetPrehandoverItemListArg mArg;

        public GetPrehandoverItemList(GetPrehandoverItemListArg arg) {
            this.mArg = arg;
        }

        /**
         * The Locale parameter is accepted for a uniform factory signature but is not stored.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetPrehandoverItemListArg arg) {
            return new GetPrehandoverItemList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetPrehandoverItemListArg> jsonSerializer;
            if (PrehandoverItemServerInterface.isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetPrehandoverItemListArg>() {
                    @Override
                    public JsonElement serialize(GetPrehandoverItemListArg arg, Type type, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");

                        setBaseArguments(json);
                        // the list's query: the defect, its place and point
                        json.addProperty("MalfunctionId", arg.getMalfunctionId());
                        json.addProperty("MalfunctionClassId", arg.getMalfunctionClassId());
                        json.addProperty("PointName", arg.getPointName());
                        json.addProperty("PointLocation", arg.getPointLocation());

                        return json;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetPrehandoverItemListArg>() {
                    @Override
                    public JsonElement serialize(GetPrehandoverItemListArg arg, Type type, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        // the list's query: the defect, its place and point
                        json.addProperty("MalfunctionId", arg.getMalfunctionId());
                        json.addProperty("MalfunctionClassId", arg.getMalfunctionClassId());
                        json.addProperty("PointName", arg.getPointName());
                        json.addProperty("PointLocation", arg.getPointLocation());

                        return json;
                    }
                };
            }

            // Same Gson setup as the other requests: nulls are kept and HTML escaping is off.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetPrehandoverItemListArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "PrehandoverItem单页加载";
        }

        @Override
        public String getMethodName() {
            return "GetPrehandoverItemList";
        }

    }

    /**
     * Filter argument for the list call. Every field except the user is set in the constructor and
     * can be changed later through setters. mUser stays null until setUser is called.
     */
    public static class GetPrehandoverItemListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private String MalfunctionId;
        private String mAppStaffMalfunctionClassId;
        private String mMalfunctionClassId;
        private String mPointName;
        private String mPointLocation;
        private UserInterface mUser;

        /**
         * The parameter order differs from the field order: the staff class id comes first and the
         * malfunction id second. Both are Strings, so swapping them compiles and silently stores
         * each value in the other's field.
         */
        public GetPrehandoverItemListArg(final String appStaffMalfunctionClassId,
                                         final String malfunctionId,
                                         final String malfunctionClassId,
                                         final String pointName,
                                         final String pointClassId,
                                         final String pointLocation) {

            this.MalfunctionId = malfunctionId;
            this.mAppStaffMalfunctionClassId = appStaffMalfunctionClassId;
            this.mMalfunctionClassId = malfunctionClassId;
            this.mPointName = pointName;
            this.mPointLocation = pointLocation;
        }

        /**
         * Also changes what getIdStr returns, because both read the same field.
         */
        public void setMalfunctionId(String malfunctionId) {
            MalfunctionId = malfunctionId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getMalfunctionId() {
            return MalfunctionId;
        }


        public String getAppStaffMalfunctionClassId() {
            return mAppStaffMalfunctionClassId;
        }

        /**
         * Reports the malfunction id as this argument's id string.
         */
        public String getIdStr() {
            return MalfunctionId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public String getMalfunctionClassId() {
            return mMalfunctionClassId;
        }

        public void setMalfunctionClassId(String malfunctionClassId) {
            mMalfunctionClassId = malfunctionClassId;
        }

        public String getPointName() {
            return mPointName;
        }

        public void setPointName(String pointName) {
            mPointName = pointName;
        }

        public String getPointLocation() {
            return mPointLocation;
        }

        public void setPointLocation(String pointLocation) {
            mPointLocation = pointLocation;
        }

    }

    /**
     * Edit request. It is the only request in this file whose body carries user credentials.
     */
    public static class EditPrehandoverItem implements HttpRequestableV2 {
        private EditPrehandoverItemArg mArg;

        public EditPrehandoverItem(EditPrehandoverItemArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditPrehandoverItemArg> jsonSerializer;
            if (PrehandoverItemServerInterface.isOwnerSide()) {
                jsonSerializer = new JsonSerializer<EditPrehandoverItemArg>() {
                    @Override
                    public JsonElement serialize(EditPrehandoverItemArg arg, Type type, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        // Reads the private mUser field directly, which is allowed because both
                        // classes are nested in the same outer class. setUser must be called with
                        // a non-null user before getHttpRequestArgs, or serialize throws
                        // NullPointerException. UserToken and UserId follow the base fields.
                        json.addProperty("UserToken", arg.mUser.getUserToken());
                        json.addProperty("UserId", arg.mUser.getUserId());

                        return json;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<EditPrehandoverItemArg>() {
                    @Override
                    public JsonElement serialize(EditPrehandoverItemArg arg, Type type, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);
                        // The non-owner branch has the same precondition on mUser as the owner
                        // branch.
                        json.addProperty("UserToken", arg.mUser.getUserToken());
                        json.addProperty("UserId", arg.mUser.getUserId());

                        return json;
                    }
                };
            }

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(EditPrehandoverItemArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // Serializing here is when the user must already be set, not when EditPrehandoverItem
            // is constructed.
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "PrehandoverItem編輯或更改";
        }

        @Override
        public String getMethodName() {
            return "EditPrehandoverItem";
        }

    }

    /**
     * Edit argument. The only state it holds is the user whose token and id the edit serializer
     * writes.
     */
    public static class EditPrehandoverItemArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public EditPrehandoverItemArg(String prehandoverItemId) {
        }

        /**
         * Must be called before the owning request serializes. A later call replaces the user that
         * will be sent.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

    }

    /**
     * Upload request. The mArg field is final, so the argument cannot be swapped after
     * construction.
     */
    public static class UploadPrehandoverItem implements HttpRequestableV2 {
        private final UploadPrehandoverItemArg mArg;

        public UploadPrehandoverItem(UploadPrehandoverItemArg arg) {
            this.mArg = arg;
        }

        /**
         * The factory for new items. The Locale is ignored, as in the other factories except
         * delete.
         */
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadPrehandoverItemArg uploadPrehandoverItemArg) {
            return new UploadPrehandoverItem(uploadPrehandoverItemArg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadPrehandoverItemArg> jsonSerializer;
            if (PrehandoverItemServerInterface.isOwnerSide()) {
                jsonSerializer = new JsonSerializer<UploadPrehandoverItemArg>() {
                    @Override
                    public JsonElement serialize(UploadPrehandoverItemArg arg, Type type, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);


                        return json;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<UploadPrehandoverItemArg>() {
                    @Override
                    public JsonElement serialize(UploadPrehandoverItemArg arg, Type type, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);


                        return json;
                    }
                };
            }

            // Same Gson setup as the other requests.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(UploadPrehandoverItemArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "PrehandoverItem新增或编辑";
        }

        @Override
        public String getMethodName() {
            return "UploadPrehandoverItem";
        }

    }

    /**
     * Upload argument. The id is final and fixed at construction.
     */
    public static class UploadPrehandoverItemArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mPrehandoverItemId;
        private UserInterface mUser;

        public UploadPrehandoverItemArg(String prehandoverItemId) {
            this.mPrehandoverItemId = prehandoverItemId;
        }

        public UserInterface getUser() {
            return this.mUser;
        }

    }

    /**
     * Delete request. Its constructor takes a numeric language id instead of a Locale.
     */
    public static class DeletePrehandoverItem implements HttpRequestableV2 {
        private DeletePrehandoverItemArg mArg;
        private int Language;
        private String UserToken;
        private String userId;

        /**
         * Stores the given language id in the Language field. mArg is kept as passed, including
         * null.
         */
        public DeletePrehandoverItem(int languageId ,  DeletePrehandoverItemArg mArg) {
            this.mArg = mArg;
            Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<DeletePrehandoverItemArg> jsonSerializer;
            if (PrehandoverItemServerInterface.isOwnerSide()) {
                jsonSerializer = new JsonSerializer<DeletePrehandoverItemArg>() {
                    @Override
                    public JsonElement serialize(DeletePrehandoverItemArg arg, Type type, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);

                        return json;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<DeletePrehandoverItemArg>() {
                    @Override
                    public JsonElement serialize(DeletePrehandoverItemArg arg, Type type, JsonSerializationContext context) {
                        JsonObject json = new JsonObject();
                        json.addProperty("Version", "1.0.0");
                        setBaseArguments(json);

                        return json;
                    }
                };
            }

            // Same Gson setup as the other requests. A null mArg yields the body "null", because
            // the serializer is skipped.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DeletePrehandoverItemArg.class, jsonSerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonData = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        /**
         * The only factory that uses its Locale. It maps the Locale through getLanguageId(Locale)
         * to 3, 2 or 1 before constructing the request.
         */
        public static HttpRequestable newInstance(Locale lang, DeletePrehandoverItemArg deletePrehandoverItemArg) {
            int languageId = PrehandoverItemServerInterface.getLanguageId(lang);
            return new DeletePrehandoverItem(languageId, deletePrehandoverItemArg);
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "PrehandoverItem删除";
        }

        @Override
        public String getMethodName() {
            return "DeletePrehandoverItem";
        }

    }

    /**
     * Delete argument. It holds no fields, so the delete body consists only of Version and the
     * base fields.
     */
    public static class DeletePrehandoverItemArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeletePrehandoverItemArg(String prehandover) {

        }

    }


}
