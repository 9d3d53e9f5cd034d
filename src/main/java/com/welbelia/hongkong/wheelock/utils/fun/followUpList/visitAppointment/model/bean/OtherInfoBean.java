package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean;

/**
 * A text of the estate (notice, rules, tips) of one type.
 */
public class OtherInfoBean {
    private String Content;

    public String getContent() {
        return Content;
    }
}
