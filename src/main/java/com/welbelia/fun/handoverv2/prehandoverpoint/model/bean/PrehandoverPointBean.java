/*
 * Holds one prehandover point's data and also serves as a PageBuzObj, so paging code can read its
 * pagination, row number, start tag and id. The server time is used as the start tag and the point
 * id as the id string. The derived checks for defect count, images, long-lead items, report
 * completion and not-pass items all walk MatterList, a list of PrehandoverItemBean, instead of
 * reading stored fields. Those loops need MatterList to be non-null; only getNoOfDefects guards
 * against a null list.
 */
package com.welbelia.fun.handoverv2.prehandoverpoint.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;

import java.io.Serializable;
import java.util.ArrayList;

public class PrehandoverPointBean implements PageBuzObj, Serializable {

    /**
     * Returned by isReport(); this class never assigns it, so a bean built by either constructor
     * reports false.
     */
    boolean IsReport;
    /**
     * 移动端新增对象的假ID
     */
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_PrehandoverPoint";

    /**
     * 分页
     */
    private int mPagination;
    /**
     * Filled through setRowNumber by the paging side; like mPagination it is held here but never
     * derived from the other fields.
     */
    private int mRowNumber;

    public boolean isReport() {
        return IsReport;
    }

    /**
     * Returns a bean from the no-argument constructor with every field at its default: id and
     * strings null, numbers 0 and MatterList null.
     */
    public static PrehandoverPointBean newAdditionInstance() {
        PrehandoverPointBean item = new PrehandoverPointBean();
        return item;
    }

    /* 接口返回值 */
    private String CurrentServerTime;
    private String PrehandoverPointId;//检查单项id
    private String Name; //检查单项名称
    private String WorkTrayMalfunctionClassId;
    private String WorkTrayMalfunctionClassName;
    /**
     * Held as a single String, not a collection; this class never splits or parses it.
     */
    private String IssueMalfunctionClassIdList;
    private String IssueMalfunctionClassNameList;
    /**
     * This is the point's own status; isHasLongLeadItem and isHasNotPassItem test each item's
     * status in MatterList, not this field.
     */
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
    private int NoOfDefects;//缺陷数，getNoOfDefects 实际返回 MatterList 的大小
    private String SubjectMalfunctionClassName;
    private String MalfunctionImageId;
    private String UnitManageLocationImageId;
    private String LocationName;//点位名称
    private String PointLocation;//点位
    private String PointName;//点
    private String PointNameReName;
    /**
     * Stays null until it is filled from outside, because this class has no setter for it; every
     * derived check below except getNoOfDefects iterates it directly.
     */
    private ArrayList<PrehandoverItemBean> MatterList;
    private String  mMalfunctionClassId;



    public String getName() {
        return Name;
    }

    public PrehandoverPointBean() {
    }

    /**
     * Sets only the id and name, so MatterList stays null and calling isHasImage,
     * isHasLongLeadItem, isReportCompledItem or isHasNotPassItem on such a bean throws
     * NullPointerException.
     */
    public PrehandoverPointBean(String prehandoverPointId, String name) {
        PrehandoverPointId = prehandoverPointId;
        Name = name;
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

    /**
     * The server time of the response doubles as the paging start tag, so two beans from the same
     * response give the same tag.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /*BuzObj*/
    @Override
    public String getIdStr() {
        return PrehandoverPointId;
    }

    public String getMalfunctionImageId() {
        return MalfunctionImageId;
    }

    public void setMalfunctionImageId(String malfunctionImageId) {
        MalfunctionImageId = malfunctionImageId;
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

    public int getNoOfDefects() {
        // A null MatterList makes size() throw NullPointerException, which the catch turns into 0;
        // an empty list also gives 0, so a caller cannot tell the two apart.
        try {
            return MatterList.size();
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

    public String getPointNameReName() {
        return PointNameReName;
    }

    public ArrayList<PrehandoverItemBean> getMatterList() {
        return MatterList;
    }

    public void setMalfunctionClassId(String mMalfunctionClassId) {
        this.mMalfunctionClassId = mMalfunctionClassId;
    }

    public String getMalfunctionClassId() {
        return mMalfunctionClassId;
    }


    /**
     * Returns true at the first item whose image list is non-empty, and false for an empty
     * MatterList; it needs MatterList and each checked item's image list to be non-null.
     */
    public boolean isHasImage(){
        for(PrehandoverItemBean item:MatterList){
            if(item.getImageList().size()>0){
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as any item's long-lead status equals exactly 3; an item with status 2 does not
     * count here, because isHasNotPassItem checks that value.
     */
    public boolean isHasLongLeadItem(){
        for(PrehandoverItemBean item:MatterList){
            if(item.getLongLeadItemStatus() == 3){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false at the first item not reported, otherwise true, so an empty MatterList counts
     * as complete; for example, items reported [true, false] stop at the second item and return
     * false.
     */
    public boolean isReportCompledItem(){
        for(PrehandoverItemBean item:MatterList){
            if(!item.isReport() ){
                return false;
            }
        }
        return true;
    }

    /**
     * True as soon as any item's long-lead status equals exactly 2; a list whose only special
     * items have status 3 returns false.
     */
    public boolean isHasNotPassItem(){
        for(PrehandoverItemBean item:MatterList){
            if(item.getLongLeadItemStatus() == 2 ){
                return true;
            }
        }
        return false;
    }

    public String getPointImage() {
        return PointImage;
    }

    /**
     * Only read, through getPointImage; nothing in this class assigns it.
     */
    private String PointImage;
}
