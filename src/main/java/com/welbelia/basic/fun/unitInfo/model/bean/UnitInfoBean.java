/*
 * Holds one unit's detail record: its location (building, floor, unit), handover and defect status
 * with display names, key holder, owner phone, two floor-plan images with X/Y positions, and lists
 * of defects, key records and remarks. Most fields have only getters. Setters exist only for
 * paging numbers, a local image path, the handover floor plan and the house-floor id. The bean
 * also implements the paging and floor-plan interfaces: getStartTag, getIdStr and the floor-plan
 * getters read the same fields as the plain getters.
 */
package com.welbelia.basic.fun.unitInfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.HandoverV2FloorPlanObj;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PreHandoverFloorPlanObj;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class UnitInfoBean implements PageBuzObj, PreHandoverFloorPlanObj, HandoverV2FloorPlanObj {

    static final
    public String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_UnitInfo";

    /**
     * CurrentServerTime is also returned by getStartTag, and UnitInfoId by getIdStr, so the paging
     * contract sees the same values.
     */
    private String CurrentServerTime;
    private String Building;
    private String Floor;
    private int KeyHoldRole;
    private String KeyHoldRoleName;
    private String AssignmentDate;
    private String TelOfOwner;
    private int Status;
    private String MalfunctionNo;
    private int HandoverStatus;
    private String HandoverStatusName;
    private int MalfunctionStatus;
    private String MalfunctionStatusName;
    private String PreHandoverFloorPlan;
    private int PreHandoverFloorPlanX;
    private int PreHandoverFloorPlanY;
    private String HandoverFloorPlan;
    private int HandoverFloorPlanX;
    private int HandoverFloorPlanY;
    private int HouseFloorInfoId;
    private String UnitInfoId;
    private String Unit;
    private int HotCase;
    private ArrayList<DefectBean> Malfunction;
    private ArrayList<KeyRecordBean> KeyRecord;
    private ArrayList<UnitInfoRemarkBean> UnitInfoRemark;
    /**
     * Paging bookkeeping for PageBuzObj, set only through setPagination and setRowNumber and not
     * part of the unit data.
     */
    private int mPagination;
    private int mRowNumber;
    private String mLocalImageUrl;

    @Override
    public String getBuilding() {
        return Building;
    }
    @Override
    public String getUnitInfoId() {
        return UnitInfoId;
    }

    @Override
    public String getFloor() {
        return Floor;
    }

    @Override
    public String getUnit() {
        return Unit;
    }

    @Override
    public String getPreHandoverFloorPlan() {
        return PreHandoverFloorPlan;
    }

    @Override
    public int getPreHandoverFloorPlanX() {
        return PreHandoverFloorPlanX;
    }

    @Override
    public int getPreHandoverFloorPlanY() {
        return PreHandoverFloorPlanY;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public int getHotCase() {
        return HotCase;
    }

    public int getMalfunctionStatus() {
        return MalfunctionStatus;
    }

    /**
     * Gives a null date back as null. Otherwise Joda's DateTime parses the stored text as an
     * ISO-8601 instant and reformats it as year/month/day with slashes. Text it cannot parse is
     * returned unchanged rather than failing.
     */
    public String getAssignmentDate() {
        if (AssignmentDate == null) {
            return null;
        }
        try {
            return new DateTime(AssignmentDate).toString("yyyy/MM/dd");
        } catch (Exception e) {
            return AssignmentDate;
        }
    }

    public String getTelOfOwner() {
        return TelOfOwner;
    }

    public int getHandoverStatus() {
        return HandoverStatus;
    }

    public String getHandoverStatusName() {
        return HandoverStatusName;
    }

    public int getKeyHoldRole() {
        return KeyHoldRole;
    }

    public String getKeyHoldRoleName() {
        return KeyHoldRoleName;
    }

    public String getMalfunctionNo() {
        return MalfunctionNo;
    }

    public int getStatus() {
        return Status;
    }

    public ArrayList<DefectBean> getMalfunction() {
        return Malfunction;
    }

    public ArrayList<KeyRecordBean> getKeyRecord() {
        return KeyRecord;
    }

    public ArrayList<UnitInfoRemarkBean> getUnitInfoRemark() {
        return UnitInfoRemark;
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
        return UnitInfoId;
    }

    /**
     * Returns a bean with every field at its default, so strings and lists are null and numbers
     * are 0; callers must not expect the lists to exist.
     */
    static
    public UnitInfoBean newAdditionInstance() {
        return new UnitInfoBean();
    }

    public String getMalfunctionStatusName() {
        return MalfunctionStatusName;
    }

    public String getLocalImageUrl() {
        return mLocalImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        mLocalImageUrl = localImageUrl;
    }

    @Override
    public String getHandoverFloorPlan() {
        return HandoverFloorPlan;
    }

    public void setHandoverFloorPlan(String handoverFloorPlan) {
        HandoverFloorPlan = handoverFloorPlan;
    }

    /**
     * The area type is fixed at 0 for every unit.
     */
    @Override
    public int getAreaType() {
        return 0;
    }

    @Override
    public int getHandoverFloorPlanX() {
        return HandoverFloorPlanX;
    }

    @Override
    public int getHandoverFloorPlanY() {
        return HandoverFloorPlanY;
    }

    public int getHouseFloorInfoId() {
        return HouseFloorInfoId;
    }

    public void setHouseFloorInfoId(int houseFloorInfoId) {
        HouseFloorInfoId = houseFloorInfoId;
    }
}
