/*
 * Shows the details of one construction item. A Builder stores a ConstructionItem in the
 * fragment's argument bundle. When the view is created, the fragment finds its views, sets the
 * toolbar title, and renders that item in the first panel of a ViewAnimator: picture, content
 * text, and work-tray and issue class names. Tapping the picture opens a one-image preview. The
 * order of callbacks matters: onAttach only runs the data hooks, and the views are looked up and
 * filled after onViewCreated.
 */
package com.welbelia.fun.construction.creator.defectCreator.view.page;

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

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionItemDetailPresenter;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionItemDetailView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * @title 整改项详情
 */
public class ConstructionCreatorItemDetailFragment extends ConstructionBaseFragment<ConstructionItemDetailView, ConstructionItemDetailPresenter<ConstructionItemDetailView>> implements ConstructionItemDetailView {
    /**
     * Builder.getPageTag returns this value to identify the page.
     */
    public static final String PAGE_TAG = ConstructionCreatorItemDetailFragment.class.getSimpleName();
    /**
     * Builder.create stores the item under this key and uiAction reads it back, so both sides
     * depend on the same key.
     */
    public static final String ARG_ConstructionItem = "ARG_ConstructionItem";
    public static final String ARG_ITEM_INDEX = "argItemIndex";
    /**
     * These view fields stay null until findViews runs from onViewCreated, so calling methods on
     * them earlier throws a NullPointerException.
     */
    private LinearLayout mContentLl;
    private TextView mContentTv;
    private TextView mTextContentTv;
    private ViewAnimator mViewAnimator;
    private ImageView mPicIv;
    private View mPicLl;
    private LinearLayout mTextContentLl;
    /**
     * These two belong to the picture panel (child 0 of mViewAnimator) and are filled by
     * showPictureItemUi.
     */
    TextView mWorkTrayTv;
    TextView mWorkIssueTv;

    /**
     * These "1" variants belong to the text panel (child 1) and are filled only by the private
     * showTextItemUi.
     */
    TextView mWorkTrayTv1;
    TextView mWorkIssueTv1;
    /**
     * Invoked when the fragment's view is destroyed; releases the view bindings.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bindings made by ButterKnife.bind in onCreateView once the view hierarchy is
        // gone.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.construction_creator_fragment_item_detail, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public ConstructionItemDetailPresenter<ConstructionItemDetailView> createPresenter() {
        // The base class calls this to get the presenter, which is built with fixed constructor
        // arguments; showTextItemUi later reads its item back through the presenter field.
        return new ConstructionItemDetailPresenter<>("", 0);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // This runs before any view exists, so initArgs and reqDatas must not touch the view
        // fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Once super.onViewCreated has run, getView() returns the view passed in here, which
        // uiAction depends on.
        uiAction();
    }

    void uiAction() {
        // The views must be found first, because initUI and showPictureItemUi both use the fields
        // that findViews assigns.
        findViews(getView());
        initUI();
        // This assumes the fragment was made by Builder.create. Otherwise getArguments() is null,
        // or the cast fails if another type was stored under the key.
        showPictureItemUi((ConstructionItem) getArguments().getSerializable(ARG_ConstructionItem));
    }

    private void findViews(View view) {
        mTextContentTv = (TextView) view.findViewById(R.id.textContentTv_construction_creator_fragment_item_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_construction_creator_fragment_item_detail);
        mPicIv = (ImageView) view.findViewById(R.id.picIv_construction_creator_fragment_item_detail);
        mContentTv = (TextView) view.findViewById(R.id.contentTv_construction_creator_fragment_item_detail);
        mContentLl = (LinearLayout) view.findViewById(R.id.ContentLl_construction_creator_fragment_item_detail);
        mTextContentLl = (LinearLayout) view.findViewById(R.id.TextContentLl_construction_creator_fragment_item_detail);
        mPicLl = view.findViewById(R.id.picLl_construction_creator_fragment_item_detail);
        mWorkTrayTv = (TextView) view.findViewById(R.id.WorkTrayTv_construction_creator_fragment_item_detail);
        mWorkIssueTv = (TextView) view.findViewById(R.id.WorkIssueTv_construction_creator_fragment_item_detail);

        mWorkTrayTv1 = (TextView) view.findViewById(R.id.WorkTrayTv1_construction_creator_fragment_item_detail);
        mWorkIssueTv1 = (TextView) view.findViewById(R.id.WorkIssueTv1_construction_creator_fragment_item_detail);

    }

    /**
     * 界面初始化
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title string comes from the R class of another module, not from this module's R.
        getToolBarManager().setTitle(com.welbelia.fun.lease.impl.R.string.handover_title_Item_Details);
    }

    /**
     * 交互
     */
    private void setOnInteractListener() {

    }

