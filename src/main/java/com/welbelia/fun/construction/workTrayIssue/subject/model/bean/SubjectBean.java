/*
 * Represents one subject with an id and a name, plus the paging fields a page-based list needs.
 * Pagination and row number can be set, while the paging id and start tag are read from the
 * subject id and server time fields.
 */
package com.welbelia.fun.construction.workTrayIssue.subject.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

/**
 * 主题bean
 */

public class SubjectBean implements PageBuzObj {

    private int mPagination;
    private int mRowNumber;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int paginationNew) {
        mPagination = paginationNew;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumberNew) {
        mRowNumber = rowNumberNew;
    }

    /**
     * The paging start tag reuses CurrentServerTime, so it always equals getCurrentServerTime().
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    private String CurrentServerTime;
    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Subject";

    /**
     * Both getIdStr and getSubjectId return SubjectMalfunctionClassId, so the paging id and the
     * subject id are always the same value.
     */
    @Override
    public String getIdStr() {
        return SubjectMalfunctionClassId;
    }


    private String SubjectMalfunctionClassId;

    private String Name;

    public String getName() {
        return Name;
    }


    public String getSubjectId() {
        return SubjectMalfunctionClassId;
    }

    public SubjectBean() {
    }

    public SubjectBean(String subjectMalfunctionClassId, String name) {
        SubjectMalfunctionClassId = subjectMalfunctionClassId;
        Name = name;
    }

    /**
     * Returns a bean whose id and name are null.
     */
    public static SubjectBean newAdditionInstance() {
        return new SubjectBean();
    }

}
