package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean;

/**
 * A staff member a work order can be assigned to.
 */
public class OtUserBean {
    private String UserId;
    private String UserName;

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }
}
