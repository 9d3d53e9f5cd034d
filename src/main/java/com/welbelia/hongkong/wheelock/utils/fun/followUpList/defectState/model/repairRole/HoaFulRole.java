package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole;

/**
 * A user's role in the handover appointments and follow-up lists: the permission codes it holds.
 */
public interface HoaFulRole {
    String[] getAppStaffPermission();
}
