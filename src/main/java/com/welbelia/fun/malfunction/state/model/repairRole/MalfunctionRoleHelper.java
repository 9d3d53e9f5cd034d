/*
 * Maps a role string to one of eight caller-supplied values, and builds yes/no checks for single
 * staff roles on top of that mapping. Every result comes from one switch over the role codes in
 * MalfunctionRole. A string that matches no code yields the tenant value.
 */
package com.welbelia.fun.malfunction.state.model.repairRole;

public class MalfunctionRoleHelper {
    /**
     * Starts from the tenant value, so an unmatched role such as ROLE_TYPE_NoAuthority "0" returns
     * it. A null RoleType throws NullPointerException, since a switch on a String calls hashCode.
     * Staff 1 ("2001") maps to the parameter named roleType_staff1_5.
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

    /**
     * True only for "2005"; every other string, known or not, yields false because the tenant slot
     * is false.
     */
    public static Boolean isStaff5Construction(String RoleType) {
        return getObj8RoleType(RoleType,
                false,
                false,
                false,
                false,
                false,
                true,
                false,
                false);
    }

    /**
     * True only for "2006"; unmatched strings fall to the false tenant slot.
     */
    public static Boolean isStaff6Check(String RoleType) {
        return getObj8RoleType(RoleType,
                false,
                false,
                false,
                false,
                false,
                false,
                true,
                false);

    }

    /**
     * True only for "2003"; unmatched strings fall to the false tenant slot.
     */
    public static Boolean isStaff3Security(String RoleType) {
        return getObj8RoleType(RoleType,
                false,
                false,
                false,
                true,
                false,
                false,
                false,
                false);

    }

    /**
     * True only for "2002"; unmatched strings fall to the false tenant slot.
     */
    public static Boolean isStaff2Clean(String RoleType) {
        return getObj8RoleType(RoleType,
                false,
                false,
                true,
                false,
                false,
                false,
                false,
                false);

    }


}
