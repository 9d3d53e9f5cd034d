package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean;

import com.welbelia.hongkong.wheelock.utils.R;

import java.io.Serializable;

/**
 * A tab of the defect list of a staff role: the list id, the status the server filters by
 * (SearchStatus: 1 to be handled, 2 in progress, 3 done) and the tab's name.
 */
public class RepairStateBean implements Serializable {
    private final int mId;
    private final int RepairStateId;
    private final int StateNameResId;

    public RepairStateBean(int id, int repairStateId, int stateNameResId) {
        mId = id;
        RepairStateId = repairStateId;
        StateNameResId = stateNameResId;
    }

    public int getId() {
        return mId;
    }

    public int getRepairStateId() {
        return RepairStateId;
    }

    public int getStateNameResId() {
        return StateNameResId;
    }

    /**
     * The three tabs of a role: list ids 1 to 3 for role 3, 4 to 6 for role 4, 7 to 9 for
     * role 5, 10 to 12 for role 6 and 13 to 15 for the other roles.
     */
    public static RepairStateBean[] getStates8Role(String appStaffRole) {
        int base = "3".equals(appStaffRole) ? 0 : "4".equals(appStaffRole) ? 3
                : "5".equals(appStaffRole) ? 6 : "6".equals(appStaffRole) ? 9 : 12;
        return new RepairStateBean[]{
                new RepairStateBean(base + 1, 1, R.string.ful_defect_state_to_be_handled),
                new RepairStateBean(base + 2, 2, R.string.ful_defect_state_in_progress),
                new RepairStateBean(base + 3, 3, R.string.ful_defect_state_done)};
    }

    public static <T> T getObj8StateId(int id, T nullState, T s1, T s2, T s3, T s4, T s5, T s6, T s7, T s8,
                                       T s9, T s10, T s11, T s12, T s13, T s14, T s15) {
        switch (id) {
            case 1: return s1;
            case 2: return s2;
            case 3: return s3;
            case 4: return s4;
            case 5: return s5;
            case 6: return s6;
            case 7: return s7;
            case 8: return s8;
            case 9: return s9;
            case 10: return s10;
            case 11: return s11;
            case 12: return s12;
            case 13: return s13;
            case 14: return s14;
            case 15: return s15;
            default: return nullState;
        }
    }
}
