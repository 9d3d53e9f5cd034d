package com.welbelia.fun.patrolTask.patrolTask.model.bean;

import java.io.Serializable;

import org.joda.time.DateTime;

public class PatrolTaskSubmitterResultBean implements Serializable {
    private final PatrolTaskSubmitterBean mTaskSubmitterBean;
    private final DateTime mSubmitTime;

    public PatrolTaskSubmitterResultBean(PatrolTaskSubmitterBean taskSubmitterBean, DateTime submitTime) {
        mTaskSubmitterBean = taskSubmitterBean;
        mSubmitTime = submitTime;
    }

    /**
     * The key is the submit time's text, so two results with the same submit time share a key.
     */
    public String getKey4Storage() {
        return mSubmitTime.toString();
    }

    public PatrolTaskSubmitterBean getTaskSubmitterBean() {
        return mTaskSubmitterBean;
    }

    public DateTime getSubmitTime() {
        return mSubmitTime;
    }
}
