package com.welbelia.fun.handoverv2.prehandoverMatter.model.bean;

import com.welbelia.Module.bean.UserInterface;

/**
 * The user of the handover pages: the unit handed over, its floor plan with the mark's position,
 * and the handover permissions.
 */
public interface HandoverV2UserInterface extends UserInterface {
    String getBuilding();

    String getFloor();

    String getUnit();

    String getHouseFloorInfoId();

    String getHandoverFloorPlan();

    int getHandoverFloorPlanX();

    int getHandoverFloorPlanY();

    String[] getHandoverV2AppStaffPermission();

    int getMatterStatus();
}
