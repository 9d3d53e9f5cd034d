package com.welbelia.fun.lease.leaseproduct.model.bean;

/**
 * The server's answer to a booking: ResultType 1 is booked, with the new record's id; anything
 * else is refused, with the reason in ResultMessage.
 */
public class ResultBean {
    private int ResultType;
    private String ResultMessage;
    private String ReservationRecordId;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getReservationRecordId() {
        return ReservationRecordId;
    }
}
