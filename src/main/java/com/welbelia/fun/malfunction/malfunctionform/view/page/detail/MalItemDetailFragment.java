/*
 * Shows a single picture item read back from the fragment's arguments. Builder.create serializes
 * the MalItemBean into the argument Bundle under ARG_MalItemBean, and onViewCreated reads it out,
 * loads the chosen picture and fills in the description. The Builder is Parcelable and carries
 * only the bean, so it can itself be passed on and rebuilt.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Shows one picture item of a report: its picture (the local one while not uploaded) and its
 * description.
 */
public class MalItemDetailFragment extends MalfunctionBaseFragment<BaseView, BasePresenter<BaseView>> {

    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = MalItemDetailFragment.class.getSimpleName();
    private static final String ARG_MalItemBean = "ARG_MalItemBean";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_malitem_detail, container, false);
    }

    @Override
    public BasePresenter<BaseView> createPresenter() {
        // Nothing is loaded from a model here, so a bare BasePresenter is enough.
        return new BasePresenter<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.malfunction_picture_description);
        // Arguments exist only when the fragment was made through Builder.create; the cast needs
        // the bean stored there.
        MalfunctionBean.MalItemBean bean = (MalfunctionBean.MalItemBean) getArguments().getSerializable(ARG_MalItemBean);
        // TextUtils.isEmpty treats null and empty alike, so a null local path falls back to
        // getImageUrl, while any non-empty local path wins.
        String url = TextUtils.isEmpty(bean.getLocalImageUrl()) ? bean.getImageUrl() : bean.getLocalImageUrl();
        new ImageBuilder()
                .setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                .display((ImageView) view.findViewById(R.id.picIv_malfunction_fragment_malitem_detail), url);
        ((TextView) view.findViewById(R.id.contentTv_malfunction_fragment_malitem_detail)).setText(bean.getContentStr());
    }

    public static class Builder extends MalfunctionFragmentBuilder<MalItemDetailFragment> implements Parcelable {
        private MalfunctionBean.MalItemBean mMalItemBean;

        public Builder(Context context, MalfunctionBean.MalItemBean malItemBean) {
            super(context);
            mMalItemBean = malItemBean;
        }

        @Override
        public MalItemDetailFragment create() {
            MalItemDetailFragment fragment = new MalItemDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_MalItemBean, mMalItemBean);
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
            // Writes the one field that the Parcel constructor reads back; both sides must keep
            // the same order if fields are added.
            dest.writeSerializable(mMalItemBean);
        }

        /**
         * Runs the superclass's no-arg constructor, since a parcel carries no Context.
         */
        protected Builder(Parcel in) {
            mMalItemBean = (MalfunctionBean.MalItemBean) in.readSerializable();
        }

        /**
         * Parcelable needs this static CREATOR to rebuild a Builder from its parcel.
         */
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
