/*
 * Defines the defect states as shared constant beans, each pairing a state id with a step number
 * from 0 to 3 and a label string resource, and maps a state id to one of several caller-supplied
 * values. The ids form one owner state (0) and three groups of three: monitoring group 1 to 3,
 * subcontractor 5 to 7 and check 8 to 10, and each group restarts its step at 1. As a PageBuzObj
 * each bean also carries mutable pagination and row-number values and reports the server time as
 * its start tag.
 */
package com.welbelia.fun.handoverv2.defectState.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.handoverv2.R;

import java.io.Serializable;

public class PreDefectStateBean implements PageBuzObj, Serializable {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_PreDefectState";

    /**
     * Steps repeat across groups, so the step alone does not identify a state; for example
     * STATE_Subcontractor_1_Submitted and STATE_Check_1_Submitted both have step 1.
     */
    public static final PreDefectStateBean STATE_Owner_Submitted = new PreDefectStateBean(0, 0, R.string.prehandover_defect_state_Owner_Submitted);
    public static final PreDefectStateBean STATE_MonitoringGroup_1_NotSubmitted = new PreDefectStateBean(1, 1, R.string.prehandover_defect_State_SubmitWaiting);
    public static final PreDefectStateBean STATE_MonitoringGroup_2_Submitted = new PreDefectStateBean(2, 2, R.string.prehandover_defect_state_SubmitOver);
    public static final PreDefectStateBean STATE_MonitoringGroup_3_HasBeenReviewed = new PreDefectStateBean(3, 3, R.string.prehandover_defect_state_DistributeOver);
    public static final PreDefectStateBean STATE_Subcontractor_1_Submitted = new PreDefectStateBean(5, 1, R.string.prehandover_defect_state_SubmitOver);
    public static final PreDefectStateBean STATE_Subcontractor_2_ToBeProcessed = new PreDefectStateBean(6, 2, R.string.prehandover_defect_state_ProcessWaiting);
    public static final PreDefectStateBean STATE_Subcontractor_3_Processed = new PreDefectStateBean(7, 3, R.string.prehandover_defect_state_ProcessOver);
    public static final PreDefectStateBean STATE_Check_1_Submitted = new PreDefectStateBean(8, 1, R.string.prehandover_defect_state_SubmitOver);
    public static final PreDefectStateBean STATE_Check_2_ToBeCheck = new PreDefectStateBean(9, 2, R.string.prehandover_defect_state_AcceptanceWaiting);
    public static final PreDefectStateBean STATE_Check_3_Checked = new PreDefectStateBean(10, 3, R.string.prehandover_defect_state_AcceptanceOver);


    /**
     * The value getObj8StateId switches on; unlike the step, it differs for every constant.
     */
    private final int mId;

    private int PreDefectStateId;
    private int StateNameResId;

    /**
     * No constructor or setter in this class assigns it; getStartTag returns it as is.
     */
    private String CurrentServerTime;

    private int mPagination;
    private int mRowNumber;

    public int getPreDefectStateId() {
        return PreDefectStateId;
    }


    public int getStateNameResId() {
        return StateNameResId;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Built from the step, not from mId, so STATE_MonitoringGroup_1_NotSubmitted and
        // STATE_Subcontractor_1_Submitted both give "1".
        return String.valueOf(PreDefectStateId);
    }

    /**
     * Argument order is id, then step, then label resource, matching how the constants above are
     * declared.
     */
    public PreDefectStateBean(int id, int preDefectStateId, int stateNameResId) {
        mId = id;

        StateNameResId = stateNameResId;
        PreDefectStateId = preDefectStateId;
    }

    /**
     * Returns a new object with the same id, step and label as the id-2 constant, so setPagination
     * or setRowNumber on it affect only that object.
     */
    public static PreDefectStateBean newAdditionInstance() {
        return new PreDefectStateBean(2, 2, R.string.prehandover_defect_state_SubmitOver);
    }

    public int getId() {
        return mId;
    }

    /**
     * Maps a state id (mId, not the step) to the matching argument; for example stateId 6 returns
     * stateSubcontractor_2_ToBeProcessed, and stateId 8 returns stateCheck_1_Submitted.
     */
    public static <T> T getObj8StateId(int stateId, T noState, T stateMonitoringGroup_1_NotSubmitted, T stateMonitoringGroup_2_Submitted, T stateMonitoringGroup_3_HasBeenReviewed, T stateSubcontractor_1_Submitted, T stateSubcontractor_2_ToBeProcessed, T stateSubcontractor_3_Processed, T stateCheck_1_Submitted, T stateCheck_2_ToBeCheck, T stateCheck_3_Checked) {
        switch (stateId) {
            case 1:
                return stateMonitoringGroup_1_NotSubmitted;
            case 2:
                return stateMonitoringGroup_2_Submitted;
            case 3:
                return stateMonitoringGroup_3_HasBeenReviewed;
            case 5:
                return stateSubcontractor_1_Submitted;
            case 6:
                return stateSubcontractor_2_ToBeProcessed;
            case 7:
                return stateSubcontractor_3_Processed;
            case 8:
                return stateCheck_1_Submitted;
            case 9:
                return stateCheck_2_ToBeCheck;
            case 10:
                return stateCheck_3_Checked;


            // Id 0, the owner state, shares this branch with unlisted ids such as 4, so both
            // return noState and the result cannot tell them apart.
            case 0:
            default:
                return noState;
        }
    }

}
