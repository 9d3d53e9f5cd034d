/*
 * Holds one PDF entry of a defect: URL, remark and add time. It is listed through PageBuzObj with
 * CurrentServerTime as the start tag and ConDefectPdfId as the id. Its fields have no setters, so
 * they are filled only through reflection. newAdditionInstance returns a bean whose id, times, URL
 * and remark are all null.
 */
package com.welbelia.fun.construction.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

public class ConDefectPdfBean implements PageBuzObj,Serializable{

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Remark";
    private String ConDefectPdfId;

    private String AddTime;
    private String PDFUrl;
    private String Remark;
    private String CurrentServerTime;

    private int mPagination;
    private int mRowNumber;

    public String getPDFUrl() {
        return PDFUrl;
    }

    public String getRemark() {
        return Remark;
    }

    public Long getAddTime() {
        return AddTime == null ? null : org.joda.time.DateTime.parse(AddTime).getMillis();
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int newPagination) {
        mPagination = newPagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int newRowNumber) {
        mRowNumber = newRowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return ConDefectPdfId;
    }

    public static ConDefectPdfBean newAdditionInstance() {
        return new ConDefectPdfBean();
    }

}
