/*
 * A patrol area as Gson reads it from the server, together with the paging position that the
 * multi-page cache sets on it.
 */
package com.welbelia.fun.patrolTask.patrolArea.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.patrolTask.patrolRange.model.bean.PatrolRangeBean;
import java.util.ArrayList;

/**
 * A patrol area of an estate with its ranges, as the server sends it.
 */
public class PatrolAreaBean implements PageBuzObj {
    /**
     * Gson maps fields by their Java names, so these three names must match the server's JSON
     * keys.
     */
    private String PatrolAreaId;
    private String Name;
    private ArrayList<PatrolRangeBean> PatrolRange;
    /**
     * Not among the keys shown being read or sent; the paging code sets these through the
     * PageBuzObj setters.
     */
    private int mPagination;
    private int mRowNumber;

    public String getPatrolAreaId() {
        return PatrolAreaId;
    }

    public String getName() {
        return Name;
    }

    public ArrayList<PatrolRangeBean> getPatrolRange() {
        return PatrolRange;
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
        // The id serves both as the paging start tag and as the id, so an area with no id has
        // neither.
        return PatrolAreaId;
    }

    @Override
    public String getIdStr() {
        return PatrolAreaId;
    }
}
