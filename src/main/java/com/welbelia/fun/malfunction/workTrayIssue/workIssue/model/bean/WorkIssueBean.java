/*
 * Holds one work issue (repair class) record as a serializable, pageable business object, plus
 * static helpers that join a list of issues into a comma-separated string of names or ids. The
 * PageBuzObj methods return the server time as the start tag and the repair class id as the id
 * string. Row number and pagination are plain local counters, set by whatever code pages the data.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.repairreport.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class WorkIssueBean implements PageBuzObj, Serializable {

    private int mRowNumber;
    private int mPagination;
    private String mSubjectName;

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_WorkIssue";

    private String CurrentServerTime;

    private String WorkTrayId;

    private String IssueReportRepairClassId;

    private String Name;

    private boolean Material;

    private boolean LaborCosts;

    private BigDecimal Price;

    public WorkIssueBean() {}

    /**
     * Sets only the id and name, so both flags stay false and Price stays null.
     */
    public WorkIssueBean(String workIssueId, String workIssueName) {
        IssueReportRepairClassId = workIssueId;
        Name = workIssueName;
    }

    /**
     * Joins the names with commas and trims the trailing comma, so names A and B give "A,B". An
     * empty list builds an empty string, and the malfunction_all resource text is returned
     * instead. A null name is appended as "null", and a null list throws in the loop.
     */
    public static String getWorkIssueNameListString(Context context, ArrayList<WorkIssueBean> workIssueBeanList) {
        StringBuilder sb = new StringBuilder();
        for (WorkIssueBean WorkIssueBean : workIssueBeanList) {
            sb.append(WorkIssueBean.getName()).append(",");
        }
        String workIssueNameListString = sb.toString();

        if (TextUtils.isEmpty(workIssueNameListString)) {
            workIssueNameListString = context.getString(R.string.malfunction_all);

        } else {
            workIssueNameListString = workIssueNameListString.substring(0, workIssueNameListString.length() - 1);
        }
        return workIssueNameListString;
    }


    /**
     * Joins the repair class ids the same way, so ids 1 and 2 give "1,2". An empty list gives an
     * empty string rather than a resource text.
     */
    public static String getWorkIssueIdListString(ArrayList<WorkIssueBean> workIssueBeanList) {
        StringBuilder sb = new StringBuilder();
        for (WorkIssueBean WorkIssueBean : workIssueBeanList) {
            sb.append(WorkIssueBean.getWorkIssueId()).append(",");
        }
        String workIssueIdListString = sb.toString();

        if (TextUtils.isEmpty(workIssueIdListString)) {
            workIssueIdListString = "";

        } else {
            workIssueIdListString = workIssueIdListString.substring(0, workIssueIdListString.length() - 1);
        }
        return workIssueIdListString;
    }




    public String getWorkIssueId() {
        return IssueReportRepairClassId;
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
     * The server time string doubles as the paging start tag. It is null on beans built by either
     * constructor until something fills the field.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return IssueReportRepairClassId;
    }

    /**
     * Returns a bean with the local addition id; every other field is at its default: null
     * strings and price, false flags, and zero row and page.
     */
    public static WorkIssueBean newAdditionInstance() {
        return new WorkIssueBean(ID_LOCAL_ADDITION, null);
    }

    public boolean isMaterial() {
        return Material;
    }

    public void setMaterial(boolean material) {
        Material = material;
    }

    public boolean isLaborCosts() {
        return LaborCosts;
    }

    public void setLaborCosts(boolean laborCosts) {
        LaborCosts = laborCosts;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public void setPrice(BigDecimal price) {
        Price = price;
    }

    public String getSubjectName() {
        return mSubjectName;
    }

    public void setSubjectName(String subjectName) {
        mSubjectName = subjectName;
    }
}
