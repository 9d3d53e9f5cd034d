/*
 * One access reason from the list answer: its id and name as the answer supplies them.
 */
package com.welbelia.fun.visitorregister.accessreason.model.bean;

/**
 * 访问事由
 */
public class AccessReasonBean {
    private String AccessReasonId;
    private String Name;

    public String getAccessReasonId() {
        return AccessReasonId;
    }

    public String getName() {
        return Name;
    }
}
