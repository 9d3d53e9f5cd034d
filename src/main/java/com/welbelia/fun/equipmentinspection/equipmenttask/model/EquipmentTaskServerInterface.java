/*
 * Builds the HTTP form arguments for the server methods behind the equipment inspection task
 * feature: paged task listing, task detail, task submission, delete, edit, plain list and image
 * upload. Each request class keeps an Arg object filled in by the caller. When getHttpRequestArgs
 * is called, it registers a one-off Gson serializer for that Arg type and turns the Arg into the
 * JSON string sent under "JsonData". Every body starts with the same base fields from
 * setBaseArguments, which reads the current EquipmentTaskModule singleton. isOwnerSide, checked
 * when the arguments are built, picks whether the user and task fields are added.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttask.EquipmentTaskModule;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * 设备例检任务服务器接口
 *
 */
public class EquipmentTaskServerInterface {

    //设备列表
    public static class GetEquipmentTaskMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        /**
         * Defaults to the moment the Arg is created. Only the non-owner list body sends it, and
         * toString also reads it, so a null set through either setter breaks both.
         */
        private DateTime StartDate = DateTime.now(); //查询时间
        //个人登录信息
        private String UserToken;
        /**
         * Both user fields stay null until setUser runs; if they are never set, the non-owner body
         * carries them as JSON nulls because the Gson builder calls serializeNulls.
         */
        private String UserId;

        /**
         * Writes the same field as setStartTime, so the two setters can be used interchangeably
         * and the last call wins.
         */
        public void setStartDate(DateTime startTime) {
            StartDate = startTime;
        }

        /**
         * Reads the id and token from the user once, at call time; the user must not be null, or a
         * NullPointerException is thrown here.
         */
        public void setUser(UserInterface user) {
            UserId = user.getUserId();
            UserToken = user.getUserToken();
        }

        /**
         * Same effect as setStartDate; getStartTime returns whatever either setter stored last.
         */
        public void setStartTime(DateTime startTime) {
            StartDate = startTime;
        }

