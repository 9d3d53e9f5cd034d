/*
 * Holds one bookable product class and carries it between pages through an Android Parcel. The
 * fields have no setters, so values come either from the server reply or from the Parcel.
 * writeToParcel and the protected Parcel constructor must handle the six fields in the same order.
 * CREATOR is how Android rebuilds the bean on the receiving side.
 */
package com.welbelia.fun.lease.leaseproduct.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product class that can be booked (for example "Umbrella"), as the server sends it. It travels
 * to the booking page inside the page's builder, hence Parcelable.
 */
public class LeaseProductBean implements Parcelable {
    private String ProductClassId;
    private String Name;
    private String ImageURL;
    private String Content;
    private int SingleHour;
    private boolean IsOwnerCanBorrow;

    public String getProductClassId() {
        return ProductClassId;
    }

    public String getName() {
        return Name;
    }

    public String getImageURL() {
        return ImageURL;
    }

    /** The class description (HTML). */
    public String getContent() {
        return Content;
    }

    /** The longest single booking, in hours. */
    public int getSingleHour() {
        return SingleHour;
    }

    public boolean isOwnerCanBorrow() {
        return IsOwnerCanBorrow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ProductClassId);
        dest.writeString(Name);
        dest.writeString(ImageURL);
        dest.writeString(Content);
        dest.writeInt(SingleHour);
        // The boolean travels as one byte, 1 for true and 0 for false; the constructor reads any
        // nonzero byte as true.
        dest.writeByte((byte) (IsOwnerCanBorrow ? 1 : 0));
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If two reads were swapped,
     * the Name string would land in ProductClassId, or the byte would be read as part of an int.
     */
    protected LeaseProductBean(Parcel in) {
        ProductClassId = in.readString();
        Name = in.readString();
        ImageURL = in.readString();
        Content = in.readString();
        SingleHour = in.readInt();
        IsOwnerCanBorrow = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by its name to turn Parcel data back into a
     * LeaseProductBean. newArray builds typed arrays of the given size for Parcelable arrays.
     */
    public static final Creator<LeaseProductBean> CREATOR = new Creator<LeaseProductBean>() {
        @Override
        public LeaseProductBean createFromParcel(Parcel in) {
            return new LeaseProductBean(in);
        }

        @Override
        public LeaseProductBean[] newArray(int size) {
            return new LeaseProductBean[size];
        }
    };
}
