/*
 * Holds the data for one pre-handover point as the data model delivers it, including its identity,
 * classification fields and a list of PrehandoverItemBean entries. It implements PageBuzObj so
 * list paging can read a row number, pagination and a start tag. It answers summary questions
 * (defect count, any image, any item with a given status) by scanning that item list. Most fields
 * are plain get/set pairs with no validation, and the derived answers are computed from the item
 * list on every call.
 */
package com.welbelia.fun.prehandover.prehandoverpoint.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;

import java.io.Serializable;
import java.util.ArrayList;

public class PrehandoverPointBean implements PageBuzObj, Serializable {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_PrehandoverPoint";

    private String MatterId;
    private String WorkTrayMalfunctionClassId;
    private String WorkTrayMalfunctionClassName;
    private String IssueMalfunctionClassIdList;
    private String IssueMalfunctionClassNameList;
    private int LongLeadItemStatus;
    private String LongLeadItemMalfunctionClassId;
    private String LongLeadItemMalfunctionClassName;
    private int Type;
    private String ImageUrl;
    private String ContentStr;
    private String Status;
    private String AddTime;
    private boolean HasRemark;
    private String SubContractor;
    private int NoOfDefects;
    private String SubjectMalfunctionClassName;
    private String UnitManageLocationImageId;
    private String LocationName;
    private String PointLocation;
    private String PointName;
    /**
     * Items belonging to this point; getNoOfDefects, isHasImage, isHasLongLeadItem and
     * isHasNotPassItem all derive their answers from this list, and this class has no setter for
     * it.
     */
    private ArrayList<PrehandoverItemBean> MalfunctionPoint;
    private String mMalfunctionClassId;

    /**
     * Paging state written through the PageBuzObj setters; both stay 0 until set.
     */
    private int mPagination;
    private int mRowNumber;
    /**
     * Returned as the paging start tag by getStartTag; like PrehandoverPointId and Name, it has no
     * setter in this class.
     */
    private String CurrentServerTime;
    /**
     * Serves both getPrehandoverPointId and getIdStr, so the paging contract identifies a point by
     * this value.
     */
    private String PrehandoverPointId;
    private String Name;

    public PrehandoverPointBean() {
    }

    /**
     * The only place in this class that sets PrehandoverPointId and Name; every other field keeps
     * its default of null, 0 or false.
     */
    public PrehandoverPointBean(String prehandoverPointId, String name) {
        PrehandoverPointId = prehandoverPointId;
        Name = name;
    }

