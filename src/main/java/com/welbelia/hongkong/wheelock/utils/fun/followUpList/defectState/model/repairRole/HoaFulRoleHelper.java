package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole;

/**
 * The staff roles of the handover appointments (2, 7) and the follow-up lists (3 to 6, 8, 14,
 * 15; 1 creates defects), as the home tiles hand them in.
 */
public class HoaFulRoleHelper {
    private static final String[] ROLES = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "14", "15"};

    /**
     * The value for the role in the order of ROLES, or the last value for any other role.
     */
    @SafeVarargs
    public static <T> T getObj8RoleType(String roleType, T... objs) {
        for (int i = 0; i < ROLES.length && i < objs.length - 1; i++) {
            if (ROLES[i].equals(roleType)) {
                return objs[i];
            }
        }
        return objs[objs.length - 1];
    }

    public static boolean checkIfDefectCreator(String roleType) {
        return "1".equals(roleType);
    }

    public static boolean checkIfHoaStaff(String roleType) {
        return "2".equals(roleType) || "7".equals(roleType);
    }

    public static boolean checkIfFulStaff(String roleType) {
        return getObj8RoleType(roleType, false, false, true, true, true, true, false, true, false, true, true, false);
    }

    public static boolean checkIfHoaStaff(HoaFulRole role) {
        String[] permissions = role.getAppStaffPermission();
        if (permissions != null) {
            for (String permission : permissions) {
                if (checkIfHoaStaff(permission)) {
                    return true;
                }
            }
        }
        return false;
    }
}
