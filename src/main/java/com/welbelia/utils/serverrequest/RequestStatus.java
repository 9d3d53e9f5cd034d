package com.welbelia.utils.serverrequest;

/**
 * The state the server reports with each answer (StateList[0] of the result: StateCode, StateMsg).
 */
public class RequestStatus {
    private int StateCode;
    private String StateMsg;

    public RequestStatus(int stateCode, String stateMsg) {
        StateCode = stateCode;
        StateMsg = stateMsg;
    }

    public int getStateCode() {
        return StateCode;
    }

    public String getStateMsg() {
        return StateMsg;
    }
}
