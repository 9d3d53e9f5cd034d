/*
 * Picks between two caller-supplied values by staff role code: "1004" selects the second value,
 * while "1003" and every other code select the first. isStaff5Construction applies this with false
 * and true.
 */
package com.welbelia.fun.equipmentcheck.state.model.repairRole;

public class EquipmentCheckRoleHelper {
    /**
     * 根据员工角色代码选择对应的值: "1004" 取第二个值, 其余角色取第一个值
     */
    public static <T> T getObj8RoleType(String appStaffRole, T roleType4CustomerAppStaff, T roleType5Construction) {
        T roleType8AppStaffRole;
        // Switching on a null String throws NullPointerException, so callers must pass a non-null
        // role code.
        switch (appStaffRole) {
            case "1003":
                roleType8AppStaffRole = roleType4CustomerAppStaff;
                break;
            case "1004":
                roleType8AppStaffRole = roleType5Construction;
                break;
            default:
                roleType8AppStaffRole = roleType4CustomerAppStaff;
                break;
        }
        return roleType8AppStaffRole;
    }

    /**
     * 用户是否为乙方施工人员
     */
    public static Boolean isStaff5Construction(String appStaffRole) {

        return getObj8RoleType(appStaffRole, false, true);
    }
}
