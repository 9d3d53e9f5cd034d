/*
 * Shows a tip page for the visit appointment pages. The Builder stores a title and HTML content in
 * the fragment's arguments. onCreateView renders the content with Html.fromHtml into a text view,
 * and onViewCreated sets the title in the toolbar. The Builder's parcel holds the title followed
 * by the content.
 */
package com.welbelia.fun.handover.creator.followUpList.visitAppointment.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base.VaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base.VaFragmentBuilder;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * A tip or rule text of the appointment pages: its title in the title bar and its HTML text.
 */
public class VaTipFragment extends VaBaseFragment<BaseView, BasePresenter<BaseView>> {
    public static final String PAGE_TAG = VaTipFragment.class.getSimpleName();
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_CONTENT = "ARG_CONTENT";

    @Override
    public BasePresenter<BaseView> createPresenter() {
        // A plain BasePresenter, since the page shows only its arguments and loads nothing.
        return new BasePresenter<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hoa_fragment_tip, container, false);
        String content = getArguments().getString(ARG_CONTENT);
        ((TextView) view.findViewById(R.id.tv_content_hoa_fragment_tip)).setText(content == null ? "" : Html.fromHtml(content));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read from the arguments, which Android restores when it recreates the fragment, so the
        // title is kept after recreation.
        mToolBarManager.setTitle(getArguments().getString(ARG_TITLE));
    }

    public static class Builder extends VaFragmentBuilder<VaTipFragment> implements Parcelable {
        private final String mTitle;
        private final String mContent;

        public Builder(Context context, String title, String content) {
            super(context);
            mTitle = title;
            mContent = content;
        }

        @Override
        public VaTipFragment create() {
            VaTipFragment fragment = new VaTipFragment();
            // The arguments Bundle is used because Android recreates fragments with the
            // no-argument constructor and restores only their arguments.
            Bundle args = new Bundle();
            args.putString(ARG_TITLE, mTitle);
            args.putString(ARG_CONTENT, mContent);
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
            // The write order, title then content, must match the read order in createFromParcel.
            dest.writeString(mTitle);
            dest.writeString(mContent);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                // Arguments are evaluated left to right, so the first string read becomes the
                // title. A parcel written from ("Rules", "<b>x</b>") gives Builder(null, "Rules",
                // "<b>x</b>"), with a null context because a parcel carries none.
                return new Builder(null, source.readString(), source.readString());
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
