/*
 * Holds the two staff login requests. Each sends one JSON object under JsonData, and the two
 * differ in method name and fields. GetUserLoginInfo is filled by setters and sends username, a
 * fixed ClientType and Language. UserLogin is filled in one call and sends the name, the hashed
 * value, a fixed Location, the registration id, client type and language. Both build their JSON
 * afresh on every getHttpRequestArgs call, so values set later still take effect.
 */
package com.welbelia.basic.fun.login.model;

import com.google.gson.JsonObject;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * The staff login requests that LoginPresenter sends, each as one JSON text in "JsonData": the
 * login info (the salt the password is hashed with) and the login with the hashed password.
 */
public class LoginInterface {

    public static class GetUserLoginInfo implements HttpRequestable {
        private String UserName;
        private long Language;

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        /**
         * If this is never called the long field stays 0, and 0 is what gets sent.
         */
        public void setLanguage(long Language) {
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = new JsonObject();
            json.addProperty("username", UserName);
            json.addProperty("ClientType", 2);
            json.addProperty("Language", Language);
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetStaffLoginInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class UserLogin implements HttpRequestable {
        private String UserName;
        private String HashedValue;
        private String RegistrationID;
        private long ClientType;
        private long Language;

        /**
         * Must run before getHttpRequestArgs; until then the three strings are null and both
         * numbers are 0.
         */
        public void setUserLoginInfo(String UserName, String HashedValue, String RegistrationID,
                                     long ClientType, long Language) {
            this.UserName = UserName;
            this.HashedValue = HashedValue;
            this.RegistrationID = RegistrationID;
            this.ClientType = ClientType;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = new JsonObject();
            json.addProperty("username", UserName);
            json.addProperty("hashedValue", HashedValue);
            // Location comes from no field: every login sends the literal N/A.
            json.addProperty("Location", "N/A");
            json.addProperty("RegistrationID", RegistrationID);
            json.addProperty("ClientType", ClientType);
            json.addProperty("Language", Language);
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "StaffLogin";
        }

        /**
         * Unlike GetUserLoginInfo, which returns null, this request tags itself with its simple
         * class name, UserLogin.
         */
        @Override
        public String getTypeTag() {
            return UserLogin.class.getSimpleName();
        }
    }
}
