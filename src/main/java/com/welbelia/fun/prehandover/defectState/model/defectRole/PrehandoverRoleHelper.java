/*
 * Classifies role id strings against the role constants in PrehandoverRole. getObj8RoleType is the
 * shared selector that the staff and defect-role checks build on, and the PrehandoverRole
 * overloads scan every permission string of a role.
 */
package com.welbelia.fun.prehandover.defectState.model.defectRole;

public class PrehandoverRoleHelper {

    /**
     * Tests monitoring group (-200), follow-up (-201) and check (-202) in that order; any other
     * id, including null or the owner id -1, yields defaultObj.
     */
    public static <T> T getObj8RoleType(String roleType, T prehandover2MonitoringGroupObj, T prehandover2FollowUpObj, T roleType202Obj, T defaultObj) {

        T result = defaultObj;

        if (isRolePrehandover2MonitoringGroup(roleType)) {
            result = prehandover2MonitoringGroupObj;
        } else if (isRolePrehandover2FollowUp(roleType)) {
            result = prehandover2FollowUpObj;
        } else if (isRolePrehandover2Check(roleType)) {
            result = roleType202Obj;
        }

        return result;
    }

    /**
     * 是否是分包商，用角色Id判断
     *
     * @param roleId 角色Id
     * @return 是否是分包商
     */
    public static boolean isSubcontractor(String roleId) {
        // Positive numeric ids count as subcontractors: "12" gives true, while "0", "-200", null
        // or non-numeric text give false, since Integer.valueOf throws NumberFormatException for
        // those last two.
        try {
            return Integer.valueOf(roleId) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * True if any permission entry equals the owner id -1; the permission array must not be null,
     * or the loop throws NullPointerException.
     */
    public static boolean checkIfUser(PrehandoverRole prehandoverRole) {
        for (String staffPermission : prehandoverRole.getPrehandoverAppStaffPermission()) {
            if (PrehandoverRole.ROLE_TYPE_Owner.equals(staffPermission)) {
                return true;
            }
        }

        return false;
    }

    public static boolean checkIfPrehandoverStaff(PrehandoverRole prehandoverRole) {
        for (String appStaffRole : prehandoverRole.getPrehandoverAppStaffPermission()) {
            if (PrehandoverRoleHelper.checkIfPrehandoverStaff(appStaffRole)) {
                return true;
            }
        }

        return false;
    }


    /**
     * 是否是前交楼管理的角色，即当前用户具有前交楼管理App的角色
     *
     * @param roleId 角色Id
     * @return 是否是前交楼管理的角色，即当前用户具有前交楼管理App的角色
     */
    public static boolean checkIfPrehandoverStaff(String roleId) {
        // True only for -200, -201 and -202; the owner id and subcontractor ids give false.
        return getObj8RoleType(roleId, true, true, true, false);
    }

    /**
     * 是否是前交楼缺陷角色，即当前用户是监楼组成员
     *
     * @param roleId 角色Id
     * @return 是否是前交楼缺陷角色，即当前用户是监楼组成员
     */
    public static boolean checkIfPrehandoverDefectRole(String roleId) {
        return getObj8RoleType(roleId, true, false, false, false);
    }


    public static boolean isRolePrehandover2FollowUp(String roleId) {
        return PrehandoverRole.ROLE_TYPE_Prehandover2_FollowUp.equals(roleId);
    }

    public static boolean isRolePrehandover2MonitoringGroup(String roleId) {
        return PrehandoverRole.ROLE_TYPE_Prehandover2_MonitoringGroup.equals(roleId);
    }

    public static boolean isRolePrehandover2Check(String roleId) {
        return PrehandoverRole.ROLE_TYPE_Prehandover2_Check.equals(roleId);
    }


    public static boolean isRolePrehandover2Owner(String roleId) {
        return PrehandoverRole.ROLE_TYPE_Owner.equals(roleId);
    }


}
