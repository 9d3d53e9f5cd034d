/*
 * Holds one work tray from a server answer: its id, name, subcontractor, the answer's server time
 * and the list of issues under it. Through PageBuzObj it also carries a page and row position and
 * gives the server time as its start tag. Through WorkTrayObj it passes id, name and subcontractor
 * on to other pages.
 */
package com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.prehandover.workTrayIssue.workIssue.model.bean.WorkIssueBean;

import java.util.ArrayList;

/**
 * A work tray (matter class) as GetMalfunctionClass lists it: id, name and its issues.
 */
public class WorkTrayBean implements PageBuzObj, WorkTrayObj {

    private String MalfunctionClassId;
    private String Name;
    private String SubContractor;
    private String CurrentServerTime;
    private ArrayList<WorkIssueBean> IssueClass;

    /**
     * Paging position, changed only through setPagination and setRowNumber, never by the
     * constructors.
     */
    private int mPagination;
    private int mRowNumber;

    public WorkTrayBean() {
    }

    public WorkTrayBean(String malfunctionClassId, String name, ArrayList<WorkIssueBean> issueClass) {
        MalfunctionClassId = malfunctionClassId;
        Name = name;
        IssueClass = issueClass;
    }

    /**
     * The names of the trays joined with commas, e.g. "Wall,Floor"; "" for none.
     */
    public static String getItemListString(Context context, ArrayList<WorkTrayBean> workTrayBeanList) {
        StringBuilder sb = new StringBuilder();
        if (workTrayBeanList != null) {
            for (WorkTrayBean bean : workTrayBeanList) {
                // The comma goes before every name except the first, so there is no trailing
                // comma. A null name is appended as the text "null".
                if (sb.length() > 0) sb.append(",");
                sb.append(bean.getWorkTrayName());
            }
        }
        return sb.toString();
    }

    public String getWorkTrayId() {
        return MalfunctionClassId;
    }

    public String getWorkTrayName() {
        return Name;
    }

    @Override
    public String getSubContractor() {
        return SubContractor;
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
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        // The answer's CurrentServerTime, the same key GetMultiWorkTrayList sends with each page.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Same value as getWorkTrayId.
        return MalfunctionClassId;
    }
}
