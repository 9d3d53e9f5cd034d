/*
 * One unit's floor-plan data for the handover v2 pages: the pre-handover floor plan of the unit,
 * its location, and the handover floor plan with its X/Y position and area type.
 */
package com.welbelia.fun.handoverv2.prehandoverpoint.model.bean;

import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PreHandoverFloorPlanObj;

/**
 * 描述: 楼层数据包
 */
public interface HandoverV2FloorPlanObj extends PreHandoverFloorPlanObj, LocationObjInter {
    String getHandoverFloorPlan();
    int getAreaType();
    int getHandoverFloorPlanX();
    int getHandoverFloorPlanY();
}
