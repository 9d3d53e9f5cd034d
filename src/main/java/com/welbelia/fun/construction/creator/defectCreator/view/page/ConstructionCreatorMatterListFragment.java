/*
 * Lists the construction matters of one malfunction, backed by a list presenter that is built from
 * two fragment arguments. Loading runs in two stages: onAttach runs dataAction before any view
 * exists, and onViewCreated finds the views, then attaches a second, state presenter whose state
 * callbacks show or hide the add button and ask the list presenter to refresh. updateMatterList
 * and showEmptyUI are the view callbacks that switch the ViewAnimator page and either create or
 * notify the adapter. The adapter stores no rows of its own: the count, each row, the view types
 * and the display strings all come from the list presenter. Row taps and the add button go to the
 * presenter, and the show… callbacks answer them by opening a selector dialog or the edition and
 * detail pages.
 */
package com.welbelia.fun.construction.creator.defectCreator.view.page;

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

public class ConstructionCreatorMatterListFragment extends ConstructionBaseFragment<ConstructionMatterListView, ConstructionMatterListPresenter> implements ConstructionMatterListView , ConstructionStateHandleView {
    /**
     * Simple class name, returned by Builder.getPageTag as the page's tag.
     */
    public static final String PAGE_TAG = ConstructionCreatorMatterListFragment.class.getSimpleName();

    private LayoutInflater mLayoutInflater;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecordListAdapter mRecordListAdapter;
    private ViewAnimator mViewAnimator;
    private Button mAddNewMattersBtn;
    private BottomSelectorPopDialog mBottomSelectorPopDialog;

