/*
 * Holds both the settings answer and the remaining-booking answer. Fields that an answer leaves
 * out keep Java's defaults of 0 or null.
 */
package com.welbelia.fun.visitorregister.other.model.bean;

/**
 * GetSettingInfo(访客登记设置)及GetVisitorCarParkInfo(剩余可预订节数/次数)的返回
 */
public class ResultBean {
    private int VRPassType;
    private String VRRequiredField;
    private int SurplusUnit;
    private int SurplusNum;

    public int getVRPassType() {
        return VRPassType;
    }

    /**
     * 1.目的 2.预计到访人数 3.访客证件类型 4.联络电话,多个之间以","隔开
     */
    public String getVRRequiredField() {
        // Never null: it returns "" when the answer lacks the field, so callers can split it
        // without a null check.
        return VRRequiredField == null ? "" : VRRequiredField;
    }

    public int getSurplusUnit() {
        return SurplusUnit;
    }

    public int getSurplusNum() {
        return SurplusNum;
    }
}
