/*
 * Models one matter of a defect, either built from the server list by newServerInstanceList or
 * created as the local draft by newLocalEmptyInstance. Several getters fall back between fields:
 * the place name and id come from Name and MalfunctionClassId when set, else from MatterPlace. The
 * item count comes from MatterList when present, else from the server's MatterAmount. Whether the
 * matter is still unsubmitted is decided through FulState.chooseObj8State, and that answer
 * switches getMatterImageUrl between the draft's local file and server URLs.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import android.text.TextUtils;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A follow-up matter: one malfunction class of a defect with its items (pictures or text) and
 * points, or the local draft (id "0") that the user fills before submitting.
 */
public class FulMatter implements Serializable {
    /**
     * Id of the local draft; FulMatterListPresenter passes it to showAddNewRecordUi to open the
     * draft.
     */
    public static final String ID_LOCAL_RECORD = "0";
    /**
     * Detail type codes: new drafts and clearRecordType use NON, and getMatterImageUrl also uses
     * PICTURE to recognise picture items.
     */
    public static final int INT_MATTER_TYPE_NON = 0;
    public static final int INT_MATTER_TYPE_PICTURE = 1;
    public static final int INT_MATTER_TYPE_TEXT = 2;
    /**
     * Item cap used by getSurplusItemNum: with 3 items it returns 10 - 3 = 7.
     */
    public static final int INT_MAX_ITEM_COUNT = 10;

    private String MatterId;
    /**
     * Set by no constructor here; when non-empty it takes precedence over MatterPlace's id in
     * getMatterPlaceId.
     */
    private String MalfunctionClassId;
    /**
     * Set by no constructor here; when non-empty it takes precedence over MatterPlace's name in
     * getMatterPlaceName.
     */
    private String Name;
    private FulPlace MatterPlace;
    private String SubmitTime;
    private String OwnerPhone;
    private int MatterDetailType;
    private String TextDetail;
    private int MatterState;
    private int Status;
    private String MatterImageUrl;
    /**
     * Item count given by the server; it stays null for drafts and is overwritten with the list
     * size whenever getItemListCount sees a list.
     */
    private Integer MatterAmount;
    private ArrayList<FulItem> MatterList;
    private ArrayList<TempMalfunctionPointBean> MalfunctionPoint;

    public FulMatter(String matterId, String submitTime, String ownerPhone, int matterDetailType, int matterState,
                     FulPlace matterPlace, ArrayList<FulItem> matterList, String textDetail, String matterImageUrl,
                     Integer matterAmount) {
        MatterId = matterId;
        SubmitTime = submitTime;
        OwnerPhone = ownerPhone;
        MatterDetailType = matterDetailType;
        MatterState = matterState;
        MatterPlace = matterPlace;
        MatterList = matterList;
        TextDetail = textDetail;
        MatterImageUrl = matterImageUrl;
        MatterAmount = matterAmount;
    }

    public String getMatterId() {
        return MatterId;
    }

    public String getMalfunctionClassId() {
        return MalfunctionClassId;
    }

    /**
     * Returns Name when non-empty, else the place's name, and null when there is no place.
     */
    public String getMatterPlaceName() {
        if (!TextUtils.isEmpty(Name)) {
            return Name;
        }
        return MatterPlace == null ? null : MatterPlace.getMatterPlaceName();
    }

    /**
     * Unlike the name getter, this returns "" rather than null when there is no place.
     */
    public String getMatterPlaceId() {
        if (!TextUtils.isEmpty(MalfunctionClassId)) {
            return MalfunctionClassId;
        }
        return MatterPlace == null ? "" : MatterPlace.getMatterPlaceId();
    }

    public FulPlace getMatterPlace() {
        return MatterPlace;
    }

    public void setMatterPlace(FulPlace place) {
        MatterPlace = place;
    }

    public String getSubmitTime() {
        return SubmitTime;
    }

    public String getOwnerPhone() {
        return OwnerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        OwnerPhone = ownerPhone;
    }

    public int getMatterDetailType() {
        return MatterDetailType;
    }

    public void setMatterDetailType(int matterDetailType) {
        MatterDetailType = matterDetailType;
    }

    public void clearRecordType() {
        MatterDetailType = INT_MATTER_TYPE_NON;
    }

    public String getTextDetail() {
        return TextDetail;
    }

    public void setTextDetail(String textDetail) {
        TextDetail = textDetail;
    }

    public int getStatus() {
        return Status;
    }

    public ArrayList<FulItem> getMatterList() {
        return MatterList;
    }

    /**
     * When no points are stored, the result is a new empty list each call, so anything added to it
     * is not kept in the matter.
     */
    public ArrayList<TempMalfunctionPointBean> getTempMalfunctionPoint() {
        return MalfunctionPoint == null ? new ArrayList<TempMalfunctionPointBean>() : MalfunctionPoint;
    }

