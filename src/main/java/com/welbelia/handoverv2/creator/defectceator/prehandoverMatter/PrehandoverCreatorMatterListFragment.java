/*
 * Shows a swipe-refreshable list of prehandover matters for one malfunction and one malfunction
 * class, whose ids reach the presenter through the fragment arguments that Builder.create writes.
 * The list presenter owns the records: the adapter asks it for counts, rows and display strings,
 * and row taps, the add button and pull-to-refresh all go back to it. A second presenter, created
 * when the view is built, picks the page state through the HandoverV2StateHandleView callbacks,
 * each of which sets up the page and then asks the list presenter to refresh. updateMatterList and
 * showEmptyUI switch the ViewAnimator between its list and empty children, and rows use a picture
 * or a text layout depending on the matter's detail type.
 */
package com.welbelia.handoverv2.creator.defectceator.prehandoverMatter;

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
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverMatterListPresenter;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverStateHandlePresenter;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.HandoverV2StateHandleView;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverMatterListView;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

@SuppressWarnings({"WeakerAccess", "Convert2Lambda"})
public class PrehandoverCreatorMatterListFragment extends PrehandoverBaseFragment<PrehandoverMatterListView, PrehandoverMatterListPresenter> implements PrehandoverMatterListView, HandoverV2StateHandleView {

    // Returned by Builder.getPageTag, so every page built through the builder carries this class's
    // simple name as its tag.
    public static final String PAGE_TAG = PrehandoverCreatorMatterListFragment.class.getSimpleName();

    // Argument keys that Builder.create writes and createPresenter reads back; both sides must use
    // the same constants.
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";

    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ViewAnimator mViewAnimator;
    private RecyclerView mRecyclerView;
    @SuppressWarnings("FieldCanBeLocal")
    private Button mAddNewMattersBtn;
    // Created lazily in updateMatterList and cleared in onDestroyView, so a view built again later
    // gets a new adapter on its new RecyclerView.
    private RecordListAdapter mRecordListAdapter;
    // Taken from the activity in findViews and used by both view holder factories, so rows can
    // only be created after the view has been bound.
    private LayoutInflater mLayoutInflater;
    // Kept between calls so showRecordOperationSelectUi can show an existing dialog again instead
    // of building a new one each time.
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    // Created for each view in onViewCreated and detached in onDestroyView, so its lifetime
    // follows the view rather than the fragment.
    private PrehandoverStateHandlePresenter mPrehandoverStateHandlePresenter;