    /**
     * Returns an instance with all fields at their defaults, including a null item list, so the
     * item scans need a list to be present before they are called on it.
     */
    public static PrehandoverPointBean newAdditionInstance() {
        return new PrehandoverPointBean();
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getPrehandoverPointId() {
        return PrehandoverPointId;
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
     * The paging start tag is the server time string, so a null CurrentServerTime gives a null
     * tag.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return PrehandoverPointId;
    }

    public String getMatterId() {
        return MatterId;
    }

    public void setMatterId(String matterId) {
        MatterId = matterId;
    }

    public String getWorkTrayMalfunctionClassId() {
        return WorkTrayMalfunctionClassId;
    }

    public void setWorkTrayMalfunctionClassId(String workTrayMalfunctionClassId) {
        WorkTrayMalfunctionClassId = workTrayMalfunctionClassId;
    }

    public String getWorkTrayMalfunctionClassName() {
        return WorkTrayMalfunctionClassName;
    }

    public void setWorkTrayMalfunctionClassName(String workTrayMalfunctionClassName) {
        WorkTrayMalfunctionClassName = workTrayMalfunctionClassName;
    }

    public String getIssueMalfunctionClassIdList() {
        return IssueMalfunctionClassIdList;
    }

    public void setIssueMalfunctionClassIdList(String issueMalfunctionClassIdList) {
        IssueMalfunctionClassIdList = issueMalfunctionClassIdList;
    }

    public String getIssueMalfunctionClassNameList() {
        return IssueMalfunctionClassNameList;
    }

    public void setIssueMalfunctionClassNameList(String issueMalfunctionClassNameList) {
        IssueMalfunctionClassNameList = issueMalfunctionClassNameList;
    }

    public int getLongLeadItemStatus() {
        return LongLeadItemStatus;
    }

    public void setLongLeadItemStatus(int longLeadItemStatus) {
        LongLeadItemStatus = longLeadItemStatus;
    }

    public String getLongLeadItemMalfunctionClassId() {
        return LongLeadItemMalfunctionClassId;
    }

    public void setLongLeadItemMalfunctionClassId(String longLeadItemMalfunctionClassId) {
        LongLeadItemMalfunctionClassId = longLeadItemMalfunctionClassId;
    }

    public String getLongLeadItemMalfunctionClassName() {
        return LongLeadItemMalfunctionClassName;
    }

    public void setLongLeadItemMalfunctionClassName(String longLeadItemMalfunctionClassName) {
        LongLeadItemMalfunctionClassName = longLeadItemMalfunctionClassName;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getContentStr() {
        return ContentStr;
    }

    public void setContentStr(String contentStr) {
        ContentStr = contentStr;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public boolean isHasRemark() {
        return HasRemark;
    }

    public void setHasRemark(boolean hasRemark) {
        HasRemark = hasRemark;
    }

    public String getSubContractor() {
        return SubContractor;
    }

    public void setSubContractor(String subContractor) {
        SubContractor = subContractor;
    }

    /**
     * Counts the items in MalfunctionPoint on each call rather than returning NoOfDefects; a null
     * list throws inside the try and is reported as 0, e.g. a point with three items returns 3 and
     * a fresh instance returns 0.
     */
    public int getNoOfDefects() {
        try {
            return MalfunctionPoint.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public void setNoOfDefects(int noOfDefects) {
        NoOfDefects = noOfDefects;
    }

    public String getSubjectMalfunctionClassName() {
        return SubjectMalfunctionClassName;
    }

    public void setSubjectMalfunctionClassName(String subjectMalfunctionClassName) {
        SubjectMalfunctionClassName = subjectMalfunctionClassName;
    }

    public String getUnitManageLocationImageId() {
        return UnitManageLocationImageId;
    }

    public void setUnitManageLocationImageId(String unitManageLocationImageId) {
        UnitManageLocationImageId = unitManageLocationImageId;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getPointLocation() {
        return PointLocation;
    }

    public void setPointLocation(String pointLocation) {
        PointLocation = pointLocation;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public ArrayList<PrehandoverItemBean> getMalfunctionPoint() {
        return MalfunctionPoint;
    }

    public void setMalfunctionClassId(String malfunctionClassId) {
        mMalfunctionClassId = malfunctionClassId;
    }

    public String getMalfunctionClassId() {
        return mMalfunctionClassId;
    }

    /**
     * @return 是否有存在图片在交付项目上
     */
    public boolean isHasImage() {
        // Stops at the first item that has at least one image, and an empty list returns false;
        // neither MalfunctionPoint nor an item's image list is null-checked, so both must be
        // non-null here.
        for (PrehandoverItemBean prehandoverItemBean : MalfunctionPoint) {
            if (prehandoverItemBean.getMalfunctionPointImage().size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return 是否有长待处理项
     */
    public boolean isHasLongLeadItem() {
        for (PrehandoverItemBean prehandoverItemBean : MalfunctionPoint) {
            // Matches LongLeadItemStatus value 3 on any item, returning true at the first match
            // and false for an empty list.
            if (prehandoverItemBean.getLongLeadItemStatus() == 3) {
                return true;
            }
        }
        return false;

    }

    /**
     * @return 是否有不合格项
     */
    public boolean isHasNotPassItem() {
        for (PrehandoverItemBean prehandoverItemBean : MalfunctionPoint) {
            // Same scan as isHasLongLeadItem but for value 2; an item list that mixes values 2 and
            // 3 makes both methods return true.
            if (prehandoverItemBean.getLongLeadItemStatus() == 2) {
                return true;
            }
        }
        return false;
    }

}
