/*
 * Shows the construction matters for one malfunction and malfunction class in a RecyclerView, with
 * pull-to-refresh, an add button and an empty view. The two ids reach the fragment only through
 * its arguments, which Builder packs and createPresenter reads. A ConstructionMatterListPresenter
 * owns the records and every display string, so this fragment only renders what it is told and
 * forwards taps back to it. A second presenter, created per view in onViewCreated, reports the
 * construction state. The matching showUiAction4 callback then shows the add button or flags the
 * list presenter, and asks it to refresh, which ends in updateMatterList or showEmptyUI.
 */
package com.welbelia.fun.construction.handler.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionMatterListPresenter;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionStateHandlePresenter;
import com.welbelia.fun.construction.constructionMatter.view.ConstructionStateHandleView;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionMatterListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 施工事务列表
 */

public class ConstructionMatterListFragment extends ConstructionBaseFragment<ConstructionMatterListView, ConstructionMatterListPresenter> implements ConstructionMatterListView, ConstructionStateHandleView {
    public static final String PAGE_TAG = ConstructionMatterListFragment.class.getSimpleName();
    /**
     * Bundle keys that Builder.create writes and createPresenter reads back; both sides must use
     * these same constants.
     */
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";
    private RecyclerView mRecyclerView;
    private ViewAnimator mViewAnimator;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Built on first data by updateMatterList and cleared in onDestroyView, so a recreated view
     * gets a fresh adapter bound to its new RecyclerView.
     */
    private RecordListAdapter mRecordListAdapter;
    private Button mAddNewMattersBtn;
    /**
     * Built anew by showRecordOperationSelectUi whenever none is on screen.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    private LayoutInflater mLayoutInflater;
    /**
     * A new instance for each view, made in onViewCreated and detached in onDestroyView.
     */
    private ConstructionStateHandlePresenter mConstructionStateHandlePresenter;

    /**
     * The only way shown here to give the fragment its arguments. A fragment made without it has
     * no arguments, and createPresenter then fails on getArguments().
     */
    public static class Builder extends ConstructionFragmentBuilder<ConstructionMatterListFragment> implements Parcelable {
        private String MalfunctionId;
        private String MalfunctionClassId;

        /**
         * Either id may be null; it is stored as is and later read back as null.
         */
        public Builder(Context context, String malfunctionId, String malfunctionClassId) {
            super(context);
            this.MalfunctionId = malfunctionId;
            this.MalfunctionClassId = malfunctionClassId;
        }

        @Override
        public ConstructionMatterListFragment create() {
            // Each call makes a new fragment. The ids go into the arguments Bundle, which the
            // system keeps when it recreates the fragment, so the presenter can be rebuilt with
            // the same ids.
            ConstructionMatterListFragment fragment = new ConstructionMatterListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MalfunctionId, MalfunctionId);
            bundle.putString(ARG_MalfunctionClassId, MalfunctionClassId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the four ids that findViews looks up.
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_fragment_record_list, container, false);
    }

    @Override
    public ConstructionMatterListPresenter createPresenter() {
        // The ids come from the Bundle filled by Builder.create; a missing key yields null, which
        // is passed on to the presenter unchanged.
        String malfunctionId = getArguments().getString(ARG_MalfunctionId);
        String malfunctionClassId = getArguments().getString(ARG_MalfunctionClassId);
        return new ConstructionMatterListPresenter(malfunctionId, malfunctionClassId);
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
        // The state presenter is attached first, uiAction then finds and sets up the views, and
        // the state is requested last. This order makes the button and list views exist before any
        // state callback uses them.
        mConstructionStateHandlePresenter = new ConstructionStateHandlePresenter();
        mConstructionStateHandlePresenter.attachView(this);
        uiAction();
        mConstructionStateHandlePresenter.handleConstructionState();
    }

    @Override
    public void onDestroyView() {
        // The state presenter is detached before super tears the view down. Clearing the adapter
        // afterwards forces updateMatterList to build a new one for the next view instead of
        // notifying one tied to the old RecyclerView.
        mConstructionStateHandlePresenter.detachView(false);
        super.onDestroyView();
        mRecordListAdapter = null;
    }

