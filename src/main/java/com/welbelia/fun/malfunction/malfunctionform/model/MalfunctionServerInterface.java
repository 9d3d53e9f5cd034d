/*
 * Builds the request and argument objects for the fault-report server API on both the owner side
 * and the staff side. Each request class names a server method, returns text describing that
 * method's parameters and response, and turns an argument object into request arguments. Most do
 * this by running a one-off Gson JsonSerializer and sending the result as a single JsonData
 * string. Most serializers write Version and then the shared fields from setBaseArguments, which
 * come from the MalfunctionModule singleton, so that module must be ready first. Callers fill an
 * argument, user included, and store server paths for uploaded local files before building the
 * request.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.other.model.bean.RepairReportMaterialBean;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Serves as a container. The nested request classes read the private fields of the nested argument
 * classes through it, and all of them share the private static helpers near the end for module
 * lookups and common JSON fields.
 */
public class MalfunctionServerInterface {
    /**
     * Uploads one file. The superclass keeps the file name and bytes, and this class adds the
     * user's credentials and an upload type code to the JSON that travels beside the bytes.
     */
    public static class UploadMatterImage extends MultiImageInterfaces.UploadImageRequestable implements HttpRequestableV2 {

        /**
         * Read only when getHttpRequestArgs runs, for UserId and UserToken, so it must be non-null
         * by then. A null user throws NullPointerException inside the serializer.
         */
        UserInterface mUser;
        /**
         * Sent unchanged as the Type field. The class does not check it, so the caller must pass a
         * code that the chosen server method accepts.
         */
        private int mUploadType;

        public UploadMatterImage(UserInterface user, Locale locale, String imageFileName, byte[] imageBytes, int uploadType) {
            // The superclass keeps the name and bytes and hands them back through getImageFileName
            // and getImageFileBytes, which the request arguments below read.
            super(imageFileName, imageBytes);
            mUser = user;
            mUploadType = uploadType;
        }

