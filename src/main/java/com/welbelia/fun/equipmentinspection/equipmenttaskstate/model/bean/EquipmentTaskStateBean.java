/*
 * Describes one equipment check state as an int id, a search status and a string resource id for
 * its display name, plus list paging fields. It can travel between Android components either as
 * Serializable or through the Parcel methods. Fixed state ids are public int constants, and four
 * shared instances pair an id with a name resource for direct use. The helper class in this
 * package maps ids to names, and list presenters hold these beans and report their place in a page
 * through the paging interface.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.greateagle.ontolo.staff.R;

import java.io.Serializable;

public class EquipmentTaskStateBean  implements PageBuzObj ,Serializable, Parcelable {




    /**
     * Compared as a plain int everywhere, so constants with equal values, such as STATE_Normal and
     * STATE_Check_Failed (both 4), select the same state.
     */
    private int EquipmentCheckStateId;
    private int StateNameResId;
    private int SearchStatus;
    private int mPagination;
    /**
     * Only the Parcel constructor assigns this field, so it stays null for beans built from ids;
     * getStartTag returns it unchanged.
     */
    private String CurrentServerTime;
    private int mRowNumber;

    public static final int STATE_处理中 = 1;
    public static final int STATE_待查核 = 2;
    public static final int STATE_已查核 = 3;

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_EquipmentCheckState";

    //repairBeanState
    public static final int STATE_Under_Check = 3;
    public static final int STATE_Not_Signed = 5;
    public static final int STATE_Signed = 6;

    //EquipmentCheckRecordBeanState
    public static final int STATE_Report_Already = 3;
    public static final int STATE_Abnormal = 2;
    public static final int STATE_Normal = 4;
    public static final int STATE_Check_Failed = 4;
    public static final int STATE_No_Abnormal = 1;

    /**
     * Each shared instance passes the same constant as both id and search status, so the only
     * other thing that differs between them is the name resource.
     */
    public  static final EquipmentTaskStateBean STATEBEAN_Abnormal = new EquipmentTaskStateBean(STATE_No_Abnormal,STATE_No_Abnormal,R.string.equipmenttaskrecord_abnormal);
    public  static final EquipmentTaskStateBean STATEBEAN_Report_Already = new EquipmentTaskStateBean(STATE_待查核,STATE_待查核,R.string.equipmenttask_record_Repaied);
    public  static final EquipmentTaskStateBean STATEBEAN_Normaled = new EquipmentTaskStateBean(STATE_已查核,STATE_已查核,R.string.equipmenttaskrecord_Fixed);
    public  static final EquipmentTaskStateBean STATEBEAN_Normal = new EquipmentTaskStateBean(STATE_Normal,STATE_Normal,R.string.equipmenttaskrecord_Normal);

    public EquipmentTaskStateBean(int checkStateId, int searchStatus, int stateNameResId) {
        this.EquipmentCheckStateId = checkStateId;
        this.StateNameResId = stateNameResId;
        this.SearchStatus = searchStatus;
    }

    /**
     * Leaves SearchStatus and StateNameResId at 0 and the time null, so the bean carries an id but
     * no display name resource.
     */
    public EquipmentTaskStateBean(int checkStateId) {
        this.EquipmentCheckStateId = checkStateId;
    }

    public int getSearchStatus() {
        return SearchStatus;
    }

    public int getStateNameResId() {
        return StateNameResId;
    }

    public int getEquipmentCheckStateId() {
        return EquipmentCheckStateId;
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
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Turns the numeric id into text, so id 2 gives "2".
        return String.valueOf(getEquipmentCheckStateId());
    }

    public static EquipmentTaskStateBean newAdditionInstance(){
        // New local entries start at id 4 through the id-only constructor, so their name resource
        // id is 0.
        return new EquipmentTaskStateBean(STATE_Normal);
    }

    //Parcelable
    public static final Parcelable.Creator<EquipmentTaskStateBean> CREATOR
            = new Parcelable.Creator<EquipmentTaskStateBean>() {
        public EquipmentTaskStateBean createFromParcel(Parcel in) {
            return new EquipmentTaskStateBean(in);
        }

        public EquipmentTaskStateBean[] newArray(int size) {
            return new EquipmentTaskStateBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match this write order field for field;
        // reordering either side would put values into the wrong fields.
        dest.writeInt(EquipmentCheckStateId);
        dest.writeInt(SearchStatus);
        dest.writeInt(StateNameResId);
        dest.writeInt(mRowNumber);
        dest.writeInt(mPagination);
        dest.writeString(CurrentServerTime);
    }
    protected EquipmentTaskStateBean(Parcel in) {
        this.EquipmentCheckStateId = in.readInt();
        this.SearchStatus = in.readInt();
        this.StateNameResId = in.readInt();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
    }
}
