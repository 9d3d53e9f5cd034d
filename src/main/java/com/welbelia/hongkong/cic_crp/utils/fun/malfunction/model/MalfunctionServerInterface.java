/*
 * Builds the request objects that the Malfunction client sends to a web service. Each nested
 * requester pairs a server method name with RequestArg values, and most of them pack their data
 * into a single JsonData string with Gson. Argument classes hold the caller's data. Requester
 * classes turn that data into JSON, either in a factory or when getHttpRequestArgs is called, and
 * merge in the shared fields from setBaseArguments. Those shared fields are read from the
 * MalfunctionModule singleton, so the module must be set up before a request is built. Several
 * argument classes need setUser before their requester serializes them, and one static userId is
 * shared by all StaffUploadFile instances.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Works as a namespace. The private static helpers below are reachable from every nested class,
 * and each requester sits next to the argument class it serializes.
 */
public class MalfunctionServerInterface {
    /**
     * Written by every StaffUploadFile constructor and read when a StaffUploadFile builds its
     * JsonData. The UserId sent is therefore the one passed to whichever StaffUploadFile was
     * constructed last, which may not be the instance being sent. The instance fields named userId
     * in UploadMalfunction and DeleteMalfunction shadow this field inside those classes.
     */
    private static String userId;

    /**
     * Passes four candidate ids (3, 2, 1, 2) to LanguageHelper, which returns the one matching the
     * given mode. The value 2 appears twice, so two modes map to the same id. Factories that take
     * a Locale call this overload.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, 3,
                2, 1, 2);
    }

    private static boolean isOwnerSide() {
        return MalfunctionModule.getInstance().isOwnerSide();
    }

    /**
     * Looked up through the module's background server option on each call, so every payload is
     * built with the secret the module holds at that moment.
     */
    private static String getMasterSecret() {
        return MalfunctionModule.getInstance().getBgServerOption().getMasterSecret();
    }


    /**
     * Uses the same mapping as the Locale overload but takes the module's current language mode.
     * setBaseArguments sends this value no matter which Locale a factory received.
     */
    private static Integer getLanguageId() {
        return getLanguageId(MalfunctionModule.getInstance().getLanguageMode());
    }

    /**
     * Built from the module's context on each call, so the module must already hold a context when
     * a payload is serialized.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(MalfunctionModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return MalfunctionModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the five fields shared by the JsonData payloads that call it. Every value is fetched
     * from the MalfunctionModule singleton at call time, so the module needs its server option,
     * estate, context and language mode in place before any serializer runs. ClientType is the
     * fixed number 2. Callers add Version before this call and their own fields after it, so keys
     * appear in that order.
     */
    private static void setBaseArguments(JsonObject gson) {
        gson.addProperty("MasterSecret", getMasterSecret());
        gson.addProperty("AppEstateId", getAppEstateId());
        gson.addProperty("DeviceInfo", getDeviceInfoStr());
        gson.addProperty("ClientType", 2);
        gson.addProperty("Language", getLanguageId());
    }

    /**
     * Submits a staff report to StaffSubmitReportRepair. The JSON is built once in a factory and
     * stored as a string, and getHttpRequestArgs only wraps that stored string. Changes made to
     * the argument object after the factory returns therefore never reach the request.
     */
    public static class UploadMalfunction
            implements HttpRequestableV2 {
        /**
         * Holds the complete JsonData payload, fixed when the object is constructed.
         */
        private String JsonData;
        private int Language;
        private String UserToken;
        private String userId;

        /**
         * Serializes arg right away with a custom adapter and returns a requester around the
         * result. Because the payload is frozen here, call setUser, setServerImagePathStr and
         * setServerVoicePath on arg before this factory, not after it.
         */
        public static HttpRequestable newAdditionInstance
                (Locale languageMode, UploadMalfunctionArg arg) {
            final int languageId = getLanguageId(languageMode);
            JsonSerializer serializer = new JsonSerializer<UploadMalfunctionArg>() {
                @Override
                public JsonElement serialize(UploadMalfunctionArg arg
                        , Type typeOfSrc, JsonSerializationContext context) {

                    // Keys are written in addProperty order: Version, then the base fields, then
                    // the report fields.
                    JsonObject gson = new JsonObject();
                    gson.addProperty("Version", "1.0.0");
                    setBaseArguments(gson);
                    // User id and token come from the argument, so they are null unless a
                    // constructor or setUser filled them.
                    gson.addProperty("UserId", arg.getUserId());
                    gson.addProperty("UserToken", arg.getUserToken());
                    // Patrol ids are sent as the strings stored in the argument. A null id is
                    // written as JSON null because the Gson instance below serializes nulls.
                    gson.addProperty("PatrolTaskId", arg.PatrolTaskId);
                    gson.addProperty("PatrolPointId", arg.PatrolPointId);
                    // The two class-id keys take their values from MalfunctionClassId and
                    // MalfunctionClassIdList. Only the seven-argument constructor of
                    // UploadMalfunctionArg sets these fields; with any other constructor they stay
                    // null.
                    gson.addProperty("ReportRepairClassId", arg.MalfunctionClassId);
                    gson.addProperty("ReportRepairClassIdList", arg.MalfunctionClassIdList);
                    gson.addProperty("Description", arg.Description);
                    // The image and voice paths default to N/A in the argument class. A report
                    // with no uploaded media therefore sends that placeholder, unless a
                    // constructor or setter has replaced it with null.
                    gson.addProperty("ImageUrlList", arg.mServerImagePathStr);
                    gson.addProperty("VoiceUrlList", arg.mServerVoicePath);
                    return gson;
                }
            };
            String jsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadMalfunctionArg.class, serializer)
                    .disableHtmlEscaping().serializeNulls().create().toJson(arg);
            return new UploadMalfunction(jsonData);
        }

        /**
         * Takes a payload that is already serialized; the two static factories are the usual way
         * to build one.
         */
        public UploadMalfunction(String jsonData) {
            JsonData = jsonData;
        }

        /**
         * Serializes a ModifyMalfunctionArg through its own adapter and wraps the result in
         * UploadMalfunction, so the request posts to the same StaffSubmitReportRepair method as an
         * addition.
         */
        public static HttpRequestable newModificationInstance
                (UserInterface user, Locale languageMode, ModifyMalfunctionArg arg) {
            final int languageId = getLanguageId(languageMode);
            JsonSerializer
                    serializer
                    = new JsonSerializer<ModifyMalfunctionArg>() {
                @Override
                public JsonElement serialize(ModifyMalfunctionArg arg
                        , Type typeOfSrc, JsonSerializationContext context) {
                    return new JsonObject();
                }
            };
            // Unlike the addition path, this path does not disable HTML escaping.
            String jsonData =
                    new GsonBuilder().registerTypeAdapter(ModifyMalfunctionArg.class, serializer)
                            .serializeNulls().create().toJson(arg);
            return new UploadMalfunction(jsonData);
        }

