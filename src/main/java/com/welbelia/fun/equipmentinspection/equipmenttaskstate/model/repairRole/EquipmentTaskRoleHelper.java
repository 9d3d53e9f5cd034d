/*
 * Chooses between two caller-supplied values by a role code string, with construction staff as the
 * only special case.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.repairRole;

public class EquipmentTaskRoleHelper {

    public static <T> T getObj8RoleType(String roleType, T obj_staff, T obj_C1_5_construction){
        // A string switch throws NullPointerException for a null roleType, and any code other than
        // "1014", including "1013", gets the staff value.
        switch (roleType){
            case "1013":
                return obj_staff;
            case "1014":
                return obj_C1_5_construction;
            default:
                return obj_staff;
        }
    }

    /**
     * True only for "1014", the construction staff.
     */
    public static Boolean isStaff5Construction(String roleType){
        return getObj8RoleType(roleType,false,true);
    }
}