    /**
     * 数据初始化
     */
    private void initArgs() {

    }

    /**
     * 请求数据
     */
    private void reqDatas() {

    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void showPictureItemUi(ConstructionItem constructionItem) {
        // This is final so the click listener below can capture the same URL it displays.
        final String imageUrl;
        // Index 0 selects the picture panel; showTextItemUi selects index 1 for the text panel.
        mViewAnimator.setDisplayedChild(0);

        imageUrl = constructionItem.getImageUrl();

        ImageBuilder imageBuilder = new ImageBuilder();
        imageBuilder
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .display(mPicIv, imageUrl);
        final String content = constructionItem.getContentStr();
        // For example, when isPictureItemType() is false, mPicLl becomes GONE, but the image has
        // still been requested above.
        SysRes.setVisibleOrGone(mPicLl, constructionItem.isPictureItemType());
        mContentTv.setText(content);
        // A null or "" content hides the whole content row, while for example "cracked tile" shows
        // it.
        SysRes.setVisibleOrGone(mContentLl, !TextUtils.isEmpty(content));

        mWorkTrayTv.setText(constructionItem.getWorkTrayMalfunctionClassName());
        mWorkIssueTv.setText(constructionItem.getIssueMalfunctionClassNameList());

        /*
         * 点击图片
         * */
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The list holds one URL and the start index is 0, so the preview opens on exactly
                // that image.
                final ArrayList<String> imageUrlList = new ArrayList<>();
                imageUrlList.add(imageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imageUrlList, 0);
            }
        });


    }

    @Override
    public void showTextItemUi(String content) {

    }

    private void showTextItemUi(ConstructionItem constructionItem) {
        mViewAnimator.setDisplayedChild(1);

        final String content = constructionItem.getContentStr();
        mTextContentTv.setText(content);
        SysRes.setVisibleOrGone(mTextContentLl, !TextUtils.isEmpty(content));


        // The tray and issue names here come from the presenter's item, not from the argument
        // passed to this method.
        ConstructionItem constructionItem1= presenter.getConstructionItem();

        mWorkTrayTv1.setText(constructionItem1.getWorkTrayMalfunctionClassName());
        mWorkIssueTv1.setText(constructionItem1.getIssueMalfunctionClassNameList());
    }


    @Override
    public void closePage() {

    }

    /**
     * This is a Parcelable factory: it holds only the item and can be sent through a Parcel to
     * build the fragment later.
     */
    public static class Builder extends ConstructionFragmentBuilder<ConstructionCreatorItemDetailFragment> implements Parcelable {
        private ConstructionItem mConstructionItem;

        public Builder(Context context, ConstructionItem constructionItem) {
            super(context);
            this.mConstructionItem = constructionItem;
        }

        @Override
        public ConstructionCreatorItemDetailFragment create() {
            // Each call makes a new fragment with its own Bundle, so fragments created from one
            // Builder do not share arguments.
            ConstructionCreatorItemDetailFragment exampleFragment = new ConstructionCreatorItemDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_ConstructionItem, mConstructionItem);
            exampleFragment.setArguments(bundle);
            return exampleFragment;
        }

        @Override
        public String
        getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the item is written; the Context given to the public constructor is not part of
            // the parcel.
            dest.writeSerializable(mConstructionItem);
        }

        protected Builder(Parcel in) {
            // This reads back the single serializable field in the order writeToParcel wrote it.
            // Any new field must be added in the same position on both sides.
            this.mConstructionItem = (ConstructionItem) in.readSerializable();
        }

        /**
         * Parcelable requires this CREATOR field; createFromParcel rebuilds a Builder through the
         * protected Parcel constructor.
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
