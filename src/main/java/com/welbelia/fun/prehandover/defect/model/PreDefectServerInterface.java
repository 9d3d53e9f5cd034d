/*
 * Builds the request objects for defect (malfunction) calls. Each nested argument class holds a
 * caller's inputs, and each paired requester turns that argument into a server method name plus
 * request arguments. Almost every requester serializes its argument into a single JsonData
 * argument with a one-off Gson JsonSerializer. That JSON starts with a Version string and the
 * common fields from setBaseArguments, which reads the module singleton and app configuration at
 * the moment of serialization. Some requesters choose between owner-side and staff-side methods by
 * asking PrehandoverModule, and one switches method and payload on a DoType value. Arguments whose
 * user is not a constructor parameter need setUser before getHttpRequestArgs runs, because every
 * serializer dereferences getUser().
 */
package com.welbelia.fun.prehandover.defect.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.prehandover.PrehandoverModule;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.prehandover.defectState.model.bean.PreDefectStateBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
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
 * Groups the static helpers shared by the nested argument and requester classes below, so each
 * requester's payload starts with the same envelope.
 */
public class PreDefectServerInterface {

    /**
     * Queried on every call rather than cached, so the owner/staff choice follows the module's
     * current state. GetMultiPreDefectList asks it separately when naming the method and when
     * building the payload, so the side must not change between those two calls.
     */
    private static boolean isOwnerSide() {
        return PrehandoverModule.getInstance().isOwnerSide();
    }

    /**
     * Supplies the MasterSecret field of every JsonData request, read from the module's server
     * options each time a payload is serialized.
     */
    private static String getMasterSecret() {
        return PrehandoverModule.getInstance().getServerOption().getMasterSecret();
    }

