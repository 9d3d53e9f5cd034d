/*
 * Holds one PDF attachment entry: a URL, a remark and an add-time string. It can be a paging item,
 * with CurrentServerTime as the start tag and PreDefectPdfId as the id. There are no setters, so
 * field values come from reflection or same-package code.
 */
package com.welbelia.fun.handoverv2.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

public class PreDefectPdfBean implements PageBuzObj, Serializable {
    public PreDefectPdfBean() {
    }

    private String PreDefectPdfId;
    private String PDFUrl;
    private String Remark;
    private String CurrentServerTime;

    public String getPDFUrl() {
        return PDFUrl;
    }

    public String getRemark() {
        return Remark;
    }

    private String AddTime;

    /**
     * Returns the raw string, unlike RemarkBean and PreDefectBean, which parse their AddTime into
     * a DateTime.
     */
    public String getAddTime() {
        return AddTime;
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

    private int mPagination;
    private int mRowNumber;

    @Override
    public String getStartTag() {
        return this.CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return this.PreDefectPdfId;
    }

    /**
     * Holds the same text as RemarkBean.ID_LOCAL_ADDITION.
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Remark";

    /**
     * Returns an instance whose fields are all null and whose paging ints are 0.
     */
    public static PreDefectPdfBean newAdditionInstance() {
        return new PreDefectPdfBean();
    }
}
