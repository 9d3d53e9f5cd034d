/*
 * Shows one follow-up matter: a header with date, position and telephone, and a list of its items.
 * The Builder puts a defect id and a malfunction class id into the fragment arguments.
 * onViewCreated builds three presenters from them and asks the detail presenter for data, which
 * answers through the view callbacks here. Those callbacks fill the header and switch the
 * ViewAnimator between loading, list and failure children. The adapter reads rows straight from
 * that presenter. Tapping a row opens an editable or a read-only item page depending on the matter
 * status, and deleting or editing an item reloads the matter.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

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

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDeleteOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectSubmitMatterRemarkOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectDeleteOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectSubmitMatterRemarkOperatorView;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Acts as the view for three presenters, so their results come back as calls on the callback
 * methods below rather than as return values.
 */
public class FulMatterDetailFragment extends FulBaseFragment implements
        FulMatterDetailView, DefectDeleteOperatorView,
        DefectSubmitMatterRemarkOperatorView {

    /**
     * Argument keys shared by Builder.create, which writes them, and onViewCreated, which reads
     * them back.
     */
    public static final String ARG_DefectId = "ARG_DefectId";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";
    /**
     * Returned by Builder.getPageTag so the container can identify this page.
     */
    public static final String PAGE_TAG = FulMatterDetailFragment.class.getSimpleName();
    // ---------------------- UI ---------------------- //
    private ViewAnimator mViewAnimator;
    private RecyclerView mRecyclerView;
    private TextView mDatetimeTv;
    private TextView mPositionTv;
    private TextView mTelTv;
    // ---------------------- 数据 ---------------------- //
    private MatterListAdapter mMatterListAdapter;
    private LayoutInflater mLayoutInflater;
    private FulMatterDetailPresenter<FulMatterDetailView> mFulMatterDetailPresenter;
    private DefectDeleteOperatorPresenter mDefectDeleteOperatorPresenter;
    private DefectSubmitMatterRemarkOperatorPresenter mDefectSubmitMatterRemarkOperatorPresenter;
    private TextView mTextContentTv;

    /**
     * Set only by actAfterItemMatterChange and never cleared, so once an item edit has succeeded,
     * any later reload that finds no items closes the page.
     */
    private boolean mIsActAfterItemMatterChange;//Item Matter是不是发生了变化

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ful_creator_fragment_matter_detail, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so nothing reached from here may touch views or presenters;
        // those are created later in onViewCreated.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are required here; a fragment built without Builder.create has no bundle and
        // getArguments() returns null.
        final String defectId = getArguments().getString(ARG_DefectId);
        final String malfunctionClassId = getArguments().getString(ARG_MalfunctionClassId);

        this.mDefectDeleteOperatorPresenter = new DefectDeleteOperatorPresenter();
        this.mDefectDeleteOperatorPresenter.attachView(this);

        // The detail presenter is bound to this defect and malfunction class for the life of the
        // view, and the adapter and click handlers all read from it.
        this.mFulMatterDetailPresenter = new FulMatterDetailPresenter<>(defectId, malfunctionClassId);
        this.mFulMatterDetailPresenter.attachView(this);

        this.mDefectSubmitMatterRemarkOperatorPresenter = new DefectSubmitMatterRemarkOperatorPresenter(getAppStaffRole());
        this.mDefectSubmitMatterRemarkOperatorPresenter.attachView(this);

        // Must run before updateMatterUI below, because the presenter callbacks write into the
        // fields that findViews fills in; reversing the order would leave them null.
        uiAction();

        // Starts the first load; progress and results return through showLoadingMatterDetailUi,
        // updateMatterInfoUi, updateMatterItemListUi or the failure callbacks.
        this.mFulMatterDetailPresenter.updateMatterUI();
        this.mDefectDeleteOperatorPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDefectDeleteOperatorPresenter.detachView(false);
        mFulMatterDetailPresenter.detachView(false);
        mDefectSubmitMatterRemarkOperatorPresenter.detachView(false);
    }

    void uiAction() {
        // getView() is non-null here because uiAction is called from onViewCreated, after
        // onCreateView returned the layout.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_ful_fragment_record_detail);
        this.mDatetimeTv = (TextView) view.findViewById(R.id.datetimeTv_ful_fragment_record_detail);
        this.mPositionTv = (TextView) view.findViewById(R.id.positionTv_ful_fragment_record_detail);
        this.mTelTv = (TextView) view.findViewById(R.id.telTv_ful_fragment_record_detail);
        this.mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_ful_fragment_record_detail);
        // Cached so the adapter can inflate rows without looking up a context each time.
        this.mLayoutInflater = LayoutInflater.from(getActivity());
        this.mTextContentTv = (TextView) view.findViewById(R.id.textContentTv_ful_fragment_record_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.ful_pageTitle_record_detail));

        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list does not take part in nested scrolling with its parents.
        this.mRecyclerView.setNestedScrollingEnabled(false);
    }


    @Override
    public void updateMatterInfoUi(String datetime, String position, String tel) {
        this.mDatetimeTv.setText(datetime);
        this.mPositionTv.setText(position);
        this.mTelTv.setText(tel);
    }

    @Override
    public void updateMatterItemListUi(FulMatter fulMatter) {
        // Example: an item edit returns RESULT_OK, so the flag is set and the reload finds 0
        // items; the page goes back and the list is not rebuilt. On the first load with 0 items
        // the flag is false, so the code falls through and shows an empty list.
        if (this.mFulMatterDetailPresenter.getMatterListCount() == 0) {
            if (mIsActAfterItemMatterChange) {
                getContainerView().pageBack();
                return;
            }
        }

        // Child 1 is the list, child 0 is loading and child 2 is used for both failure and empty.
        this.mViewAnimator.setDisplayedChild(1);
        // A fresh adapter is installed on every update instead of notifying the old one; the
        // adapter holds no data of its own, so this simply rebinds every row from the presenter's
        // current matter.
        this.mMatterListAdapter = new MatterListAdapter();
        this.mRecyclerView.setAdapter(this.mMatterListAdapter);
    }

    @Override
    public void showLoadingMatterItemListUi() {

    }

    @Override
    public void showLoadingMatterDetailUi() {
        this.mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showFailMatterDetailUi() {
        this.mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showEmptyMatterDetailUI() {
        this.mViewAnimator.setDisplayedChild(2);
    }

    private void startFulItemDetailV2(FulItem fulItem) {
        // The container returns an observable of the item page's result; the callback acts on
        // result.targetUI(), the library's handle on this fragment when the result is delivered,
        // rather than on the outer instance it captured.
        getContainerView().showFulItemDetailV2(getActivity(), this, fulItem).subscribe(new Action1<Result<FulMatterDetailFragment>>() {
            @Override
            public void call(Result<FulMatterDetailFragment> result) {
                if (result.resultCode() == Activity.RESULT_OK) {
                    result.targetUI().actAfterItemMatterChange();
                }
            }
        });
    }

    private void actAfterItemMatterChange() {
        // The flag must be set before the reload, because updateMatterItemListUi checks it when
        // the item count comes back as zero; setResult then reports RESULT_OK to whoever started
        // the host activity.
        mIsActAfterItemMatterChange = true;
        this.mFulMatterDetailPresenter.updateMatterUI();
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void showSubmitMatterRemarkSuccUi() {

    }

    @Override
    public void showSubmitMatterRemarkFailUi() {

    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showDeleteMattersSuccUi() {
        // After a delete, the reload goes through updateMatterItemListUi, so removing the last
        // item closes the page only if an earlier edit set mIsActAfterItemMatterChange; otherwise
        // an empty list is shown.
        this.mFulMatterDetailPresenter.updateMatterUI(); //刷新一下
    }

    @Override
    public void showUpdateMatterRemarkSuccUi() {

    }

    @Override
    public void showChangePositionClassSuccUi() {

    }

    @Override
    public void showChangeLongLeadItemSuccUi() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported in matching onResume and onPause pairs so the analytics
        // page session brackets the time this fragment is visible.
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(this.getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("记录详情");
        MobclickAgent.onPause(this.getActivity());
    }

    /**
     * Caches the views of one item row; the image and its separator are hidden for items that are
     * not picture items.
     */
    private static class PictureMatterViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv;
        private final View IvSeparator;
        private TextView mWorkTrayTv;
        TextView mContentTv;
        private final ImageView mDeleteIv;

        PictureMatterViewHolder(View itemView) {
            super(itemView);
            this.mIv = (ImageView) itemView.findViewById(R.id.Iv_ful_item_matter);
            this.IvSeparator = itemView.findViewById(R.id.IvSeparator_ful_item_matter);
            this.mWorkTrayTv = (TextView) itemView.findViewById(R.id.workTrayTv_ful_item_matter);
            this.mContentTv = (TextView) itemView.findViewById(R.id.contentTv_ful_item_matter);
            this.mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_ful_item_matter);
        }

        /**
         * Inflates with the parent so the row gets the parent's layout params, but does not attach
         * it; the RecyclerView does that.
         */
        static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
            View itemView = layoutInflater.inflate(R.layout.ful_creator_item_fulitem, parent, false);
            return new PictureMatterViewHolder(itemView);
        }
    }

    /**
     * Holds no list; the count and every row come from mFulMatterDetailPresenter, so the adapter
     * always reflects the presenter's current matter.
     */
    private class MatterListAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PictureMatterViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // A null item makes the method return early and leaves the row unbound.
            final FulItem fulMatterItem8position = mFulMatterDetailPresenter.getFulMatterItem8position(position);
            if (fulMatterItem8position == null) {
                return;
            }
            final PictureMatterViewHolder lHolder = (PictureMatterViewHolder) holder;

            lHolder.mWorkTrayTv.setText(fulMatterItem8position.getWorkTrayMalfunctionClassName());
            lHolder.mContentTv.setText(fulMatterItem8position.getIssueMalfunctionClassNameList());

            String imageUrl = fulMatterItem8position.getImageUrl();

            boolean isPictureItemType = fulMatterItem8position.isPictureItemType();
            SysRes.setVisibleOrGone(lHolder.mIv, isPictureItemType);
            SysRes.setVisibleOrGone(lHolder.IvSeparator, isPictureItemType);

            // The image click listener is set only for picture items; a recycled row whose image
            // is now gone keeps the old listener, but a gone view cannot be tapped.
            if (isPictureItemType) {
                new ImageBuilder().display(lHolder.mIv, imageUrl);

                lHolder.mIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        // The position is resolved when the tap happens, not captured at bind
                        // time, so a row that has moved since binding still maps to its own item.
                        final int adapterPosition = lHolder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        final FulMatterDetailPresenter<FulMatterDetailView> matterDetailPresenter = mFulMatterDetailPresenter;
                        final FulItem fulItem = matterDetailPresenter.getFulMatter().getMatterList().get(adapterPosition);

                        final String itemImageUrl = fulItem.getImageUrl();
                        final ArrayList<String> data = new ArrayList<>();
                        data.add(itemImageUrl);

                        // Previews a one-image list starting at index 0.
                        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), data, 0);
                    }
                });
            }


            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    final int adapterPosition = lHolder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final FulMatter fulMatter = mFulMatterDetailPresenter.getFulMatter();
                    final FulItem fulItem = fulMatter.getMatterList().get(adapterPosition);

                    int status = fulMatter.getStatus();
                    // This status check uses the same flag pattern as the delete icon below. When
                    // it holds, the item takes the matter's place id and opens through
                    // startFulItemDetailV2, whose OK result reloads this page. Otherwise a
                    // read-only FulItemDetailFragment is shown and its result is not awaited.
                    if (DefectBeanHelper.getObj8State(status, true, false, false, false, false, false, false, false, false)) {
                        fulItem.setMatterPlaceId(fulMatter.getMatterPlaceId());
                        startFulItemDetailV2(fulItem);
                    } else {
                        new FulItemDetailFragment.Builder (getActivity(), fulItem)
                                .display();
                    }
                }
            });

            boolean state10 = DefectBeanHelper.getObj8State(mFulMatterDetailPresenter.getFulMatter().getStatus(), true, false, false, false, false, false, false, false, false);
            // The delete icon shows or hides under the same status condition that sends row taps
            // to the editable item page.
            SysRes.setVisibleOrGone(lHolder.mDeleteIv, state10);
            lHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The item is looked up again at click time through
                    // holder.getAdapterPosition(); if the presenter returns null for that
                    // position, the tap does nothing.
                    final FulItem fulMatterItem8position = mFulMatterDetailPresenter.getFulMatterItem8position(holder.getAdapterPosition());
                    if (fulMatterItem8position == null) {
                        return;
                    }

                    // Success comes back through showDeleteMattersSuccUi, which reloads the
                    // matter.
                    mDefectDeleteOperatorPresenter.deleteMatters(fulMatterItem8position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the same presenter as getFulMatterItem8position, so bound
            // positions always fall within the presenter's list.
            return mFulMatterDetailPresenter.getMatterListCount();
        }
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    private void setOnInteractListener() {
    }


    /**
     * Parcelable so the request to open this page can be written out and rebuilt; only the two ids
     * are carried, not the Context.
     */
    public static class Builder extends FulFragmentBuilder<FulMatterDetailFragment> implements Parcelable {

        private String mDefectId;
        private String mMalfunctionClassId;

        public Builder(Context context, String defectId, String malfunctionClassId) {
            super(context);
            this.mDefectId = defectId;
            this.mMalfunctionClassId = malfunctionClassId;
        }

        @Override
        public FulMatterDetailFragment create() {
            // The ids go into the arguments bundle rather than into fields, so they survive the
            // fragment being recreated and onViewCreated can always read them.
            FulMatterDetailFragment f = new FulMatterDetailFragment();
            Bundle arguments = new Bundle();
            arguments.putString(ARG_DefectId, mDefectId);
            arguments.putString(ARG_MalfunctionClassId, mMalfunctionClassId);
            f.setArguments(arguments);
            return f;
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
            // The write order must match the reads in Builder(Parcel): defect id first, then
            // malfunction class id.
            dest.writeString(this.mDefectId);
            dest.writeString(this.mMalfunctionClassId);
        }

        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mMalfunctionClassId = in.readString();
        }

        /**
         * Required by Parcelable to rebuild Builder instances and arrays of them from a Parcel.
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
