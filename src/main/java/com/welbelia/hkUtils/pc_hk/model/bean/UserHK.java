package com.welbelia.hkUtils.pc_hk.model.bean;

/**
 * The signed-in user as the personal centre needs it: who it is and the token that proves it.
 */
public class UserHK {
    private String UserId;
    private String UserToken;

    public UserHK(String userId, String userToken) {
        UserId = userId;
        UserToken = userToken;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserToken() {
        return UserToken;
    }
}
