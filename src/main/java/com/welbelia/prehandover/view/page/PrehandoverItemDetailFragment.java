/*
 * Fragment that shows one PrehandoverItemBean, which Builder.create passes in serialized form in
 * the arguments. A ViewAnimator switches between the picture layout (child 0: image plus caption)
 * and the text layout (child 1). When the view is created, uiAction sets the toolbar title and
 * renders the picture layout from the arguments. showPictureItemUi(bean) ignores its parameter and
 * reads the arguments again. Tapping the image opens the ImageModule preview with that single URL.
 * Builder is Parcelable, and its parcel holds only the bean.
 */
package com.welbelia.prehandover.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.presenter.PrehandoverItemDetailPresenter;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemDetailView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * item细节
 *
 */

public class PrehandoverItemDetailFragment extends PrehandoverBaseFragment<PrehandoverItemDetailView, PrehandoverItemDetailPresenter<PrehandoverItemDetailView>>
        implements PrehandoverItemDetailView {
    public static final String PAGE_TAG = PrehandoverItemDetailFragment.class.getSimpleName();
    public static final String ARG_ITEM_INDEX = "argItemIndex";
    /**
     * This key is written by Builder.create and read by showPictureItemUi. Both must use this
     * constant.
     */
    public static final String ARG_PrehandoverItem = "ARG_PrehandoverItem";
    private TextView mTextContentTv;
    private ViewAnimator mViewAnimator;
    private ImageView mPicIv;
    private TextView mContentTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.prehandover_fragment_item_detail, container, false);
        return rootView;
    }

    @Override
    public PrehandoverItemDetailPresenter<PrehandoverItemDetailView> createPresenter() {
        // The presenter receives fixed values. The item this page shows comes from the arguments,
        // not from the presenter.
        return new PrehandoverItemDetailPresenter<>("", 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so the work done here must not touch views.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, at which point getView() already returns the inflated
        // root that findViews needs.
        uiAction();
    }

    void uiAction() {
        findViews(this.getView());
        initUI();
        // The picture layout is rendered every time the view is created, so the animator starts on
        // child 0 whatever kind of item this is, unless showTextItemUi later switches it.
        showPictureItemUi();
    }

    /**
     * Fills the view fields. It must run before showPictureItemUi, which uses mViewAnimator,
     * mPicIv and mContentTv.
     */
    private void findViews(View rootView) {
        this.mTextContentTv = (TextView) rootView.findViewById(R.id.textContentTv_prehandover_fragment_item_detail);
        this.mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_prehandover_fragment_item_detail);
        this.mPicIv = (ImageView) rootView.findViewById(R.id.picIv_prehandover_fragment_item_detail);
        mContentTv = (TextView) rootView.findViewById(R.id.contentTv_prehandover_fragment_item_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        //设置标题
        getToolBarManager()
                .setTitle(R.string.handover_title_Item_Details);

    }

    @Override
    public void showPictureItemUi(PrehandoverItemBean prehandoverItemBean) {
        // The passed bean is not used. The page is redrawn from the bean stored in the arguments.
        showPictureItemUi();
    }

    private void showPictureItemUi() {
        // getSerializable returns null when the key is absent, for example when the fragment was
        // not made through Builder.create, and the calls that follow would then throw.
        final PrehandoverItemBean itemBean = (PrehandoverItemBean) getArguments().getSerializable(ARG_PrehandoverItem);
        // Child 0 is the picture layout and child 1 is the text layout, which showTextItemUi
        // selects.
        mViewAnimator.setDisplayedChild(0);
        final String imageUrl = itemBean.getImageUrl();
        // Loads the image URL into mPicIv, with a default image resource configured on the builder
        // before display.
        new ImageBuilder()
                .setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                .display(mPicIv, imageUrl);
        mContentTv.setText(itemBean.getContentStr());
        // The click handler captures the final imageUrl. It passes a one-element list with start
        // index 0, so the preview opens on that image.
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                ArrayList<String> imgList = new ArrayList<>();
                imgList.add(imageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imgList, 0);
            }
        });

    }

    @Override
    public void showTextItemUi(String itemContentStr) {
        // mTextContentTv belongs to the text layout and is separate from mContentTv, the caption
        // under the picture.
        mViewAnimator.setDisplayedChild(1);
        this.mTextContentTv.setText(itemContentStr);
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }


    private void setOnInteractListener() {

    }

    @Override
    public void closePage() {
    }

    @Override
    public void showEmptyUI() {
    }

    /**
     * The parcel carries only the bean. The context given to the public constructor is not
     * written, so a Builder rebuilt from a parcel is created without it.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverItemDetailFragment> implements Parcelable {
        private PrehandoverItemBean mPrehandoverItemBean;

        public Builder(Context context, PrehandoverItemBean prehandoverItemBean) {
            super(context);
            mPrehandoverItemBean = prehandoverItemBean;
        }

        @Override
        public PrehandoverItemDetailFragment create() {
            PrehandoverItemDetailFragment prehandoverItemDetailFragment = new PrehandoverItemDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable(PrehandoverItemDetailFragment.ARG_PrehandoverItem, mPrehandoverItemBean);
            prehandoverItemDetailFragment.setArguments(args);
            return prehandoverItemDetailFragment;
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
            // The bean can be written as Serializable because create() already stores it with
            // putSerializable.
            dest.writeSerializable(this.mPrehandoverItemBean);
        }

        protected Builder(Parcel in) {
            // Reads back the one value that writeToParcel writes. Any field added later must be
            // written and read in the same order.
            this.mPrehandoverItemBean = (PrehandoverItemBean) in.readSerializable();
        }

        /**
         * Android uses this static CREATOR to rebuild Builder instances and arrays from a Parcel.
         * The framework looks it up by this exact name.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
