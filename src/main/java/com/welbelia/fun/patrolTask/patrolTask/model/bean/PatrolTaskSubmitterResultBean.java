package com.welbelia.fun.patrolTask.patrolTask.model.bean;

import java.io.Serializable;

import org.joda.time.DateTime;

public class PatrolTaskSubmitterResultBean implements Serializable {
    private final PatrolTaskSubmitterBean mTaskSubmitterBean;
    /** The submit time as ISO text, so that the plain Gson of the result cache reads it back. */
    private final String mSubmitTime;

    public PatrolTaskSubmitterResultBean(PatrolTaskSubmitterBean taskSubmitterBean, DateTime submitTime) {
        mTaskSubmitterBean = taskSubmitterBean;
        mSubmitTime = submitTime.toString();
    }

    /**
     * The key is the submit time's text, so two results with the same submit time share a key.
     */
    public String getKey4Storage() {
        return mSubmitTime;
    }

    public PatrolTaskSubmitterBean getTaskSubmitterBean() {
        return mTaskSubmitterBean;
    }

    public DateTime getSubmitTime() {
        return new DateTime(mSubmitTime);
    }
}
