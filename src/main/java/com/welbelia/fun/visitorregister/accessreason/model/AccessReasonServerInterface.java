/*
 * Builds the GetAccessReasonList request. The presenter sets the logged-in user on a
 * GetAccessReasonListArg. When its args are requested, GetAccessReasonList reads the shared fields
 * from AccessReasonModule and the user from the arg, and sends them as one JsonData argument. As
 * an HttpRequestableV2 it also gives a method description.
 */
package com.welbelia.fun.visitorregister.accessreason.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.visitorregister.accessreason.AccessReasonModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * 访问事由接口
 */
public class AccessReasonServerInterface {

    /**
     * Has only a setter. GetAccessReasonList, a sibling nested class, reads mUser directly.
     */
    public static class GetAccessReasonListArg {
        private UserInterface mUser;

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * 获取访问事由列表,返回列表:AccessReasonId,Name
     */
    public static class GetAccessReasonList implements HttpRequestableV2 {
        private final GetAccessReasonListArg mArg;

        public GetAccessReasonList(GetAccessReasonListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The module is read at send time, so its init must run before the request is sent.
            AccessReasonModule module = AccessReasonModule.getInstance();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");
            jsonObject.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
            jsonObject.addProperty("AppEstateId", module.getEstate().getAppEstateId());
            jsonObject.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
            jsonObject.addProperty("ClientType", 2);
            jsonObject.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
            // setUser must have been called with a user before sending, because its token and id
            // are read unconditionally here.
            jsonObject.addProperty("UserToken", mArg.mUser.getUserToken());
            jsonObject.addProperty("UserId", mArg.mUser.getUserId());
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetAccessReasonList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodDescription() {
            return "访问事由列表";
        }
    }
}
