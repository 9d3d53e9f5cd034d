/*
 * Shows the follow-up matters of one malfunction as a pull-to-refresh list inside a ViewAnimator,
 * and opens add, edit and detail pages from it. The nested Builder packs the malfunction id and
 * class id into the fragment arguments and can itself be parcelled. In onViewCreated those
 * arguments build the list presenter, and a second presenter is asked to handle the follow-up
 * state; the three state callbacks then ask the list presenter to refresh. The list presenter
 * answers through updateMatterList or showEmptyUI, and the adapter reads every row from that
 * presenter by position. Row taps go back to the presenter, which may call
 * showRecordOperationSelectUi or one of the page-opening callbacks.
 */
package com.welbelia.fun.handover.staff.followUpList.view.page;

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
import com.welbelia.fun.handover.staff.R;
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

public class FulMatterListFragment extends FulBaseFragment implements FulMatterListView, FulStateHandleView {

    /**
     * Returned by Builder.getPageTag, so every instance shares the simple class name as its tag.
     */
    public static final String PAGE_TAG = FulMatterListFragment.class.getSimpleName();

    /**
     * Bundle keys shared by Builder.create, which writes them, and onViewCreated, which reads
     * them; renaming one side alone would give the presenter null ids.
     */
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";

    /**
     * Child index 1 is the empty view and child 2 is the list, as used by showEmptyUI and
     * updateMatterList.
     */
    private ViewAnimator mViewAnimator;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private Button mAddNewMattersBtn;

    /**
     * Both presenters are null until onViewCreated, so no listener or adapter method may run
     * before the view is created.
     */
    private FulMatterListPresenter mFulMatterListPresenter;
    private FulStateHandlePresenter mFulStateHandlePresenter;

    private LayoutInflater mLayoutInflater;
    /**
     * Set to null in onDestroyView so that the next updateMatterList builds a fresh adapter for
     * the newly inflated RecyclerView.
     */
    private RecordListAdapter mRecordListAdapter;
    /**
     * Kept between calls so that a dialog that was built once can be shown again instead of being
     * rebuilt.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;

    /**
     * The ids travel in the argument Bundle rather than in constructor parameters, so they are
     * still there when the system recreates the fragment through this constructor.
     */
    public FulMatterListFragment() {
        // Required empty public constructor
    }

    // Builder  -------------------------------------------------------------------------------------------------------
    public static class Builder extends FulFragmentBuilder<FulMatterListFragment> implements Parcelable {
        /**
         * Held only until create copies them into the Bundle; writeToParcel and the Parcel
         * constructor carry them across parcelling.
         */
        private String MalfunctionId;
        private String MalfunctionClassId;

        /**
         * Either id may be null; Bundle.putString and Parcel.writeString both accept null.
         */
        public Builder(Context context, String  malfunctionId, String  malfunctionClassId) {
            super(context);
            MalfunctionId = malfunctionId;
            MalfunctionClassId = malfunctionClassId;
        }

        @Override
        public FulMatterListFragment create() {
            // Each call returns a new fragment with its own argument Bundle.
            FulMatterListFragment mSelectMattersFragment = new FulMatterListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MalfunctionId, MalfunctionId);
            bundle.putString(ARG_MalfunctionClassId, MalfunctionClassId);
            mSelectMattersFragment.setArguments(bundle);