    /**
     * The JSON Language field is taken from the app-wide language mode at serialization time, not
     * from any Locale handed to a newInstance factory.
     */
    private static Integer getLanguageId() {
        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    /**
     * Device description that SysRes produces from the module context; it is sent as DeviceInfo in
     * every JsonData payload.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(PrehandoverModule.getInstance().getContext());
    }

    /**
     * Estate identifier of the module's current estate, sent as AppEstateId; getEstate() must
     * return a non-null estate whenever a request is serialized.
     */
    private static String getAppEstateId() {
        return PrehandoverModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Maps a Locale to one of the three ids 3, 2 or 1 through SysRes, which picks among them by
     * language mode; which id goes with which mode is decided inside SysRes.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    /**
     * Adds the five fields shared by every JsonData request here: MasterSecret, AppEstateId,
     * DeviceInfo, ClientType fixed at 2, and Language. Callers add Version before this and their
     * own fields after it. JsonObject keeps insertion order, so the serialized text lists keys in
     * that sequence, and a later addProperty with the same key would overwrite the value rather
     * than duplicate it.
     */
    private static void setBaseArguments(JsonObject param) {
        param.addProperty("MasterSecret", getMasterSecret());
        param.addProperty("AppEstateId", getAppEstateId());
        param.addProperty("DeviceInfo", getDeviceInfoStr());
        param.addProperty("ClientType", 2);
        param.addProperty("Language", getLanguageId());
    }

    /**
     * Filter state for the paged defect list. The staff-side serializer in GetMultiPreDefectList
     * reads these fields directly under explicit keys, so field names do not affect the wire
     * format. The three class-id strings are sent as ints through their parsing getters.
     */
    public static class GetPreDefectMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        /**
         * Fixed per argument. The staff serializer sends its getPreDefectStateId() as
         * SearchStatus, so it must be non-null whenever the staff side is active.
         */
        private final PreDefectStateBean mStateBean;
        /**
         * Null when the short constructor is used. Both serializers call getUser(), so setUser
         * must run before the request is built.
         */
        private PrehandoverUserInterface mUser;
        /**
         * Sent unchanged as SearchType; the short constructor sets 0.
         */
        private int SearchType;
        /**
         * Building, Floor and Unit are sent verbatim as strings. The short constructor sets each
         * to an empty string, and a null value is written as JSON null.
         */
        private String Building;
        private String Floor;
        private String Unit;
        /**
         * The class-id filters are stored as text and only parsed when the payload is serialized;
         * see the getters below.
         */
        private String SubjectMalfunctionClassId;
        private String IssueMalfunctionClassId;
        private String WorkTradeMalfunctionClassId;
        private String AppStaffMalfunctionClassId;

        /**
         * Shortcut for an unfiltered staff query with no user, SearchType 0, empty
         * Building/Floor/Unit, work trade "-1", and subject and issue "0". Traced through the
         * getters, the staff payload carries WorkTradeMalfunctionClassId -1,
         * SubjectMalfunctionClassId 0 and IssueMalfunctionClassId 0. Call setUser before the
         * request is serialized.
         */
        public GetPreDefectMultiListArg(PreDefectStateBean preDefectStateBean, String appStaffMalfunctionClassId) {
            this(null, preDefectStateBean, 0, "", "", "", "-1", appStaffMalfunctionClassId, "0", "0");
        }

        /**
         * Parameter order differs from field order: the work-trade id comes before the role id,
         * followed by subject and then issue. Swapping two of these String arguments still
         * compiles.
         */
        public GetPreDefectMultiListArg(PrehandoverUserInterface arg_user, PreDefectStateBean arg_mStateBean, int arg_SearchType, String arg_Building, String arg_Floor, String arg_Unit, String arg_workTradeMalfunctionClassId, String appStaffMalfunctionClassId, String subjectMalfunctionClassId, String issueMalfunctionClassId) {
            SubjectMalfunctionClassId = subjectMalfunctionClassId;
            IssueMalfunctionClassId = issueMalfunctionClassId;
            WorkTradeMalfunctionClassId = arg_workTradeMalfunctionClassId;
            AppStaffMalfunctionClassId = appStaffMalfunctionClassId;
            this.mUser = arg_user;
            this.mStateBean = arg_mStateBean;
            this.SearchType = arg_SearchType;
            this.Building = arg_Building;
            this.Floor = arg_Floor;
            this.Unit = arg_Unit;
        }

        public PrehandoverUserInterface getUser() {
            return this.mUser;
        }

        /**
         * Lets a caller attach the user after building the argument with the short constructor.
         */
        public void setUser(PrehandoverUserInterface user) {
            this.mUser = user;
        }

        public void setSearchType(int searchType) {
            this.SearchType = searchType;
        }

        public void setBuilding(String building) {
            this.Building = building;
        }

        public void setFloor(String floor) {
            this.Floor = floor;
        }

        public void setUnit(String unit) {
            this.Unit = unit;
        }

        /**
         * Takes text; a value that does not parse as an int is later sent as -1 by the matching
         * getter.
         */
        public void setSubjectMalfunctionClassId(String subjectMalfunctionClassId) {
            this.SubjectMalfunctionClassId = subjectMalfunctionClassId;
        }

        public void setIssueMalfunctionClassId(String issueMalfunctionClassId) {
            this.IssueMalfunctionClassId = issueMalfunctionClassId;
        }

        public void setWorkTradeMalfunctionClassId(String workTradeMalfunctionClassId) {
            WorkTradeMalfunctionClassId = workTradeMalfunctionClassId;
        }

        /**
         * Parses at serialization time. Null, empty or non-numeric text lands in the catch and
         * yields -1, the same result as an explicit "-1". Example: "12" gives 12, while "" or null
         * gives -1.
         */
        public int getIssueMalfunctionClassId() {
            try {
                return Integer.parseInt(IssueMalfunctionClassId);
            } catch (NumberFormatException nfe) {
                return -1;
            }
        }

        /**
         * Same parsing rule as the issue id. The short constructor's "0" gives 0, and anything
         * unparsable gives -1. Integer.parseInt rejects surrounding spaces and decimals, so " 3"
         * or "3.0" also become -1.
         */
        public int getSubjectMalfunctionClassId() {
            try {
                return Integer.parseInt(SubjectMalfunctionClassId);
            } catch (NumberFormatException nfe) {
                return -1;
            }
        }

        /**
         * Same rule: the short constructor's "-1" and any unparsable text both produce -1 in the
         * payload.
         */
        public int getWorkTradeMalfunctionClassId() {
            try {
                return Integer.parseInt(WorkTradeMalfunctionClassId);
            } catch (NumberFormatException nfe) {
                return -1;
            }
        }
    }

    /**
     * Paged list request. The MutiPageRequester base holds the page and start tag, and the
     * serializer reads them back through getPage() and getStartTag() each time a payload is built.
     * The values sent are therefore whatever the base holds at that moment.
     */
    public static class GetMultiPreDefectList extends MutiPageRequester implements HttpRequestableV2 {

        /**
         * Kept by reference, so filter changes a caller makes on the same argument object show up
         * in the next payload built from this requester.
         */
        private GetPreDefectMultiListArg mArg;

        /**
         * Always starts at page 1 with a fixed start-tag string handed to the base requester.
         */
        public static MutiPageRequester getInstance(GetPreDefectMultiListArg arg, Locale languageMode) {
            return new GetMultiPreDefectList("2015-08-01T00:00:00", 1, arg);
        }

        /**
         * The call to super takes (page, startTag), the reverse of this constructor's own
         * (startTag, page) order.
         */
        public GetMultiPreDefectList(String startTag, int page, GetPreDefectMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        /**
         * Owner and staff sides call different server methods. The choice is made again on each
         * call, and getHttpRequestArgs makes the same choice independently, so name and payload
         * only match if the module side stays the same between the two calls.
         */
        @Override
        public String getMethodName() {
            return isOwnerSide() ? "GetMalfunctionList" : "StaffGetMalfunctionListV2";
        }

        /**
         * Returns a fixed text describing the staff-side parameters; it does not vary with the
         * side.
         */
        @Override
        public String getMethodDescription() {
            return "     1、作用： 獲取修繕列表\n\n" +
                    "     2、参数：\n" +
                    "     AppStaffMalfunctionClassId:long 角色权限组 来源于登录获取的 AppStaffMalfunctionClassEntity (-101.督察组，-100.查核组，>0 事项跟进组)\n" +
                    "     SearchStatus：long \n" +
                    "     1.未提交（-101督察组） 、已提交（-100.查核组） 、待处理（事项跟进组）\n" +
                    "     2.已提交（-101督察组）、待查核（-100.查核组）、已处理（事项跟进组）\n" +
                    "     3.已分配（-101督察组）、已查核（-100.查核组）\n\n" +
                    "     SearchType：long 0.全部 1.按照單位\n" +
                    "     Building：string 座 當SearchType=1必傳 默認N/A\n" +
                    "     Floor：string 樓層 當SearchType=1必傳 默認N/A\n" +
                    "     Unit：string 單位 當SearchType=1必傳 默認N/A\n\n" +
                    "     WorkTradeMalfunctionClassId: long  WorkTradeId，当传递-1时表示全部\n" +
                    "SubjectMalfunctionClassId:long  SubjectId 默认传递0\n" +
                    "IssueMalfunctionClassId：long IssueId 默认传递0\n\n" +
                    "     }";
        }

        /**
         * Builds the single JsonData argument. Both branches send Version, the base fields, the
         * user's token and id, CurrentServerTime taken from the start tag, and the page number.
         * Only the staff branch adds the role, status, location and class-id filters.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetPreDefectMultiListArg> customRequestJsonSerializer;
            // In the owner branch no filter fields are written, so the state bean and filters do
            // not have to be set for owner-side requests.
            if (isOwnerSide()) {
                customRequestJsonSerializer = new JsonSerializer<GetPreDefectMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetPreDefectMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject param = new JsonObject();
                        param.addProperty("Version", "2.0.0");
                        PreDefectServerInterface.setBaseArguments(param);
                        // Throws a NullPointerException if the argument was built without a user
                        // and setUser was not called.
                        param.addProperty("UserToken", arg.getUser().getUserToken());
                        param.addProperty("UserId", arg.getUser().getUserId());
                        // GetMultiPreDefectList.this reaches the outer requester from inside the
                        // anonymous serializer, so the start tag and page come from the pager
                        // rather than from the argument.
                        param.addProperty("CurrentServerTime", GetMultiPreDefectList.this.getStartTag());
                        param.addProperty("page", GetMultiPreDefectList.this.getPage());
                        return param;
                    }
                };
            } else {
                customRequestJsonSerializer = new JsonSerializer<GetPreDefectMultiListArg>() {
                    @Override
                    public JsonElement serialize(GetPreDefectMultiListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject param = new JsonObject();
                        param.addProperty("Version", "2.0.0");
                        PreDefectServerInterface.setBaseArguments(param);
                        param.addProperty("UserToken", arg.getUser().getUserToken());
                        param.addProperty("UserId", arg.getUser().getUserId());
                        param.addProperty("CurrentServerTime", GetMultiPreDefectList.this.getStartTag());
                        param.addProperty("page", GetMultiPreDefectList.this.getPage());

                        // The role id is sent as the string the caller supplied, unlike the three
                        // class ids below, which go through the int-parsing getters.
                        param.addProperty("AppStaffMalfunctionClassId", arg.AppStaffMalfunctionClassId);
                        // SearchStatus comes from the state bean; a null bean throws here on the
                        // staff side.
                        param.addProperty("SearchStatus", arg.mStateBean.getPreDefectStateId());
                        param.addProperty("SearchType", arg.SearchType);
                        param.addProperty("Building", arg.Building);
                        param.addProperty("Floor", arg.Floor);
                        param.addProperty("Unit", arg.Unit);

                        // Parsed values are sent as JSON numbers. A blank or unparsable work-trade
                        // filter is sent as -1, the same as the short constructor's default.
                        param.addProperty("WorkTradeMalfunctionClassId", arg.getWorkTradeMalfunctionClassId());
                        param.addProperty("SubjectMalfunctionClassId", arg.getSubjectMalfunctionClassId());
                        param.addProperty("IssueMalfunctionClassId", arg.getIssueMalfunctionClassId());
                        return param;
                    }
                };
            }
            // Creates a fresh Gson per call with only this serializer registered. serializeNulls
            // keeps keys whose value is null, such as a null Building, instead of dropping them.
            // disableHtmlEscaping writes characters such as < > & = ' literally instead of as
            // unicode escapes.
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(GetPreDefectMultiListArg.class, customRequestJsonSerializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            // toJson uses the runtime class of mArg, and registerTypeAdapter matches only that
            // exact class, so the custom serializer runs here. The resulting text becomes the
            // value of the one JsonData argument.
            String result = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", result)};
        }

        /**
         * Returns fixed text listing the fields of a list item in the response.
         */
        @Override
        public String getTypeTag() {
            return "MalfunctionId：long 執修單ID\n" +
                    "FromType：long 类型 1.普通（有事项） 2.PDF\n" +
                    "MalfunctionNo：long 執修單號\n" +
                    "Status：long  0.待提交 1.已提交 2.待交鑰匙 3.待審閱 4.處理中 5.待查核 6.待覆檢 7.已完成\n" +
                    "MalfunctionPhase：long 第幾期\n" +
                    "DaysRemaining：long 提交剩餘天數\n" +
                    "SubmitKey：long 0.未選擇1.預約交鑰匙2.放進鑰匙箱\n" +
                    "EstimatedDoneTime：datetime 預計完成時間\n" +
                    "EstimatedDoneDays：long 預計完成天數 當SubmitKey=1存在\n" +
                    "Remark：string 覆檢組備註\n" +
                    "AddTime：datetime 提交時間/最後保存時間\n" +
                    "CurrentServerTime：datetime 當前服務器時間\n" +
                    "PDFUrl：string 文件地址 当FromType=2存在\n" +
                    "MalfunctionPDF\n" +
                    "{\n" +
                    "PDFUrl：string 文件地址\n" +
                    "Remark：string 备注\n" +
                    "AddTime：datetime 添加时间\n" +
                    "}\n" +
                    "MalfunctionClass\n" +
                    "{\n" +
                    "MalfunctionClassId：long 位置ID\n" +
                    "Name：string 位置\n" +
                    "MatterList\n" +
                    "{\n" +
                    "MatterId：long 對應ID\n" +
                    "WorkTrayMalfunctionClassId：long 事项类别ID\n" +
                    "WorkTrayMalfunctionClassName：string 事项类别\n" +
                    "IssueMalfunctionClassIdList：string 每一个以英文逗号隔开\n" +
                    "IssueMalfunctionClassNameList：string 每一个以英文逗号隔开\n" +
                    "LongLeadItemStatus：long 1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.增加是紅色被取消5.L被取消\n" +
                    "LongLeadItemMalfunctionClassId：long Long Lead Item類型 默认为0代表没有选择\n" +
                    "LongLeadItemMalfunctionClassName：string 名称\n" +
                    "Type：long 1.圖文 2.文字\n" +
                    "ImageUrl：string 圖片路徑\n" +
                    "ContentStr：string 文字\n" +
                    "Status：long 状态：1.正常2.覆檢不通过3.覆检不通过 4.Long Lead Item 5.曾是2/3/4\n" +
                    "AddTime：datetime 添加時間\n" +
                    "HasRemark：bool 是否有备注\n" +
                    "NoOfDefects： int 缺陷数量（当<0时表示该字段不存在）\n" +
                    "SubContractor：string  SubContractor 信息\n" +
                    "}\n" +
                    "}\n\n" +
                    "Building：string 座\n" +
                    "Floor：string 樓層\n" +
                    "Unit：string 單位\n" +
                    "IsAgain：bool 是否再次處理\n" +
                    "FromStatus：long 從哪一個狀態打回 與Status定義一致\n" +
                    "當Status>3\n" +
                    "Type：long 對應type\n" +
                    "TypeName：string 對應type\n" +
                    "LongItem：bool 對應longitem\n" +
                    "LongItemIdList：string  每一個MalfunctionClassId逗號隔開\n" +
                    "LongItemNameList：string  每一個名称逗號隔開\n" +
                    "LongItemRemark：string 備註\n" +
                    "MalfunctionClassIdList：string 事項類別，每一個MalfunctionClassId逗號隔開\n" +
                    "MalfunctionClassNameList：string事項類別，每一個名称逗號隔開\n" +
                    "AssessmentTime：datetime 審閱時間\n" +
                    "AssessmentStaff：string 審閱職員\n" +
                    "當Status>4\n" +
                    "ActualCompletionTime：datetime 實際完成時間\n" +
                    "CompletionStaff：string 處理職員\n" +
                    "當Status>5\n" +
                    "AcceptanceTime：datetime 查核時間\n" +
                    "AcceptanceStaff：string 查核職員\n" +
                    "當Status>6\n" +
                    "AuditTime：datetime 覆檢時間\n" +
                    "AuditStaff：string 覆檢職員\n";
        }
    }

    /**
     * Flags for loading a defect for editing; only whether the object was added locally is set by
     * the caller.
     */
    public static class GetPreDefectDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetPreDefectDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always reports false; it writes false into the field on each call and then returns that
         * field.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            this.mIsSaveLocalInDisk = false;
            return this.mIsSaveLocalInDisk;
        }
    }

