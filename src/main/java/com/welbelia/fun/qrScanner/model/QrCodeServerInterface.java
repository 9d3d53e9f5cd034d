/*
 * Builds the CheckQrCode request. A CheckQrCodeArg collects the scanned code and an optional user
 * through setters. When its args are requested, CheckQrCode combines them with shared fields read
 * from the QrCodeModule singleton into one JsonData argument.
 */
package com.welbelia.fun.qrScanner.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.qrScanner.QrCodeModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

public class QrCodeServerInterface {

    /**
     * The scanned code and the user who scanned it (none before login).
     */
    public static class CheckQrCodeArg {
        /**
         * Written only through the setters. CheckQrCode, a sibling nested class, reads them
         * directly.
         */
        private String mQRCode;
        private UserInterface mUser;

        public void setQRCode(String QRCode) {
            mQRCode = QRCode;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class CheckQrCode implements HttpRequestable {
        private final CheckQrCodeArg mArg;

        public CheckQrCode(CheckQrCodeArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The module is read at send time, so its init must have run first. This body carries
            // no Version field.
            QrCodeModule module = QrCodeModule.getInstance();
            JsonObject jo = new JsonObject();
            jo.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
            jo.addProperty("AppEstateId", module.getEstate().getAppEstateId());
            jo.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
            jo.addProperty("ClientType", 2);
            jo.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
            // The code is sent exactly as it was set.
            jo.addProperty("QRCode", mArg.mQRCode);
            // User fields are added only when a user is set, so a check before login sends neither
            // UserId nor UserToken.
            if (mArg.mUser != null) {
                jo.addProperty("UserId", mArg.mUser.getUserId());
                jo.addProperty("UserToken", mArg.mUser.getUserToken());
            }
            return new RequestArg[]{new RequestArg("JsonData", jo.toString())};
        }

        @Override
        public String getMethodName() {
            return "CheckQrCode";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
