/*
 * Read-only contract for one unit's floor-plan data: building, floor, unit, plan string, integer
 * X/Y position and unit info id.
 */
package com.welbelia.fun.handoverv2.prehandoverpoint.model.bean;

import java.io.Serializable;

/**
 * 描述: 楼层数据包
 */
public interface HandoverV2FloorPlanObj extends Serializable {
    String getBuilding();
    String getFloor();
    String getPreHandoverFloorPlan();
    String getUnit();
    int getPreHandoverFloorPlanX();
    int getPreHandoverFloorPlanY();
    String getUnitInfoId();
}
