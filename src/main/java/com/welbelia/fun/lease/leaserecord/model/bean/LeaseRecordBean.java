/*
 * Carries one lease record and its lent products as plain fields, exposed through getters that
 * turn the time strings into Joda DateTime objects on each call and pass null times through as
 * null. getObj8DataStatus lets a caller pick a label, colour or other value by the record's status
 * in one call instead of writing its own switch. isBooked and isWaitReturned test for statuses 0
 * and 1.
 */
package com.welbelia.fun.lease.leaserecord.model.bean;

import org.joda.time.DateTime;

import java.util.List;

/**
 * One reservation (lease record) of a product class, as the server sends it. DataStatus: 0
 * reserved, 1 borrowed and waiting for return, 2 returned, 3 cancelled, 4 no show and cancelled.
 * Times are ISO date-times.
 */
public class LeaseRecordBean {
    private String ReservationRecordId;
    private String ReservationNo;
    private String ProductClassId;
    private String ProductClassName;
    private String ClassImageURL;
    private String ClassContent;
    private String AddTime;
    private String StartTime;
    private String EndTime;
    private String CancelTime;
    private String CurrentServerDateTime;
    /**
     * Read by getObj8DataStatus, isBooked and isWaitReturned; the class comment lists its values.
     */
    private int DataStatus;
    private int Num;
    private String Building;
    private String FLOOR;
    private String Unit;
    private String UserName;
    private String UserTelphone;
    private String QRCode;
    /**
     * May be null; getBorrowRecordEntitySize counts null as zero, while getBorrowRecordEntity
     * returns it unchanged.
     */
    private List<BorrowRecord> BorrowRecordEntity;

    /** Picks the value for a data status, in the order of the statuses 0 to 4, then any other. */
    public static <T> T getObj8DataStatus(int dataStatus, T reserved, T waitingForReturn, T returned,
                                          T cancelled, T noShowAndCancelled, T other) {
        // Statuses outside 0 to 4, negative ones included, fall to the default. For example,
        // status 2 returns the third argument, and status 7 or -1 returns the last.
        switch (dataStatus) {
            case 0:
                return reserved;
            case 1:
                return waitingForReturn;
            case 2:
                return returned;
            case 3:
                return cancelled;
            case 4:
                return noShowAndCancelled;
            default:
                return other;
        }
    }

    /**
     * Makes the same choice with this record's own DataStatus.
     */
    public <T> T getObj8DataStatus(T reserved, T waitingForReturn, T returned, T cancelled,
                                   T noShowAndCancelled, T other) {
        return getObj8DataStatus(DataStatus, reserved, waitingForReturn, returned, cancelled, noShowAndCancelled, other);
    }

    public boolean isBooked() {
        return DataStatus == 0;
    }

    public boolean isWaitReturned() {
        return DataStatus == 1;
    }

    /**
     * Null stays null; any other string goes to Joda's DateTime(Object) constructor, which parses
     * ISO text and throws IllegalArgumentException on text it cannot read, so a malformed time
     * fails inside the getter.
     */
    private static DateTime toDateTime(String s) {
        return s == null ? null : new DateTime(s);
    }

    /**
     * Returns the same field as getReservationRecordId; both names read one id.
     */
    public String getLeaseRecordId() {
        return ReservationRecordId;
    }

    public String getReservationRecordId() {
        return ReservationRecordId;
    }

    public String getReservationNo() {
        return ReservationNo;
    }

    public String getProductClassId() {
        return ProductClassId;
    }

    public String getProductClassName() {
        return ProductClassName;
    }

    public String getClassImageURL() {
        return ClassImageURL;
    }

    public String getClassContent() {
        return ClassContent;
    }

    /**
     * Parses on every call, so each call returns a new DateTime.
     */
    public DateTime getAddTime() {
        return toDateTime(AddTime);
    }

    public DateTime getStartTime() {
        return toDateTime(StartTime);
    }

    public DateTime getEndTime() {
        return toDateTime(EndTime);
    }

    public DateTime getCancelTime() {
        return toDateTime(CancelTime);
    }

    public DateTime getCurrentServerDateTime() {
        return toDateTime(CurrentServerDateTime);
    }

    public int getDataStatus() {
        return DataStatus;
    }

    public int getNum() {
        return Num;
    }

    public String getBuilding() {
        return Building;
    }

    public String getFLOOR() {
        return FLOOR;
    }

    public String getUnit() {
        return Unit;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserTelphone() {
        return UserTelphone;
    }

    public String getQRCode() {
        return QRCode;
    }

    public List<BorrowRecord> getBorrowRecordEntity() {
        return BorrowRecordEntity;
    }

    /**
     * Zero for both a null list and an empty one.
     */
    public int getBorrowRecordEntitySize() {
        return BorrowRecordEntity == null ? 0 : BorrowRecordEntity.size();
    }

    /** One product lent out under the record. */
    public static class BorrowRecord {
        private String BorrowRecordId;
        private String ProductId;
        private String Name;
        private String ImageURL;
        private String BorrowTime;
        private String GiveBackTime;
        private boolean IsGiveBack;

        public String getBorrowRecordId() {
            return BorrowRecordId;
        }

        public String getProductId() {
            return ProductId;
        }

        public String getName() {
            return Name;
        }

        public String getImageURL() {
            return ImageURL;
        }

        /**
         * Uses the outer class's private static parser, so the same null and format rules hold
         * here.
         */
        public DateTime getBorrowTime() {
            return toDateTime(BorrowTime);
        }

        public DateTime getGiveBackTime() {
            return toDateTime(GiveBackTime);
        }

        public boolean isIsGiveBack() {
            return IsGiveBack;
        }
    }
}
