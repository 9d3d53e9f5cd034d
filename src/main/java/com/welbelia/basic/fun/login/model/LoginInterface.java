package com.welbelia.basic.fun.login.model;

/**
 * The login requests that LoginPresenter sends: the staff's login info (its salt) and the login
 * with the hashed password. They are the personal-centre requests, with the login info taken
 * without an IP address.
 */
public class LoginInterface {

    public static class GetUserLoginInfo extends PersonalCenterInterface.GetUserLoginInfo {
    }

    public static class UserLogin extends PersonalCenterInterface.UserLogin {

        public void setUserLoginInfo(String UserName, String HashedValue, String RegistrationID,
                                     long ClientType, long Language) {
            setUserLoginInfo(UserName, HashedValue, null, RegistrationID, ClientType, Language);
        }
    }
}