    private ConstructionStateHandlePresenter mConstructionStateHandlePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds the SwipeRefreshLayout, ViewAnimator, RecyclerView and add button that
        // findViews looks up. It is inflated with attachToRoot false, so the fragment manager adds
        // it to the container.
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_fragment_record_list, container, false);
    }

    /**
     * These keys are written in Builder.create and read back in createPresenter, so both places
     * must use the same constants.
     */
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";

    /**
     * Builds a fresh fragment from the two ids and is Parcelable; CREATOR and the Parcel
     * constructor rebuild a builder from a Parcel.
     */
    public static class Builder extends ConstructionFragmentBuilder<ConstructionCreatorMatterListFragment> implements Parcelable {

        private String MalfunctionId;
        private String MalfunctionClassId;

        public Builder(Context context, String MalfunctionId, String MalfunctionClassId) {
            super(context);
            this.MalfunctionId = MalfunctionId;
            this.MalfunctionClassId = MalfunctionClassId;
        }

        @Override
        public ConstructionCreatorMatterListFragment create() {
            ConstructionCreatorMatterListFragment fragment = new ConstructionCreatorMatterListFragment();
            Bundle b = new Bundle();
            b.putString(ARG_MalfunctionId, MalfunctionId);
            b.putString(ARG_MalfunctionClassId, MalfunctionClassId);
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * The standard Parcelable factory; newArray returns an array of the requested size filled
         * with nulls.
         */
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

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            // Zero declares that the flattened builder holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    @Override
    public ConstructionMatterListPresenter createPresenter() {
        // getArguments() returns null for a fragment that was not made through Builder.create, so
        // this line would throw a NullPointerException for a fragment created any other way.
        String malfunctionId = getArguments().getString(ARG_MalfunctionId);
        String malfunctionClassId = getArguments().getString(ARG_MalfunctionClassId);
        return new ConstructionMatterListPresenter(malfunctionId, malfunctionClassId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs while no view exists yet, so nothing reached from dataAction may touch the view
        // fields.
        dataAction();
    }

    /**
     * Argument parsing runs before the data request, so a request can depend on the parsed
     * arguments.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new state presenter is made for each view and attached here, then detached in
        // onDestroyView. handleConstructionState runs after uiAction because its callbacks use
        // mAddNewMattersBtn and, through the list presenter, the ViewAnimator and RecyclerView. If
        // it ran first, those fields could still be null.
        mConstructionStateHandlePresenter = new ConstructionStateHandlePresenter();
        mConstructionStateHandlePresenter.attachView(this);

        uiAction();

        mConstructionStateHandlePresenter.handleConstructionState();
    }

    @Override
    public void onDestroyView() {
        // Detaches the state presenter before super tears the view down. The false argument is
        // passed as it stands.
        mConstructionStateHandlePresenter.detachView(false);

        super.onDestroyView();
        // Clearing the adapter makes the next updateMatterList on a recreated view build a new
        // adapter for the new RecyclerView.
        mRecordListAdapter = null;
    }

    void uiAction() {
        // getView() is non-null here because uiAction is called only from onViewCreated.
        findViews(getView());

        initUI();
    }

    private void findViews(View view) {
        mSwipeRefreshLayout = view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SwipeRefreshLayout_construction_creator_fragment_record_list);
        mViewAnimator = view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.viewAnimator_construction_creator_fragment_record_list);
        mRecyclerView = view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.rv_construction_creator_fragment_record_list);
        mAddNewMattersBtn = view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.Add_New_matters_btn_construction_creator_fragment_record_list);

        // The activity's inflater is kept so both view-holder factories inflate row layouts with
        // it.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    private void initViews() {
        // The title string comes from the R class of another module.
        getToolBarManager().setTitle(getString(com.welbelia.pc_hk.R.string.hkUtils_home_title_follow_up_list));

        // A vertical LinearLayoutManager gives a single-column list; RecyclerView lays out no rows
        // without a layout manager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setOnInteractListener() {
        // The debounced listener drops rapid repeat taps, so one press asks the presenter for a
        // single new record.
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
                // Pull-to-refresh reloads through the presenter; updateMatterList or showEmptyUI
                // stops the spinner.
                presenter.updateMatterListUI();
            }
        });
    }

    @Override
    public void showUiAction4BrowsableAndSubmittableState() {
        // Only this state makes the add button visible; the two other state callbacks leave its
        // visibility as it is.
        SysRes.setVisibleOrGone(mAddNewMattersBtn, true);

        presenter.updateMatterListUI();
    }

    @Override
    public void showUiAction4BrowsableButUnSubmittableState() {
        // setConstructionUnAbleCommitMatter returns the presenter, which allows the chained
        // refresh. The close state below takes the same path.
        presenter.setConstructionUnAbleCommitMatter(true).updateMatterListUI();
    }

    @Override
    public void showUiAction4CloseState() {
        presenter.setConstructionUnAbleCommitMatter(true).updateMatterListUI();
    }

    @Override
    public void closePage() {
        getActivity().onBackPressed();
    }

    @Override
    public void showRecordOperationSelectUi(String title, String editStr, String deleteStr, String toadd2MattersStr, final ConstructionMatterListPresenter.RecordOperationSelectListener selectListener) {
        // The item order sets the positions handled below: 0 is edit, and 1, or any other
        // position, is delete.
        BottomSelectorPopDialog.Listener listener = new BottomSelectorPopDialog.Listener() {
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
        };

        // If a dialog already exists and is hidden, it gets this call's title and listener, is
        // re-shown and the method returns. It keeps its first items.
        // If the existing dialog is showing, execution continues and a new dialog replaces it.
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog.setListener(listener).show();
            return;
        }

        String[] items = {
                editStr,
                deleteStr
        };
        mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), items, getResources().getColor(com.welbelia.fun.construction.R.color.colorAccent));
        mBottomSelectorPopDialog.setTopTitle(title);
        // setListener returns the dialog, which lets show() be chained onto it.
        mBottomSelectorPopDialog.setListener(listener)
                .show();
    }

    @Override
    public void showAddNewRecordUi(String id) {
        // Opens the edition page for the new id. The other arguments match those in
        // showMatterEditUi and are passed as they stand.
        new ConstructionCreatorMatterEditionFragment.Builder(getActivity(), id, false, "", "", "", null, getAppStaffRole()).display();
    }

    @Override
    public void showMatterEditUi(ConstructionMatter record) {
        new ConstructionCreatorMatterEditionFragment.Builder(getActivity(), record.getMatterId(), false, "", "", "", null, getAppStaffRole()).display();
    }

    @Override
    public void updateMatterList() {
        // Child 2 of the ViewAnimator is the list page and child 1 is the empty page. Reordering
        // the children in the layout would show the wrong page.
        mViewAnimator.setDisplayedChild(2);
        mSwipeRefreshLayout.setRefreshing(false);

        // The existing adapter is reused only if the RecyclerView still has one and the field is
        // set. After onDestroyView clears the field, a new adapter is attached.
        // notifyDataSetChanged rebinds every row from the presenter.
        if (mRecyclerView.getAdapter() != null && mRecordListAdapter != null) {
            mRecordListAdapter.notifyDataSetChanged();
            return;
        }

        mRecordListAdapter = new RecordListAdapter();
        mRecyclerView.setAdapter(mRecordListAdapter);
    }

    @Override
    public void showEmptyUI() {
        mViewAnimator.setDisplayedChild(1);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void show2RecordDetailUi(ConstructionMatter record) {
        new ConstructionCreatorMatterDetailFragment.Builder(getActivity(), record.getMatterId(), record.getMatterPlaceId()).display();
    }

    private class RecordListAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemViewType(int position) {
            // The row's matter detail type is its view type. Type 2 gets a text holder and every
            // other value gets a picture holder; for example, 1 or 0 both give a picture row.
            // onCreateViewHolder and onBindViewHolder must use the same test, or the cast in
            // onBindViewHolder throws a ClassCastException.
            ConstructionMatter record = presenter.getRecord8Position(position);

            return record.getMatterDetailType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType != ConstructionMatter.INT_MATTER_TYPE_TEXT) {
                holder = PictureRecordViewHolder.newInstance(mLayoutInflater, parent);
            } else {
                holder = TextRecordViewHolder.newInstance(mLayoutInflater, parent);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final ConstructionMatter record = presenter.getRecord8Position(position);

            OnDebouncedClickListener onDebounceClickListener = new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // The position is read at click time instead of captured at bind time, so the
                    // right row is chosen even after items shift without a rebind. It is
                    // RecyclerView.NO_POSITION (-1) if the row was removed, and that value is
                    // passed on unchanged.
                    int adapterPosition = holder.getAdapterPosition();
                    presenter.selectMatter8position(adapterPosition);
                }
            };

            String recordDatetimeStr = presenter.getDatetimeStr(record);
            // The visible number is one-based: position 0 shows "1".
            String positionStr = (position + 1) + "";

            // Recomputing the view type picks the holder class that onCreateViewHolder made for
            // this position.
            int itemViewType = getItemViewType(position);
            // 照片检定
            if (itemViewType != ConstructionMatter.INT_MATTER_TYPE_TEXT) {
                PictureRecordViewHolder holder1 = (PictureRecordViewHolder) holder;

                holder1.mPositionTv.setText(record.getMatterPlaceName());

                int colorId;
                // A submitted matter gets the accent colour and an unsubmitted one gets red. In
                // picture rows the colour goes on the count text; in text rows it goes on the
                // state text.
                if (!record.isUnSubmitted()) {
                    colorId = com.welbelia.fun.construction.R.color.colorAccent;
                } else {
                    colorId = com.welbelia.fun.construction.R.color.red;
                }
                holder1.mMatterListCountTv.setTextColor(getResources().getColor(colorId));
                String listCountStr = presenter.getMatterListCountStr(record);
                holder1.mMatterListCountTv.setText(listCountStr);
                // The count view is hidden when the string is null or empty, since
                // TextUtils.isEmpty treats both as empty.
                SysRes.setVisibleOrGone(holder1.mMatterListCountTv, !TextUtils.isEmpty(listCountStr));

                String dealStr = presenter.getDealMatterListCountStr(record);
                holder1.mDealMatterListCountTv.setText(dealStr);

                holder1.mDatetimeTv.setText(recordDatetimeStr);

                String iPictureUrl = record.getMatterImageUrl();
                // The image is loaded again on every bind because the holders are recycled across
                // rows.
                new ImageBuilder()
                        .display(holder1.mIv, iPictureUrl);

                // The whole row is clickable and uses the debounced listener built above.
                holder1.itemView.setOnClickListener(onDebounceClickListener);

                holder1.mNumberTv.setText(positionStr);

            }
            // 文本检定
            else {
                TextRecordViewHolder holder1 = (TextRecordViewHolder) holder;

                holder1.mPositionTv.setText(record.getMatterPlaceName());

                holder1.mContentTv.setText(record.getTextDetail());

                String listCountStr = presenter.getMatterListCountStr(record);
                // As in picture rows, an empty count string hides the count view.
                SysRes.setVisibleOrGone(holder1.mMatterListCountTv, !TextUtils.isEmpty(listCountStr));
                holder1.mMatterListCountTv.setText(listCountStr);

                holder1.mStateTv.setText(presenter.getDealMatterListCountStr(record));

                int colorId;
                if (!record.isUnSubmitted()) {
                    colorId = com.welbelia.fun.construction.R.color.colorAccent;
                } else {
                    colorId = com.welbelia.fun.construction.R.color.red;
                }
                holder1.mStateTv.setTextColor(getResources().getColor(colorId));

                holder1.mDatetimeTv.setText(recordDatetimeStr);

                holder1.itemView.setOnClickListener(onDebounceClickListener);

                holder1.mNumberTv.setText(positionStr);
            }
        }

        @Override
        public int getItemCount() {
            // The count is read from the presenter on every call, so the presenter's data must
            // change before the adapter is notified.
            return presenter.getRecordListCount();
        }
    }

    /**
     * Caches the six text views of a text-row layout so a bind needs no lookups.
     */
    private static class TextRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView mPositionTv, mNumberTv, mContentTv, mMatterListCountTv, mStateTv, mDatetimeTv;

        public TextRecordViewHolder(View itemView) {
            super(itemView);

            mPositionTv = itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.PositionTv_construction_creator_item_text_matter);
            mNumberTv = itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.numberTv_construction_creator_item_text_matter);
            mContentTv = itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.ContentTv_construction_creator_item_text_record);
            mMatterListCountTv = itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.MatterListCountTv_construction_creator_item_text_record);
            mStateTv = itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.StateTv_construction_creator_item_text_record);
            mDatetimeTv = itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.DatetimeTv_construction_creator_item_text_record);
        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            // The row is inflated with attachToRoot false because RecyclerView attaches holder
            // views itself.
            View rootView = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_item_text_matter, parent, false);
            return new TextRecordViewHolder(rootView);
        }
    }

    /**
     * Caches the image and text views of a picture-row layout for binding.
     */
    private static class PictureRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView mPositionTv, mNumberTv, mMatterListCountTv, mDealMatterListCountTv, mDatetimeTv;
        public ImageView mIv;

        public PictureRecordViewHolder(View itemView) {
            super(itemView);

            mPositionTv = itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.PositionTv_construction_creator_item_picture_record);
            mNumberTv = itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.NumberTv_construction_creator_item_picture_record);
            mIv = itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.Iv_construction_creator_item_picture_record);
            mMatterListCountTv = itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.MatterListCountTv_construction_creator_item_picture_record);
            mDealMatterListCountTv = itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.DealMatterListCountTv_construction_creator_item_picture_record);
            mDatetimeTv = itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.DatetimeTv_construction_creator_item_picture_record);
        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            // Inflated unattached for the same reason as the text row.
            View rootView = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_item_picture_matter, parent, false);
            return new PictureRecordViewHolder(rootView);
        }
    }

    private void initArgs() {
    }

    /**
     * This and initArgs have empty bodies, so dataAction does no work when the fragment attaches.
     */
    private void reqDatas() {
    }
}
