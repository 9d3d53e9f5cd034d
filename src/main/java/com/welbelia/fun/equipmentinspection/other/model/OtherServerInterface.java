/*
 * Builds the request for the QR-code equipment task-list call. GetQRCodeEQTask4List names the
 * server method, turns its argument into a single JsonData form field, and supplies descriptive
 * text for logging. The argument holds the scanned equipment id plus a user that is set
 * afterwards. Serialization combines these with common fields that the private static helpers read
 * from the OtherModule singleton at call time. OtherModule.init and setUser must both have run
 * before getHttpRequestArgs is called, because the serializer dereferences the estate, the server
 * option and the user.
 */
package com.welbelia.fun.equipmentinspection.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentinspection.other.OtherModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtherServerInterface {
    /*【请求】九、string GetQRCodeEQTaskList(string JsonData) */
    public static class GetQRCodeEQTask4List implements HttpRequestableV2{
        /**
         * Kept as given; it is serialized only when getHttpRequestArgs runs, so changes to the
         * user before that are included.
         */
        private GetQRCodeEQTask4ListArg mArg;

        public GetQRCodeEQTask4List(GetQRCodeEQTask4ListArg arg) {
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            // Server method name; it has no 4, unlike the class name.
            return "GetQRCodeEQTaskList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is chosen by the owner-side flag at request time. Both serializers
            // write the same keys in the same order, so a change meant for one side must be made
            // in that branch only.
            Object arg4Serializer = isOwnerSide() ? new JsonSerializer<GetQRCodeEQTask4ListArg>(){
                @Override
                public JsonElement serialize(GetQRCodeEQTask4ListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();

                    // Version is fixed here rather than taken from the app.
                    jsonObject.addProperty("Version", "1.0.0");
                    // Adds the six shared keys, such as MasterSecret and Language, before the user
                    // fields. That makes the JSON key order Version, shared keys, then user and
                    // equipment id.
                    setBaseArguments(jsonObject);

                    // src.mUser is only set through setUser, so calling this before setUser throws
                    // a NullPointerException.
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                    // EQEquipmentInfoId is a String field, so it is written as a JSON string
                    // value.
                    jsonObject.addProperty("EQEquipmentInfoId", src.EQEquipmentInfoId);
                    return jsonObject;
                }
            } : new JsonSerializer<GetQRCodeEQTask4ListArg>(){
                @Override
                public JsonElement serialize(GetQRCodeEQTask4ListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();

                    jsonObject.addProperty("Version", "1.0.0");
                    setBaseArguments(jsonObject);

                    // Same fields as the owner-side branch above.
                    jsonObject.addProperty("UserToken", src.mUser.getUserToken());
                    jsonObject.addProperty("UserId", src.mUser.getUserId());
                    jsonObject.addProperty("EQEquipmentInfoId", src.EQEquipmentInfoId);
                    return jsonObject;
                }
            };

            // serializeNulls keeps keys whose value is null, for example a null token, as explicit
            // nulls instead of dropping them. disableHtmlEscaping writes characters such as <, >
            // and & literally rather than as unicode escapes.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetQRCodeEQTask4ListArg.class, arg4Serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // mArg's runtime class is the one registered above, so the custom serializer is used
            // instead of Gson's reflective field output.
            String jsonStr = gson.toJson(mArg);

            // The server receives one parameter, JsonData, holding the whole JSON text.
            RequestArg[] args = {new RequestArg("JsonData", jsonStr)};
            return args;
        }

        @Override
        public String getMethodDescription() {
            // Logs where this request is defined before the description text is returned.
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            String interfaceDescription = "九、string GetQRCodeEQTaskList(string JsonData) " +
                    "\n1、作用：使用接口QRCodeScanner掃一掃 例檢設備 二維碼 跳轉接口\n" +
                    "注意：當數據為多條時，彈框讓職員選擇需要例檢的任務，若僅一條則直接跳轉至接口GetEQTaskDetails。\n" +
                    "通過QRCodeScanner 掃一掃獲取數據格式為：\n" +
                    "App://inspection.example/EQEquipmentInfo/GetQRCodeEQTaskList?EQEquipmentInfoId=XXX\n" +
                    "\n2.參數\n" +
                    "\n" +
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
                    "EQEquipmentInfoId:long  例检设备ID\n" +
                    "}\n" +
                    "\n" +
                    "\n";

            return interfaceDescription;
        }

        @Override
        public String getTypeTag() {
            // Returns sample text of the response format, not a short tag.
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
                    "\t\t\"QRCodeStr\": string  设备例检二维码信息【于无网情况下扫码对比，注意需结合手机时间与StartTime时间】\n" +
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
                    "  \t\t \"AttachFields\": \"溫度\", string 附加字段，當設備檢查項為正常且存在值時時需顯示標題【注意若返回為空值字符串則不需要暫時】\n" +
                    "\n" +
                    "                    }\n" +
                    "                ]\n" +
                    "            }\n" +
                    "        ]\n" +
                    "    }\n" +
                    "}\n";
        }
    }


    /****************************************************************************************************
     *                                  公用方法、屬性
     * ***************************************************************************************************
     */
    public static class GetQRCodeEQTask4ListArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
        /**
         * Not set by the constructor; setUser must be called before the request arguments are
         * built.
         */
        private UserInterface mUser;
        /**
         * Final, so each argument object is tied to one scanned equipment id.
         */
        private final String EQEquipmentInfoId;

        public GetQRCodeEQTask4ListArg(String EQEquipmentInfo){
            this.EQEquipmentInfoId = EQEquipmentInfo;
        }

        public void setUser(UserInterface mUser) {
            this.mUser = mUser;
        }

        public String getEQEquipmentInfoId() {
            return EQEquipmentInfoId;
        }
    }

    /**
     * Read on each call, so the serializer choice follows the latest OtherModule.init.
     */
    private static boolean isOwnerSide(){
        return OtherModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret(){
        // Throws a NullPointerException if OtherModule.init was never called or was given a null
        // server option.
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /** 語言 */
    private static Integer getLanguageId(){
        // Uses the language mode current at serialization time, not the one at construction.
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static Integer getLanguageId(Locale languageMode){
        // Returns 3, 2 or 1 depending on the locale, with the mapping decided by SysRes.
        return SysRes.chooseContentAccordingToLanguageMode(
                languageMode, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
    }

    private static String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    private static String getAppEstateId(){
        // Requires a non-null estate from OtherModule.init.
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId(){
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Writes six shared keys to every request. ClientType is always 2, and the other values come
     * from OtherModule at call time. A null master secret or id is written as null, because the
     * Gson instance serializes nulls.
     */
    private static void setBaseArguments(JsonObject obj){
        obj.addProperty("MasterSecret", getMasterSecret());
        obj.addProperty("AppMerchantId", getAppMerchantId());
        obj.addProperty("AppEstateId", getAppEstateId());
        obj.addProperty("DeviceInfo", getDeviceInfoStr());
        obj.addProperty("ClientType", Integer.valueOf(2));
        obj.addProperty("Language", getLanguageId());
    }
}
