/*
 * Holds one work tray: its id, name, list of WorkIssueBean entries and a server time string. It
 * also exposes them to paging code through PageBuzObj. getIdStr returns the tray id and
 * getStartTag returns the server time. Pagination and row number are plain fields that callers set
 * and read back.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkTrayBean implements PageBuzObj, Serializable {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_WorkTray";
    private String MalfunctionClassId;
    private String Name;
    private ArrayList<WorkIssueBean> IssueClass;
    private String CurrentServerTime;
    private int mPagination;
    private int mRowNumber;

    public WorkTrayBean() {
    }

    /**
     * The issue list is stored by reference, so later changes to the caller's list show through
     * getWorkIssue.
     */
    public WorkTrayBean(String workTrayId, String name, ArrayList<WorkIssueBean> issueClassIssueOnceBeanList) {
        MalfunctionClassId = workTrayId;
        Name = name;
        IssueClass = issueClassIssueOnceBeanList;
    }

    public String getWorkTrayId() {
        return MalfunctionClassId;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public ArrayList<WorkIssueBean> getWorkIssue() {
        return IssueClass;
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
    public void setRowNumber(int mRowNumber) {
        this.mRowNumber = mRowNumber;
    }

    /**
     * Paging uses the server time string as its start tag, so this is null until CurrentServerTime
     * has been filled.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return MalfunctionClassId;
    }

    /**
     * Every field stays null or zero, so getWorkTrayId, getName and getWorkIssue all return null
     * on the result.
     */
    public static WorkTrayBean newAdditionInstance() {
        WorkTrayBean workTrayBean = new WorkTrayBean();

        return workTrayBean;
    }

}
