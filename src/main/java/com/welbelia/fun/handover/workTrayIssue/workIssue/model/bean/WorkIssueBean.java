/*
 * Holds one work issue's id, name and server time, and lets paging code store a row number and
 * page on it through PageBuzObj, with the server time as start tag and the issue id as id string.
 * Two static helpers join names or tray ids into comma-separated strings by appending a comma
 * after each item and cutting the last one off. Beans built with the no-argument constructor keep
 * every field null.
 */
package com.welbelia.fun.handover.workTrayIssue.workIssue.model.bean;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.handover.R;
import com.welbelia.fun.handover.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.handover.workTrayIssue.workTray.model.bean.WorkTrayBean;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkIssueBean implements PageBuzObj, Serializable {
    //Add区分特殊项
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_WorkIssue";

    /**
     * Only read back through getCurrentServerTime and getStartTag; no constructor here sets it.
     */
    private String CurrentServerTime;
    private String IssueMalfunctionClassId;
    private String Name;

    private int mRowNumber;
    private int mPagination;

    public WorkIssueBean() {
    }

    public WorkIssueBean(String issueMalfunctionClassId, String name) {
        IssueMalfunctionClassId = issueMalfunctionClassId;
        Name = name;
    }

    /**
     * Copies the subject's id into the issue id, so a subject can stand in as an issue.
     */
    public WorkIssueBean(SubjectBean bean) {
        IssueMalfunctionClassId = bean.getSubjectId();
        Name = bean.getName();
    }

    /**
     * For names A and B the builder holds "A,B," and the trailing comma is cut to give "A,B"; an
     * empty list gives the batch2_Issue string resource instead.
     */
    public static String getWorkIssueNameListString(Context context, ArrayList<WorkIssueBean> workTrayBeen) {
        StringBuilder names = new StringBuilder();
        for (WorkIssueBean workTrayBean : workTrayBeen) {
            names.append(workTrayBean.getName()).append(",");
        }
        String nameS = names.toString();
        if (TextUtils.isEmpty(nameS)) {
            nameS = context.getString(R.string.batch2_Issue);
        } else {
            nameS = nameS.substring(0, nameS.length() - 1);
        }
        return nameS;
    }

    /**
     * Joins WorkTrayBean tray ids, not issue ids; a null or empty list gives an empty string, and
     * ids 4 and 9 give "4,9".
     */
    public static String getWorkIssueIdListString(ArrayList<WorkTrayBean> workTrayBeen) {
        String ids = "";
        if(workTrayBeen == null){
            return ids;
        }
        StringBuilder names = new StringBuilder();
        for (WorkTrayBean workTrayBean : workTrayBeen) {
            names.append(workTrayBean.getWorkTrayId()).append(",");
        }
        String namesS = names.toString();
        if(!TextUtils.isEmpty(namesS)){
            ids = namesS.substring(0, namesS.length() - 1);
        }
        return ids;
    }

    public String getWorkIssueId() {
        return IssueMalfunctionClassId;
    }

    public String getName() {
        return Name;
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

    /**
     * Paging uses the server time as the start marker for the next page.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return IssueMalfunctionClassId;
    }

    /**
     * Returns a bean with the local addition id, null name and time and zero counters.
     */
    public static WorkIssueBean newAdditionInstance() {
        return new WorkIssueBean(ID_LOCAL_ADDITION, null);
    }

}
