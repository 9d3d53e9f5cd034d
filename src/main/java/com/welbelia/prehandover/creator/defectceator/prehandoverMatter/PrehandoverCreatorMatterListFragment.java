/*
 * Shows the list of matters for one malfunction and class id and lets the user add, open or
 * refresh them. The ids travel from Builder.create through the fragment arguments into the list
 * presenter made in createPresenter. Once the view is built, a second presenter picks which of the
 * three showUiAction4 callbacks runs, and each of them asks the list presenter to refresh. The
 * list presenter then drives the screen through updateMatterList or showEmptyUI, and
 * RecordListAdapter reads every row, count and string back from it. The presenter owns the data;
 * the adapter keeps no copy of its own.
 */
package com.welbelia.prehandover.creator.defectceator.prehandoverMatter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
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
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverMatterListPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverStateHandlePresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.PrehandoverStateHandleView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverMatterListView;
import com.welbelia.kdc.uppereast.fun.prehandover.R;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 缺陷创建 - 问题列表
 */
public class PrehandoverCreatorMatterListFragment extends PrehandoverBaseFragment<PrehandoverMatterListView, PrehandoverMatterListPresenter> implements
        PrehandoverMatterListView,PrehandoverStateHandleView {


    /**
     * Holds the simple class name, "PrehandoverCreatorMatterListFragment", which
     * Builder.getPageTag returns.
     */
    public static final String PAGE_TAG = PrehandoverCreatorMatterListFragment.class.getSimpleName();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Switches between screen states by child index: updateMatterList shows child 2 (the list) and
     * showEmptyUI shows child 1.
     */
    private ViewAnimator mViewAnimator;
    private Button mAddNewMattersBtn;
    private RecyclerView mRecyclerView;

    // logic
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";
    /**
     * Built lazily by updateMatterList and cleared in onDestroyView, so a recreated view gets a
     * fresh adapter.
     */
    private RecordListAdapter mRecordListAdapter;
    /**
     * Kept after first use so showRecordOperationSelectUi can show the same dialog again instead
     * of building a new one.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;

    /**
     * Created per view in onViewCreated and detached in onDestroyView, so it only lives while the
     * view exists.
     */
    private PrehandoverStateHandlePresenter mPrehandoverStateHandlePresenter;
    /**
     * Set in findViews and used by both view holder factories to inflate rows.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Passes attachToRoot as false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.prehandover_creator_fragment_record_list, container, false);
    }

    @Override
    public PrehandoverMatterListPresenter createPresenter() {
        // Needs arguments set by Builder.create; a fragment built any other way has no Bundle, and
        // getArguments() returns null here.
        String MalfunctionId = getArguments().getString(ARG_MalfunctionId);
        String MalfunctionClassId = getArguments().getString(ARG_MalfunctionClassId);
        return new PrehandoverMatterListPresenter(MalfunctionId,MalfunctionClassId);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before onCreateView, so nothing reached from dataAction may touch
        // the view fields, which are still null.
        dataAction();
    }

    void dataAction(){
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The state presenter is attached first and its decision is asked for only after uiAction.
        // The showUiAction4 callbacks read mAddNewMattersBtn and cause list updates, which need
        // the fields that findViews sets.
        mPrehandoverStateHandlePresenter = new PrehandoverStateHandlePresenter();
        mPrehandoverStateHandlePresenter.attachView(this);
        uiAction();
        mPrehandoverStateHandlePresenter.handlePrehandoverState();
    }
    @Override
    public void onDestroyView() {
        // Detaches before super.onDestroyView so state callbacks stop reaching views that are
        // being torn down.
        mPrehandoverStateHandlePresenter.detachView(false);

        super.onDestroyView();
        // Nulling the adapter makes the check in updateMatterList fail for the next view, so the
        // new RecyclerView gets its own adapter.
        mRecordListAdapter = null;
    }

    void uiAction(){
        // Uses getView(), which is only non-null after onCreateView has returned, which is why
        // this runs from onViewCreated.
        findViews(getView());
        initUI();
    }
    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_prehandover_creator_fragment_record_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_prehandover_creator_fragment_record_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_prehandover_creator_fragment_record_list);
        mAddNewMattersBtn = (Button) view.findViewById(R.id.Add_New_matters_btn_prehandover_creator_fragment_record_list);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.hkUtils_home_title_follow_up_list));
        // Lays the rows out as a plain vertical list; without a layout manager the RecyclerView
        // would draw no rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setOnInteractListener() {

        // The add button only asks the presenter; the new matter screen opens when the presenter
        // calls back showAddNewRecordUi.
        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.addNewRecord();
            }
        });

        // Pull to refresh only asks the presenter to rebuild. The spinner is stopped in
        // updateMatterList and showEmptyUI, not here.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.updateMatterListUI();
            }
        });
    }

    /**
     * This is the only state that makes the add button visible; in the other two states it keeps
     * whatever visibility the layout gives it.
     */
    @Override
    public void showUiAction4BrowsableAndSubmittableState() {
        SysRes.setVisibleOrGone(mAddNewMattersBtn,true);
        presenter.updateMatterListUI();
    }

    @Override
    public void showUiAction4BrowsableButUnSubmittableState() {
        // setPrehandoverUnAbleCommitMatter returns the presenter, so the refresh can be chained
        // onto the flag that blocks commits.
        presenter.setPrehandoverUnAbleCommitMatter(true)
                .updateMatterListUI();
    }

    @Override
    public void showUiAction4CloseState() {
        // Handled the same way as the browsable but unsubmittable state: commits are blocked and
        // the list is refreshed.
        presenter.setPrehandoverUnAbleCommitMatter(true)
                .updateMatterListUI();
    }

    @Override
    public void closePage() {
        // Leaves the page through the activity's back handling rather than removing the fragment
        // directly.
        getActivity().onBackPressed();
    }

    @Override
    public void showRecordOperationSelectUi(String title, String selectItem1, String selectItem2, String cancel, final PrehandoverMatterListPresenter.RecordOperationSelectListener selectListener) {
        // A dialog that already exists and is hidden is simply shown again, keeping the title,
        // items and listener from its first creation.
        if(mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()){
            mBottomSelectorPopDialog.show();
        }
        else {
            // Only two items are offered, so the click position is either 0 or 1.
            String[] menuList = {selectItem1, selectItem2};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), menuList, getResources().getColor(R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog
                    .setListener(new BottomSelectorPopDialog.Listener() {

                        @Override
                        public void onBtnItemClick(int position) {
                            // Position 0 (selectItem1) maps to edit; any other position, in
                            // practice 1 (selectItem2), maps to delete.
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
                    })
                    .show();
        }
    }

    @Override
    public void showAddNewRecordUi(String matterId) {
        // Opens the same edit fragment as showMatterEditUi with the same fixed extra arguments;
        // only the matter id comes from a different place.
        getContainerView().startPrehandoverCreatorMatterEditionFragment(getActivity(),matterId,false,"","","",null,getAppStaffRole(),"0");
    }

    @Override
    public void showMatterEditUi(PrehandoverMatter matter) {
        // Takes the id from the matter object instead of a bare id string.
        getContainerView().startPrehandoverCreatorMatterEditionFragment(getActivity(),matter.getMatterId(),false,"","","",null,getAppStaffRole(),"0");
    }

    @Override
    public void updateMatterList() {
        // Switches the animator to the list child and stops any pull-to-refresh spinner on each
        // update.
        mViewAnimator.setDisplayedChild(2);
        mSwipeRefreshLayout.setRefreshing(false);
        // Reuses the adapter only when both the RecyclerView and the field hold one; otherwise, as
        // after onDestroyView, a new adapter is set.
        if( mRecyclerView.getAdapter() != null && mRecordListAdapter != null){
            mRecordListAdapter.notifyDataSetChanged();
        }
        else {
            mRecordListAdapter = new RecordListAdapter();
            mRecyclerView.setAdapter(mRecordListAdapter);
        }
    }

    @Override
    public void showEmptyUI() {
        // Switches the animator and stops any pull-to-refresh spinner. The adapter is left as it
        // is.
        mViewAnimator.setDisplayedChild(1);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void show2RecordDetailUi(PrehandoverMatter matter) {
        // Opens the detail page with both the matter id and its place id, which the detail builder
        // takes as separate arguments.
        new PrehandoverCreatorMatterDetailFragment.Builder(getActivity(), matter.getMatterId(), matter.getMatterPlaceId())
                .display();
    }

   // =================================================================================
    //Adapter
    // =================================================================================

    private class RecordListAdapter extends RecyclerView.Adapter{

        /**
         * The row kind comes from the matter's getMatterDetailType, so the presenter's data alone
         * decides which holder class is used.
         */
        @Override
        public int getItemViewType(int position) {
            // Matters are looked up by position through the presenter on every call; the adapter
            // keeps no list of its own.
            PrehandoverMatter record8Position = presenter.getRecord8Position(position);
            return record8Position.getMatterDetailType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // view type 2 is a text matter, anything else shows a picture
            if( viewType != 2){
                return PictureRecordViewHolder.newInstance(mLayoutInflater,parent);
            }
            else {
                return TextRecordViewHolder.newInstance(mLayoutInflater,parent);
            }
        }

        /**
         * Each row is bound from the presenter's matter at that position. The holder is cast using
         * the same type test as onCreateViewHolder, so the holder class always matches.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            final PrehandoverMatter record8Position = presenter.getRecord8Position(position);

            OnDebouncedClickListener listener = new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {

                    super.showMethodPathInLogCat();

                    // Reads the position when the click happens rather than using the bind-time
                    // position, which can be stale after items move or change.
                    int adapterPosition = holder.getAdapterPosition();

                    presenter.selectMatter8position(adapterPosition);
                }
            };


            String datetimeStr = presenter.getDatetimeStr(record8Position);
            // Rows are numbered from 1, so adapter position 0 shows "1" and position 4 shows "5".
            String pos = "" + (position + 1);


            if( getItemViewType(position) != 2 ){
                PictureRecordViewHolder realHolder = (PictureRecordViewHolder) holder;
                realHolder.mPositionTv.setText(record8Position.getMatterPlaceName());

                // Unsubmitted matters get red count text; all others use colorAccent. For example,
                // isUnSubmitted() true gives R.color.red.
                int colorRes = record8Position.isUnSubmitted() ? R.color.red : R.color.colorAccent;
                realHolder.mMatterListCountTv.setTextColor(getResources().getColor(colorRes));
                String matterListCountStr = presenter.getMatterListCountStr(record8Position);
                realHolder.mMatterListCountTv.setText( matterListCountStr );
                // Hides the count view when the presenter returns an empty or null string, so rows
                // with no count show no blank label.
                SysRes.setVisibleOrGone(realHolder.mMatterListCountTv,!TextUtils.isEmpty(matterListCountStr));
                String dealMatterListCountStr = presenter.getDealMatterListCountStr(record8Position);
                realHolder.mDealMatterListCountTv.setText( dealMatterListCountStr );

                realHolder.mDatetimeTv.setText(datetimeStr);

                String matterImageUrl = record8Position.getMatterImageUrl();

                // Loads the image into the row's ImageView from the matter's URL through
                // ImageBuilder.
                new ImageBuilder().display( realHolder.mIv, matterImageUrl );


                realHolder.itemView.setOnClickListener(listener);

                realHolder.mNumberTv.setText(pos);
            }else {
                TextRecordViewHolder realHolder = (TextRecordViewHolder) holder;

                realHolder.mPositionTv.setText(record8Position.getMatterPlaceName());

                realHolder.mContentTv.setText(record8Position.getTextDetail());

                String matterListCountStr = presenter.getMatterListCountStr(record8Position);
                // Uses the same empty-string rule as picture rows, but here the red or accent
                // colour goes on the state label instead of the count.
                SysRes.setVisibleOrGone(realHolder.mMatterListCountTv,!TextUtils.isEmpty(matterListCountStr));
                realHolder.mMatterListCountTv.setText(matterListCountStr);

                String dealMatterListCountStr = presenter.getDealMatterListCountStr(record8Position);
                realHolder.mStateTv.setText( dealMatterListCountStr);
                // Colours the state text by submission status: red when unsubmitted, colorAccent
                // otherwise.
                int colorRes = record8Position.isUnSubmitted() ? R.color.red : R.color.colorAccent;
                realHolder.mStateTv.setTextColor(getResources().getColor(colorRes));

                realHolder.mDatetimeTv.setText(datetimeStr);

                realHolder.itemView.setOnClickListener(listener);

                realHolder.mNumberTv.setText(pos);
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes from the presenter, so notifyDataSetChanged in updateMatterList
            // is enough to pick up new data.
            return presenter.getRecordListCount();
        }
    }

    /**
     * Looks up the picture row's views once, when the holder is created, so binding only sets
     * values.
     */
    private static class PictureRecordViewHolder extends RecyclerView.ViewHolder{
        public TextView mPositionTv;
        public TextView mNumberTv;
        public ImageView mIv;
        public TextView mMatterListCountTv;
        public TextView mDealMatterListCountTv;
        public TextView mDatetimeTv;

        public PictureRecordViewHolder(View itemView) {
            super(itemView);

            mPositionTv = (TextView) itemView.findViewById(R.id.PositionTv_prehandover_creator_item_picture_record);
            mNumberTv= (TextView) itemView.findViewById(R.id.NumberTv_prehandover_creator_item_picture_record);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_prehandover_creator_item_picture_record);
            mMatterListCountTv = (TextView) itemView.findViewById(R.id.MatterListCountTv_prehandover_creator_item_picture_record);
            mDealMatterListCountTv = (TextView) itemView.findViewById(R.id.DealMatterListCountTv_prehandover_creator_item_picture_record);

            mDatetimeTv = (TextView) itemView.findViewById(R.id.DatetimeTv_prehandover_creator_item_picture_record);
        }

        /**
         * Inflates with attachToRoot false, as RecyclerView requires; the RecyclerView attaches
         * the row itself.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
            View view = layoutInflater.inflate(R.layout.prehandover_creator_item_picture_matter,parent,false);

            return new PictureRecordViewHolder(view);
        }
    }

    /**
     * Text rows show content text and a state label in place of an image.
     */
    private static class TextRecordViewHolder extends RecyclerView.ViewHolder{

        public TextView mPositionTv;
        public TextView mNumberTv;
        public TextView mDatetimeTv;
        public TextView mContentTv;
        public TextView mMatterListCountTv;
        public TextView mStateTv;

        public TextRecordViewHolder(View itemView) {
            super(itemView);

            mPositionTv = (TextView) itemView.findViewById(R.id.PositionTv_prehandover_creator_item_text_matter);
            mNumberTv = (TextView) itemView.findViewById(R.id.numberTv_prehandover_creator_item_text_matter);
            mContentTv = (TextView) itemView.findViewById(R.id.ContentTv_prehandover_creator_item_text_record);
            mMatterListCountTv = (TextView) itemView.findViewById(R.id.MatterListCountTv_prehandover_creator_item_text_record);
            mStateTv = (TextView) itemView.findViewById(R.id.StateTv_prehandover_creator_item_text_record);
            mDatetimeTv = (TextView) itemView.findViewById(R.id.DatetimeTv_prehandover_creator_item_text_record);


        }
        public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
            View view = layoutInflater.inflate(R.layout.prehandover_creator_item_text_matter,parent,false);
            return new TextRecordViewHolder(view);
        }



    }

    /**
     * Both run from dataAction at attach time and have empty bodies.
     */
    private void initArgs(){}
    private void reqDatas(){}

    /**
     * Creates the fragment with its two ids and gives its page tag; it is Parcelable so a Builder
     * can be put into a Parcel.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorMatterListFragment> implements Parcelable {

        /**
         * Needed by Parcelable so a Builder can be rebuilt from a Parcel; it uses the protected
         * Parcel constructor.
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

        private String MalfunctionId;
        private String MalfunctionClassId;

        /**
         * Keeps the two ids until create() copies them into the fragment's arguments.
         */
        public Builder(Context context, String MalfunctionId,String MalfunctionClassId) {
            super(context);
            this.MalfunctionId = MalfunctionId;
            this.MalfunctionClassId = MalfunctionClassId;
        }

        /**
         * Writes the ids under ARG_MalfunctionId and ARG_MalfunctionClassId, the same keys
         * createPresenter reads back.
         */
        @Override
        public PrehandoverCreatorMatterListFragment create() {
            PrehandoverCreatorMatterListFragment fragment = new PrehandoverCreatorMatterListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MalfunctionId,MalfunctionId);
            bundle.putString(ARG_MalfunctionClassId,MalfunctionClassId);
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
            // Returns 0 because the Builder puts no file descriptors into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

}
