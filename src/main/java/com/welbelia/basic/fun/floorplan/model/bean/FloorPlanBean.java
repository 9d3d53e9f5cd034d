/*
 * Holds one floor plan, filled either by the constructor or by Gson from the detail request's
 * JSON, where the field names are the JSON keys. Only the local image path changes afterwards,
 * when createLocalImageFromServerObservable stores the cached file's path on it.
 */
package com.welbelia.basic.fun.floorplan.model.bean;

import java.io.Serializable;

/**
 * The floor plan of a unit: the image URL, its grid (X by Y cells) and, once fetched, the local
 * copy of the image.
 */
public class FloorPlanBean implements Serializable {
    private String FloorPlanId;
    private String HandoverFloorPlan;
    /**
     * Grid size read through the X and Y getters; a key missing from the JSON leaves the value at
     * 0.
     */
    private int HandoverFloorPlanX;
    private int HandoverFloorPlanY;
    private String HouseFloorInfoId;
    /**
     * Null until the image has been copied locally, and it stays null when the plan has no image
     * URL.
     */
    private String LocalImageUrl;

    public FloorPlanBean(String floorPlanId, String handoverFloorPlan, int handoverFloorPlanX, int handoverFloorPlanY, String houseFloorInfoId) {
        FloorPlanId = floorPlanId;
        HandoverFloorPlan = handoverFloorPlan;
        HandoverFloorPlanX = handoverFloorPlanX;
        HandoverFloorPlanY = handoverFloorPlanY;
        HouseFloorInfoId = houseFloorInfoId;
    }

    public String getHandoverFloorPlan() {
        return HandoverFloorPlan;
    }

    public int getHandoverFloorPlanX() {
        return HandoverFloorPlanX;
    }

    public int getHandoverFloorPlanY() {
        return HandoverFloorPlanY;
    }

    public String getHouseFloorInfoId() {
        return HouseFloorInfoId;
    }

    public String getLocalImageUrl() {
        return LocalImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        LocalImageUrl = localImageUrl;
    }
}
