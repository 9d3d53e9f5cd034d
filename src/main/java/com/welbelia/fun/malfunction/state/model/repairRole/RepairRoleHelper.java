/*
 * Offers the same role-to-value selection as MalfunctionRoleHelper.getObj8RoleType. It switches on
 * the role codes in MalfunctionRole and returns one of eight caller-supplied values.
 */
package com.welbelia.fun.malfunction.state.model.repairRole;

public class RepairRoleHelper {
    /**
     * The tenant value is the starting result, so it is returned both for "Tenant" and for any
     * unmatched code. A null role string throws NullPointerException at the switch. Example:
     * "2004" returns roleType_staff4, while "91", a permission code rather than a role code,
     * returns roleType_Tenant.
     */
    public static <T> T getObj8RoleType(String RoleType,
                                           T roleType_Tenant,
                                           T roleType_staff1_5,
                                           T roleType_staff2,
                                           T roleType_staff3,
                                           T roleType_staff4,
                                           T roleType_staff5,
                                           T roleType_staff6,
                                           T roleType_staff7) {
        T RoleType_Authoritys = roleType_Tenant;
        switch (RoleType) {
            case MalfunctionRole.ROLE_TYPE_Tenant_Malfunction:
                    RoleType_Authoritys = roleType_Tenant;
                break;
            case MalfunctionRole.ROLE_TYPE_Staff_1_Malfunction:
                RoleType_Authoritys = roleType_staff1_5;
                break;

            case MalfunctionRole.ROLE_TYPE_Staff_2_Clean:
                RoleType_Authoritys = roleType_staff2;
                break;
            case MalfunctionRole.ROLE_TYPE_Staff_3_Security:
                RoleType_Authoritys = roleType_staff3;
                break;
            case MalfunctionRole.ROLE_TYPE_Staff_4_CS:
                RoleType_Authoritys = roleType_staff4;
                break;
            case MalfunctionRole.ROLE_TYPE_Staff_5_Construction:
                RoleType_Authoritys = roleType_staff5;
                break;

            case MalfunctionRole.ROLE_TYPE_Staff_6_Check:
                RoleType_Authoritys = roleType_staff6;
                break;
            case MalfunctionRole.ROLE_TYPE_Staff_7_Approval:
                RoleType_Authoritys = roleType_staff7;
                break;
        }

        return RoleType_Authoritys;
    }

}
