/*
 * Represents one subject in a paged list. It holds an id, a display name, the server time of the
 * response and a list of issue-class entries, plus row-number and page slots that the paging
 * interface reads and writes. getIdStr and getSubjectId both return the same id, and getStartTag
 * returns the server time.
 */
package com.welbelia.fun.prehandover.workTrayIssue.subject.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayBean;

import java.util.ArrayList;

public class SubjectBean implements PageBuzObj {

    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Subject";

    private String CurrentServerTime;
    private String MalfunctionClassId;
    private String Name;
    private int mRowNumber;
    private int mPagination;

    public SubjectBean() {

    }

    public SubjectBean(String malfunctionClassId, String name) {

        this.MalfunctionClassId = malfunctionClassId;
        this.Name = name;
    }

    /**
     * Returns a bean with every field unset, so the id, the name and the issue list all stay null.
     */
    public static SubjectBean newAdditionInstance() {
        SubjectBean subjectBean = new SubjectBean();

        return subjectBean;
    }

    public String getName() {
        return Name;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return MalfunctionClassId;
    }

    public ArrayList<WorkTrayBean> getIssueList() {
        return IssueClass;
    }

    /**
     * Stays null until setIssueClass is called, so getIssueList can return null.
     */
    private ArrayList<WorkTrayBean> IssueClass;

    public void setIssueClass(ArrayList<WorkTrayBean> issueClass) {
        IssueClass = issueClass;
    }


    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getSubjectId() {
        return MalfunctionClassId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }
}
