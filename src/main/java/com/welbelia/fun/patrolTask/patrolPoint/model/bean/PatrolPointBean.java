/*
 * Holds one patrol point as loaded for the patrol task screens: its ids, name, NFC tag, remark,
 * images and server time, the paging position fields that PageBuzObj requires, and optional links
 * to its patrol area and range. The paging interface reads the server time as the start tag and
 * the point id as the id string. getFullName joins the linked area and range names with the
 * point's own name.
 */
package com.welbelia.fun.patrolTask.patrolPoint.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.patrolTask.patrolArea.model.bean.PatrolAreaBean;
import com.welbelia.fun.patrolTask.patrolRange.model.bean.PatrolRangeBean;

public class PatrolPointBean implements PageBuzObj {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_PatrolPoint";
    private String PatrolRangeId;
    private String PatrolPointId;
    private String Name;
    private String NFCTag;
    private String Remark;
    private String LocationImage;
    private String LocalImage;
    /**
     * Server time string; getStartTag returns it, so paging by start tag depends on this being
     * filled.
     */
    private String CurrentServerTime;
    private int mPagination;
    private int mRowNumber;
    private PatrolRangeBean mPatrolRange;
    private PatrolAreaBean mPatrolArea;

    public PatrolPointBean() {

    }

    /**
     * Leaves the range id, both images, the server time and the linked area and range null.
     */
    public PatrolPointBean(String mPatrolPointId, String mName, String mNFCTag, String mRemark) {
        this.PatrolPointId = mPatrolPointId;
        this.Name = mName;
        this.NFCTag = mNFCTag;
        this.Remark = mRemark;
    }

    public String getPatrolPointId() {
        return PatrolPointId;
    }

    public String getPatrolRangeId() {
        return PatrolRangeId;
    }

    public String getName() {
        return Name;
    }

    public String getNFCTag() {
        return NFCTag;
    }

    public String getRemark() {
        return Remark;
    }

    /**
     * Compares the detected tag as its decimal string, e.g. 1234L becomes "1234" and matches only
     * a stored tag of exactly "1234"; a null stored tag never matches.
     */
    public boolean isNFCTagRight(long detectedNFCagLong) {
    	String detectedNFCTag = String.valueOf(detectedNFCagLong);
        return detectedNFCTag.equals(NFCTag);
    }

    public String getLocalImage() {
        return LocalImage;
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

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return PatrolPointId;
    }

    /**
     * Returns a bean with every field unset: null strings, null links and zero paging values.
     */
    public static PatrolPointBean newAdditionInstance() {
        return new PatrolPointBean();
    }

    public void setPatrolArea(PatrolAreaBean patrolAreaBean) {
        mPatrolArea = patrolAreaBean;
    }

    public PatrolAreaBean getPatrolArea() {
        return mPatrolArea;
    }

    public void setPatrolRange(PatrolRangeBean patrolRangeBean) {
        mPatrolRange = patrolRangeBean;
    }

    public PatrolRangeBean getPatrolRange() {
        return mPatrolRange;
    }

    /**
     * A missing link becomes "N/A", e.g. area "A", no range and name "P1" give "A - N/A - P1".
     */
    public String getFullName() {
        String patrolAreaStr = mPatrolArea == null ? "N/A" : mPatrolArea.getName();
        String patrolRangeStr = mPatrolRange == null ? "N/A" : mPatrolRange.getName();
        return patrolAreaStr + " - " + patrolRangeStr + " - " + getName();
    }

    public String getLocationImage() {
        return LocationImage;
    }

    public void setLocationImage(String locationImage) {
        LocationImage = locationImage;
    }
}
