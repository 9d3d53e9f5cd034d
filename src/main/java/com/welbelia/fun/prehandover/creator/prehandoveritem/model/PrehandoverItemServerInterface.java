/*
 * Defines the request objects and argument holders for the prehandover item server calls: paged
 * list, single list, detail, upload, delete and edit. Each request class names a server method. In
 * getHttpRequestArgs it registers a Gson serializer for its argument type, writes a JSON object
 * with Version and the shared fields from setBaseArguments, and returns that JSON as the single
 * JsonData argument. The shared fields are read from the PrehandoverItemModule singleton when
 * getHttpRequestArgs runs, not when the request is constructed. The argument classes implement the
 * BaseBuzObjDataManager argument interfaces for list, detail, editing, upload, modify and delete.
 */
package com.welbelia.fun.prehandover.creator.prehandoveritem.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.prehandover.creator.prehandoveritem.PrehandoverItemModule;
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

public class PrehandoverItemServerInterface {

    /**
     * Every getHttpRequestArgs reads this side flag afresh to pick between its two serializers, so
     * a change of side in the module affects only bodies built afterwards.
     */
    private static boolean isOwnerSide() {
        return PrehandoverItemModule.getInstance().isOwnerSide();
    }

    /**
     * The secret, estate id and device info below are fetched through the module instance on every
     * call, so the module's server option, estate and context must be available before any body is
     * built.
     */
    private static String getMasterSecret() {
        return PrehandoverItemModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static String getAppEstateId() {
        return PrehandoverItemModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(PrehandoverItemModule.getInstance().getContext());
    }

    /**
     * Language id for the module's current language mode, used by setBaseArguments;
     * DeletePrehandoverItem replaces it with one derived from its own locale.
     */
    private static Integer getLanguageId() {
        return getLanguageId(PrehandoverItemModule.getInstance().getLanguageMode());
    }

    /**
     * SysRes chooses one of the three candidate ids 3, 2 or 1 according to the locale's language
     * mode; the mapping between language and id is decided inside SysRes.
     */
    private static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    /**
     * Adds the five fields every request body carries, each fetched at call time. A later
     * addProperty with the same key replaces the earlier value, which DeletePrehandoverItem relies
     * on to override Language.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        // ClientType is sent as the fixed number 2 from every request in this class.
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    /**
     * Holds the item id given to the paged list request; the id cannot change after construction.
     */
    public static class GetPrehandoverItemMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mPrehandoverItemId;

        public GetPrehandoverItemMultiListArg(String prehandoverItemId) {
            mPrehandoverItemId = prehandoverItemId;
        }

        public String getPrehandoverItemId() {
            return mPrehandoverItemId;
        }
    }

    /**
     * Paged list request. MultiPageRequesterV2 holds the start tag and page index, and each call
     * to getHttpRequestArgs reads their values at that moment, so a body built later reflects
     * whatever page the requester then holds.
     */
    public static class GetMultiPrehandoverItemList extends MultiPageRequesterV2 {
        private GetPrehandoverItemMultiListArg mArg;

        public GetMultiPrehandoverItemList(String startTag, int defaultPageIndex, GetPrehandoverItemMultiListArg arg) {
            // The superclass takes the page index first and the start tag second, the reverse of
            // this constructor's parameter order.
            super(defaultPageIndex, startTag);
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetPrehandoverItemList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "PrehandoverItem多页加载";
        }

