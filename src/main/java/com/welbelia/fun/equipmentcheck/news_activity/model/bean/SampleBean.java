/*
 * A paged list row holding a sample id, a name and the server time, plus the page and row numbers
 * that the PageBuzObj contract sets and reads back.
 */
package com.welbelia.fun.equipmentcheck.news_activity.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class SampleBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Sample";

    private String SampleId; //: int,				        	  //样品ID
    private String ChiName; //: string,				        	//样品名称
    private String CurrentServerTime; //: DateTime,		      //当前时间

    private int mPagination;
    private int mRowNumber;

    public String getChiName() {
        return ChiName;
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
     * The server time doubles as the paging start tag.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Returns SampleId as is, so a row with no id gives null.
     */
    @Override
    public String getIdStr() {
        return SampleId;
    }

    /**
     * Builds an empty bean: all strings null and both paging numbers zero.
     */
    public static SampleBean newAdditionInstance() {
        return new SampleBean();
    }

    
}
