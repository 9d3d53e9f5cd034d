package com.welbelia.hkUtils.pc_hk.model.bean;

/**
 * Answer of the login-info request: the salt that the password is hashed with before login.
 */
public class UserInfo {
    private String UserName;
    private String Salt;

    public String getUserName() {
        return UserName;
    }

    public String getSalt() {
        return Salt;
    }
}
