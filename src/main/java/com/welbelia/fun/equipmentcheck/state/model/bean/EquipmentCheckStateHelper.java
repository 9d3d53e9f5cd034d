/*
 * Turns equipment check states into display text. One overload reads the string resource stored in
 * a bean. The other maps a numeric state id to one of four string resources through a generic
 * chooser.
 */
package com.welbelia.fun.equipmentcheck.state.model.bean;

import android.content.Context;

import com.welbelia.greateagle.ontolo.staff.R;

public class EquipmentCheckStateHelper {
    public static String getRepairStateName(EquipmentCheckStateBean equipmentCheckStateBean, Context context) {
        int equipmentCheckStateId = equipmentCheckStateBean.getEquipmentCheckStateId();
        int stateNameResId = equipmentCheckStateBean.getStateNameResId();
        // The text depends only on the resource id stored in the bean, not on its state id.
        String repairStateName = context.getString(stateNameResId);
        return repairStateName;
    }

    public static String getRepairStateName(Context context, int equipmentCheckStateId) {
        // Ids 1 to 4 give no abnormal, abnormal, report already and rectified; for example, id 4
        // gives the rectified string.
        String repairStateName = context.getString(getObj8EquipmentCheckuestState(equipmentCheckStateId,
                R.string.equipment_no_abnormal,
                R.string.equipment_abnormal,
                R.string.equipment_report_already,
                R.string.equipment_rectified));
        return repairStateName;
    }

    // Picks the value for the given state id; unknown ids fall back to the first one
    public static <T> T getObj8EquipmentCheckuestState(int equipmentCheckStateId, T iState1, T iState2, T iState3, T iState4) {
        // Case labels resolve to 1, 2, 3 and 4 and must stay distinct constants, since names with
        // equal values, such as Report_Already and Under_Check, cannot both appear.
        switch (equipmentCheckStateId) {
            case EquipmentCheckStateBean.STATE_No_Abnormal:
                return iState1;
            case EquipmentCheckStateBean.STATE_Abnormal:
                return iState2;
            case EquipmentCheckStateBean.STATE_Under_Check:
                return iState3;
            case EquipmentCheckStateBean.STATE_Check_Failed:
                return iState4;
            default:
                return iState1;
        }
    }
}
