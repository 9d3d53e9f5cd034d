/*
 * Describes the GetOtherInfo call. GetVistorOtherInfoDetail turns a type number into one JsonData
 * argument. Its JSON carries a fixed version and client type, the master secret and estate id from
 * VistorOtherInfoModule, the device info and a language code.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.model;

import com.welbelia.fun.visitorregister.vistorotherinfo.VistorOtherInfoModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * 访客其他资讯接口
 */
public class VistorOtherInfoServerInterface {

    /**
     * 按类型获取一项资讯(Type,如60为访客免责声明),返回Content
     */
    public static class GetVistorOtherInfoDetail implements HttpRequestableV2 {
        private final int mType;

        public GetVistorOtherInfoDetail(int type) {
            mType = type;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Values are read from the module when the arguments are built, not at construction.
            // init must have run and the estate must be non-null by then, or the chained calls
            // throw a NullPointerException.
            VistorOtherInfoModule module = VistorOtherInfoModule.getInstance();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            jsonObject.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
            jsonObject.addProperty("AppEstateId", module.getEstate().getAppEstateId());
            jsonObject.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
            jsonObject.addProperty("ClientType", 2);
            // Sends whichever of 3, 2 or 1 SysRes chooses for the current language mode; the
            // mapping lives in SysRes.
            jsonObject.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
            jsonObject.addProperty("Type", mType);
            // The whole object travels as one string under the JsonData key rather than as
            // separate request arguments.
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetOtherInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "访客其他资讯";
        }
    }
}
