package com.welbelia.fun.lease.time.model;

/**
 * The arguments of the time slot request.
 */
public class TimeServerInterface {

    /** The day span whose slots are asked for ("yyyy/MM/dd HH:mm") and the borrow way ("1" slots, "2" days). */
    public static class GetTimeDetailArg {
        private final String mProductClassId;
        private String mStartTime;
        private String mEndTime;
        private String mBrorrowWay;

        public GetTimeDetailArg(String productClassId) {
            mProductClassId = productClassId;
        }

        public String getProductClassId() {
            return mProductClassId;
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

        public String getBrorrowWay() {
            return mBrorrowWay;
        }

        public void setBrorrowWay(String brorrowWay) {
            mBrorrowWay = brorrowWay;
        }
    }
}