            return mSelectMattersFragment;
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
         * The write order must match the read order in Builder(Parcel): malfunction id first, then
         * class id.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.MalfunctionId);
            dest.writeString(this.MalfunctionClassId);
        }

        /**
         * Only the two ids are restored; the Context given to the public constructor is not
         * written to the Parcel.
         */
        protected Builder(Parcel in) {
            this.MalfunctionId = in.readString();
            this.MalfunctionClassId = in.readString();
        }

        /**
         * Static CREATOR field that Parcelable requires for rebuilding Builder instances.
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

    // Builder  -------------------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ful_fragment_record_list, container, false);
    }

    /**
     * onAttach runs before onCreateView, so dataAction runs while no view fields exist yet.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Arguments are read before any data request is made.
     */
    void dataAction() {

        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // handleFulState is called only at the end of this method because the state callbacks use
        // mAddNewMattersBtn and mFulMatterListPresenter, which must already be found and attached.
        mFulStateHandlePresenter = new FulStateHandlePresenter();
        mFulStateHandlePresenter.attachView(this);

        // getArguments returns null for an instance not created through Builder.create, and this
        // line would then throw.
        String MalfunctionId = getArguments().getString(ARG_MalfunctionId);
        String MalfunctionClassId = getArguments().getString(ARG_MalfunctionClassId);
        mFulMatterListPresenter = new FulMatterListPresenter(MalfunctionId, MalfunctionClassId);
        mFulMatterListPresenter.attachView(this);

        uiAction();
        mFulStateHandlePresenter.handleFulState();
    }

    @Override
    public void onDestroyView() {
        // Both presenters are detached before super.onDestroyView, so they stop calling back into
        // views that are being destroyed.
        mFulStateHandlePresenter.detachView(false);
        mFulMatterListPresenter.detachView(false);
        super.onDestroyView();
        mRecordListAdapter = null;
        // The dialog's listener belongs to this view's presenter; a rebuilt view builds a new one.
        mBottomSelectorPopDialog = null;
    }

    void uiAction() {

        // Views are looked up before initUI because initUI and the state callbacks use these
        // fields.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_ful_fragment_record_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ful_fragment_record_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_ful_fragment_record_list);
        mAddNewMattersBtn = (Button) view.findViewById(R.id.Add_New_matters_btn_ful_fragment_record_list);

        // Shared by both view holders' newInstance methods when the adapter inflates rows.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initUI() {

        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        // getToolBarManager comes from FulBaseFragment; the title is set each time the view is
        // created.
        getToolBarManager().setTitle(getString(R.string.hkUtils_home_title_follow_up_list));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setOnInteractListener() {

        // A tap only asks the presenter to add a record; the page opens when the presenter calls
        // showAddNewRecordUi.
        mAddNewMattersBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                mFulMatterListPresenter.addNewRecord();
            }
        });

        // Pull to refresh re-runs the presenter update; updateMatterList or showEmptyUI stops the
        // spinner afterwards.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mFulMatterListPresenter.updateMatterListUI();
            }
        });
    }

    @Override
    public void showUiAction4BrowsableAndSubmittableState() {
        // Only this state makes the add button visible; the other two states leave its visibility
        // as it is.
        SysRes.setVisibleOrGone(mAddNewMattersBtn, true);
        mFulMatterListPresenter.updateMatterListUI();
    }

    @Override
    public void showUiAction4BrowsableButUnSubmittableState() {
        // setFulUnAbleCommitMatter returns the presenter, which allows the chained update call.
        mFulMatterListPresenter.setFulUnAbleCommitMatter(true).updateMatterListUI();
    }

    @Override
    public void showUiAction4CloseState() {
        mFulMatterListPresenter.setFulUnAbleCommitMatter(true).updateMatterListUI();
    }

    @Override
    public void closePage() {
        // Closes the page by sending a back press to the host activity.
        getActivity().onBackPressed();
    }

    @Override
    public void showRecordOperationSelectUi(String title, String editLabel, String deleteLabel, String cancelLabel,
                                            final FulMatterListPresenter.RecordOperationSelectListener selectListener) {

        // A dialog that already exists and is not showing is shown again with the title, labels
        // and listener it was built with, and the arguments of this call are ignored.
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing())
            mBottomSelectorPopDialog.show();
        else {
            // Only the edit and delete labels become buttons, so position 0 is edit and position 1
            // is delete.
            String[] btnTextArray = new String[]{editLabel, deleteLabel};

            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), btnTextArray, Color.parseColor("#1CBECF"));
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int pos) {

                    // Position 0 maps to edit and any other position maps to delete.
                    if (pos == 0)
                        selectListener.selectEdit();
                    else
                        selectListener.selectDelete();
                }

                @Override
                public void onCancelBtnClick() {
                    selectListener.selectCancel();
                }
            }).show();
        }
    }

    @Override
    public void showAddNewRecordUi(String malfunctionId) {

        // Passes the malfunction id, whereas showMatterEditUi passes a matter id to the same
        // Builder.
        new FulMatterEditionFragment.Builder(getActivity(), malfunctionId, false).display();
    }

    @Override
    public void showMatterEditUi(FulMatter mSelectedMatter) {
        new FulMatterEditionFragment.Builder(getActivity(), mSelectedMatter.getMatterId(), false).display();
    }

    @Override
    public void updateMatterList() {

        // Switches the animator to the list child and ends any refresh spinner started by a pull.
        mViewAnimator.setDisplayedChild(2);
        mSwipeRefreshLayout.setRefreshing(false);

        // An existing adapter is only notified when it is still set on the RecyclerView; after the
        // view has been recreated, the field is null and a new adapter is attached.
        if (mRecyclerView.getAdapter() != null && mRecordListAdapter != null)
            mRecordListAdapter.notifyDataSetChanged();
        else {
            mRecordListAdapter = new RecordListAdapter();
            mRecyclerView.setAdapter(mRecordListAdapter);
        }
    }

    @Override
    public void showEmptyUI() {
        // Shows the empty child and ends any refresh spinner; the list adapter is left untouched.
        mViewAnimator.setDisplayedChild(1);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void show2RecordDetailUi(FulMatter FulMatter) {

        // The detail page receives both the matter id and the matter's place id.
        new FulMatterDetailFragment.Builder(getActivity(), FulMatter.getMatterId(), FulMatter.getMatterPlaceId()).display();
    }

    // common ---------------------------------------------------------------------------------------------------------

    private void initArgs() {

    }

    private void reqDatas() {


    }

    // holder ---------------------------------------------------------------------------------------------------------
    private static class TextRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView mPositionTv;
        public TextView mNumberTv;
        public TextView mContentTv;
        public TextView mMatterListCountTv;
        public TextView mStateTv;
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

        /**
         * Inflates the row without attaching it, because RecyclerView adds it to the parent
         * itself.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {

            View view = layoutInflater.inflate(R.layout.ful_item_text_matter, parent, false);
            return new TextRecordViewHolder(view);
        }
    }

    /**
     * Row holder for picture matters, with an image view and a second count view in place of the
     * content and state text.
     */
    private static class PictureRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView mPositionTv;
        public TextView mNumberTv;
        public ImageView mIv;
        public TextView mMatterListCountTv;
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

        public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {

            View view = layoutInflater.inflate(R.layout.ful_item_picture_matter, parent, false);
            return new PictureRecordViewHolder(view);
        }
    }


    // adapter --------------------------------------------------------------------------------------------------------
    private class RecordListAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            // The view type is the matter's detail type, and onCreateViewHolder picks the row
            // layout from it.
            return mFulMatterListPresenter.getRecord8Position(position).getMatterDetailType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // view type 2 is a text matter, anything else shows a picture
            switch (viewType) {
                case 2:
                    return TextRecordViewHolder.newInstance(mLayoutInflater, parent);

                default:
                    return PictureRecordViewHolder.newInstance(mLayoutInflater, parent);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            FulMatter mFulMatter = mFulMatterListPresenter.getRecord8Position(position);

            // The holder is captured so that the listener reads getAdapterPosition when the tap
            // happens, not the position from binding time, and taps stay correct after items move
            // without a rebind.
            final RecyclerView.ViewHolder mViewHolder = holder;

            OnDebouncedClickListener mRecordClickListener = new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    int adapterPosition = mViewHolder.getAdapterPosition();
                    mFulMatterListPresenter.selectMatter8position(adapterPosition);
                }
            };

            String datetimeStr = mFulMatterListPresenter.getDatetimeStr(mFulMatter);
            // The row number is 1-based; position 0 shows "1".
            String numberStr = (position + 1) + "";

            // This switch must use the same type split as onCreateViewHolder, or the casts below
            // would fail for a recycled holder.
            switch (getItemViewType(position)) {
                case 2:

                    TextRecordViewHolder mTextRecordViewHolder = (TextRecordViewHolder) holder;
                    mTextRecordViewHolder.mPositionTv.setText(mFulMatter.getMatterPlaceName());
                    mTextRecordViewHolder.mContentTv.setText(mFulMatter.getTextDetail());

                    String matterListCountStr = mFulMatterListPresenter.getMatterListCountStr(mFulMatter);
                    // TextUtils.isEmpty is true for null as well as "", so the count view is
                    // hidden when the presenter gives either.
                    SysRes.setVisibleOrGone(mTextRecordViewHolder.mMatterListCountTv, !TextUtils.isEmpty(matterListCountStr));
                    mTextRecordViewHolder.mMatterListCountTv.setText(matterListCountStr);

                    String dealMatterListCountStr = mFulMatterListPresenter.getDealMatterListCountStr(mFulMatter);
                    mTextRecordViewHolder.mStateTv.setText(dealMatterListCountStr);

                    // Unsubmitted matters show their state text in red, and all others in the
                    // accent color.
                    int  color = mFulMatter.isUnSubmitted() ? R.color.red : R.color.colorAccent;
                    mTextRecordViewHolder.mStateTv.setTextColor(getResources().getColor(color));

                    mTextRecordViewHolder.mDatetimeTv.setText(datetimeStr);

                    mTextRecordViewHolder.itemView.setOnClickListener(mRecordClickListener);
                    mTextRecordViewHolder.mNumberTv.setText(numberStr);

                    break;

                default:

                    PictureRecordViewHolder mPictureRecordViewHolder = (PictureRecordViewHolder) holder;
                    mPictureRecordViewHolder.mPositionTv.setText(mFulMatter.getMatterPlaceName());

                    // In picture rows, the submitted or unsubmitted color goes on the matter count
                    // text instead of a state view.
                    int color1 = mFulMatter.isUnSubmitted() ? R.color.red : R.color.colorAccent;
                    mPictureRecordViewHolder.mMatterListCountTv.setTextColor(getResources().getColor(color1));

                    String matterListCountStr1 = mFulMatterListPresenter.getMatterListCountStr(mFulMatter);
                    mPictureRecordViewHolder.mMatterListCountTv.setText(matterListCountStr1);
                    SysRes.setVisibleOrGone(mPictureRecordViewHolder.mMatterListCountTv, !TextUtils.isEmpty(matterListCountStr1));


                    String dealMatterListCountStr1 = mFulMatterListPresenter.getDealMatterListCountStr(mFulMatter);
                    mPictureRecordViewHolder.mDealMatterListCountTv.setText(dealMatterListCountStr1);

                    mPictureRecordViewHolder.mDatetimeTv.setText(datetimeStr);

                    String url = mFulMatter.getMatterImageUrl();

                    // Each bind loads the current URL into the image view, replacing whatever a
                    // recycled row showed before.
                    new ImageBuilder().display(mPictureRecordViewHolder.mIv, url);

                    mPictureRecordViewHolder.itemView.setOnClickListener(mRecordClickListener);
                    mPictureRecordViewHolder.mNumberTv.setText(numberStr);

                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Before the first updateMatterList no adapter is set, so this is only asked once the
            // presenter has reported a list.
            return mFulMatterListPresenter.getRecordListCount();
        }
    }
}
