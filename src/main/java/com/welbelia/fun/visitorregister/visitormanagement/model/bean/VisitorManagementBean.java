/*
 * Parsed by Gson from server JSON and passed between components as a Parcelable. Because the
 * parser uses default naming, the JSON keys must match these field names exactly. Fields absent
 * from an item stay null, or 0 for the int ArrivalPlace. The Parcel write and read methods handle
 * all nine fields in the same order.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 访客管理项:常用访客(VisitorManagementId,UserName,IDType,IDNumber,TelPhone...)
 * 或拒绝放行备注预设(Name)
 */
public class VisitorManagementBean implements Parcelable {
    private String VisitorManagementId;
    private String UserName;
    private String IDType;
    private String IDNumber;
    private String TelPhone;
    private String LicensePlate;
    private String ColleagueNum;
    private int ArrivalPlace;
    private String Name;

    public String getVisitorManagementId() {
        return VisitorManagementId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getIDType() {
        return IDType;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public String getLicensePlate() {
        return LicensePlate;
    }

    public String getColleagueNum() {
        return ColleagueNum;
    }

    public int getArrivalPlace() {
        return ArrivalPlace;
    }

    public String getName() {
        return Name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below must read in this exact order. ArrivalPlace is the only int and is
        // written eighth, between strings, so a mismatch would shift every later field.
        dest.writeString(VisitorManagementId);
        dest.writeString(UserName);
        dest.writeString(IDType);
        dest.writeString(IDNumber);
        dest.writeString(TelPhone);
        dest.writeString(LicensePlate);
        dest.writeString(ColleagueNum);
        dest.writeInt(ArrivalPlace);
        dest.writeString(Name);
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel; CREATOR is its caller.
     */
    protected VisitorManagementBean(Parcel in) {
        VisitorManagementId = in.readString();
        UserName = in.readString();
        IDType = in.readString();
        IDNumber = in.readString();
        TelPhone = in.readString();
        LicensePlate = in.readString();
        ColleagueNum = in.readString();
        ArrivalPlace = in.readInt();
        Name = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the type from a Parcel, for
     * example when a list of these beans is put into an Intent or Bundle.
     */
    public static final Creator<VisitorManagementBean> CREATOR = new Creator<VisitorManagementBean>() {
        @Override
        public VisitorManagementBean createFromParcel(Parcel source) {
            return new VisitorManagementBean(source);
        }

        @Override
        public VisitorManagementBean[] newArray(int size) {
            return new VisitorManagementBean[size];
        }
    };
}