        @Override
        public String getMethodName() {
            // Evaluated on every call rather than at construction, so the method name follows the
            // module's side at the moment of the call. The description, the arguments and the type
            // tag use the same check.
            return isOwnerSide() ? "UserUploadFile" : "StaffUploadFile";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            // Returns the parameter text for whichever side is active, chosen by the same
            // isOwnerSide() check as getMethodName so the two stay aligned.
            return isOwnerSide() ? "二、string UserUploadFile(string JsonData, byte[] currentFileBytes)\n" +
                    "\n" +
                    "     1、作用：上傳文件\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     Type：long 1.非音頻文件2.音頻文件\n" +
                    "     CurrentFileName：string文件名带后缀名，如1.jpg\n" +
                    "     }\n" +
                    "     currentFileBytes：文件流" :

                    "四、string StaffUploadFile(string JsonData, byte[] currentFileBytes)\n" +
                            "\n" +
                            "1、作用： 上傳文件\n" +
                            "\n" +
                            "2、参数：\n" +
                            "JsonData{\n" +
                            "MasterSecret：\n" +
                            "AppEstateId：\n" +
                            "Version： 【升級為2.0.0】\n" +
                            "DeviceInfo：\n" +
                            "ClientType：\n" +
                            "Language：\n" +
                            "UserToken：\n" +
                            "UserId：\n" +
                            "CurrentFileName：string文件名带后缀名\n" +
                            "Type：long 3.報事報修音頻文件\n" +
                            "}\n" +
                            "currentFileBytes：文件流\n\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The two serializers write the same keys in the same order and differ only in
            // Version: 1.0.0 for the owner side and 2.0.0 for the staff side. Neither uses its
            // String argument; both read the enclosing request's fields, so the value handed to
            // toJson below only triggers them.
            JsonSerializer<String> serializer = isOwnerSide() ? new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String arg, Type type, JsonSerializationContext context) {
                    JsonObject matterJo = new JsonObject();

                    // Version goes in before setBaseArguments because Gson's JsonObject keeps
                    // insertion order, so Version leads the JSON text, as in the other requests of
                    // this class.
                    matterJo.addProperty("Version", "1.0.0");
                    setBaseArguments(matterJo);
                    matterJo.addProperty("UserId", mUser.getUserId());
                    matterJo.addProperty("UserToken", mUser.getUserToken());
                    matterJo.addProperty("CurrentFileName", getImageFileName());
                    // The int upload code is written as a JSON number.
                    matterJo.addProperty("Type", mUploadType);

                    return matterJo;
                }
            } : new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String arg, Type type, JsonSerializationContext context) {
                    JsonObject matterJo = new JsonObject();

                    matterJo.addProperty("Version", "2.0.0");
                    setBaseArguments(matterJo);
                    matterJo.addProperty("UserId", mUser.getUserId());
                    matterJo.addProperty("UserToken", mUser.getUserToken());
                    matterJo.addProperty("CurrentFileName", getImageFileName());
                    matterJo.addProperty("Type", mUploadType);

                    return matterJo;
                }
            };

            String jsonData = new GsonBuilder().registerTypeAdapter(String.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson("");

            // Two arguments go out: JsonData holding the JSON text and currentFileBytes holding
            // the raw file, under the names the server method expects.
            return new RequestArg[]{new RequestArg("JsonData", jsonData), new RequestArg("currentFileBytes", getImageFileBytes())};
        }

        @Override
        public String getTypeTag() {
            // Returns the response field text for the active side. The owner text lists only
            // FileUrl, while the staff text puts the status fields before it.
            return isOwnerSide() ? "     FileUrl：string 文件路徑\n" :
                    "3、返回值：\n" +
                            "StateCode：int, 状态码\n" +
                            "StateMsg：string 状态信息\n" +
                            "-------------------------------------------------------------------------------------\n" +
                            "FileUrl：string 文件路徑";
        }
    }

    /**
     * Looked up on every call through the MalfunctionModule singleton, so it reflects the module's
     * current setting. The module must be initialised before any request here is built.
     */
    private static boolean isOwnerSide() {
        return MalfunctionModule.getInstance().isOwnerSide();
    }

    public static class GetMalfunctionList implements HttpRequestable {

        private String AppMerchantId;

        public GetMalfunctionList(String appMerchantId) {
            AppMerchantId = appMerchantId;
        }

        /**
         * Unlike the other requests, this one sends a single plain userId argument holding the id
         * given to the constructor, without JsonData, Version or the shared fields.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("userId", AppMerchantId)
            };

            return requestArgs;
        }

        public static HttpRequestable newInstance(Locale locale, GetMalfunctionListArg arg) {
            return new GetMalfunctionList("");
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMalfunctionListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;

        public GetMalfunctionListArg(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    /**
     * Requests one page of the report list. MutiPageRequester holds the page number and the server
     * time string, which the serializer reads as page and dtNow; the argument supplies the user
     * and the filters.
     */
    public static class GetMultiMalfunctionList extends MutiPageRequester implements HttpRequestableV2 {
        private GetMalfunctionMultiListArg mArg;

        public static GetMultiMalfunctionList getInstance(GetMalfunctionMultiListArg arg, Locale locale) {
            arg.languageId = getLanguageId(locale);

            // Always starts at page 1 with a fixed initial server-time string. Any other page
            // needs the public constructor with an explicit time and page.
            return new GetMultiMalfunctionList("2015-08-01T00:00:00", 1, arg);
        }

        public GetMultiMalfunctionList(String dtNow, int page, GetMalfunctionMultiListArg arg) {
            // The superclass takes the page first and the time second, the reverse of this
            // constructor's parameter order; keep that in mind when editing either signature.
            super(page, dtNow);
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            // The owner side calls GetReportRepairList and the staff side
            // StaffGetReportRepairList. The serializer below must send the field set of the same
            // side.
            return isOwnerSide() ? "GetReportRepairList" : "StaffGetReportRepairList";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            // The owner text lists DoType as its only filter. The staff text lists the role,
            // status, search type, class, patrol point and data type filters, which match the
            // staff branch of the serializer.
            return isOwnerSide() ? "四、string GetReportRepairList(string JsonData)\n" +
                    "     1、作用：報事單列表\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "     CurrentServerTime\n" +
                    "     page\n" +
                    "DoType：long 1.已提交（含：無法處理，已提交） 2.已完成（含：已查核待批閱，已查核已批閱） 3.已取消，4.處理中（含：待施工，待查核，查核不通過），5.待確認、待付款\n" +
                    "\n" +
                    "}\n" :

                    "五、string StaffGetReportRepairList(string JsonData)\n" +
                            "\n" +
                            "1、作用： 獲取報事列表\n" +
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
                            "CurrentServerTime：\n" +
                            "page：\n" +
                            "AppStaffRole:long 2002.清潔接單 2003.保安接單[默认传递0,当传递2002或2003时，默认将该类型数据放置在首行]\n" +
                            "SearchStatus：long  0.已取消1.已提交 2.移交施工 3.待查核 4.查核不通過 5.已查核\n" +
                            "SearchType：long 0.全部 1.按類型分類 2.按巡逻点\n" +
                            "IssueReportRepairClassId：long 類型分類 當SearchType=1必傳 默認0\n" +
                            "PatrolPointId：long 巡逻点當SearchType=2必傳\n" +
                            "DataType：long 0.全部，1.公眾位置，2.私人單位\n" +
                            "}\n";
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Built per call. When it runs, it reads dtNow and page from the enclosing requester
            // together with the argument's private fields.
            JsonSerializer<GetMalfunctionMultiListArg> serializer = new JsonSerializer<GetMalfunctionMultiListArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionMultiListArg requestFixedTypeArg, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject userLoginJsonObj = new JsonObject();

                    // Both branches begin with the same Version, shared fields, user and paging
                    // keys. The owner branch then sends the state bean's search status as DoType,
                    // while the staff branch sends it as SearchStatus followed by the staff
                    // filters.
                    if (isOwnerSide()) {
                        userLoginJsonObj.addProperty("Version", "1.0.0");
                        setBaseArguments(userLoginJsonObj);
                        // mUser must have been set through the constructor or setUser; a null user
                        // throws here.
                        userLoginJsonObj.addProperty("UserId", requestFixedTypeArg.mUser.getUserId());
                        userLoginJsonObj.addProperty("UserToken", requestFixedTypeArg.mUser.getUserToken());
                        userLoginJsonObj.addProperty("CurrentServerTime", dtNow);
                        // page is boxed as a Long so it is written as a JSON number; for example,
                        // page 3 gives "page":3.
                        userLoginJsonObj.addProperty("page", Long.valueOf(page));
                        // Status is dereferenced without a check, so an argument built with a null
                        // state bean fails here on either branch.
                        userLoginJsonObj.addProperty("DoType", Integer.valueOf(requestFixedTypeArg.Status.getSearchStatus()));
                    } else {
                        userLoginJsonObj.addProperty("Version", "1.0.0");
                        setBaseArguments(userLoginJsonObj);
                        userLoginJsonObj.addProperty("UserId", requestFixedTypeArg.mUser.getUserId());
                        userLoginJsonObj.addProperty("UserToken", requestFixedTypeArg.mUser.getUserToken());
                        userLoginJsonObj.addProperty("CurrentServerTime", dtNow);
                        userLoginJsonObj.addProperty("page", Long.valueOf(page));
                        // Stored as an int, so the default 0 is sent when no numeric role was ever
                        // set.
                        userLoginJsonObj.addProperty("AppStaffRole", requestFixedTypeArg.AppStaffRole);
                        userLoginJsonObj.addProperty("SearchStatus", Integer.valueOf(requestFixedTypeArg.Status.getSearchStatus()));
                        userLoginJsonObj.addProperty("SearchType", requestFixedTypeArg.SearchType);
                        // IssueMalfunctionClassId has no default and goes out as JSON null until
                        // it is set. PatrolPointId starts at "0" and DataType at 0 in both
                        // constructors, so those keys always carry a value.
                        userLoginJsonObj.addProperty("IssueReportRepairClassId", requestFixedTypeArg.IssueMalfunctionClassId);
                        userLoginJsonObj.addProperty("PatrolPointId", requestFixedTypeArg.PatrolPointId);
                        userLoginJsonObj.addProperty("DataType", requestFixedTypeArg.DataType);

                    }


                    return userLoginJsonObj;
                }
            };

            // mArg is handed to the adapter registered for its class, so the serializer above
            // receives it as requestFixedTypeArg.
            String jsonData = new GsonBuilder().registerTypeAdapter(GetMalfunctionMultiListArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            // The whole payload travels as one JsonData string argument.
            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };

            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            // Returns the response field text for the active side. The staff text adds fields such
            // as the cannot-do details, the creator's unit data and the payment fields.
            return isOwnerSide() ? "3、返回值：\n" +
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
                    "Quantity:long 選擇數量【當為 私人位置時必填，默認傳遞1】\n" +
                    "\n" +
                    "MatterList\n" +
                    "{\n" +
                    "ImageUrl：string 圖片路徑\n" +
                    "ContentStr：string 文字\n" +
                    "}" : "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ReportRepairId：long 執漏單ID\n" +
                    "UserId：long 所屬用戶\n" +
                    "Type：long 1.用戶提交 2.職員提交\n" +
                    "LocationParentReportRepairClassId：long 位置ID  【當為私人單位位置時，此處為0】\n" +
                    "LocationParentReportRepairName：string 位置名稱 【當為私人單位位置時，此處為“座|樓|單位”】\n" +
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
                    "\n" +
                    "Status：long   -1 無法處理,0.已取消;1.已提交;2.待施工/處理中;3.待查核;4.查核不通過;5.已查核待批閱;6.已查核已批閱，7.待客戶確認\n" +
                    "CanNotDoReason：string 無法處理原因，當Status=-1存在\n" +
                    "CanNotDoRemark：string 無法處理備註，當Status=-1存在\n" +
                    "CanNotDoStaff：string 無法處理提交職員，當Status=-1存在\n" +
                    "CanNotDoAddTime：datetime 無法處理提交時間，當Status=-1存在\n" +
                    "\n" +
                    "\n" +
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
                    "Quantity:long 選擇數量【當為 私人位置時必填，默認傳遞1】\n" +
                    "TotalActualPayment：decimal 价格显示\n" +
                    "DataType：long 1. 類型数据：公共位置，2.類型：私人單位\n" +
                    "\n" +
                    "【以下僅詳情時存在】\n" +
                    "CancelReason：string 取消原因【僅當Status=0時存在】\n" +
                    "CancelTime：datetime? 取消時間【僅當Status=0時存在，默認為空】\n" +
                    "PaymentMethod：string 支付方式【僅當Status>=5，且DataType=2，且TotalActualPayment>0時存在，默認為空值】\n" +
                    "ReceiptNo：string 收据单号【僅當Status>=5，且DataType=2，且TotalActualPayment>0時存在，默認為空值】\n" +
                    "CompletedTime：datetime?完成時間 【僅當Status>=5存在，當DataType=2，且TotalActualPayment>0時，表示支付時間】\n" +
                    "\n" +
                    "\n" +
                    "MatterList\n" +
                    "{\n" +
                    "ImageUrl：string 圖片路徑\n" +
                    "ContentStr：string 文字\n" +
                    "}\n" +
                    "ReportRepairRemark：回復業主\n" +
                    "{\n" +
                    "Staff：string 職員號碼\n" +
                    "AppStaffRole：long 2001,報事報修|2002,清潔接單|2003,保安接單|2004,客服接單|2005,維修施工|20066,事項查核|2007,事項批閱\n" +
                    "Remark：string 評論內容\n" +
                    "AddTime：datetime 時間\n" +
                    "}";
        }
    }

    /**
     * Holds the user and the filters for one paged list request. GetMultiMalfunctionList reads the
     * private fields directly, so a field added here is sent only if that serializer is extended
     * too.
     */
    public static class GetMalfunctionMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private UserInterface mUser;
        /**
         * The state bean's search status becomes DoType or SearchStatus. It must be non-null
         * before serialization.
         */
        private MalfunctionStateBean Status;
        private int languageId;
        /**
         * Kept as an int; the string accessors convert in both directions.
         */
        private int AppStaffRole;
        private String mSearchStatus;
        /**
         * Sent as SearchType on the staff side; defaults to 0.
         */
        private int SearchType;
        /**
         * Sent as IssueReportRepairClassId on the staff side. It is null until set, and null is
         * sent as JSON null.
         */
        private String IssueMalfunctionClassId;
        /**
         * Set to "0" by both constructors and sent as a JSON string on the staff side.
         */
        private String PatrolPointId;
        /**
         * Set to 0 by both constructors and sent as DataType on the staff side.
         */
        private int DataType;

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getAppStaffRole() {
            // Returns the decimal text of the stored role; for example, 2002 gives "2002". Before
            // any successful set it returns "0".
            return String.valueOf(AppStaffRole);
        }

        public void setAppStaffRole(String appStaffRole) {
            // Any text that is not a whole number, null included, makes parseInt throw
            // NumberFormatException, which is swallowed, so the previous role stays. For example,
            // "2003" stores 2003, and a later "abc" leaves 2003 in place.
            try {
                AppStaffRole = Integer.parseInt(appStaffRole);
            } catch (NumberFormatException e) {}
        }

        public int getSearchType() {
            return SearchType;
        }

        public void setSearchType(int searchType) {
            SearchType = searchType;
        }

        public String getIssueMalfunctionClassId() {
            return IssueMalfunctionClassId;
        }

        public void setIssueMalfunctionClassId(String issueMalfunctionClassId) {
            IssueMalfunctionClassId = issueMalfunctionClassId;
        }

        /**
         * Leaves mUser null, so setUser must be called before the request is serialized.
         */
        public GetMalfunctionMultiListArg(MalfunctionStateBean status) {
            this.Status = status;
            PatrolPointId = "0";
            DataType = 0;
        }

        public GetMalfunctionMultiListArg(UserInterface user, MalfunctionStateBean status) {
            mUser = user;
            this.Status = status;
            PatrolPointId = "0";
            DataType = 0;
        }

        /**
         * Stored as text and sent unchanged on the staff side.
         */
        public void setPatrolPointId(String patrolPointId) {
            PatrolPointId = patrolPointId;
        }

        public void setDataType(int dataType) {
            DataType = dataType;
        }

        public int getDataType() {
            return DataType;
        }

        public MalfunctionStateBean getStatus() {
            return Status;
        }

        public void setSearchStatus(String searchStatus) {
            mSearchStatus = searchStatus;
        }
    }

    /**
     * Draft of a new report. It holds the picture-and-text items, contact details and class ids
     * that uploadMalfunction sends, plus a local voice path the request never reads. Because it
     * implements Serializable, every field's runtime type must be serializable for it to be
     * written out.
     */
    public static class UploadMalfunctionArg implements BaseBuzObjDataManager.UploadBuzObjArg, Serializable {
        /**
         * Upper bound used only by getSurplusItemNum. addMalItem does not enforce it, so callers
         * must check the surplus before adding.
         */
        public static final int INT_MAX_ITEM_COUNT = 10;

        /**
         * Set once at construction to "Local" plus the current time in milliseconds; for example,
         * a clock reading of 12345 gives Local12345. The submit request does not send it, and two
         * drafts created in the same millisecond share an id.
         */
        private String mMalfunctionId = "Local" + DateTime.now().getMillis();
        private UserInterface mUser;
        /**
         * Defaults sent if untouched: location class "1", contact title "1", empty contact
         * strings, quantity 1 and patrol ids "0".
         */
        private String LocationMalfunctionClassId = "1";
        /**
         * Null until the bean constructor or setTypeMalfunctionClass fills it. The submit
         * serializer calls getWorkIssueId on it, so a draft from the no-argument constructor must
         * set it first.
         */
        private WorkIssueBean mTypeMalfunctionClass;
        /**
         * Remark and VoiceUrl have no default; if never set, they go out as JSON null.
         */
        private String Remark;
        private String VoiceUrl;
        private String ContactTitle = "1";
        private String ContactName = "";
        private String ContactNumber = "";
        private String ContactEmailAddress = "";
        /**
         * Items in order; the submit request sends them in this same order as RequestMatterList.
         */
        private ArrayList<MalfunctionBean.MalItemBean> MalfunctionImage = new ArrayList<MalfunctionBean.MalItemBean>();
        private int Quantity = 1;
        private String PatrolTaskId = "0";
        private String PatrolPointId = "0";

        /**
         * Device path of the recorded voice. The server receives VoiceUrl, not this path, so the
         * uploaded path has to be stored through setVoiceUrl.
         */
        private String mLocalVoicePath;

        /**
         * Keeps every field default. The user and the type class must be set before submitting.
         */
        public UploadMalfunctionArg() {
        }

        /**
         * Submits the report that the bean holds, as the given user: its location and type, its
         * remark and voice, its contact and its pictures.
         */
        public UploadMalfunctionArg(UserInterface user, MalfunctionBean malfunction) {
            mUser = user;
            // Numeric ids from the bean become decimal strings through String.valueOf; for
            // example, 12 becomes "12".
            LocationMalfunctionClassId = String.valueOf(malfunction.getLocationMalfunctionClassId());
            // Rebuilds the type class from the bean's id and name so the serializer can read the
            // id through getWorkIssueId.
            mTypeMalfunctionClass = new WorkIssueBean(String.valueOf(malfunction.getTypeMalfunctionClassId()), malfunction.getTypeMalfunctionClassName());
            Remark = malfunction.getRemark();
            VoiceUrl = malfunction.getVoiceUrl();
            ContactTitle = malfunction.getContactSalutation();
            ContactName = malfunction.getContactName();
            ContactNumber = malfunction.getContactNumber();
            ContactEmailAddress = malfunction.getContactEmailAddress();
            // Stores the list object the bean's getter returned, so addMalItem and refreshMalItem
            // later change that same object. Quantity and the patrol ids are not taken from the
            // bean and keep their defaults.
            MalfunctionImage = malfunction.getMalfunctionImage();
        }

        public void setMalfunctionImage(ArrayList<MalfunctionBean.MalItemBean> malfunctionImage) {
            MalfunctionImage = malfunctionImage;
        }

        public void setLocationMalfunctionClassId(String locMalClassIdStr) {
            LocationMalfunctionClassId = locMalClassIdStr;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public ArrayList<MalfunctionBean.MalItemBean> getMalfunctionImage() {
            return MalfunctionImage;
        }

        public String getLocalVoicePath() {
            return mLocalVoicePath;
        }

        public void setVoiceUrl(String voiceUrl) {
            VoiceUrl = voiceUrl;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public void refreshMalItem(int position, MalfunctionBean.MalItemBean item) {
            // Replaces the item at an existing index. A position outside 0 to size minus one
            // throws IndexOutOfBoundsException.
            MalfunctionImage.set(position, item);
        }

        public String getRemark() {
            return Remark;
        }

        public void setLocalVoicePath(String localVoicePath) {
            mLocalVoicePath = localVoicePath;
        }

        public String getContactName() {
            return ContactName;
        }

        public String getContactNumber() {
            return ContactNumber;
        }

        public String getContactEmailAddress() {
            return ContactEmailAddress;
        }

        public String getContactSalutation() {
            return ContactTitle;
        }

        public void setContactName(String contactName) {
            ContactName = contactName;
        }

        public void setContactNumber(String contactNumber) {
            ContactNumber = contactNumber;
        }

        public void setContactEmailAddress(String contactEmailAddress) {
            ContactEmailAddress = contactEmailAddress;
        }

        public void setContactSalutation(String contactSalutation) {
            ContactTitle = contactSalutation;
        }

        public int getSurplusItemNum() {
            // Free slots under the cap, floored at zero: with 3 items, 10 minus 3 gives 7; with 12
            // items, the result of minus 2 is clamped to 0.
            int num = INT_MAX_ITEM_COUNT - getItemListCount();

            return num < 0 ? 0 : num;
        }

        public int getItemListCount() {
            // The catch turns a null list, such as one passed to setMalfunctionImage, into a count
            // of 0 instead of a NullPointerException.
            try {
                return MalfunctionImage.size();
            } catch (Exception e) {
                return 0;
            }
        }

        public int addMalItem(MalfunctionBean.MalItemBean malItem) {
            // Returns the index of the new last item; adding to a list of 2 returns 2.
            MalfunctionImage.add(malItem);
            return MalfunctionImage.size() - 1;
        }
        public String getMalfunctionId() {
            return mMalfunctionId;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int quantity) {
            Quantity = quantity;
        }

        public String getPatrolTaskId() {
            return PatrolTaskId;
        }

        public void setPatrolTaskId(String patrolTaskId) {
            PatrolTaskId = patrolTaskId;
        }

        public String getPatrolPointId() {
            return PatrolPointId;
        }

        public void setPatrolPointId(String patrolPointId) {
            PatrolPointId = patrolPointId;
        }

        public void setTypeMalfunctionClass(WorkIssueBean issue) {
            mTypeMalfunctionClass = issue;
        }

        public WorkIssueBean getTypeMalfunctionClass() {
            return mTypeMalfunctionClass;
        }
    }

    /**
     * Submits a new report. Both sides send the same JSON, and only the server method name
     * differs.
     */
    public static class uploadMalfunction implements HttpRequestableV2 {
        private UploadMalfunctionArg mArg;
        private int Language;

        public static HttpRequestable newInstance(Locale locale, UploadMalfunctionArg arg) {
            int language = getLanguageId(locale);

            return new uploadMalfunction(language, arg);
        }

        public uploadMalfunction(int language, UploadMalfunctionArg arg) {
            mArg = arg;
            Language = language;
        }

        @Override
        public String getMethodName() {
            return isOwnerSide() ? "SubmitReportRepair" : "StaffSubmitReportRepair";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            // Returns the parameter text of SubmitReportRepair or StaffSubmitReportRepair, using
            // the same side check as getMethodName.
            return isOwnerSide() ? "三、string SubmitReportRepair(string JsonData)\n" +
                    "\n" +
                    "     1、作用：用戶提交報事\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "\n" +
                    "PatrolTaskId：long 巡邏任務，默認為0\n" +
                    "PatrolPointId:long 巡邏點，默認為0\n" +
                    "\n" +
                    "\n" +
                    "LocationReportRepairClassId：long 位置分類\n" +
                    "TypeReportRepairClassId：long  類型分類\n" +
                    "     Remark：string 報事描述\n" +
                    "     VoiceUrl：string 音頻路徑，默認N/A\n" +
                    "ContactTitle：long 1.先生Mr 2.女士Miss，3.太太Mrs\n" +
                    "     ContactName：string 聯絡人姓名\n" +
                    "     ContactNumber：string 聯絡人電話\n" +
                    "     ContactEmailAddress：string 聯絡人電郵\n" +
                    "\n" +
                    "Quantity:long 選擇數量【當為私人位置時必填，默認傳遞1】\n" +
                    "\n" +
                    "\n" +
                    "     RequestMatterList\n" +
                    "     {\n" +
                    "     ImageUrl：string 圖片\n" +
                    "     ContentStr：string 描述\n" +
                    "     }\n" +
                    "\n" +
                    "}\n" :
                    "\n" +
                            "九、string StaffSubmitReportRepair(string JsonData)\n" +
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
                            "\n" +
                            "\n" +
                            "PatrolTaskId：long 巡邏任務，默認為0\n" +
                            "PatrolPointId:long 巡邏點，默認為0\n" +
                            "\n" +
                            "LocationReportRepairClassId：long 位置分類\n" +
                            "TypeReportRepairClassId：long  類型分類\n" +
                            "Remark：string 報事描述\n" +
                            "VoiceUrl：string 音頻路徑，默認N/A\n" +
                            "ContactTitle：long 默認0，1.先生Mr 2.女士Miss，3.太太Mrs\n" +
                            "ContactName：string 聯絡人姓名，默認N/A\n" +
                            "ContactNumber：string 聯絡人電話，默認N/A\n" +
                            "ContactEmailAddress：string 聯絡人電郵，默認N/A\n" +
                            "PatrolTaskId：long 巡邏任務，默認為0\n" +
                            "PatrolPointId：long 巡邏點，默認為0\n" +
                            "\n" +
                            "Quantity:long 選擇數量【當為 私人位置時必填，默認傳遞1】\n" +
                            "\n" +
                            "\n" +
                            "RequestMatterList\n" +
                            "{\n" +
                            "ImageUrl：string 圖片\n" +
                            "ContentStr：string 描述\n" +
                            "}\n" +
                            "\n" +
                            "}\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Built per call from the draft and reads its private fields directly. The user and
            // the type class must be set, and the item list must be non-null.
            JsonSerializer<UploadMalfunctionArg> serializer = new JsonSerializer<UploadMalfunctionArg>() {
                @Override
                public JsonElement serialize(UploadMalfunctionArg requestFIxedGetTypeDetailInfoArg, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject userLoginJsonObj = new JsonObject();

                    userLoginJsonObj.addProperty("Version", "1.0.0");
                    // Version goes first, then the shared fields, then the user's credentials, in
                    // the same order as the other requests.
                    setBaseArguments(userLoginJsonObj);
                    userLoginJsonObj.addProperty("UserId", requestFIxedGetTypeDetailInfoArg.mUser.getUserId());
                    userLoginJsonObj.addProperty("UserToken", requestFIxedGetTypeDetailInfoArg.mUser.getUserToken());
                    // LocationMalfunctionClassId is a string, so it is written as a JSON string
                    // such as "1", not as a number.
                    userLoginJsonObj.addProperty("LocationReportRepairClassId", requestFIxedGetTypeDetailInfoArg.LocationMalfunctionClassId);
                    // Throws NullPointerException if no type class was set. The server key differs
                    // from the draft's field name.
                    userLoginJsonObj.addProperty("TypeReportRepairClassId", requestFIxedGetTypeDetailInfoArg.mTypeMalfunctionClass.getWorkIssueId());
                    userLoginJsonObj.addProperty("Remark", requestFIxedGetTypeDetailInfoArg.Remark);
                    userLoginJsonObj.addProperty("VoiceUrl", requestFIxedGetTypeDetailInfoArg.VoiceUrl);
                    userLoginJsonObj.addProperty("ContactTitle", requestFIxedGetTypeDetailInfoArg.ContactTitle);
                    userLoginJsonObj.addProperty("ContactName", requestFIxedGetTypeDetailInfoArg.ContactName);
                    userLoginJsonObj.addProperty("ContactNumber", requestFIxedGetTypeDetailInfoArg.ContactNumber);
                    userLoginJsonObj.addProperty("ContactEmailAddress", requestFIxedGetTypeDetailInfoArg.ContactEmailAddress);
                    // Quantity is an int and goes out as a JSON number, 1 unless changed.
                    userLoginJsonObj.addProperty("Quantity", requestFIxedGetTypeDetailInfoArg.Quantity);
                    JsonArray malItemJA = new JsonArray();
                    // Writes one JSON object per item in list order, each with ImageUrl and
                    // ContentStr. An empty list yields an empty array, and a null list throws.
                    for (MalfunctionBean.MalItemBean malItem : requestFIxedGetTypeDetailInfoArg.getMalfunctionImage()) {
                        JsonObject malItemJo = new JsonObject();
                        malItemJo.addProperty("ImageUrl", malItem.getImageUrl());
                        malItemJo.addProperty("ContentStr", malItem.getContentStr());

                        malItemJA.add(malItemJo);
                    }
                    userLoginJsonObj.add("RequestMatterList", malItemJA);
                    // The patrol ids are appended after the item array; their "0" defaults are
                    // sent unless the setters changed them.
                    userLoginJsonObj.addProperty("PatrolTaskId", requestFIxedGetTypeDetailInfoArg.PatrolTaskId);
                    userLoginJsonObj.addProperty("PatrolPointId", requestFIxedGetTypeDetailInfoArg.PatrolPointId);


                    return userLoginJsonObj;
                }
            };

            // Same Gson setup as the other requests: nulls are kept as JSON null and HTML
            // characters are left unescaped.
            String jsonData = new GsonBuilder().registerTypeAdapter(UploadMalfunctionArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };

            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            // Both response texts list ResultType and ResultMessage and differ only in layout.
            return isOwnerSide() ? " 3、返回值：\n" +
                    "     StateCode：int, 状态码\n" +
                    "     StateMsg：string 状态信息\n" +
                    "     -------------------------------------------------------------------------------------\n" +
                    "     ResultType：long  0.失敗 1.成功\n" +
                    "     ResultMessage：string 提示語" :

                    "3、返回值：\n" +
                            "StateCode：int, 状态码\n" +
                            "StateMsg：string 状态信息\n" +
                            "-------------------------------------------------------------------------------------\n" +
                            "ResultType：long  0.失敗 1.成功\n" +
                            "ResultMessage：string 提示語\n";
        }
    }

    public static class ModifyMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        public ModifyMalfunctionArg(UserInterface user, MalfunctionBean bean) {}
    }

    public class MalfunctionUploader {

        private String ContactName;
        private String ContactNumber;
        private String Sex;
        private String ContactEmailAddress;
        private Integer MalfunctionClassId1;
        private Integer MalfunctionClassId2;
        private Integer MalfunctionClassId3;
        private String Title;
        private ArrayList<MalfunctionBean.MalItemBean> MalfunctionImage;

        public MalfunctionUploader(String name, String number, String sex, String email) {
            ContactName = name;
            ContactNumber = number;
            Sex = sex;
            ContactEmailAddress = email;
            MalfunctionImage = new ArrayList<MalfunctionBean.MalItemBean>();
        }

        public MalfunctionUploader(MalfunctionBean bean) {
            MalfunctionClassId1 = bean.getMalfunctionClassId1();
            MalfunctionClassId2 = bean.getMalfunctionClassId2();
            MalfunctionClassId3 = bean.getMalfunctionClassId3();
            Title = bean.getTitle();
            ContactName = bean.getContactName();
            ContactNumber = bean.getContactNumber();
            Sex = bean.getContactSalutation();
            ContactEmailAddress = bean.getContactEmailAddress();
            MalfunctionImage = bean.getMalfunctionImage();
        }
    }

    /**
     * Tells the data manager whether the detail being edited is a locally added object, as passed
     * to the constructor.
     */
    public static class GetMalfunctionDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;
        public GetMalfunctionDetail4EditingArg(boolean isModifyForAdd) {
            mIsLocalAdditionBuzObj = isModifyForAdd;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Fetches the detail of one report; the staff side also sends the role.
     */
    public static class GetMalfunctionDetail implements HttpRequestableV2 {
        private GetMalfunctionDetailArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetMalfunctionDetailArg arg) {
            return new GetMalfunctionDetail(arg);
        }
        public GetMalfunctionDetail(GetMalfunctionDetailArg arg) {

            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return isOwnerSide() ? "GetReportRepairDetails" : "StaffGetReportRepairDetails";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            // Returns the parameter text for the detail method of the active side; the staff text
            // also lists the role.
            return isOwnerSide() ? "五、string GetReportRepairDetails(string JsonData)\n" +
                    "     1、作用：報事單詳細\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     JsonData{\n" +
                    "     MasterSecret：\n" +
                    "     AppEstateId：\n" +
                    "     Version：\n" +
                    "     DeviceInfo：\n" +
                    "     ClientType：\n" +
                    "     Language：\n" +
                    "     UserToken：\n" +
                    "     UserId：\n" +
                    "ReportRepairId：long 執漏單ID\n" +
                    "}\n" :
                    "\n" +
                            "六、string StaffGetReportRepairDetails(string JsonData)\n" +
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
                            "}\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The serializer is chosen per call. The staff branch differs only by adding
            // AppStaffRole after ReportRepairId.
            JsonSerializer<GetMalfunctionDetailArg> serializer = isOwnerSide() ? new JsonSerializer<GetMalfunctionDetailArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionDetailArg requestFixedTypeArg, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject userLoginJsonObj = new JsonObject();

                    userLoginJsonObj.addProperty("Version", "1.0.0");
                    setBaseArguments(userLoginJsonObj);
                    userLoginJsonObj.addProperty("UserId", requestFixedTypeArg.mUser.getUserId());
                    userLoginJsonObj.addProperty("UserToken", requestFixedTypeArg.mUser.getUserToken());
                    // The report id is held as a string and is written as a JSON string.
                    userLoginJsonObj.addProperty("ReportRepairId", requestFixedTypeArg.mMalfunctionId);
                    return userLoginJsonObj;
                }
            } : new JsonSerializer<GetMalfunctionDetailArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionDetailArg requestFixedTypeArg, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject userLoginJsonObj = new JsonObject();

                    userLoginJsonObj.addProperty("Version", "1.0.0");
                    setBaseArguments(userLoginJsonObj);
                    userLoginJsonObj.addProperty("UserId", requestFixedTypeArg.mUser.getUserId());
                    userLoginJsonObj.addProperty("UserToken", requestFixedTypeArg.mUser.getUserToken());
                    userLoginJsonObj.addProperty("ReportRepairId", requestFixedTypeArg.mMalfunctionId);
                    // The role text is sent as given, so "5" goes out quoted and null goes out as
                    // JSON null.
                    userLoginJsonObj.addProperty("AppStaffRole", requestFixedTypeArg.mAppStaffRole);
                    return userLoginJsonObj;
                }
            };

            String jsonData = new GsonBuilder().registerTypeAdapter(GetMalfunctionDetailArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };

            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            // Returns the response field text; the staff side adds the cannot-do, creator and
            // detail-only fields.
            return isOwnerSide() ? "3、返回值：\n" +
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
                    "\n" +
                    "Quantity:long 選擇數量【當為 私人位置時必填，默認傳遞1】\n" +
                    "TotalActualPayment：decimal 价格显示\n" +
                    "DataType：long 1. 類型数据：公共位置，2.類型：私人單位\n" +
                    "\n" +
                    "MatterList\n" +
                    "{\n" +
                    "ImageUrl：string 圖片路徑\n" +
                    "ContentStr：string 文字\n" +
                    "}\n" +
                    "ReportRepairRemark：回復業主\n" +
                    "{\n" +
                    "Staff：string 職員號碼\n" +
                    "AppStaffRole：long 2001,報事報修|2002,清潔接單|2003,保安接單|2004,客服接單|2005,維修施工|20066,事項查核|2007,事項批閱\n" +
                    "Remark：string 評論內容\n" +
                    "AddTime：datetime 時間\n" +
                    "}" :
                    "3、返回值：\n" +
                            "StateCode：int, 状态码\n" +
                            "StateMsg：string 状态信息\n" +
                            "-------------------------------------------------------------------------------------\n" +
                            "ReportRepairId：long 執漏單ID\n" +
                            "UserId：long 所屬用戶\n" +
                            "Type：long 1.用戶提交 2.職員提交\n" +
                            "LocationParentReportRepairClassId：long 位置ID  【當為私人單位位置時，此處為0】\n" +
                            "LocationParentReportRepairName：string 位置名稱 【當為私人單位位置時，此處為“座|樓|單位”】\n" +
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
                            "\n" +
                            "Status：long   -1 無法處理,0.已取消;1.已提交;2.待施工/處理中;3.待查核;4.查核不通過;5.已查核待批閱;6.已查核已批閱，7.待客戶確認\n" +
                            "CanNotDoReason：string 無法處理原因，當Status=-1存在\n" +
                            "CanNotDoRemark：string 無法處理備註，當Status=-1存在\n" +
                            "CanNotDoStaff：string 無法處理提交職員，當Status=-1存在\n" +
                            "CanNotDoAddTime：datetime 無法處理提交時間，當Status=-1存在\n" +
                            "\n" +
                            "\n" +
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
                            "Quantity:long 選擇數量【當為 私人位置時必填，默認傳遞1】\n" +
                            "TotalActualPayment：decimal 价格显示\n" +
                            "DataType：long 1. 類型数据：公共位置，2.類型：私人單位\n" +
                            "\n" +
                            "【以下僅詳情時存在】\n" +
                            "CancelReason：string 取消原因【僅當Status=0時存在】\n" +
                            "CancelTime：datetime? 取消時間【僅當Status=0時存在，默認為空】\n" +
                            "PaymentMethod：string 支付方式【僅當Status>=5，且DataType=2，且TotalActualPayment>0時存在，默認為空值】\n" +
                            "ReceiptNo：string 收据单号【僅當Status>=5，且DataType=2，且TotalActualPayment>0時存在，默認為空值】\n" +
                            "CompletedTime：datetime?完成時間 【僅當Status>=5存在，當DataType=2，且TotalActualPayment>0時，表示支付時間】\n" +
                            "\n" +
                            "\n" +
                            "MatterList\n" +
                            "{\n" +
                            "ImageUrl：string 圖片路徑\n" +
                            "ContentStr：string 文字\n" +
                            "}\n" +
                            "ReportRepairRemark：回復業主\n" +
                            "{\n" +
                            "Staff：string 職員號碼\n" +
                            "AppStaffRole：long 2001,報事報修|2002,清潔接單|2003,保安接單|2004,客服接單|2005,維修施工|20066,事項查核|2007,事項批閱\n" +
                            "Remark：string 評論內容\n" +
                            "AddTime：datetime 時間\n" +
                            "}";
        }
    }

    /**
     * Identifies which report to fetch and as which user; GetMalfunctionDetail reads all three
     * fields.
     */
    public static class GetMalfunctionDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * Final, so one argument always refers to one report.
         */
        private final String mMalfunctionId;
        private UserInterface mUser;
        /**
         * Only the staff serializer sends this field.
         */
        private String mAppStaffRole;

        public GetMalfunctionDetailArg(String malfunctionId,String appStaffRole, UserInterface user) {
            mMalfunctionId = malfunctionId;
            mAppStaffRole = appStaffRole;
            mUser = user;
        }
        public String getMalfunctionId() {
            return mMalfunctionId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        @Override
        public String getIdStr() {
            return mMalfunctionId;
        }


    }

    public static class DeleteMalfunctionArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteMalfunctionArg(String malfunctionId) {}
    }

    /**
     * Pairs a user with a report bean for the check upload; the bean supplies the id, the title
     * and the items.
     */
    public static class UploadCheckInfoArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserInterface mUser;
        private MalfunctionBean mMalfunctionBean;

        public UploadCheckInfoArg(UserInterface user, MalfunctionBean bean) {
            super();
            mUser = user;
            mMalfunctionBean = bean;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public MalfunctionBean getMalfunctionBean() {
            return mMalfunctionBean;
        }

        /**
         * Private and read by the serializer; it throws if the bean is null.
         */
        private ArrayList<MalfunctionBean.MalItemBean> getMalfunctionImage() {
            return mMalfunctionBean.getMalfunctionImage();
        }
    }

    /**
     * Sends check information in its own payload shape: a lowercase userId key, ClientType and
     * Language written directly, and neither Version nor the other shared fields.
     */
    public static class UploadCheckInfo implements HttpRequestable {
        private UploadCheckInfoArg mArg;
        private int Language;

        public static HttpRequestable newInstance(Locale locale, UploadCheckInfoArg arg) {
            // Here the language id comes from the caller's locale, not from the module's language
            // mode.
            int languageId = getLanguageId(locale);

            return new UploadCheckInfo(languageId, arg);
        }

        public UploadCheckInfo(int language, UploadCheckInfoArg arg) {
            mArg = arg;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<UploadCheckInfoArg> serializer = new JsonSerializer<UploadCheckInfoArg>() {
                @Override
                public JsonElement serialize(UploadCheckInfoArg requestFIxedGetTypeDetailInfoArg, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject matterJo = new JsonObject();
                    matterJo.addProperty("userId", requestFIxedGetTypeDetailInfoArg.mUser.getUserId());
                    matterJo.addProperty("UserToken", requestFIxedGetTypeDetailInfoArg.mUser.getUserToken());
                    // ClientType is the same fixed 2 that setBaseArguments writes elsewhere.
                    matterJo.addProperty("ClientType", 2);
                    matterJo.addProperty("Language", Language);
                    matterJo.addProperty("MalfunctionId", requestFIxedGetTypeDetailInfoArg.getMalfunctionBean().getMalfunctionId());
                    // Remark carries the bean's title.
                    matterJo.addProperty("Remark", requestFIxedGetTypeDetailInfoArg.getMalfunctionBean().getTitle());
                    JsonArray malItemJA = new JsonArray();
                    for (MalfunctionBean.MalItemBean malItem : requestFIxedGetTypeDetailInfoArg.getMalfunctionImage()) {
                        JsonObject malItemJo = new JsonObject();
                        malItemJo.addProperty("ImageUrl", malItem.getImageUrl());
                        // Each item's text is sent under Content, where the submit request uses
                        // ContentStr.
                        malItemJo.addProperty("Content", malItem.getContentStr());

                        malItemJA.add(malItemJo);
                    }
                    // The items go under MalfunctionImage in list order.
                    matterJo.add("MalfunctionImage", malItemJA);

                    return matterJo;
                }
            };

            String jsonData = new GsonBuilder().registerTypeAdapter(UploadCheckInfoArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };

            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "SendCheckMalfunction";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Maps a locale to one of three language ids by handing 3, 2 and 1 to
     * SysRes.chooseContentAccordingToLanguageMode, which chooses among them by the locale. The
     * factory methods that take a Locale use it.
     */
    public static Integer getLanguageId(Locale locale) {
        return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
    }

    private static String getMasterSecret() {
        // Read from the module's background server option on every call.
        return MalfunctionModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        // Uses the module's language mode, not any request's locale, so the shared Language field
        // follows the module setting.
        return getLanguageId(MalfunctionModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        // Builds the device description through SysRes from the module's context.
        return SysRes.getDeviceInfo(MalfunctionModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        // Returns the estate id of the module's current estate.
        return MalfunctionModule.getInstance().getEstate().getAppEstateId();
    }
    /**
     * Adds the five fields shared by every request that writes Version, in a fixed order after it:
     * master secret, estate, device info, client type 2 and language. Each value is fetched fresh
     * from the module, so a change of estate or language shows up in the next request built.
     */
    private static void setBaseArguments(JsonObject jo) {
        jo.addProperty("MasterSecret", MalfunctionServerInterface.getMasterSecret());
        jo.addProperty("AppEstateId", getAppEstateId());
        jo.addProperty("DeviceInfo", MalfunctionServerInterface.getDeviceInfoStr());
        jo.addProperty("ClientType", 2);
        jo.addProperty("Language", MalfunctionServerInterface.getLanguageId());
    }

    /**
     * Posts a remark on a report; the argument's DoType and role are passed through unchanged.
     */
    public static class SubmitMalfunctionRemark implements HttpRequestableV2 {
        private SubmitMalfunctionRemarkArg mArg;

        public SubmitMalfunctionRemark(SubmitMalfunctionRemarkArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "SubmitReportRepairRemark";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            // Returns the parameter text for SubmitReportRepairRemark; it lists the same keys the
            // serializer writes.
            return "十一、string SubmitReportRepairRemark(string JsonData)\n" +
                    "\n" +
                    "1、作用： 評論/before and after/回復業主\n" +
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
                    "ReportRepairId：long 執漏單ID\n" +
                    "DoType：long 1.評論 2.before and after（處理詳情）3.回復業主\n" +
                    "AppStaffRole：long 1,報事報修|2,清潔接單|3,保安接單|4,客服接單|5,維修施工|6,事項查核|7,事項批閱\n" +
                    "Remark：string 評論內容\n" +
                    "ToAll：bool 是否所有人可見，默認為true\n" +
                    "ImageUrlList：string 每一个以图片 | 隔开\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<SubmitMalfunctionRemarkArg> serializer = new JsonSerializer<SubmitMalfunctionRemarkArg>() {
                @Override
                public JsonElement serialize(SubmitMalfunctionRemarkArg arg, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", arg.mUser.getUserToken());
                    jo.addProperty("UserId", arg.mUser.getUserId());
                    // The argument's MalfunctionId is sent as ReportRepairId.
                    jo.addProperty("ReportRepairId", arg.MalfunctionId);
                    jo.addProperty("DoType", arg.DoType);
                    jo.addProperty("AppStaffRole", arg.AppStaffRole);
                    jo.addProperty("Remark", arg.Remark);
                    // ToAll is always true for this request; the argument has no field for it.
                    jo.addProperty("ToAll", true);
                    // Sent as the single string the caller stored; null goes out as JSON null.
                    jo.addProperty("ImageUrlList", arg.ImageUrlList);

                    return jo;
                }
            };

            String jsonData = new GsonBuilder().registerTypeAdapter(SubmitMalfunctionRemarkArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };

            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long 0.失敗 1.成功 \n";
        }
    }

    /**
     * Holds a matter remark and its pictures: local bitmap paths to upload first, then the server
     * path string that the request sends.
     */
    public static class SubmitMatterRemarkArg {
        private UserInterface mUser;
        /**
         * The role text is sent unchanged under AppStaffRole.
         */
        public void setAppStaffRole(String appStaffRole) {
            AppStaffRole = appStaffRole;
        }

        private String AppStaffRole;
        private String MatterId;
        private String Remark;
        private ArrayList<String> mLocalBitmapPathList;
        /**
         * Null until setServerImagePathStr is called; the request sends it as ImageUrlList.
         */
        private String mServerImagePathStr;

        /**
         * Takes the user, matter id, remark and local bitmap paths. The role and the server paths
         * come later through setters.
         */
        public SubmitMatterRemarkArg(UserInterface user,String matterId, String remark, ArrayList<String> localBitmapPathList) {
            mUser = user;
            MatterId = matterId;
            Remark = remark;
            mLocalBitmapPathList = localBitmapPathList;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public ArrayList<String> getLocalBitmapPathList() {
            return mLocalBitmapPathList;
        }

        /**
         * Call this after the local bitmaps have been uploaded, passing their server paths as one
         * string.
         */
        public void setServerImagePathStr(String serverImagePathStr) {
            mServerImagePathStr = serverImagePathStr;
        }
    }

    /**
     * Sends a matter remark with ToAll fixed to false and DoType fixed to 2.
     */
    public static class SubmitMalfunctionMatterRemark implements HttpRequestableV2 {
        private SubmitMatterRemarkArg mArg;

        public static HttpRequestable newInstance(Locale locale, SubmitMatterRemarkArg arg) {
            getLanguageId(locale).intValue();
            return new SubmitMalfunctionMatterRemark(arg);
        }

        public SubmitMalfunctionMatterRemark(SubmitMatterRemarkArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "1、作用： 提交事项备注\n" +
                    "\n" +
                    "     2、参数：\n" +
                    "     UserId：\n" +
                    "     UserToken：\n" +
                    "     MatterId：long 事项ID\n" +
                    "     Remark：string 备注內容\n" +
                    "     ImageUrlList：string 每一个以图片 | 隔开";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<SubmitMatterRemarkArg> serializer = new JsonSerializer<SubmitMatterRemarkArg>() {
                @Override
                public JsonElement serialize(SubmitMatterRemarkArg arg, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();

                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    // arg and mArg are the same object, because toJson receives mArg.
                    jo.addProperty("UserToken", arg.getUser().getUserToken());
                    jo.addProperty("UserId", arg.getUser().getUserId());
                    // The matter id goes under MalfunctionId, not ReportRepairId.
                    jo.addProperty("MalfunctionId", mArg.MatterId);
                    jo.addProperty("Remark", mArg.Remark);
                    // Goes out as JSON null unless server paths were stored after the upload.
                    jo.addProperty("ImageUrlList", mArg.mServerImagePathStr);
                    jo.addProperty("AppStaffRole", mArg.AppStaffRole);
                    // These values are fixed whatever the argument holds.
                    jo.addProperty("ToAll", false);
                    jo.addProperty("DoType", 2);

                    return jo;
                }
            };

            String jsonData = new GsonBuilder().registerTypeAdapter(SubmitMatterRemarkArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };

            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "SubmitMalfunctionRemark";
        }

        @Override
        public String getTypeTag() {
            return "\n     ResultType：long 0.失敗 1.成功 \n";
        }
    }

    /**
     * Remark argument filled entirely through setters. The user must be set before serialization.
     */
    public static class SubmitMalfunctionRemarkArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private String Remark;
        private String ImageUrlList;
        /**
         * Local picture paths; not sent. Server paths reach the request only through
         * setImageUrlList.
         */
        private ArrayList<String> LocalImageUrlList;
        private String MalfunctionId;
        /**
         * Stays 0 until setDoType is called.
         */
        private int DoType;

        public SubmitMalfunctionRemarkArg(String j) {}

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getImageUrlList() {
            return ImageUrlList;
        }

        /**
         * Stores the single image string sent as ImageUrlList.
         */
        public void setImageUrlList(String imageUrlList) {
            ImageUrlList = imageUrlList;
        }

        public ArrayList<String> getLocalImageUrlList() {
            return LocalImageUrlList;
        }

        public void setLocalImageUrlList(ArrayList<String> localImageUrlList) {
            LocalImageUrlList = localImageUrlList;
        }

        public String getMalfunctionId() {
            return MalfunctionId;
        }

        public void setMalfunctionId(String malfunctionId) {
            MalfunctionId = malfunctionId;
        }

        public int getDoType() {
            return DoType;
        }

        /**
         * Passed through as DoType.
         */
        public void setDoType(int doType) {
            DoType = doType;
        }

        public String getAppStaffRole() {
            return AppStaffRole;
        }

        public void setAppStaffRole(String appStaffRole) {
            AppStaffRole = appStaffRole;
        }

        private String AppStaffRole;
    }

    /**
     * Filter for the remark list of one report: the report id, DoType and role, plus the user.
     */
    public static class GetMalfunctionRemarkListArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        /**
         * Must be set before the request runs, because the serializer reads it directly.
         */
        private UserInterface mUser;

        public String getMalfunctionId() {
            return MalfunctionId;
        }

        public void setMalfunctionId(String malfunctionId) {
            MalfunctionId = malfunctionId;
        }

        public int getDoType() {
            return DoType;
        }

        public void setDoType(int doType) {
            DoType = doType;
        }

        public String getAppStaffRole() {
            return AppStaffRole;
        }

        public void setAppStaffRole(String appStaffRole) {
            AppStaffRole = appStaffRole;
        }

        private String MalfunctionId;
        private int DoType;
        private String AppStaffRole;

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Requests the remark list of one report.
     */
    public static class GetMalfunctionRemarkList implements HttpRequestableV2 {
        private GetMalfunctionRemarkListArg mArg;

        public GetMalfunctionRemarkList(GetMalfunctionRemarkListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetReportRepairRemarkList";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            // This description includes the response section as well as the parameters.
            return "十、string GetReportRepairRemarkList(string JsonData)\n" +
                    "\n" +
                    "1、作用： 評論/before and after列表\n" +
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
                    "ReportRepairId：long 執漏單ID\n" +
                    "DoType：long 1.評論 2.before and after（處理詳情）\n" +
                    "AppStaffRole：long 0.無 1,報事報修|2,清潔接單|3,保安接單|4,客服接單|5,維修施工|6,事項查核|7,事項批閱\n" +
                    "}\n" +
                    "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "Staff：string 職員號碼\n" +
                    "AppStaffRole：long 1,報事報修|2,清潔接單|3,保安接單|4,客服接單|5,維修施工|6,事項查核|7,事項批閱\n" +
                    "Remark：string 評論內容\n" +
                    "AddTime：datetime 時間\n" +
                    "ReportRepairRemarkImage\n" +
                    "{\n" +
                    "ImageUrl：string 圖片地址\n" +
                    "}";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetMalfunctionRemarkListArg> serializer = new JsonSerializer<GetMalfunctionRemarkListArg>() {
                @Override
                public JsonElement serialize(GetMalfunctionRemarkListArg arg, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", arg.mUser.getUserToken());
                    jo.addProperty("UserId", arg.mUser.getUserId());
                    // The id, DoType and role go out as stored; unset strings become JSON null and
                    // an unset DoType becomes 0.
                    jo.addProperty("ReportRepairId", arg.MalfunctionId);
                    jo.addProperty("DoType", arg.DoType);
                    jo.addProperty("AppStaffRole", arg.AppStaffRole);

                    return jo;
                }
            };

            String jsonData = new GsonBuilder().registerTypeAdapter(GetMalfunctionRemarkListArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };

            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            // Repeats the response item fields without the status header.
            return "Staff：string 職員號碼\n" +
                    "AppStaffRole：long 1,報事報修|2,清潔接單|3,保安接單|4,客服接單|5,維修施工|6,事項查核|7,事項批閱\n" +
                    "Remark：string 評論內容\n" +
                    "AddTime：datetime 時間\n" +
                    "ReportRepairRemarkImage\n" +
                    "{\n" +
                    "ImageUrl：string 圖片地址\n" +
                    "}";
        }
    }

    /**
     * Asks for a preset message list selected by DoType; the user must be set first.
     */
    public static class StaffGetMsgNotificationDefaultListArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        private int DoType;

        public int getDoType() {
            return DoType;
        }

        public void setDoType(int doType) {
            DoType = doType;
        }

        public StaffGetMsgNotificationDefaultListArg(String j) {}

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Fetches the preset message texts for one DoType.
     */
    public static class StaffGetMsgNotificationDefaultList implements HttpRequestableV2 {
        private StaffGetMsgNotificationDefaultListArg mArg;

        public StaffGetMsgNotificationDefaultList(StaffGetMsgNotificationDefaultListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "StaffGetReportRepairMsgNotificationDefaultList";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "十二、string StaffGetReportRepairMsgNotificationDefaultList(string JsonData)\n" +
                    "\n" +
                    "1、作用：获取消息通知预设信息列表\n" +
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
                    "DoType：long 1.無法處理的原因 2.回覆業主\n" +
                    "\n" +
                    "\n" +
                    "}\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<StaffGetMsgNotificationDefaultListArg> serializer = new JsonSerializer<StaffGetMsgNotificationDefaultListArg>() {
                @Override
                public JsonElement serialize(StaffGetMsgNotificationDefaultListArg arg, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserToken", arg.mUser.getUserToken());
                    jo.addProperty("UserId", arg.mUser.getUserId());
                    // DoType is the only filter, and it is 0 unless set.
                    jo.addProperty("DoType", arg.DoType);

                    return jo;
                }
            };

            String jsonData = new GsonBuilder().registerTypeAdapter(StaffGetMsgNotificationDefaultListArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };

            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "MsgContent：string 内容 ";
        }
    }

    /**
     * One argument for every staff status change. DoType picks the action, and every other field
     * travels with each request, either filled or at its default.
     */
    public static class StaffUpdateMalfunctionArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String MalfunctionId;
        private UserInterface mUser;
        private int DoType;
        private String CancelReason;
        private String Signature;
        private ArrayList<String> mLocalImageUrlList;
        /**
         * Server paths of the uploaded pictures as one string; DoType decides which key carries
         * it.
         */
        private String mServerImagePathStr;

        private String CanNotDoReason;
        private String CanNotDoRemark;
        /**
         * Device path of the signature to upload. Signature receives the server path afterwards.
         */
        private String LocalSignature;

//      for DoType=4
        private String LocalProcessedSignature;
        /**
         * The processed fields are sent on every request, with the constructor's defaults unless
         * changed.
         */
        private String ProcessedRemark;
        private String ProcessedSignature;
        private int Quantity;
        /**
         * Materials used; they are turned into a text list when serialized.
         */
        private ArrayList<RepairReportMaterialBean> mMaterialList;

        //      for DoType=3
        private String FollowUpRemark;



        /**
         * Every text field the request sends, except FollowUpRemark and the picture path string,
         * starts as an empty string, so those keys carry "" rather than null. Quantity starts at 1
         * and the material list starts empty.
         */
        public StaffUpdateMalfunctionArg(String malfunctionId,
                                         int doType, String signaturePath) {
            CancelReason = "";
            CanNotDoReason = "";
            CanNotDoRemark = "";
            Signature = "";
            Quantity = 1;
            ProcessedRemark = "";
            mMaterialList = new ArrayList<RepairReportMaterialBean>();
            ProcessedSignature = "";

            MalfunctionId = malfunctionId;
            DoType = doType;
            // The signature path given here is only local. It stays out of the request until it is
            // uploaded and stored with setServerSignaturePathStr.
            LocalSignature = signaturePath;
        }

        /**
         * Replaces the empty default; sent on every request as CancelReason.
         */
        public void setCancelReason(String cancelReason) {
            CancelReason = cancelReason;
        }

        public void setCanNotDoReason(String canNotDoReason) {
            CanNotDoReason = canNotDoReason;
        }

        public void setCanNotDoRemark(String canNotDoRemark) {
            CanNotDoRemark = canNotDoRemark;
        }

        public void setFollowUpRemark(String followUpRemark) {
            FollowUpRemark = followUpRemark;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public int getDoType() {
            return DoType;
        }

        public ArrayList<String> getLocalSignaturePathList() {
            // Returns a list of zero or one path: a null or empty path gives an empty list,
            // otherwise a list holding that one path.
            ArrayList<String> output = new ArrayList<String>();

            if (!TextUtils.isEmpty(LocalSignature)) {
                output.add(LocalSignature);
            }

            return output;
        }

        public String getLocalProcessedSignature() {
            return LocalProcessedSignature;
        }

        public void setLocalSignature(String localSignature) {
            LocalSignature = localSignature;
        }

        public void setServerSignaturePathStr(String serverSignaturePath) {
            // Stores the uploaded signature's server path in Signature, the field that is actually
            // sent.
            Signature = serverSignaturePath;
        }

        public ArrayList<String> getLocalProcessedSignaturePathList() {
            // Same zero-or-one list shape, for the processed signature.
            ArrayList<String> output = new ArrayList<String>();

            if (!TextUtils.isEmpty(LocalProcessedSignature)) {
                output.add(LocalProcessedSignature);
            }

            return output;
        }

        public void setLocalProcessedSignature(String localProcessedSignature) {
            LocalProcessedSignature = localProcessedSignature;
        }

        public void setServerProcessedSignaturePathStr(String serverProcessedSignaturePath) {
            // Fills ProcessedSignature, the field that is sent, with the uploaded path.
            ProcessedSignature = serverProcessedSignaturePath;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int quantity) {
            Quantity = quantity;
        }

        public ArrayList<RepairReportMaterialBean> getMaterialList() {
            return mMaterialList;
        }

        /**
         * Replaces the list read by getReportRepairMaterialStr; it must not be null when the
         * request runs.
         */
        public void setMaterialList(ArrayList<RepairReportMaterialBean> materialList) {
            mMaterialList = materialList;
        }

        public String getReportRepairMaterialStr() {
            // Joins the materials as id|quantity pairs separated by commas. Ids 7 and 9 with
            // quantities 2 and 1 give "7|2,9|1,", and the trailing comma is then cut to give
            // "7|2,9|1". An empty list returns "".
            String output = "";
            StringBuilder sb = new StringBuilder();

            for (RepairReportMaterialBean material : mMaterialList) {
                sb.append(material.getReportRepairMaterialId()).append("|").append(material.getQuantity()).append(",");
            }
            output = sb.toString();
            if (TextUtils.isEmpty(output)) {
                return "";
            } else {
                // Output is non-empty in this branch, and its last character is always the
                // appended comma, so dropping one character removes exactly that comma.
                return output.substring(0, output.length() - 1);//去逗号
            }
        }

        public void setProcessedRemark(String processedRemark) {
            ProcessedRemark = processedRemark;
        }

        public void setLocalImageUrlList(ArrayList<String> localImageUrlList) {
            // Local picture paths for the caller to upload; the request reads only the server path
            // string.
            mLocalImageUrlList = localImageUrlList;
        }

        public ArrayList<String> getLocalImageUrlList() {
            return mLocalImageUrlList;
        }

        public void setServerImagePathStr(String serverImagePathStr) {
            // Server path string for the pictures; it is sent only when DoType is 3 or 8.
            mServerImagePathStr = serverImagePathStr;
        }

        public String getServerImagePathStr() {
            return mServerImagePathStr;
        }
    }

    /**
     * Sends a staff status change for one report.
     */
    public static class StaffUpdateMalfunction implements HttpRequestableV2 {
        private StaffUpdateMalfunctionArg mArg;

        public StaffUpdateMalfunction(StaffUpdateMalfunctionArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "StaffUpdateReportRepair";
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            return "\n" +
                    "七、string StaffUpdateReportRepair(string JsonData)\n" +
                    "\n" +
                    "1、作用： 更改報事單狀態\n" +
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
                    "ReportRepairId：long 執漏单ID\n" +
                    "DoType：long 1.取消 2.已處理 3.移交施工【提交狀態下】 4.已處理，提交查核【處理中狀態下】 5.查核不通過 6.查核通過 7.批閱，8.無法處理\n" +
                    "\n" +
                    "CancelReason：string   取消备注 【僅當DoType=1 時必填】，默認傳遞空值字符串\n" +
                    "Signature：string 簽名圖片，當DoType=7必傳\n" +
                    "\n" +
                    "CanNotDoReason：string 無法處理理由 當DoType=8時必填，默認傳遞空值字符串\n" +
                    "CanNotDoRemark：string 無法處理備註 當DoType=8時必填，默認傳遞空值字符串\n" +
                    "\n" +
                    "\n" +
                    "ProcessedRemark：string 備註 默認為空值字符串 當DoType=4時存在\n" +
                    "ProcessedSignature：string 簽名，默認為空值字符串 當DoType=4時\n" +
                    "Quantity：long 數量 默認為1  當DoType=4時\n" +
                    "ReportRepairMaterialStr：string 物料信息 格式為“ReportRepairMaterialId|數量,ReportRepairMaterialId|數量,ReportRepairMaterialId|數量”,默認為空值字符串  當DoType=4時\n" +
                    "CanNotDoImageUrlList：string 無法處理圖片列表 當DoType=8時必填，每一个以图片 | 隔开\n" +
                    "FollowUpRemark：string 移交施工【提交狀態下】備註 當DoType=3時必填，默認傳遞空值字符串\n" +
                    "FollowUpImageUrlList：string 移交施工【提交狀態下】圖片列表 當DoType=3時必填，每一个以图片 | 隔开\n" +
                    "}\n";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The serializer is chosen per call from the module's side; the staff branch carries
            // the full payload below.
            JsonSerializer<StaffUpdateMalfunctionArg> serializer = isOwnerSide() ? new JsonSerializer<StaffUpdateMalfunctionArg>() {
                @Override
                public JsonElement serialize(StaffUpdateMalfunctionArg arg, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject userLoginJsonObj = new JsonObject();

                    userLoginJsonObj.addProperty("Version", "1.0.0");
                    setBaseArguments(userLoginJsonObj);
                    userLoginJsonObj.addProperty("UserToken", arg.mUser.getUserToken());
                    userLoginJsonObj.addProperty("UserId", arg.mUser.getUserId());


                    return userLoginJsonObj;
                }
            } : new JsonSerializer<StaffUpdateMalfunctionArg>() {
                @Override
                public JsonElement serialize(StaffUpdateMalfunctionArg arg, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject userLoginJsonObj = new JsonObject();

                    userLoginJsonObj.addProperty("Version", "1.0.0");
                    setBaseArguments(userLoginJsonObj);
                    userLoginJsonObj.addProperty("UserToken", arg.mUser.getUserToken());
                    userLoginJsonObj.addProperty("UserId", arg.mUser.getUserId());
                    // Keys follow a fixed order: id and DoType, then the cancel, signature,
                    // cannot-do and processed fields, then the materials and the two image lists.
                    userLoginJsonObj.addProperty("ReportRepairId", arg.MalfunctionId);
                    userLoginJsonObj.addProperty("DoType", arg.DoType);
                    userLoginJsonObj.addProperty("CancelReason", arg.CancelReason);
                    userLoginJsonObj.addProperty("Signature", arg.Signature);
                    userLoginJsonObj.addProperty("CanNotDoReason", arg.CanNotDoReason);
                    userLoginJsonObj.addProperty("CanNotDoRemark", arg.CanNotDoRemark);
                    userLoginJsonObj.addProperty("ProcessedRemark", arg.ProcessedRemark);
                    userLoginJsonObj.addProperty("ProcessedSignature", arg.ProcessedSignature);
                    userLoginJsonObj.addProperty("Quantity", arg.Quantity);
                    // Computed at serialization time from the current material list; a list set to
                    // null throws here.
                    userLoginJsonObj.addProperty("ReportRepairMaterialStr", arg.getReportRepairMaterialStr());
                    // The single server path string goes to one key chosen by DoType. With DoType
                    // 8 it fills CanNotDoImageUrlList and FollowUpImageUrlList gets "". With
                    // DoType 3 it is the reverse, and with any other DoType both keys get "".
                    userLoginJsonObj.addProperty("CanNotDoImageUrlList", arg.DoType == 8 ? arg.getServerImagePathStr() : "");
                    userLoginJsonObj.addProperty("FollowUpImageUrlList", arg.DoType == 3 ? arg.getServerImagePathStr() : "");
                    // FollowUpRemark has no default and goes out as JSON null unless
                    // setFollowUpRemark was called.
                    userLoginJsonObj.addProperty("FollowUpRemark", arg.FollowUpRemark);

                    return userLoginJsonObj;
                }
            };

            String jsonData = new GsonBuilder().registerTypeAdapter(StaffUpdateMalfunctionArg.class, serializer)
                    .serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };

            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：long 0.失敗 1.成功 2.當前狀態不滿足更改 3.沒有操作當前狀態的權限 \n" +
                    "ResultMessage：string 提示語\n";
        }
    }

    /**
     * Paged staff list request that uses its own nested argument class and the
     * StaffGetMalfunctionList server method.
     */
    public static class StaffGetMalfunctionList extends MutiPageRequester implements HttpRequestableV2 {
        private StaffGetMalfunctionMultiListArg mArg;

        public static StaffGetMalfunctionList getInstance(StaffGetMalfunctionMultiListArg arg, Locale locale) {
            arg.languageId = getLanguageId(locale);

            // Starts at page 1 with a fixed initial time string; the public constructor serves
            // other pages.
            return new StaffGetMalfunctionList("2015-08-01T00:00:00", 1, arg);
        }

        public StaffGetMalfunctionList(String dtNow, int page, StaffGetMalfunctionMultiListArg arg) {
            super(page, dtNow);
            mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            // Returns the parameter text for StaffGetMalfunctionList; its keys match the
            // serializer below, including IssueMalfunctionClassId.
            return "五、string StaffGetMalfunctionList(string JsonData)\n" +
                    "\n" +
                    "        1、作用： 獲取報事列表\n" +
                    "\n" +
                    "        2、参数：\n" +
                    "        JsonData{\n" +
                    "        MasterSecret：\n" +
                    "        AppEstateId：\n" +
                    "        Version：\n" +
                    "        DeviceInfo：\n" +
                    "        ClientType：\n" +
                    "        Language：\n" +
                    "        UserId：\n" +
                    "        UserToken：\n" +
                    "        CurrentServerTime：\n" +
                    "        page：\n" +
                    "        AppStaffRole：long 1,報事報修|2,清潔接單|3,保安接單|4,客服接單|5,維修施工|6,事項查核|7,事項批閱\n" +
                    "        SearchStatus：long  0.已取消1.已提交 2.移交施工 3.待查核 4.查核不通過 5.已查核\n" +
                    "        SearchType：long 0.全部 1.按類型分類\n" +
                    "        IssueMalfunctionClassId：long 類型分類 當SearchType=1必傳 默認0\n" +
                    "\n" +
                    "        }";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<StaffGetMalfunctionMultiListArg> serializer = new JsonSerializer<StaffGetMalfunctionMultiListArg>() {
                @Override
                public JsonElement serialize(StaffGetMalfunctionMultiListArg requestFixedTypeArg, Type type,
                                             JsonSerializationContext jsonSerializationContext) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("Version", "1.0.0");
                    setBaseArguments(jo);
                    jo.addProperty("UserId", requestFixedTypeArg.mUser.getUserId());
                    jo.addProperty("UserToken", requestFixedTypeArg.mUser.getUserToken());
                    jo.addProperty("CurrentServerTime", dtNow);
                    jo.addProperty("page", Long.valueOf(page));
                    // AppStaffRole is an int and goes out as a number. SearchStatus and SearchType
                    // are strings and go out quoted, or as null when unset.
                    jo.addProperty("AppStaffRole", requestFixedTypeArg.AppStaffRole);
                    jo.addProperty("SearchStatus", requestFixedTypeArg.SearchStatus);
                    jo.addProperty("SearchType", requestFixedTypeArg.SearchType);
                    jo.addProperty("IssueMalfunctionClassId", requestFixedTypeArg.IssueMalfunctionClassId);

                    return jo;
                }
            };

            String jsonData = new GsonBuilder().registerTypeAdapter(StaffGetMalfunctionMultiListArg.class, serializer)
                    .serializeNulls().create().toJson(mArg);

            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("JsonData", jsonData)
            };

            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "StaffGetMalfunctionList";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "MalfunctionId：long 執漏單ID\n" +
                    "UserId：long 所屬用戶\n" +
                    "Type：long 1.用戶提交 2.職員提交\n" +
                    "LocationParentMalfunctionClassId：long 位置ID\n" +
                    "LocationParentMalfunctionName：string 位置名稱\n" +
                    "LocationMalfunctionClassId：long 位置分類ID\n" +
                    "LocationMalfunctionName：string 位置分類名稱\n" +
                    "TypeParentMalfunctionClassId：long 類型ID\n" +
                    "TypeParentMalfunctionClassName：string 類型名稱\n" +
                    "TypeMalfunctionClassId：long 類型分類ID\n" +
                    "TypeMalfunctionClassName：string 類型分類名稱\n" +
                    "MalfunctionNo：long 報事單號\n" +
                    "Remark：string 報事描述\n" +
                    "VoiceUrl：string 音頻文件，無則為N/A\n" +
                    "ContactTitle：long 1.先生 2.女士\n" +
                    "ContactName：string 姓名\n" +
                    "ContactNumber：string 電話\n" +
                    "ContactEmailAddress：string 電郵\n" +
                    "Signature：string 批閱簽名圖片，無則為N/A，當Status>5存在\n" +
                    "Status：long  0.已取消 1.已提交 2.待施工 3.待查核 4.查核不通過 5.已查核未批閱 6.已查核已批閱\n" +
                    "CurrentServerTime：datetime 當前服務器時間\n" +
                    "AddTime：datetime 提交時間\n" +
                    "DoneStaff：string 完成職員，當Status>4存在\n" +
                    "DoneTime：datetime 完成時間，當Status>4存在\n" +
                    "ReviewStaff：string 批閱職員，當Status>5存在\n" +
                    "ReviewTime：datetime 批閱時間，當Status>5存在\n" +
                    "MatterList\n" +
                    "{\n" +
                    "ImageUrl：string 圖片路徑\n" +
                    "ContentStr：string 文字\n" +
                    "}\n";
        }

        /**
         * Holds the filters and the user for the staff list. It is nested inside the request, so
         * getInstance can set languageId directly.
         */
        public static class StaffGetMalfunctionMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
            private int AppStaffRole;
            private String IssueMalfunctionClassId;
            private String SearchStatus;
            private String SearchType;
            private MalfunctionStateBean Status;
            private int languageId;
            private UserInterface mUser;

            public UserInterface getUser() {
                return mUser;
            }

            public void setUser(UserInterface user) {
                mUser = user;
            }

            public int getLanguageId() {
                return languageId;
            }

            public void setLanguageId(int languageId) {
                this.languageId = languageId;
            }

            public MalfunctionStateBean getStatus() {
                return Status;
            }

            public void setStatus(MalfunctionStateBean status) {
                Status = status;
            }

            public String getAppStaffRole() {
                return String.valueOf(AppStaffRole);
            }

            public void setAppStaffRole(String appStaffRole) {
                // Keeps the previous role when the text is not a whole number. For example, "5"
                // stores 5, and a later "x" leaves 5; the int default 0 stands until a valid set.
                try {
                    AppStaffRole = Integer.parseInt(appStaffRole);
                } catch (NumberFormatException e) {}
            }

            /**
             * Status text sent quoted as SearchStatus; null until set.
             */
            public String getSearchStatus() {
                return SearchStatus;
            }

            public void setSearchStatus(String searchStatus) {
                SearchStatus = searchStatus;
            }

            public String getSearchType() {
                return SearchType;
            }

            public void setSearchType(String searchType) {
                SearchType = searchType;
            }

            public String getIssueMalfunctionClassId() {
                return IssueMalfunctionClassId;
            }

            public void setIssueMalfunctionClassId(String issueMalfunctionClassId) {
                IssueMalfunctionClassId = issueMalfunctionClassId;
            }
        }
    }
}
