/*
 * Shows one malfunction class of a pre-defect: a header with date, position and phone, and a list
 * of its items. A ViewAnimator switches between loading, list and failure states. The Builder
 * stores the pre-defect id and class id as arguments. createPresenter reads them to build the main
 * presenter and also makes a second presenter for delete operations. onViewCreated attaches the
 * delete presenter and asks the main one to refresh. The presenter then calls back into the update
 * and show methods, and the list adapter reads its count and rows straight from it. When an item
 * page returns RESULT_OK, the data is reloaded, and if no items remain the page closes.
 */
package com.welbelia.handoverv2.creator.defectceator.prehandoverMatter;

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

import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.handoverv2.defect.presenter.PreDefectDeleteOperatorPresenter;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectDeleteOperatorView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverMatterDetailPresenter;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverMatterDetailView;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Defect 创建 item Detail 页面 Fragment
 */

public class PrehandoverCreatorMatterDetailFragment
        extends PrehandoverBaseFragment<PrehandoverMatterDetailView, PrehandoverMatterDetailPresenter<PrehandoverMatterDetailView>>
        implements PrehandoverMatterDetailView, PreDefectDeleteOperatorView {
    /**
     * Bundle keys for the two ids. Builder.create writes them and createPresenter reads them back.
     */
    public static final String ARG_PreDefectId = "ARG_PreDefectId";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";
    public static final String PAGE_TAG = PrehandoverCreatorMatterDetailFragment.class.getSimpleName();

    private TextView mDatetimeTv;
    private TextView mPositionTv;
    private TextView mTelTv;

    private TextView mTextContentTv;
    /**
     * Taken from the activity in findViews. The adapter uses it to inflate each row.
     */
    private LayoutInflater mLayoutInflater;
    private RecyclerView mRecyclerView;

    /**
     * Replaced with a new adapter on every list update, so row data always reflects the
     * presenter's current state.
     */
    private MatterListAdapter mMatterListAdapter;

    private ViewAnimator mViewAnimator;

    ////////////////////////////////////////////////////////////////////////////

    private PreDefectDeleteOperatorPresenter mPreDefectDeleteOperatorPresenter;

    /**
     * 是否从“新建Item”页面返回后更新“item matter”
     */
    private boolean mIsActAfterItemMatterChange;

    ////////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.handoverv2_creator_fragment_matter_detail, container, false);

        return view;
    }

    @Override
    public PrehandoverMatterDetailPresenter<PrehandoverMatterDetailView> createPresenter() {
        // The arguments must already hold both ids, so the fragment has to come from
        // Builder.create or carry the same keys.
        Bundle bundle = getArguments();
        String preDefectId = bundle.getString(ARG_PreDefectId);
        String matterId = bundle.getString(ARG_MalfunctionClassId);

        // The delete presenter is created here, attached in onViewCreated and detached in
        // onDestroyView, so its view link follows the view's lifetime.
        mPreDefectDeleteOperatorPresenter = new PreDefectDeleteOperatorPresenter();

        return new PrehandoverMatterDetailPresenter<>(preDefectId, matterId);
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
        uiAction();

        // Asked only after uiAction, so the views that the presenter's callbacks write to already
        // exist.
        presenter.updateMatterUI();

        mPreDefectDeleteOperatorPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so the delete presenter keeps no link to a
        // destroyed view.
        mPreDefectDeleteOperatorPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_prehandover_creator_fragment_record_detail);

        mDatetimeTv = (TextView) view.findViewById(R.id.datetimeTv_prehandover_creator_fragment_record_detail);
        mPositionTv = (TextView) view.findViewById(R.id.positionTv_prehandover_creator_fragment_record_detail);
        mTelTv = (TextView) view.findViewById(R.id.telTv_prehandover_creator_fragment_record_detail);

        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_prehandover_creator_fragment_record_detail);

        ////////////////////////////////////////////////////////////////////////////

        mLayoutInflater = LayoutInflater.from(getActivity());
        mTextContentTv = (TextView) view.findViewById(R.id.textContentTv_prehandover_creator_fragment_record_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.prehandover_pageTitle_record_detail));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off, so the list moves with its enclosing scroll container instead
        // of scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initArgs() {
    }

    private void reqDatas() {

    }

    private void setOnInteractListener() {

    }

    @Override
    public void updateMatterInfoUi(String datetime, String position, String tel) {
        mDatetimeTv.setText(datetime);
        mPositionTv.setText(position);
        mTelTv.setText(tel);
    }

    @Override
    public void showLoadingMatterItemListUi() {

    }

    @Override
    public void updateMatterItemListUi(MalfunctionClassBean malfunctionClassBean) {
        // An empty list closes the page only when this reload follows an item change, because
        // mIsActAfterItemMatterChange is set only in actAfterItemMatterChange and is never
        // cleared. On a first load, an empty list still falls through to the list state with zero
        // rows.
        if (presenter.getMatterListCount() == 0) {
            if (mIsActAfterItemMatterChange) {
                // 在创建新的 prehandover item 之后返回（成功），则关闭 Matter 页面
                getContainerView().pageBack();
                return;
            }
        }

        // 包含 list item matter
        mViewAnimator.setDisplayedChild(1);

        // A new adapter is set each time, so the item count and every row are re-read from the
        // presenter.
        mMatterListAdapter = new MatterListAdapter();
        mRecyclerView.setAdapter(mMatterListAdapter);
    }

    @Override
    public void showLoadingMatterDetailUi() {
        // 默认正在Loading
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showFailMatterDetailUi() {
        // Child indexes are 0 for loading, 1 for the list and 2 for failure. The empty state below
        // reuses child 2, so both states show the same layout.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showEmptyMatterDetailUI() {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * Row holder for one item: an optional picture with its separator, the location, subject and
     * issue texts, and a delete icon.
     */
    private static class PictureMatterViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv;
        private final View IvSeparator;

        private TextView mWorkTrayTv;
        private TextView mSubjectTv;

        TextView mContentTv;
        private final ImageView mDeleteIv;

        PictureMatterViewHolder(View view) {
            super(view);

            mIv = (ImageView) view.findViewById(R.id.Iv_prehandover_creator_item_matter);
            IvSeparator = view.findViewById(R.id.IvSeparator_prehandover_creator_item_matter);

            mWorkTrayTv = (TextView) view.findViewById(R.id.workTrayTv_prehandover_creator_item_matter);
            mSubjectTv = (TextView) view.findViewById(R.id.SubjectTv_prehandover_creator_item_matter);
            mContentTv = (TextView) view.findViewById(R.id.contentTv_prehandover_creator_item_matter);

            mDeleteIv = (ImageView) view.findViewById(R.id.deleteIv_prehandover_creator_item_matter);
        }

        /**
         * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
         */
        static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.handoverv2_creator_item_fulitem, parent, false);
            PictureMatterViewHolder viewHolder = new PictureMatterViewHolder(view);
            return viewHolder;
        }
    }

    /**
     * Holds no data of its own. Count and rows are taken from the presenter on every call.
     */
    private class MatterListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return PictureMatterViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // If the presenter has no item at this position, the holder is left unchanged and
            // keeps whatever it showed when last bound.
            PrehandoverItemBean itemBean = presenter.getPrehandoverMatterItem8position(position);
            if (itemBean == null) {
                return;
            }

            ////////////////////////////////////////////////////////////////////////////
            // bind arguments to widgets

            final PictureMatterViewHolder pictureHolder = (PictureMatterViewHolder) holder;
            final String imageUrl;

            // In rows, mWorkTrayTv shows the location name and mContentTv shows the issue class
            // names.
            pictureHolder.mWorkTrayTv.setText(itemBean.getLocationName());
            pictureHolder.mSubjectTv.setText(itemBean.getSubjectMalfunctionClassName());
            pictureHolder.mContentTv.setText(itemBean.getIssueMalfunctionClassNameList());

            {
                imageUrl = itemBean.getImageUrl();

                // The picture and its separator are hidden together for non-picture items. The
                // click listener is set only when they are shown.
                boolean show = itemBean.isPictureItemType();
                SysRes.setVisibleOrGone(pictureHolder.mIv, show);
                SysRes.setVisibleOrGone(pictureHolder.IvSeparator, show);

                if (show) {
                    new ImageBuilder().display(pictureHolder.mIv, imageUrl);
                    pictureHolder.mIv.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();

                            // Shows the picture of the item bound to this row.
                            ArrayList<String> list = new ArrayList<>();
                            list.add(imageUrl);
                            ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), list, 0);
                        }
                    });
                }
            }

            {
                MalfunctionClassBean matter = presenter.getMalfunctionClass();
                String status = matter.getStatus();
                // Visibility comes from mapping the matter status through getObj8State to one of
                // the five flags passed here. Only the first of those flags is true.
                boolean show = PreDefectBeanHelper.getObj8State(status
                        , true
                        , false
                        , false
                        , false
                        , false
                ).booleanValue();

                SysRes.setVisibleOrGone(pictureHolder.mDeleteIv, show);
                pictureHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // This is the same count that updateMatterItemListUi checks for an empty list.
            return presenter.getMatterListCount();
        }
    }


    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorMatterDetailFragment> implements Parcelable {
        private String mPreDefectId;
        private String mMalfunctionClassId;

        /**
         * matterId is stored as the malfunction class id and written under ARG_MalfunctionClassId.
         */
        public Builder(Context context, String preDefectId, String matterId) {
            super(context);
            mPreDefectId = preDefectId;
            mMalfunctionClassId = matterId;
        }

        @Override
        public PrehandoverCreatorMatterDetailFragment create() {
            PrehandoverCreatorMatterDetailFragment fragment = new PrehandoverCreatorMatterDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_PreDefectId, mPreDefectId);
            args.putString(ARG_MalfunctionClassId, mMalfunctionClassId);

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        ////////////////////////////////////////////////////////////////////////////

        protected Builder(Parcel in) {
            super();
            mPreDefectId = in.readString();
            mMalfunctionClassId = in.readString();
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The ids are written in the order the Parcel constructor reads them. Changing one
            // order without the other would swap the two ids.
            dest.writeString(mPreDefectId);
            dest.writeString(mMalfunctionClassId);
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    private void startPrehandoverItemDetailV2(PrehandoverItemBean prehandoverItemBean) {
        // Opens the item page and waits for its result. The callback refreshes the fragment
        // returned by the result, not the enclosing instance captured here.
        getContainerView().showPrehandoverItemDetailV2(getActivity(), this, prehandoverItemBean)
                .subscribe(new Action1<Result<PrehandoverCreatorMatterDetailFragment>>() {
                    @Override
                    public void call(Result<PrehandoverCreatorMatterDetailFragment> fragmentResult) {
                        int resultCode = fragmentResult.resultCode();
                        // Any other result code, such as a cancel, leaves the list as it is.
                        if (resultCode == Activity.RESULT_OK) {
                            PrehandoverCreatorMatterDetailFragment fragment = fragmentResult.targetUI();

                            // 刷新 "Item矩阵"
                            fragment.actAfterItemMatterChange();
                        }
                    }
                });
    }

    private void actAfterItemMatterChange() {
        // The flag is set before the reload, so updateMatterItemListUi can close the page if the
        // list is now empty.
        mIsActAfterItemMatterChange = true;
        presenter.updateMatterUI();
        // Marks the host activity's result as OK, so the screen that opened it also learns that
        // the items changed.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void showDeleteMattersSuccUi() {
        // After a delete, the data is reloaded. The same flag then decides whether an emptied list
        // closes the page.
        presenter.updateMatterUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls use the same page name in onResume and onPause, so each
        // visit is counted as one analytics page session.
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("记录详情");
        MobclickAgent.onPause(getActivity());
    }
}
