package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

/**
 * State codes of a follow-up matter or item, and the choice of a value by state.
 */
public class FulState {
    public static final int INT_STATE_PROCESSING = 1;
    public static final int INT_STATE_COMPLETED = 2;
    public static final int INT_STATE_SUBMITTING = 3;
    public static final int INT_STATE_UNSUBMIT = 4;

    public static <T> T chooseObj8State(int state, T obj4UnSubmit, T obj4Submitting, T obj4Processing, T obj4Completed) {
        switch (state) {
            case INT_STATE_UNSUBMIT:
                return obj4UnSubmit;
            case INT_STATE_SUBMITTING:
                return obj4Submitting;
            case INT_STATE_COMPLETED:
                return obj4Completed;
            default:
                return obj4Processing;
        }
    }
}
