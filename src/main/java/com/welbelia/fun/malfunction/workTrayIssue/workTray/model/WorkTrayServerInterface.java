/*
 * Builds the request objects for the work-tray server calls: list, detail, upload, edit, delete
 * and paged list. Each request class wraps an argument object. When asked for its HTTP arguments,
 * it serializes that argument through a one-off Gson serializer into a single "JsonData" string.
 * Every serializer writes a version and then the shared base fields, which are read from the
 * WorkTrayIssueModule singleton at the moment of serialization, so that module must be fully set
 * up before any request is built. The owner-side flag is also read on each call.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workTray.model;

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
 * Holds no state of its own; every helper below reads the current values from the
 * WorkTrayIssueModule singleton, so a change there shows up in the next request built.
 */
public class WorkTrayServerInterface {
    /**
     * Passes 3, 2 and 1 to SysRes, which returns one of them according to the given locale mode;
     * the same mapping feeds the "Language" field and the DeleteWorkTray constructor.
     */
    private static Integer getLanguageId(Locale mode) {
        return SysRes.chooseContentAccordingToLanguageMode(mode, 3, 2, 1);
    }
    /**
     * @return true 表示是業主端的請求接口
     */
    private static boolean isOwnerSide() {
        // Asked again each time a serializer is chosen, so a module switch between calls changes
        // which serializer the next request uses.
        return WorkTrayIssueModule.getInstance().isOwnerSide();
    }

    /**
     * Reads through the module's background-server option, so that option must be set before any
     * request is serialized.
     */
    private static String getMasterSecret() {
        return WorkTrayIssueModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the module's current language mode, not any locale passed to a factory method, so the
     * language sent always follows the module.
     */
    private static Integer getLanguageId() {
        return getLanguageId(WorkTrayIssueModule.getInstance().getLanguageMode());
    }

    /**
     * Needs the module's context; the string SysRes builds from it is sent as "DeviceInfo".
     */
    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(WorkTrayIssueModule.getInstance().getContext());
    }

