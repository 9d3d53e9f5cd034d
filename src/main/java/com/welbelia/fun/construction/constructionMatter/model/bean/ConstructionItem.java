/*
 * Models one construction item of a matter, either a picture or a text entry, and also serves as a
 * work-tray row and a pageable business object through WorkTrayObj and PageBuzObj. The static
 * factories pick one of two four-argument constructors that differ only in the type of the last
 * argument: the local one takes an int Type, and the network one takes a location image id and
 * always sets Type to 1. Editors then fill in content, selected work issues and defect counts
 * through setters. isEmpty, getImageUrl2SHow4Edit and getSelectedIssueMalfunctionClassIdList read
 * that state back for display and upload.
 */
package com.welbelia.fun.construction.constructionMatter.model.bean;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.construction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.utils.widget.multiImageView.model.bean.ImageUrlBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class ConstructionItem implements Serializable, WorkTrayObj, PageBuzObj {
    /**
     * Values for Type: 1 marks a picture item and 2 a text item.
     */
    public static final int INT_ITEM_DOTYPE = 0;
    public static final int INT_ITEM_TYPE_PICTURE = 1;
    public static final int INT_ITEM_TYPE_TEXT = 2;
    private String MalfunctionPointId;
    private String MatterId;
    /**
     * Type 1为图片 2为文本
     */
    private int Type;
    /**
     * 照片地址
     */
    private String ImageUrl;
    /**
     * Path of an image on the device; when set, getImageUrl2SHow4Edit prefers it over
     * OriginalServiceImageUrl, and isEmpty checks it for picture items.
     */
    private String LocalImageUrl;
    /**
     * 文本内容
     */
    private String ContentStr;
    private String mLocationImageName;
    /**
     * Server image URL stored by the network-picture constructor; it is the fallback shown for
     * editing when LocalImageUrl is empty.
     */
    private String OriginalServiceImageUrl;
    /**
     * 控制详情页面的显示状态
     */
    private int PictureDetailState;
    private ArrayList<ImageUrlBean> MalfunctionPointImage;
    private String UnitManageLocationImageId;
    private String SubContractor;
    private String WorkTrayId;
    private String SubjectMalfunctionClassName;
    /**
     * Numeric id read only by getSubjectMalfunctionClassId2; getSubjectMalfunctionClassId does not
     * read it and takes the id from the selected subject bean instead.
     */
    private long SubjectMalfunctionClassId;
    private String LocationName;
    private String IssueMalfunctionClassIdList;
    private String IssueMalfunctionClassNameList;
    private int NoOfDefects;
    private String WorkTrayMalfunctionClassId;
    private String WorkTrayMalfunctionClassName;
    private int Status;
    private boolean HasRemark;
    private int LongLeadItemStatus;
    private String LongLeadItemMalfunctionClassId;
    private String AddTime;
    private String LongLeadItemMalfunctionClassName;

    /**
     * 当前的服务器时间
     */
    private String CurrentServerTime;
    /**
     * 位置 MatterPlaceName
     */
    private String mMatterPlaceName;
    /**
     * Row and page position kept for PageBuzObj paging; they are only stored and returned
     * unchanged.
     */
    private int mRowNumber;
    private int mPagination;
    private String mMatterPlaceId;
    /**
     * Single work issue chosen as the subject in the editor; getSubjectMalfunctionClassId reads
     * its id.
     */
    private WorkIssueBean mSelectedSubjectBean;
    /**
     * Work trays chosen in the editor; null means none were chosen, and isEmpty treats that
     * differently from an empty list.
     */
    private ArrayList<WorkTrayBean> mSelectedMultiWorkIssueBeen;
    /**
     * Flag written by setStatusChecked and read by isStatusChecked; nothing else here reads it.
     */
    private boolean mStatusChecked;

    /**
     * Builds a sample item for index i: an even i gives PictureDetailState 1 and an odd i gives 2,
     * the content is "Matter Content " plus i, and Type is always 1 through the int constructor.
     * For i = 3 that gives state 2, content "Matter Content 3" and Type 1.
     */
    public static ConstructionItem newTestInstance(int i) {
        boolean isPicture = i % 2 == 0;
        int pictureDetailState;
        if (isPicture) {
            pictureDetailState = ConstructionItem.INT_ITEM_TYPE_PICTURE;
        } else {
            pictureDetailState = ConstructionItem.INT_ITEM_TYPE_TEXT;
        }

        String contentStr = "Matter Content " + i;
        ConstructionItem constructionItemBean = new ConstructionItem("http://images" +
                ".example/ManageImages/20160128164320/cb22e4fe-b1ac-4a03-a9dc-af0f1f33cede.png",
                pictureDetailState, contentStr, INT_ITEM_TYPE_PICTURE);
        return constructionItemBean;
    }

    /**
     * The int last argument selects the local constructor, so Type is 1, the path goes into
     * LocalImageUrl and the content is empty.
     */
    public static ConstructionItem newLocalPictureInstance(String localImageUrl) {
        ConstructionItem constructionItemBean = new ConstructionItem(localImageUrl, ConstructionState.INT_STATE_UNSUBMIT, "",
                INT_ITEM_TYPE_PICTURE);
        return constructionItemBean;
    }

    /**
     * The String last argument selects the network constructor, which stores the server URL in
     * OriginalServiceImageUrl, leaves LocalImageUrl null and forces Type to 1.
     */
    public static ConstructionItem newNetworkPictureInstance(String orignalServiceImageUrl, String locationImageName, String
            unitManageLocationImageId) {
        ConstructionItem constructionItemBean = new ConstructionItem(orignalServiceImageUrl, ConstructionState.INT_STATE_UNSUBMIT,
                locationImageName, unitManageLocationImageId);
        return constructionItemBean;
    }

    /**
     * Text item with an empty path, empty content and Type 2, so isEmpty stays true until content
     * or a work-tray list is set.
     */
    public static ConstructionItem newLocalTextInstance() {
        ConstructionItem constructionItemBean = new ConstructionItem("", ConstructionState.INT_STATE_UNSUBMIT, "", INT_ITEM_TYPE_TEXT);
        return constructionItemBean;
    }

    public ArrayList<ImageUrlBean> getMalfunctionPointImage () {
        return MalfunctionPointImage;
    }

    public void setMalfunctionPointImage(ArrayList<ImageUrlBean> malfunctionPointImage) {
        this.MalfunctionPointImage = malfunctionPointImage;
    }

    /**
     * Leaves every field at its default, so Type is 0 (INT_ITEM_DOTYPE), which is neither the
     * picture nor the text value.
     */
    public ConstructionItem() {

    }

    public ConstructionItem(String localImageUrl, int pictureDetailState, String contentStr, int type) {
        this.LocalImageUrl = localImageUrl;
        this.PictureDetailState = pictureDetailState;
        this.ContentStr = contentStr;
        this.Type = type;
    }

    public ConstructionItem(String originalServiceImageUrl, int pictureDetailState, String locationImageName,
                               String unitManageLocationImageId) {
        this.OriginalServiceImageUrl = originalServiceImageUrl;
        this.PictureDetailState = pictureDetailState;
        this.mLocationImageName = locationImageName;
        this.Type = INT_ITEM_TYPE_PICTURE;
        this.UnitManageLocationImageId = unitManageLocationImageId;
    }

    public String getLocalImageUrl() {
        return LocalImageUrl;
    }

    /**
     * The result comes from ConstructionState.chooseObj8State, given PictureDetailState and four
     * fixed flags; the factories here always pass 4 as that state.
     */
    public boolean isProcessing() {
        return ConstructionState.chooseObj8State(PictureDetailState, true, true, true, false);
    }

    public String getContentStr() {
        return ContentStr;
    }

    public void setLocalImageUrl(String localImageUrl) {
        LocalImageUrl = localImageUrl;
    }

    public void setContentStr(String contentStr) {
        ContentStr = contentStr;
    }

    public int getItemType() {
        return Type;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getMatterId() {
        return MatterId;
    }

    /**
     * Only Type 1 counts as a picture; any other value, including 0 from the no-argument
     * constructor, is handled as text by isEmpty.
     */
    public boolean isPictureItemType() {
        return Type == INT_ITEM_TYPE_PICTURE;
    }

    /**
     * An item is empty only when no work-tray list was ever set (the list is null) and its own
     * content is blank: the local image path for pictures, the text for everything else. A text
     * item with ContentStr "" and a null list is empty, but the same item given an empty ArrayList
     * is not, because only null counts.
     */
    public boolean isEmpty() {
        boolean pictureItemType = isPictureItemType();
        boolean isEmpty;
        if (pictureItemType) {
            isEmpty = mSelectedMultiWorkIssueBeen == null && TextUtils.isEmpty(LocalImageUrl);
        } else {
            isEmpty = mSelectedMultiWorkIssueBeen == null && TextUtils.isEmpty(ContentStr);
        }
        return isEmpty;
    }


    /**
     * Parses the AddTime string with Joda-Time into a new DateTime on every call; a string Joda
     * cannot parse makes the constructor throw.
     */
    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    /**
     * 是否有备注信息
     */
    public boolean isHasRemark() {
        return HasRemark;
    }


    public int getStatus() {
        return Status;
    }

    public String getLongLeadItemMalfunctionClassId() {
        return LongLeadItemMalfunctionClassId;
    }

    public int getLongLeadItemStatus() {
        return LongLeadItemStatus;
    }

    public String getMatterPlaceName() {
        return mMatterPlaceName;
    }

    public boolean isStatusChecked() {
        return mStatusChecked;
    }

    public void setStatusChecked(boolean statusChecked) {
        this.mStatusChecked = statusChecked;
    }

    public void setMatterPlaceName(String matterPlaceName) {
        mMatterPlaceName = matterPlaceName;
    }

    public void setMatterPlaceId(String matterPlaceId) {
        mMatterPlaceId = matterPlaceId;
    }

    public String getMatterPlaceId() {
        return mMatterPlaceId;
    }

    public void setSubjectMalfunctionClassId(long subjectMalfunctionClassId) {
        this.SubjectMalfunctionClassId = subjectMalfunctionClassId;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public void setWorkTrayMalfunctionClassId(String workTrayMalfunctionClassId) {
        WorkTrayMalfunctionClassId = workTrayMalfunctionClassId;
    }

    public void setIssueMalfunctionClassIdList(String issueMalfunctionClassIdList) {
        IssueMalfunctionClassIdList = issueMalfunctionClassIdList;
    }

    public void setSubjectMalfunctionClassName(String subjectMalfunctionClassName) {
        SubjectMalfunctionClassName = subjectMalfunctionClassName;
    }

    public String getWorkTrayMalfunctionClassId() {
        return WorkTrayMalfunctionClassId;
    }

    public String getWorkTrayMalfunctionClassName() {
        return WorkTrayMalfunctionClassName;
    }

    public String getIssueMalfunctionClassIdList() {
        return IssueMalfunctionClassIdList;
    }

    public String getIssueMalfunctionClassNameList() {
        return IssueMalfunctionClassNameList;
    }

    public void setSelectedSubjectBean(WorkIssueBean workIssueBean) {
        mSelectedSubjectBean = workIssueBean;
    }

    public void setSelectedMultiWorkIssueBeen(ArrayList<WorkTrayBean> selectedMultiWorkIssueBeen) {
        mSelectedMultiWorkIssueBeen = selectedMultiWorkIssueBeen;
    }

    public WorkIssueBean getSelectedSubjectBean() {
        return mSelectedSubjectBean;
    }

    public ArrayList<WorkTrayBean> getSelectedMultiWorkIssueBeen() {
        return mSelectedMultiWorkIssueBeen;
    }

    /**
     * Builds the issue id list string from the selected work trays through WorkIssueBean; the list
     * passed in may be null when nothing was selected.
     */
    public String getSelectedIssueMalfunctionClassIdList() {
        String workIssueIdListString = WorkIssueBean.getWorkIssueIdListString(mSelectedMultiWorkIssueBeen);
        return workIssueIdListString;
    }

    public void setLongLeadItemStatus(int longLeadItemStatus) {
        LongLeadItemStatus = longLeadItemStatus;
    }

    public void setLongLeadItemMalfunctionClassName(String longLeadItemMalfunctionClassName) {
        LongLeadItemMalfunctionClassName = longLeadItemMalfunctionClassName;
    }

    public void setLongLeadItemMalfunctionClassId(String longLeadItemMalfunctionClassId) {
        LongLeadItemMalfunctionClassId = longLeadItemMalfunctionClassId;
    }

    public String getLongLeadItemMalfunctionClassName() {
        return LongLeadItemMalfunctionClassName;
    }

    public void setWorkTrayId(String workTrayId) {
        WorkTrayId = workTrayId;
    }

    public String getOriginalServiceImageUrl() {
        return OriginalServiceImageUrl;
    }

    public int getNoOfDefects() {
        return NoOfDefects;
    }

    /**
     * Takes the id from the selected subject bean instead of the SubjectMalfunctionClassId field.
     * When no subject was selected, the resulting exception is caught and the empty string is
     * returned.
     */
    public String getSubjectMalfunctionClassId() {
        String id = "";
        try {
            id = getSelectedSubjectBean().getWorkIssueId();
        } catch (Exception e) {
        }
        return id;
    }

    public long getSubjectMalfunctionClassId2() {
        return SubjectMalfunctionClassId;
    }

    public void setNoOfDefects(int noOfDefects) {
        NoOfDefects = noOfDefects;
    }

    public String getLocationImageName() {
        return mLocationImageName;
    }

    public String getUnitManageLocationImageId() {
        return UnitManageLocationImageId;
    }

    public void setUnitManageLocationImageId(String unitManageLocationImageId) {
        UnitManageLocationImageId = unitManageLocationImageId;
    }

    public String getSubjectMalfunctionClassName() {
        return SubjectMalfunctionClassName;
    }

    public String getLocationName() {
        return LocationName;
    }

    /**
     * MalfunctionPointId serves as the WorkTrayObj id; getMalfunctionPointId returns the same
     * field.
     */
    @Override
    public String getIdStr() {
        return MalfunctionPointId;
    }

    /**
     * Backs the WorkTrayObj id with WorkTrayMalfunctionClassId; the separate WorkTrayId field
     * written by setWorkTrayId is not read here.
     */
    @Override
    public String getWorkTrayId() {
        return WorkTrayMalfunctionClassId;
    }

    @Override
    public String getWorkTrayName() {
        return WorkTrayMalfunctionClassName;
    }

    @Override
    public String getSubContractor() {
        return SubContractor;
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
     * The paging start tag is the server time string held in CurrentServerTime.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Returns the device path when it is non-empty and the server URL otherwise. A network-picture
     * item with no local copy yields OriginalServiceImageUrl, and an item with neither yields
     * null.
     */
    public String getImageUrl2SHow4Edit() {
        if (TextUtils.isEmpty(LocalImageUrl)) {
            return OriginalServiceImageUrl;
        } else {
            return LocalImageUrl;
        }
    }

    public String getMalfunctionPointId() {
        return MalfunctionPointId;
    }
}
