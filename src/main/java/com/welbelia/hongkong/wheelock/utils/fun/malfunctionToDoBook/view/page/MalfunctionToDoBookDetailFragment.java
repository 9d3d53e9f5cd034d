/*
 * Shows one text on the shared to-do book page layout, under the to-do book title. The Builder
 * carries the text, puts it into the fragment's arguments on create, and keeps it across a Parcel
 * round trip, so a rebuilt builder creates the same page. onCreateView reads the text back and
 * falls back to the no-appointment string.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base.MalfunctionToDoBookBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base.MalfunctionToDoBookFragmentBuilder;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * One appointment of the to-do book, shown by its order id.
 */
public class MalfunctionToDoBookDetailFragment extends MalfunctionToDoBookBaseFragment<BaseView, BasePresenter<BaseView>> {
    public static final String PAGE_TAG = MalfunctionToDoBookDetailFragment.class.getSimpleName();
    /**
     * Bundle key for the text. Each fragment has its own bundle, so other page classes using the
     * same literal cause no clash.
     */
    private static final String ARG_TEXT = "ARG_TEXT";

    @Override
    public BasePresenter<BaseView> createPresenter() {
        // A plain presenter, since this page loads nothing and all its data comes from the
        // arguments.
        return new BasePresenter<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.malfunction_to_do_book_fragment_page, container, false);
        // Null arguments and a null text end up the same way: for example, a Builder made with a
        // null text shows the no-appointment string.
        String text = getArguments() == null ? null : getArguments().getString(ARG_TEXT);
        ((TextView) view.findViewById(R.id.tv_malfunction_to_do_book_fragment_page))
                .setText(text == null ? getString(R.string.malfunction_to_do_book_fragment_no_appointment) : text);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.malfunction_to_do_book_title);
    }

    public static class Builder extends MalfunctionToDoBookFragmentBuilder<MalfunctionToDoBookDetailFragment> implements Parcelable {
        private final String mText;

        public Builder(Context context, String text) {
            super(context);
            mText = text;
        }

        @Override
        public MalfunctionToDoBookDetailFragment create() {
            MalfunctionToDoBookDetailFragment fragment = new MalfunctionToDoBookDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_TEXT, mText);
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
            // Writes the one field that readString in the Parcel constructor reads back. A null
            // text comes back as null and again shows the fallback.
            dest.writeString(mText);
        }

        /**
         * Relies on the base builder's no-context constructor, because a Context cannot travel
         * through a Parcel.
         */
        private Builder(Parcel in) {
            mText = in.readString();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
