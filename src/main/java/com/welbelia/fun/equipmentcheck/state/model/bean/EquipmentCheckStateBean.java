/*
 * Equipment check state bean that serves both as a paged business object and as a fixed set of
 * display states. Four static presets pair a state id and a search status with a string resource
 * id, and the data model and helper hand these out. Instances parsed from JSON or rebuilt from a
 * Parcel also carry row number, pagination and the server time, which is returned as the paging
 * start tag.
 */
package com.welbelia.fun.equipmentcheck.state.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.greateagle.ontolo.staff.R;

import java.io.Serializable;

public class EquipmentCheckStateBean implements PageBuzObj, Serializable, Parcelable {
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_EquipmentCheckState";

    public static final int STATE_处理中 = 1;
    public static final int STATE_待查核 = 2;
    public static final int STATE_已查核 = 3;

    /**
     * Several names share values: Report_Already and Under_Check are both 3, and Check_Failed and
     * Normal are both 4. A switch can therefore hold only one label for each of these values.
     */
    public static final int STATE_No_Abnormal = 1;
    public static final int STATE_Abnormal = 2;
    public static final int STATE_Report_Already = 3;
    public static final int STATE_Under_Check = 3;
    public static final int STATE_Check_Failed = 4;
    public static final int STATE_Normal = 4;

    public static final int STATE_Not_Signed = 5;
    public static final int STATE_Signed = 6;

    /**
     * The four presets use id and search status pairs 1/1, 2/2, 3/3 and 4/4, each with the string
     * resource for its label; they are shared static instances.
     */
    public static final EquipmentCheckStateBean STATEBEAN_No_Abnormal = new EquipmentCheckStateBean(EquipmentCheckStateBean.STATE_处理中, STATE_No_Abnormal, R.string.equipment_no_abnormal);
    public static final EquipmentCheckStateBean STATEBEAN_Abnormal = new EquipmentCheckStateBean(STATE_待查核, STATE_Abnormal, R.string.equipment_abnormal);
    public static final EquipmentCheckStateBean STATEBEAN_Report_Already = new EquipmentCheckStateBean(STATE_已查核, STATE_Under_Check, R.string.equipment_report_already);
    public static final EquipmentCheckStateBean STATEBEAN_Normal = new EquipmentCheckStateBean(STATE_Normal, STATE_Check_Failed, R.string.equipment_rectified);

    private int EquipmentCheckStateId;//巡检处理状态类型
    /**
     * The default Gson maps these fields by their declared names, so renaming a field changes the
     * JSON key it reads and writes.
     */
    private int SearchStatus;
    private int StateNameResId;//巡检处理状态名称
    private int mRowNumber;
    private int mPagination;
    /**
     * There is no setter; the value is filled when parsed by Gson or read from a Parcel.
     */
    private String CurrentServerTime;

    public EquipmentCheckStateBean(int stateId, int searchStatus, int stateName) {
        this.EquipmentCheckStateId = stateId;
        this.StateNameResId = stateName;
        this.SearchStatus = searchStatus;
    }

    /**
     * Search status, name resource id, row number and pagination stay 0, and server time stays
     * null.
     */
    public EquipmentCheckStateBean(int bgStateId) {
        this.EquipmentCheckStateId = bgStateId;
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
        this.mPagination = pagination;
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
        // The state id as a decimal string; for example, state 4 gives "4".
        return String.valueOf(this.EquipmentCheckStateId);
    }

    public static EquipmentCheckStateBean newAdditionInstance() {
        // An addition instance has state id 4 and name resource 0.
        return new EquipmentCheckStateBean(EquipmentCheckStateBean.STATE_Check_Failed);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor; changing one without
        // the other shifts every later value.
        dest.writeInt(this.EquipmentCheckStateId);
        dest.writeInt(this.SearchStatus);
        dest.writeInt(this.StateNameResId);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EquipmentCheckStateBean> CREATOR = new Creator<EquipmentCheckStateBean>() {
        @Override
        public EquipmentCheckStateBean createFromParcel(Parcel source) {
            return new EquipmentCheckStateBean(source);
        }

        @Override
        public EquipmentCheckStateBean[] newArray(int size) {
            return new EquipmentCheckStateBean[size];
        }
    };

    protected EquipmentCheckStateBean(Parcel in) {
        this.EquipmentCheckStateId = in.readInt();
        this.SearchStatus = in.readInt();
        this.StateNameResId = in.readInt();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
    }

}
