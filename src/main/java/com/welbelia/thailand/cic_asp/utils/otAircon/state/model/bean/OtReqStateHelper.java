package com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean;

import android.content.Context;

/**
 * The request states (ids 0 to 10) and what each shows.
 */
public class OtReqStateHelper {
    private static final String[] NAMES = {"Application", "Acceptance", "Applied", "Acknowledged", "Closed",
            "Cancelled", "To be checked", "Checked", "To be processed", "To be signed", "Signed"};

    /**
     * The value given for the state, in state id order (0 to 10); the first for an unknown state.
     */
    @SafeVarargs
    public static <T> T getObj8OtRequestState(int otReqStateId, T... objs8StateId) {
        return otReqStateId >= 0 && otReqStateId < objs8StateId.length ? objs8StateId[otReqStateId] : objs8StateId[0];
    }

    public static String getOtStateName(int otReqStateId) {
        return getObj8OtRequestState(otReqStateId, NAMES);
    }

    public static String getOtStateName(OtReqStateBean otReqStateBean, Context context) {
        return getOtStateName(otReqStateBean.getOtReqStateId());
    }
}
