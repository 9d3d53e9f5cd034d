/*
 * Defines the four matter state codes and maps a state to one of four caller-supplied values.
 * MalfunctionClassBean uses this mapping for its state decisions.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.model.bean;

public class PrehandoverState {

    public static final int INT_STATE_UNSUBMIT = 4;
    public static final int INT_STATE_PROCESSING = 1;
    public static final int INT_STATE_COMPLETED = 2;
    public static final int INT_STATE_SUBMITTING = 3;

    /**
     * Only 4, 3 and 2 have their own cases; 1 and every unknown code fall to the processing value.
     */
    public static <T> T chooseObj8State(int matterState, T obj4UnSubmit, T obj4Submitting, T obj4Processing, T obj4Completed) {
        switch (matterState) {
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
