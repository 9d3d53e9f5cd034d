/*
 * Holds one follow-up entry that is either a picture item or a text item, plus its malfunction,
 * long-lead and report details and a thread of after-repair remarks, each with its own images.
 * Local entries come from the three factory methods, which fill only the local image path, picture
 * detail state, text and type. The remaining data fields have no setters here and keep their
 * defaults unless something outside this class sets them. The selected work tray and work issue
 * fields hold what the user picked. isEmpty combines the issue selection with the local path or
 * the text to decide whether the entry has any user input.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.utils.widget.multiImageView.model.bean.ImageUrlBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class FulItem implements Serializable {
    /**
     * Type is compared with these values by isPictureItemType; isEmpty treats any Type other than
     * the picture value as text.
     */
    public static final int INT_ITEM_TYPE_PICTURE = 1;
    public static final int INT_ITEM_TYPE_TEXT = 2;


    private String MalfunctionImageId;
    private String ImageUrl;
    private int Type;
    private String ContentStr;
    /**
     * Set from the constructor's uploadState argument and read by isProcessing through FulState.
     */
    private int PictureDetailState;
    private String LocalImageUrl;
    private boolean mStatusChecked;

    private String mMatterPlaceId;
    private String mMatterPlaceName;

    private ArrayList<ImageUrlBean> ImageList;
    private String AddTime;
    private int Status;
    private String MatterId;
    private String WorkTrayMalfunctionClassId;
    private String WorkTrayMalfunctionClassName;
    private String TypeMalfunctionClassName;
    private boolean IsReport;
    private String IssueMalfunctionClassIdList;
    private String IssueMalfunctionClassNameList;

    private String LLTArrivalTime;
    private boolean HasRemark;

    private int LongLeadItemStatus;
    private String LongLeadItemMalfunctionClassId;
    private String LongLeadItemMalfunctionClassName;
    private boolean ReportOwner;
    private ArrayList<AfterMalfunctionImageRemark> AfterMalfunctionImageRemark;

    /**
     * These hold the user's current picks and are written only through the setters below; a
     * non-null issue list on its own makes isEmpty return false.
     */
    private WorkTrayBean mSelectedWorkTrayBean;
    private ArrayList<WorkIssueBean> mSelectedMultiWorkIssueBeen;


    public ArrayList<ImageUrlBean> getImageList() {
        return ImageList;
    }

    public ArrayList<FulItem.AfterMalfunctionImageRemark> getAfterMalfunctionImageRemark() {
        return AfterMalfunctionImageRemark;
    }

    /**
     * An image posted with a remark; it returns the same ImageUrl as both the low and high
     * resolution URL that RvImageInterface asks for, so a viewer gets one size for both.
     */
    public static class AfterMalfunctionImage implements Serializable, RvImageInterface {
        private String AfterMalfunctionImageId;
        private String ImageUrl;
        private String MalfunctionImageRemarkImageId;

        public String getAfterMalfunctionImageId() {
            return AfterMalfunctionImageId;
        }

        public String getMalfunctionImageRemarkImageId() {
            return MalfunctionImageRemarkImageId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }


        @Override
        public String getLowImageUrl() {
            return ImageUrl;
        }

        @Override
        public String getHighImageUrl() {
            return ImageUrl;
        }
    }



    /**
     * One remark in the after-malfunction thread, with the staff id, both name forms, the time and
     * the images posted with it.
     */
    public static class AfterMalfunctionImageRemark implements Serializable {
        private String AfterMalfunctionImageRemarkId;
        private String Remark;
        private String Staff;
        private String StaffNameChi;
        private String StaffNameEng;
        private String AddTime;
        private ArrayList<AfterMalfunctionImage> AfterMalfunctionImage;

        public String getAfterMalfunctionImageRemarkId() {
            return AfterMalfunctionImageRemarkId;
        }

        public String getRemark() {
            return Remark;
        }

        public String getStaff() {
            return Staff;
        }

        public String getStaffNameChi() {
            return StaffNameChi;
        }

        public String getStaffNameEng() {
            return StaffNameEng;
        }

        /**
         * Parses the AddTime string with Joda on every call, so each call returns a new DateTime;
         * a string Joda cannot read throws IllegalArgumentException.
         */
        public DateTime getAddTime() {
            return new DateTime(AddTime);
        }

        public ArrayList<AfterMalfunctionImage> getAfterMalfunctionImage() {
            return AfterMalfunctionImage;
        }

        /**
         * Copies the images into a new list typed as RvImageInterface, because an
         * ArrayList<AfterMalfunctionImage> cannot be passed where ArrayList<RvImageInterface> is
         * expected; a null image list makes addAll throw NullPointerException.
         */
        public ArrayList<RvImageInterface> getRvImageList() {
            ArrayList<RvImageInterface> tRvImgList = new ArrayList<>();
            tRvImgList.addAll(AfterMalfunctionImage);
            return tRvImgList;
        }
    }



    /**
     * Builds a sample item from a position: position 4 gives picture detail state 1 and text
     * "Matter Content 4", position 3 gives state 2 and "Matter Content 3"; every sample uses the
     * same fixed URL as its local path.
     */
    public static FulItem newTestInstance(int position) {
        boolean tJudgeHasPicture2 = (position % 2 == 0);
        // passed as the picture detail state; the item type is always picture
        int tType = tJudgeHasPicture2 ? INT_ITEM_TYPE_PICTURE : INT_ITEM_TYPE_TEXT;
        String tContentStr = "Matter Content " + position;
        return new FulItem("http://files.example/ManageImages/20160128164320/cb22e4fe-b1ac-4a03-a9dc-af0f1f33cede.png",
                tType,
                tContentStr,
                INT_ITEM_TYPE_PICTURE
        );
    }


    /**
     * The file path becomes LocalImageUrl, the text starts empty and the picture detail state is
     * 4, the same starting state that newLocalTextInstance uses.
     */
    public static FulItem newLocalPictureInstance(String tFilePath) {

        return new FulItem(tFilePath,
                4,
                "",
                FulItem.INT_ITEM_TYPE_PICTURE
        );
    }

    /**
     * Starts with an empty path and empty text, so isEmpty stays true until text or an issue
     * selection is set.
     */
    public static FulItem newLocalTextInstance() {
        return new FulItem("",
                4,
                "",
                FulItem.INT_ITEM_TYPE_TEXT
        );
    }



    /**
     * The only constructor; every other field stays null, 0 or false, so getters such as
     * getImageList return null for items built here.
     */
    public FulItem(String localImageUrl, int uploadState, String contentStr, int type) {
        this.LocalImageUrl = localImageUrl;
        this.PictureDetailState = uploadState;
        this.ContentStr = contentStr;
        this.Type = type;
    }

    public String getLocalImageUrl() {
        return LocalImageUrl;
    }

    // true while uploading, deleting or modifying, false otherwise
    public boolean isProcessing() {
        return FulState.chooseObj8State(
                PictureDetailState,
                    true,
                    true,
                    true,
                    false
        );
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

    public void setImageUrl(String getImageUrl) {
        ImageUrl = getImageUrl;
    }

    /**
     * Returns MalfunctionImageId, the same value as getMalfunctionImageId.
     */
    public String getMatterId() {
        return MalfunctionImageId;
    }

    public boolean isPictureItemType() {
        return Type == INT_ITEM_TYPE_PICTURE;
    }

    /**
     * Empty means no user input. A picture item has input when the issue selection is non-null or
     * the local path is non-empty; a text item has input when the issue selection is non-null or
     * the text is non-empty. A non-null but empty issue list still counts as input. Example: a
     * text item with text "" and no selection returns true, and after setContentStr("crack") it
     * returns false.
     */
    public boolean isEmpty() {
        if (isPictureItemType()) {
            return !( (mSelectedMultiWorkIssueBeen != null)   ||(!TextUtils.isEmpty(LocalImageUrl)) );
        } else {
            return !((mSelectedMultiWorkIssueBeen != null) || !TextUtils.isEmpty(ContentStr));
        }
    }

    /**
     * Works like the remark's getAddTime: each call parses AddTime into a new DateTime.
     */
    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    public String getMatterPlaceName() {
        return mMatterPlaceName;
    }

    public void setMatterPlaceName(String tMatterPlaceName) {
        this.mMatterPlaceName = tMatterPlaceName;
    }

    public int getStatus() {
        return Status;
    }

    public boolean isHasRemark() {
        return HasRemark;
    }

    public void setHasRemark(boolean hasRemark) {
        HasRemark = hasRemark;
    }

    public int getLongLeadItemStatus() {
        return LongLeadItemStatus;
    }

    public String getLongLeadItemMalfunctionClassId() {
        return LongLeadItemMalfunctionClassId;
    }

    public boolean isStatusChecked() {
        return mStatusChecked;
    }

    public void setStatusChecked(boolean statusChecked) {
        this.mStatusChecked = statusChecked;
    }

    public void setMatterPlaceId(String tMatterPlaceId) {
        this.mMatterPlaceId = tMatterPlaceId;
    }

    public String getMatterPlaceId() {
        return mMatterPlaceId;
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


    // ---------->>> Selected Name:
    public void setSelectedWorkTrayBean(WorkTrayBean selectedItem) {
        this.mSelectedWorkTrayBean = selectedItem;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here and affect isEmpty.
     */
    public void setSelectedMultiWorkIssueBeen(ArrayList<WorkIssueBean> selectedItemList) {
        this.mSelectedMultiWorkIssueBeen = selectedItemList;
    }

    public WorkTrayBean getSelectedWorkTrayBean() {
        return mSelectedWorkTrayBean;
    }

    public ArrayList<WorkIssueBean> getSelectedMultiWorkIssueBeen() {
        return mSelectedMultiWorkIssueBeen;
    }

    /**
     * Builds the id string from the current issue selection, not from the stored
     * IssueMalfunctionClassIdList.
     */
    public String getSelectedIssueMalfunctionClassIdList() {
        return WorkIssueBean.getWorkIssueIdListString(mSelectedMultiWorkIssueBeen);
    }


    public void setLongLeadItemStatus(int LongLeadItemStatus) {
        this.LongLeadItemStatus = LongLeadItemStatus;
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

    public boolean isReportOwner() {
        return ReportOwner;
    }

    public boolean isReport() {
        return IsReport;
    }

    public String getTypeMalfunctionClassName() {
        return TypeMalfunctionClassName;
    }

    public String getLLTArrivalTime() {
        return LLTArrivalTime;
    }

    public void setLLTArrivalTime(String LLTArrivalTime) {
        this.LLTArrivalTime = LLTArrivalTime;
    }

    public String getMalfunctionImageId() {
        return MalfunctionImageId;
    }
}
