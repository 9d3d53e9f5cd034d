/*
 * Parcelable task-list group with location strings and the task items found there. It answers the
 * PageBuzObj paging calls, and its position values are set from outside through the setters and
 * never parcelled, so a copy rebuilt from a Parcel starts with both at 0.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;

import java.util.ArrayList;

/**
 * One location group of the equipment task list (GetEQTaskList's EQTaskListEntity): building, floor
 * and unit with the task items found there.
 */
public class EquipmentTaskBean implements PageBuzObj, Parcelable {
    private String Name;
    private String Building;
    private String Floor;
    private String Unit;
    private String CurrentServerTime;
    private ArrayList<EQTaskItemBean> EQTaskItemEntity;

    private int mPagination;
    private int mRowNumber;

    public EquipmentTaskBean() {
    }

    /** A placeholder group: the id as its building and the name as its unit. */
    public EquipmentTaskBean(String id, String name) {
        Building = id;
        Unit = name;
    }

    public String getName() {
        return Name;
    }

    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public ArrayList<EQTaskItemBean> getEQTaskItemEntity() {
        return EQTaskItemEntity;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through the
     * getter.
     */
    public void setEQTaskItemEntity(ArrayList<EQTaskItemBean> EQTaskItemEntity) {
        this.EQTaskItemEntity = EQTaskItemEntity;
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
        // String concatenation prints a null part as "null": Building "A", Floor "3", Unit "301"
        // gives "A|3|301", while the placeholder ("B1", "Lobby") gives "B1|null|Lobby".
        return Building + "|" + Floor + "|" + Unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(Building);
        dest.writeString(Floor);
        dest.writeString(Unit);
        dest.writeString(CurrentServerTime);
        // A null list is written as length -1 and read back as null, so a missing item list stays
        // null after the round trip.
        dest.writeTypedList(EQTaskItemEntity);
    }

    protected EquipmentTaskBean(Parcel in) {
        Name = in.readString();
        Building = in.readString();
        Floor = in.readString();
        Unit = in.readString();
        CurrentServerTime = in.readString();
        // Each item is rebuilt by EQTaskItemBean.CREATOR, so that class's parcel format must stay
        // paired with what writeTypedList wrote.
        EQTaskItemEntity = in.createTypedArrayList(EQTaskItemBean.CREATOR);
    }

    public static final Creator<EquipmentTaskBean> CREATOR = new Creator<EquipmentTaskBean>() {
        @Override
        public EquipmentTaskBean createFromParcel(Parcel source) {
            return new EquipmentTaskBean(source);
        }

        @Override
        public EquipmentTaskBean[] newArray(int size) {
            return new EquipmentTaskBean[size];
        }
    };
}
