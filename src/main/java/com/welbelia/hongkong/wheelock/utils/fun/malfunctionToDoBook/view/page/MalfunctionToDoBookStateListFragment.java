/*
 * Narrows the inherited record list to one building, floor and unit. Its Builder stores the three
 * names in the arguments, and the isShown override keeps a record only when all three match. The
 * layout, title, loading and row text are the inherited ones.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base.MalfunctionToDoBookFragmentBuilder;

/**
 * The booked appointments of the unit chosen on the query page (building, floor and unit names).
 */
public class MalfunctionToDoBookStateListFragment extends MalfunctionToDoBookRecordListFragment {
    /**
     * Its own tag, so this page is told apart from the unfiltered record list it extends.
     */
    public static final String PAGE_TAG = MalfunctionToDoBookStateListFragment.class.getSimpleName();
    private static final String ARG_BUILDING = "ARG_BUILDING";
    private static final String ARG_FLOOR = "ARG_FLOOR";
    private static final String ARG_UNIT = "ARG_UNIT";

    @Override
    protected boolean isShown(HandoverAppointmentRecord record) {
        Bundle args = getArguments();
        // TextUtils.equals treats two nulls as equal, so a null floor in the arguments matches
        // only records whose floor is also null. Matching is exact and case-sensitive.
        return TextUtils.equals(args.getString(ARG_BUILDING), record.getBuilding())
                && TextUtils.equals(args.getString(ARG_FLOOR), record.getFloor())
                && TextUtils.equals(args.getString(ARG_UNIT), record.getUnit());
    }

    public static class Builder extends MalfunctionToDoBookFragmentBuilder<MalfunctionToDoBookStateListFragment> implements Parcelable {
        private final String mBuilding;
        private final String mFloor;
        private final String mUnit;

        public Builder(Context context, String building, String floor, String unit) {
            super(context);
            mBuilding = building;
            mFloor = floor;
            mUnit = unit;
        }

        @Override
        public MalfunctionToDoBookStateListFragment create() {
            // Each create makes a new fragment with its own bundle, so builders for different
            // units give independent pages.
            MalfunctionToDoBookStateListFragment fragment = new MalfunctionToDoBookStateListFragment();
            Bundle args = new Bundle();
            args.putString(ARG_BUILDING, mBuilding);
            args.putString(ARG_FLOOR, mFloor);
            args.putString(ARG_UNIT, mUnit);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order matters here: CREATOR reads the three strings back in this same order.
            dest.writeString(mBuilding);
            dest.writeString(mFloor);
            dest.writeString(mUnit);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                // Java evaluates arguments left to right, so the three reads give building, floor
                // and unit in turn. The Context is null because none can come through a Parcel.
                return new Builder(null, source.readString(), source.readString(), source.readString());
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
