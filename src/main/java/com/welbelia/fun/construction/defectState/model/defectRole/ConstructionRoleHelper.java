/*
 * Sorts role id strings into inspector, subcontractor, check or other, and tests whether a user's
 * permission codes include the owner code or any staff role. getObj8RoleType is the single place
 * where roles are told apart; the boolean checks pass true or false as its four branch values.
 * Inspector is tested first, then subcontractor, then check.
 */
package com.welbelia.fun.construction.defectState.model.defectRole;

/**
 * 缺陷系统中的用户角色相关帮助函数
 */

public class ConstructionRoleHelper {

    public static <T> T getObj8RoleType(String roleId, T ifInspector, T ifSubcontractor, T ifCheckRole, T other){
        T rvs;
        boolean IfSubcontractor = isRoleConstruction1Subcontractor(roleId);
        if (isRoleConstruction1Inspector(roleId))
            rvs = ifInspector;
        else {
            if (IfSubcontractor) {
                rvs = ifSubcontractor;
            } else {
                if (isRoleConstruction1Check(roleId)) {
                    rvs = ifCheckRole;
                } else {
                    rvs = other;
                }
            }
        }
        return rvs;
    }

    public static boolean isRoleConstruction1Check(String roleId) {
        // roleId.equals throws NullPointerException for a null roleId, as does the inspector test,
        // so getObj8RoleType needs a non-null id.
        return roleId.equals(ConstructionRole.ROLE_TYPE_Construction1_Check);
    }

    public static boolean isRoleConstruction1Inspector(String roleId) {
        return roleId.equals(ConstructionRole.ROLE_TYPE_Construction1_Inspector);
    }

    public static boolean isRoleConstruction1Subcontractor(String roleId) {
        boolean rvs = false;
        try {
            // Integer.valueOf throws NumberFormatException for null or non-numeric text, which
            // leaves false. For example, "12" gives true, while "0", "-1" and "abc" give false.
            int i = Integer.valueOf(roleId);
            if (i > 0)
                rvs = true;
        } catch (NumberFormatException ignored) {}
        return rvs;
    }

    public static boolean checkIfUser(ConstructionRole t) {
        String[] roles = t.getConstructionAppStaffPermission();
        // The literal is the receiver of equals, so null entries in the array simply fail to
        // match. A null array still throws.
        for (String role1 : roles)
            if (String.valueOf("-1").equals(role1)) {
                return true;
            }
        return false;
    }

    public static boolean checkIfConstructionStaff(ConstructionRole t){
        String[] roles = t.getConstructionAppStaffPermission();
        for (String role1 : roles) {
            if (checkIfConstructionStaff(role1)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkIfConstructionStaff(String role) {
        // True for the inspector, subcontractor or check role, so the owner code "-1" gives false.
        return getObj8RoleType(role, true, true, true, false);
    }

    /**
     * for defect modules *
     */
    public static boolean checkIfConstructionDefectRole(String roleId) {
        // Only the inspector code "-101" gives true.
        return getObj8RoleType(roleId, true, false, false, false);
    }
}
