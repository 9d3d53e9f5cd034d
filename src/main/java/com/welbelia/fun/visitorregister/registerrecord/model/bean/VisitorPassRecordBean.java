/*
 * Holds one pass record and moves it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor handle the five string fields in the same order, and the platform
 * rebuilds instances through CREATOR. Only the add time and operator name have getters.
 */
package com.welbelia.fun.visitorregister.registerrecord.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 访客放行记录
 */
public class VisitorPassRecordBean implements Parcelable {
    private String VisitorPassRecordId;
    private String KeyId;
    private String AddTime;
    private String OpertaionUserName;
    private String Remark;

    public String getAddTime() {
        return AddTime;
    }

    public String getOpertaionUserName() {
        return OpertaionUserName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in exactly this order; any mismatch shifts the values
        // into the wrong fields on the receiving side.
        dest.writeString(VisitorPassRecordId);
        dest.writeString(KeyId);
        dest.writeString(AddTime);
        dest.writeString(OpertaionUserName);
        dest.writeString(Remark);
    }

    protected VisitorPassRecordBean(Parcel in) {
        VisitorPassRecordId = in.readString();
        KeyId = in.readString();
        AddTime = in.readString();
        OpertaionUserName = in.readString();
        Remark = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel the type, so it must
     * keep this exact name and modifiers.
     */
    public static final Creator<VisitorPassRecordBean> CREATOR = new Creator<VisitorPassRecordBean>() {
        @Override
        public VisitorPassRecordBean createFromParcel(Parcel source) {
            return new VisitorPassRecordBean(source);
        }

        @Override
        public VisitorPassRecordBean[] newArray(int size) {
            return new VisitorPassRecordBean[size];
        }
    };
}