        /**
         * The locale is ignored: paging always starts at index 1 with a fixed start tag, and the
         * body's language comes from the module instead.
         */
        public static MutiPageRequester getInstance(GetPrehandoverItemMultiListArg arg, Locale locale) {
            return new GetMultiPrehandoverItemList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetPrehandoverItemMultiListArg> jsonSerializer;
            // Both branches emit the same fields, Version, the base fields, CurrentServerTime and
            // page, so the side does not change this body.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetPrehandoverItemMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetPrehandoverItemMultiListArg getPrehandoverItemMultiListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        //设置公用参数
                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("CurrentServerTime", getStartTag());//如果是多页加载api的话，必须设定此参数
                        jsonObject.addProperty("page", getPage());//这里存的index只是用来标记下一页是第几页
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetPrehandoverItemMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetPrehandoverItemMultiListArg getPrehandoverItemMultiListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        //设置公用参数
                        setBaseArguments(jsonObject);

                        jsonObject.addProperty("CurrentServerTime", getStartTag());//如果是多页加载api的话，必须设定此参数
                        jsonObject.addProperty("page", getPage());//这里存的index只是用来标记下一页是第几页
                        return jsonObject;
                    }
                };
            }

            // serializeNulls makes a null value, such as an estate id the module returns as null,
            // appear as an explicit JSON null instead of being dropped; disableHtmlEscaping keeps
            // characters like <, >, & and = literal rather than writing them as unicode escapes.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetPrehandoverItemMultiListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            // Gson hands mArg to the registered serializer; if mArg were null, Gson would skip the
            // serializer and produce the text null with no fields at all.
            String json = gson.toJson(mArg);
            // The whole body travels as one request argument named JsonData.
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }
    }

    /**
     * Single-page list requester. The body holds Version and the base arguments, and on the staff
     * side the defect, place and point whose items are listed.
     */
    public static class GetPrehandoverItemList implements HttpRequestableV2 {
        private GetPrehandoverItemListArg mArg;

        /**
         * The argument is kept by reference and only read when the body is built.
         */
        public GetPrehandoverItemList(GetPrehandoverItemListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetPrehandoverItemList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "PrehandoverItem单页加载";
        }

        /**
         * The locale is not used; the Language field comes from the module.
         */
        public static HttpRequestable newInstance(Locale locale, GetPrehandoverItemListArg arg) {
            return new GetPrehandoverItemList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetPrehandoverItemListArg> jsonSerializer;
            // This is the only request whose sides differ: the owner body stops after the base
            // fields, while the staff body adds the four query fields taken from the argument.
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetPrehandoverItemListArg>() {
                    @Override
                    public JsonElement serialize(GetPrehandoverItemListArg getPrehandoverItemListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        //设置公用参数
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetPrehandoverItemListArg>() {
                    @Override
                    public JsonElement serialize(GetPrehandoverItemListArg getPrehandoverItemListArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        //设置公用参数
                        setBaseArguments(jsonObject);
                        // the list's query: the defect, its place and point
                        jsonObject.addProperty("MalfunctionId", getPrehandoverItemListArg.getMalfunctionId());
                        // Any of these left null is still sent, as an explicit null, because of
                        // serializeNulls below.
                        jsonObject.addProperty("MalfunctionClassId", getPrehandoverItemListArg.getMalfunctionClassId());
                        jsonObject.addProperty("PointName", getPrehandoverItemListArg.getPointName());
                        jsonObject.addProperty("PointLocation", getPrehandoverItemListArg.getPointLocation());

                        return jsonObject;
                    }
                };
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(GetPrehandoverItemListArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }
    }

    /**
     * List query argument. Its values are read only when getHttpRequestArgs runs, so setters
     * called after the request is created still change a body built afterwards.
     */
    public static class GetPrehandoverItemListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;
        private String MalfunctionId;
        private String mAppStaffMalfunctionClassId;

        private String mMalfunctionClassId;
        private String mMalfunctionImageId;
        private String mPointLocation;
        private String mPointName;

        public void setMalfunctionClassId(String malfunctionClassId) {
            mMalfunctionClassId = malfunctionClassId;
        }

        public void setPointName(String pointName) {
            mPointName = pointName;
        }

        /**
         * Mind the parameter order: staff class id comes first and malfunction id second, then
         * class id, point name, image id, point id and location.
         */
        public GetPrehandoverItemListArg(String appStaffMalfunctionClassId, String malfunctionId, String malfunctionClassId, String pointName, String malfunctionImageId, String pointId, String pointLocation) {
            MalfunctionId = malfunctionId;
            mAppStaffMalfunctionClassId = appStaffMalfunctionClassId;
            mMalfunctionClassId = malfunctionClassId;
            mMalfunctionImageId = malfunctionImageId;
            mPointName = pointName;
            mPointLocation = pointLocation;
        }

        public void setMalfunctionId(String malfunctionId) {
            MalfunctionId = malfunctionId;
        }

        /**
         * Stores the given user; getUser returns it unchanged.
         */
        public void setUser(UserInterface malfunction) {
            mUser = malfunction;
        }

        public String getMalfunctionId() {
            return MalfunctionId;
        }

        public String getAppStaffMalfunctionClassId() {
            return mAppStaffMalfunctionClassId;
        }

        /**
         * Returns the malfunction id, the same value getMalfunctionId returns, as this argument's
         * id string.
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

        public String getPointName() {
            return mPointName;
        }

        public String getPointLocation() {
            return mPointLocation;
        }

        public void setMalfunctionImageId(String malfunctionImageId) {
            mMalfunctionImageId = malfunctionImageId;
        }

        public String getMalfunctionImageId() {
            return mMalfunctionImageId;
        }

        public void setPointLocation(String pointLocation) {
            mPointLocation = pointLocation;
        }
    }

    /**
     * Detail request; on either side the body holds only Version and the base fields.
     */
    public static class GetPrehandoverItemDetail implements HttpRequestableV2 {
        private GetPrehandoverItemDetailArg mArg;

        public GetPrehandoverItemDetail(GetPrehandoverItemDetailArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "PrehandoverItem单个详情";
        }

        /**
         * The locale is not used.
         */
        public static HttpRequestable newInstance(Locale locale, GetPrehandoverItemDetailArg arg) {
            return new GetPrehandoverItemDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both serializers below build identical bodies.
            JsonSerializer<GetPrehandoverItemDetailArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<GetPrehandoverItemDetailArg>() {
                    @Override
                    public JsonElement serialize(GetPrehandoverItemDetailArg getPrehandoverItemDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        //设置公用参数
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<GetPrehandoverItemDetailArg>() {
                    @Override
                    public JsonElement serialize(GetPrehandoverItemDetailArg getPrehandoverItemDetailArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        //设置公用参数
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(GetPrehandoverItemDetailArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }
    }

    /**
     * Immutable id holder; getIdStr and getPrehandoverItemId both return the id given to the
     * constructor.
     */
    public static class GetPrehandoverItemDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mPrehandoverItemId;


        public GetPrehandoverItemDetailArg(String prehandoverItemId) {
            mPrehandoverItemId = prehandoverItemId;
        }

        public String getPrehandoverItemId() {
            return mPrehandoverItemId;
        }

        @Override
        public String getIdStr() {
            return mPrehandoverItemId;
        }

    }

    /**
     * Editing flags; whether the item is a local addition is fixed at construction.
     */
    public static class GetPrehandoverItemDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetPrehandoverItemDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Resets the field to false and returns it, so this reports false on every call whatever
         * was stored before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }


    }

    /**
     * Add-or-edit upload request; the body carries Version and the base fields only, identical on
     * both sides.
     */
    public static class UploadPrehandoverItem implements HttpRequestableV2 {
        private final UploadPrehandoverItemArg mArg;

        public UploadPrehandoverItem(UploadPrehandoverItemArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "UploadPrehandoverItem";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "PrehandoverItem新增或编辑";
        }

        /**
         * The locale is not used.
         */
        public static HttpRequestable newAdditionInstance(Locale locale, UploadPrehandoverItemArg arg) {
            return new UploadPrehandoverItem(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadPrehandoverItemArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<UploadPrehandoverItemArg>() {
                    @Override
                    public JsonElement serialize(UploadPrehandoverItemArg uploadShopArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        //设置公用参数
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<UploadPrehandoverItemArg>() {
                    @Override
                    public JsonElement serialize(UploadPrehandoverItemArg uploadShopArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        //设置公用参数
                        setBaseArguments(jsonObject);

                        return jsonObject;
                    }
                };
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(UploadPrehandoverItemArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }
    }

    /**
     * Delete request. Unlike the others it holds a language id fixed from a locale at creation,
     * instead of relying only on the module's mode at send time.
     */
    public static class DeletePrehandoverItem implements HttpRequestableV2 {
        private String UserToken;
        private String userId;
        private DeletePrehandoverItemArg mArg;
        private int Language;

        public DeletePrehandoverItem(int language, DeletePrehandoverItemArg arg) {
            mArg = arg;
            Language = language;
        }

        @Override
        public String getMethodName() {
            return "DeletePrehandoverItem";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "PrehandoverItem删除";
        }

        public static HttpRequestable newInstance(Locale locale, DeletePrehandoverItemArg arg) {
            // Example: a locale for which SysRes chooses 2 gives Language 2 in the body, even when
            // the module's own language mode would choose 3.
            int langId = getLanguageId(locale);
            return new DeletePrehandoverItem(langId, arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<DeletePrehandoverItemArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<DeletePrehandoverItemArg>() {
                    @Override
                    public JsonElement serialize(DeletePrehandoverItemArg deletePrehandoverItemArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        //设置公用参数
                        setBaseArguments(jsonObject);
                        // Replaces the Language just added by setBaseArguments, since JsonObject
                        // keeps one value per key; putting this line before setBaseArguments would
                        // let the module's language win instead.
                        jsonObject.addProperty("Language", Language);

                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<DeletePrehandoverItemArg>() {
                    @Override
                    public JsonElement serialize(DeletePrehandoverItemArg deletePrehandoverItemArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        //设置公用参数
                        setBaseArguments(jsonObject);
                        // Same override as the owner branch, so both sides send the creation-time
                        // language.
                        jsonObject.addProperty("Language", Language);

                        return jsonObject;
                    }
                };
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(DeletePrehandoverItemArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }
    }

    /**
     * Edit request; besides the base fields it sends the user's token and id, so the argument's
     * user must be set with setUser before the body is built.
     */
    public static class EditPrehandoverItem implements HttpRequestableV2 {
        private EditPrehandoverItemArg mArg;

        /**
         * There is no static factory here; callers construct this request directly.
         */
        public EditPrehandoverItem(EditPrehandoverItemArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "EditPrehandoverItem";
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
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<EditPrehandoverItemArg> jsonSerializer;
            if (isOwnerSide()) {
                jsonSerializer = new JsonSerializer<EditPrehandoverItemArg>() {
                    @Override
                    public JsonElement serialize(EditPrehandoverItemArg editPrehandoverItemArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        //设置公用参数
                        setBaseArguments(jsonObject);

                        // mUser is dereferenced directly, so a user that was never set makes
                        // toJson throw a NullPointerException out of getHttpRequestArgs.
                        jsonObject.addProperty("UserToken", editPrehandoverItemArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", editPrehandoverItemArg.mUser.getUserId());
                        return jsonObject;
                    }
                };
            } else {
                jsonSerializer = new JsonSerializer<EditPrehandoverItemArg>() {
                    @Override
                    public JsonElement serialize(EditPrehandoverItemArg editPrehandoverItemArg, Type type, JsonSerializationContext jsonSerializationContext) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");

                        //设置公用参数
                        setBaseArguments(jsonObject);

                        // Same user fields as the owner branch, with the same requirement that the
                        // user is set.
                        jsonObject.addProperty("UserToken", editPrehandoverItemArg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", editPrehandoverItemArg.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(EditPrehandoverItemArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", json)};
        }
    }

    /**
     * Modify argument; only the user given through setUser is kept, and the edit body reads its
     * token and id.
     */
    public static class EditPrehandoverItemArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public EditPrehandoverItemArg(String addUserId) {
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }
    }

    /**
     * Upload argument holding an item id fixed at construction and a user exposed through getUser.
     */
    public static class UploadPrehandoverItemArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final String mPrehandoverItemId;
        private UserInterface mUser;

        public UploadPrehandoverItemArg(String prehandoverItemId) {
            mPrehandoverItemId = prehandoverItemId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Delete argument with no state; the delete body is built from the base fields and the
     * request's own language alone.
     */
    public static class DeletePrehandoverItemArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeletePrehandoverItemArg(String estateId) {
        }
    }

}
