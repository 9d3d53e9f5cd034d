package com.welbelia.fun.malfunction.malfunctionform.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One malfunction type slot (class, location or type) with the classes that can be picked in it,
 * as the server lists them.
 */
public class MalTypeBean implements PageBuzObj, Serializable {

    private String MalfunctionTypeId;
    private String Name;
    private ArrayList<MalClassBean> MalfunctionClassList;

    private int mPagination;
    private int mRowNumber;

    public String getName() {
        return Name;
    }

    public ArrayList<MalClassBean> getMalfunctionClassList() {
        return MalfunctionClassList;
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
        return null;
    }

    @Override
    public String getIdStr() {
        return MalfunctionTypeId;
    }

    /**
     * One class of a slot; a report keeps the chosen class of each slot.
     */
    public static class MalClassBean implements Serializable {
        private Integer MalfunctionClassId;
        private String Name;
        private String CategoryName;
        private String TypeName;

        public Integer getMalfunctionClassId() {
            return MalfunctionClassId;
        }

        public String getName() {
            return Name;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public String getTypeName() {
            return TypeName;
        }
    }
}
