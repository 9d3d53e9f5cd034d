/*
 * Carries a non-success server answer as an unchecked exception and keeps its RequestStatus so
 * that handlers can switch on the state code.
 */
package com.welbelia.hkUtils.pc_hk.model.error;

import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * The server answered with a state code other than success.
 */
public class HkUtilsErrorCodeException extends RuntimeException {
    private final RequestStatus mRequestStatus;

    public HkUtilsErrorCodeException(RequestStatus requestStatus) {
        // The message is the state code, a colon, then the state message.
        super(requestStatus.getStateCode() + ":" + requestStatus.getStateMsg());
        mRequestStatus = requestStatus;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }
}
