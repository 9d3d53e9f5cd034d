/*
 * Holds one visitor parking space from the list reply, filled by Gson, which matches JSON keys to
 * these capitalized field names exactly as written. The setters let other code change a space
 * after parsing.
 */
package com.welbelia.fun.visitorregister.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class VisitorCarParkingSpaceBean implements BaseBuzObjDataManager.ResultType {
    /**
     * If the reply lacks this key the id stays 0, the int default, while the string fields stay
     * null.
     */
    private int CarParkingSpaceInfoId;
    private String CarParkingFloor;
    private String SpaceNo;
    private String CarParkingSpaceFloorPlan;

    public int getCarParkingSpaceInfoId() {
        return CarParkingSpaceInfoId;
    }

    public void setCarParkingSpaceInfoId(int pCarParkingSpaceInfoId) {
        CarParkingSpaceInfoId = pCarParkingSpaceInfoId;
    }

    public String getCarParkingFloor() {
        return CarParkingFloor;
    }

    public void setCarParkingFloor(String pCarParkingFloor) {
        CarParkingFloor = pCarParkingFloor;
    }

    public String getSpaceNo() {
        return SpaceNo;
    }

    public void setSpaceNo(String pSpaceNo) {
        SpaceNo = pSpaceNo;
    }

    public String getCarParkingSpaceFloorPlan() {
        return CarParkingSpaceFloorPlan;
    }

    public void setCarParkingSpaceFloorPlan(String pCarParkingSpaceFloorPlan) {
        CarParkingSpaceFloorPlan = pCarParkingSpaceFloorPlan;
    }
}
