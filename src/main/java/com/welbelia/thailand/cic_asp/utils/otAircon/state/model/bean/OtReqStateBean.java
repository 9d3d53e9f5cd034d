package com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean;

import java.io.Serializable;

/**
 * A state of the OT air-con requests; each state is one tab of request lists.
 */
public class OtReqStateBean implements Serializable {
    public static final int STATE_Applied = 2;
    public static final int STATE_Acknowledged = 3;
    public static final int STATE_Closed = 4;
    public static final int STATE_Cancelled = 5;
    public static final int STATE_ToBeChecked = 6;
    public static final int STATE_Checked = 7;
    public static final int STATE_ToBeSigned = 9;
    public static final int STATE_Signed = 10;

    private final int OtReqStateId;

    public OtReqStateBean(int otReqStateId) {
        OtReqStateId = otReqStateId;
    }

    public int getOtReqStateId() {
        return OtReqStateId;
    }
}