    @Override
    public PrehandoverMatterListPresenter createPresenter() {
        // Assumes the arguments bundle was set, as Builder.create does; a fragment created some
        // other way has no arguments and fails here.
        final String mainRecordId = getArguments().getString(ARG_MalfunctionId);
        final String MalfunctionClassId = getArguments().getString(ARG_MalfunctionClassId);
        return new PrehandoverMatterListPresenter(mainRecordId, MalfunctionClassId);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.handoverv2_creator_fragment_record_list, container, false);
    }

    //执行数据状态操作
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach, before onCreateView, so nothing reached from dataAction may touch views.
        dataAction();
    }

    //数据状态操作函数
    void dataAction() {
        initArgs();
        reqDatas();
    }

    //执行UI操作
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //状态处理类
        mPrehandoverStateHandlePresenter = new PrehandoverStateHandlePresenter();
        // The state presenter must have this view attached before handlePrehandoverState runs,
        // since it reports the state through the callbacks this class implements.
        mPrehandoverStateHandlePresenter.attachView(this);

        // Views are found and listeners set before the state is handled, because the state
        // callbacks use mAddNewMattersBtn and trigger a list refresh that touches the RecyclerView
        // and ViewAnimator.
        uiAction();

        mPrehandoverStateHandlePresenter.handlePrehandoverState();
    }

    @Override
    public void onDestroyView() {
        // The state presenter is detached before the view is torn down, and the adapter is then
        // dropped so the next updateMatterList builds a new one.
        mPrehandoverStateHandlePresenter.detachView(false);
        super.onDestroyView();

        //执行清理操作
        mRecordListAdapter = null;
    }


    void uiAction() {
        // getView() returns the view from onCreateView, which is only set by the time
        // onViewCreated runs.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mSwipeRefreshLayout = rootView.findViewById(R.id.SwipeRefreshLayout_prehandover_creator_fragment_record_list);
        mViewAnimator = rootView.findViewById(R.id.viewAnimator_prehandover_creator_fragment_record_list);
        mRecyclerView = rootView.findViewById(R.id.rv_prehandover_creator_fragment_record_list);
        mAddNewMattersBtn = rootView.findViewById(R.id.Add_New_matters_btn_prehandover_creator_fragment_record_list);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * 初始化View界面显示
     */
    private void initViews() {
        //标题栏
        getToolBarManager().setTitle(getString(R.string.hkUtils_home_title_follow_up_list));
        // A vertical linear layout; the adapter itself is only attached when the first data
        // arrives in updateMatterList.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }


    private void setOnInteractListener() {
        // The debounced listener keeps rapid repeated taps from asking the presenter for several
        // new records.
        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                presenter.addNewRecord();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is switched off again in updateMatterList or showEmptyUI once
                // the presenter reports.
                presenter.updateMatterListUI();
            }
        });
    }

    @Override
    public void showUiAction4BrowsableAndSubmittableState() {
        // Only this state shows the add button; the other two states leave its visibility as it
        // already is and mark the presenter as unable to commit before refreshing.
        SysRes.setVisibleOrGone(mAddNewMattersBtn, true);
        presenter.updateMatterListUI();
    }

    @Override
    public void showUiAction4BrowsableButUnSubmittableState() {
        // setPrehandoverUnAbleCommitMatter returns the presenter, which allows the refresh to be
        // chained directly onto it.
        presenter.setPrehandoverUnAbleCommitMatter(true)
                .updateMatterListUI();
    }

    @Override
    public void showUiAction4CloseState() {
        presenter.setPrehandoverUnAbleCommitMatter(true)
                .updateMatterListUI();
    }

    @Override
    public void closePage() {
        // Closes the page through the activity's back handling, so the host decides how the
        // fragment is popped.
        getActivity().onBackPressed();
    }

    @Override
    public void showRecordOperationSelectUi(
            final String title,
            String editLabel, String deleteLabel,
            String cancelLabel,
            final PrehandoverMatterListPresenter.RecordOperationSelectListener l) {
        // A new dialog is built when none exists yet or when the stored one is currently showing;
        // otherwise the stored dialog is shown again with the listener it was built with. Only the
        // edit and delete labels become items, and cancelling comes from the dialog's own cancel
        // button.
        if (mBottomSelectorPopDialog == null ||
                mBottomSelectorPopDialog.isShowing() == true) {
            String[] items = new String[]{
                    editLabel,
                    deleteLabel
            };
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), items, getResources().getColor(R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog
                    .setListener(new BottomSelectorPopDialog.Listener() {
                        @Override
                        public void onBtnItemClick(int position) {
                            // Item 0 is the edit label and any other position is delete, matching
                            // the order of the items array.
                            if (position == 0) {
                                l.selectEdit();
                            } else {
                                l.selectDelete();
                            }
                        }

                        @Override
                        public void onCancelBtnClick() {
                            l.selectCancel();
                        }
                    }).show();
        } else {
            mBottomSelectorPopDialog.show();
        }
    }

    @Override
    public void showAddNewRecordUi(String matterId) {

        // Adding and editing open the same edition page with the same fixed arguments; only the
        // matter id differs.
        getContainerView().startPrehandoverCreatorMatterEditionFragment(getActivity(), matterId, false,
                1,
                "",
                "",
                "",
                null,
                getAppStaffRole(),
                "0",
                false);
    }

    @Override
    public void showMatterEditUi(MalfunctionClassBean b) {
        getContainerView().startPrehandoverCreatorMatterEditionFragment(getActivity(), b.getMatterId(), false,
                1,
                "",
                "",
                "",
                null,
                getAppStaffRole(),
                "0",
                false);
    }

    @Override
    public void updateMatterList() {
        // Child 2 of the ViewAnimator holds the list; child 1 is the empty view shown by
        // showEmptyUI.
        mViewAnimator.setDisplayedChild(2);
        mSwipeRefreshLayout.setRefreshing(false);

        // Both checks are needed: after onDestroyView the field is null while a RecyclerView may
        // still exist, and a new RecyclerView starts with no adapter.
        if (mRecyclerView.getAdapter() == null ||
                mRecordListAdapter == null) {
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
    public void show2RecordDetailUi(MalfunctionClassBean b) {
        // The detail page is keyed by both the matter id and the matter place id of the tapped
        // record.
        new PrehandoverCreatorMatterDetailFragment.Builder(
                getActivity(),
                b.getMatterId(),
                b.getMatterPlaceId())
                .display();
    }


    /**
     * 初始化本界面的入参数
     */
    private void initArgs() {
    }

    /**
     * 请求界面依赖的各类数据
     */
    private void reqDatas() {
    }


    private class RecordListAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {

            // The view type is the record's own detail type, so RecyclerView recycles picture and
            // text rows separately.
            MalfunctionClassBean b = presenter.getRecord8Position(position);
            return b.getMatterDetailType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder;

            // A detail type of 2 gets the text layout; every other value, for example 1 or 0,
            // falls back to the picture layout.
            switch (viewType) {
                case 2:
                    holder = TextRecordViewHolder.newInstance(mLayoutInflater, parent);
                    break;
                default:
                    holder = PictureRecordViewHolder.newInstance(mLayoutInflater, parent);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The record is looked up by position on every bind, so the presenter's list must
            // match what getItemCount reported.
            final MalfunctionClassBean b = presenter.getRecord8Position(position);

            View.OnClickListener clickListener = new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // The position is read at click time rather than captured at bind time,
                    // because items can move without being rebound; during layout changes it can
                    // be RecyclerView.NO_POSITION, which is passed on unchanged.
                    int holderPosition = holder.getAdapterPosition();

                    presenter.selectMatter8position(holderPosition);
                }
            };

            final String modifiedAtStr = presenter.getDatetimeStr(b);
            // Row numbers are one-based: position 0 shows "1" and position 4 shows "5".
            String indexStr = "" + (position + 1);

            // The cast below relies on this returning the same type that chose the holder in
            // onCreateViewHolder, which holds while the record at this position is unchanged.
            int type = getItemViewType(position);
            if (type != 2) {
                //picture
                PictureRecordViewHolder h = (PictureRecordViewHolder) holder;
                h.mPositionTv.setText(b.getMatterPlaceName());
                // Unsubmitted matters are drawn in red and the rest in the accent color; picture
                // rows color the count text, text rows color the state text.
                int id = b.isUnSubmitted() == true ? R.color.red : R.color.colorAccent;
                h.mMatterListCountTv.setTextColor(getResources().getColor(id));
                String matterListInfoStr = presenter.getMatterListCountStr(b);
                h.mMatterListCountTv.setText(matterListInfoStr);
                // TextUtils.isEmpty treats null and "" alike, so the count view is gone whenever
                // the presenter has no count text.
                SysRes.setVisibleOrGone(h.mMatterListCountTv, !TextUtils.isEmpty(matterListInfoStr));

                String matterCountStr = presenter.getDealMatterListCountStr(b);
                h.mDealMatterListCountTv.setText(matterCountStr);
                h.mDatetimeTv.setText(modifiedAtStr);

                String imgUrl = b.getMatterImageUrl();
                // The image is loaded into the recycled ImageView on every bind, replacing
                // whatever the holder showed before.
                new ImageBuilder()
                        .display(h.mIv, imgUrl);

                h.itemView.setOnClickListener(clickListener);

                h.mNumberTv.setText(indexStr);

            } else {
                TextRecordViewHolder h = (TextRecordViewHolder) holder;

                h.mPositionTv.setText(b.getMatterPlaceName());
                h.mContentTv.setText(b.getTextDetail());

                String seqStr = presenter.getMatterListCountStr(b);
                SysRes.setVisibleOrGone(h.mMatterListCountTv, !TextUtils.isEmpty(seqStr));
                h.mMatterListCountTv.setText(seqStr);

                String numStr = presenter.getDealMatterListCountStr(b);
                h.mStateTv.setText(numStr);

                int id = b.isUnSubmitted() == true ? R.color.red : R.color.colorAccent;
                h.mStateTv.setTextColor(getResources().getColor(id));
                h.mDatetimeTv.setText(modifiedAtStr);

                h.itemView.setOnClickListener(clickListener);

                h.mNumberTv.setText(indexStr);
            }


        }

        @Override
        public int getItemCount() {
            // The count comes straight from the presenter, so a data change must be followed by
            // updateMatterList for the list to redraw.
            return presenter.getRecordListCount();
        }
    }

    // Holds the views of a text row; its view ids belong to the text item layout it inflates.
    private static class TextRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView mPositionTv;
        public TextView mNumberTv;

        public TextView mContentTv, mMatterListCountTv, mStateTv, mDatetimeTv;

        public TextRecordViewHolder(View itemView) {
            super(itemView);

            mPositionTv = itemView.findViewById(R.id.PositionTv_prehandover_creator_item_text_matter);
            mNumberTv = itemView.findViewById(R.id.numberTv_prehandover_creator_item_text_matter);

            mContentTv = itemView.findViewById(R.id.ContentTv_prehandover_creator_item_text_record);
            mMatterListCountTv = itemView.findViewById(R.id.MatterListCountTv_prehandover_creator_item_text_record);
            mStateTv = itemView.findViewById(R.id.StateTv_prehandover_creator_item_text_record);
            mDatetimeTv = itemView.findViewById(R.id.DatetimeTv_prehandover_creator_item_text_record);
        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater li, ViewGroup parent) {
            View itemView = li.inflate(R.layout.handoverv2_creator_item_text_matter, parent, false);

            return new TextRecordViewHolder(itemView);
        }

    }

    // Holds the views of a picture row, including the image view that onBindViewHolder fills with
    // the matter's image.
    private static class PictureRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView mPositionTv;
        public TextView mNumberTv;
        public ImageView mIv;
        public TextView mMatterListCountTv, mDealMatterListCountTv, mDatetimeTv;

        public PictureRecordViewHolder(View itemView) {
            super(itemView);

            mPositionTv = itemView.findViewById(R.id.PositionTv_prehandover_creator_item_picture_record);
            mNumberTv = itemView.findViewById(R.id.NumberTv_prehandover_creator_item_picture_record);

            mIv = itemView.findViewById(R.id.Iv_prehandover_creator_item_picture_record);
            mMatterListCountTv = itemView.findViewById(R.id.MatterListCountTv_prehandover_creator_item_picture_record);
            mDealMatterListCountTv = itemView.findViewById(R.id.DealMatterListCountTv_prehandover_creator_item_picture_record);
            mDatetimeTv = itemView.findViewById(R.id.DatetimeTv_prehandover_creator_item_picture_record);
        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater li, ViewGroup parent) {
            View itemView = li.inflate(R.layout.handoverv2_creator_item_picture_matter, parent, false);

            return new PictureRecordViewHolder(itemView);
        }

    }

    // Builds the fragment with its two ids in the arguments bundle, which is the form
    // createPresenter expects.
    @SuppressWarnings("rawtypes")
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorMatterListFragment> implements Parcelable {

        private String MalfunctionId;
        private String MalfunctionClassId;

        /**
         * The mainRecordId parameter is stored as MalfunctionId and written under
         * ARG_MalfunctionId.
         */
        public Builder(Context context, String mainRecordId, String MalfunctionClassId) {
            super(context);

            this.MalfunctionId = mainRecordId;
            this.MalfunctionClassId = MalfunctionClassId;
        }

        @Override
        public PrehandoverCreatorMatterListFragment create() {
            PrehandoverCreatorMatterListFragment fragment = new PrehandoverCreatorMatterListFragment();

            Bundle bundle = new Bundle();
            bundle.putString(ARG_MalfunctionId, this.MalfunctionId);
            bundle.putString(ARG_MalfunctionClassId, this.MalfunctionClassId);

            // The arguments are set before the fragment is returned, so they are in place before
            // any lifecycle callback runs.
            fragment.setArguments(bundle);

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
        }

        protected Builder(Parcel in) {
        }

        /**
         * Standard Parcelable factory; RecyclerView-independent code that unparcels a Builder goes
         * through the protected Parcel constructor.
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
