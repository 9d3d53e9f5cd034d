/*
 * Holds the values NumDetailPresenter copies into the free-count request. The product class id is
 * fixed at construction; the other three fields start as null and are set before a request.
 */
package com.welbelia.fun.lease.num.model;

/**
 * The arguments of the free-count request.
 */
public class NumServerInterface {

    /** The period asked about ("yyyy/MM/dd HH:mm") and the borrow way ("1" slots, "2" days). */
    public static class GetNumDetailArg {
        /**
         * Final, so one argument, and the presenter that owns it, always asks about one product
         * class.
         */
        private final String mProductClassId;
        private String mStartTime;
        private String mEndTime;
        private String mBrorrowWay;

        public GetNumDetailArg(String productClassId) {
            mProductClassId = productClassId;
        }

        public String getProductClassId() {
            return mProductClassId;
        }

        public String getStartTime() {
            return mStartTime;
        }

        /**
         * Stored as given; no format check happens here.
         */
        public void setStartTime(String startTime) {
            mStartTime = startTime;
        }

        public String getEndTime() {
            return mEndTime;
        }

        public void setEndTime(String endTime) {
            mEndTime = endTime;
        }

        public String getBrorrowWay() {
            return mBrorrowWay;
        }

        public void setBrorrowWay(String brorrowWay) {
            mBrorrowWay = brorrowWay;
        }
    }
}
