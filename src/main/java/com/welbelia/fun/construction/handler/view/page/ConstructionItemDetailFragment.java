/*
 * Read-only detail page for one construction item, showing either a picture with its caption or a
 * text body, switched by a ViewAnimator. The Builder puts the item into the fragment arguments as
 * a Serializable and can itself be written to a Parcel, carrying only that item. When the view is
 * created, the views are looked up by id, the toolbar title is set, and the picture layout is
 * filled straight from the argument item without going through the presenter. Tapping the picture
 * opens the image preview with that single url.
 */
package com.welbelia.fun.construction.handler.view.page;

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

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionItemDetailPresenter;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionItemDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class ConstructionItemDetailFragment extends ConstructionBaseFragment<ConstructionItemDetailView, ConstructionItemDetailPresenter<ConstructionItemDetailView>> implements ConstructionItemDetailView {
    public static final String PAGE_TAG = ConstructionItemDetailFragment.class.getSimpleName();
    public static final String ARG_ITEM_INDEX = "argItemIndex";
    public static final String ARG_ConstructionItem = "ARG_ConstructionItem";
    private ViewAnimator mViewAnimator;
    private TextView mTextContentTv;
    private ImageView mPicIv;
    private TextView mContentTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_fragment_item_detail, container, false);
    }

    @Override
    public ConstructionItemDetailPresenter<ConstructionItemDetailView> createPresenter() {
        // Built with an empty id and index 0; the item this page shows is taken from the arguments
        // instead.
        return new ConstructionItemDetailPresenter<>("", 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Called directly, so the picture layout is filled even if no presenter callback arrives;
        // it needs the arguments to hold a ConstructionItem under ARG_ConstructionItem.
        showPictureItemUi();
    }

    private void findViews(View view) {
        // All four ids must exist in the inflated layout, since the fields are used later without
        // null checks.
        mTextContentTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.textContentTv_construction_fragment_item_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.ViewAnimator_construction_fragment_item_detail);
        mPicIv = (ImageView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.picIv_construction_fragment_item_detail);
        mContentTv = (TextView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.contentTv_construction_fragment_item_detail);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(com.welbelia.fun.lease.impl.R.string.handover_title_Item_Details);
    }

    @Override
    public void showPictureItemUi(ConstructionItem model) {
        // Ignores model and redraws from the argument item, so both entry points display the same
        // data.
        showPictureItemUi();
    }

    private void showPictureItemUi(){
        // Builder.create stores the item under this key; the getters below are called on it
        // without a null check.
        ConstructionItem item = (ConstructionItem) getArguments().getSerializable(ARG_ConstructionItem);
        // Child 0 of the animator is the picture layout and child 1 the text layout, matching the
        // index used in showTextItemUi.
        mViewAnimator.setDisplayedChild(0);
        // Final so that the click listener below captures the same url that was used for display.
        final String url = item.getImageUrl();
        new ImageBuilder()
                .setDefaultImageRes(com.welbelia.fun.construction.R.drawable.loading_bg_cn_1_1)
                .display(mPicIv, url);
        String contentStr = item.getContentStr();
        mContentTv.setText(contentStr);
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                ArrayList<String> urlList = new ArrayList<>();
                urlList.add(url);
                // A one-element list with start index 0 makes the preview open on this very
                // picture.
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), urlList, 0);
            }
        });
    }

    @Override
    public void showTextItemUi(String contentStr) {
        // Switches to the text child; the picture views keep whatever content they already held.
        mViewAnimator.setDisplayedChild(1);
        mTextContentTv.setText(contentStr);
    }

    @Override
    public void showEmptyUI() {

    }

    private void reqDatas() {

    }

    private void initArgs() {

    }

    private void setOnInteractListener() {


    }

    @Override
    public void closePage() {

    }


    /**
     * Parcelable so the builder can be placed in a Bundle or Intent; only the item is written, so
     * the Context given to the public constructor is not carried across.
     */
    public static class Builder extends ConstructionFragmentBuilder<ConstructionItemDetailFragment> implements Parcelable {
        /**
         * createFromParcel delegates to the protected Parcel constructor, which must read fields
         * in the same order writeToParcel writes them.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        private ConstructionItem mConstructionItem;

        public Builder(Context context, ConstructionItem constructionItem) {
            super(context);
            mConstructionItem = constructionItem;
        }

        @Override
        public ConstructionItemDetailFragment create() {
            ConstructionItemDetailFragment frag = new ConstructionItemDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_ConstructionItem, mConstructionItem);
            frag.setArguments(args);
            return frag;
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
            // Written as a Serializable, so ConstructionItem must implement Serializable; any
            // field added to the builder has to be written here and read back in the Parcel
            // constructor in the same order.
            dest.writeSerializable(mConstructionItem);
        }

        /**
         * Calls the base class's no-argument constructor implicitly, so a restored builder has no
         * Context set.
         */
        protected Builder(Parcel in) {
            mConstructionItem = (ConstructionItem) in.readSerializable();
        }
    }
}
