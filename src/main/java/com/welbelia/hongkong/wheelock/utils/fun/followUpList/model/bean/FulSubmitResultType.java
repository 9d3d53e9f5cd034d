package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

/**
 * The answer to a submitted matter: result type, message and the new malfunction id.
 */
public class FulSubmitResultType {
    private int ResultType;
    private String ResultMessage;
    private String MalfunctionId;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getMalfunctionId() {
        return MalfunctionId;
    }
}
