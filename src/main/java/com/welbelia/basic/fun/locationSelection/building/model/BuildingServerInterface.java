/*
 * Describes the GetBuildingList call as an HttpRequestable. GetBuildingListArg carries the user,
 * and getHttpRequestArgs builds a JSON body from that user and from LocationSelectionModule's
 * server option, estate, context and language mode. The whole body is sent as one argument named
 * "JsonData".
 */
package com.welbelia.basic.fun.locationSelection.building.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.locationSelection.LocationSelectionModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * The request that lists the estate's buildings, each with its floors and their units.
 */
public class BuildingServerInterface {

    public static class GetBuildingListArg {
        /**
         * The user whose id and token go into the body; it is read only when the request arguments
         * are built, not at construction.
         */
        private final UserInterface mUser;

        public GetBuildingListArg(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetBuildingList implements HttpRequestable {
        private final GetBuildingListArg mArg;

        public GetBuildingList(GetBuildingListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The body is rebuilt on each call, so the estate and language are those current when
            // the arguments are requested.
            LocationSelectionModule module = LocationSelectionModule.getInstance();
            JsonObject jo = new JsonObject();
            jo.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
            jo.addProperty("AppEstateId", module.getEstate().getAppEstateId());
            jo.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
            jo.addProperty("ClientType", 2);
            // SysRes chooses one of the three values according to the module's current language
            // mode.
            jo.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
            jo.addProperty("UserId", mArg.mUser.getUserId());
            jo.addProperty("UserToken", mArg.mUser.getUserToken());
            // All fields travel as a single JSON string under the "JsonData" key.
            return new RequestArg[]{new RequestArg("JsonData", jo.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetBuildingList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
