package com.welbelia.fun.lease.leaserecord.model.bean;

/**
 * The server's answer to an operation on a lease record: ResultType 1 is done, anything else not
 * done, with the reason in ResultMessage.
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
