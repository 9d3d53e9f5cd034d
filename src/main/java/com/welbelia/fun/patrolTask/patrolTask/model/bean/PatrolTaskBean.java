/*
 * Holds one patrol task: its ids, route name, status, time strings and the list of area tasks,
 * each holding its point tasks. Time getters parse the stored strings into new Joda DateTime
 * objects on every call. The counting, ordering and newest-time methods walk the areas and their
 * points. It also implements PageBuzObj, so paging code can keep a row number and page on it and
 * use the server time as start tag and the task id as id. chooseObj8Status maps a status value to
 * one of three caller objects.
 */
package com.welbelia.fun.patrolTask.patrolTask.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolFormatHelper;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class PatrolTaskBean implements PageBuzObj, Serializable {

    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_PatrolTask";

    /**
     * Values match the Status field note; chooseObj8Status treats any other value as not started.
     */
    public final static int STATUS_NotStart = 1;
    public final static int STATUS_InProgress = 2;
    public final static int STATUS_Completed = 3;

    /**
     * Returned both by getCurrentServerTime and as the paging start tag.
     */
    private String CurrentServerTime;

    /**
     * 巡邏任務Id
     */
    private String PatrolTaskId;

    /**
     * 指定者：巡邏任務項Id
     */
    private String PatrolRouteId;

    /**
     * 指定者：巡邏任務項描述
     */
    private String PatrolRouteName;

    /**
     * Kept as strings and parsed only in the getters; Joda's object constructor turns a null
     * string into the current time.
     */
    private String StartTime;
    private String EndTime;
    private String PatrolDate;
    private String UserId;

    /**
     * 2＝正在進行 1＝未開始  3 = 已完成
     */
    private int Status;
    /**
     * Each area task holds its own point tasks; the counting and ordering methods expect this list
     * and each area's point list to be non-null.
     */
    private ArrayList<PatrolAreaTaskBean> PatrolRouteInArea;

    /**
     * true 是按任務順序
     */
    private boolean mAreaTaskInOrder;

    /**
     * Leaves every field at its default: null strings and list, status 0 and false flags.
     */
    public PatrolTaskBean() {

    }

    public PatrolTaskBean(String pPatrolTaskId, String pPatrolRouteId, String pStartTime, String pEndTime, String pPatrolDate, String pUserId, int pStatus, String pPatrolRouteName, ArrayList<PatrolAreaTaskBean> pPatrolRouteInArea, boolean pAreaTaskInOrder, String pCurrentServerTime) {
        PatrolRouteName = pPatrolRouteName;
        PatrolTaskId = pPatrolTaskId;
        PatrolRouteId = pPatrolRouteId;
        StartTime = pStartTime;
        EndTime = pEndTime;
        PatrolDate = pPatrolDate;
        UserId = pUserId;
        Status = pStatus;
        PatrolRouteInArea = pPatrolRouteInArea;
        mAreaTaskInOrder = pAreaTaskInOrder;
        CurrentServerTime = pCurrentServerTime;
    }

    public String getPatrolTaskId() {
        return PatrolTaskId;
    }

    public String getPatrolRouteId() {
        return PatrolRouteId;
    }

    public DateTime getStartTime() {
        return new DateTime(StartTime);
    }

    public DateTime getEndTime() {
        return new DateTime(EndTime);
    }

    public DateTime getPatrolDate() {
        return new DateTime(PatrolDate);
    }

    public String getUserId() {
        return UserId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int pStatus) {
        Status = pStatus;
    }

    public String getPatrolRouteName() {
        return PatrolRouteName;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public ArrayList<PatrolAreaTaskBean> getPatrolAreaTasks() {
        return PatrolRouteInArea;
    }

    /**
     * The answer comes from the first area task alone and not from mAreaTaskInOrder; a null or
     * empty area list gives false.
     */
    public boolean isAreaTaskInOrder() {
        PatrolAreaTaskBean lPatrolAreaTaskBean = getAreaTask8Index(0);
        if (lPatrolAreaTaskBean == null) {
            return false;
        }
        return lPatrolAreaTaskBean.isAreaTaskInOrder();
    }

    /**
     * 取得巡邏區間任務裡面，指定index的區間任務
     */
    public PatrolAreaTaskBean getAreaTask8Index(int pIndex) {
        // Null or empty lists give null, but a non-empty list with an index out of range throws
        // IndexOutOfBoundsException from ArrayList.get.
        if (PatrolRouteInArea == null || PatrolRouteInArea.size() == 0) {
            return null;
        }
        return PatrolRouteInArea.get(pIndex);
    }


    /**
     * 取得綁定的巡邏項目，已經打點的點數
     */
    public int getCompletedPointCount() {
        // Counts points whose isHasExecuted is true across all areas; for example, areas with 3
        // and 2 points, of which 4 are executed, give 4, while getAllPointCount gives 5.
        int pointCountCompleted = 0;
        for (PatrolAreaTaskBean patrolAreaTaskBean : PatrolRouteInArea) {
            ArrayList<PatrolPointTaskBean> patrolPointTaskBeans = patrolAreaTaskBean.getPatrolPointTasks();
            for (PatrolPointTaskBean patrolPointTaskBean : patrolPointTaskBeans) {
                if (patrolPointTaskBean.isHasExecuted()) {
                    pointCountCompleted += 1;
                }
            }
        }
        return pointCountCompleted;
    }

    /**
     * 取得綁定的巡邏項目，一共要打點幾個點
     */
    public int getAllPointCount() {
        // Sums the size of every area's point list, executed or not.
        int pointCountAll = 0;
        for (PatrolAreaTaskBean patrolAreaTaskBean : PatrolRouteInArea) {
            ArrayList<PatrolPointTaskBean> patrolPointTaskBeans = patrolAreaTaskBean.getPatrolPointTasks();
            pointCountAll += patrolPointTaskBeans.size();
        }
        return pointCountAll;
    }


    /**
     * Paging state set by the paging code through setRowNumber, not part of the task data.
     */
    private int mRowNumber;

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int pRowNumber) {
        mRowNumber = pRowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    private int mPagination;

    @Override
    public void setPagination(int pPagination) {
        mPagination = pPagination;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public String getIdStr() {
        return PatrolTaskId;
    }

    /**
     * 創建一個新的需要添加的任務
     */
    public static PatrolTaskBean newAdditionInstance() {
        // The new bean has no id, so getIdStr returns null until it is filled.
        return new PatrolTaskBean();
    }


    public String getPatrolDateTimeRangeStr() {
        // Both ends go through PatrolFormatHelper and are joined with " - ".
        return PatrolFormatHelper.getDateTimeText(getStartTime()) + " - " + PatrolFormatHelper.getDateTimeText(getEndTime());
    }


    /**
     * 依任務狀態，選取對應的物件
     */
    public static <T> T chooseObj8Status(int pStatus, T pNotStart, T pInProgress, T pCompleted) {
        // default falls through to the not-started case, so status 0 or 9 returns pNotStart, and 3
        // returns pCompleted.
        switch (pStatus) {
            case STATUS_InProgress:
                return pInProgress;
            case STATUS_Completed:
                return pCompleted;
            default:
            case STATUS_NotStart:
                return pNotStart;
        }
    }

    /**
     * 區間任務及所有區間內的打點任務，是否都按順序
     */
    public boolean isAllInOrder() {
        // isAreaTaskInOrder is true only when the area list has an item, so the loop below never
        // meets a null list; any single area with points out of order gives false.
        if (!isAreaTaskInOrder()) {
            return false;
        }
        for (PatrolAreaTaskBean patrolAreaTaskBean : PatrolRouteInArea) {
            if (!patrolAreaTaskBean.isPointTaskInOrder()) {
                return false;
            }
        }
        return true;
    }

    private DateTime mNewestPointDateTime;

    /**
     * 取得當前巡邏任務所有巡邏點中，完成時間最新的那個時間
     */
    public DateTime getNewestPointDateTime() {
        // The first result that is not null is kept in the field, so later changes to point done
        // times are not reflected in what this returns.
        if (mNewestPointDateTime != null) {
            return mNewestPointDateTime;
        }
        try {
            for (PatrolAreaTaskBean patrolAreaTaskBean : PatrolRouteInArea) {
                ArrayList<PatrolPointTaskBean> patrolPointTaskBeans = patrolAreaTaskBean.getPatrolPointTasks();
                for (PatrolPointTaskBean patrolPointTaskBean : patrolPointTaskBeans) {
                    DateTime pointDateTime = patrolPointTaskBean.getDoneTime();
                    // Keeps the latest done time seen; an equal time does not replace it, so the
                    // first of the tied points wins.
                    if (mNewestPointDateTime == null || pointDateTime.isAfter(mNewestPointDateTime)) {
                        mNewestPointDateTime = pointDateTime;
                    }
                }
            }
            return mNewestPointDateTime;

        } catch (Exception e) {
            return null;
        }

    }
}
