/*
 * Holds the booking form's values between the booking page and
 * LeaseProductDataModel.uploadLeaseProduct. String defaults let a half-filled form be read at any
 * time and checked for completeness before it is sent.
 */
package com.welbelia.fun.lease.leaseproduct.model;

import android.text.TextUtils;

import org.joda.time.DateTime;

/**
 * The arguments of the lease product requests; LeaseProductDataModel sends them.
 */
public class LeaseProductServerInterface {

    /**
     * A booking as the booking page fills it in. RentWay "1": time slots on RentDate; "2": a span
     * over days. Times are "yyyy/MM/dd HH:mm"; an empty string is not set.
     */
    public static class UploadLeaseProductArg {
        /**
         * Fixed at construction and the only field with no setter.
         */
        private final String mProductClassId;
        private String mRentWay = "1";
        /**
         * Taken when the arg is created, not when it is sent, so an arg made before midnight still
         * holds that day.
         */
        private String mRentDate = DateTime.now().toString("yyyy-MM-dd");
        /**
         * Empty means not chosen. isTimeNotSet and checkArgAvaiable test for it, and the setters
         * do not check the format.
         */
        private String mStartTime = "";
        private String mEndTime = "";
        private String mNum = "";
        private String mUserName = "";
        private String mTelPhone = "";
        private String mBuilding = "";
        private String mFLOOR = "";
        private String mUnit = "";
        /**
         * False until setAgrre(true). No booking passes checkArgAvaiable without it.
         */
        private boolean mAgrre;

        public UploadLeaseProductArg(String productClassId) {
            mProductClassId = productClassId;
        }

        public String getProductClassId() {
            return mProductClassId;
        }

        public String getRentWay() {
            return mRentWay;
        }

        public void setRentWay(String rentWay) {
            mRentWay = rentWay;
        }

        public DateTime getRentDate() {
            // Joda parses the stored text as an ISO date, so a yyyy-MM-dd value gives midnight of
            // that day in the default zone. Text it cannot parse throws IllegalArgumentException.
            return new DateTime(mRentDate);
        }

        /** yyyy-MM-dd */
        public void setRentDate(String rentDate) {
            mRentDate = rentDate;
        }

        public String getStartTime() {
            return mStartTime;
        }

        public void setStartTime(String startTime) {
            mStartTime = startTime;
        }

        public String getEndTime() {
            return mEndTime;
        }

        public void setEndTime(String endTime) {
            mEndTime = endTime;
        }

        public boolean isTimeNotSet() {
            // True when either end is missing, so a start with an empty end still counts as not
            // set.
            return TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime);
        }

        public String getNum() {
            return mNum;
        }

        public void setNum(String num) {
            mNum = num;
        }

        public String getUserName() {
            return mUserName;
        }

        public void setUserName(String userName) {
            mUserName = userName;
        }

        public String getTelPhone() {
            return mTelPhone;
        }

        public void setTelPhone(String telPhone) {
            mTelPhone = telPhone;
        }

        public String getBuilding() {
            return mBuilding;
        }

        public void setBuilding(String building) {
            mBuilding = building;
        }

        public String getFLOOR() {
            return mFLOOR;
        }

        public void setFLOOR(String FLOOR) {
            mFLOOR = FLOOR;
        }

        public String getUnit() {
            return mUnit;
        }

        public void setUnit(String unit) {
            mUnit = unit;
        }

        public boolean isAgrre() {
            return mAgrre;
        }

        public void setAgrre(boolean agrre) {
            mAgrre = agrre;
        }

        /** All that a booking needs is there, and the rules were agreed to. */
        public boolean checkArgAvaiable() {
            // Needs the agreement, both times, and non-empty Num, TelPhone, Building, FLOOR and
            // Unit. User name, rent way and rent date are not checked.
            return mAgrre && !isTimeNotSet() && !TextUtils.isEmpty(mNum) && !TextUtils.isEmpty(mTelPhone)
                    && !TextUtils.isEmpty(mBuilding) && !TextUtils.isEmpty(mFLOOR) && !TextUtils.isEmpty(mUnit);
        }
    }
}
