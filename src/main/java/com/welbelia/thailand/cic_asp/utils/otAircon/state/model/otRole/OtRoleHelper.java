package com.welbelia.thailand.cic_asp.utils.otAircon.state.model.otRole;

/**
 * Rules on the OT air-con roles.
 */
public class OtRoleHelper {
    public static final int ROLE_TYPE_STAFF = 0;

    public static boolean isStaff(OtRole role) {
        return role != null && role.getRoleType() == ROLE_TYPE_STAFF;
    }
}
