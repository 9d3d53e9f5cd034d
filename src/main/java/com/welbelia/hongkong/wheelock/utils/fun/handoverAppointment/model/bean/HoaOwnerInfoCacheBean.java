/*
 * Stored per user id in HoaDataManager's owner info map. A user with nothing saved gets a new
 * instance whose fields hold Java defaults: null for the strings and 0 for the numbers. The
 * setters store values as given, with no checks.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

/**
 * The extras last chosen for a handover booking, kept for the user.
 */
public class HoaOwnerInfoCacheBean {
    private String FreeParkCarNo;
    private long ShuttleBusPeopleCnt;
    private int RemovalOfGlassesWay;
    private int HandoverFeederVehicleId;
    private String Comment;

    public String getFreeParkCarNo() {
        return FreeParkCarNo;
    }

    public void setFreeParkCarNo(String freeParkCarNo) {
        FreeParkCarNo = freeParkCarNo;
    }

    public void setShuttleBusPeopleCnt(long shuttleBusPeopleCnt) {
        ShuttleBusPeopleCnt = shuttleBusPeopleCnt;
    }

    public void setRemovalOfGlassesWay(int removalOfGlassesWay) {
        RemovalOfGlassesWay = removalOfGlassesWay;
    }

    public void setHandoverFeederVehicleId(int handoverFeederVehicleId) {
        HandoverFeederVehicleId = handoverFeederVehicleId;
    }

    public void setComment(String comment) {
        Comment = comment;
    }
}
