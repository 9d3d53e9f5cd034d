package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean;

/**
 * The booking rules of a defect's visit appointment: whether it can be cancelled or changed, and
 * the texts of the rules.
 */
public class VaRecordSettingBean {
    private long CancelBook;
    private long ChangeBook;
    private String CancelRule;
    private String ChangeRule;
    private String MalfunctionHSRecordTips;

    public long getCancelBook() {
        return CancelBook;
    }

    public long getChangeBook() {
        return ChangeBook;
    }

    public String getCancelRule() {
        return CancelRule;
    }

    public String getChangeRule() {
        return ChangeRule;
    }

    public String getMalfunctionHSRecordTips() {
        return MalfunctionHSRecordTips;
    }
}
