/*
 * Holds one remark row for paged display. Its read-only getters expose fields that nothing in this
 * class assigns. The paging position lives in separate mutable fields set through the PageBuzObj
 * interface, and the server time and remark id double as that interface's start tag and id.
 */
package com.welbelia.fun.construction.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

public class RemarkBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Remark";
    private String Staff;
    private int AppStaffRole;
    private String RemarkId;
    private String AddTime;
    private String Remark;
    private String CurrentServerTime;

    public String getStaff() {
        return Staff;
    }

    public int getAppStaffRole() {
        return AppStaffRole;
    }

    /**
     * Parses the stored string on every call, so each call returns a new DateTime; a string Joda
     * cannot parse makes this throw.
     */
    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    public String getRemark() {
        return Remark;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    /**
     * Every field of the returned bean is left null or zero.
     */
    public static RemarkBean newAdditionInstance() {
        RemarkBean out = new RemarkBean();

        return out;
    }

    private int mPagination;
    private int mRowNumber;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }


    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return RemarkId;
    }
}
