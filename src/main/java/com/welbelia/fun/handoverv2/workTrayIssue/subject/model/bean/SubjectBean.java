/*
 * Holds one subject record: its id, its name, a server time string and its list of WorkIssueBean
 * entries, plus the page and row numbers that PageBuzObj asks for. The PageBuzObj getters reuse
 * these same fields, so getIdStr yields the subject id and getStartTag yields the server time.
 */
package com.welbelia.fun.handoverv2.workTrayIssue.subject.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.handoverv2.workTrayIssue.workIssue.model.bean.WorkIssueBean;

import java.util.ArrayList;

public class SubjectBean implements PageBuzObj {
    public final static String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_Subject";
    /**
     * The two-argument constructor sets only the id and name, and the empty constructor leaves
     * every field null.
     */
    private String SubjectMalfunctionClassId, Name;
    private String CurrentServerTime;
    private ArrayList<WorkIssueBean> IssueClass;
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

    /**
     * getIssueList/setIssueClass and getWorkIssue/setWorkIssue are two name pairs over the single
     * IssueClass field, so a write through either setter is seen by both getters.
     */
    public ArrayList<WorkIssueBean> getIssueList() {
        return IssueClass;
    }

    public void setIssueClass(ArrayList<WorkIssueBean> issueList) {
        IssueClass = issueList;
    }

    public ArrayList<WorkIssueBean> getWorkIssue() {
        return IssueClass;
    }

    public void setWorkIssue(ArrayList<WorkIssueBean> issueList) {
        IssueClass = issueList;
    }
}
