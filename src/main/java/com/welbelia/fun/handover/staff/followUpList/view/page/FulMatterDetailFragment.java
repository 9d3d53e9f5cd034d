/*
 * Shows the detail of one follow-up matter, given by a defect id and a malfunction class id from
 * the fragment arguments. After the view is created, a FulMatterDetailPresenter is built from
 * those ids and attached. updateMatterUI then lets the presenter drive the page. A ViewAnimator
 * switches between loading (child 0), content (child 1) and failure or empty (child 2). The header
 * fields are filled from updateMatterInfoUi. The RecyclerView adapter holds no data of its own and
 * asks the presenter for the count and for each item when binding. Tapping a row opens
 * FulItemDetailFragment, and tapping a picture opens a full-screen preview.
 */
package com.welbelia.fun.handover.staff.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class FulMatterDetailFragment extends FulBaseFragment implements FulMatterDetailView {
    /**
     * This key holds the defect id string. Its text only has to match between Builder.create and
     * onViewCreated.
     */
    public static final String ARG_DefectId = "ARG_DefectBean";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";

    /**
     * Implements Parcelable so the builder can be written to a Parcel and rebuilt. Only the two id
     * strings are written, and nothing passed to super(context) is kept.
     */
    public static class Builder extends FulFragmentBuilder<FulMatterDetailFragment> implements Parcelable {
        private String mDefectId;
        private String mMalfunctionClassId;

        public Builder(Context context, String matterId, String malfunctionClassId) {
            super(context);
            mDefectId = matterId;
            mMalfunctionClassId = malfunctionClassId;
        }

        @Override
        public FulMatterDetailFragment create() {
            FulMatterDetailFragment fragment = new FulMatterDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_DefectId, mDefectId);
            args.putString(ARG_MalfunctionClassId, mMalfunctionClassId);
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

        /**
         * The write order must match the read order in Builder(Parcel): defect id first, then
         * malfunction class id.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mDefectId);
            dest.writeString(this.mMalfunctionClassId);
        }

        /**
         * Reads the fields back in the same order writeToParcel wrote them.
         */
        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mMalfunctionClassId = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild builders from a Parcel.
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

    private FulMatterDetailPresenter<FulMatterDetailView> mFulMatterDetailPresenter;
    private ViewAnimator mViewAnimator;
    private RecyclerView mRecyclerView;
    /**
     * Stays null until the first updateMatterItemListUi, which creates and installs it.
     */
    private MatterListAdapter mMatterListAdapter;
    private TextView mDatetimeTv;
    private TextView mPositionTv;
    private TextView mTelTv;
    private TextView mTextContentTv;
    /**
     * Set in findViews and used by the adapter to inflate rows, so no row can be created before
     * findViews runs.
     */
    private LayoutInflater mLayoutInflater;

    public static final String PAGE_TAG = FulMatterDetailFragment.class.getSimpleName();

    public FulMatterDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_fragment_matter_detail, container, false);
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

        // Both ids come only from Builder.create. Without that bundle, getArguments is null and
        // this line throws.
        String defectId = getArguments().getString(ARG_DefectId);
        String malfunctionClassId = getArguments().getString(ARG_MalfunctionClassId);

        // A new presenter is built for each view creation, so it is attached and detached once per
        // view lifetime.
        mFulMatterDetailPresenter = new FulMatterDetailPresenter<>(defectId, malfunctionClassId);
        mFulMatterDetailPresenter.attachView(this);

        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mFulMatterDetailPresenter.detachView(false);
    }

    void uiAction() {
        View rootView = getView();
        findViews(rootView);
        initUI();
        // Runs after findViews and initViews, so the RecyclerView has its layout manager before
        // any adapter is set.
        mFulMatterDetailPresenter.updateMatterUI();
    }

    private void findViews(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_ful_fragment_record_detail);
        mDatetimeTv = (TextView) rootView.findViewById(R.id.datetimeTv_ful_fragment_record_detail);
        mPositionTv = (TextView) rootView.findViewById(R.id.positionTv_ful_fragment_record_detail);
        mTelTv = (TextView) rootView.findViewById(R.id.telTv_ful_fragment_record_detail);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.ViewAnimator_ful_fragment_record_detail);
        // The inflater comes from the activity, so rows inflate with the activity's theme.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mTextContentTv = (TextView) rootView.findViewById(R.id.textContentTv_ful_fragment_record_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initArgs() {

    }

    private void initViews() {
        String pageTitle = getString(R.string.ful_pageTitle_record_detail);
        getToolBarManager().setTitle(pageTitle);
        // A vertical linear list. Nested scrolling is off, so inside a scrolling parent the list
        // scrolls with the parent rather than on its own.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void reqDatas() {

    }

    private void setOnInteractListener() {

    }

    @Override
    public void showLoadingMatterDetailUi() {
        // Child 0 is the loading state.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showFailMatterDetailUi() {
        // Failure shows child 2, the same child that showEmptyMatterDetailUI uses.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void updateMatterInfoUi(String dateTime, String address, String tel) {
        mDatetimeTv.setText(dateTime);
        mPositionTv.setText(address);
        mTelTv.setText(tel);
    }

    @Override
    public void updateMatterItemListUi(FulMatter fulMatter) {
        // Switches to the content child before the list is filled, so the rows appear as soon as
        // they bind.
        mViewAnimator.setDisplayedChild(1);

        // The first call creates and sets the adapter, and later calls only refresh it. The
        // adapter reads the presenter on every bind, so notifyDataSetChanged is enough to show new
        // data.
        boolean isRvInitialized = mRecyclerView.getAdapter() != null && mMatterListAdapter != null;
        if (isRvInitialized) {
            mMatterListAdapter.notifyDataSetChanged();
        } else {
            mMatterListAdapter = new MatterListAdapter();
            mRecyclerView.setAdapter(mMatterListAdapter);
        }
    }

    @Override
    public void showEmptyMatterDetailUI() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showLoadingMatterItemListUi() {

    }

    /**
     * Row holder for both item kinds. The image view is hidden when the item is not a picture.
     */
    private static class PictureMatterViewHolder extends RecyclerView.ViewHolder {
        public TextView mStateTv;
        public TextView mContentTv;
        public ImageView mIv;

        public PictureMatterViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_ful_item_matter);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_ful_item_matter);
            mStateTv = (TextView) itemView.findViewById(R.id.positionTv_ful_item_matter);
        }

        /**
         * Inflates ful_item_fulitem without attaching it, because RecyclerView adds the row
         * itself.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
            View rootView = layoutInflater.inflate(R.layout.ful_item_fulitem, parent, false);
            return new PictureMatterViewHolder(rootView);
        }
    }

    private class MatterListAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PictureMatterViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // A null item makes the method return without binding, and the row's views stay as
            // they were.
            final FulItem fulItem = mFulMatterDetailPresenter.getFulMatterItem8position(position);
            if (fulItem == null) {
                return;
            }

            PictureMatterViewHolder viewHolder = (PictureMatterViewHolder) holder;

            // getStateStr returns a string resource id, so this calls setText(int) and not the
            // CharSequence overload.
            int actionStateRes = mFulMatterDetailPresenter.getStateStr(fulItem);
            viewHolder.mStateTv.setText(actionStateRes);
            viewHolder.mContentTv.setText(fulItem.getContentStr());

            String imageUrl = fulItem.getImageUrl();
            boolean isPictureMatterType = fulItem.isPictureItemType();
            // The image view is gone for non-picture items. Only picture items load an image and
            // get a preview click.
            SysRes.setVisibleOrGone(viewHolder.mIv, isPictureMatterType);
            if (isPictureMatterType) {
                new ImageBuilder().display(viewHolder.mIv, imageUrl);

                viewHolder.mIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        // The URL is read from the captured item at click time, and a one-element
                        // list opens at index 0.
                        String imageUrl = fulItem.getImageUrl();
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add(imageUrl);
                        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), dataList, 0);
                    }
                });
            }

            viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time rather than taken from bind time, so a
                    // row that moved after binding opens the item now at that place. That item
                    // comes straight from the presenter's matter list.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    FulItem fulItem = mFulMatterDetailPresenter.getFulMatter().getMatterList().get(position);
                    new FulItemDetailFragment.Builder(getActivity(), fulItem).display();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so it must agree with the list that
            // getFulMatterItem8position and getMatterList read.
            return mFulMatterDetailPresenter.getMatterListCount();
        }
    }
}
