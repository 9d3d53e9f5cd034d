/*
 * Holds the fields of one matter to be submitted for a work tray, filled through setters and read
 * back through getters. The caller fixes the work tray id at construction, then sets the user,
 * place, tags and item list. Several pairs of accessors (getUser and getmUser, setUser and
 * setmUser, getWorkTrayId and getmWorkTrayId) read or write the same field, so either name of a
 * pair sees the other's change. getItemListCount and getMalfunctionId return "0"-style defaults
 * instead of failing when their fields are unset.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.model.bean;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubmitMatterArg implements Serializable {
    private UserInterface mUser;
    /**
     * Final and assigned only in the constructor, so the work tray cannot change after
     * construction.
     */
    private final String mWorkTrayId;
    /**
     * Set independently of WorkTrayMalfunctionClassId and IssueMalfunctionClassIdList; no method
     * copies a value between them.
     */
    private String MalfunctionClassId;
    private String MalfunctionImageId;
    private String PointLocation;
    private String PointName;
    private long DoType;
    private String IssueMalfunctionClassIdList;
    private List<PrehandoverItemBean> RequestMatterList;
    private String ContentStr;
    private PrehandoverPlace MatterPlace;
    private String UnitInfoId;
    private String WorkTrayMalfunctionClassId;
    private String MalfunctionId;

    public SubmitMatterArg(String MalfunctionId, String mWorkTrayId) {
        this.MalfunctionId = MalfunctionId;
        // Starting with an empty list means getItemListCount returns 0 for a new instance, not
        // through its catch branch.
        this.RequestMatterList = new ArrayList<>();
        this.mWorkTrayId = mWorkTrayId;
    }

    public String getUnitInfoId() {
        return UnitInfoId;
    }

    public void setUnitInfoId(String unitInfoId) {
        UnitInfoId = unitInfoId;
    }

    public String getWorkTrayMalfunctionClassId() {
        return WorkTrayMalfunctionClassId;
    }

    public void setWorkTrayMalfunctionClassId(String workTrayMalfunctionClassId) {
        WorkTrayMalfunctionClassId = workTrayMalfunctionClassId;
    }

    public String getMalfunctionClassId() {
        return MalfunctionClassId;
    }

    public void setMalfunctionClassId(String malfunctionClassId) {
        MalfunctionClassId = malfunctionClassId;
    }

    public String getMalfunctionImageId() {
        return MalfunctionImageId;
    }

    public void setMalfunctionImageId(String MalfunctionImageId) {
        this.MalfunctionImageId = MalfunctionImageId;
    }

    public String getmWorkTrayId() {
        return mWorkTrayId;
    }

    public UserInterface getmUser() {
        return mUser;
    }

    public void setmUser(UserInterface mUser) {
        this.mUser = mUser;
    }

    public void setMalfunctionId(String malfunctionId) {
        this.MalfunctionId = malfunctionId;
    }

    public long getDoType() {
        return DoType;
    }

    public void setDoType(long DoType) {
        this.DoType = DoType;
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

    public String getIssueMalfunctionClassIdList() {
        return IssueMalfunctionClassIdList;
    }

    public void setIssueMalfunctionClassIdList(String IssueMalfunctionClassIdList) {
        this.IssueMalfunctionClassIdList = IssueMalfunctionClassIdList;
    }

    public String getContentStr() {
        return ContentStr;
    }

    public void setContentStr(String contentStr) {
        ContentStr = contentStr;
    }

    public UserInterface getUser() {
        return mUser;
    }

    /**
     * Requires a user to have been set through setUser or setmUser first; with mUser still null
     * this call throws NullPointerException.
     */
    public String getUserToken() {
        return mUser.getUserToken();
    }

    /**
     * Same precondition as getUserToken: mUser must be non-null.
     */
    public String getUserId() {
        return mUser.getUserId();
    }

    public String getWorkTrayId() {
        return mWorkTrayId;
    }

    public List<PrehandoverItemBean> getRequestMatterList() {
        return RequestMatterList;
    }

    public void setRequestMatterList(List<PrehandoverItemBean> RequestMatterList) {
        // Replaces the list reference itself, so later changes to the passed list show through
        // getRequestMatterList; passing null makes getItemListCount fall back to 0.
        this.RequestMatterList = RequestMatterList;
    }

    public void setUser(UserInterface user) {
        this.mUser = user;
    }

    public PrehandoverPlace getMatterPlace() {
        return MatterPlace;
    }

    public void setMatterPlace(PrehandoverPlace matterPlace) {
        MatterPlace = matterPlace;
    }

    /**
     * Any exception from size(), in practice a null list after setRequestMatterList(null), is
     * turned into a count of 0.
     */
    public int getItemListCount() {
        try {
            return this.RequestMatterList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Null and empty ids are both reported as "0", so callers never receive an empty id from this
     * getter.
     */
    public String getMalfunctionId() {
        if (TextUtils.isEmpty(MalfunctionId))
            return "0";
        else
            return MalfunctionId;
    }
}
