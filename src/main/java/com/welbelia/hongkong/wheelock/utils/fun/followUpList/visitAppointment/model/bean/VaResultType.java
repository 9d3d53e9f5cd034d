package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean;

/**
 * The server's answer to a visit appointment operation.
 */
public class VaResultType {
    private int ResultType;
    private String ResultMessage;

    public String getResultMessage() {
        return ResultMessage;
    }

    public int getResultType() {
        return ResultType;
    }
}
