/*
 * Argument holders for the lease record requests, each read by LeaseRecordDataModel when it builds
 * the JSON body. The constructors take each arg's key value, such as the staff flag, a record id
 * or the borrow choice. Other fields come through setters, or, for BorrowAndReturnProductArg,
 * through the list it returns, which callers add to directly. SubmitBreakdownReportArg also
 * carries the photo upload result into the report request.
 */
package com.welbelia.fun.lease.leaserecord.model;

import com.welbelia.fun.lease.leaseobj.model.bean.LeaseObjBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The arguments of the lease record requests; LeaseRecordDataModel sends them.
 */
public class LeaseRecordServerInterface {

    /** The list filter: staff see every record of the estate, a client only his own. */
    public static class GetLeaseRecordMultiListArg {
        private final boolean mIsStaff;
        /**
         * These filters start as "", so an unfiltered request sends empty strings; setting one to
         * null would send a JSON null instead.
         */
        private String mBuilding = "";
        private String mFloor = "";
        private String mUnit = "";

        public GetLeaseRecordMultiListArg(boolean isStaff) {
            mIsStaff = isStaff;
        }

        public boolean isStaff() {
            return mIsStaff;
        }

        public String getBuilding() {
            return mBuilding;
        }

        public void setBuilding(String building) {
            mBuilding = building;
        }

        public String getFloor() {
            return mFloor;
        }

        public void setFloor(String floor) {
            mFloor = floor;
        }

        public String getUnit() {
            return mUnit;
        }

        public void setUnit(String unit) {
            mUnit = unit;
        }
    }

    /** The record a creator page edits. */
    public static class UploadLeaseRecordArg {
        private final String mLeaseRecordId;

        public UploadLeaseRecordArg(String leaseRecordId) {
            mLeaseRecordId = leaseRecordId;
        }

        public String getLeaseRecordId() {
            return mLeaseRecordId;
        }
    }

    /** Cancels the booking of a reserved record. */
    public static class EditLeaseRecordArg {
        private final String mReservationRecordId;

        public EditLeaseRecordArg(String reservationRecordId) {
            mReservationRecordId = reservationRecordId;
        }

        public String getReservationRecordId() {
            return mReservationRecordId;
        }
    }

    /**
     * Lending the scanned products of a reserved record (the list is filled as they are scanned),
     * or taking one lent product back.
     */
    public static class BorrowAndReturnProductArg {
        private final boolean mIsBorrow;
        private final String mReservationRecordId;
        /**
         * The list is final and returned as is, never copied, so callers add scanned beans to it
         * directly; it starts empty.
         */
        private final List<LeaseObjBean> mLeaseObjBeans = new ArrayList<>();
        /**
         * Read only when taking a product back; lending uses the bean list instead.
         */
        private String mProductId;

        public BorrowAndReturnProductArg(boolean isBorrow, String reservationRecordId) {
            mIsBorrow = isBorrow;
            mReservationRecordId = reservationRecordId;
        }

        public boolean isBorrow() {
            return mIsBorrow;
        }

        public String getReservationRecordId() {
            return mReservationRecordId;
        }

        public List<LeaseObjBean> getLeaseObjBeans() {
            return mLeaseObjBeans;
        }

        /**
         * Scans the beans in order and returns true at the first one whose product id equals the
         * given id. Callers can use it to check a scan before adding a second copy of the same
         * product.
         */
        public boolean isInLeaseObjBeans(String productId) {
            for (LeaseObjBean bean : mLeaseObjBeans) {
                if (bean.getProductId().equals(productId)) {
                    return true;
                }
            }
            return false;
        }

        public String getProductId() {
            return mProductId;
        }

        public void setProductId(String productId) {
            mProductId = productId;
        }
    }

    /** A damage (breakdown) report on one lent product: remarks and photos. */
    public static class SubmitBreakdownReportArg {
        private String mBorrowRecordId;
        /**
         * Stays null until set, and is then sent as a JSON null ReMarks.
         */
        private String mReMarks;
        /**
         * Starts empty rather than null, although the setter can replace it with null;
         * uploadImages treats null and empty alike as no photos.
         */
        private ArrayList<String> mLocalBitmapPathList = new ArrayList<>();
        /**
         * uploadImages fills this with the comma-joined server URLs. It stays "" when there are no
         * photos and is sent as ImageURL.
         */
        private String mServerImagePathStr = "";

        public SubmitBreakdownReportArg(String borrowRecordId) {
            mBorrowRecordId = borrowRecordId;
        }

        public String getBorrowRecordId() {
            return mBorrowRecordId;
        }

        public void setBorrowRecordId(String borrowRecordId) {
            mBorrowRecordId = borrowRecordId;
        }

        public String getReMarks() {
            return mReMarks;
        }

        public void setReMarks(String reMarks) {
            mReMarks = reMarks;
        }

        public ArrayList<String> getLocalBitmapPathList() {
            return mLocalBitmapPathList;
        }

        public void setLocalBitmapPathList(ArrayList<String> localBitmapPathList) {
            mLocalBitmapPathList = localBitmapPathList;
        }

        public String getServerImagePathStr() {
            return mServerImagePathStr;
        }

        public void setServerImagePathStr(String serverImagePathStr) {
            mServerImagePathStr = serverImagePathStr;
        }
    }
}
