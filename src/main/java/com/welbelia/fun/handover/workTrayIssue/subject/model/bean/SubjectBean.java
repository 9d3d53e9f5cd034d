/*
 * Holds one subject record: its id, its name, a server time string and its list of WorkTrayBean
 * entries (the trays under it), plus the page and row numbers that PageBuzObj asks for. The PageBuzObj getters reuse
 * these same fields, so getIdStr yields the subject id and getStartTag yields the server time.
 */
package com.welbelia.fun.handover.workTrayIssue.subject.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.handover.workTrayIssue.workTray.model.bean.WorkTrayBean;

import java.util.ArrayList;

public class SubjectBean implements PageBuzObj {
    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Subject";
    /**
     * The two-argument constructor sets only the id and name, and the empty constructor leaves
     * every field null.
     */
    private String SubjectMalfunctionClassId, Name;
    private String CurrentServerTime;
    private ArrayList<WorkTrayBean> IssueClass;
    //=================page==============
    private int mPagination, mRowNumber;

    public SubjectBean() {
    }

    public SubjectBean(String subjectId, String name) {
        SubjectMalfunctionClassId = subjectId;
        Name = name;
    }

    /**
     * Returns a bean with every field null or 0, the same as the empty constructor.
     */
    public static SubjectBean newAdditionInstance() {
        return new SubjectBean();
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getSubjectId() {
        return SubjectMalfunctionClassId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int mPagination) {
        this.mPagination = mPagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int mRowNumber) {
        this.mRowNumber = mRowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return SubjectMalfunctionClassId;
    }

    public ArrayList<WorkTrayBean> getIssueList() {
        return IssueClass;
    }

    public void setIssueClass(ArrayList<WorkTrayBean> issueList) {
        IssueClass = issueList;
    }
}
