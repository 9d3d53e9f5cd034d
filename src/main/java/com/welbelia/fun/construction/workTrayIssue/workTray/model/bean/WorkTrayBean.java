package com.welbelia.fun.construction.workTrayIssue.workTray.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.construction.workTrayIssue.workIssue.model.bean.WorkIssueBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Tray bean. ReportRepairClassId backs getMalfunctionClassId, getWorkTrayId and getIdStr alike.
 * CurrentServerTime backs both getCurrentServerTime and getStartTag.
 */
public class WorkTrayBean implements PageBuzObj, Serializable {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_WorkTray";

    private String ReportRepairClassId;
    private String Name;
    private String CurrentServerTime;
    private ArrayList<WorkIssueBean> IssueClass;

    private boolean Material;
    private boolean LaborCosts;
    private BigDecimal Price;

    private int mPagination;
    private int mRowNumber;

    public String getMalfunctionClassId() {
        return ReportRepairClassId;
    }

    public void setMalfunctionClassId(String malfunctionClassId) {
    }

    public void setName(String name) {
        this.Name = name;
    }

    /**
     * Returns the same list as getWorkIssue, not a copy, so changes made through either are seen
     * by both.
     */
    public ArrayList<WorkIssueBean> getIssueClass() {
        return IssueClass;
    }

    public void setIssueClass(ArrayList<WorkIssueBean> issueClass) {
        IssueClass = issueClass;
    }

    public WorkTrayBean() {
    }

    /**
     * Keeps the given issue list itself, so later changes to that list show through this bean.
     */
    public WorkTrayBean(String malfunctionClassId, String name, ArrayList<WorkIssueBean> issueClass) {
        this.ReportRepairClassId = malfunctionClassId;
        this.Name = name;
        this.IssueClass = issueClass;
    }

    public String getWorkTrayId() {
        return ReportRepairClassId;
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

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return ReportRepairClassId;
    }

    /**
     * Every field is left unset: id, name, issue list and price are null, and both flags are
     * false.
     */
    public static WorkTrayBean newAdditionInstance() {
        return new WorkTrayBean();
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
}
