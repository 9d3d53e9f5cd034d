/*
 * Groups the follow-up items recorded at one malfunction point with the point's name, location,
 * image, place and malfunction class. Each boolean query scans MatterList in order and stops at
 * the first item that settles the answer. The items' long-lead status, report flags, remark flag
 * or image list decide the result. As a PositionObjInter it gives its malfunction class name as
 * the position name.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import com.welbelia.basic.fun.position.model.PositionObjInter;

import java.util.ArrayList;

public class TempMalfunctionPointBean
        implements PositionObjInter
{

    private String PointName;
    private String PointNameReName;
    private String PointLocation;
    private boolean HasRemark;

    private String PlaceId;
    private String PlaceName;
    private String PointImage;

    private String MalfunctionClassId;
    private String MalfunctionClassName;

    /**
     * Only getNoOfDefects tolerates a null list; every other query loops over it directly and
     * throws NullPointerException when it is null.
     */
    private ArrayList<FulItem> MatterList;



    public ArrayList<FulItem> getMatterList() {
        return MatterList;
    }

    public void setMatterList(ArrayList<FulItem> MatterList) {
        this.MatterList = MatterList;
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

    public void setPointName(String PointName) {
        this.PointName = PointName;
    }

    public String getPointNameReName() {
        return PointNameReName;
    }

    public void setPointNameReName(String PointNameReName) {
        this.PointNameReName = PointNameReName;
    }

    public String getPointImage() {
        return PointImage;
    }

    public void setPointImage(String PointImage) {
        this.PointImage = PointImage;
    }

    public String getMalfunctionClassName() {
        return MalfunctionClassName;
    }

    public void setMalfunctionClassName(String malfunctionClassName) {
        MalfunctionClassName = malfunctionClassName;
    }




    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public String getPlaceName() {
        return PlaceName;
    }


    public void setPlaceId(String placeId) {
        PlaceId = placeId;
    }

    public String getPlaceId() {
        return PlaceId;
    }



    /**
     * Counts every item whatever its status; a null list throws inside the try, and the catch
     * turns that into 0.
     */
    public int getNoOfDefects() {
        try {
            return MatterList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True as soon as one item has at least one image; an item whose image list is null throws
     * NullPointerException here.
     */
    public boolean isHasImage() {
        for (FulItem item : MatterList) {
            if (item.getImageList().size() > 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Looks for any item with long-lead status 3, while isHasNotPassItem and isHasNonDefectItem
     * look for 2 and 0. Example: items with statuses 1 and 3 give true here and false in both of
     * the others.
     */
    public boolean isHasLongLeadItem() {
        for (FulItem item : MatterList) {
            if (item.getLongLeadItemStatus() == 3) {
                return true;
            }
        }
        return false;
    }
    public boolean isHasNonDefectItem() {
        for (FulItem item : MatterList) {
            if (item.getLongLeadItemStatus() == 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * True only when every item is reported, so an empty list gives true; the first unreported
     * item ends the scan with false.
     */
    public boolean isReportCompledItem() {
        for (FulItem item : MatterList) {
            if (!item.isReport()) {
                return false;
            }
        }
        return true;
    }
    public boolean isHasNotPassItem() {
        for (FulItem item : MatterList) {
            if (item.getLongLeadItemStatus() == 2) {
                return true;
            }
        }
        return false;
    }


    public void setMalfunctionClassId(String malfunctionClassId) {
        MalfunctionClassId = malfunctionClassId;
    }

    public String getMalfunctionClassId() {
        return MalfunctionClassId;
    }

    /**
     * Names the position by malfunction class, not by PointName, so two points of the same class
     * return the same name.
     */
    @Override
    public String getPositionName() {
        return MalfunctionClassName;
    }

    /**
     * The answer comes from the items, not from this class's own HasRemark field: true as soon as
     * one item reports a remark.
     */
    public boolean isHasRemark() {
        for (FulItem item : MatterList) {
            if (item.isHasRemark()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any single item has ReportOwner set, whereas isReportCompledItem needs every item
     * to be reported.
     */
    public boolean isReportOwner() {
        for (FulItem item : MatterList) {
            if (item.isReportOwner()) {
                return true;
            }
        }
        return false;
    }
}
