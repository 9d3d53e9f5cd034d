/*
 * Gson fills the capitalised fields from a GetMalfunctionClass reply, and the bean serves both as
 * a work tray and as a page record through PageBuzObj. Pagination and row number are held apart
 * from the reply fields and change through the PageBuzObj setters. getStartTag hands back the
 * reply's CurrentServerTime, and getItemListString reuses WorkIssueBean's joiner for tray names.
 */
package com.welbelia.fun.construction.workTrayIssue.workTray.model.bean;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.construction.workTrayIssue.workIssue.model.bean.WorkIssueBean;

import java.util.ArrayList;

/**
 * A work tray (matter category) as GetMalfunctionClass lists it: id, name and its issues.
 */
public class WorkTrayBean implements PageBuzObj, WorkTrayObj {

    /**
     * The field names must match the reply's JSON keys, because Gson maps by field name; renaming
     * one silently leaves it unset.
     */
    private String MalfunctionClassId;
    private String Name;
    private String SubContractor;
    private String CurrentServerTime;
    private ArrayList<WorkIssueBean> IssueClass;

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
     * The names of the trays joined with commas, or the "all" text when none is chosen.
     */
    public static String getItemListString(Context context, ArrayList<WorkTrayBean> workTrayBeanList) {
        // Each tray is wrapped as a WorkIssueBean only to reuse its joiner. For example, trays
        // named A and B give "A,B", and a null or empty list gives the "all" string.
        ArrayList<WorkIssueBean> names = new ArrayList<>();
        if (workTrayBeanList != null) {
            for (WorkTrayBean bean : workTrayBeanList) {
                names.add(new WorkIssueBean(bean.getWorkTrayId(), bean.getWorkTrayName()));
            }
        }
        return WorkIssueBean.getWorkIssueNameListString(context, names);
    }

    @Override
    public String getWorkTrayId() {
        return MalfunctionClassId;
    }

    @Override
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
        // The page start tag is the server time carried in the reply, not an id.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // getIdStr and getWorkTrayId both return MalfunctionClassId.
        return MalfunctionClassId;
    }
}
