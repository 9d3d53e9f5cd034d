/*
 * Turns a check state into display text, either from a bean's own name resource or by choosing one
 * of four string resources by state id.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.bean;

import android.content.Context;

import com.welbelia.greateagle.ontolo.staff.R;

public class EquipmentTaskStateHelper {

    public static String getRepairStateName(EquipmentTaskStateBean equipmentCheckStateBean , Context context){
        // Relies on the bean having a name resource; beans from the id-only constructor carry 0
        // here.
        return  context.getString(equipmentCheckStateBean.getStateNameResId());
    }

    public static String getRepairStateName(Context context,int equipmentCheckStateId){
        return context.getString(
                getObj8EquipmentCheckuestState(equipmentCheckStateId, R.string.equipment_no_abnormal, R.string.equipment_abnormal,
                        R.string.equipment_report_already, R.string.equipment_rectified
                ));
    }

    // 未知状态按第一个状态处理
    public static <T> T getObj8EquipmentCheckuestState(int equipmentCheckStateId, T obj_Under_Repair ,T obj_Await_Repair ,T obj_Repaided ,T obj_Rectified){
        // Picks one of four caller-supplied values by id: 1, 2, 3 and 4 choose the first to fourth
        // argument, so getRepairStateName with id 3 resolves R.string.equipment_report_already,
        // while id 0 or 7 falls to the default.
        switch (equipmentCheckStateId){
            case EquipmentTaskStateBean.STATE_处理中:
                return obj_Under_Repair;
            case EquipmentTaskStateBean.STATE_待查核:
                return obj_Await_Repair;
            case EquipmentTaskStateBean.STATE_已查核:
                return obj_Repaided;
            case EquipmentTaskStateBean.STATE_Normal:
                return obj_Rectified;
            default:
                return obj_Under_Repair;
        }
    }

}
