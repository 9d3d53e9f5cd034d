/*
 * Holds one monitored patrol user's status as read from the server, with read-only getters and the
 * paging fields that PageBuzObj requires. The class has no setters for its data fields, so their
 * values are filled in from outside. Paging code reads getStartTag, which returns the server time
 * string, and getIdStr, which returns AppUserId.
 */
package com.welbelia.fun.patrolTask.patrolMonitor.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;

import org.joda.time.DateTime;

public class PatrolMonitorBean
        implements PageBuzObj, Serializable {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_PatrolMonitor";

    private String UserName;
    private String AppUserId;
    private String UserId;
    private String LastUpdateLocation;
    private String LastUpdateTime;
    private String CurrentServerTime;

    public String getUserName() {
        return UserName;
    }

    public String getAppUserId() {
        return AppUserId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getLastUpdateLocation() {
        return LastUpdateLocation;
    }

    /**
     * Parses the stored string with Joda's DateTime(Object) constructor on every call, so a null
     * field gives the current time and an unparseable string throws IllegalArgumentException.
     */
    public DateTime getLastUpdateTime() {
        return new DateTime(LastUpdateTime);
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

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return AppUserId;
    }

    /**
     * Returns an empty bean: every string field is null and both paging counters are zero.
     */
    public static PatrolMonitorBean newAdditionInstance() {
        return new PatrolMonitorBean();
    }

    private int mPagination;

    private int mRowNumber;

}
