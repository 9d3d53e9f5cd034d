package com.welbelia.fun.malfunction.malfunctionform.model.bean;

import java.io.Serializable;

/**
 * One entry of a report's history (ReportRepairLog): the state it moved to, when and by whom.
 */
public class MalfunctionLogBean implements Serializable {

    private int Status;
    private String AddTime;
    private String OperationUserName;
    private String CancelReason;

    public int getStatus() {
        return Status;
    }

    public String getAddTime() {
        return AddTime;
    }

    public String getOperationUserName() {
        return OperationUserName;
    }

    public String getCancelReason() {
        return CancelReason;
    }
}
