/*
 * Holds one remark row on a matter and plugs into paged loading through PageBuzObj. The page
 * number and row number are set from outside, while the server time and remark id serve as the
 * paging start tag and id.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import org.joda.time.DateTime;

public class PrehandoverMatterRemarkBean implements PageBuzObj {
    public String getRemarkId() {
        return RemarkId;
    }

    public String getStaffNameChi() {
        return StaffNameChi;
    }

    public String getStaffNameEng() {
        return StaffNameEng;
    }

    /**
     * Parses the stored text on every call with Joda; a null AddTime gives the current time.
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
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int RowNumber) {
        this.mRowNumber = RowNumber;
    }

    /**
     * Paging uses the server time as the start tag and the remark id as the row id.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return RemarkId;
    }

    private String RemarkId;
    private String StaffNameChi;
    private String StaffNameEng;
    private String AddTime;
    private String Remark;
    private String CurrentServerTime;

    private int mPagination;
    private int mRowNumber;

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Remark";

    /**
     * Returns a bean with every field null and paging values at 0.
     */
    public static PrehandoverMatterRemarkBean newAdditionInstance() {
        return new PrehandoverMatterRemarkBean();
    }

}
