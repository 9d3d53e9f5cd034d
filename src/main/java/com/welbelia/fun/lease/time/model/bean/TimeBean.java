package com.welbelia.fun.lease.time.model.bean;

import org.joda.time.DateTime;

import java.util.List;

/**
 * The time slots of a day for a product class, each with the number of items still free.
 */
public class TimeBean {
    private List<PeriodOfAmount> PeriodOfAmountEntity;

    public List<PeriodOfAmount> getPeriodOfAmountEntity() {
        return PeriodOfAmountEntity;
    }

    public static class PeriodOfAmount {
        private String StartTime;
        private String EndTime;
        private int Num;
        /** Chosen on the page; not from the server. */
        private transient boolean mSelected;

        public DateTime getStartTime() {
            return new DateTime(StartTime);
        }

        public DateTime getEndTime() {
            return new DateTime(EndTime);
        }

        public int getNum() {
            return Num;
        }

        public boolean isSelected() {
            return mSelected;
        }

        public void setSelected(boolean selected) {
            mSelected = selected;
        }
    }
}
