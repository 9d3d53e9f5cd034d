/*
 * Shows the details of one follow-up item, either a picture with its description or a text-only
 * view, chosen by which ViewAnimator child is displayed. The Builder serializes the FulItem into
 * the fragment arguments, and the picture view always reads the item from there rather than from
 * the presenter. onViewCreated creates and attaches a FulItemDetailPresenter, finds the views,
 * sets the toolbar title and renders the picture layout straight away from the stored item. The
 * presenter is detached in onDestroyView. Tapping the picture opens a full image preview through
 * ImageModule.
 */
package com.welbelia.fun.handover.staff.followUpList.view.page;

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

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * 事项详情
 */
public class FulItemDetailFragment extends FulBaseFragment implements FulItemDetailView {

    public static final String PAGE_TAG = FulItemDetailFragment.class.getSimpleName();
    public static final String ARG_ITEM_INDEX = "argItemIndex";

    public static final String ARG_FulItem = "ARG_FulItem";
    private FulItemDetailPresenter<FulItemDetailView> mFulItemDetailViewFulItemDetailPresenter;
    private TextView mTextContentTv;
    private ImageView mPicIv;
    private ViewAnimator mViewAnimator;
    private TextView mContentTv;

    public FulItemDetailFragment() {

    }

    /**
     * Besides building the fragment, the Builder is Parcelable. Only mFulItem is written to and
     * read back from the parcel, as a Serializable, so the Context passed to the public
     * constructor is not part of it.
     */
    public static class Builder extends FulFragmentBuilder<FulItemDetailFragment> implements Parcelable {
        private FulItem mFulItem;

        public Builder(Context context, FulItem fulItem) {
            super(context);
            this.mFulItem = fulItem;
        }

        @Override
        public FulItemDetailFragment create() {
            FulItemDetailFragment fragment = new FulItemDetailFragment();
            Bundle args = new Bundle();
            // The item is stored whole as a Serializable under ARG_FulItem, the key
            // showPictureItemUi reads it back from.
            args.putSerializable(ARG_FulItem, mFulItem);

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
            dest.writeSerializable(mFulItem);
        }

        protected Builder(Parcel in) {
            this.mFulItem = (FulItem) in.readSerializable();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_fragment_item_detail, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is attached before uiAction, which renders the picture from the arguments
        // without waiting for it.
        mFulItemDetailViewFulItemDetailPresenter = new FulItemDetailPresenter<>("", 0);
        mFulItemDetailViewFulItemDetailPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mFulItemDetailViewFulItemDetailPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();

        // Rendering here from the arguments means the picture page shows as soon as the view
        // exists, even if the presenter never calls back.
        showPictureItemUi();
    }

    private void findViews(View view) {
        mTextContentTv = view.findViewById(R.id.textContentTv_ful_fragment_item_detail);
        mViewAnimator = view.findViewById(R.id.ViewAnimator_ful_fragment_item_detail);
        mPicIv = view.findViewById(R.id.picIv_ful_fragment_item_detail);
        mContentTv = view.findViewById(R.id.contentTv_ful_fragment_item_detail);
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {

    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.handover_title_Item_Details);
    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void showTextItemUi(String content) {
        // Child 1 of the ViewAnimator is the text layout and child 0 is the picture layout, so the
        // order of children in ful_fragment_item_detail must stay as it is.
        mViewAnimator.setDisplayedChild(1);
        mTextContentTv.setText(content);
    }

    @Override
    public void showPictureItemUi(final FulItem fulItem) {
        // The passed item is ignored, and the one stored in the arguments by the Builder is
        // rendered instead.
        showPictureItemUi();
    }

    private void showPictureItemUi() {
        // If the fragment was not made through the Builder, this lookup returns null and the
        // getImageUrl call below throws.
        FulItem fulItem = (FulItem) getArguments().getSerializable(ARG_FulItem);

        mViewAnimator.setDisplayedChild(0);
        final String imageUrl = fulItem.getImageUrl();
        new ImageBuilder()
                .setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                .display(mPicIv, imageUrl);
        String contentStr = fulItem.getContentStr();
        mContentTv.setText(contentStr);

        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The preview gets a one-element list holding this item's URL, so selectedIndex 0
                // always points at it.
                ArrayList<String> imgUrls = new ArrayList<>();
                imgUrls.add(imageUrl);
                final int selectedIndex = 0;
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imgUrls, selectedIndex);
            }
        });
    }

    @Override
    public void closePage() {

    }
}
