/*
 * Holds one patrol range as Gson fills it from server fields of the same names, plus the page and
 * row position that the paging code sets. The range id serves both as the object id and as the
 * start tag of the paged list.
 */
package com.welbelia.fun.patrolTask.patrolRange.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import java.util.ArrayList;

/**
 * A patrol range of an area with its patrol points, as the server sends it.
 */
public class PatrolRangeBean implements PageBuzObj {
    private String PatrolRangeId;
    private String Name;
    private ArrayList<PatrolPointBean> PatrolPoint;
    /**
     * mPagination and mRowNumber are set through the PageBuzObj setters, not taken from server
     * field names.
     */
    private int mPagination;
    private int mRowNumber;

    public String getPatrolRangeId() {
        return PatrolRangeId;
    }

    public String getName() {
        return Name;
    }

    public ArrayList<PatrolPointBean> getPatrolPoint() {
        return PatrolPoint;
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

    @Override
    public String getStartTag() {
        return PatrolRangeId;
    }

    @Override
    public String getIdStr() {
        return PatrolRangeId;
    }
}
