/*
 * A Gson-mapped equipment class whose field names are the JSON keys. The two m-prefixed fields
 * hold the row's page and row number through the PageBuzObj setters.
 */
package com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.model.bean.WorkIssueBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An equipment class (location or equipment type) with its sub classes in ItemClass.
 */
public class WorkTrayBean implements PageBuzObj, Serializable {
    private String EIEquipmentClassId;
    private String Name;
    private String CurrentServerTime;
    private ArrayList<WorkIssueBean> ItemClass;

    private int mPagination;
    private int mRowNumber;

    /**
     * CurrentServerTime stays null for a bean built here, so getStartTag returns null until Gson
     * fills one.
     */
    public WorkTrayBean(String EIEquipmentClassId, String name, ArrayList<WorkIssueBean> itemClass) {
        this.EIEquipmentClassId = EIEquipmentClassId;
        this.Name = name;
        this.ItemClass = itemClass;
    }

    public String getWorkTrayId() {
        return EIEquipmentClassId;
    }

    public String getName() {
        return Name;
    }

    public ArrayList<WorkIssueBean> getItemClass() {
        // Never returns null. A missing list becomes a new empty one that is not stored, so adding
        // to it changes nothing; use setItemClass to attach a list.
        return ItemClass == null ? new ArrayList<WorkIssueBean>() : ItemClass;
    }

    public void setItemClass(ArrayList<WorkIssueBean> itemClass) {
        ItemClass = itemClass;
    }

    /**
     * The sub classes, shown as the second-level choice.
     */
    public ArrayList<WorkIssueBean> getWorkIssue() {
        return getItemClass();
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
        // The server time stamped on the row serves as the paging start tag.
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return EIEquipmentClassId;
    }
}
