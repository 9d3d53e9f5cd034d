package com.welbelia.fun.lease.num.model.bean;

import org.joda.time.DateTime;

import java.util.List;

/**
 * How many items of a product class are free for a period. When none is, PeriodOfAmountEntity
 * names the booked period in the way, or ResultMessage says why.
 */
public class NumBean {
    private String Quantity;
    private String ResultMessage;
    private List<PeriodOfAmountEntityBean> PeriodOfAmountEntity;

    public String getQuantity() {
        return Quantity;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public List<PeriodOfAmountEntityBean> getPeriodOfAmountEntity() {
        return PeriodOfAmountEntity;
    }

    public static class PeriodOfAmountEntityBean {
        private String StartTime;
        private String EndTime;

        public DateTime getStartTime() {
            return new DateTime(StartTime);
        }

        public DateTime getEndTime() {
            return new DateTime(EndTime);
        }
    }
}
