package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean;

import org.joda.time.DateTime;

/**
 * A remark on a defect, by a staff member of a role.
 */
public class RemarkBean {
    private String RemarkId;
    private String Staff;
    private int AppStaffRole;
    private String AddTime;
    private String Remark;

    public String getStaff() {
        return Staff;
    }

    public int getAppStaffRole() {
        return AppStaffRole;
    }

    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    public String getRemark() {
        return Remark;
    }
}
