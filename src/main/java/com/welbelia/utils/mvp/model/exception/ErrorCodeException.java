package com.welbelia.utils.mvp.model.exception;

import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * The server answered with a state code other than success; the status and the ResultData that
 * came with it (JSON text, may be null) are kept for the caller.
 */
public class ErrorCodeException extends RuntimeException {
    private final RequestStatus mRequestStatus;
    private final String mResultData;

    public ErrorCodeException(RequestStatus requestStatus, String resultData) {
        super(requestStatus.getStateCode() + ": " + requestStatus.getStateMsg());
        mRequestStatus = requestStatus;
        mResultData = resultData;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }

    public String getResultData() {
        return mResultData;
    }
}
