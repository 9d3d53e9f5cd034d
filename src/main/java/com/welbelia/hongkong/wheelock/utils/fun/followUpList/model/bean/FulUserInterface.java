package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import com.welbelia.Module.bean.UserInterface;

/**
 * The logged-in user of the follow-up lists.
 */
public interface FulUserInterface extends UserInterface {
    String getUserName();

    String[] getHoaFulAppStaffPermission();

    String getEmail();

    String getEmail2();

    String getFloorPlan();
}
