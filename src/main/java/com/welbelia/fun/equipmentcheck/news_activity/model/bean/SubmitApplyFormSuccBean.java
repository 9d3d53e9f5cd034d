package com.welbelia.fun.equipmentcheck.news_activity.model.bean;

import java.io.Serializable;

/** The answer to a sign-up: the order made. */
public class SubmitApplyFormSuccBean implements Serializable {
    String OrdersId;
}
