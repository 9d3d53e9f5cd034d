/*
 * Builds the server request that fetches preset visitor remarks. GetVisitorRemarkPresetList turns
 * its argument into one JsonData form field. setBaseArguments fills the common fields (secret,
 * merchant, estate, device, client type, language) from the OtherModule singleton, and the
 * argument's user supplies the token and id. Owner-side and other-side requests use separate
 * serializers, and only the other side adds a Type field. setUser must be called before the
 * request arguments are built.
 */
package com.welbelia.fun.workerpasscard.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.workerpasscard.other.OtherModule;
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

    private static Integer getLanguageId(Locale languageMode) {
        // Picks one of three ids for the given locale; which locale gets 3, 2 or 1 is decided
        // inside SysRes.
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    private static boolean isOwnerSide(){
        return OtherModule.getInstance().isOwnerSide();
    }

    private static String getMasterSecret() {
        return OtherModule.getInstance().getBgServerOption().getMasterSecret();
    }

    //随着语言切换而变化
    private static Integer getLanguageId() {
        return getLanguageId(OtherModule.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
    }

    private static String getAppEstateId() {
        // Throws a NullPointerException if init was never called or was given a null estate; the
        // same holds for the merchant id.
        return OtherModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return OtherModule.getInstance().getEstate().getAppMerchantId();
    }

    /**
     * Adds six common fields to the request object. Each value is read from OtherModule at call
     * time, so a change of language or estate shows up in the next request.
     */
    private static void setBaseArguments(JsonObject jsonObject) {
        jsonObject.addProperty("MasterSecret", getMasterSecret());
        jsonObject.addProperty("AppMerchantId", getAppMerchantId());
        jsonObject.addProperty("AppEstateId", getAppEstateId());
        jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
        jsonObject.addProperty("ClientType", 2);
        jsonObject.addProperty("Language", getLanguageId());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //--------------------------------------------------------------------------------------------
    //<editor-fold desc="服务器的数据后台of读取访客默认的备注信息" defaultstate="collapsed">
    public static class GetVisitorRemarkPresetListArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserInterface mUser;

        public GetVisitorRemarkPresetListArg(String destAppBuildingId) {
        }

        /**
         * Must be called before getHttpRequestArgs: both serializers read the token and id from
         * mUser and would throw on null.
         */
        public void setUser(UserInterface user) {
            this.mUser = user;
        }


    }

    public static class GetVisitorRemarkPresetList implements HttpRequestableV2 {
        private GetVisitorRemarkPresetListArg mArg;

        public GetVisitorRemarkPresetList(GetVisitorRemarkPresetListArg arg) {
            this.mArg = arg;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetVisitorRemarkPresetListArg> selSer;
            // The side is read when the arguments are built, not when the request object is made.
            if (isOwnerSide()) {
                selSer = new JsonSerializer<GetVisitorRemarkPresetListArg>() {
                    @Override
                    public JsonElement serialize(GetVisitorRemarkPresetListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        return jsonObject;
                    }
                };

            }else{
                selSer = new JsonSerializer<GetVisitorRemarkPresetListArg>() {
                    @Override
                    public JsonElement serialize(GetVisitorRemarkPresetListArg arg, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();

                        jsonObject.addProperty("Version", "1.0.0");
                        setBaseArguments(jsonObject);
                        jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
                        jsonObject.addProperty("UserId", arg.mUser.getUserId());
                        // Only the non-owner request carries Type, fixed at 3.
                        jsonObject.addProperty("Type", 3);
                        return jsonObject;
                    }
                };
            }

            // serializeNulls writes a null token or id as an explicit null field instead of
            // dropping it, and disableHtmlEscaping keeps characters such as < and = as they are in
            // the JSON.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetVisitorRemarkPresetListArg.class, selSer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            // A single form argument named JsonData holds the whole body, e.g.
            // {"Version":"1.0.0","MasterSecret":…,"UserToken":…,"UserId":…} on the owner side.
            return new RequestArg[]{
                    new RequestArg("JsonData", gson.toJson(mArg)),
            };
        }

        @Override
        public String getMethodName() {
            return "GetVisitorRemarkPresetList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "GetVisitorRemarkPresetList編輯或更改";
        }

    }
    //</editor-fold>
    //--------------------------------------------------------------------------------------------
    ////////////////////////////////////////////////////////////////////////////////////////////////

}
