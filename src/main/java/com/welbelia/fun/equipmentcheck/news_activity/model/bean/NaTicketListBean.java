package com.welbelia.fun.equipmentcheck.news_activity.model.bean;

import java.io.Serializable;

/** A ticket type of an activity: what is left, how many one user may buy and has bought. */
public class NaTicketListBean implements Serializable {
    long SurplusInventory;
    int LimitedBuy;
    int AlreadyPurchase;
    boolean IsSaleOut;

    public long getSurplusInventory() {
        return SurplusInventory;
    }

    public int getLimitedBuy() {
        return LimitedBuy;
    }

    public int getAlreadyPurchase() {
        return AlreadyPurchase;
    }

    public boolean isSaleOut() {
        return IsSaleOut;
    }
}
