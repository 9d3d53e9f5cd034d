package com.welbelia.fun.equipmentinspection.equipmenttask.model.bean;

/**
 * One follow-up of an abnormal record item: Status 1 repaired, otherwise fixed; who did it and when.
 */
public class EQTaskRecordOperationTimeEntity {
    private int Status;
    private String StaffUserName;
    private String AddTime;

    public int getStatus() {
        return Status;
    }

    public String getStaffUserName() {
        return StaffUserName;
    }

    public String getAddTime() {
        return AddTime;
    }
}
