/*
 * Defines the fixed defect states for three groups: owner and construction, subcontractor, and
 * check. Each instance holds an id that differs between the constants, a state id that restarts
 * within each group, and a string resource for its display name. The instances also act as paged
 * business objects, carrying a pagination and row number and using the server time as the start
 * tag. getObj8StateId lets a caller pick one of twelve values by state id, with a fallback value
 * for any other id.
 */
package com.welbelia.fun.construction.defectState.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.construction.R;

import java.io.Serializable;

/**
 * 缺陷状态
 */

public class ConDefectStateBean implements PageBuzObj, Serializable {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_ConDefectState";

    /**
     * The first argument counts across all constants (0 to 3, then 5 to 9), while the second
     * restarts per group. For example, STATE_Subcontractor_toBeProcessed has mId 5 but state id 1.
     */
    public static final ConDefectStateBean
            STATE_Owner_Submitted = new ConDefectStateBean(
            0, 0, R.string.construction_defect_state_Owner_Submitted);

    public static final ConDefectStateBean
            STATE_ConstructionDefect_Submitted = new ConDefectStateBean(
            1, 1, R.string.construction_defect_State_SubmitWaiting);
    public static final ConDefectStateBean
            STATE_ConstructionDefect_toBeEvaluate = new ConDefectStateBean(
            2, 2, R.string.construction_defect_state_SubmitOver);
    public static final ConDefectStateBean
            STATE_ConstructionDefect_Evaluated = new ConDefectStateBean(
            3, 3, R.string.construction_defect_state_DistributeOver);

    public static final ConDefectStateBean STATE_Subcontractor_toBeProcessed = new ConDefectStateBean(
            5, 1, R.string.construction_defect_state_ProcessWaiting);
    public static final ConDefectStateBean STATE_Subcontractor_Processed = new ConDefectStateBean(
            6, 2, R.string.construction_defect_state_ProcessOver);

    /**
     * Uses the same display string as STATE_ConstructionDefect_toBeEvaluate, so the two look the
     * same on screen and differ only in their ids.
     */
    public static final ConDefectStateBean STATE_Check_Submitted = new ConDefectStateBean(
            7, 1, R.string.construction_defect_state_SubmitOver);
    public static final ConDefectStateBean STATE_Check_toBeAcceptance = new ConDefectStateBean(
            8, 2, R.string.construction_defect_state_AcceptanceWaiting);
    public static final ConDefectStateBean STATE_Check_Accepted = new ConDefectStateBean(
            9, 3, R.string.construction_defect_state_AcceptanceOver);


    /**
     * Unlike ConDefectStateId, this value differs between every constant, so getId is what tells
     * states from different groups apart.
     */
    private final int mId;
    private int ConDefectStateId;
    private int StateNameResId;
    /**
     * Returned both by getCurrentServerTime and as the paging start tag from getStartTag.
     */
    private String CurrentServerTime;
    private int mPagination, mRowNumber;

    public ConDefectStateBean(int id, int distinctId, int stateNameResId) {
        mId = id;
        StateNameResId = stateNameResId;
        ConDefectStateId = distinctId;
    }

    public int getConDefectStateId() {
        return ConDefectStateId;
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
        // Built from the per-group state id, not mId, so STATE_Check_Submitted and
        // STATE_Subcontractor_toBeProcessed both give "1".
        return String.valueOf(ConDefectStateId);
    }

    /**
     * Returns the shared STATE_ConstructionDefect_toBeEvaluate constant rather than a new object,
     * so calling setPagination or setRowNumber on the result changes that constant for every user
     * of it.
     */
    public static ConDefectStateBean newAdditionInstance(){
        return STATE_ConstructionDefect_toBeEvaluate;
    }

    public int getId() {
        return mId;
    }

    /**
     * Returns the argument matching the state id (1..12); NullStateObj for any other id.
     */
    public static <T> T getObj8StateId(int StateId, T NullStateObj,
                                       T State1Obj,
                                       T State2Obj,
                                       T State3Obj,
                                       T State4Obj,
                                       T State5Obj,
                                       T State6Obj,
                                       T State7Obj,
                                       T State8Obj,
                                       T State9Obj,
                                       T State10Obj,
                                       T State11Obj,
                                       T State12Obj) {

        // With getConDefectStateId() as input, STATE_Check_Accepted's 3 returns State3Obj, while
        // STATE_Owner_Submitted's 0 falls to NullStateObj.
        switch (StateId) {
            case 1:
                return State1Obj;
            case 2:
                return State2Obj;
            case 3:
                return State3Obj;
            case 4:
                return State4Obj;
            case 5:
                return State5Obj;
            case 6:
                return State6Obj;
            case 7:
                return State7Obj;
            case 8:
                return State8Obj;
            case 9:
                return State9Obj;
            case 10:
                return State10Obj;
            case 11:
                return State11Obj;
            case 12:
                return State12Obj;
            default:
                return NullStateObj;
        }
    }
}
