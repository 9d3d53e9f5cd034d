/*
 * Gives read access to the cached owner, authoriser and shuttle fields of a booking. Only the
 * estimated attendance, signing date and other-unit fields can be set, so an implementation must
 * keep just those mutable.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

/**
 * The owner, authorisation, parking, shuttle and attendance details of a handover booking.
 */
public interface HoaOwnerInfoCacheObjInterface {
    String getAuthEmail();

    String getOwnerName();

    String getTel1();

    String getTel2();

    String getEmail1();

    String getEmail2();

    boolean isAuthOther();

    String getAuthName();

    String getAuthIdCard();

    String getAuthTel();

    boolean isNeedFreePark();

    String getFreeParkCarNo();

    boolean isNeedShuttleBus();

    String getShuttleBusAddress();

    String getShuttleBusArrivalTime();

    /**
     * A long, matching the long people count carried by HoaSlotBean's shuttle bus entries.
     */
    long getShuttleBusPeopleCnt();

    String getComment();

    int getRemovalOfGlassesWay();

    /**
     * An int, the same type as the HandoverFeederVehicleId of HoaSlotBean's shuttle buses.
     */
    int getHandoverFeederVehicleId();

    int getEstimatedAttendance();

    void setEstimatedAttendance(int estimatedAttendance);

    String getSigningDate();

    void setSigningDate(String signingDate);

    boolean isHasOtherUnit();

    void setHasOtherUnit(boolean hasOtherUnit);

    String getOtherUnitRemark();

    void setOtherUnitRemark(String otherUnitRemark);
}
