/*
 * Shows one pre-handover item in read-only form. A Builder packs the item bean into the fragment
 * arguments. Once the view exists, the fragment reads the bean back and fills the picture layout
 * of its ViewAnimator. The bean travels only through the argument bundle, so the fragment must be
 * made by Builder.create, or given the same argument, before its view is built. Tapping the
 * picture opens a preview of that single image. The Builder is Parcelable, so a page request can
 * be passed along and rebuilt from a parcel.
 */
package com.welbelia.handoverv2.creator.defectceator.prehandoverItem;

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

import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.presenter.PrehandoverItemDetailPresenter;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemDetailView;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * 查看展示 E-Handover创建工单Fragment Item详情页面
 */

public class PrehandoverCreatorItemDetailFragment
        extends PrehandoverBaseFragment<PrehandoverItemDetailView, PrehandoverItemDetailPresenter<PrehandoverItemDetailView>>
        implements PrehandoverItemDetailView {
    /**
     * Returned by Builder.getPageTag. It is taken from the simple class name, so it follows the
     * class if the class is renamed.
     */
    public static final String PAGE_TAG = PrehandoverCreatorItemDetailFragment.class.getSimpleName();

    /**
     * Bundle key for the Serializable item bean. Builder.create writes it and uiAction reads it,
     * so both sides must use this same key.
     */
    public static final String ARG_PrehandoverItem = "ARG_PrehandoverItem";

    public static final String ARG_ITEM_INDEX = "argItemIndex";


    private TextView mTextContentTv;

    private ViewAnimator mViewAnimator;

    private ImageView mPicIv;
    private TextView mContentTv;
    private LinearLayout mContentLl;
    private LinearLayout mTextContentLl;
    private View mPicLl;

    /**
     * Work tray and issue labels of the picture layout, which is child 0. The pair with the suffix
     * 1 below belongs to the text layout, which is child 1.
     */
    TextView mWorkTrayTv;
    TextView mWorkIssueTv;

    TextView mWorkTrayTv1;
    TextView mWorkIssueTv1;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView once the view is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.handoverv2_creator_fragment_item_detail, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public PrehandoverItemDetailPresenter<PrehandoverItemDetailView> createPresenter() {
        // The presenter gets no item identity here. The item shown comes from the fragment
        // arguments read in uiAction.
        return new PrehandoverItemDetailPresenter<>("", 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs when the fragment attaches, before any view exists, so nothing reached from
        // dataAction may touch views.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up only after onCreateView has returned, because findViews works on
        // getView().
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();

        // getArguments() is non-null only if the fragment was built by Builder.create or given
        // arguments another way. If the bean is missing, the result is null, and that null then
        // fails at the first getter in showPictureItemUi.
        PrehandoverItemBean prehandoverItemBean = (PrehandoverItemBean) getArguments()
                .getSerializable(ARG_PrehandoverItem);

        // The picture layout is used for every item, even a non-picture one. In that case only its
        // picture block is hidden.
        showPictureItemUi(prehandoverItemBean);
    }

    private void findViews(View view) {
        mTextContentTv = (TextView) view.findViewById(R.id.textContentTv_prehandover_creator_fragment_item_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_prehandover_creator_fragment_item_detail);
        mPicIv = (ImageView) view.findViewById(R.id.picIv_prehandover_creator_fragment_item_detail);
        mContentTv = (TextView) view.findViewById(R.id.contentTv_prehandover_creator_fragment_item_detail);
        mContentLl = (LinearLayout) view.findViewById(R.id.ContentLl_prehandover_creator_fragment_item_detail);
        mTextContentLl = (LinearLayout) view.findViewById(R.id.TextContentLl_prehandover_creator_fragment_item_detail);
        mPicLl = view.findViewById(R.id.picLl_prehandover_creator_fragment_item_detail);
        mWorkTrayTv = (TextView) view.findViewById(R.id.WorkTrayTv_prehandover_creator_fragment_item_detail);
        mWorkIssueTv = (TextView) view.findViewById(R.id.WorkIssueTv_prehandover_creator_fragment_item_detail);
        mWorkTrayTv1 = (TextView) view.findViewById(R.id.WorkTrayTv1_prehandover_creator_fragment_item_detail);
        mWorkIssueTv1 = (TextView) view.findViewById(R.id.WorkIssueTv1_prehandover_creator_fragment_item_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.handover_title_Item_Details);
    }

    private void initArgs() {
    }

    private void reqDatas() {

    }

    private void setOnInteractListener() {
    }

    @Override
    public void showTextItemUi(String text) {

    }

    @Override
    public void showPictureItemUi(PrehandoverItemBean prehandoverItemBean) {
        // Child 0 is the picture layout. Child 1 is the text-only layout that showTextItemUi
        // selects.
        mViewAnimator.setDisplayedChild(0);

        String imageUrl = prehandoverItemBean.getImageUrl();
        // Centre-crops the image into mPicIv. The same URL is captured by the click handler below,
        // so the preview opens exactly this image.
        new ImageBuilder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).display(mPicIv, imageUrl);

        String content = prehandoverItemBean.getContentStr();
        // For non-picture items the picture block is set to GONE, so the layout collapses instead
        // of leaving a blank gap.
        SysRes.setVisibleOrGone(mPicLl, prehandoverItemBean.isPictureItemType());

        mContentTv.setText(content);
        // The content block shows only for non-empty text. A null string also counts as empty for
        // TextUtils.isEmpty.
        SysRes.setVisibleOrGone(mContentLl, !TextUtils.isEmpty(content));

        mWorkTrayTv.setText(prehandoverItemBean.getWorkTrayMalfunctionClassName());
        mWorkIssueTv.setText(prehandoverItemBean.getIssueMalfunctionClassNameList());

        // The listener is debounced, so a quick double tap opens the preview once.
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                ArrayList<String> list = new ArrayList<>();
                // The preview list holds only this image, and start index 0 makes it the first
                // page shown.
                list.add(imageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), list, 0);
            }
        });
    }

    /**
     * Fills the text layout. Unlike the picture path, its work tray and issue labels come from the
     * presenter's item, not from the bean passed in.
     */
    private void showTextItemUi(PrehandoverItemBean prehandoverItemBean) {
        mViewAnimator.setDisplayedChild(1);

        String content = prehandoverItemBean.getContentStr();

        mTextContentTv.setText(content);
        SysRes.setVisibleOrGone(mTextContentLl, !TextUtils.isEmpty(content));

        PrehandoverItemBean itemBean = presenter.getPrehandoverItem();
        mWorkTrayTv1.setText(itemBean.getWorkTrayMalfunctionClassName());
        mWorkIssueTv1.setText(itemBean.getIssueMalfunctionClassNameList());
    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void closePage() {

    }

    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorItemDetailFragment> implements Parcelable {
        private PrehandoverItemBean mPrehandoverItemBean;

        public Builder(Context context, PrehandoverItemBean prehandoverItemBean) {
            super(context);
            mPrehandoverItemBean = prehandoverItemBean;
        }

        @Override
        public PrehandoverCreatorItemDetailFragment create() {
            PrehandoverCreatorItemDetailFragment fragment = new PrehandoverCreatorItemDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_PrehandoverItem, mPrehandoverItemBean);

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Rebuilds a Builder from a parcel through the protected Parcel constructor below.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            // Only the item bean is written. The Parcel constructor reads it back with
            // readSerializable, so both sides must stay in step.
            dest.writeSerializable(this.mPrehandoverItemBean);
        }

        protected Builder(Parcel in) {
            mPrehandoverItemBean = (PrehandoverItemBean) in.readSerializable();
        }
    }
}
