/*
 * Models one pre-handover matter: its id, state, detail type, place, text detail and an ordered
 * list of item beans. Instances come from the local factories, which give id "0", the unsubmitted
 * state and an empty list, or from the two server parse shapes. Several getters derive values from
 * the item list and write them back into fields: the image URL, the item count and the processing
 * count. Stored values read later can therefore depend on which getter ran first. State-dependent
 * choices all go through PrehandoverState.chooseObj8State, and flat fields such as Name and
 * MalfunctionClassId take priority over the nested place.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.model.bean;

import android.text.TextUtils;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PrehandoverPointBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.joda.time.DateTime;

public class PrehandoverMatter implements Serializable {

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setStatus(int status) {
        Status = status;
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

    public boolean isReportOwner() {
        return ReportOwner;
    }

    public void setReportOwner(boolean reportOwner) {
        ReportOwner = reportOwner;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getHasRemark() {
        return HasRemark;
    }

    public void setHasRemark(String hasRemark) {
        HasRemark = hasRemark;
    }

    public String getSubContractor() {
        return SubContractor;
    }

    public void setSubContractor(String Contractor) {
        SubContractor = Contractor;
    }

    /**
     * Stored as text only; getNoOfDefects never reads this field and sums the point beans in
     * MatterList instead.
     */
    public void setNoOfDefects(String noOfDefects) {
        NoOfDefects = noOfDefects;
    }

    public String getSubjectMalfunctionClassName() {
        return SubjectMalfunctionClassName;
    }

    public void setSubjectMalfunctionClassName(String subjectMalfunctionClassName) {
        SubjectMalfunctionClassName = subjectMalfunctionClassName;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getUnitManageLocationImageId() {
        return UnitManageLocationImageId;
    }

    public void setUnitManageLocationImageId(String unitManageLocationImageId) {
        UnitManageLocationImageId = unitManageLocationImageId;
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


    /**
     * Id given by both newLocalEmptyInstance factories, so every local record shares it and equals
     * treats them as the same matter.
     */
    public static final String ID_LOCAL_RECORD = "0";
    /**
     * Set only by the constructor; equals compares this value.
     */
    private final String MatterId;

    /**
     * Detail-type codes; getMatterImageUrl also compares item types against
     * INT_MATTER_TYPE_PICTURE, so items use the same numbering.
     */
    public static final int INT_MATTER_TYPE_NON = 0;
    public static final int INT_MATTER_TYPE_TEXT = 2;
    public static final int INT_MATTER_TYPE_PICTURE = 1;

    private PrehandoverPlace MatterPlace;
    private String SubmitTime;
    private String OwnerPhone;

    private String Name;

    private int MatterDetailType;
    /**
     * Null when a detail response carries no TextDetail; getTextDetail then returns null, and
     * setTextDetail needs it non-null.
     */
    private TextDetail TextDetail;
    private int MatterState;
    private int Status;
    /**
     * Upper bound that getSurplusItemNum subtracts from; addPrehandoverMatter does not check it.
     */
    public static final int INT_MAX_ITEM_COUNT = 10;

    private String ContentStr;
    private String ImageUrl;
    private int Type;
    private String MalfunctionClassId;
    private String MatterImageUrl;
    /**
     * Boxed, so local instances can leave them null; the list-based getters overwrite them
     * whenever an item list exists.
     */
    private Integer MatterAmount;
    private Integer MatterPrecessingAmount;

    private String AddTime;
    private boolean ReportOwner;
    private String SubContractor;
    private String NoOfDefects;
    /**
     * No constructor or setter in this class assigns it; getNoOfDefects and
     * getPrehandoverPointBean read it.
     */
    private ArrayList<PrehandoverPointBean> MatterList;
    private String SubjectMalfunctionClassName;
    private String LocationName;
    private String UnitManageLocationImageId;
    private String PointLocation;
    private String PointName;

    private String LongLeadItemMalfunctionClassId;
    private String LongLeadItemMalfunctionClassName;
    private int LongLeadItemStatus;
    private String WorkTrayMalfunctionClassId;
    private String WorkTrayMalfunctionClassName;
    private String IssueMalfunctionClassIdList;
    private String IssueMalfunctionClassNameList;
    private String HasRemark;
    private ArrayList<PrehandoverItemBean> MalfunctionPoint;
    private ArrayList<PrehandoverItemBean> AfterMalfunctionImageRemark;

    /**
     * Items are kept newest first because addPrehandoverMatter inserts at index 0, so get(0) is
     * the latest item; it is null for instances built from ParseObj.
     */
    private ArrayList<PrehandoverItemBean> mPrehandoverItemBeans;
    private ArrayList<PrehandoverItemBean> mValidMatterList;

    public void setMalfunctionClassId(String malfunctionClassId) {
        MalfunctionClassId = malfunctionClassId;
    }

    /**
     * Keeps the given item list itself rather than a copy, so later changes to that list show up
     * in this matter.
     */
    public PrehandoverMatter(String matterId, String submitTime, String ownerPhone, int matterDetailType,
                             int matterState, PrehandoverPlace matterPlace, ArrayList<PrehandoverItemBean> prehandoverItemBeans,
                             TextDetail textDetail, String matterImageUrl, Integer MatterAmount, Integer MatterPrecessingAmount) {
        this.MatterId = matterId;
        this.SubmitTime = submitTime;
        this.OwnerPhone = ownerPhone;
        this.MatterPlace = matterPlace;
        this.MatterDetailType = matterDetailType;
        this.MatterState = matterState;
        this.mPrehandoverItemBeans = prehandoverItemBeans;
        this.TextDetail = textDetail;
        this.MatterImageUrl = matterImageUrl;
        this.MatterAmount = MatterAmount;
        this.MatterPrecessingAmount = MatterPrecessingAmount;
    }


    /**
     * Example: a matter in state 3 yields obj4Submitting, and any state other than 2, 3 or 4
     * yields obj4Processing.
     */
    public static <T> T chooseObj8MatterState(PrehandoverMatter matter, T obj4UnSubmit, T obj4Submitting, T obj4Processing, T obj4Completed) {
        int matterState = matter.getMatterState();
        return PrehandoverState.chooseObj8State(matterState, obj4UnSubmit, obj4Submitting, obj4Processing, obj4Completed);
    }

    public int getMatterDetailType() {
        return MatterDetailType;
    }

    /**
     * A null TextDetail raises inside the try and is turned into a null result.
     */
    public String getTextDetail() {
        try {
            return TextDetail.TextDetailTitle;
        } catch (Exception e) {
            return null;
        }
    }

    public String getSubmitTime() {
        return SubmitTime;
    }

    /**
     * A non-empty Name wins. Otherwise the place name is used, and the result is null with no
     * place; for example Name "" with place "position 2" gives "position 2".
     */
    public String getMatterPlaceName() {
        if (!TextUtils.isEmpty(Name)) {
            return Name;
        } else if (MatterPlace == null) {
            return null;
        }
        return MatterPlace.getMatterPlaceName();
    }

    public int getStatus() {
        return Status;
    }

    /**
     * Same priority as getMatterPlaceName but returns "" rather than null without a place; a place
     * built from a name alone reports "N/A".
     */
    public String getMatterPlaceId() {
        if (!TextUtils.isEmpty(MalfunctionClassId)) {
            return MalfunctionClassId;
        } else if (MatterPlace == null) {
            return "";
        }
        return MatterPlace.getMatterPlaceId();
    }

    public String getMatterId() {
        return MatterId;
    }

    public ArrayList<PrehandoverItemBean> getPrehandoverItems() {
        return mPrehandoverItemBeans;
    }

    public String getOwnerPhone() {
        return OwnerPhone;
    }

    public PrehandoverPlace getMatterPlace() {
        return MatterPlace;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.OwnerPhone = ownerPhone;
    }

    public void setMatterDetailType(int matterDetailType) {
        this.MatterDetailType = matterDetailType;
    }

    public void setTextDetail(String textDetail) {
        this.TextDetail.TextDetailTitle = textDetail;
    }

    public int getMatterState() {
        return MatterState;
    }

    public void setMatterPlace(PrehandoverPlace place) {
        this.MatterPlace = place;
    }

    /**
     * When no URL is cached, this stores the first item's image URL but returns the first
     * picture-type item's URL; with no picture item it falls through. A null or empty list lands
     * in the catch and returns null. For unsubmitted or submitting matters the first item's local
     * image URL then replaces the cache on every call.
     */
    public String getMatterImageUrl() {
        if (TextUtils.isEmpty(MatterImageUrl)) {
            try {
                MatterImageUrl = mPrehandoverItemBeans.get(0).getImageUrl();
                for (PrehandoverItemBean prehandoverItemBean : mPrehandoverItemBeans) {
                    if (prehandoverItemBean.getItemType() == INT_MATTER_TYPE_PICTURE) {
                        return prehandoverItemBean.getImageUrl();
                    }
                }
            } catch (Exception e) {
                return null;
            }
        }
        if (isUnSubmitted()) {
            try {
                MatterImageUrl = mPrehandoverItemBeans.get(0).getLocalImageUrl();
            } catch (Exception e) {
                return null;
            }
        }
        return MatterImageUrl;
    }

    /**
     * Returns the newest item's add time, since items sit newest first; an empty list raises
     * IndexOutOfBounds, which the catch turns into null.
     */
    public DateTime getLastUpdateTime() {
        if (mPrehandoverItemBeans == null) {
            return null;
        }
        try {
            return mPrehandoverItemBeans.get(0).getAddTime();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * With a list, the list size replaces MatterAmount; for example, three items store and return
     * 3. Without a list it returns the count the server supplied, which must then be non-null to
     * unbox.
     */
    public int getItemListCount() {
        if (mPrehandoverItemBeans != null) {
            try {
                MatterAmount = mPrehandoverItemBeans.size();
            } catch (Exception e) {
                return 0;
            }
        }
        return MatterAmount;
    }

    /**
     * With a list present it counts the items whose isProcessing is true and caches that count;
     * for example, two of three processing gives 2. With no list and a submitted state it returns
     * the stored server count.
     */
    public Integer getMatterPrecessingAmount() {
        if (mPrehandoverItemBeans != null) {
            Integer processingAmount = 0;
            for (PrehandoverItemBean prehandoverItemBean : mPrehandoverItemBeans) {
                if (prehandoverItemBean.isProcessing()) {
                    processingAmount++;
                }
            }
            MatterPrecessingAmount = processingAmount;
        }
        return MatterPrecessingAmount;
    }

    /**
     * Creates the list on first use and puts the new item at the front; it always returns 0 and
     * does not enforce INT_MAX_ITEM_COUNT.
     */
    public int addPrehandoverMatter(PrehandoverItemBean matter) {
        if (mPrehandoverItemBeans == null) {
            mPrehandoverItemBeans = new ArrayList<>();
        }
        mPrehandoverItemBeans.add(0, matter);
        return 0;
    }

    /**
     * True for the unsubmitted (4) and submitting (3) states; processing, completed and any
     * unknown code give false.
     */
    public boolean isUnSubmitted() {
        return (boolean) PrehandoverState.chooseObj8State(MatterState, true, true, false, false);
    }

    /**
     * Resets the detail type to the INT_MATTER_TYPE_NON value.
     */
    public void clearRecordType() {
        MatterDetailType = 0;
    }

    /**
     * Matters are equal when the other's id is non-empty and matches this one; otherwise it falls
     * back to identity. Two local records, both with id "0", compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PrehandoverMatter) {
            String matterId = ((PrehandoverMatter) o).getMatterId();
            if (!TextUtils.isEmpty(matterId) && matterId.equals(MatterId)) {
                return true;
            }
        }
        return super.equals(o);
    }

    public static class TextDetail implements Serializable {
        String TextDetailTitle;
        int TextDetailState;

        public TextDetail(String textDetailTitle, int textDetailState) {
            this.TextDetailTitle = textDetailTitle;
            this.TextDetailState = textDetailState;

        }
    }


    /**
     * List-response shape. newServerInstance copies only its id, type, state, place name, submit
     * time, image URL, amounts and text; MalfunctionClassId, MalfunctionClassName, the completed
     * amount and CurrentSeverTime are not read there.
     */
    public static class ParseObj {
        public int MalfunctionClassId;
        public String MalfunctionClassName;
        public String TextDetail;
        public String MatterPlaceName;
        String MatterId;
        int MatterDetailType;
        int MatterState;
        String SubmitTime;
        String MatterImageUrl;
        int MatterAmount;
        int MatterCompletedAmount;
        int MatterPrecessingAmount;
        String CurrentSeverTime;

    }

    /**
     * Builds an unsubmitted local draft with id "0", the current time as an ISO string, an empty
     * item list and null image URL and amounts. getItemListCount still works because the empty
     * list supplies size 0.
     */
    public static PrehandoverMatter newLocalEmptyInstance(String ownerPhone, PrehandoverPlace matterPlace) {
        TextDetail textDetail = new TextDetail("", PrehandoverState.INT_STATE_UNSUBMIT);
        int matterType = PrehandoverMatter.INT_MATTER_TYPE_NON;
        String submitTime = new DateTime().toString();
        ArrayList<PrehandoverItemBean> prehandoverItemBeans = new ArrayList<>();
        return new PrehandoverMatter(
                ID_LOCAL_RECORD,
                submitTime,
                ownerPhone,
                matterType,
                PrehandoverState.INT_STATE_UNSUBMIT,
                matterPlace,
                prehandoverItemBeans,
                textDetail,
                null,
                null,
                null);
    }

    /**
     * Like the overload above but with an empty phone and no place, so getMatterPlaceName falls
     * back to Name or null and getMatterPlaceId to "".
     */
    public static PrehandoverMatter newLocalEmptyInstance() {
        TextDetail textDetail = new TextDetail("", PrehandoverState.INT_STATE_UNSUBMIT);
        int matterType = PrehandoverMatter.INT_MATTER_TYPE_NON;
        String submitTime = new DateTime().toString();
        ArrayList<PrehandoverItemBean> prehandoverItemBeans = new ArrayList<>();
        return new PrehandoverMatter(
                ID_LOCAL_RECORD,
                submitTime,
                "",
                matterType,
                PrehandoverState.INT_STATE_UNSUBMIT,
                null,
                prehandoverItemBeans,
                textDetail,
                null,
                null,
                null);
    }


    /**
     * Example: pos 4 is even and not a multiple of 3, giving a text matter that is processing with
     * four test items and id "4". Pos 6 gives a completed text matter, and pos 0 a completed text
     * matter with no items.
     */
    public static PrehandoverMatter newTestInstance(int pos) {
        boolean isEvenOfType = pos % 2 == 0;
        boolean isEvenOfState = pos % 3 == 0;
        int matterDetailType = isEvenOfType ? INT_MATTER_TYPE_TEXT : INT_MATTER_TYPE_PICTURE;
        int matterState = isEvenOfState ? PrehandoverState.INT_STATE_COMPLETED : PrehandoverState.INT_STATE_PROCESSING;

        ArrayList<PrehandoverItemBean> prehandoverItemBeans = new ArrayList<>();
        for (int i = 0; i < pos; i++) {
            PrehandoverItemBean prehandoverItemBean = PrehandoverItemBean.newTestInstance(i);
            prehandoverItemBeans.add(prehandoverItemBean);
        }
        TextDetail textDetail = new TextDetail("content " + pos, PrehandoverState.INT_STATE_UNSUBMIT);
        String submitTime = new DateTime().toString();
        PrehandoverPlace place = new PrehandoverPlace("position " + pos);
        String phone = "0553 00000" + pos;
        return new PrehandoverMatter(
                String.valueOf(pos),
                submitTime,
                phone,
                matterDetailType,
                matterState,
                place,
                prehandoverItemBeans,
                textDetail,
                null,
                null,
                null);
    }

    /**
     * The place is built from the name alone, so its id is "N/A". The phone is "", the item list
     * is null, and the text state is always unsubmitted whatever the server sent.
     */
    private static PrehandoverMatter newServerInstance(ParseObj parseObj) {

        String matterId = parseObj.MatterId;
        int matterDetailType = parseObj.MatterDetailType;
        int matterState = parseObj.MatterState;
        PrehandoverPlace place = new PrehandoverPlace(parseObj.MatterPlaceName);
        String submitTime = parseObj.SubmitTime;
        String matterImgUrl = parseObj.MatterImageUrl;
        int MatterAmount = parseObj.MatterAmount;
        int MatterPrecessingAmount = parseObj.MatterPrecessingAmount;
        TextDetail textDetail = new TextDetail(parseObj.TextDetail, PrehandoverState.INT_STATE_UNSUBMIT);

        return new PrehandoverMatter(
                matterId,
                submitTime,
                "",
                matterDetailType,
                matterState,
                place,
                null,
                textDetail,
                matterImgUrl,
                MatterAmount,
                MatterPrecessingAmount
        );

    }

    /**
     * A null input gives an empty list; otherwise each entry is converted in order.
     */
    public static ArrayList<PrehandoverMatter> newServerInstanceList(ArrayList<ParseObj> parseObjList) {
        ArrayList<PrehandoverMatter> prehandoverMatters = new ArrayList<>();
        if (parseObjList == null) {
            return prehandoverMatters;
        }
        for (ParseObj parseObj : parseObjList) {
            prehandoverMatters.add(newServerInstance(parseObj));
        }
        return prehandoverMatters;
    }


    /**
     * Detail-response shape; MatterPlaceName, MatterCompletedAmount, CurrentSeverTime and Remark
     * are not read by newServerInstance.
     */
    public static class DetailParseObj implements Serializable {
        private int MatterDetailType;
        private int MatterAmount;
        private int MatterPrecessingAmount;
        private int MatterCompletedAmount;
        private int MatterState;
        private String SubmitTime;
        private Object MatterPlaceName;

        private String MalfunctionClassId;
        private String MalfunctionClassName;
        private String MatterImageUrl;
        private String MatterId;
        private String CurrentSeverTime;
        private String OwnerPhone;

        private ArrayList<PrehandoverItemBean> PictureDetail;

        private TextDetail TextDetail;
        private String Remark;
    }


    /**
     * Unlike the list factory, this one takes the place from class id plus name, the items from
     * PictureDetail and TextDetail as received, so either may be null.
     */
    public static PrehandoverMatter newServerInstance(DetailParseObj parseObj) {
        String matterId = parseObj.MatterId;
        int matterDetailType = parseObj.MatterDetailType;
        int matterState = parseObj.MatterState;
        PrehandoverPlace place = new PrehandoverPlace(parseObj.MalfunctionClassId, parseObj.MalfunctionClassName);
        String submitTime = parseObj.SubmitTime;
        String ownerPhone = parseObj.OwnerPhone;
        String matterImgUrl = parseObj.MatterImageUrl;
        int MatterAmount = parseObj.MatterAmount;
        int MatterPrecessingAmount = parseObj.MatterPrecessingAmount;
        TextDetail textDetail = parseObj.TextDetail;
        ArrayList<PrehandoverItemBean> pictureDetail = parseObj.PictureDetail;

        return new PrehandoverMatter(
                matterId,
                submitTime,
                ownerPhone,
                matterDetailType,
                matterState,
                place,
                pictureDetail,
                textDetail,
                matterImgUrl,
                MatterAmount,
                MatterPrecessingAmount
        );
    }

    /**
     * True as soon as any picture item has empty content; an empty list gives false, and the list
     * must be non-null.
     */
    public boolean isPictureDescriptionEmpty() {
        for (PrehandoverItemBean prehandoverItemBean : mPrehandoverItemBeans) {
            if (prehandoverItemBean.isPictureItemType() && TextUtils.isEmpty(prehandoverItemBean.getContentStr())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Example: 7 items leave 3 free slots, while 12 items would give -2, which is clamped to 0.
     * The call also refreshes MatterAmount through getItemListCount.
     */
    public int getSurplusItemNum() {
        int number = INT_MAX_ITEM_COUNT - getItemListCount();
        return number < 0 ? 0 : number;
    }

    /**
     * Swaps in a new list, so a list passed to the constructor earlier keeps its items.
     */
    public void clearPrehandoverMatterList() {
        mPrehandoverItemBeans = new ArrayList<>();
    }

    /**
     * A null list gives false, while an empty list gives true because no item fails the check.
     */
    public boolean isItemListAllIncludePicture() {
        if (mPrehandoverItemBeans == null) {
            return false;
        }
        for (PrehandoverItemBean prehandoverItemBean : mPrehandoverItemBeans) {
            if (!prehandoverItemBean.isPictureItemType()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds up each point bean's defect count; a null MatterList is caught and reported as 0.
     */
    public int getNoOfDefects() {
        try {
            Iterator<PrehandoverPointBean> iterator = MatterList.iterator();
            int NoOfDefects = 0;
            while (iterator.hasNext()) {
                NoOfDefects += iterator.next().getNoOfDefects();
            }
            return NoOfDefects;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Scans every point bean without stopping, so the last one whose getMatterId equals pointId
     * wins, and no match gives null. MatterList must be non-null.
     */
    public PrehandoverPointBean getPrehandoverPointBean(String matterId, String pointId) {
        PrehandoverPointBean result = null;

        for (PrehandoverPointBean pointBean : getMatterList()) {
            if (pointBean.getMatterId().equals(pointId)) {
                result = pointBean;
            }
        }
        return result;
    }

    public void setValidMatterList(ArrayList<PrehandoverItemBean> validMatterList) {
        this.mValidMatterList = validMatterList;
    }

    public ArrayList<PrehandoverItemBean> getValidMatterList() {
        return mValidMatterList;
    }

    public String getMalfunctionClassId() {
        return MalfunctionClassId;
    }

    public ArrayList<PrehandoverPointBean> getMatterList() {
        return MatterList;
    }
}
