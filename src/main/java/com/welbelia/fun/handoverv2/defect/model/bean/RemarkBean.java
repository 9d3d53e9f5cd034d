/*
 * Holds one remark entry: the staff name, an int role code, the remark text and an add time. It
 * serves as a paging item keyed by RemarkId, with CurrentServerTime as its start tag. Unlike its
 * sibling beans, it does not implement Serializable.
 */
package com.welbelia.fun.handoverv2.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

public class RemarkBean implements PageBuzObj {
    public RemarkBean() {
    }

    private String RemarkId;
    private String Staff;
    private int AppStaffRole;
    private String Remark;
    private String CurrentServerTime;

    public String getStaff() {
        return Staff;
    }

    public int getAppStaffRole() {
        return AppStaffRole;
    }

    private String AddTime;

    /**
     * A null AddTime yields the current instant, and unparsable text throws
     * IllegalArgumentException.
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

    /**
     * Paging position set only through the PageBuzObj setters, never from the remark data.
     */
    private int mPagination;
    private int mRowNumber;

    @Override
    public String getStartTag() {
        return this.CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return this.RemarkId;
    }

    /**
     * Holds the same text as PreDefectPdfBean.ID_LOCAL_ADDITION.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Remark";

    /**
     * Returns an empty remark whose fields are null and whose getAddTime reads as the current
     * instant.
     */
    public static RemarkBean newAdditionInstance() {
        return new RemarkBean();
    }
}