    /**
     * The newest item goes first.
     */
    public int addFulMatter(FulItem item) {
        // The list is created on first use, so a matter built with a null list (as server matters
        // are) can still take items.
        if (MatterList == null) {
            MatterList = new ArrayList<>();
        }
        MatterList.add(0, item);
        // The inserted item always sits at index 0, so 0 is always returned.
        return 0;
    }

    /**
     * With a list, its size is cached into MatterAmount; a server matter with no list and
     * MatterAmount 5 returns 5, and one with neither returns 0.
     */
    public int getItemListCount() {
        if (MatterList != null) {
            MatterAmount = MatterList.size();
        }
        return MatterAmount == null ? 0 : MatterAmount;
    }

    /**
     * Goes negative when the count exceeds 10, for example -2 with 12 items.
     */
    public int getSurplusItemNum() {
        return INT_MAX_ITEM_COUNT - getItemListCount();
    }

    /**
     * Index 0 is the newest item, because addFulMatter inserts at the front; a null or empty list
     * gives null through the caught exception.
     */
    public DateTime getLastUpdateTime() {
        try {
            return MatterList.get(0).getAddTime();
        } catch (Exception e) {
            return null;
        }
    }

    public String getMatterImageUrl() {
        // A draft shows the local file of its newest item, or null when it has none.
        if (isUnSubmitted()) {
            try {
                return MatterList.get(0).getLocalImageUrl();
            } catch (Exception e) {
                return null;
            }
        }
        // A submitted matter without a server image URL falls back to the URL of its first picture
        // item, in list order.
        if (TextUtils.isEmpty(MatterImageUrl) && MatterList != null) {
            for (FulItem item : MatterList) {
                if (item.getItemType() == INT_MATTER_TYPE_PICTURE) {
                    return item.getImageUrl();
                }
            }
        }
        return MatterImageUrl;
    }

    public boolean isUnSubmitted() {
        // True for the UNSUBMIT and SUBMITTING states; false for processing, completed and any
        // other code.
        return FulState.chooseObj8State(MatterState, true, true, false, false);
    }

    @Override
    public boolean equals(Object o) {
        // Two matters with the same non-empty id are equal; otherwise only the same object is
        // equal.
        if (o instanceof FulMatter) {
            String matterId = ((FulMatter) o).getMatterId();
            if (!TextUtils.isEmpty(matterId) && matterId.equals(MatterId)) {
                return true;
            }
        }
        return super.equals(o);
    }

    /**
     * One matter of the server's matter list.
     */
    public static class ParseObj {
        String MatterId;
        String MatterPlaceName;
        String TextDetail;
        int MatterDetailType;
        int MatterState;
        String SubmitTime;
        String MatterImageUrl;
        int MatterAmount;
    }

    /**
     * Each server entry becomes a matter with an empty owner phone, a place that has a name but no
     * id, and a null item list, so its count comes from MatterAmount. A null input yields an empty
     * list.
     */
    public static ArrayList<FulMatter> newServerInstanceList(ArrayList<ParseObj> parseObjList) {
        ArrayList<FulMatter> list = new ArrayList<>();
        if (parseObjList != null) {
            for (ParseObj p : parseObjList) {
                list.add(new FulMatter(p.MatterId, p.SubmitTime, "", p.MatterDetailType, p.MatterState,
                        new FulPlace(p.MatterPlaceName), null, p.TextDetail, p.MatterImageUrl, p.MatterAmount));
            }
        }
        return list;
    }

    public static FulMatter newLocalEmptyInstance(String ownerPhone, FulPlace matterPlace) {
        // The draft gets id "0", the current time as its submit time string, the UNSUBMIT state
        // (so isUnSubmitted is true), an empty item list, and a null image URL and amount.
        return new FulMatter(ID_LOCAL_RECORD, new DateTime().toString(), ownerPhone, INT_MATTER_TYPE_NON,
                FulState.INT_STATE_UNSUBMIT, matterPlace, new ArrayList<FulItem>(), "", null, null);
    }

    /**
     * Builds pos items and a processing state; for example, pos 3 gives id "3", three items and
     * the picture type, while an even pos gives the text type.
     */
    public static FulMatter newTestInstance(int pos) {
        ArrayList<FulItem> items = new ArrayList<>();
        for (int i = 0; i < pos; i++) {
            items.add(FulItem.newTestInstance(i));
        }
        return new FulMatter(String.valueOf(pos), new DateTime().toString(), "", pos % 2 == 0 ? INT_MATTER_TYPE_TEXT : INT_MATTER_TYPE_PICTURE,
                FulState.INT_STATE_PROCESSING, new FulPlace("position " + pos), items, "content " + pos, null, null);
    }
}
