/*
 * Shows the follow-up matters of one malfunction as a pull-to-refresh list and passes taps and
 * state changes to two presenters. The Builder stores the malfunction id and class id in the
 * fragment arguments. onViewCreated reads them back to build FulMatterListPresenter, wires the
 * views, then asks FulStateHandlePresenter to resolve the follow-up state; this class receives
 * that presenter's answers through the showUiAction4 methods. Those methods, the add button and
 * pull-to-refresh all ask the list presenter for an update, which lands in updateMatterList or
 * showEmptyUI. RecordListAdapter keeps no data of its own and reads the count, items and label
 * strings from the list presenter on every bind.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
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
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulStateHandlePresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.FulStateHandleView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterListView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 留言列表
 */
public class FulMatterListFragment extends FulBaseFragment implements FulMatterListView, FulStateHandleView {
    /**
     * Tag returned by Builder.getPageTag; it is the simple class name, so renaming the class
     * changes the tag.
     */
    public static final String PAGE_TAG = FulMatterListFragment.class.getSimpleName();

    /**
     * Argument key written by Builder.create and read in onViewCreated; both sides must use the
     * same constant, or getString returns null and the presenter gets a null id.
     */
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";
    private RecyclerView mRecyclerView;
    private Button mAddNewMattersBtn;
    private ViewAnimator mViewAnimator;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    /**
     * Recreated whenever it is null, and cleared in onDestroyView, so a rebuilt view always gets a
     * fresh adapter on its new RecyclerView.
     */
    private RecordListAdapter mRecordListAdapter;
    private LayoutInflater mLayoutInflater;
    private FulStateHandlePresenter mFulStateHandlePresenter;
    private FulMatterListPresenter mFulMatterListPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false so the view is not attached to the container here; the fragment manager
        // adds it.
        return inflater.inflate(R.layout.ful_creator_fragment_record_list, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so nothing reached from here may touch views or the
        // presenters, which are only built in onViewCreated.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters are created here rather than in onAttach, so they live only as long as
        // the view and are detached in onDestroyView.
        mFulStateHandlePresenter = new FulStateHandlePresenter();
        mFulStateHandlePresenter.attachView(this);
        // Reads the two ids that Builder.create put into the arguments; a fragment made without
        // the Builder has null arguments and would throw here.
        String malfunctionIdString = getArguments().getString(ARG_MalfunctionId);
        String malfunctionClassIdString = getArguments().getString(ARG_MalfunctionClassId);
        mFulMatterListPresenter = new FulMatterListPresenter(
                malfunctionIdString,
                malfunctionClassIdString);
        mFulMatterListPresenter.attachView(this);
        // Must follow the presenter setup, because the adapter and listeners wired here call
        // mFulMatterListPresenter.
        uiAction();

        // Called last, after views and listeners exist, since the state answer may show the add
        // button or refresh the list.
        mFulStateHandlePresenter.handleFulState();
    }

    @Override
    public void onDestroyView() {
        // Detaches both presenters before the view is torn down, so later presenter answers do not
        // reach views that are gone.
        mFulStateHandlePresenter.detachView(false);
        mFulMatterListPresenter.detachView(false);
        super.onDestroyView();
        // Dropping the adapter makes the next updateMatterList, after the view is recreated, build
        // and attach a new one.
        mRecordListAdapter = null;
        // The dialog's listener belongs to this view's presenter; a rebuilt view builds a new one.
        mBottomSelectorPopDialog = null;
    }

