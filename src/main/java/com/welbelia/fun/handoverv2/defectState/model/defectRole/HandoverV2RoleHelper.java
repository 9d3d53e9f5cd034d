package com.welbelia.fun.handoverv2.defectState.model.defectRole;

/**
 * Tells the handover v2 roles apart by the role id (AppStaffMalfunctionClassId) that the pages
 * and the server hand on. The ids follow the pre-handover roles of the same deep links.
 */
public class HandoverV2RoleHelper {
    public static final String ROLE_TYPE_Owner = "-1";
    public static final String ROLE_TYPE_HandoverV22_MonitoringGroup = "-200";
    public static final String ROLE_TYPE_HandoverV22_FollowUp = "-201";
    public static final String ROLE_TYPE_HandoverV22_Check = "-202";
    public static final String ROLE_TYPE_HandoverV22_FollowUpMain = "-203";

    /** Whether the role is one of the handover v2 staff roles (not the owner). */
    public static boolean checkIfHandoverV2Staff(String roleId) {
        return isRoleHandoverV22MonitoringGroup(roleId) || isRoleHandoverV22FollowUp(roleId)
                || isRoleHandoverV22Check(roleId) || isRoleHandoverV22FollowUpMain(roleId);
    }

    public static boolean isRoleHandoverV22FollowUp(String roleId) {
        return ROLE_TYPE_HandoverV22_FollowUp.equals(roleId);
    }

    public static boolean isRoleHandoverV22FollowUpMain(String roleId) {
        return ROLE_TYPE_HandoverV22_FollowUpMain.equals(roleId);
    }

    public static boolean isRoleHandoverV22MonitoringGroup(String roleId) {
        return ROLE_TYPE_HandoverV22_MonitoringGroup.equals(roleId);
    }

    public static boolean isRoleHandoverV22Check(String roleId) {
        return ROLE_TYPE_HandoverV22_Check.equals(roleId);
    }

    public static boolean isRoleHandoverV22Owner(String roleId) {
        return ROLE_TYPE_Owner.equals(roleId);
    }
}
