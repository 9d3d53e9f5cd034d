package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean;

import java.io.Serializable;

/**
 * The handover-house appointment that a defect carries.
 */
public class FoaHSRecord implements Serializable {
    private String MalfunctionHSRecordId;

    public String getMalfunctionHSRecordId() {
        return MalfunctionHSRecordId;
    }
}