    /**
     * Reads the estate from the module; the estate must be set before a request is built.
     */
    private static String getAppEstateId() {
        return WorkTrayIssueModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds five fields that every request body in this class shares, and each serializer calls it
     * right after "Version", so "Version" always comes first in the JSON. Each call queries the
     * module again rather than caching, so values reflect the module state at serialization time.
     */
    private static void setBaseArguments(JsonObject obj){
        obj.addProperty("MasterSecret",getMasterSecret());
        obj.addProperty("AppEstateId",getAppEstateId());
        obj.addProperty("DeviceInfo",getDeviceInfoStr());
            // The client type is fixed at 2 here and in the paged request's "ClientType" argument;
            // keep both in step if it changes.
            obj.addProperty("ClientType",2);
            obj.addProperty("Language",getLanguageId());
    }

    /**
     * 獲取工單類型列表
     */
    public static class GetWorkTrayListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Supplies the token and id sent with the list request; it must be non-null before
         * serialization or the serializer fails on mUser.
         */
        public UserInterface mUser;
        public GetWorkTrayListArg(UserInterface user) {
            mUser = user;
        }
        /**
         * Sent as-is in the "Type" field; the description text lists 1, 2, 5 and 6 as the
         * owner-side values.
         */
        public String Type;

        /**
         * Maps the literal "Tenant" to "0" and returns any other value unchanged, including null.
         * For example, "Tenant" gives "0" and "2002" gives "2002". A null role reaches the JSON as
         * null because serializeNulls is on.
         */
        public String getAppStaffRole() {
            if("Tenant".equals(AppStaffRole)){
                return "0";
            }
            return AppStaffRole;
        }

        public void setAppStaffRole(String appStaffRole) {
            AppStaffRole = appStaffRole;
        }

        /**
         * Raw role as set by the caller; the serializer reads it only through getAppStaffRole,
         * never directly.
         */
        public String AppStaffRole;

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }
    }
    /**
     * Single-call request for the list of categories and locations. The locale given to
     * newInstance is not used; the language comes from the module when the JSON is built.
     */
    public static class GetWorkTrayList implements HttpRequestableV2 {
        private GetWorkTrayListArg mArg;

        /**
         * Ignores the locale argument and simply wraps the given arg.
         */
        public static HttpRequestable newInstance(Locale languageId, GetWorkTrayListArg user){
            return new GetWorkTrayList(user);
        }

        public GetWorkTrayList(GetWorkTrayListArg arg){
            mArg = arg;
        }
        @Override
        public String getMethodName() {
            // Both branches of the owner-side test return the same name, so this always returns
            // "GetReportRepairClass".
            return isOwnerSide()?"GetReportRepairClass":"GetReportRepairClass";
        }
        @Override
        public String getMethodDescription() {
            // Called before the description is returned; the text that follows differs by side but
            // is only descriptive.
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return isOwnerSide()?
                    "一、string GetReportRepairClass(string JsonData)\n" +
                            "\n" +
                            "1、作用：獲取事項分類與位置\n" +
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
                            "Type：long 1.位置 2.類型（公共位置），5.類型（私人單位），6.位置【私人單位】\n\n" +
                            "AppStaffRole:long 2002.清潔接單 2003.保安接單[默认传递0,当传递2002或2003时，默认将该类型数据放置在首行] 默认传递0\n"+
                            "\n" +"\n" +
                            "}\n"
                            :
                            " 1、作用：獲取事項分類、位置、Type\n" +
                            "     * 2、参数：\n" +
                            "     * Type：long 1.事项類別 2.事項位置 3.Type 4.Long Lead Item";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is an inner anonymous class that reads the enclosing mArg, not its
            // src parameter; the two are the same object because toJson is called on mArg.
            JsonSerializer<GetWorkTrayListArg> serializer;
            // Both branches emit the same fields in the same order, so a change to the body on one
            // side does not carry over to the other.
            if (isOwnerSide()) {
                    serializer = new JsonSerializer<GetWorkTrayListArg>() {
                        @Override
                        public JsonElement serialize(GetWorkTrayListArg src, Type typeOfSrc, JsonSerializationContext context) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("Version","1.0.0");
                            setBaseArguments(obj);
                            obj.addProperty("UserToken",mArg.mUser.getUserToken());
                            obj.addProperty("UserId",mArg.mUser.getUserId());
                            obj.addProperty("Type",mArg.Type);
                            obj.addProperty("AppStaffRole", mArg.getAppStaffRole());

                            return obj;
                        }
                    };

            } else {
                // Needs mArg.mUser to be non-null; a missing user throws when getUserToken is
                // reached.
                serializer = new JsonSerializer<GetWorkTrayListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkTrayListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version","1.0.0");
                        setBaseArguments(obj);
                        obj.addProperty("UserToken",mArg.mUser.getUserToken());
                        obj.addProperty("UserId",mArg.mUser.getUserId());
                        obj.addProperty("Type",mArg.Type);
                        obj.addProperty("AppStaffRole", mArg.getAppStaffRole());
                        return obj;
                    }
                };

            }
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWorkTrayListArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            // Passing mArg makes Gson look up the serializer registered for GetWorkTrayListArg, so
            // the custom body replaces default field reflection.
            String json = gson.toJson(mArg);
            // The whole body travels as one argument named "JsonData".
            return new RequestArg[]{
                    new RequestArg("JsonData",json)
            };
        }
        @Override
        public String getTypeTag() {
            // Returns a text listing of the expected reply fields rather than a class tag; the
            // other request classes return null here.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ReportRepairClassId：long 對應ID 【當Type=6時，返回為0】\n"+
                    "Name：string 名稱 【當Type=6時，返回為 “座|樓|單位”】\n" +
                    "\n" +
                    "IssueClass  \n" +
                    "{\n" +
                    "IssueReportRepairClassId：long 對應ID\n" +
                    "Name：string 名稱\n" +
                    "\n" +
                    "Material: bool 是否含材料(true.含材料) 【僅當為Type=5時存在】\n" +
                    "LaborCosts: bool 是否含人工費(true.含人工費用) 【僅當為Type=5時存在】\n" +
                    "Price:decimal 价格 【僅當為Type=5時存在】\n" +
                    "\n" +
                    "}"
                    ;
        }
    }

    /**
     * 獲取工單詳情接口
     */
    public static class GetWorkTrayDetailArg implements  BaseBuzObjDataManager.GetBuzObjDetailArg{
        /**
         * The same id is returned by both getWorkTrayId and getIdStr.
         */
        private final String mWorkTrayId;

        public GetWorkTrayDetailArg(String workTrayId) {
            mWorkTrayId = workTrayId;
        }

        public String getWorkTrayId() {
            return mWorkTrayId;
        }

        @Override
        public String getIdStr() {
            return mWorkTrayId;
        }
    }
    /**
     * Detail request; its serializer writes only the version and base fields, so nothing from the
     * argument reaches the body.
     */
    public static class GetWorkTrayDetail implements HttpRequestableV2 {
        private GetWorkTrayDetailArg mArg;

        /**
         * The locale is ignored, as in the list factory.
         */
        public static HttpRequestable newInstance(Locale languageId, GetWorkTrayDetailArg user){
            return new GetWorkTrayDetail(user);
        }

        public GetWorkTrayDetail(GetWorkTrayDetailArg arg){
            mArg = arg;
        }
        @Override
        public String getMethodName() {
            return "GetEstateList";
        }
        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "WorkTray单个详情";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same two-branch pattern as the list request; both branches build an identical body.
            JsonSerializer<GetWorkTrayDetailArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetWorkTrayDetailArg>() {
                    @Override
                    public JsonElement serialize(GetWorkTrayDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version","1.0.0");
                        setBaseArguments(obj);
                        return obj;
                    }
                };

            } else {
                serializer = new JsonSerializer<GetWorkTrayDetailArg>() {
                    @Override
                    public JsonElement serialize(GetWorkTrayDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version","1.0.0");
                        setBaseArguments(obj);
                        return obj;
                    }
                };

            }
            // Same Gson set-up as every request here: a registered custom serializer, nulls kept
            // and no HTML escaping.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWorkTrayDetailArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",json)
            };
        }
        @Override
        public String getTypeTag() {
            // Null, as for every request class here except the list request.
            return null;
        }
    }

    /**
     * 獲取工單詳情編輯接口
     */
    public static class GetWorkTrayDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        /**
         * Never read from outside; isSaveLocalInDisk overwrites it on each call.
         */
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetWorkTrayDetail4EditingArg(boolean isLocalAdditionBuzObj){
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }
        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Sets the field to false before returning it, so this always reports false whatever
            // was stored before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * 上傳工單接口參數
     */
    public static class UploadWorkTrayArg implements  BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Final and set only by the constructor; mUser below has no setter and stays null unless
         * set inside this class.
         */
        private final String mWorkTrayId;
        private UserInterface mUser;

        public UploadWorkTrayArg(String workTrayId) {
            mWorkTrayId = workTrayId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }
    /**
     * 上傳工單詳情接口
     */
    public static class UploadWorkTray implements HttpRequestableV2 {
        /**
         * Final, so one UploadWorkTray instance always serializes the same argument.
         */
        private final UploadWorkTrayArg mArg;

        /**
         * The locale is ignored; only the argument is kept.
         */
        public static HttpRequestable newAdditionInstance(Locale languageId, UploadWorkTrayArg user){
            return new UploadWorkTray(user);
        }

        public UploadWorkTray(UploadWorkTrayArg arg){
            mArg = arg;
        }
        @Override
        public String getMethodName() {
            return "UploadWorkTray";
        }
        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "WorkTray新增或编辑";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadWorkTrayArg> serializer;
            // Both branches write only the version and base fields.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<UploadWorkTrayArg>() {
                    @Override
                    public JsonElement serialize(UploadWorkTrayArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version","1.0.0");
                        setBaseArguments(obj);
                        return obj;
                    }
                };

            } else {
                serializer = new JsonSerializer<UploadWorkTrayArg>() {
                    @Override
                    public JsonElement serialize(UploadWorkTrayArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version","1.0.0");
                        setBaseArguments(obj);
                        return obj;
                    }
                };

            }
            // Produces the single "JsonData" argument, as in the other requests.
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadWorkTrayArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",json)
            };
        }
        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * 編輯工單接口
     */
    public static class EditWorkTrayArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Must be set through setUser before getHttpRequestArgs, because both serializers
         * dereference it.
         */
        private UserInterface mUser;
        public EditWorkTrayArg(String issueId) {

        }
        /**
         * Call this before the request is serialized; the edit body's token and id come from this
         * user.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }
    /**
     * Edit request; unlike upload and delete, its body adds the user's token and id after the base
     * fields.
     */
    public static class EditWorkTray implements HttpRequestableV2 {
        private EditWorkTrayArg mArg;

        public EditWorkTray(EditWorkTrayArg arg){
            mArg = arg;
        }
        @Override
        public String getMethodName() {
            return "EditWorkTray";
        }
        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "WorkTray編輯或更改";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<EditWorkTrayArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<EditWorkTrayArg>() {
                    @Override
                    public JsonElement serialize(EditWorkTrayArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version","1.0.0");
                        setBaseArguments(obj);
                       // Token first, then id, matching the order used in the list request and the
                       // other branch below.
                       obj.addProperty("UserToken",mArg.mUser.getUserToken());
                        obj.addProperty("UserId",mArg.mUser.getUserId());
                        return obj;
                    }
                };

            } else {
                serializer = new JsonSerializer<EditWorkTrayArg>() {
                    @Override
                    public JsonElement serialize(EditWorkTrayArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version","1.0.0");
                        setBaseArguments(obj);
                        obj.addProperty("UserToken",mArg.mUser.getUserToken());
                        obj.addProperty("UserId",mArg.mUser.getUserId());
                        return obj;
                    }
                };
            }
            // mArg is serialized under EditWorkTrayArg.class, which is where the registered
            // serializer is looked up.
            Gson gson = new GsonBuilder().registerTypeAdapter(EditWorkTrayArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",json)
            };
        }
        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * 刪除工單接口
     */
    public static class DeleteWorkTrayArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteWorkTrayArg(String workTrayId) {

        }
    }
    /**
     * Delete request; the language id handed to its constructor is stored, but the JSON body takes
     * "Language" from the module through setBaseArguments.
     */
    public static class DeleteWorkTray implements HttpRequestableV2 {
        private String UserToken;
        private String userId;
        private DeleteWorkTrayArg mArg;
        private int Language;
        /**
         * Turns the locale into 3, 2 or 1 through getLanguageId before building the request.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeleteWorkTrayArg arg) {
            int languageId = getLanguageId(languageMode);
            return new DeleteWorkTray(languageId,arg);
        }

        /**
         * Stores the argument and the numeric language id; nothing else is set up here.
         */
        public DeleteWorkTray(int languageId, DeleteWorkTrayArg arg){
            mArg = arg;
            Language = languageId;
        }
        @Override
        public String getMethodName() {
            return "DeleteWorkTray";
        }
        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "WorkTray删除";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both branches send only the version and base fields.
            JsonSerializer<DeleteWorkTrayArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<DeleteWorkTrayArg>() {
                    @Override
                    public JsonElement serialize(DeleteWorkTrayArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version","1.0.0");
                        setBaseArguments(obj);
                        return obj;
                    }
                };

            } else {
                serializer = new JsonSerializer<DeleteWorkTrayArg>() {
                    @Override
                    public JsonElement serialize(DeleteWorkTrayArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version","1.0.0");
                        setBaseArguments(obj);
                        return obj;
                    }
                };
            }
            // Same Gson set-up and single "JsonData" result as the other requests.
            Gson gson = new GsonBuilder().registerTypeAdapter(DeleteWorkTrayArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData",json)
            };

        }
        @Override
        public String getTypeTag() {
            return null;
        }
    }
    /**
     * 獲取工單多分頁接口
     */
    public static class GetWorkTrayMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * Final and set only by the constructor.
         */
        private final String mWorkTrayId;

        public GetWorkTrayMultiListArg(String workTrayId) {
            mWorkTrayId = workTrayId;
        }

        public String getWorkTrayId() {
            return mWorkTrayId;
        }
    }
    /**
     * Paged requester; the page number and start tag are held by MultiPageRequesterV2 and read
     * back through getPage and getStartTag while serializing.
     */
    public static class GetMultiWorkTrayList extends MultiPageRequesterV2 {
        private GetWorkTrayMultiListArg mArg;

        /**
         * Always starts at page 1 with a fixed start tag; the locale is not used.
         */
        public static MutiPageRequester getInstance( GetWorkTrayMultiListArg arg, Locale lan){
            return new GetMultiWorkTrayList("2015-08-01T00:00:00",1, arg);
        }

        /**
         * The superclass takes the page first and then the start tag, the reverse of this
         * constructor's order.
         */
        public GetMultiWorkTrayList(String startTag, int page, GetWorkTrayMultiListArg arg){
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "WorkTray多页加载";
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetWorkTrayMultiListArg> serializer;
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetWorkTrayMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkTrayMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version","1.0.0");
                        setBaseArguments(obj);
                        // The start tag passed at construction is sent under the name
                        // "CurrentServerTime".
                        obj.addProperty("CurrentServerTime",getStartTag());
                        // The current page from the superclass is sent in lowercase as "page".
                        obj.addProperty("page",getPage());

                        return obj;
                    }
                };

            } else {
                serializer = new JsonSerializer<GetWorkTrayMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetWorkTrayMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("Version","1.0.0");
                        setBaseArguments(obj);
                        obj.addProperty("CurrentServerTime",getStartTag());
                        obj.addProperty("page",getPage());
                        return obj;
                    }
                };
            }
            // Builds the JSON with the same Gson set-up as the single-call requests.
            Gson gson = new GsonBuilder().registerTypeAdapter(GetWorkTrayMultiListArg.class, serializer).serializeNulls().disableHtmlEscaping().create();
            String json = gson.toJson(mArg);

            // Returns four arguments: the JSON body, merchant id, client type 2 and the language
            // resolved from the module's current mode.
            return new RequestArg[]{
                    new RequestArg("JsonData",json),
                    new RequestArg("AppMerchantId","YOUR_APP_MERCHANT_ID"),
                    new RequestArg("ClientType",2),
                    new RequestArg("Language",getLanguageId()),
            };
    }

        @Override
        public String getMethodName() {
            // The paged requester names its method "GetEstateList".
            return "GetEstateList";
        }
        @Override
        public String getTypeTag() {
            // Null, as in most request classes here.
            return null;
        }
    }
}