        /**
         * Sends the stored payload as the only parameter, named JsonData.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        /**
         * Returns notes on the server method's parameters. The text is descriptive and is not
         * added to the request.
         */
        @Override
        public String getMethodDescription() {
            return "九、string StaffSubmitReportRepair(string JsonData)\n" +
                    "\n" +
                    "1、作用：職員提交報事\n" +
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
                    "LocationReportRepairClassId：long 位置分類\n" +
                    "TypeReportRepairClassId：long  類型分類\n" +
                    "Remark：string 報事描述\n" +
                    "VoiceUrl：string 音頻路徑，默認N/A\n" +
                    "ContactTitle：long 1.先生 2.女士，默認0\n" +
                    "ContactName：string 聯絡人姓名，默認N/A\n" +
                    "ContactNumber：string 聯絡人電話，默認N/A\n" +
                    "ContactEmailAddress：string 聯絡人電郵，默認N/A\n" +
                    "PatrolTaskId：long 巡邏任務，默認為0\n" +
                    "PatrolPointId：long 巡邏點，默認為0\n" +
                    "RequestMatterList\n" +
                    "{\n" +
                    "ImageUrl：string 圖片\n" +
                    "ContentStr：string 描述\n" +
                    "}\n" +
                    "\n" +
                    "}\n" +
                    "";
        }

        @Override
        public String getMethodName() {
            return "StaffSubmitReportRepair";
        }

        /**
         * Returns notes on the response fields (result type and message) rather than an
         * identifier.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long  0.失敗 1.成功\n" +
                    "ResultMessage：string 提示語";
        }
    }

    /**
     * 修改报事
     */
    public static class ModifyMalfunctionArg
            implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private long mMalfunctionBean;

        public ModifyMalfunctionArg(UserInterface user, long malfuncionS) {
        }

