/*
 * Holds one patrol area task: its area, range and route identifiers, the point tasks along the
 * route, an order index and a server time, and derives completion and ordering state from them.
 * Completion needs every point task executed, while point ordering is read from the first point
 * task alone. As a PageBuzObj it carries a pagination and row number through its setters, and uses
 * the server time as the start tag and PatrolRouteInAreaId as the id string.
 */
package com.welbelia.fun.patrolTask.patrolAreaTask.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;

import java.io.Serializable;
import java.util.ArrayList;

public class PatrolAreaTaskBean implements PageBuzObj, Serializable {
    public static final String ID_LOCAL_ADDITION="LOCAL_ADDITION_ID_PatrolAreaTask";


    private String PatrolAreaId;
    private String PatrolAreaName;
    private String PatrolRangeId;
    private String PatrolRangeName;


    private ArrayList<PatrolPointTaskBean> PatrolRouteInPoint;
    private long OrderIndex;
    private String CurrentServerTime;


    private String PatrolRouteId;
    private String PatrolRouteInAreaId;
    public String getPatrolRouteInAreaId() {
        return PatrolRouteInAreaId;
    }

    public String getPatrolRouteId() {
        return PatrolRouteId;
    }

    public String getPatrolRangeId() {
        return PatrolRangeId;
    }

    public String getPatrolAreaId() {
        return PatrolAreaId;
    }

    public PatrolAreaTaskBean() {

    }

    /**
     * Sets only the names, point tasks, order index and server time; every id field stays null, so
     * getIdStr returns null for beans built here.
     */
    public PatrolAreaTaskBean(String patrolAreaName,
                              String patrolRangeName,
                              ArrayList<PatrolPointTaskBean> patrolPointTasks,
                              long orderIndex,
                              String currentServerTime) {
        PatrolAreaName=patrolAreaName;
        PatrolRangeName=patrolRangeName;
        PatrolRouteInPoint=patrolPointTasks;
        OrderIndex=orderIndex;
        CurrentServerTime=currentServerTime;
    }


    public String getPatrolAreaName() {
        return PatrolAreaName;
    }

    /**
     * Joins with a comma, e.g. area "North" and range "B" give "North,B"; a null part appears as
     * the text "null".
     */
    public String getPatrolAreaAndRangeName() {
        return PatrolAreaName+","+PatrolRangeName;
    }


    public String getPatrolRangeName() {
        return PatrolRangeName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this bean.
     */
    public ArrayList<PatrolPointTaskBean> getPatrolPointTasks() {
        return PatrolRouteInPoint;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    /**
     * A null or empty point list counts as not executed; otherwise one unexecuted point is enough
     * for false, e.g. three points with the second pending give false.
     */
    public boolean isHasExecuted() {
        if (PatrolRouteInPoint==null||PatrolRouteInPoint.size()==0) {
            return false;
        }
        for (PatrolPointTaskBean pointTaskBean : PatrolRouteInPoint) {
            if (!pointTaskBean.isHasExecuted()) {
                return false;
            }
        }
        return true;

    }

    /**
     * An OrderIndex of -1 marks the area as not ordered; any other value, including 0, gives true.
     */
    public boolean isAreaTaskInOrder() {
        return OrderIndex!=-1;
    }

    // Order of the point tasks is taken from the first point task
    public boolean isPointTaskInOrder() {
        // A null or empty list gives false, so an area without points never reports point
        // ordering.
        if (PatrolRouteInPoint==null||PatrolRouteInPoint.size()==0) {
            return false;
        }
        return PatrolRouteInPoint.get(0).isPointTaskInOrder();
    }

    /**
     * Gives a bean whose fields are all null or zero, from the no-argument constructor.
     */
    public static PatrolAreaTaskBean newAdditionInstance() {
        return new PatrolAreaTaskBean();
    }


    private String mPatrolTaskId;

    public void setPatrolTaskId(String patrolTaskId) {
        this.mPatrolTaskId = patrolTaskId;
    }

    public String getPatrolTaskId() {
        return mPatrolTaskId;
    }

    private int mPagination;
    private int mRowNumber;
    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination=pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber =rowNumber;
    }

    /**
     * The paging start tag is the server time, so beans built with the no-argument constructor
     * return null here.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return PatrolRouteInAreaId;
    }

}
