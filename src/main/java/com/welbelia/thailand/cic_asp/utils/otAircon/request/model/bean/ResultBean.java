package com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean;

/**
 * The server's answer to an operation: ResultType 1 is done; ResultMessage says why not.
 */
public class ResultBean {
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
