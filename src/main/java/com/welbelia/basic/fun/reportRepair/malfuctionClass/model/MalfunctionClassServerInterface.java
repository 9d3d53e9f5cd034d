/*
 * Holds the request for the malfunction type list: one JSON object under JsonData with the user's
 * id and token, a fixed ClientType and the language value.
 */
package com.welbelia.basic.fun.reportRepair.malfuctionClass.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The request for the malfunction types, each with its malfunction classes.
 */
public class MalfunctionClassServerInterface {

    public static class GetMalfunctionTypeList implements HttpRequestable {
        private final UserInterface mUser;
        private final Locale mLanguageMode;

        /**
         * The user and the language mode are only stored here and are read when getHttpRequestArgs
         * builds the JSON, so a null user fails there, not here.
         */
        public GetMalfunctionTypeList(UserInterface user, Locale languageMode) {
            mUser = user;
            mLanguageMode = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = new JsonObject();
            json.addProperty("userId", mUser.getUserId());
            json.addProperty("UserToken", mUser.getUserToken());
            json.addProperty("ClientType", 2);
            // The value is whatever SysRes.chooseContentAccordingToLanguageMode returns for the
            // stored mode with 3, 2 and 1.
            json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(mLanguageMode, 3, 2, 1));
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionTypeList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