    void uiAction() {
        // getView() is not null here because uiAction only runs from onViewCreated, after
        // onCreateView has returned the layout.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SwipeRefreshLayout_construction_fragment_record_list);
        mViewAnimator = (ViewAnimator) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.viewAnimator_construction_fragment_record_list);
        mRecyclerView = (RecyclerView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.rv_construction_fragment_record_list);
        mAddNewMattersBtn = (Button) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.Add_New_matters_btn_construction_fragment_record_list);
        // Kept so the adapter's view holders can inflate their row layouts.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(com.welbelia.pc_hk.R.string.hkUtils_home_title_follow_up_list));
        // A vertical list with no adapter yet; updateMatterList attaches one when data first
        // arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    private void setOnInteractListener() {
        // The button only notifies the presenter; nothing is opened from here.
        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                //显示添加页面
                presenter.addNewRecord();
            }
        });

        // Pull-to-refresh asks the presenter to rebuild the list; the spinner is stopped again in
        // updateMatterList or showEmptyUI.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.updateMatterListUI();
            }
        });
    }

    @Override
    public void showUiAction4BrowsableAndSubmittableState() {
        // Only this state makes the add button visible; the other two states leave it as the
        // layout defines it.
        SysRes.setVisibleOrGone(mAddNewMattersBtn, true);
        presenter.updateMatterListUI();
    }

    /**
     * The presenter is flagged before it refreshes, so the list it builds treats matters as not
     * committable. The close state below sends the same flag.
     */
    @Override
    public void showUiAction4BrowsableButUnSubmittableState() {
        //告诉presenter目前是可浏览不可提交的状态
        presenter.setConstructionUnAbleCommitMatter(true).updateMatterListUI();
    }

    @Override
    public void showUiAction4CloseState() {
        //告诉presenter目前是关闭状态
        presenter.setConstructionUnAbleCommitMatter(true).updateMatterListUI();
    }

    @Override
    public void closePage() {
        // Leaves through the activity's normal back handling rather than removing the fragment
        // directly.
        getActivity().onBackPressed();
    }

    @Override
    public void showRecordOperationSelectUi(String title, String firstOperationName, String secondOperationName, String cancelString, final ConstructionMatterListPresenter.RecordOperationSelectListener selectListener) {
        // A dialog that is already on screen is left as it is. Otherwise a new dialog is built
        // from the current arguments.
        if (mBottomSelectorPopDialog != null && mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.show();
        } else {
            // Index 0 is the first operation and maps to selectEdit below; every other index maps
            // to selectDelete.
            String[] map = {firstOperationName, secondOperationName};
            // Item color passed to the dialog.
            int color = Color.parseColor("#1CBECF");
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), map, color);
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int position) {
                    if (position == 0) {
                        selectListener.selectEdit();
                    } else {
                        selectListener.selectDelete();
                    }
                }

                @Override
                public void onCancelBtnClick() {
                    selectListener.selectCancel();
                }
            }).show();
        }
    }

    @Override
    public void showAddNewRecordUi(String matterId) {
        // The add and edit paths open the same edition page with the same false flag and differ
        // only in where the matter id comes from.
        new ConstructionMatterEditionFragment.Builder(getActivity(), matterId, false).display();
    }

    @Override
    public void showMatterEditUi(ConstructionMatter constructionMatter) {
        new ConstructionMatterEditionFragment.Builder(getActivity(), constructionMatter.getMatterId(), false).display();
    }

    @Override
    public void updateMatterList() {
        // Child 2 of the animator holds the list; showEmptyUI switches to child 1.
        mViewAnimator.setDisplayedChild(2);
        //停止下拉刷新
        mSwipeRefreshLayout.setRefreshing(false);
        // A new adapter is made on first data, and after onDestroyView has cleared
        // mRecordListAdapter. Otherwise the existing adapter just re-reads every row from the
        // presenter.
        if (mRecyclerView.getAdapter() == null || mRecordListAdapter == null) {
            mRecordListAdapter = new RecordListAdapter();
            mRecyclerView.setAdapter(mRecordListAdapter);
        } else {
            mRecordListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyUI() {
        mViewAnimator.setDisplayedChild(1);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void show2RecordDetailUi(ConstructionMatter constructionMatter) {
        // The detail page needs both the matter id and its place id.
        new ConstructionMatterDetailFragment.Builder(getActivity(), constructionMatter.getMatterId(), constructionMatter.getMatterPlaceId()).display();
    }

    private void reqDatas() {

    }

    private void initArgs() {

    }

    /**
     * Row views for matters whose detail type is 2.
     */
    private static class TextRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView mPositionTv;
        public TextView mNumberTv;
        public TextView mContentTv;
        public TextView mMatterListCountTv;
        public TextView mStateTv;
        public TextView mDatetimeTv;

        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_item_text_matter, parent, false);
            return new TextRecordViewHolder(itemView);
        }

        public TextRecordViewHolder(View itemView) {
            super(itemView);
            mPositionTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.PositionTv_construction_item_text_matter);
            mNumberTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.numberTv_construction_item_text_matter);
            mContentTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.ContentTv_construction_item_text_record);
            mMatterListCountTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.MatterListCountTv_construction_item_text_record);
            mStateTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.StateTv_construction_item_text_record);
            mDatetimeTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.DatetimeTv_construction_item_text_record);
        }
    }

    /**
     * Row views for every other detail type, with an image instead of a content and state line.
     */
    private static class PictureRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView mPositionTv;
        public TextView mNumberTv;
        public ImageView mIv;
        public TextView mMatterListCountTv;
        public TextView mDealMatterListCountTv;
        public TextView mDatetimeTv;


        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_item_picture_matter, parent, false);
            return new PictureRecordViewHolder(itemView);
        }

        public PictureRecordViewHolder(View itemView) {
            super(itemView);
            mPositionTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.PositionTv_construction_item_picture_record);
            mNumberTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.NumberTv_construction_item_picture_record);
            mIv = (ImageView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.Iv_construction_item_picture_record);
            mMatterListCountTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.MatterListCountTv_construction_item_picture_record);
            mDealMatterListCountTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.DealMatterListCountTv_construction_item_picture_record);
            mDatetimeTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.DatetimeTv_construction_item_picture_record);
        }


    }

    /**
     * Holds no data of its own. Count, records and display strings come from the presenter each
     * time they are asked for, so notifyDataSetChanged is enough after the presenter's list
     * changes.
     */
    private class RecordListAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            // The view type is the matter's raw detail type, so each distinct detail type gets its
            // own holder pool even though only two layouts exist.
            ConstructionMatter record = presenter.getRecord8Position(position);
            int detailType = record.getMatterDetailType();
            return detailType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // type 2 is a text record, any other type is a picture record
            if (viewType != ConstructionMatter.INT_MATTER_TYPE_TEXT) {
                return PictureRecordViewHolder.newInstance(mLayoutInflater, parent);
            }
            return TextRecordViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Fetched by position from the presenter on every bind; nothing is cached in the
            // holder.
            final ConstructionMatter record = presenter.getRecord8Position(position);

            OnDebouncedClickListener mOnDebouncedClickListener = new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read when the tap happens, not captured at bind time, so a
                    // row that has moved since binding selects the record now at its place.
                    int position = holder.getAdapterPosition();
                    ConstructionMatterListFragment.this.presenter.selectMatter8position(position);
                }
            };
            String datetimeStr = presenter.getDatetimeStr(record);
            // Row numbers start at one: position 0 shows 1 and position 4 shows 5.
            String numberStr = "" + (position + 1);
            // This is the same value onCreateViewHolder received, so each cast below matches the
            // holder class built there.
            int itemViewType = getItemViewType(position);
            // Unsubmitted matters are drawn in red and all others in colorAccent.
            int btnTextColor4Dealed = com.welbelia.fun.construction.R.color.red;
            if (itemViewType != ConstructionMatter.INT_MATTER_TYPE_TEXT) {
                PictureRecordViewHolder item = (PictureRecordViewHolder) holder;
                item.mPositionTv.setText(record.getMatterPlaceName());
                // In picture rows the submission color goes to the count text.
                int fontColorResource = record.isUnSubmitted() ? btnTextColor4Dealed : com.welbelia.fun.construction.R.color.colorAccent;
                item.mMatterListCountTv.setTextColor(getResources().getColor(fontColorResource));
                String addedMatterStr = presenter.getMatterListCountStr(record);
                item.mMatterListCountTv.setText(addedMatterStr);
                // The count line is hidden when the presenter returns null or an empty string, and
                // shown otherwise.
                SysRes.setVisibleOrGone(item.mMatterListCountTv, !TextUtils.isEmpty(addedMatterStr));
                String dealMatterStr = presenter.getDealMatterListCountStr(record);
                item.mDealMatterListCountTv.setText(dealMatterStr);
                item.mDatetimeTv.setText(datetimeStr);
                String imageUrl = record.getMatterImageUrl();
                // The image is loaded into the row's ImageView from the matter's URL.
                new ImageBuilder().display(item.mIv, imageUrl);
                item.itemView.setOnClickListener(mOnDebouncedClickListener);
                item.mNumberTv.setText(numberStr);
            } else {
                TextRecordViewHolder item1 = (TextRecordViewHolder) holder;
                item1.mPositionTv.setText(record.getMatterPlaceName());
                item1.mContentTv.setText(record.getTextDetail());
                String addedMatterStr1 = presenter.getMatterListCountStr(record);
                SysRes.setVisibleOrGone(item1.mMatterListCountTv, !TextUtils.isEmpty(addedMatterStr1));
                item1.mMatterListCountTv.setText(addedMatterStr1);
                String dealMatterStr1 = presenter.getDealMatterListCountStr(record);
                item1.mStateTv.setText(dealMatterStr1);
                // In text rows the submission color goes to the state text instead of the count.
                int fontColorResource1 = record.isUnSubmitted() ? btnTextColor4Dealed : com.welbelia.fun.construction.R.color.colorAccent;
                item1.mStateTv.setTextColor(getResources().getColor(fontColorResource1));
                item1.mDatetimeTv.setText(datetimeStr);
                item1.itemView.setOnClickListener(mOnDebouncedClickListener);
                item1.mNumberTv.setText(numberStr);
            }
        }

        @Override
        public int getItemCount() {
            // Must agree with the positions getRecord8Position accepts, since every bind and type
            // lookup uses positions below this count.
            return presenter.getRecordListCount();
        }
    }
}