        public long getMalfunctionBean() {
            return mMalfunctionBean;
        }

    }
    /**
     * Carries one staff report from the screen, through the media upload, to submission. The local
     * image and voice paths point to files still on the device. The server path fields receive the
     * uploaded URLs through the setters, and only they are sent. Of all the fields, the submit
     * serializer reads just the patrol ids, the class ids, the description, the user id and token,
     * and the two server paths.
     */
    public static class UploadMalfunctionArg
            implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * Identifies this report on the client. It is 0 through the constructor that takes a user,
         * the given value through the full constructor, and the creation time in milliseconds
         * through the seven-argument constructor.
         */
        private long mUniqueId;
        private String mContactNumber;
        private String mLocation;
        private String mUserId;
        private String mUserToken;
        /**
         * Defaults to N/A rather than null, so the payload carries that placeholder when no image
         * was uploaded.
         */
        private String mServerImagePathStr = "N/A";
        /**
         * Defaults to N/A like the image path; setServerVoicePath or the full constructor
         * overwrites it.
         */
        private String mServerVoicePath = "N/A";
        private long mType;
        private long mCategory;
        private long mClassify;
        private int mAudioTimeLength;
        private String mFirstName;
        private String mLastName;
        private String mCompanyName;
        private String PatrolTaskId;//巡逻任务
        private String PatrolPointId;//巡逻点

        private String MalfunctionClassId;
        private String MalfunctionClassIdList;
        private String Description;

        /**
         * Device file paths of the images still to be uploaded. The constructors store the
         * caller's list object itself, so later changes the caller makes to that list show up
         * here.
         */
        private ArrayList<String> mLocalBitmapPathList;

        /**
         * Device path of the recorded voice file. It stays on the client side and is not written
         * into the submit payload.
         */
        private String mLocalVoicePath;

        public long getUniqueId() {
            return mUniqueId;
        }

        public String getLocalVoicePath() {
            return mLocalVoicePath;
        }

        public ArrayList<String> getLocalBitmapPathList() {
            return mLocalBitmapPathList;
        }

        public UploadMalfunctionArg() {

        }

        /**
         * Delegates to the full constructor with the user's id and token and a unique id of 0.
         * user must not be null, because its getters are called here.
         */
        public UploadMalfunctionArg(String contactnum, String location, String servervoiceulr, String description, long type, long category, long classify, String fistname, String lastname, String serverimageurl, String company,
                                    String PatrolTaskId, String PatrolPointId, UserInterface user,
                                    ArrayList<String> bitmapPathList, String localVoicePath) {
            this(contactnum, location, servervoiceulr, description, type, category, classify, fistname, lastname,
                    serverimageurl, company, PatrolTaskId, PatrolPointId, bitmapPathList, localVoicePath,
                    user.getUserId(), user.getUserToken(), 0);
        }

        /**
         * Assigns every parameter it receives. MalfunctionClassId and MalfunctionClassIdList stay
         * null, and passing null for a server path replaces the N/A default with null.
         */
        public UploadMalfunctionArg(String contactnum, String location, String servervoiceulr, String description, long type, long category, long classify, String fistname, String lastname, String serverimageurl, String company,
                                    String PatrolTaskId, String PatrolPointId,
                                    ArrayList<String> bitmapPathList, String localVoicePath,
                                    String mUserId, String mUserToken, long uniqueId) {
            this.mUniqueId = uniqueId;
            this.mType=type;
            this.mCategory=category;
            this.mClassify=classify;
            this.mContactNumber = contactnum;
            this.mLocation = location;
            this.mServerVoicePath = servervoiceulr;
            this.Description = description;
            this.mFirstName = fistname;
            this.mLastName = lastname;
            this.mServerImagePathStr = serverimageurl;
            this.mCompanyName = company;

            this.PatrolTaskId = PatrolTaskId;//任务
            this.PatrolPointId = PatrolPointId;//巡逻点

            this.mLocalBitmapPathList = bitmapPathList;
            this.mLocalVoicePath = localVoicePath;
            this.mUserId = mUserId;
            this.mUserToken = mUserToken;
        }

        /**
         * Serves patrol reports that carry class ids. The user id, token and server paths are left
         * for setUser and the setters. The unique id is the current time in milliseconds, so two
         * arguments created in the same millisecond get the same id.
         */
        public UploadMalfunctionArg(String PatrolTaskId,String PatrolPointId,ArrayList<String> bitmapPathList, String localVoicePath,
                                    String MalfunctionClassId,String MalfunctionClassIdList,String Description) {
            this.PatrolTaskId = PatrolTaskId;
            this.PatrolPointId = PatrolPointId;
            this.mLocalBitmapPathList = bitmapPathList;
            this.mLocalVoicePath = localVoicePath;
            this.MalfunctionClassId = MalfunctionClassId;
            this.MalfunctionClassIdList = MalfunctionClassIdList;
            this.Description = Description;
            this.mUniqueId = DateTime.now().getMillis();
        }

        /**
         * Copies the id and token strings at call time, so later changes to the user object do not
         * reach this argument. Must run before newAdditionInstance, which serializes immediately.
         */
        public void setUser(UserInterface user) {
            mUserId = user.getUserId();
            mUserToken = user.getUserToken();
        }

        /**
         * Call this once the image upload has returned and before newAdditionInstance, because
         * that factory reads the field only once.
         */
        public void setServerImagePathStr(String serverImagePathStr) {
            this.mServerImagePathStr = serverImagePathStr;
        }

        /**
         * Like the image setter, this has to run before the payload is serialized to have any
         * effect on the request.
         */
        public void setServerVoicePath(String serverVoicePath) {
            this.mServerVoicePath = serverVoicePath;
        }

        /**
         * Type and category are kept for callers but are not written by the submit serializer.
         */
        public long getType() {
            return mType;
        }

        public long getCategory() {
            return mCategory;
        }

        public void setType(long type) {
            this.mType = type;
        }

        public void setCategory(long category) {
            this.mCategory = category;
        }

        public int getAudioTimeLength() {
            return mAudioTimeLength;
        }

        public String getUserToken() {
            return mUserToken;
        }

        public String getUserId() {
            return mUserId;
        }

    }

    /**
     * Holds the filters for the paged staff list. The GetMultiMalfunctionList serializer reads
     * these fields directly and also needs mUser, which must not be null, for the user id and
     * token.
     */
    public static class GetMalfunctionMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private UserInterface mUser;
        private int AppStaffRole;//2002.清洁接单 2003.保安接单[默认传0,当传2002或2003时，默认将该类型数据放置在首行]
        private int SearchStatus;//  0.已取消1.已提交 2.移交施工 3.待查核 4.查核不通過 5.已查核
        private int SearchType;// 0.全部 1.按類型分類 2.按巡邏點
        private String PatrolPointId; //當SearchType=2必傳

        public GetMalfunctionMultiListArg(UserInterface user, int appStaffRole, int searchStatus, int searchType, String patrolPointId) {
            mUser = user;
            AppStaffRole = appStaffRole;
            SearchStatus = searchStatus;
            SearchType = searchType;
            PatrolPointId = patrolPointId;
        }
    }

    /**
     * Requests one page of the staff report list. Paging state is held by MutiPageRequester, and
     * this class reads the current start tag and page only when it builds arguments. The JSON is
     * rebuilt on every call and always matches the page the base class holds at that moment.
     */
    public static class GetMultiMalfunctionList extends MutiPageRequester
            implements HttpRequestableV2 {
        private GetMalfunctionMultiListArg mArg;

        /**
         * languageMode is not read; the Language field comes from the module through
         * setBaseArguments. Paging starts at page 1, with the fixed string below as the start tag.
         */
        public static MutiPageRequester getInstance(GetMalfunctionMultiListArg arg, Locale languageMode) {
            return new GetMultiMalfunctionList(
                    "2015-08-01T00:00:00",
                    1,
                    arg);
        }

        /**
         * super takes the page first and then the tag, the reverse of this constructor's parameter
         * order.
         */
        public GetMultiMalfunctionList(String startTag, int page, GetMalfunctionMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The adapter is recreated on each call because it reads getStartTag and getPage from
            // the enclosing requester, not from the argument.
            JsonSerializer serializer
                    = new JsonSerializer<GetMalfunctionMultiListArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionMultiListArg arg
                        , Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject gson = new JsonObject();
                    gson.addProperty("Version", "1.0.0");
                    setBaseArguments(gson);
                    // mUser must be set, or building the request fails here.
                    gson.addProperty("UserId", arg.mUser.getUserId());
                    gson.addProperty("UserToken", arg.mUser.getUserToken());

                    // The start tag is sent under the key CurrentServerTime, next to the current
                    // page number.
                    gson.addProperty("CurrentServerTime", getStartTag());
                    gson.addProperty("page", getPage());

                    gson.addProperty("AppStaffRole", arg.AppStaffRole);
                    gson.addProperty("SearchStatus", arg.SearchStatus);
                    gson.addProperty("SearchType", arg.SearchType);
                    gson.addProperty("PatrolPointId", arg.PatrolPointId);
                    // Both of these fields are fixed at 0, because the argument class has no
                    // fields for them.
                    gson.addProperty("IssueReportRepairClassId", 0);
                    gson.addProperty("DataType", 0);
                    return gson;
                }
            };
            // With serializeNulls, a null PatrolPointId is sent as JSON null, which is what
            // happens when the caller gives no point for a SearchType other than 2.
            String jsonData =
                    new GsonBuilder().registerTypeAdapter(GetMalfunctionMultiListArg.class, serializer)
                            .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[] {
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getMethodDescription() {
            return "五、string StaffGetReportRepairList(string JsonData)\n" +
                    "    \n" +
                    "    1、作用： 獲取報事列表\n" +
                    "    \n" +
                    "    2、参数：\n" +
                    "    JsonData{\n" +
                    "    MasterSecret：\n" +
                    "    AppEstateId：\n" +
                    "    Version：\n" +
                    "    DeviceInfo：\n" +
                    "    ClientType：\n" +
                    "    Language：\n" +
                    "    UserId：\n" +
                    "    UserToken：\n" +
                    "    CurrentServerTime：\n" +
                    "    page：\n" +
                    "    AppStaffRole:long 2002.清潔接單 2003.保安接單[默认传递0,当传递2002或2003时，默认将该类型数据放置在首行]\n" +
                    "    SearchStatus：long  0.已取消1.已提交 2.移交施工 3.待查核 4.查核不通過 5.已查核\n" +
                    "    SearchType：long 0.全部 1.按類型分類 2.按巡逻点\n" +
                    "    IssueReportRepairClassId：long 類型分類 當SearchType=1必傳 默認0\n" +
                    "    PatrolPointId：long 巡逻点當SearchType=2必傳\n" +
                    "    DataType：long 0.全部，1.公眾位置，2.私人單位\n" +
                    "    }";
        }

        @Override
        public String getMethodName() {
            return "StaffGetReportRepairList";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ReportRepairId：long 執漏單ID\n" +
                    "UserId：long 所屬用戶\n" +
                    "Type：long 1.用戶提交 2.職員提交\n" +
                    "LocationParentReportRepairClassId：long 位置ID\n" +
                    "LocationParentReportRepairName：string 位置名稱\n" +
                    "LocationReportRepairClassId：long 位置分類ID\n" +
                    "LocationReportRepairName：string 位置分類名稱\n" +
                    "TypeParentReportRepairClassId：long 類型ID\n" +
                    "TypeParentReportRepairClassName：string 類型名稱\n" +
                    "TypeReportRepairClassId：long 類型分類ID\n" +
                    "TypeReportRepairClassName：string 類型分類名稱\n" +
                    "ReportRepairNo：long 報事單號\n" +
                    "Remark：string 報事描述\n" +
                    "VoiceUrl：string 音頻文件，無則為N/A\n" +
                    "Soundtrack：string 原音頻文件，無則為N/A\n" +
                    "ContactTitle：long 1.先生 2.女士\n" +
                    "ContactName：string 姓名\n" +
                    "ContactNumber：string 電話\n" +
                    "ContactEmailAddress：string 電郵\n" +
                    "Signature：string 批閱簽名圖片，無則為N/A，當Status>5存在\n" +
                    "Status：long  0.已取消 1.已提交 2.待施工 3.待查核 4.查核不通過 5.已查核待批閱 6.已查核已批閱\n" +
                    "CurrentServerTime：datetime 當前服務器時間\n" +
                    "AddTime：datetime 提交時間\n" +
                    "DoneStaff：string 完成職員，當Status>4存在\n" +
                    "DoneTime：datetime 完成時間，當Status>4存在\n" +
                    "ReviewStaff：string 批閱職員，當Status>5存在\n" +
                    "ReviewTime：datetime 批閱時間，當Status>5存在\n" +
                    "\n" +
                    "CreateResidentCard:string 账号信息[当不存在时或不返回时，返回值“N/A”,需处理为空时显示方式]\n" +
                    "CreateBuilding：string 楼栋信息[当不存在时或不返回时，返回值“N/A”,需处理为空时显示方式]\n" +
                    "CreateUnit：string 单位[当不存在时或不返回时，返回值“N/A”,需处理为空时显示方式]\n" +
                    "CreateFloor：string 楼层[当不存在时或不返回时，返回值“N/A”,需处理为空时显示方式]\n" +
                    "\n" +
                    "MatterList\n" +
                    "{\n" +
                    "ImageUrl：string 圖片路徑\n" +
                    "ContentStr：string 文字\n" +
                    "}";
        }
    }

    /**
     * The id is a public field that GetMalfunctionList reads directly, so it can be changed after
     * construction and before the request is built.
     */
    public static class GetMalfunctionListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String MalfunctionId;

        public GetMalfunctionListArg(String MalfunctionId) {
            this.MalfunctionId = MalfunctionId;
        }
    }

    /**
     * A plain HttpRequestable without a method description. It sends the argument's id as a single
     * form parameter instead of a JsonData payload.
     */
    public static class GetMalfunctionList
            implements HttpRequestable {
        private GetMalfunctionListArg mArg;

        /**
         * The Locale is not read.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionListArg arg) {
            return new GetMalfunctionList(arg);
        }

        public GetMalfunctionList(GetMalfunctionListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", mArg.MalfunctionId),
            };
        }

        @Override
        public String getMethodName() {
            return "GetNaHistoryList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Tells the data manager whether the record being edited was added on the client.
     * isSaveLocalInDisk always returns false for this argument, since only the constructor sets
     * that flag.
     */
    public static class GetMalfunctionDetail4EditingArg
            implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        @Override
        public boolean isLocalAdditionBuzObj() {
            return this.mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return this.mIsSaveLocalInDisk;
        }

        public GetMalfunctionDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsSaveLocalInDisk = false;
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }
    }

    /**
     * Fetches the details of one report through StaffGetReportRepairDetails. The JSON is rebuilt
     * on each getHttpRequestArgs call from the argument's user and id.
     */
    public static class GetMalfunctionDetail
            implements HttpRequestableV2 {
        private GetMalfunctionDetailArg mArg;

        /**
         * Writes the language id into arg, changing the caller's object. If one argument is reused
         * with two Locales, it keeps the language from the last call.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetMalfunctionDetailArg arg) {
            arg.mLanguageId = getLanguageId(languageMode);
            return new GetMalfunctionDetail(arg);
        }

        public GetMalfunctionDetail(GetMalfunctionDetailArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "StaffGetReportRepairDetails";
        }

        /**
         * Returns notes on the response fields, the same text as the staff list requester.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ReportRepairId：long 執漏單ID\n" +
                    "UserId：long 所屬用戶\n" +
                    "Type：long 1.用戶提交 2.職員提交\n" +
                    "LocationParentReportRepairClassId：long 位置ID\n" +
                    "LocationParentReportRepairName：string 位置名稱\n" +
                    "LocationReportRepairClassId：long 位置分類ID\n" +
                    "LocationReportRepairName：string 位置分類名稱\n" +
                    "TypeParentReportRepairClassId：long 類型ID\n" +
                    "TypeParentReportRepairClassName：string 類型名稱\n" +
                    "TypeReportRepairClassId：long 類型分類ID\n" +
                    "TypeReportRepairClassName：string 類型分類名稱\n" +
                    "ReportRepairNo：long 報事單號\n" +
                    "Remark：string 報事描述\n" +
                    "VoiceUrl：string 音頻文件，無則為N/A\n" +
                    "Soundtrack：string 原音頻文件，無則為N/A\n" +
                    "ContactTitle：long 1.先生 2.女士\n" +
                    "ContactName：string 姓名\n" +
                    "ContactNumber：string 電話\n" +
                    "ContactEmailAddress：string 電郵\n" +
                    "Signature：string 批閱簽名圖片，無則為N/A，當Status>5存在\n" +
                    "Status：long  0.已取消 1.已提交 2.待施工 3.待查核 4.查核不通過 5.已查核待批閱 6.已查核已批閱\n" +
                    "CurrentServerTime：datetime 當前服務器時間\n" +
                    "AddTime：datetime 提交時間\n" +
                    "DoneStaff：string 完成職員，當Status>4存在\n" +
                    "DoneTime：datetime 完成時間，當Status>4存在\n" +
                    "ReviewStaff：string 批閱職員，當Status>5存在\n" +
                    "ReviewTime：datetime 批閱時間，當Status>5存在\n" +
                    "\n" +
                    "CreateResidentCard:string 账号信息[当不存在时或不返回时，返回值“N/A”,需处理为空时显示方式]\n" +
                    "CreateBuilding：string 楼栋信息[当不存在时或不返回时，返回值“N/A”,需处理为空时显示方式]\n" +
                    "CreateUnit：string 单位[当不存在时或不返回时，返回值“N/A”,需处理为空时显示方式]\n" +
                    "CreateFloor：string 楼层[当不存在时或不返回时，返回值“N/A”,需处理为空时显示方式]\n" +
                    "\n" +
                    "MatterList\n" +
                    "{\n" +
                    "ImageUrl：string 圖片路徑\n" +
                    "ContentStr：string 文字\n" +
                    "}";
        }

        @Override
        public String getMethodDescription() {
            return "六、string StaffGetReportRepairDetails(string JsonData)\n" +
                    "\n" +
                    "1、作用： 報事詳情\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserId：\n" +
                    "UserToken：\n" +
                    "ReportRepairId：long 執漏ID\n" +
                    "AppStaffRole：long 1,報事報修|2,清潔接單|3,保安接單|4,客服接單|5,維修施工|6,事項查核|7,事項批閱\n" +
                    "}\n" +
                    "";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A typed JsonSerializer is built here, unlike the raw types used elsewhere. Either
            // form works with registerTypeAdapter.
            JsonSerializer<GetMalfunctionDetailArg> serializer = new JsonSerializer<GetMalfunctionDetailArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject gson = new JsonObject();
                    gson.addProperty("Version", "1.0.0");
                    setBaseArguments(gson);
                    // The user's id and token are read at serialization time, so the user given to
                    // the argument's constructor must not be null.
                    gson.addProperty("UserId", arg.mUser.getUserId());
                    gson.addProperty("UserToken", arg.mUser.getUserToken());
                    // The id string is sent as given. A null id is written as JSON null.
                    gson.addProperty("ReportRepairId", arg.getMalfunctionId());
                    // AppStaffRole is sent as the constant 1.
                    gson.addProperty("AppStaffRole", 1);
                    return gson;
                }
            };

            String jsonData =
                    new GsonBuilder().registerTypeAdapter(GetMalfunctionDetailArg.class, serializer)
                            .serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }
    }

    /**
     * mUser supplies the id and token at serialization time and is set only through the
     * constructor. getIdStr exposes the same id through the BaseBuzObjDataManager interface.
     */
    public static class GetMalfunctionDetailArg
            implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private UserInterface mUser;
        private String mAppStaffRole;//1,報事報修|2,清潔接單|3,保安接單|4,客服接單|5,維修施工|6,事項查核|7,事項批閱
        private final String mMalfunctionId;
        private Integer mLanguageId;

        public GetMalfunctionDetailArg(UserInterface user, String malfunId) {
            this.mUser = user;
            this.mMalfunctionId = malfunId;
        }

        public String getMalfunctionId() {
            return mMalfunctionId;
        }

        @Override
        public String getIdStr() {
            return mMalfunctionId;
        }

        public void setAppStaffRole(String appStaffRole) {
            mAppStaffRole = appStaffRole;
        }
    }

    /**
     * Sends the delete argument, serialized by Gson reflection, together with the language and a
     * fixed client type as separate form parameters.
     */
    public static class DeleteMalfunction
            implements HttpRequestable {
        private DeleteMalfunctionArg mArg;
        private String UserToken;
        private String userId;
        private int Language;

        public static HttpRequestable newInstance
                (Locale languageMode, DeleteMalfunctionArg arg) {
            // Unlike the JsonData requesters, this one sends the language derived from the Locale
            // argument, not the module's language.
            final int language = getLanguageId(languageMode);
            return new DeleteMalfunction(language, arg);
        }

        public DeleteMalfunction(int language, DeleteMalfunctionArg arg) {
            mArg = arg;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // No custom adapter is registered, so Gson writes the argument's own fields by
            // reflection.
            String jsonData = new GsonBuilder().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("jsonData", jsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteMalfunctionArg
            implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteMalfunctionArg(String malfunId) {
        }
    }

    /**
     * Uploads one image file for a report as raw bytes plus form fields. The file name and bytes
     * are kept by the UploadImageRequestable base class.
     */
    public static class UploadFileByUser
            extends MultiImageInterfaces.UploadImageRequestable {

        private UserInterface mUser;
        private final String mMalfunctionId;
        private int UploadType;
        private Locale mLanguageMode;
        private long mUniqueId;

        /**
         * Returns the creation time in milliseconds, set by the constructor. Two uploads created
         * in the same millisecond share the value.
         */
        public long getUniqueId() {
            return mUniqueId;
        }

        public UploadFileByUser(UserInterface user, int uploadType
                , String imageFileName, byte[] imageFileBytes
                , Locale languageMode, String malfunctionId) {
            super(imageFileName, imageFileBytes);
            mUser = user;
            UploadType = uploadType;
            mLanguageMode = languageMode;
            mMalfunctionId = malfunctionId;
            this.mUniqueId = DateTime.now().getMillis();
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The bytes are passed straight to a RequestArg; how they are encoded is left to the
            // request layer.
            return new RequestArg[]{
                    new RequestArg("userId", mUser.getUserId()),
                    new RequestArg("malfunctionId", mMalfunctionId),
                    new RequestArg("type", UploadType),
                    new RequestArg("currentFileBytes", getImageFileBytes()),
                    new RequestArg("currentFileName", getImageFileName()),
                    new RequestArg("clientType", 2),
                    new RequestArg("UserToken", mUser.getUserToken()),
            };
        }

        @Override
        public String getMethodName() {
            return "UploadFileByMalfunctionId";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Uploads one staff file. Its metadata goes in JsonData and its bytes go in a separate
     * parameter.
     */
    public static class StaffUploadFile extends MultiImageInterfaces.UploadImageRequestable{
        private String userToken;
        private int mUploadType;

        /**
         * Besides setting its own fields, this overwrites the shared static userId. The serializer
         * reads that static value, not a value kept by this instance.
         */
        public StaffUploadFile(String imageFileName,byte[] imageFileBytes,int mUploadType, String userToken, String userId){
            super(imageFileName,imageFileBytes);
            this.mUploadType=mUploadType;
            MalfunctionServerInterface.userId=userId;
            this.userToken=userToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A String adapter is registered, and toJson is given a string only so that
            // serialization reaches this adapter. The adapter ignores its input and builds the
            // object from this instance's fields.
            JsonSerializer serializer = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String arg,
                                             Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);
                    // Reads the static field, so the value sent is whatever the most recently
                    // constructed StaffUploadFile stored.
                    jsonObject.addProperty("UserId", MalfunctionServerInterface.userId);
                    jsonObject.addProperty("UserToken", userToken);
                    // Only the file name goes into the JSON; the bytes travel as currentFileBytes.
                    jsonObject.addProperty("CurrentFileName", getImageFileName());
                    jsonObject.addProperty("UploadType", mUploadType);

                    return jsonObject;
                }
            };
            String jsonData =
                    new GsonBuilder().registerTypeAdapter(String.class, serializer)
                            .disableHtmlEscaping().serializeNulls().create().toJson("");
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData),
                    new RequestArg("currentFileBytes", getImageFileBytes()),
            };
        }

        @Override
        public String getMethodName() {
            return "StaffUploadFile";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Performs a supervisor or worker action on a report. The block comment ties required fields
     * to DoType, but this requester always sends every field whatever the DoType. Fields that a
     * DoType does not use go out with their current values, or as null.
     */
    public static class StaffUpdateMalfunction implements HttpRequestableV2{
        /*MasterSecret：
        AppEstateId：
        Version：
        DeviceInfo：
        ClientType：
        Language：
        UserToken：
        UserId：
        DoType：long 1.主管派單 2.主管廢除 3.主管申請客服溝通 4.施工人員申請撤回 5.客服通知主管
        MalfunctionId：long 報事單
        clerkUserId：long 施工人員，當DoType=1必須
        mClassify：long 分類，當DoType=1必須
        StartTime：datetime 開始時間，當DoType=1必須
        EndTime：datetime 結束時間，當DoType=1必須
        ExpectedWorking：long 預計工作時長，當DoType=1必須
        Remark：string 備注，當DoType=1/3/4/5必須
        ShowTimeToTenant*/
        private StaffUpdateMalfunctionArg mArg;

        public StaffUpdateMalfunction(StaffUpdateMalfunctionArg arg){this.mArg = arg;}

        /**
         * 获得对方法的描述
         */
        @Override
        public String getMethodDescription() {
            return "\n" +
                    "     1、作用：职员更新报事单\n" +
                    "     2、参数：\n" +
                    "     UserId：\n" +
                    "     UserToken：\n" +
                    "     DoType：long 1.主管派單 2.主管廢除 3.主管申請客服溝通 4.施工人員申請撤回 5.客服通知主管\n" +
                    "     MalfunctionId：long 报事单\n" +
                    "     clerkUserId：long 施工人員，当DoType=1必须\n" +
                    "     mClassify：long 分類，当DoType=1必须\n" +
                    "     StartTime：datetime 开始时间，当DoType=1必须\n" +
                    "     EndTime：datetime 结束时间，当DoType=1必须\n" +
                    "     ExpectedWorking：long 預計工作時長，当DoType=1必须\n" +
                    "     Remark：string 备注，当DoType=1/3/4/5必须\n" +
                    "\n" +
                    "";
        }

        /**
         * 获得方法名
         */
        @Override
        public String getMethodName() {
            return "StaffUpdateMalfunction";
        }

        /**
         * 获得返回值说明
         */
        @Override
        public String getTypeTag() {
            return "   ResultType：long 0.失败 1.成功 2.申请不存在 3.当前状态不能进行此操作\n" +
                    "     ResultMessage：string 提示语\n" +
                    "\n" +
                    "";
        }

        /**
         * The payload is built on each call, so the argument's setters take effect up to the
         * moment the request is made.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer serializer = new JsonSerializer<StaffUpdateMalfunctionArg>() {
                @Override
                public JsonElement serialize(StaffUpdateMalfunctionArg arg,
                                             Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Version","1.0.0");
                    setBaseArguments(jsonObject);
                    // setUser must have been called on the argument, or this line fails.
                    jsonObject.addProperty("UserToken",arg.mUser.getUserToken());
                    jsonObject.addProperty("UserId",arg.mUser.getUserId());
                    jsonObject.addProperty("DoType",arg.DoType);
                    jsonObject.addProperty("MalfunctionId",arg.MalfunctionId);
                    jsonObject.addProperty("clerkUserId",arg.clerkUserId);
                    jsonObject.addProperty("mClassify",arg.mClassify);
                    // The times are sent as ISO-8601 strings from Joda's toString. When the start
                    // time is missing, both become empty strings instead of null.
                    jsonObject.addProperty("StartTime",arg.getStartTimeStr());
                    jsonObject.addProperty("EndTime",arg.getEndTimeStr());
                    jsonObject.addProperty("ExpectedWorking",arg.ExpectedWorking);
                    jsonObject.addProperty("Remark",arg.Remark);
                    // Stays false unless setShowTimeToTenant was called, because the constructor
                    // does not set it.
                    jsonObject.addProperty("ShowTimeToTenant",arg.ShowTimeToTenant);
                    return jsonObject;
                }
            };
            String jsonData =
                    new GsonBuilder().registerTypeAdapter(StaffUpdateMalfunctionArg.class, serializer)
                            .disableHtmlEscaping().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };
        }
    }

    /**
     * The user is not a constructor parameter. Call setUser before the requester builds its
     * arguments, because the serializer calls mUser's getters.
     */
    public static class StaffUpdateMalfunctionArg
            implements BaseBuzObjDataManager.ModifyBuzObjArg{
/*    UserId：
    UserToken：
    DoType：long 1.主管派單 2.主管廢除 3.主管申請客服溝通 4.施工人員申請撤回 5.客服通知主管
    MalfunctionId：long 報事單
    clerkUserId：long 施工人員，當DoType=1必須
    mClassify：long 分類，當DoType=1必須
    StartTime：datetime 開始時間，當DoType=1必須
    EndTime：datetime 結束時間，當DoType=1必須
    ExpectedWorking：long 預計工作時長，當DoType=1必須
    Remark：string 備注，當DoType=1/3/4/5必須*/
        private UserInterface mUser;
        private int DoType;
        private String MalfunctionId;
        private String clerkUserId;
        private String mClassify;
        /**
         * The start of the planned work. It also determines the end time that is sent.
         */
        private DateTime StartTime;
        private DateTime EndTime;
        /**
         * A duration in minutes, since getEndTimeStr adds it to the start with plusMinutes.
         */
        private int ExpectedWorking;
        private String Remark;
        private boolean ShowTimeToTenant;

        public StaffUpdateMalfunctionArg(int DoType,String MalfunctionId,String clerkUserId,String mClassify,
                                         DateTime StartTime,DateTime EndTime,int ExpectedWorking,String Remark){
            this.DoType=DoType;
            this.MalfunctionId=MalfunctionId;
            this.clerkUserId=clerkUserId;
            this.mClassify=mClassify;
            this.ExpectedWorking=ExpectedWorking;
            this.Remark=Remark;
            this.StartTime=StartTime;
            this.EndTime=EndTime;
        }

        public void setUser(UserInterface User) {
            this.mUser = User;
        }

        public void setDoType(int doType) {
            this.DoType = doType;
        }

        public void setMalfunctionId(String malfunctionId) {
            MalfunctionId = malfunctionId;
        }

        public void setClerkUserId(String clerkUserId) {
            this.clerkUserId = clerkUserId;
        }

        public void setClassify(String classify) {
            mClassify = classify;
        }

        public void setStartTime(DateTime startTime) {
            StartTime = startTime;
        }

        public void setEndTime(DateTime endTime) {
            EndTime = endTime;
        }

        public void setExpectedWorking(int expectedWorking) {
            ExpectedWorking = expectedWorking;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getMalfunctionId() {
            return MalfunctionId;
        }

        public String getClerkUserId() {
            return clerkUserId;
        }

        public String getClassify() {
            return mClassify;
        }

        public DateTime getStartTime() {
            return StartTime;
        }
        public int getDoType(){
            return DoType;
        }

        /**
         * The value sent is computed only from StartTime and ExpectedWorking: StartTime plus
         * ExpectedWorking minutes. For example, a start of 09:00 with ExpectedWorking 90 gives
         * 10:30 in the same time zone. A null StartTime throws inside the try and produces an
         * empty string.
         */
        public String getEndTimeStr() {
            try {
                DateTime endTime = StartTime.plusMinutes(ExpectedWorking);
                return endTime.toString();
            }catch (Exception err){
                return "";
            }
        }

        public int getExpectedWorking() {
            return ExpectedWorking;
        }

        public void setShowTimeToTenant(boolean ShowTimeToTenant){
            this.ShowTimeToTenant = ShowTimeToTenant;
        }

        /**
         * A null StartTime produces an empty string through the caught exception, not a null
         * property.
         */
        public String getStartTimeStr() {
            try {
                return StartTime.toString();
            }catch (Exception err){
                return "";
            }
        }
    }

    /**
     * Marks a worker starting or resuming work on a report. It sends three form parameters and no
     * JsonData.
     */
    public static class WorkerDo implements HttpRequestableV2{
        private WorkerDoArg mArg;

        public WorkerDo(WorkerDoArg arg){
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // setUser must be called on the argument before this runs, because the user's getters
            // are called here.
            return new RequestArg[]{
                    new RequestArg("userId", mArg.mUser.getUserId()),
                    new RequestArg("malfunctionId", mArg.mMalfuntionId),
                    new RequestArg("UserToken", mArg.mUser.getUserToken())
            };
        }

        @Override
        public String getMethodDescription() {
            // Returns notes only. Per this text, the same call is repeated each time work resumes
            // after an interruption.
            return "1、作用：施工人员施工开始（注意每次中断后开始依然调用此接口开始）\n" +
                    "     * <p>\n" +
                    "     * 2、参数：\n" +
                    "     * userId：当前用户ID\n" +
                    "     * malfunctionId：报事ID\n" +
                    "     * UserToken：交互密匙\n" +
                    "     * <p>\n" +
                    "     * 3、返回值：\n" +
                    "     * 0:成功1:失败2:异常3:验证失败4:已撤单";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "ClerkUserDo";
        }

    }

    /**
     * The report id is fixed at construction. The user is supplied later through setUser, and
     * WorkerDo needs it when it builds its parameters.
     */
    public static class WorkerDoArg
            implements BaseBuzObjDataManager.ModifyBuzObjArg{
        private UserInterface mUser;
        private final String mMalfuntionId;

        public WorkerDoArg(String malfuncionS) {
            this.mMalfuntionId = malfuncionS;
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

    }

    /**
     * Requests extra working time for a report. The remark is sent as a form parameter, not inside
     * JSON.
     */
    public static class ClerkUserDoMoreTime implements HttpRequestableV2{
        private ClerkUserDoMoreTimeArg mArg;

        public ClerkUserDoMoreTime(ClerkUserDoMoreTimeArg arg){
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // mUser must be set through setUser first. A null remark is handed to RequestArg as
            // null.
            return new RequestArg[]{
                    new RequestArg("userId", mArg.mUser.getUserId()),
                    new RequestArg("malfunctionId", mArg.mMalfuntionId),
                    new RequestArg("remark", mArg.mRemark),
                    new RequestArg("UserToken", mArg.mUser.getUserToken())
            };
        }

        @Override
        public String getMethodDescription() {
            return "1、作用：施工增加工作日\n" +
                    "     * 2、参数：\n" +
                    "     * userId：当前用户ID\n" +
                    "     * malfunctionId：报事ID\n" +
                    "     * remark：备注\n" +
                    "     * UserToken：交互密匙\n" +
                    "     * 3、返回值：\n" +
                    "     * 0:成功1:失败2:异常3:验证失败";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "ClerkUserDoMoreTime";
        }
    }

    /**
     * The id and remark are final, so one argument always describes the same request. Only the
     * user can be set after construction.
     */
    public static class ClerkUserDoMoreTimeArg
            implements BaseBuzObjDataManager.ModifyBuzObjArg{
        private UserInterface mUser;
        private final String mMalfuntionId;
        private final String mRemark;

        public ClerkUserDoMoreTimeArg(String malfuncionS,String remark) {
            this.mMalfuntionId = malfuncionS;
            this.mRemark = remark;
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

    }

    /**
     * Withdraws a report on behalf of customer service or a supervisor. The argument's type field
     * selects which one, using the codes listed in the description.
     */
    public static class Withdraw implements HttpRequestableV2{
        private WithdrawArg mArg;

        public Withdraw(WithdrawArg arg){
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // type is passed as an int. The description lists 1 and 2 as its codes, and no other
            // value is checked here.
            return new RequestArg[]{
                    new RequestArg("userId", mArg.mUser.getUserId()),
                    new RequestArg("malfunctionId", mArg.mMalfuntionId),
                    new RequestArg("type", mArg.type),
                    new RequestArg("UserToken", mArg.mUser.getUserToken())
            };
        }

        @Override
        public String getMethodDescription() {
            return "十七、string MalfunctionWithdraw(long userId, long malfunctionId, long type, string UserToken)\n" +
                    "\n" +
                    "     1、作用：客服/主管 撤回\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     userId：用户ID\n" +
                    "     malfunctionId：报事ID\n" +
                    "     type：1.客服撤回 2.主管撤回\n" +
                    "     UserToken：交互密匙";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "     0.失败1.成功2.无权限3.下一环节已开始无法撤销4.报事不存在5.异常 6.报事已被撤销";
        }

        @Override
        public String getMethodName() {
            return "MalfunctionWithdraw";
        }
    }

    public static class WithdrawArg
            implements BaseBuzObjDataManager.ModifyBuzObjArg{
        private UserInterface mUser;
        private final int type;
        private final String mMalfuntionId;

        /**
         * No range check is made on type. Whatever the caller passes is sent.
         */
        public WithdrawArg(int type,String malfuncionS) {
            this.type = type;
            this.mMalfuntionId = malfuncionS;
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

    }

    /**
     * Fetches either the material list or the labour cost list. The choice depends on the
     * argument's charge item type, and instances are created only through getInstance.
     */
    public static class GetMaterialList implements HttpRequestableV2{
        private GetMaterialListArg mArg;

        public static GetMaterialList getInstance(GetMaterialListArg arg){
            return new GetMaterialList(arg);
        }

        private GetMaterialList(GetMaterialListArg arg){
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            // Exactly 1 selects the material method, and any other value selects labour costs. For
            // example, 1 gives GetMaterialList, while 0 or 2 gives GetLaborCostList.
            return mArg.mChargeItemType == 1 ? "GetMaterialList" : "GetLaborCostList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Takes its base values from MalfunctionModule's static fields and
            // getLanguageId4server instead of setBaseArguments. AppEstateId and DeviceInfo are
            // therefore not part of this payload.
            JsonSerializer serializer = new JsonSerializer<GetMaterialListArg>() {
                @Override
                public JsonElement serialize(GetMaterialListArg arg
                        , Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject gson = new JsonObject();
                    gson.addProperty("MasterSecret", MalfunctionModule.MasterSecret);
                    gson.addProperty("Version", MalfunctionModule.Version);
                    gson.addProperty("ClientType", MalfunctionModule.ClientType);
                    gson.addProperty("Language", MalfunctionModule.getLanguageId4server());
                    gson.addProperty("UserId", arg.UserId);
                    gson.addProperty("UserToken", arg.UserToken);

                    return gson;
                }
            };
            String jsonData =
                    new GsonBuilder().registerTypeAdapter(GetMaterialListArg.class, serializer)
                            .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[] {
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getTypeTag() {
            // Returns the same tag, GetMaterialList, for both the material and the labour cost
            // request.
            return GetMaterialList.class.getSimpleName();
        }

        @Override
        public String getMethodDescription() {
            // Uses the same test as getMethodName, so the description always matches the chosen
            // method.
            if (mArg.mChargeItemType ==1){
                return "1、作用：物料\n";
            }else{
                return "1、作用：人工费用\n";
            }

        }
    }

    /**
     * UserId and UserToken are package-private so the enclosing requester's serializer can read
     * them. The charge type is final and fixes the target method for the lifetime of the argument.
     */
    public static class GetMaterialListArg {

        String UserId;
        String UserToken;
        private final int mChargeItemType;
        public GetMaterialListArg(int chargeItemType,String UserId,String UserToken) {
            this.UserId = UserId;
            this.UserToken = UserToken;
            this.mChargeItemType = chargeItemType;
        }
    }

    /**
     * A plain HttpRequestable that still sends a JsonData payload. It reports a worker's
     * completion of a report, with costs and the materials used.
     */
    public static class ClerkUserDoneVJ implements HttpRequestable {
        private ClerkUserDoneVJArg mArg;

        public static ClerkUserDoneVJ getInstance(ClerkUserDoneVJArg arg){
            return new ClerkUserDoneVJ(arg);
        }

        private ClerkUserDoneVJ(ClerkUserDoneVJArg arg){
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer serializer = new JsonSerializer<ClerkUserDoneVJArg>() {
                @Override
                public JsonElement serialize(ClerkUserDoneVJArg arg
                        , Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject gson = new JsonObject();
                    gson.addProperty("Version", "1.0.0");
                    setBaseArguments(gson);

                    gson.addProperty("UserId", arg.UserId);
                    gson.addProperty("UserToken", arg.UserToken);
                    gson.addProperty("MalfunctionId", arg.MalfunctionId);
                    gson.addProperty("Remark", arg.Remark);
                    // The costs are strings and are sent as given, with no numeric parsing. A null
                    // cost is written as JSON null.
                    gson.addProperty("LaborCost", arg.LaborCost);
                    gson.addProperty("MaterialCost", arg.MaterialCost);
                    // The material ids travel as a single string. Building that string in the
                    // server's expected format is left to the caller.
                    gson.addProperty("MaterialIdList", arg.MaterialIdList);

                    return gson;
                }
            };
            String jsonData =
                    new GsonBuilder().registerTypeAdapter(ClerkUserDoneVJArg.class, serializer)
                            .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[] {
                    new RequestArg("JsonData", jsonData),
            };
        }

        @Override
        public String getTypeTag() {
            return ClerkUserDoneVJ.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "ClerkUserDoneVJ";
        }
    }

    /**
     * Holds the completion data as package-private strings that the ClerkUserDoneVJ serializer
     * reads directly. The constructor copies the parameters in order, so each argument must go in
     * its matching position.
     */
    public static class ClerkUserDoneVJArg {
        String UserId;
        String UserToken;
        String MalfunctionId;
        String Remark;
        String LaborCost;
        String MaterialCost;
        String MaterialIdList;

        public ClerkUserDoneVJArg(String UserId,String UserToken,String MalfunctionId,
                                  String Remark,String LaborCost,String MaterialCost,String MaterialIdList){
            this.UserId = UserId;
            this.UserToken = UserToken;
            this.MalfunctionId = MalfunctionId;
            this.Remark = Remark;
            this.LaborCost = LaborCost;
            this.MaterialCost = MaterialCost;
            this.MaterialIdList = MaterialIdList;
        }
    }


}
