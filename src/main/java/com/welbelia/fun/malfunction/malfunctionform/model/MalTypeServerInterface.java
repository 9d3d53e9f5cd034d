/*
 * Defines the list request for malfunction types. GetMalTypeListArg carries the signed-in user,
 * and GetMalTypeList turns it into a single JsonData form argument for the GetMalfunctionClass
 * method.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * The request for the malfunction type slots (class, location, type) and their classes.
 */
public class MalTypeServerInterface {

    public static class GetMalTypeListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * The user whose token and id are sent with the request.
         */
        private final UserInterface mUser;

        public GetMalTypeListArg(UserInterface user) {
            mUser = user;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class GetMalTypeList implements HttpRequestable {
        private final GetMalTypeListArg mArg;

        public GetMalTypeList(GetMalTypeListArg arg) {
            mArg = arg;
        }

        /**
         * Built anew on each call, so the module's secret, estate, device and language and the
         * user's token are read when the request is made, not when the argument was created; the
         * user must not be null.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            MalfunctionModule module = MalfunctionModule.getInstance();
            JsonObject jo = new JsonObject();
            jo.addProperty("Version", "1.0.0");
            jo.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
            jo.addProperty("AppEstateId", module.getEstateId());
            jo.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
            jo.addProperty("ClientType", 2);
            // Picks one of 3, 2 or 1 according to the module's language mode.
            jo.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
            jo.addProperty("UserToken", mArg.getUser().getUserToken());
            jo.addProperty("UserId", mArg.getUser().getUserId());
            return new RequestArg[]{new RequestArg("JsonData", jo.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionClass";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
