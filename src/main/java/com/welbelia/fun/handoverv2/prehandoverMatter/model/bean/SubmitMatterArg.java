/*
 * Serializable holder for the arguments of one matter submission: ids, handling type, point
 * location and name, content text, the requested item list, the place, the user and the point
 * image paths. The constructor fixes the work-tray id and sets the matter id, and every other
 * value is filled in afterwards through setters. Serializing an instance works only if the user,
 * the location object, the place and each item are themselves serializable or null. User token and
 * id are read through the stored user, so a user must be set before either is requested.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.model.bean;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubmitMatterArg implements Serializable {

    /**
     * Final and set only in the constructor; getmWorkTrayId and getWorkTrayId both return it.
     */
    private final String mWorkTrayId;
    /**
     * Written by both setmUser and setUser, which are interchangeable.
     */
    private UserInterface mUser;

    private String UnitInfoId;

    private String WorkTrayMalfunctionClassId;
    private String MalfunctionClassId;
    /*
     *事务id
     */
    private String MalfunctionId;
    private String SubjectMalfunctionClassId;
    private long DoType;
    private String PointLocation;
    private String PointName;
    //受理部门ID列表
    private String IssueMalfunctionClassIdList;
    private String ContentStr;
    /**
     * Starts as an empty list from the constructor, but the setter may replace it with any list,
     * including null.
     */
    private List<PrehandoverItemBean> RequestMatterList;
    private PrehandoverPlace MatterPlace;

    private LocationObjInter mLocationObj;
    private String mPointImage;
    private String mServerPointImagePathStr;

    /**
     * The matter id may be null or empty here, because getMalfunctionId substitutes "0" for it
     * when read.
     */
    public SubmitMatterArg(String malfunctionId, String workTrayId) {
        MalfunctionId = malfunctionId;
        RequestMatterList = new ArrayList<>();
        mWorkTrayId = workTrayId;
    }

    public String getUnitInfoId() {
        return UnitInfoId;
    }

    public void setUnitInfoId(String unitInfoId) {
        this.UnitInfoId = unitInfoId;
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

    public String getmWorkTrayId() {
        return mWorkTrayId;
    }

    public void setmUser(UserInterface mUser) {
        this.mUser = mUser;
    }

    public void setMalfunctionId(String malfunctionId) {
        MalfunctionId = malfunctionId;
    }

    public long getDoType() {
        return DoType;
    }

    public void setDoType(long doType) {
        DoType = doType;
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

    public void setIssueMalfunctionClassIdList(String issueMalfunctionClassIdList) {
        IssueMalfunctionClassIdList = issueMalfunctionClassIdList;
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
     * Dereferences the stored user, so calling this before setUser or setmUser throws a
     * NullPointerException; getUserId behaves the same way.
     */
    public String getUserToken() {
        return mUser.getUserToken();
    }

    public String getUserId() {
        return mUser.getUserId();
    }

    public String getWorkTrayId() {
        return mWorkTrayId;
    }


    public List<PrehandoverItemBean> getRequestMatterList() {
        return RequestMatterList;
    }

    public void setRequestMatterList(List<PrehandoverItemBean> requestMatterList) {
        RequestMatterList = requestMatterList;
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
     * A null item list makes size() throw, and the catch turns that into a count of 0.
     */
    public int getItemListCount() {
        try {
            return RequestMatterList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    // An empty id falls back to "0"
    public String getMalfunctionId() {
        if (TextUtils.isEmpty(MalfunctionId)) return "0";
        return MalfunctionId;
    }

    public String getSubjectMalfunctionClassId() {
        return SubjectMalfunctionClassId;
    }

    public void setSubjectMalfunctionClassId(String subjectMalfunctionClassId) {
        SubjectMalfunctionClassId = subjectMalfunctionClassId;
    }

    public void setPointImage(String pointImage) {
        mPointImage = pointImage;
    }

    public String getPointImage() {
        return mPointImage;
    }

    /**
     * Builds a new list on every call, holding zero or one element: a null or empty local path
     * gives an empty list, and any other path gives a one-element list, so changes to the returned
     * list leave the stored path unchanged.
     */
    public ArrayList<String> getLocalPointImageBitmapPathList() {
        ArrayList<String> localPointImagePathList = new ArrayList<>();
        if (!TextUtils.isEmpty(mPointImage)) localPointImagePathList.add(mPointImage);
        return localPointImagePathList;
    }

    /**
     * Kept apart from the local image path, so the local and server forms of the point image can
     * be held at the same time.
     */
    public void setServerPointImagePathStr(String serverPointImagePathStr) {
        mServerPointImagePathStr = serverPointImagePathStr;
    }

    public String getServerPointImagePathStr() {
        return mServerPointImagePathStr;
    }

    public LocationObjInter getLocationObj() {
        return mLocationObj;
    }

    public void setLocationObj(LocationObjInter locationObj) {
        mLocationObj = locationObj;
    }
}
