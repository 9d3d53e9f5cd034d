/*
 * Carries an activity order's creation time, the server time sent with it and its integer status
 * code, exposed through read-only getters.
 */
package com.welbelia.fun.equipmentcheck.news_activity.model.bean;

import java.io.Serializable;

/** An activity order in full. */
public class NaActivityOrderDetailBean implements Serializable {
    String OrdersCreateTime;
    String CurrentServerTime;
    int OrdersStatus;

    public String getOrdersCreateTime() {
        return OrdersCreateTime;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public int getOrdersStatus() {
        return OrdersStatus;
    }
}
