/*
 * Shows the details of one follow-up item: a picture with its content text, or the content text
 * alone, plus its work tray and issue class names. The Builder stores the FulItem as a
 * Serializable argument. onViewCreated creates and attaches a FulItemDetailPresenter and then runs
 * uiAction, which binds the views, sets the toolbar title, reads the item back from the arguments
 * and renders it through showPictureItemUi. A ViewAnimator switches between the picture layout
 * (child 0) and the text layout (child 1). Tapping the picture opens the image module's preview
 * page for that single url.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class FulItemDetailFragment extends FulBaseFragment implements FulItemDetailView {

    /**
     * Argument key written by Builder.create and read in uiAction; its value is the whole FulItem,
     * not an id.
     */
    public static final String ARG_FulItem = "ARG_FulItem";
    public static final String ARG_ITEM_INDEX = "argItemIndex";
    public static final String PAGE_TAG = FulItemDetailFragment.class.getSimpleName();
    private ImageView mPicIv;
    private TextView mContentTv;
    private LinearLayout mContentLl;
    private LinearLayout mTextContentLl;
    private ViewAnimator mViewAnimator;
    /**
     * The plain fields fill the picture layout, and the fields ending in 1 fill the text layout.
     */
    TextView mWorkTrayTv;
    TextView mWorkIssueTv;
    private TextView mTextContentTv;
    private View mPicLl;
    TextView mWorkTrayTv1;
    TextView mWorkIssueTv1;

    /**
     * Typed on FulItemDetailView, the interface this fragment implements, so attachView(this)
     * type-checks.
     */
    private FulItemDetailPresenter<FulItemDetailView> mFulItemDetailPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ful_creator_fragment_item_detail, container, false);
        // Bound before the view is returned and unbound in onDestroyView before the view is
        // released.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFulItemDetailPresenter = new FulItemDetailPresenter<>("", 0);
        // Attached before uiAction renders, so the presenter is in place by the time the view
        // shows data.
        mFulItemDetailPresenter.attachView(this);

        uiAction();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mFulItemDetailPresenter.detachView(false);
    }

    /**
     * Runs from onAttach, before any view exists, so it must not touch views; both steps it calls
     * are empty here.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // The item comes from the arguments, not the presenter. A fragment built without the
        // Builder gets null here, and showPictureItemUi then throws a NullPointerException on its
        // first getter call.
        FulItem fulItem = (FulItem) getArguments().getSerializable(ARG_FulItem);
        showPictureItemUi(fulItem);
    }

    private void findViews(View v) {
        mTextContentTv = (TextView) v.findViewById(R.id.textContentTv_ful_fragment_item_detail);
        mViewAnimator = (ViewAnimator) v.findViewById(R.id.ViewAnimator_ful_fragment_item_detail);
        mPicIv = (ImageView) v.findViewById(R.id.picIv_ful_fragment_item_detail);
        mContentTv = (TextView) v.findViewById(R.id.contentTv_ful_fragment_item_detail);
        mContentLl = (LinearLayout) v.findViewById(R.id.ContentLl_ful_fragment_item_detail);
        mTextContentLl = (LinearLayout) v.findViewById(R.id.TextContentLl_ful_fragment_item_detail);
        mPicLl = v.findViewById(R.id.picLl_ful_fragment_item_detail);
        mWorkTrayTv = (TextView) v.findViewById(R.id.WorkTrayTv_ful_fragment_item_detail);
        mWorkIssueTv = (TextView) v.findViewById(R.id.WorkIssueTv_ful_fragment_item_detail);
        mWorkTrayTv1 = (TextView) v.findViewById(R.id.WorkTrayTv1_ful_fragment_item_detail);
        mWorkIssueTv1 = (TextView) v.findViewById(R.id.WorkIssueTv1_ful_fragment_item_detail);
    }


    @Override
    public void closePage() {

    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void showTextItemUi(String title) {

    }

    @Override
    public void showPictureItemUi(FulItem fulItem) {
        // Child 0 is the picture layout; showTextItemUi(FulItem) selects child 1 instead.
        mViewAnimator.setDisplayedChild(0);
        // Kept in a local variable so the click listener below can capture it, because an
        // anonymous class may capture only effectively final locals.
        String imageUrl = fulItem.getImageUrl();
        new ImageBuilder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .display(mPicIv, imageUrl);
        String contentStr = fulItem.getContentStr();

        // The picture area shows only for picture-type items, and the content block shows only
        // when the text is non-empty. For example, a picture item with content "" shows the image
        // with no content block.
        SysRes.setVisibleOrGone(mPicLl, fulItem.isPictureItemType());
        mContentTv.setText(contentStr);
        SysRes.setVisibleOrGone(mContentLl, !TextUtils.isEmpty(contentStr));

        mWorkTrayTv.setText(fulItem.getWorkTrayMalfunctionClassName());
        mWorkIssueTv.setText(fulItem.getIssueMalfunctionClassNameList());

        // Each call replaces any earlier listener, so the preview always uses the url of the item
        // shown last.
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                ArrayList<String> urls = new ArrayList<>();
                // A one-element list with start index 0 opens the preview on this single image.
                urls.add(imageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(FulItemDetailFragment.this.getActivity(), urls, 0);
            }
        });
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Applies the same visibility rule as the picture path but on child 1, and reads the class
     * names from the presenter's item rather than from fulItem.
     */
    private void showTextItemUi(FulItem fulItem) {
        mViewAnimator.setDisplayedChild(1);
        String contentStr = fulItem.getContentStr();
        mTextContentTv.setText(contentStr);
        SysRes.setVisibleOrGone(mTextContentLl, !TextUtils.isEmpty(contentStr));

        FulItem fulItem1 = mFulItemDetailPresenter.getFulItem();
        mWorkTrayTv1.setText(fulItem1.getWorkTrayMalfunctionClassName());
        mWorkIssueTv1.setText(fulItem1.getIssueMalfunctionClassNameList());
    }

    private void initArgs() {

    }

    private void initViews() {
        // The title comes from a fixed string id, so it is the same for every item.
        getToolBarManager().setTitle(R.string.handover_title_Item_Details);

    }

    private void reqDatas() {

    }

    private void setOnInteractListener() {

    }

    public static class Builder extends FulFragmentBuilder<FulItemDetailFragment> implements Parcelable {

        private FulItem mFulItem;

        public Builder(Context context, FulItem fulItem) {
            super(context);
            mFulItem = fulItem;
        }

        @Override
        public FulItemDetailFragment create() {
            FulItemDetailFragment fragment = new FulItemDetailFragment();
            //Bundle用于fragment传递数据
            Bundle args = new Bundle();
            // Stored as Serializable, which requires FulItem to be Serializable; the cast in
            // uiAction relies on this as well.
            args.putSerializable(ARG_FulItem, mFulItem);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written the same way as in the arguments; the Builder(Parcel) constructor reads it
            // back with the matching cast.
            dest.writeSerializable(this.mFulItem);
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

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }
    }

}