    void uiAction() {
        // getView is non-null here because uiAction is only called from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_ful_fragment_record_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ful_fragment_record_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_ful_fragment_record_list);
        mAddNewMattersBtn = (Button) view.findViewById(R.id.Add_New_matters_btn_ful_fragment_record_list);
        // The inflater comes from the activity and is used by the adapter to inflate every row.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.hkUtils_home_title_follow_up_list));
        // A LinearLayoutManager built with only a context lays rows out in a vertical list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setOnInteractListener() {
        // A debounced listener, so a fast double tap on the add button should not start two new
        // records.
        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mFulMatterListPresenter.addNewRecord();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only asks for new data; the spinner stops when the presenter answers through
                // updateMatterList or showEmptyUI.
                mFulMatterListPresenter.updateMatterListUI();
            }
        });
    }

    @Override
    public void showUiAction4BrowsableAndSubmittableState() {
        // Only this state makes the add button visible; the other two states leave it as the
        // layout set it.
        SysRes.setVisibleOrGone(mAddNewMattersBtn, true);
        mFulMatterListPresenter.updateMatterListUI();
    }

    @Override
    public void showUiAction4BrowsableButUnSubmittableState() {
        // setFulUnAbleCommitMatter returns the presenter, so the flag is set before the refresh
        // that follows in the same chain.
        mFulMatterListPresenter.setFulUnAbleCommitMatter(true).updateMatterListUI();
    }

    @Override
    public void showUiAction4CloseState() {
        mFulMatterListPresenter.setFulUnAbleCommitMatter(true).updateMatterListUI();
    }

    @Override
    public void closePage() {
        // Closes the page the same way the back key does, letting the activity decide what pops.
        getActivity().onBackPressed();
    }

    @Override
    public void showRecordOperationSelectUi(String title, String option1, String option2, String option3, final FulMatterListPresenter.RecordOperationSelectListener recordOperationSelectListener) {
        // An existing dialog that is not showing is shown again as it is; it keeps the title,
        // options and listener from when it was first built.
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.show();
        } else {
            // Only option1 and option2 become buttons, so button index 0 maps to the first and any
            // other index to the second.
            String[] s = {option1, option2};
            // Built when there is no dialog yet or the cached one is already showing; the new one
            // replaces the cached reference.
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), s, getResources().getColor(R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int i) {
                    if (i == 0) {
                        // 编辑留言
                        recordOperationSelectListener.selectEdit();
                    } else {
                        // 删除留言
                        recordOperationSelectListener.selectDelete();
                    }
                }

                @Override
                public void onCancelBtnClick() {
                    // Cancel is reported separately, so the presenter hears about every way the
                    // dialog can close through a button.
                    recordOperationSelectListener.selectCancel();
                }
            }).show();
        }
    }

    @Override
    public void showAddNewRecordUi(String matterId) {
        // Opens the edition page for a new record, using the id chosen by the presenter;
        // showMatterEditUi opens the same page with the same fixed arguments.
        new FulMatterEditionFragment.Builder(
                getActivity(),
                matterId,
                false,
                "",
                "",
                ""
        ).display();
    }

    @Override
    public void showMatterEditUi(FulMatter fulMatter) {
        // Same page and arguments as showAddNewRecordUi; only the source of the matter id differs.
        new FulMatterEditionFragment.Builder(
                getActivity(),
                fulMatter.getMatterId(),
                false,
                "",
                "",
                ""
        ).display();
    }

    @Override
    public void updateMatterList() {
        // Index 2 of the ViewAnimator is the child that holds the list; showEmptyUI switches to
        // index 1 instead.
        mViewAnimator.setDisplayedChild(2);
        // Stops the pull-to-refresh spinner started by onRefresh, since every successful update
        // ends here.
        mSwipeRefreshLayout.setRefreshing(false);
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // A new adapter is set on the first call and after the view was recreated; later calls
        // only ask the current adapter to redraw from the presenter's data.
        if (adapter == null || mRecordListAdapter == null) {
            mRecordListAdapter = new RecordListAdapter();
            mRecyclerView.setAdapter(mRecordListAdapter);
        } else {
            mRecordListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyUI() {
        // Switches the animator to child index 1 and stops any refresh spinner; the list is left
        // as it is.
        mViewAnimator.setDisplayedChild(1);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void show2RecordDetailUi(FulMatter fulMatter) {
        // Opens the detail page with both the matter id and its place id from the tapped record.
        new FulMatterDetailFragment.Builder(
                getActivity(),
                fulMatter.getMatterId(),
                fulMatter.getMatterPlaceId()
        ).display();
    }

    /**
     * Holder for rows whose view type is 2, built from the text matter layout.
     */
    private static class TextRecordViewHolder extends RecyclerView.ViewHolder {
        /**
         * 位置tv
         */
        public TextView mPositionTv;
        /**
         * 排序号码
         */
        public TextView mNumberTv;
        /**
         * 文本留言内容tv
         */
        public TextView mContentTv;
        /**
         * 留言清单数量标签 如：留言清单：10
         */
        public TextView mMatterListCountTv;
        /**
         * 状态tv
         */
        public TextView mStateTv;
        /**
         * 时间
         */
        public TextView mDatetimeTv;

        public TextRecordViewHolder(View itemView) {
            super(itemView);
            mPositionTv = (TextView) itemView.findViewById(R.id.PositionTv_ful_item_text_matter);
            mNumberTv = (TextView) itemView.findViewById(R.id.numberTv_ful_item_text_matter);
            mContentTv = (TextView) itemView.findViewById(R.id.ContentTv_ful_item_text_record);
            mMatterListCountTv = (TextView) itemView.findViewById(R.id.MatterListCountTv_ful_item_text_record);
            mStateTv = (TextView) itemView.findViewById(R.id.StateTv_ful_item_text_record);
            mDatetimeTv = (TextView) itemView.findViewById(R.id.DatetimeTv_ful_item_text_record);
        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup container) {
            View view = inflater.inflate(R.layout.ful_creator_item_text_matter, container, false);
            return new TextRecordViewHolder(view);
        }
    }

    /**
     * Holder for every view type other than 2, built from the picture matter layout.
     */
    private static class PictureRecordViewHolder extends RecyclerView.ViewHolder {
        /**
         * 位置，工单的位置 如：电灯，厨房
         */
        public TextView mPositionTv;
        /**
         * 序号
         */
        public TextView mNumberTv;
        /**
         * 图片
         */
        public ImageView mIv;
        /**
         * 留言清单数量标签 如：留言清单：10
         */
        public TextView mMatterListCountTv;
        /**
         * 处理清单数量标签 如：处理清单：10
         */
        public TextView mDealMatterListCountTv;
        public TextView mDatetimeTv;

        public PictureRecordViewHolder(View itemView) {
            super(itemView);
            mPositionTv = (TextView) itemView.findViewById(R.id.PositionTv_ful_item_picture_record);
            mNumberTv = (TextView) itemView.findViewById(R.id.NumberTv_ful_item_picture_record);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_ful_item_picture_record);
            mMatterListCountTv = (TextView) itemView.findViewById(R.id.MatterListCountTv_ful_item_picture_record);
            mDealMatterListCountTv = (TextView) itemView.findViewById(R.id.DealMatterListCountTv_ful_item_picture_record);
            mDatetimeTv = (TextView) itemView.findViewById(R.id.DatetimeTv_ful_item_picture_record);
        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup container) {
            View view = inflater.inflate(R.layout.ful_creator_item_picture_matter, container, false);
            return new PictureRecordViewHolder(view);
        }
    }

    /**
     * Has no list of its own: count, row type and row data all come from mFulMatterListPresenter,
     * so a change in the presenter shows only after notifyDataSetChanged.
     */
    private class RecordListAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            final FulMatter record = mFulMatterListPresenter.getRecord8Position(position);
            // The matter's detail type is used directly as the RecyclerView view type, so
            // onCreateViewHolder and onBindViewHolder must agree on which value means text.
            return record.getMatterDetailType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // view type 2 is a text matter, anything else a picture matter
            if (viewType != 2) {
                viewHolder = PictureRecordViewHolder.newInstance(mLayoutInflater, parent);
            } else {
                viewHolder = TextRecordViewHolder.newInstance(mLayoutInflater, parent);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Fetched again by position on each bind, so recycled holders always show the
            // presenter's current record.
            final FulMatter record = mFulMatterListPresenter.getRecord8Position(position);
            OnDebouncedClickListener listener = new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read when the tap happens, not when the row is bound, so a
                    // row that has shifted still selects the right record; RecyclerView gives
                    // NO_POSITION (-1) while a row is being removed.
                    int adapterPosition = holder.getAdapterPosition();
                    mFulMatterListPresenter.selectMatter8position(adapterPosition);
                }
            };
            final String datetimeStr = mFulMatterListPresenter.getDatetimeStr(record);
            // Display numbers start at 1: position 0 shows "1" and position 9 shows "10".
            String positionStr = "" + (position + 1);

            // Repeats the view-type check from onCreateViewHolder, so the cast below matches the
            // holder that was created.
            if (getItemViewType(position) != 2) {
                PictureRecordViewHolder pictureHolder = (PictureRecordViewHolder) holder;
                pictureHolder.mPositionTv.setText(record.getMatterPlaceName());

                // Unsubmitted records get a red count label; all other records use the accent
                // color.
                int redOrGreenColor = record.isUnSubmitted() ? R.color.red : R.color.colorAccent;
                pictureHolder.mMatterListCountTv.setTextColor(getResources().getColor(redOrGreenColor));

                final String matterListTitleAndCountStr = mFulMatterListPresenter.getMatterListCountStr(record);
                pictureHolder.mMatterListCountTv.setText(matterListTitleAndCountStr);
                // The matter count label is hidden when the presenter returns null or an empty
                // string, so rows without a count take no space.
                SysRes.setVisibleOrGone(pictureHolder.mMatterListCountTv, !TextUtils.isEmpty(matterListTitleAndCountStr));

                String dealMatterListCountStr = mFulMatterListPresenter.getDealMatterListCountStr(record);
                pictureHolder.mDealMatterListCountTv.setText(dealMatterListCountStr);
                pictureHolder.mDatetimeTv.setText(datetimeStr);
                String picUrl = record.getMatterImageUrl();
                // Loads the record's image URL into the row's ImageView through ImageBuilder on
                // every bind.
                new ImageBuilder().display(pictureHolder.mIv, picUrl);
                pictureHolder.itemView.setOnClickListener(listener);
                pictureHolder.mNumberTv.setText(positionStr);
            } else {
                TextRecordViewHolder textHolder = (TextRecordViewHolder) holder;


                textHolder.mPositionTv.setText(record.getMatterPlaceName());
                String textContentStr = record.getTextDetail();
                textHolder.mContentTv.setText(textContentStr);

                String matterListTitleAndCountStr = mFulMatterListPresenter.getMatterListCountStr(record);
                SysRes.setVisibleOrGone(textHolder.mMatterListCountTv, !TextUtils.isEmpty(matterListTitleAndCountStr));
                textHolder.mMatterListCountTv.setText(matterListTitleAndCountStr);

                String dealMatterListCountStr = mFulMatterListPresenter.getDealMatterListCountStr(record);
                // Text rows show the deal count string in the state label, and that label carries
                // the red or accent color.
                textHolder.mStateTv.setText(dealMatterListCountStr);

                int redOrGreenColor = record.isUnSubmitted() ? R.color.red : R.color.colorAccent;
                textHolder.mStateTv.setTextColor(getResources().getColor(redOrGreenColor));

                textHolder.mDatetimeTv.setText(datetimeStr);
                textHolder.itemView.setOnClickListener(listener);
                textHolder.mNumberTv.setText(positionStr);
            }
        }

        @Override
        public int getItemCount() {
            // Row count comes straight from the presenter, so it must match the positions that
            // getRecord8Position accepts.
            return mFulMatterListPresenter.getRecordListCount();
        }
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }

    /**
     * the page builder
     */
    public static class Builder extends FulFragmentBuilder<FulMatterListFragment> implements Parcelable {

        private String MalfunctionId;
        private String MalfunctionClassId;

        /**
         * Keeps both ids until create puts them into the fragment's argument bundle.
         */
        public Builder(Context context,
                       String MalfunctionId,
                       String MalfunctionClassId) {
            super(context);
            this.MalfunctionId = MalfunctionId;
            this.MalfunctionClassId = MalfunctionClassId;
        }

        /**
         * 构建页面
         */
        @Override
        public FulMatterListFragment create() {
            // Builds the fragment with no constructor arguments and passes the ids through the
            // argument bundle, so they are restored along with the fragment's saved state.
            FulMatterListFragment fragment = new FulMatterListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MalfunctionId, MalfunctionId);
            bundle.putString(ARG_MalfunctionClassId, MalfunctionClassId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            // Returns the shared PAGE_TAG, so every instance built by this builder carries the
            // same tag.
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {

        }

        /**
         * Parcelable factory: createFromParcel goes through the Parcel constructor and newArray
         * allocates an empty array of the given size.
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