        public DateTime getStartTime() {
            return StartDate;
        }

    }


    /**
     * Requests one page of the paged task list. MultiPageRequesterV2 holds the page number and the
     * start tag, and the Arg supplies the user and query date.
     */
    public static class GetMultiEquipmentTaskList extends MultiPageRequesterV2 {

        //其他相关参数以Arg的形式
        private GetEquipmentTaskMultiListArg mArg;

        /**
         * The page goes first and the date string second in the super call, the reverse of this
         * constructor's parameter order.
         */
        public GetMultiEquipmentTaskList(String dateStr, int page, GetEquipmentTaskMultiListArg arg) {
            super(page, dateStr);
            mArg = arg;
        }

        /**
         * Always builds the first page, with page 1 and a fixed start tag string. Later pages must
         * be created through the constructor with their own page number.
         */
        public static MutiPageRequester getInstance(GetEquipmentTaskMultiListArg arg, Locale l) {
            String startDateStr = "2015-08-01T00:00:00";
            return new GetMultiEquipmentTaskList(startDateStr, 1, arg);
        }

        /**
         * The owner-side body carries only the base fields plus paging. The other side also adds
         * the user token, user id and StartDate. isOwnerSide is checked each time this runs, so
         * the module's current mode decides the format, not the mode at construction.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            //根据设备管理端 用户模式的不同,格式不同
            JsonSerializer<GetEquipmentTaskMultiListArg> ser = isOwnerSide() ? new JsonSerializer<GetEquipmentTaskMultiListArg>() {
                @Override
                public JsonElement serialize(GetEquipmentTaskMultiListArg value, Type type, JsonSerializationContext context) {
                    JsonObject jObj = new JsonObject();

                    jObj.addProperty("Version", "1.0.0");

                    // Version is added before the base fields, so JsonObject's insertion order
                    // puts it first in the output string. Keep this order in step with the
                    // non-owner branch below.
                    setBaseArguments(jObj);

                    // getStartTag and getPage come from MultiPageRequesterV2, so the paging values
                    // follow whatever the base class holds when the body is built.
                    jObj.addProperty("CurrentServerTime", getStartTag());
                    jObj.addProperty("page", GetMultiEquipmentTaskList.this.getPage());
                    return jObj;
                }
            } : new JsonSerializer<GetEquipmentTaskMultiListArg>() {
                @Override
                public JsonElement serialize(GetEquipmentTaskMultiListArg value, Type type, JsonSerializationContext context) {
                    JsonObject jObj = new JsonObject();

                    jObj.addProperty("Version", "1.0.0");

                    setBaseArguments(jObj);

                    jObj.addProperty("CurrentServerTime", getStartTag());
                    jObj.addProperty("page", GetMultiEquipmentTaskList.this.getPage());

                    // Reads mArg from the enclosing requester rather than the value parameter.
                    // Both are the same object, because the JSON is produced by toJson(mArg)
                    // below.
                    jObj.addProperty("UserToken", mArg.UserToken);
                    jObj.addProperty("UserId", mArg.UserId);
                    // Joda's DateTime.toString gives ISO 8601 with milliseconds and the zone
                    // offset. A null StartDate throws a NullPointerException here.
                    jObj.addProperty("StartDate", mArg.StartDate.toString());

                    return jObj;
                }
            };


            // All seven request classes use the same key, "JsonData". The request carries exactly
            // one form field, whose value is the serialized Arg.
            String key = "JsonData";
            String value = new GsonBuilder().registerTypeAdapter(GetEquipmentTaskMultiListArg.class, ser).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg(key, value)};
        }

        /**
         * Builds a per-user, per-day label. For example, UserId "84" with StartDate
         * 2019-01-03T17:30 gives "84:GetEquipmentTaskMultiListArg:2019/01/03". String
         * concatenation turns a null UserId into the text "null".
         */
        @Override
        public String toString() {
            return mArg.UserId + ":GetEquipmentTaskMultiListArg:"
                    .concat(new DateTime(mArg.StartDate).withTime(0, 0, 0, 0).toString("yyyy/MM/dd"));
        }

        /**
         * The server method name the request is sent to, paired with the single JsonData field
         * built above.
         */
        @Override
        public String getMethodName() {
            return "GetEQTaskList";
        }


        /**
         * Returns human-readable text describing the JsonData fields for this method. The request
         * body itself is built only by getHttpRequestArgs.
         */
        @Override
        public String getMethodDescription() {

            return "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "\n" +
                    "StartDate：datetime  查詢時間\n" +
                    "page：long  頁碼【當EIEquipmentId=0 時存在】\n" +
                    "CurrentServerTime：datetime  獲取首頁第一條數據的時間【當EIEquipmentId=0 時存在】\n" +
                    "}";
        }


        /**
         * Returns descriptive text of the response layout: a StateList plus ResultData with counts
         * and a nested, paged task array. The text itself notes that IdFlag can serve as the
         * unique key for local caching of a task.
         */
        @Override
        public String getTypeTag() {
                return "3、返回值： \n" +
                "{\n" +
                "    \"StateList\": [\n" +
                "        {\n" +
                "           \"StateCode\": 1001,  int 状态码\n" +
                "            \"StateMsg\": \"成功\" string 状态信息\n" +
                "        }\n" +
                "    ], \n" +
                "    \"ResultData\": {\n" +
                "        \"TotalNum\": 1, long 總設備數\n" +
                "        \"CheckedNum\": 1, long 已檢查項\n" +
                "        \"AbnormalNum\": 0, long 異常項\n" +
                "        \"EQTaskListEntity\": [   //此數據項進行分頁\n" +
                "            {\n" +
                "                \"Building\": \"1\", string 樓座\n" +
                "            \t    \"Floor\": \"2\", string 樓層\n" +
                "           \t    \"Unit\": \"B\",  string 單元\n" +
                "                \"CurrentServerTime\":  \"2019-01-05T15:35:44\" datetime 當前服務器時間\n" +
                "                \"EQTaskItemEntity\": [\n" +
                "                    {\n" +
                "                         \"EQEquipmentInfoId\": 4, long 例檢設備ID\n" +
                "            \t\t\"EstateId\": 1, long 所屬屋苑ID\n" +
                "            \t\t\"IdFlag\": \"1_2_3|4|4,5||17:30_84_4_201901031730\", string 唯一標籤【可拿此參數作為是否存在緩存的唯一標識，該返回值存在符號：|,:】\n" +
                "           \t\t \"StartTime\": \"2019-01-03T17:30:00\",  datetime 當前任務開始時間\n" +
                "            \t\t\"Name\": \"照明燈2-每週四、五從17:30開始\",  stringg 例檢設備名稱\n" +
                "            \t\t\"EQProjectId\": 1,  long 列檢項目ID\n" +
                "           \t\t \"EQProjectName\": \"供電\", string 例檢項目名稱\n" +
                "           \t\t \"EQEquipmentId\": 2, long 設備類型ID\n" +
                "           \t\t \"EQEquipmentName\": \"照明燈\", string 設備類型名稱\n" +
                "            \t\t\"EQCycleId\": 3,  long 週期id\n" +
                "            \t\t\"EQCycleName\": \"每週四、五從17:30開始\",  string 週期名稱 \n" +
                "           \t\t \"AssignStaffUserId\": 84, long 分配職員ID\n" +
                "           \t\t \"StaffUserName\": \"陳大文\", string 所分配職員名稱\n" +
                "            \t\t\"BeginDate\": \"0001-01-01T00:00:00\", string 例檢設備開始日期【起始有效期】\n" +
                "           \t\t \"Building\": \"1\", string 樓座\n" +
                "            \t\t\"Floor\": \"2\", string 樓層\n" +
                "           \t\t \"Unit\": \"B\",  string 單元\n" +
                "            \t\t\"IsFinished\": 0,  long  0.未開始，1.已完成 【後台給出的僅為兩個狀態，“進行中”為前端根據是否有填寫，是否有緩存進行判斷，例檢完成后必須一次性傳遞數據給後台，未例檢完成則緩存在前端，不上傳至服務器】\n" +
                "            \t\t\"EQTaskRecordId\": 0, long 例檢記錄ID【僅當該例檢任務已完成時出現】\n" +
                "            \t\t\"RefNo\": \"\", string 例檢編號【僅當該例檢任務完成時出現】\n" +
                "                    }\n" +
                "                ]\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "}";
        }


    }


    //例检任务-设备详情

    public static class GetEquipmentTaskDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        /**
         * Set once by the constructor and exposed only through getIdStr and getEquipmentTaskId; it
         * is never written into the request body.
         */
        private final String mEquipmentTaskId;


        /**
         * These three optional fields go straight into the non-owner detail body; any that are
         * unset are sent as JSON nulls.
         */
        private String EQEquipmentInfoId;
        private String IdFlag;
        private String EQTaskRecordId;
        /**
         * The non-owner body reads token and id from this user, so setUser must be called before
         * building the request on that side.
         */
        private UserInterface mUser;

        public GetEquipmentTaskDetailArg( String id) {
            mEquipmentTaskId = id;
        }


        public void setEQTaskRecordId(String EQTaskRecordId) {
            this.EQTaskRecordId = EQTaskRecordId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        public String getEquipmentTaskId() {
            return mEquipmentTaskId;
        }

        public void setEQEquipmentInfoId(String EQEquipmentInfoId) {
            this.EQEquipmentInfoId = EQEquipmentInfoId;
        }

        public void setIdFlag(String idFlag) {
            IdFlag = idFlag;
        }

        /**
         * The detail identifier that BaseBuzObjDataManager.GetBuzObjDetailArg requires, taken from
         * the constructor argument.
         */
        @Override
        public String getIdStr() {
            return mEquipmentTaskId;
        }
    }

    /**
     * Fetches one task's detail. The response text below shows the indicator list for unfinished
     * tasks and the record items for finished ones.
     */
    public static class GetEquipmentTaskDetail implements HttpRequestableV2 {

        //其他相关参数以Arg的形式
        private GetEquipmentTaskDetailArg mArg;

        public GetEquipmentTaskDetail(GetEquipmentTaskDetailArg arg) {
            mArg = arg;
        }

        /**
         * Wraps the Arg in a new request. The Locale parameter plays no part in building it.
         */
        public static HttpRequestable newInstance(Locale l, GetEquipmentTaskDetailArg arg) {
            return new GetEquipmentTaskDetail(arg);
        }

        /**
         * The owner side sends only the base fields. The other side adds the user fields and the
         * three task keys. The body is rebuilt from the Arg's current values on every call.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            //根据设备管理端 用户模式的不同,格式不同
            JsonSerializer<GetEquipmentTaskDetailArg> ser = isOwnerSide() ? new JsonSerializer<GetEquipmentTaskDetailArg>() {
                @Override
                public JsonElement serialize(GetEquipmentTaskDetailArg value, Type type, JsonSerializationContext context) {
                    JsonObject jObj = new JsonObject();

                    jObj.addProperty("Version", "1.0.0");

                    setBaseArguments(jObj);


                    return jObj;
                }
            } : new JsonSerializer<GetEquipmentTaskDetailArg>() {
                @Override
                public JsonElement serialize(GetEquipmentTaskDetailArg value, Type type, JsonSerializationContext context) {
                    JsonObject jObj = new JsonObject();

                    jObj.addProperty("Version", "1.0.0");

                    setBaseArguments(jObj);

                    // mArg.mUser must have been set through setUser; otherwise this line throws a
                    // NullPointerException while Gson serializes.
                    jObj.addProperty("UserToken", mArg.mUser.getUserToken());
                    jObj.addProperty("UserId", mArg.mUser.getUserId());

                    jObj.addProperty("EQEquipmentInfoId", mArg.EQEquipmentInfoId);
                    jObj.addProperty("IdFlag", mArg.IdFlag);
                    // Sent even when setEQTaskRecordId was never called, in which case the value
                    // is JSON null.
                    jObj.addProperty("EQTaskRecordId", mArg.EQTaskRecordId);


                    return jObj;
                }
            };


            String key = "JsonData";
            // Same Gson setup as the list request: custom adapter, nulls kept, no HTML escaping.
            String value = new GsonBuilder().registerTypeAdapter(GetEquipmentTaskDetailArg.class, ser).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg(key, value)};
        }

        /**
         * Names the server method; the request's single form field is JsonData.
         */
        @Override
        public String getMethodName() {
            return "GetEQTaskDetails";
        }


        /**
         * Returns text documenting the request fields for this method.
         */
        @Override
        public String getMethodDescription() {
            String res = "二、string GetEQTaskDetails(string JsonData)\n" +
                    "1、作用：根據例檢設備ID及標籤信息，獲取指標列表\n" +
                    "2.參數\n\n" +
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
                    "EQEquipmentInfoId：long 例檢設備ID\n" +
                    "IdFlag：string 例檢設備標籤信息\n" +
                    "}";
            return res;
        }


        /**
         * Returns text of the response shape. Per that text, EQEquipmentItemEntity and
         * EQTaskRecordItemEntity may be null or empty, so readers of the response must check both.
         */
        @Override
        public String getTypeTag() {
            String res = "3、返回值：\n" +
                    "成功時：\n" +
                    "{\n" +
                    "    \"StateList\": [\n" +
            "        {\n" +
                    "          \"StateCode\": 1001,  int 状态码\n" +
                    "            \"StateMsg\": \"成功\" string 状态信息\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": {\n" +
            "        \"EQTaskRecordId\": 0, long 例檢任務記錄ID\n" +
            "       \"EQEquipmentInfoId\": 4, long 例檢設備ID\n" +
            "       \"Name\": \"照明燈2-每週四、五從17:30開始\", string 例檢設備名稱 \n" +
            "        \"IdFlag\": \"1_2_3|4|4,5||17:30_84_4_201901031730\", string 例檢設備標籤信息\n" +
            "       \"Building\": \"1\", string 樓座信息\n" +
            "       \"Floor\": \"2\", string 樓層信息\n" +
            "       \"Unit\": \"B\",  string 單元信息\n" +
            "        \"EQCycleId\": 3, long 週期ID\n" +
            "        \"EQCycleName\": \"每週四、五從17:30開始\",  string 週期名稱\n" +
            "        \"EQProjectId\": 1, long 例檢項目ID\n" +
            "        \"EQProjectName\": \"供電\", string 例檢項目名稱\n" +
            "        \"EQEquipmentId\": 2, long 設備類型ID\n" +
            "        \"EQEquipmentName\": \"照明燈\", string 設備類型名稱\n" +
            "        \"RefNo\": null,  string 編號【僅當例檢完成后存在】\n" +
            "        \"AssignStaffUserId\": 84, long 分配職員ID\n" +
            "        \"StaffUserName\": \"陳大文\", string 分配職員名稱\n" +
            "        \"CheckingTime\": null,  datetime 例檢時間【僅當例檢完成后存在】\n" +
            "        \"EQEquipmentItemEntity\": [   //指標列表【僅當該任務例檢未完成時存在,請注意判斷該對象是否為空 以及是否為空對象】\n" +
                    "            {\n" +
                            "                  \"EQEquipmentItemId\": 5, long 指標ID\n" +
                            "                \"Name\": \"外觀\", string 指標名稱\n" +
                            "                \"Content\": \"外表銹蝕\" string 指標判斷基準內容【富文本內容】\n" +
                            "            }\n" +
                            "        ]\n" +
                            "     \"EQTaskRecordItemEntity\": [  //指標檢查項詳情【僅當例檢完成后存在,請注意判斷該對象是否為空 以及是否為空對象】\n" +
                            "            {\n" +
                            "                \"EQTaskRecordItemId\": 0, long 例檢指標項ID\n" +
                            "                \"Name\": \"\", string 例檢指標項名稱\n" +
                            "                \"Status\": 0, long 例檢指標項狀態：0.未處理(默认，若當前項為異常，此時0表示該項為異常項，且未進行處理） 1.已報修，2.已處理，3.已正常\n" +
                            "                \"IsAbnormal\": false, bool  true 異常，false 無異常\n" +
                            "                \"AbnormalDescription\": \"\", string 異常說明\n" +
                            "                \"AbnormalImgeList\": null string 異常圖片，多個之間英文半角\",\"分割\n" +
                            "            }\n" +
                            "        ]\n" +
                            "    }\n" +
                    "}";
            return res;
        }

    }

    //-------------------------------------------上传-----------------------------------------------

    /**
     * 上传设备数据
     */
    public static class UploadEquipmentTaskArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        /**
         * Null until setUser runs; the non-owner upload body then carries them as JSON nulls.
         */
        private String mUserToken = null;
        private String mUserId = null;

        @Override
        public String toString() {
            // String.concat throws a NullPointerException on null, so IdFlag must be set before
            // this is called. For example, IdFlag "A" gives "UploadEquipmentTaskArgA", with no
            // separator.
            return "UploadEquipmentTaskArg".concat(IdFlag);
        }

        public String getEQEquipmentInfoId() {
            return EQEquipmentInfoId;
        }

        public void setEQEquipmentInfoId(String EQEquipmentInfoId) {
            this.EQEquipmentInfoId = EQEquipmentInfoId;
        }

        /**
         * Set by the constructor and sent as EQEquipmentInfoId in the non-owner upload body.
         */
        private  String EQEquipmentInfoId;

        public String getIdFlag() {
            return IdFlag;
        }

        public void setIdFlag(String idFlag) {
            IdFlag = idFlag;
        }

        /**
         * Left null by the constructor; setIdFlag must be called before toString, and before the
         * upload if the server needs the flag.
         */
        private  String IdFlag;

        private EquipmentTaskBean mEquipmentTaskBean;

        public EquipmentTaskBean getEquipmentTaskBean() {
            return mEquipmentTaskBean;
        }

        public void setmEquipmentTaskBean(EquipmentTaskBean equipmentTaskBean) {
            mEquipmentTaskBean = equipmentTaskBean;
        }

        public String getUserId() {
            return mUserId;
        }

        /**
         * Returns the token captured by setUser, or null if it was never called.
         */
        public String getUserTokenId() {
            return mUserToken;
        }

        /**
         * Copies id and token out of the user at call time; a null user throws a
         * NullPointerException.
         */
        public void setUser(UserInterface user) {
            mUserId = user.getUserId();
            mUserToken = user.getUserToken();
        }

        /**
         * Only the equipment info id is set here; IdFlag, the bean and the user fields are filled
         * in later through setters.
         */
        public UploadEquipmentTaskArg(String EQEquipmentInfoId ) {
            this.EQEquipmentInfoId = EQEquipmentInfoId;

        }
    }

    /**
     * Submits a finished task. Unlike the other requests, it sends two form fields, JsonData and
     * SubmitFormJsonData.
     */
    public static class UploadEquipmentTask implements HttpRequestableV2 {
        private final UploadEquipmentTaskArg mArg;

        public UploadEquipmentTask(UploadEquipmentTaskArg arg) {
            mArg = arg;
        }

        /**
         * Wraps the Arg in a new upload request. The Locale parameter plays no part in building
         * it.
         */
        public static HttpRequestable newAdditionInstance(Locale l, UploadEquipmentTaskArg arg) {
            return new UploadEquipmentTask(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Chooses the JsonData serializer by side. The owner side sends only Version and the
            // base fields; the other side adds the user fields, EQEquipmentInfoId and IdFlag.
            JsonSerializer<UploadEquipmentTaskArg> jsonSerializer2 = isOwnerSide() ? new JsonSerializer<UploadEquipmentTaskArg>() {
                @Override
                public JsonElement serialize(UploadEquipmentTaskArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jObj = new JsonObject();
                    jObj.addProperty("Version", "1.0.0");
                    setBaseArguments(jObj);
                    return jObj;
                }
            } : new JsonSerializer<UploadEquipmentTaskArg>() {
                @Override
                public JsonElement serialize(UploadEquipmentTaskArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jObj = new JsonObject();

                    jObj.addProperty("Version", "1.0.0");

                    setBaseArguments(jObj);
                    // Reads from src, the object Gson passes in, which is mArg here because
                    // toJson(mArg) is the caller.
                    jObj.addProperty("UserToken", src.mUserToken);
                    jObj.addProperty("UserId", src.mUserId);
                    jObj.addProperty("EQEquipmentInfoId", src.EQEquipmentInfoId);
                    jObj.addProperty("IdFlag", src.IdFlag);


                    return jObj;
                }
            };

            String key = "JsonData";
            // Serializes the Arg into the JsonData value with nulls kept and HTML escaping off.
            String value = new GsonBuilder().registerTypeAdapter(UploadEquipmentTaskArg.class, jsonSerializer2).serializeNulls().disableHtmlEscaping().create().toJson(mArg);

            JsonSerializer<UploadEquipmentTaskArg> jsonSerializer = new JsonSerializer<UploadEquipmentTaskArg>() {
                @Override
                public JsonElement serialize(UploadEquipmentTaskArg src, Type typeOfSrc, JsonSerializationContext context) {
                    return new JsonArray();
                }
            };

            String submitFormJsonData = new GsonBuilder().registerTypeAdapter(UploadEquipmentTaskArg.class, jsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);


            // The JsonData field comes first and SubmitFormJsonData second; both are plain string
            // values built from the same Arg.
            return new RequestArg[]{new RequestArg(key, value), new RequestArg("SubmitFormJsonData", submitFormJsonData)};
        }


        /**
         * The server method that receives both form fields.
         */
        @Override
        public String getMethodName() {
            return "SubmitEQTask";
        }

        /**
         * Returns text documenting both form fields. SubmitFormJsonData is described as an array
         * of per-indicator results.
         */
        @Override
        public String getMethodDescription() {
            String res = "1、作用：提交、上載 設備例檢任務\n" +
                    "2.參數\n" +
                    "\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\t\n" +
                    "UserToken：\n" +
                    "UserId：\n" +
                    "\n" +
                    "EQEquipmentInfoId：long 例檢設備ID【默認傳遞0，當大於0時表示查詢詳情信息】\n" +
                    "IdFlag：string 例檢唯一標識\n" +
                    "}\n" +
                    "\n" +
                    "SubmitFormJsonData：\n" +
                    "[\n" +
                    "    {\n" +
                    "        \"EQEquipmentItemId\": 0, long 例檢設備指標項ID\n" +
                    "        \"IsAbnormal\": 0, long 是否異常，0.無異常，1.異常\n" +
                    "        \"AbnormalDescription\": null, string 異常描述，默認傳遞空值字符串\n" +
                    "        \"AbnormalImgeList\": null string 異常上載圖片，多個之間以“,”分割\n" +
                    "    }\n" +
                    "]\n";
            return res;
        }

        /**
         * Returns text of the response. Per that text, ResultType is meaningful only when
         * StateCode is the success code, and other state codes report changed values, bad or
         * incomplete arguments, or repeated submission.
         */
        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 1001, \n" +
                    "            \"StateMsg\": \"成功\"\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": { \n" +
                    "        \"ResultType\": 1,  long  1. 成功，0.不成功\n" +
                    "        \"ResultMessage\": \"不存在，請配置提示語\",\n" +
                    "    }\n" +
                    "}\n" +
                    "\n" +
                    "可能存在指标项更改的情况\n" +
                    "{\n" +
                    "    \"StateList\": [\n" +
                    "        {\n" +
                    "            \"StateCode\": 2009數值改變，1003參數錯誤，2005信息不完整，2001 數據異常，2007 數據重複操作\t\n" +
                    "            \"StateMsg\":  2009數值改變，1003參數錯誤，2005信息不完整，2001 數據異常，2007 數據重複操作\n" +
                    "        }\n" +
                    "    ], \n" +
                    "    \"ResultData\": { \n" +
                    "        \"ResultType\": 0,  long  1. 成功，0.不成功 【僅當為StateCode =1001 成功時可使用】\n" +
                    "        \"ResultMessage\": \"\",\n" +
                    "    }\n" +
                    "}";
        }


    }


    //-------------------------------------------删除-----------------------------------------------

    /**
     * 删除设备任务数据参数
     */
    public static class DeleteEquipmentTaskArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteEquipmentTaskArg( String tagKey) {
        }

    }

    /**
     * Builds a delete request. The language id is resolved from a Locale when created through
     * newInstance.
     */
    public static class DeleteEquipmentTask implements HttpRequestableV2 {

        private int Language;
        private DeleteEquipmentTaskArg mArg;
        private String UserToken;
        private String userId;

        /**
         * Stores the language id and the Arg; neither serializer branch below reads the language
         * id, since Language comes from setBaseArguments.
         */
        public DeleteEquipmentTask(int Language, DeleteEquipmentTaskArg arg) {
            mArg = arg;
            this.Language = Language;
        }


        /**
         * getLanguageId returns an Integer that is unboxed for the int constructor parameter; a
         * null result would throw a NullPointerException here.
         */
        public static HttpRequestable newInstance(Locale l, DeleteEquipmentTaskArg arg) {
            int languageId = getLanguageId(l);
            return new DeleteEquipmentTask(languageId, arg);
        }

        /**
         * Both branches write Version and then the base fields, so the delete body carries no
         * task-specific key.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            //根据设备管理端 用户模式的不同,格式不同
            JsonSerializer<DeleteEquipmentTaskArg> ser = isOwnerSide() ? new JsonSerializer<DeleteEquipmentTaskArg>() {
                @Override
                public JsonElement serialize(DeleteEquipmentTaskArg value, Type type, JsonSerializationContext context) {
                    JsonObject jObj = new JsonObject();

                    jObj.addProperty("Version", "1.0.0");

                    setBaseArguments(jObj);


                    return jObj;
                }
            } : new JsonSerializer<DeleteEquipmentTaskArg>() {
                @Override
                public JsonElement serialize(DeleteEquipmentTaskArg value, Type type, JsonSerializationContext context) {
                    JsonObject jObj = new JsonObject();

                    jObj.addProperty("Version", "1.0.0");

                    setBaseArguments(jObj);


                    return jObj;
                }
            };
            // Same Gson setup as the other requests, sent under JsonData.
            String jsonData = new GsonBuilder().registerTypeAdapter(DeleteEquipmentTaskArg.class, ser).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }


        /**
         * The server method name for deletion.
         */
        @Override
        public String getMethodName() {
            return "DeleteEquipmentTask";
        }

        /**
         * A short label used as the method description.
         */
        @Override
        public String getMethodDescription() {
            return "EquipmentTask删除";
        }

        /**
         * No response description is provided for this method; callers get null.
         */
        @Override
        public String getTypeTag() {
            return null;
        }
    }

    //-------------------------------------------修改-----------------------------------------------

    public static class EditEquipmentTaskArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        /**
         * Read by both serializer branches in EditEquipmentTask, so it must be set before that
         * request builds its arguments.
         */
        private UserInterface mUser;

        public EditEquipmentTaskArg(String tagKey) {
        }

        /**
         * Stores the user object itself; its token and id are read later, when the body is
         * serialized.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

    }


    /**
     * Builds an edit request. Both sides send the base fields plus the user token and id.
     */
    public static class EditEquipmentTask implements HttpRequestableV2 {

        //其他相关参数以Arg的形式
        private EditEquipmentTaskArg mArg;

        public EditEquipmentTask(EditEquipmentTaskArg arg) {
            mArg = arg;
        }


        /**
         * The two branches write the same keys in the same order, so the side check does not
         * change this body.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            //根据设备管理端 用户模式的不同,格式不同
            JsonSerializer<EditEquipmentTaskArg> ser = isOwnerSide() ? new JsonSerializer<EditEquipmentTaskArg>() {
                @Override
                public JsonElement serialize(EditEquipmentTaskArg value, Type type, JsonSerializationContext context) {
                    JsonObject jObj = new JsonObject();

                    jObj.addProperty("Version", "1.0.0");

                    setBaseArguments(jObj);
                    // value.mUser must be set through setUser; otherwise serialization throws a
                    // NullPointerException.
                    jObj.addProperty("UserToken", value.mUser.getUserToken());
                    jObj.addProperty("UserId", value.mUser.getUserId());

                    return jObj;
                }
            } : new JsonSerializer<EditEquipmentTaskArg>() {
                @Override
                public JsonElement serialize(EditEquipmentTaskArg value, Type type, JsonSerializationContext context) {
                    JsonObject jObj = new JsonObject();

                    jObj.addProperty("Version", "1.0.0");

                    setBaseArguments(jObj);

                    jObj.addProperty("UserToken", value.mUser.getUserToken());
                    jObj.addProperty("UserId", value.mUser.getUserId());

                    return jObj;
                }
            };
            // Serializes the Arg into JsonData with nulls kept and no HTML escaping.
            String jsonData = new GsonBuilder().registerTypeAdapter(EditEquipmentTaskArg.class, ser).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("JsonData", jsonData)};
        }

        /**
         * The server method name for editing.
         */
        @Override
        public String getMethodName() {
            return "EditEquipmentTask";
        }


        @Override
        public String getMethodDescription() {

            // A short label used as the description; getTypeTag below returns null.
            return "EquipmentTask編輯或更改";
        }


        @Override
        public String getTypeTag() {
            return null;
        }

    }

    //-------------------------------------------获取详情-----------------------------------------------


    public static class GetEquipmentTaskDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {


        /**
         * Has no setter; isSaveLocalInDisk resets it before returning it.
         */
        private boolean mIsSaveLocalInDisk;      //是否保存本地
        private boolean mIsLocalAdditionBuzObj;  //离线的新增会为true


        /**
         * The flag passed here is returned unchanged by isLocalAdditionBuzObj.
         */
        public GetEquipmentTaskDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Always stores and returns false, whatever value the field held before, so the detail for
         * editing is never written to local disk.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;      //禁用缓存
            return mIsSaveLocalInDisk;
        }
    }


    //-------------------------------------------列表-----------------------------------------------
    /**
     * 获取设备任务信息Arg
     */
    public static class GetEquipmentTaskListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

    }

    /**
     * 获取设备信息
     */
    public static class GetEquipmentTaskList implements HttpRequestableV2 {

        //其他相关参数以Arg的形式
        private GetEquipmentTaskListArg mArg;

        /**
         * Wraps an Arg that has no fields, so the body depends only on module state.
         */
        public GetEquipmentTaskList(GetEquipmentTaskListArg arg) {
            mArg = arg;
        }

        /**
         * Creates the request. The Locale parameter plays no part in building it.
         */
        public static HttpRequestable newInstance(Locale l, GetEquipmentTaskListArg arg) {
            return new GetEquipmentTaskList(arg);
        }

        /**
         * Both branches write Version and the base fields only, so the body is the same on either
         * side.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            //根据设备管理端 用户模式的不同,格式不同
            JsonSerializer<GetEquipmentTaskListArg> ser = isOwnerSide() ? new JsonSerializer<GetEquipmentTaskListArg>() {
                @Override
                public JsonElement serialize(GetEquipmentTaskListArg value, Type type, JsonSerializationContext context) {
                    JsonObject jObj = new JsonObject();

                    jObj.addProperty("Version", "1.0.0");

                    setBaseArguments(jObj);


                    return jObj;
                }
            } : new JsonSerializer<GetEquipmentTaskListArg>() {
                @Override
                public JsonElement serialize(GetEquipmentTaskListArg value, Type type, JsonSerializationContext context) {
                    JsonObject jObj = new JsonObject();

                    jObj.addProperty("Version", "1.0.0");

                    setBaseArguments(jObj);


                    return jObj;
                }
            };


            String key = "JsonData";
            // Serializes the empty Arg through the adapter, so the result holds just the base
            // fields.
            String value = new GsonBuilder().registerTypeAdapter(GetEquipmentTaskListArg.class, ser).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            return new RequestArg[]{new RequestArg(key, value)};
        }

        @Override
        public String getMethodName() {
            // The server method name for the single-page list.
            return "GetEquipmentTaskList";
        }


        @Override
        public String getMethodDescription() {

            // A short label used as the method description.
            return "EquipmentTask单页加载";
        }


        @Override
        public String getTypeTag() {
            // No response description is given; callers get null.
            return null;
        }


    }


    //---------------------------------通用部分-------------------------------------------------
    /**
     * 将Locale对应成服务器端使用的语言种类id
     */
    private static Integer getLanguageId(Locale l) {
        // SysRes chooses one of 3, 2 or 1 according to the Locale's language mode; that integer is
        // the value sent as Language.
        Integer languageId = SysRes.chooseContentAccordingToLanguageMode(l, 3, 2, 1);
        return languageId;
    }

    /**
     * 是否是业主端
     */
    private static boolean isOwnerSide() {
        // Read again on every getHttpRequestArgs call, so switching the module's mode changes the
        // next request built.
        return EquipmentTaskModule.getInstance().isOwnerSide();
    }

    /**
     * 获取主机秘钥
     */
    private static String getMasterSecret() {
        // Chains through the module's background server option, so the module must already be
        // configured when a request body is built.
        return EquipmentTaskModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * 获取当前语言id
     */
    private static Integer getLanguageId() {
        // Uses the module's language mode rather than any Locale passed to a factory. A
        // DeleteEquipmentTask built for another Locale still sends this value as Language.
        return getLanguageId(EquipmentTaskModule.getInstance().getLanguageMode());
    }

    /**
     * 获取设备信息
     */
    private static String getDeviceInfoStr() {
        // Needs the module to hold a Context; SysRes turns it into the device info string.
        return SysRes.getDeviceInfo(EquipmentTaskModule.getInstance().getContext());
    }

    /**
     * 获取屋苑ID
     */
    private static String getAppEstateId() {
        // Reads the module's current estate, which must be set before any body is built.
        return EquipmentTaskModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * json 添加基础参数
     */
    private static void setBaseArguments(JsonObject jObj) {
        // Called by every serializer in this class, so all bodies share these five keys. The order
        // here is the order in which they appear after Version.
        jObj.addProperty("MasterSecret", getMasterSecret());
        jObj.addProperty("AppEstateId", getAppEstateId());
        jObj.addProperty("DeviceInfo", getDeviceInfoStr());
        // A fixed client type code sent in every body; it does not depend on owner or staff side.
        jObj.addProperty("ClientType", 2);
        // Written as a number, because getLanguageId returns an Integer.
        jObj.addProperty("Language", getLanguageId());
    }

    /**
     * 上传图片
     */
    public static class UploadMatterImage extends MultiImageInterfaces.UploadImageRequestable {

        /**
         * Supplied by the constructor and written into JsonData as UserId and UserToken.
         */
        String userId;
        String UserToken;
        long ClientType;

        /**
         * Passes the file name and bytes to UploadImageRequestable, which exposes them to
         * getHttpRequestArgs through getImageFileName and getImageFileBytes.
         */
        public UploadMatterImage(String userId, String UserToken, String imageFileName, byte[] imageFileBytes) {
            super(imageFileName, imageFileBytes);
            this.userId = userId;
            this.UserToken = UserToken;
            ClientType = 2;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Registered for String so that toJson(UserToken) calls it. The token value only
            // triggers the adapter; the body is built from this instance's fields.
            JsonSerializer<String> ser = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize(String value, Type type, JsonSerializationContext context) {
                    JsonObject jObj = new JsonObject();

                    jObj.addProperty("Version", "1.0.0");

                    setBaseArguments(jObj);

                    jObj.addProperty("UserToken", UploadMatterImage.this.UserToken);
                    jObj.addProperty("UserId", UploadMatterImage.this.userId);
                    // A fixed upload type code sent with every image from this class.
                    jObj.addProperty("Type", 1);
                    // Uses the file name given to the constructor, so the server receives the
                    // image under that name.
                    jObj.addProperty("CurrentFileName", UploadMatterImage.this.getImageFileName());
                    return jObj;
                }
            };
            // If UserToken is null, Gson writes the literal null without calling the adapter, so
            // JsonData would contain none of the base fields.
            String userTokenStr = new GsonBuilder().registerTypeAdapter(String.class, ser).serializeNulls().disableHtmlEscaping().create().toJson(UserToken);
            // Sends the JSON metadata and the raw image bytes as two separate form fields,
            // JsonData first.
            return new RequestArg[]{
                    new RequestArg("JsonData", userTokenStr),
                    new RequestArg("currentFileBytes", getImageFileBytes()),
            };

        }

        @Override
        public String getTypeTag() {
            return null;
        }


        /**
         * The server method that receives the file upload.
         */
        @Override
        public String getMethodName() {
            return "UserUploadFile";
        }


    }

}
