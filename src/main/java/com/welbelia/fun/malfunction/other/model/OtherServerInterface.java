/*
 * Describes two server calls as HttpRequestableV2 objects, which OtherDataModel wraps. When asked
 * for its HTTP arguments, each request class serializes its argument object with a custom Gson
 * serializer into one JSON string, sent under the single parameter name JsonData. The serializer
 * writes Version first, then the shared base fields taken from the OtherModule singleton, then the
 * user token and id, then any call-specific fields. The serializer is chosen on each call by
 * isOwnerSide(). setUser must be called on the argument before serialization, since both
 * serializers dereference mUser.
 */
package com.welbelia.fun.malfunction.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.malfunction.other.OtherModule;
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

    /**
     * Maps a locale to one of the integer ids 3, 2 or 1 through
     * SysRes.chooseContentAccordingToLanguageMode; which id goes with which locale is decided
     * there.
     */
    private static Integer getLanguageId(Locale aLocale) {
        return SysRes.chooseContentAccordingToLanguageMode(aLocale, (Integer) 3, (Integer) 2, (Integer) 1);
    }

    /**
     * Read on every getHttpRequestArgs call, so a change of side in OtherModule takes effect on
     * the next request without rebuilding the request object.
     */
    private static boolean isOwnerSide() {
        return OtherModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Each value is read fresh from OtherModule at serialization time. Callers add Version before
     * these fields and the user fields after them, and because JsonObject keeps insertion order
     * the keys appear in that order. A null estate or merchant id is added as JSON null, which
     * serializeNulls keeps in the output.
     */
    private static void setBaseArguments(JsonObject data) {
        data.addProperty("MasterSecret", getMasterSecret());
        data.addProperty("AppMerchantId", getAppMerchantId());
        data.addProperty("AppEstateId", getAppEstateId());
        data.addProperty("DeviceInfo", getDeviceInfoStr());
        data.addProperty("ClientType", 2);
        data.addProperty("Language", getLanguageId());
    }

    public static class GetOtherInfoArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public GetOtherInfoArg(String Type) {
        }

        @Override
        public void setUser(UserInterface user) {
            // Must be called before GetOtherInfo.getHttpRequestArgs; otherwise both serializers
            // throw NullPointerException on data.mUser.
            mUser = user;
        }
    }

    public static class GetOtherInfo implements HttpRequestableV2 {

        private GetOtherInfoArg mArg;

        public GetOtherInfo(GetOtherInfoArg arg) {
            mArg = arg;
        }

        /**
         * Returns a readable note about the call and logs where it is defined via SysRes;
         * getHttpRequestArgs does not use it.
         */
        @Override
        public String getMethodDescription() {
            // 接口定义代碼位置
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            String info = "" +
                    "添加Type=355.私人區域服務費用說明";
            return info;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetOtherInfoArg> serializer;
            // The owner-side serializer differs from the other branch only in adding Type 355
            // after the user fields.
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetOtherInfoArg>() {
                    @Override
                    public JsonElement serialize(GetOtherInfoArg data,
                                                 Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", data.mUser.getUserToken());
                        jsonObject.addProperty("UserId", data.mUser.getUserId());
                        jsonObject.addProperty("Type", 355);

                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetOtherInfoArg>() {
                    @Override
                    public JsonElement serialize(GetOtherInfoArg data,
                                                 Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", data.mUser.getUserToken());
                        jsonObject.addProperty("UserId", data.mUser.getUserId());
                        return jsonObject;
                    }
                };
            }
            // The registered serializer replaces Gson's reflection for GetOtherInfoArg, so only
            // the fields written above are emitted. serializeNulls keeps keys whose value is null,
            // and disableHtmlEscaping writes characters such as <, >, & and = literally instead of
            // as unicode escapes.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetOtherInfoArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // On the owner side the keys come out in the order Version, MasterSecret,
            // AppMerchantId, AppEstateId, DeviceInfo, ClientType, Language, UserToken, UserId,
            // Type.
            String jString = gson.toJson(mArg);
            // The whole body travels as one argument named JsonData rather than one argument per
            // field.
            return new RequestArg[]{
                    new RequestArg("JsonData", jString),
            };
        }

        @Override
        public String getMethodName() {
            return "GetOtherInfo";
        }

        @Override
        public String getTypeTag() {
            // No type tag is given for this call, unlike GetReportRepairMaterialList, which
            // returns its response description here.
            return null;
        }

    }

    /**
     * Argument holder for GetReportRepairMaterialList. The class id is passed to the constructor,
     * and the user is supplied later through setUser, which must happen before serialization.
     */
    public static class GetReportRepairMaterialListArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;
        /**
         * Kept as a String and written with addProperty(String, String), so it goes out as a JSON
         * string even though the description text calls it a long; a null id is sent as null.
         */
        private String TypeReportRepairClassId;

        public GetReportRepairMaterialListArg(String TypeReportRepairClassId) {
            this.TypeReportRepairClassId = TypeReportRepairClassId;
        }

        @Override
        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetReportRepairMaterialList implements HttpRequestableV2 {

        private GetReportRepairMaterialListArg mArg;

        public GetReportRepairMaterialList(GetReportRepairMaterialListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodDescription() {
            // req接口定義代碼位置
            SysRes.showMethodPathInLogCat("req接口定義代碼位置", false);
            // Descriptive text listing the expected JsonData fields; it is returned as is and is
            // not used to build the body.
            String info =
                    "" +
            "\n" +
            "十四、string GetReportRepairMaterialList(string JsonData)\n" +
            "\n" +
            "1、作用： 上傳文件\n" +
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
            "TypeReportRepairClassId：long 類型ID  【来源于接口StaffGetReportRepairDetails 返回参数】\n" +
            "\n" +
            "\n" +
            "}\n" +
            "\n"
            ;
            return info;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetReportRepairMaterialListArg> serializer;
            // Both branches emit the same fields in the same order, so here the request body does
            // not depend on isOwnerSide().
            if (isOwnerSide()) {
                serializer = new JsonSerializer<GetReportRepairMaterialListArg>() {
                    @Override
                    public JsonElement serialize(GetReportRepairMaterialListArg data,
                                                 Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", data.mUser.getUserToken());
                        jsonObject.addProperty("UserId", data.mUser.getUserId());
                        jsonObject.addProperty("TypeReportRepairClassId", data.TypeReportRepairClassId);

                        return jsonObject;
                    }
                };
            } else {
                serializer = new JsonSerializer<GetReportRepairMaterialListArg>() {
                    @Override
                    public JsonElement serialize(GetReportRepairMaterialListArg data,
                                                 Type typeOfSrc,
                                                 JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", data.mUser.getUserToken());
                        jsonObject.addProperty("UserId", data.mUser.getUserId());
                        jsonObject.addProperty("TypeReportRepairClassId", data.TypeReportRepairClassId);
                        return jsonObject;
                    }
                };
            }

            // Same Gson setup as in GetOtherInfo: the custom serializer alone decides the keys,
            // nulls are kept and HTML characters are not escaped.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetReportRepairMaterialListArg.class, serializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jString = gson.toJson(mArg);
            return new RequestArg[]{
                    new RequestArg("JsonData", jString),
            };
        }

        @Override
        public String getMethodName() {
            return "GetReportRepairMaterialList";
        }

        /**
         * Returns the response field description as text rather than a class tag.
         */
        @Override
        public String getTypeTag() {
            // 3、返回值：
            // StateCode：int, 状态码
            // StateMsg：string 状态信息
            // -------------------------------------------------------------------------------------
            // ReportRepairMaterialId：long  物料類別ID
            // Name：string 名稱

            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ReportRepairMaterialId：long  物料類別ID\n" +
                    "Name：string 名稱";
        }

    }

}