    /**
     * Identifies one defect by its id string plus the staff role id. The user is not a constructor
     * parameter and must be attached with setUser before GetPreDefectDetail serializes the
     * argument.
     */
    public static class GetPreDefectDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private String MalfunctionId;
        private String AppStaffMalfunctionClassId;
        private UserInterface mUser;

        public GetPreDefectDetailArg(String malfunctionId, String appStaffMalfunctionClassId) {
            MalfunctionId = malfunctionId;
            AppStaffMalfunctionClassId = appStaffMalfunctionClassId;
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        /**
         * The same id string serves as the generic id for BaseBuzObjDataManager and as
         * MalfunctionId in the request.
         */
        @Override
        public String getIdStr() {
            return MalfunctionId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public String getAppStaffMalfunctionClassId() {
            return AppStaffMalfunctionClassId;
        }

        public String getMalfunctionId() {
            return MalfunctionId;
        }

        /**
         * Changing the id after construction also changes getIdStr(), because both read the one
         * field.
         */
        public void setMalfunctionId(String malfunctionId) {
            MalfunctionId = malfunctionId;
        }
    }

    /**
     * Fetches one defect's details. The method name depends on the side, but the payload is
     * identical for both and includes the role id even when the owner side is active.
     */
    public static class GetPreDefectDetail implements HttpRequestableV2 {

        private GetPreDefectDetailArg mArg;

        /**
         * Wraps arg in a new requester; the JSON Language field comes from setBaseArguments rather
         * than from this Locale.
         */
        public static HttpRequestable newInstance(Locale languageMode, GetPreDefectDetailArg arg) {
            return new GetPreDefectDetail(arg);
        }

        public GetPreDefectDetail(GetPreDefectDetailArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return isOwnerSide() ? "GetMalfunctionDetails" : "StaffGetMalfunctionDetailsV2";
        }

        /**
         * Owner side and staff side get separate description texts that match the two method
         * names.
         */
        @Override
        public String getMethodDescription() {
            if (isOwnerSide()) {
                return "1、作用：獲取執修單詳細\n" +
                        "\n" +
                        "2、参数：\n" +
                        "JsonData{\n" +
                        "UserToken：\n" +
                        "UserId：\n" +
                        "MalfunctionId：long 執修單ID\n" +
                        "}\n";
            } else {

                return "三十八、string StaffGetMalfunctionDetailsV2(string JsonData)\n" +
                        "\n" +
                        "     1、作用： 修繕詳情（第一、二期）\n" +
                        "\n" +
                        "     2、参数：\n" +
                        "     JsonData{\n" +
                        "     MasterSecret：\n" +
                        "     AppEstateId：\n" +
                        "     Version：\n" +
                        "     DeviceInfo：\n" +
                        "     ClientType：\n" +
                        "     Language：\n" +
                        "     UserId：\n" +
                        "     UserToken：\n" +
                        "     MalfunctionId：long 修繕ID\n" +
                        "     AppStaffMalfunctionClassId：long 角色权限组  来源于登录获取的 AppStaffMalfunctionClassEntity (-101.督察组，-100.查核组，>0 事项跟进组)\n" +
                        "     }";
            }
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetPreDefectDetailArg> customRequestJsonSerializer;
            // src and mArg are the same object because toJson is called on mArg. The user is read
            // from src and the ids from mArg, which yields the same values either way.
            customRequestJsonSerializer = new JsonSerializer<GetPreDefectDetailArg>() {
                @Override
                public JsonElement serialize(GetPreDefectDetailArg arg, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject param = new JsonObject();
                    param.addProperty("Version", "2.0.0");
                    PreDefectServerInterface.setBaseArguments(param);
                    param.addProperty("UserToken", arg.getUser().getUserToken());
                    param.addProperty("UserId", arg.getUser().getUserId());
                    // Both ids are sent as JSON strings exactly as stored; a null id is written as
                    // null because of serializeNulls.
                    param.addProperty("MalfunctionId", mArg.MalfunctionId);
                    param.addProperty("AppStaffMalfunctionClassId", mArg.AppStaffMalfunctionClassId);
                    return param;
                }
            };
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(GetPreDefectDetailArg.class, customRequestJsonSerializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            String result = gson.toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", result)};
        }

        /**
         * Returns fixed text describing the fields of the detail response.
         */
        @Override
        public String getTypeTag() {
            return " 3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     MalfunctionId：long 執修單ID\n" +
                    "     FromType：long 类型 1.普通（有事项） 2.PDF（有PDF）\n" +
                    "     MalfunctionNo：long 執修單號\n" +
                    "     Status：long  0. 待提交，2.已提交，4.已分配/已審閱待處理，5.已处理待查核，7.已查核（已完成）  其他值为错误状态\n" +
                    "     MalfunctionPhase：long 第幾期\n" +
                    "     DaysRemaining：long 提交剩餘天數\n" +
                    "     SubmitKey：long 0.未選擇1.預約交鑰匙2.放進鑰匙箱\n" +
                    "     EstimatedDoneTime：datetime 預計完成時間\n" +
                    "     EstimatedDoneDays：long 預計完成天數 當SubmitKey=1存在\n" +
                    "     Remark：string 覆檢組備註\n" +
                    "     AddTime：datetime 提交時間/最後保存時間\n" +
                    "     CurrentServerTime：datetime 當前服務器時間\n" +
                    "     PDFUrl：string 文件地址 当FromType=2存在\n\n" +
                    "     SubContractor：string  SubContractor 信息\n" +
                    "     NoOfDefects： int 缺陷数量（当前执修单下事项的缺陷数量总和，当<0时表示该字段不存在）\n" +
                    "     LocationStr:string  位置名称，多个之间以逗号隔开（逗号分中英文）\n" +
                    "     SubjectStr:string  多个之间以逗号隔开（逗号分中英文）\n" +
                    "     WorkTrayMalfunctionClassId：long 事项类别ID\n" +
                    "     WorkTrayMalfunctionClassName：string 事项类别\n" +
                    "     PreHandoverFloorPlan：string 標點后結構圖（第二期）\n\n" +
                    "     MalfunctionPDF\n" +
                    "     {\n" +
                    "     PDFUrl：string 文件地址\n" +
                    "     Remark：string 备注\n" +
                    "     AddTime：datetime 添加时间\n" +
                    "     }\n" +
                    "     MalfunctionClass\n" +
                    "     {\n" +
                    "     MalfunctionClassId：long 位置ID\n" +
                    "     Name：string 位置\n" +
                    "     MatterList\n" +
                    "     {\n" +
                    "     MatterId：long 對應ID\n" +
                    "     WorkTrayMalfunctionClassId：long 事项类别ID\n" +
                    "     WorkTrayMalfunctionClassName：string 事项类别\n" +
                    "     IssueMalfunctionClassIdList：string 每一个以英文逗号隔开\n" +
                    "     IssueMalfunctionClassNameList：string 每一个以英文逗号隔开\n" +
                    "     LongLeadItemStatus：long 1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.增加是紅色被取消5.L被取消\n" +
                    "     LongLeadItemMalfunctionClassId：long Long Lead Item類型 默认为0代表没有选择\n" +
                    "     LongLeadItemMalfunctionClassName：string 名称\n" +
                    "     Type：long 1.圖文 2.文字\n" +
                    "     ImageUrl：string 圖片路徑\n" +
                    "     ContentStr：string 文字\n" +
                    "     Status：long 状态：1.正常2.覆檢不通过3.覆检不通过 4.Long Lead Item 5.曾是2/3/4\n" +
                    "     AddTime：datetime 添加時間\n" +
                    "     HasRemark：bool 是否有备注\n" +
                    "     SubContractor：string  SubContractor 信息\n" +
                    "     NoOfDefects： int 缺陷数量（当<0时表示该字段不存在）\n" +
                    "     SubjectMalfunctionClassName：string Subject名称\n" +
                    "     UnitManageLocationImageId：long图片位置ID\n" +
                    "     LocationName：string 位置名称\n" +
                    "     PointLocation：string 點位置XY（第二期）\n" +
                    "     PointName：string 點名稱（第二期）\n" +
                    "     MalfunctionPoint\n" +
                    "     {\n" +
                    "     MalfunctionPointId：long 唯一ID\n" +
                    "     MatterId：long 所屬位置點\n" +
                    "     WorkTrayMalfunctionClassId：long 所屬事項類別\n" +
                    "     WorkTrayMalfunctionClassName：string 事項類別名稱\n" +
                    "     IssueMalfunctionClassIdList：string 所屬事項狀況，每一個以逗號隔開\n" +
                    "     IssueMalfunctionClassNameList：string 事項狀態名稱，每一個以逗號隔開\n" +
                    "     LongLeadItemStatus：long 1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.增加是紅色被取消5.L被取消\n" +
                    "     LongLeadItemMalfunctionClassId：long Long Lead Item類型 默认为0代表没有选择\n" +
                    "     LongLeadItemMalfunctionClassName：string 名称\n" +
                    "     ContentStr：string 描述\n" +
                    "     AddTime：datetime 提交時間\n" +
                    "     MalfunctionPointImage\n" +
                    "     {\n" +
                    "     ImageUrl：string 圖片路徑\n" +
                    "     }\n" +
                    "\n" +
                    "     }\n" +
                    "     }\n" +
                    "\n" +
                    "     Building：string 座\n" +
                    "     Floor：string 樓層\n" +
                    "     Unit：string 單位\n" +
                    "     IsAgain：bool 是否再次處理\n" +
                    "     FromStatus：long 從哪一個狀態打回 與Status定義一致\n" +
                    "     當Status>3\n" +
                    "     Type：long 對應type\n" +
                    "     TypeName：string 對應type\n" +
                    "     LongItem：bool 對應longitem\n" +
                    "     LongItemIdList：string  每一個MalfunctionClassId逗號隔開\n" +
                    "     LongItemNameList：string  每一個名称逗號隔開\n" +
                    "     LongItemRemark：string 備註\n" +
                    "     MalfunctionClassIdList：string 事項類別，每一個MalfunctionClassId逗號隔開\n" +
                    "     MalfunctionClassNameList：string事項類別，每一個名称逗號隔開\n" +
                    "     AssessmentTime：datetime 審閱時間\n" +
                    "     AssessmentStaff：string 審閱職員\n" +
                    "     當Status>4\n" +
                    "     ActualCompletionTime：datetime 實際完成時間\n" +
                    "     CompletionStaff：string 處理職員\n" +
                    "     當Status>5\n" +
                    "     AcceptanceTime：datetime 查核時間\n" +
                    "     AcceptanceStaff：string 查核職員\n" +
                    "     當Status>6\n" +
                    "     AuditTime：datetime 覆檢時間\n" +
                    "     AuditStaff：string 覆檢職員\n" +
                    "     MalfunctionBook：{\n" +
                    "     MalfunctionBookId：bigint 唯一ID\n" +
                    "     MalfunctionId：long 所属修繕单\n" +
                    "     MalfunctionBookDateId：bigint 对应交楼日期ID\n" +
                    "     BookDate：datetime 预约日期\n" +
                    "     StartTime：datetime 开始时间\n" +
                    "     EndTime：datetime 结束时间\n" +
                    "     BookTime：datetime 預約時間\n" +
                    "     BookType：long 預約方式：1.App預約 2.後台預約 3.電話預約\n" +
                    "     NameOfOwner：string 業主姓名\n" +
                    "     ContactTel1：string 聯絡電話1\n" +
                    "     ContactTel2：string 聯絡電話2\n" +
                    "     ContactEmail1：string 電郵地址1\n" +
                    "     ContactEmail2：string 電郵地址2\n" +
                    "     Status：long 預約狀態：1.取消預約 2.預約成功 \n" +
                    "     Building：string 座\n" +
                    "     Floor：string 楼层\n" +
                    "     Unit：string 单位\n" +
                    "     }\n";
        }
    }

    /**
     * The public field is read directly by GetPreDefectList when it builds its one argument.
     */
    public static class GetPreDefectListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        public String PreDefectId;

        public GetPreDefectListArg(String preDefectId) {
            this.PreDefectId = preDefectId;
        }
    }

    /**
     * Plain, non-JSON request. It sends one form argument and none of the Version, base fields or
     * user token that the JsonData requests carry.
     */
    public static class GetPreDefectList implements HttpRequestable {
        private GetPreDefectListArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, GetPreDefectListArg arg) {
            return new GetPreDefectList(arg);
        }

        public GetPreDefectList(GetPreDefectListArg arg) {
            this.mArg = arg;
        }

        /**
         * The single argument is keyed userId and carries PreDefectId unchanged; a one-element
         * array is built by hand rather than through Gson.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] arr = new RequestArg[1];
            arr[0] = new RequestArg("userId", this.mArg.PreDefectId);
            return arr;
        }

        @Override
        public String getMethodName() {
            return "GetPreDefectList";
        }

        /**
         * Returns null; no type tag is supplied for this call.
         */
        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Describes one deletion. DoType selects what is deleted (codes listed on the fields below),
     * MatterIdList names the matters or location points, and the point id names a point matter.
     * All three are sent exactly as given.
     */
    public static class DeletePreDefectArg implements BaseBuzObjDataManager.DeleteBuzObjArg{
        private UserInterface mUser;
        // 1.删除事项 2.删除位置点 3.删除点事项
        public long mDoType;
        // 事项/位置点，每一个 MatterId以英文逗号隔开
        public String MatterIdList;
        // 点事项ID
        public String mMalfunctionPointId;

        /**
         * Parameter order is user, id list, DoType, then point id. The DoType is stored as a long
         * and sent as a JSON number.
         */
        public DeletePreDefectArg(UserInterface user, String matterIdList, long doType, String mMalfunctionPointId){
            this.mUser = user;
            this.MatterIdList = matterIdList;

            mDoType = doType;
            this.mMalfunctionPointId = mMalfunctionPointId;
        }

        public UserInterface getUser(){
            return this.mUser;
        }
    }

    /**
     * Staff-side delete that sends one JsonData argument to DeleteMatterByStaff.
     */
    public static class DeletePreDefect implements HttpRequestableV2{
        private String userId;
        private String UserToken;
        private int Language;
        private DeletePreDefectArg mArg;

        /**
         * Resolves the Locale to a language id through getLanguageId(Locale) and stores it
         * alongside the argument in the new requester.
         */
        public static HttpRequestable newInstance(Locale languageMode, DeletePreDefectArg arg) {
            int languageId = getLanguageId(languageMode);
            return new DeletePreDefect(languageId, arg);
        }

        public DeletePreDefect(int languageId, DeletePreDefectArg arg){
            this.mArg = arg;
            this.Language = languageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The same fields are serialized whatever the DoType. A caller deleting matters can
            // leave the point id null, and it is then sent as JSON null; a point deletion can
            // leave the id list null the same way.
            JsonSerializer<DeletePreDefectArg> customRequestJsonSerializer = new JsonSerializer<DeletePreDefectArg>() {
                @Override
                public JsonElement serialize(DeletePreDefectArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject param = new JsonObject();
                    param.addProperty("Version", "2.0.0");
                    setBaseArguments(param);
                    param.addProperty("UserToken", src.getUser().getUserToken());
                    param.addProperty("UserId", src.getUser().getUserId());
                    param.addProperty("DoType", mArg.mDoType);
                    param.addProperty("MatterIdList", mArg.MatterIdList);
                    param.addProperty("MalfunctionPointId", mArg.mMalfunctionPointId);
                    return param;
                }
            };
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(DeletePreDefectArg.class, customRequestJsonSerializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            String jsonDataStr = gson.toJson(mArg);
            RequestArg[] result = new RequestArg[1];
            result[0] = new RequestArg("JsonData", jsonDataStr);
            return result;
        }

        /**
         * Returns fixed text describing the ResultType code and message in the response.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     ResultType：long  0.失敗 1.成功  \n" +
                    "     ResultMessage：string 提示語";
        }

        @Override
        public String getMethodName() {
            return "DeleteMatterByStaff";
        }

        /**
         * Returns fixed text describing the DeleteMatterByStaff parameters.
         */
        @Override
        public String getMethodDescription() {
            return "四十、string DeleteMatterByStaff (string JsonData)\n" +
                    "\n" +
                    "     1、作用： 职员-刪除事項/位置點/點事項（第一、二期）\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：2.0.0\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     DoType：long 1.刪除事項 2.刪除位置點 3.刪除點事項\n" +
                    "     MatterIdList：string 事項/位置點，每一個 MatterId以英文逗號隔開\n" +
                    "     MalfunctionPointId：long 點事項ID\n" +
                    "     }";
        }
    }

    /**
     * Inputs for a staff status change on one defect. The class implements BaseBuzObjDataManager's
     * delete-argument interface, so it is accepted wherever that type is expected.
     */
    public static class UpdatePreDefectArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private UserInterface mUser;
        private String PreDefectId;
        /**
         * Action code sent as DoType; the status transitions each code triggers are listed in
         * UpdatePreDefect's description text.
         */
        private int DoType;
        /**
         * May be null, in which case getEstimatedDoneTimeStr sends an empty string.
         */
        private DateTime EstimatedDoneTime;
        private String mMalfunctionClassIdList;
        private String Type;
        private boolean LongItem;
        private String LongItemIdList;
        private String LongItemRemark;
        /**
         * Starts equal to the long-item remark (see the constructor) until setRemark replaces it.
         */
        private String Remark;
        private String AppStaffMalfunctionClassId;
        private String MatterIdList;

        /**
         * Factory for a plain status change with no user, no estimated time, type "0", empty class
         * and long-item lists and remarks, and LongItem true. Because the user is null, setUser
         * must run before UpdatePreDefect builds its payload.
         */
        public static UpdatePreDefectArg newUpdateStatusInstance(int doType, String preDefectId, String MatterIdList, String AppStaffMalfunctionClassId) {
            return new UpdatePreDefectArg(null, preDefectId, doType, null, "0", "", true, "", "", MatterIdList, AppStaffMalfunctionClassId);
        }

        /**
         * Parameter order differs from field order: type comes before the class-id list, and the
         * long-item remark comes before the long-item id list.
         */
        public UpdatePreDefectArg(UserInterface user, String preDefectId, int doType, DateTime estimatedDoneTime, String type, String malfunctionClassIdList, boolean longItem, String longItemRemark, String longItemIdList, String MatterIdList, String AppStaffMalfunctionClassId) {
            this.mUser = user;
            this.PreDefectId = preDefectId;
            this.DoType = doType;
            this.EstimatedDoneTime = estimatedDoneTime;
            mMalfunctionClassIdList = malfunctionClassIdList;
            Type = type;
            LongItem = longItem;
            LongItemRemark = longItemRemark;
            // Reads the field assigned just above, so Remark starts equal to longItemRemark; this
            // line must stay after that assignment or Remark would start null. Later
            // setLongItemRemark calls leave Remark unchanged, and setRemark leaves LongItemRemark
            // unchanged.
            Remark = LongItemRemark;
            LongItemIdList = longItemIdList;
            this.MatterIdList = MatterIdList;
            this.AppStaffMalfunctionClassId = AppStaffMalfunctionClassId;
        }

        public void setLongItemIdList(String longItemIdList) {
            LongItemIdList = longItemIdList;
        }

        public UserInterface getUser() {
            return this.mUser;
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

        public void setEstimatedDoneTime(DateTime estimatedDoneTime) {
            EstimatedDoneTime = estimatedDoneTime;
        }

        public void setMalfunctionClassIdList(String malfunctionClassIdList) {
            mMalfunctionClassIdList = malfunctionClassIdList;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getMalfunctionClassIdList() {
            return mMalfunctionClassIdList;
        }

        public DateTime getEstimatedDoneTime() {
            return EstimatedDoneTime;
        }

        public void setLongItem(boolean longItem) {
            LongItem = longItem;
        }

        public String getLongItemIdList() {
            return LongItemIdList;
        }

        public boolean isLongItem() {
            return LongItem;
        }

        public void setLongItemRemark(String longItemRemark) {
            LongItemRemark = longItemRemark;
        }

        /**
         * Null becomes an empty string; otherwise Joda's toString gives ISO-8601 text with
         * milliseconds and a zone offset.
         */
        public String getEstimatedDoneTimeStr() {
            return EstimatedDoneTime == null ? "" : EstimatedDoneTime.toString();
        }

        public void setRemark(String remark) {
            Remark = remark;
        }
    }

    /**
     * Posts a status change for one defect to StaffUpdateMalfunctionV2 with the fields set in the
     * serializer below.
     */
    public static class UpdatePreDefect implements HttpRequestableV2 {

        private UpdatePreDefectArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, UpdatePreDefectArg arg) {
            int languageId = PreDefectServerInterface.getLanguageId(languageMode);
            return new UpdatePreDefect(arg);
        }

        public UpdatePreDefect(UpdatePreDefectArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UpdatePreDefectArg> customRequestJsonSerializer = new JsonSerializer<UpdatePreDefectArg>() {
                @Override
                public JsonElement serialize(UpdatePreDefectArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject param = new JsonObject();
                    param.addProperty("Version", "2.0.0");
                    setBaseArguments(param);
                    param.addProperty("UserToken", src.getUser().getUserToken());
                    param.addProperty("UserId", src.getUser().getUserId());
                    // MalfunctionId carries the argument's PreDefectId, DoType goes as a number,
                    // and the role id further down goes as a string.
                    param.addProperty("MalfunctionId", mArg.PreDefectId);
                    param.addProperty("DoType", mArg.DoType);
                    // Sent as an empty string when no estimated time is set, never as JSON null.
                    param.addProperty("EstimatedDoneTime", mArg.getEstimatedDoneTimeStr());
                    // 角色权限组
                    param.addProperty("AppStaffMalfunctionClassId", mArg.AppStaffMalfunctionClassId);
                    // Sent as a JSON boolean; newUpdateStatusInstance sets it to true.
                    param.addProperty("LongItem", mArg.LongItem);

                    param.addProperty("LongItemRemark", mArg.LongItemRemark);
                    // string 备注  当DoType=5必传
                    param.addProperty("Remark", mArg.Remark);
                    // Always an empty string, so this requester passes no point id.
                    param.addProperty("MalfunctionPointId", "");
                    return param;
                }
            };
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(UpdatePreDefectArg.class, customRequestJsonSerializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            String jsonDataStr = gson.toJson(mArg);


            RequestArg[] result = new RequestArg[1];
            result[0] = new RequestArg("JsonData", jsonDataStr);
            return result;
        }

        /**
         * Returns fixed text describing the ResultType codes in the response.
         */
        @Override
        public String getTypeTag() {
            return "\n" +
                    "     * ResultType：long 0.失敗 1.成功 2.當前狀態不滿足更改 3.沒有操作當前狀態的權限4.还未到可提交钥匙期5. 有未通過的item，請先處理";
        }

        @Override
        public String getMethodName() {
            return "StaffUpdateMalfunctionV2";
        }

        /**
         * Returns fixed text describing the parameters of the status-change method.
         */
        @Override
        public String getMethodDescription() {
            return "     1、作用： 更改修繕狀態\n\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MalfunctionId：long 修繕单ID\n" +
                    "     DoType：long   \n" +
                    "     1.分配（监督组分配后状态Status变更为4）\n" +
                    "     2.處理（事项跟进组，处理完成后状态Status变更为5） \n" +
                    "     3.查核通过（查核组，查核通过后状态Status变更为7） \n" +
                    "     4.查核不通過(查核组，查核不通過状态Status变更为4)\n\n" +
                    "     EstimatedDoneTime：datetime 預計完成時間 當DoType=1必傳\n" +
                    "     AppStaffMalfunctionClassId:long 角色权限组 来源于登录获取的 AppStaffMalfunctionClassEntity (-101.督察组，-100.查核组，>0 事项跟进组)";
        }
    }

    /**
     * Inputs for editing one matter: its id, text, location class id, work class id and issue id
     * list, all held as strings.
     */
    public static class UpdateMatterArg {

        private PrehandoverUserInterface mUser;
        private String MatterId;
        private String ContentStr;
        private String MalfunctionClassId;
        private final String WorkTrayMalfunctionClassId;
        private final String IssueMalfunctionClassIdList;

        public UpdateMatterArg(PrehandoverUserInterface user, String matterId, String contentStr, String malfunctionClassId, String workTrayMalfunctionClassId, String issueMalfunctionClassIdList) {
            this.mUser = user;
            this.MatterId = matterId;
            this.ContentStr = contentStr;
            this.MalfunctionClassId = malfunctionClassId;
            this.WorkTrayMalfunctionClassId = workTrayMalfunctionClassId;
            this.IssueMalfunctionClassIdList = issueMalfunctionClassIdList;
        }

        public UserInterface getUser() {
            return this.mUser;
        }
    }

    /**
     * Sends a matter edit to UpdateMatter with Version 1.0.0 and no role id.
     */
    public static class UpdateMatter implements HttpRequestable {

        private UpdateMatterArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, UpdateMatterArg arg) {
            int languageId = getLanguageId(languageMode);
            return new UpdateMatter(arg);
        }

        public UpdateMatter(UpdateMatterArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Every matter field is sent as the string stored in the argument; null values stay as
            // JSON null because of serializeNulls.
            JsonSerializer<UpdateMatterArg> customRequestJsonSerializer = new JsonSerializer<UpdateMatterArg>() {
                @Override
                public JsonElement serialize(UpdateMatterArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject param = new JsonObject();
                    param.addProperty("Version", "1.0.0");
                    setBaseArguments(param);
                    param.addProperty("UserToken", src.getUser().getUserToken());
                    param.addProperty("UserId", src.getUser().getUserId());
                    param.addProperty("MatterId", mArg.MatterId);
                    param.addProperty("ContentStr", mArg.ContentStr);
                    param.addProperty("MalfunctionClassId", mArg.MalfunctionClassId);
                    param.addProperty("WorkTrayMalfunctionClassId", mArg.WorkTrayMalfunctionClassId);
                    param.addProperty("IssueMalfunctionClassIdList", mArg.IssueMalfunctionClassIdList);
                    return param;
                }
            };
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(UpdateMatterArg.class, customRequestJsonSerializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            String jsonDataStr = gson.toJson(mArg);
            RequestArg[] result = new RequestArg[1];
            result[0] = new RequestArg("JsonData", jsonDataStr);
            return result;
        }

        @Override
        public String getMethodName() {
            return "UpdateMatter";
        }

        /**
         * Returns null; no type tag is supplied for this call.
         */
        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Inputs for a staff change to one matter. DoType decides both the server method and the
     * payload in StaffUpdateMalfunctionMatter.
     */
    public static class StaffUpdateMalfunctionMatterArg {

        private PrehandoverUserInterface mUser;
        private String MatterId;
        /**
         * A value of 2 routes the request to StaffUpdateMalfunctionV2; any other value goes to
         * StaffUpdateMalfunctionMatter and is forwarded unchanged.
         */
        private int DoType;
        private String MalfunctionClassId;
        private String WorkTrayMalfunctionClassId;
        private String IssueMalfunctionClassIdList;
        /**
         * Kept as a string and sent as a JSON string in both payloads.
         */
        private String LongLeadItemStatus;
        private String LongLeadItemMalfunctionClassId;
        private String MalfunctionPointId;
        private String AppStaffMalfunctionClassId;

        /**
         * Ten positional parameters, eight of them strings. The DoType 2 payload reads the point
         * id, long-lead status, long-lead class and role id. The other payload reads the location,
         * work, issue and long-lead fields.
         */
        public StaffUpdateMalfunctionMatterArg(PrehandoverUserInterface user, String matterId, int doType, String malfunctionClassId, String workTrayMalfunctionClassId, String issueMalfunctionClassIdList, String longLeadItemStatus, String longLeadItemMalfunctionClassId, String malfunctionPointId, String appStaffMalfunctionClassId) {
            this.mUser = user;
            this.MatterId = matterId;
            this.DoType = doType;
            this.MalfunctionClassId = malfunctionClassId;
            this.WorkTrayMalfunctionClassId = workTrayMalfunctionClassId;
            this.IssueMalfunctionClassIdList = issueMalfunctionClassIdList;
            this.LongLeadItemStatus = longLeadItemStatus;
            this.LongLeadItemMalfunctionClassId = longLeadItemMalfunctionClassId;
            this.MalfunctionPointId = malfunctionPointId;
            this.AppStaffMalfunctionClassId = appStaffMalfunctionClassId;
        }

        public UserInterface getUser() {
            return this.mUser;
        }
    }

    /**
     * Chooses method name, description and payload with the same DoType test, so DoType must not
     * change between getMethodName and getHttpRequestArgs.
     */
    public static class StaffUpdateMalfunctionMatter implements HttpRequestableV2 {

        private StaffUpdateMalfunctionMatterArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, StaffUpdateMalfunctionMatterArg arg) {
            return new StaffUpdateMalfunctionMatter(arg);
        }

        public StaffUpdateMalfunctionMatter(StaffUpdateMalfunctionMatterArg arg) {
            this.mArg = arg;
        }

        /**
         * Example: DoType 2 gives StaffUpdateMalfunctionV2, while DoType 1 gives
         * StaffUpdateMalfunctionMatter.
         */
        @Override
        public String getMethodName() {
            if (mArg.DoType == 2) {
                return "StaffUpdateMalfunctionV2";
            }
            return "StaffUpdateMalfunctionMatter";
        }

        /**
         * The description text follows the same DoType split as the method name.
         */
        @Override
        public String getMethodDescription() {
            if (mArg.DoType == 2) {
                return "三十九、string StaffUpdateMalfunctionV2(string JsonData)\n\n" +
                        "1、作用： 更改修繕狀態（第一、二期）\n\n" +
                        "2、参数：\n" +
                        "JsonData{\n" +
                        "MasterSecret：\n" +
                        "AppEstateId：\n" +
                        "Version：2.0.0\n" +
                        "DeviceInfo：\n" +
                        "ClientType：\n" +
                        "Language：\n" +
                        "UserId：\n" +
                        "UserToken：\n" +
                        "MalfunctionId：long 修繕单ID\n" +
                        "DoType：long   \n" +
                        "1.分配（监督组分配后状态Status变更为4）\n" +
                        "2.處理（事项跟进组，处理完成后状态Status变更为5） \n" +
                        "3.查核通过（查核组，查核通过后状态Status变更为7） \n" +
                        "4.查核不通過(查核组，查核不通過状态Status变更为4)\n" +
                        "5.第二期審閱（監督組審閱后状态Status变更为4）\n" +
                        "6.第二期處理（事项跟进组，处理完成后状态Status变更为5）\n" +
                        "7.第二期查核通过（查核组，查核通过后状态Status变更为7） \n" +
                        "8.第二期查核不通過(查核组，查核不通過状态Status变更为4)\n" +
                        "9.第二期點事項標記\n" +
                        "EstimatedDoneTime：datetime 預計完成時間 當DoType=1/5必傳\n" +
                        "LongItemRemark:string  备注  當DoType=1必傳\n" +
                        "Remark:string  备注  當DoType=5必傳\n" +
                        "MalfunctionPointId：long 點事項ID，當DoType=9必須\n" +
                        "LongLeadItemStatus：long  1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.曾经是紅色被取消5.L被取消 当DoType=9必须\n" +
                        "LongLeadItemMalfunctionClassId：long  类型 当DoType=9必须\n\n" +
                        "AppStaffMalfunctionClassId:long 角色权限组 来源于登录获取的 AppStaffMalfunctionClassEntity (-101.督察组，-100.查核组，>0 事项跟进组，-200監督組（第二期），-201事項跟進組（第二期），-202查核組（第二期）)\n\n" +
                        "}\n";
            }
            return "1、作用： 更改事项\n" +
                    "     * 2、参数：\n" +
                    "     * MatterId：long 事项ID\n" +
                    "     * DoType：long 1.更改事项2.更改Long Lead Item\n" +
                    "     * MalfunctionClassId：long 位置ID 当DoType=1必须\n" +
                    "     * WorkTrayMalfunctionClassId：long 事项类别ID当DoType=1必须\n" +
                    "     * IssueMalfunctionClassIdList：string 每一个以英文逗号隔开当DoType=1必须\n" +
                    "     * LongLeadItemStatus：long  1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.增加是紅色被取消5.L被取消 当DoType=2必须\n" +
                    "     * LongLeadItemMalfunctionClassId：long  类型 当DoType=2必须\n" +
                    "     * 3、返回值：\n" +
                    "     * ResultType：long 0.失敗 1.成功 2.位置不存在 3.事项不不存在";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<StaffUpdateMalfunctionMatterArg> customRequestJsonSerializer;
            // Same test as getMethodName, which keeps the method name and payload paired.
            if (mArg.DoType == 2) {
                // Long Lead Item changes go through StaffUpdateMalfunctionV2 as a point-matter mark (DoType 9)
                customRequestJsonSerializer = new JsonSerializer<StaffUpdateMalfunctionMatterArg>() {
                    @Override
                    public JsonElement serialize(StaffUpdateMalfunctionMatterArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject param = new JsonObject();
                        param.addProperty("Version", "2.0.0");
                        setBaseArguments(param);
                        param.addProperty("UserToken", src.getUser().getUserToken());
                        param.addProperty("UserId", src.getUser().getUserId());
                        // On this path the matter id is sent under the MalfunctionId key.
                        param.addProperty("MalfunctionId", mArg.MatterId);
                        // The arg's DoType is replaced by the fixed code 9, so the value 2 used
                        // for routing is not sent on this path.
                        param.addProperty("DoType", 9);
                        // Fields the V2 method takes for other actions are sent as empty strings
                        // so that their keys are present.
                        param.addProperty("EstimatedDoneTime", "");
                        param.addProperty("LongItemRemark", "");
                        param.addProperty("Remark", "");
                        param.addProperty("MalfunctionPointId", mArg.MalfunctionPointId);
                        param.addProperty("LongLeadItemStatus", mArg.LongLeadItemStatus);
                        param.addProperty("LongLeadItemMalfunctionClassId", mArg.LongLeadItemMalfunctionClassId);
                        param.addProperty("AppStaffMalfunctionClassId", mArg.AppStaffMalfunctionClassId);
                        return param;
                    }
                };
            } else {
                customRequestJsonSerializer = new JsonSerializer<StaffUpdateMalfunctionMatterArg>() {
                    @Override
                    public JsonElement serialize(StaffUpdateMalfunctionMatterArg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject param = new JsonObject();
                        // This path uses its own version string, keeps the MatterId key, and
                        // forwards the caller's DoType as given.
                        param.addProperty("Version", "1.0.1");
                        setBaseArguments(param);
                        param.addProperty("UserToken", src.getUser().getUserToken());
                        param.addProperty("UserId", src.getUser().getUserId());
                        param.addProperty("MatterId", mArg.MatterId);
                        param.addProperty("DoType", mArg.DoType);
                        param.addProperty("MalfunctionClassId", mArg.MalfunctionClassId);
                        param.addProperty("WorkTrayMalfunctionClassId", mArg.WorkTrayMalfunctionClassId);
                        param.addProperty("IssueMalfunctionClassIdList", mArg.IssueMalfunctionClassIdList);
                        param.addProperty("LongLeadItemStatus", mArg.LongLeadItemStatus);
                        param.addProperty("LongLeadItemMalfunctionClassId", mArg.LongLeadItemMalfunctionClassId);
                        return param;
                    }
                };
            }
            // Same Gson setup as the other requesters. The serializer is registered for this exact
            // class, so a subclass of the argument would not use it.
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(StaffUpdateMalfunctionMatterArg.class, customRequestJsonSerializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            String jsonDataStr = gson.toJson(mArg);
            RequestArg[] result = new RequestArg[1];
            result[0] = new RequestArg("JsonData", jsonDataStr);
            return result;
        }

        /**
         * Returns null on both paths.
         */
        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Remark for a whole defect, together with the staff role and a ToAll flag.
     */
    public static class SubmitMalfunctionRemarkArg {

        private PrehandoverUserInterface mUser;
        private String PreDefectId;
        private String Remark;
        private String AppStaffRole;
        private boolean ToAll;

        /**
         * Parameter order is remark, then toAll, then staff role, which differs from the
         * assignment order below; the role string is sent as AppStaffRole.
         */
        public SubmitMalfunctionRemarkArg(PrehandoverUserInterface user, String preDefectId, String remark, boolean toAll, String staffRole) {
            this.mUser = user;
            this.PreDefectId = preDefectId;
            this.AppStaffRole = staffRole;
            this.Remark = remark;
            this.ToAll = toAll;
        }

        public UserInterface getUser() {
            return this.mUser;
        }
    }

    /**
     * Sends a defect-level remark to SubmitMalfunctionRemark as one JsonData argument with Version
     * 1.0.0.
     */
    public static class SubmitMalfunctionRemark implements HttpRequestable{

        private SubmitMalfunctionRemarkArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, SubmitMalfunctionRemarkArg arg) {
            int languageId = getLanguageId(languageMode);
            return new SubmitMalfunctionRemark(arg);
        }

        public SubmitMalfunctionRemark(SubmitMalfunctionRemarkArg arg){
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<SubmitMalfunctionRemarkArg> customRequestJsonSerializer = new JsonSerializer<SubmitMalfunctionRemarkArg>() {
                @Override
                public JsonElement serialize(SubmitMalfunctionRemarkArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject param = new JsonObject();
                    param.addProperty("Version", "1.0.0");
                    setBaseArguments(param);
                    param.addProperty("UserToken", src.getUser().getUserToken());
                    param.addProperty("UserId", src.getUser().getUserId());
                    // The argument's PreDefectId is sent under the MalfunctionId key, and ToAll
                    // goes as a JSON boolean.
                    param.addProperty("MalfunctionId", mArg.PreDefectId);
                    param.addProperty("AppStaffRole", mArg.AppStaffRole);
                    param.addProperty("Remark", mArg.Remark);
                    param.addProperty("ToAll", mArg.ToAll);

                    return param;
                }
            };
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(SubmitMalfunctionRemarkArg.class, customRequestJsonSerializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            String jsonDataStr = gson.toJson(mArg);
            RequestArg[] result = new RequestArg[1];
            result[0] = new RequestArg("JsonData", jsonDataStr);
            return result;
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunctionRemark";
        }

        /**
         * Returns null; no type tag is supplied for this call.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

    }

    /**
     * Remark for a single matter; apart from the user it carries only the matter id and the text.
     */
    public static class SubmitMatterRemarkArg {

        private PrehandoverUserInterface mUser;
        private String MatterId;
        private String Remark;

        public SubmitMatterRemarkArg(PrehandoverUserInterface user, String matterId, String remark) {
            this.mUser = user;
            this.MatterId = matterId;
            this.Remark = remark;
        }

        public UserInterface getUser() {
            return this.mUser;
        }
    }


    /**
     * Sends a matter-level remark; unlike the defect-level remark, the payload has no role id or
     * ToAll flag.
     */
    public static class SubmitMalfunctionMatterRemark implements HttpRequestable {

        private SubmitMatterRemarkArg mArg;

        public static HttpRequestable newInstance(Locale languageMode, SubmitMatterRemarkArg arg) {
            int languageId = getLanguageId(languageMode);
            return new SubmitMalfunctionMatterRemark(arg);
        }

        public SubmitMalfunctionMatterRemark(SubmitMatterRemarkArg arg){
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<SubmitMatterRemarkArg> customRequestJsonSerializer = new JsonSerializer<SubmitMatterRemarkArg>() {
                @Override
                public JsonElement serialize(SubmitMatterRemarkArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject param = new JsonObject();
                    param.addProperty("Version", "1.0.0");
                    setBaseArguments(param);
                    param.addProperty("UserToken", src.getUser().getUserToken());
                    param.addProperty("UserId", src.getUser().getUserId());
                    // MatterId and Remark are sent as stored strings; a null remark is written as
                    // JSON null.
                    param.addProperty("MatterId", mArg.MatterId);
                    param.addProperty("Remark", mArg.Remark);

                    return param;
                }
            };
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(SubmitMatterRemarkArg.class, customRequestJsonSerializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            String jsonDataStr = gson.toJson(mArg);
            RequestArg[] result = new RequestArg[1];
            result[0] = new RequestArg("JsonData", jsonDataStr);
            return result;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunctionMatterRemark";
        }

    }

    /**
     * Shared by UploadPreDefect and CheckSubmitMalfunction. The upload sends the defect id,
     * SubmitKey, DoType and floor-plan value, while the check sends only the defect id. The local
     * floor-plan path and the check result are kept on the argument for the caller.
     */
    public static class UploadPreDefectArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private PreDefectBean mPreDefectBean;
        /**
         * Sent as a number; its setter returns this so it can be chained.
         */
        private int SubmitKey;

        /**
         * Defaults to 2 unless setDoType changes it before serialization.
         */
        private long DoType = 2;
        /**
         * Null until set, and then sent as JSON null because of serializeNulls.
         */
        private String PreHandoverFloorPlan;

        /**
         * A single local file path, exposed as a list by getPreHandoverFloorPlanLocalPath.
         */
        private String mPreHandoverFloorPlanLocalPath;
        private ResultTypeBean mCheckResult;

        /**
         * The bean must be non-null, because both requesters call getMalfunctionId() on it while
         * serializing.
         */
        public UploadPreDefectArg(UserInterface user, PreDefectBean preDefectBean, int SubmitKey) {
            this.mUser = user;
            this.mPreDefectBean = preDefectBean;
            this.SubmitKey = SubmitKey;
        }

        public void setUser(UserInterface user) {
            this.mUser = user;
        }

        public void setPreDefectBean(PreDefectBean preDefectBean) {
            this.mPreDefectBean = preDefectBean;
        }

        public String getPreHandoverFloorPlan() {
            return PreHandoverFloorPlan;
        }

        public void setPreHandoverFloorPlan(String preHandoverFloorPlan) {
            PreHandoverFloorPlan = preHandoverFloorPlan;
        }

        public long getDoType() {
            return DoType;
        }

        public void setDoType(long doType) {
            DoType = doType;
        }

        public int getSubmitKey() {
            return SubmitKey;
        }

        /**
         * Returns this, so for example arg.setSubmitKey(1) can be passed straight to a requester
         * constructor.
         */
        public UploadPreDefectArg setSubmitKey(int submitKey) {
            this.SubmitKey = submitKey;
            return this;
        }

        public UserInterface getUser() {
            return this.mUser;
        }

        /**
         * Stores a ResultTypeBean on the argument so it travels with it; it is read back through
         * getCheckResult.
         */
        public void setCheckResult(ResultTypeBean mCheckResult) {
            this.mCheckResult = mCheckResult;
        }

        public ResultTypeBean getCheckResult() {
            return mCheckResult;
        }

        public void setPreHandoverFloorPlanLocalPath(String mPreHandoverFloorPlanLocalPath) {
            this.mPreHandoverFloorPlanLocalPath = mPreHandoverFloorPlanLocalPath;
        }

        /**
         * Builds a new list on each call. A null or empty path gives an empty list, and any other
         * path gives a one-element list, e.g. "/a.png" gives ["/a.png"].
         */
        public ArrayList<String> getPreHandoverFloorPlanLocalPath() {
            ArrayList<String> localUrls = new ArrayList<String>();
            if (!TextUtils.isEmpty(mPreHandoverFloorPlanLocalPath)) {
                localUrls.add(mPreHandoverFloorPlanLocalPath);
            }
            return localUrls;
        }
    }

    /**
     * Submits one defect through SubmitMalfunctionByStaff, sending the SubmitKey, DoType and
     * floor-plan value from the argument.
     */
    public static class UploadPreDefect implements HttpRequestableV2{

        private UploadPreDefectArg mArg;

        public UploadPreDefect(UploadPreDefectArg arg){
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            JsonSerializer<UploadPreDefectArg> customRequestJsonSerializer = new JsonSerializer<UploadPreDefectArg>() {
                @Override
                public JsonElement serialize(UploadPreDefectArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject param = new JsonObject();
                    param.addProperty("Version", "2.0.0");
                    setBaseArguments(param);
                    param.addProperty("UserToken", src.getUser().getUserToken());
                    param.addProperty("UserId", src.getUser().getUserId());
                    // The defect id comes from the bean rather than from a separate field, so
                    // replacing the bean with setPreDefectBean changes which defect is submitted.
                    param.addProperty("MalfunctionId", mArg.mPreDefectBean.getMalfunctionId());
                    param.addProperty("SubmitKey", mArg.SubmitKey);
                    param.addProperty("DoType", mArg.getDoType());
                    // Read through the getter, so a floor plan that was never set is sent as JSON
                    // null.
                    param.addProperty("PreHandoverFloorPlan", mArg.getPreHandoverFloorPlan());
                    return param;
                }
            };
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(UploadPreDefectArg.class, customRequestJsonSerializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            String jsonDataStr = gson.toJson(mArg);
            RequestArg[] result = new RequestArg[1];
            result[0] = new RequestArg("JsonData", jsonDataStr);
            return result;
        }

        /**
         * Returns fixed text describing the ResultType codes in the response.
         */
        @Override
        public String getTypeTag() {
            return "\n" +
                    "     ResultType：long  0.失敗 1.成功  2.保存失敗，已超過限期\n";
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunctionByStaff";
        }

        /**
         * Returns fixed text describing the submit parameters.
         */
        @Override
        public String getMethodDescription() {
            return " 1、作用：完成修繕\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MalfunctionId：long 執修單ID\n" +
                    "     SubmitKey：long 1.預約交鑰匙2.放進鑰匙箱 默认传递0";
        }
    }

    /**
     * Reuses UploadPreDefectArg but sends only the user and the bean's defect id to
     * CheckSubmitMalfunction, with Version 1.0.0.
     */
    public static class CheckSubmitMalfunction implements HttpRequestable {

        private UploadPreDefectArg mArg;

        public CheckSubmitMalfunction(UploadPreDefectArg arg) {
            this.mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadPreDefectArg> customRequestJsonSerializer = new JsonSerializer<UploadPreDefectArg>() {
                @Override
                public JsonElement serialize(UploadPreDefectArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject param = new JsonObject();
                    param.addProperty("Version", "1.0.0");
                    setBaseArguments(param);
                    param.addProperty("UserToken", src.getUser().getUserToken());
                    param.addProperty("UserId", src.getUser().getUserId());
                    // Reads the bean directly, so a null bean throws here just as it would in
                    // UploadPreDefect.
                    param.addProperty("MalfunctionId", mArg.mPreDefectBean.getMalfunctionId());
                    return param;
                }
            };
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(UploadPreDefectArg.class, customRequestJsonSerializer).
                    serializeNulls().
                    disableHtmlEscaping().
                    create();
            String jsonDataStr = gson.toJson(mArg);
            RequestArg[] result = new RequestArg[1];
            result[0] = new RequestArg("JsonData", jsonDataStr);
            return result;
        }

        /**
         * Returns null; no type tag is supplied for this call.
         */
        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "CheckSubmitMalfunction";
        }

    }

    /**
     * Argument type for BaseBuzObjDataManager's modify path; it exposes its bean through
     * getPreDefectBean.
     */
    public static class ModifyPreDefectArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private PreDefectBean mPreDefectBean;

        public ModifyPreDefectArg(UserInterface user, PreDefectBean preDefectBean) {
        }

        public PreDefectBean getPreDefectBean() {
            return mPreDefectBean;
        }
    }

}
