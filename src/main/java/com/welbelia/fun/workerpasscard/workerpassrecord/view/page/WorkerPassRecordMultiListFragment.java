/*
 * Shows a paged, pull-to-refresh list of pass records for one worker pass card, while the
 * presenter owns the data and the paging. The Builder puts the card id and the search type into
 * the fragment's arguments, and onViewCreated reads them back, creates and attaches the presenter,
 * wires the listeners and asks for the first page. The presenter answers through the view
 * callbacks, which switch a ViewAnimator among the list (0), loading (1), empty (2) and fail (3)
 * children. The adapter reads its rows and count straight from the presenter, and a tapped row
 * opens a detail page whose OK result reloads the first page.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.workerpasscard.R;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.WorkerPassRecordBean;
import com.welbelia.fun.workerpasscard.workerpassrecord.presenter.WorkerPassRecordMultiListPresenter;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.base.WorkerPassRecordBaseFragment;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.base.WorkerPassRecordBaseFragmentBuilder;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordMultiListView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

public class WorkerPassRecordMultiListFragment extends WorkerPassRecordBaseFragment
        implements WorkerPassRecordMultiListView {
    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = WorkerPassRecordMultiListFragment.class.getSimpleName();

    private LinearLayoutManager mLinearLayoutManager;
    private WorkerPassRecordMultiListPresenter mWorkerPassRecordMultiListPresenter;

    /**
     * Runs before any view exists, so only argument and data setup belongs here; all view work
     * waits for onViewCreated.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * 列表布局
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    /**
     * 视图动画
     */
    ViewAnimator mViewAnimator;

    /**
     * 空View
     */
    TextView mEmptyTv;

    /**
     * 错误View
     */
    TextView mFailTv;

    /**
     * 日期View
     */
    TextView mSearchDateTv;
    /**
     * WorkerPassCard
     */
    TextView mWorkerPassCardTv;
    /**
     * Status
     */
    TextView mStatusTv;
    /**
     * Time
     */
    TextView mTimeTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.workerpassrecord_fragment_list, container,
                false);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.SwipeRefreshLayout_workerpassrecord_fragment_list);
        mRecyclerView = (RecyclerView) view
                .findViewById(R.id.list_rv_workerpassrecord_fragment_list);
        mViewAnimator = (ViewAnimator) view
                .findViewById(R.id.viewAnimator_workerpassrecord_fragment_list);
        mEmptyTv = (TextView) view
                .findViewById(R.id.emptyTv_workerpassrecord_fragment_list);
        mFailTv = (TextView) view
                .findViewById(R.id.failTv_workerpassrecord_fragment_list);
        mSearchDateTv = (TextView) view
                .findViewById(R.id.SearchDateTv_workerpassrecord_fragment_list);

        mWorkerPassCardTv = (TextView) view
                .findViewById(R.id.WorkerPassCardTv_workerpassrecord_item_list);
        mStatusTv = (TextView) view
                .findViewById(R.id.StatusTv_workerpassrecord_item_list);
        mTimeTv = (TextView) view
                .findViewById(R.id.TimeTv_workerpassrecord_item_list);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the arguments Bundle that Builder.create sets; a fragment built any other way
        // has no arguments and fails here.
        String workerPassCardId = getArguments().getString("ARG_WorkerPassCardId");
        // The presenter is made and attached before uiAction, because the listeners wired there
        // call it.
        mWorkerPassRecordMultiListPresenter = new WorkerPassRecordMultiListPresenter(workerPassCardId);
        mWorkerPassRecordMultiListPresenter.attachView(this);
        uiAction();

        // Falls back to 1 only when the key is absent, which Builder.create never allows, since it
        // always writes the key.
        int searchType  = getArguments().getInt("ARG_SearchType",1);
        // Set before reLoadFirstPage so that the very first request already uses the chosen search
        // type.
        mWorkerPassRecordMultiListPresenter.getlArg().setSearchType(searchType);

        mWorkerPassRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so the presenter stops calling into views that
        // are gone.
        mWorkerPassRecordMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {

        findViews(getView());

        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        // getToolBarManager comes from the base fragment.
        getToolBarManager().setTitle(getString(R.string.workerpasscard_record_title));
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The adapter's onCreateViewHolder uses this inflater, so it must be set before
        // showWorkerPassRecordListUi creates the adapter.
        mLayoutInflater = LayoutInflater.from(getActivity());

    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mWorkerPassRecordMultiListPresenter.reLoadFirstPage();
                    }
                }
        );

        mRecyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Loads more only on downward scrolls once the last item is on screen:
                        // with 5 visible children starting at position 15 and 20 items, 5 + 15 >=
                        // 20 fires. Every further downward scroll event at the end calls
                        // loadNextPage again.
                        if (dy > 0 && (mLinearLayoutManager.getChildCount() +
                                mLinearLayoutManager.findFirstVisibleItemPosition()
                                >= mLinearLayoutManager.getItemCount())) {
                            mWorkerPassRecordMultiListPresenter.loadNextPage();
                        }
                    }
                }
        );


        // Both the empty and the fail view reload the first page when tapped, so either state can
        // be retried.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mWorkerPassRecordMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mWorkerPassRecordMultiListPresenter.reLoadFirstPage();
            }
        });
        // The presenter reports the picked date back through showSearchDateUi.
        mSearchDateTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mWorkerPassRecordMultiListPresenter.pickSearchDate();
            }
        });

    }

    private WorkerPassRecordListAdapter mWorkerPassRecordListAdapter;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds no data of its own; each bind and count is read from the presenter, so the presenter's
     * list must be updated before notifyDataSetChanged.
     */
    public class WorkerPassRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return WorkerPassRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final WorkerPassRecordVh lHolder = (WorkerPassRecordVh) holder;
            WorkerPassRecordBean workerPassRecordBean8Position = mWorkerPassRecordMultiListPresenter
                    .getWorkerPassRecordBean8Position(position);
            lHolder.WorkerPassCardTv.setText(workerPassRecordBean8Position.getWorkPermitNumber());
            String addTime = workerPassRecordBean8Position.getAddTime();
            // Joda parses the string as ISO-8601, and a string in any other form throws
            // IllegalArgumentException during binding.
            DateTime parse = new DateTime(addTime);
            // HH gives a 24-hour clock, so 2 p.m. shows as 14:00:00.
            lHolder.TimeTv.setText(parse.toString("yyyy/MM/dd HH:mm:ss"));
            int passType = workerPassRecordBean8Position.getPassType();
            // A passType of 1 shows "in", and any other value, 0 included, shows "out".
            lHolder.StatusTv.setText( (passType == 1) ? getString(R.string.workerpasscard_In)
                    : getString(R.string.workerpasscard_out));
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The holder's current adapter position is read at click time rather than the
                    // bound position, so the click follows rows that moved since binding. It is -1
                    // (NO_POSITION) if the row is being removed.
                    mWorkerPassRecordMultiListPresenter.selectWorkerPassRecord(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mWorkerPassRecordMultiListPresenter.getWorkerPassRecordListSize();
        }
    }

    @Override
    public void showWorkerPassRecordListUi() {
        // A new adapter is made whenever the RecyclerView has none, for example after the view is
        // recreated with a fresh RecyclerView. Otherwise the existing adapter is only notified.
        if (mWorkerPassRecordListAdapter != null && mRecyclerView.getAdapter() != null) {
            mWorkerPassRecordListAdapter.notifyDataSetChanged();
        } else {
            mWorkerPassRecordListAdapter = new WorkerPassRecordListAdapter();
            mRecyclerView.setAdapter(mWorkerPassRecordListAdapter);
        }
        // Child 0 is the list, and it is shown after every data update.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingWorkerPassRecordListUi(
            boolean showLoading, boolean isRefresh, boolean showLoadMoreSuccess) {

        // Loading switches to child 1 only when asked, and when isRefresh is false the swipe
        // spinner is stopped. The third flag is not read here.
        if (showLoading) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void showEmptyWorkerPassRecordListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailWorkerPassRecordListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedWorkerPassRecordUiAction(
            WorkerPassRecordBean workerPassRecordBean) {
        // Opens the detail page for the record's id. On RESULT_OK it reloads through the fragment
        // instance the Result carries rather than through this one, and errors are only printed.
        getContainerView().showWorkerPassRecordDetailPage(
                getActivity(), this, workerPassRecordBean.getWorkerPassRecordId())
                .subscribe(new Action1<Result<WorkerPassRecordMultiListFragment>>() {
                    @Override
                    public void call(Result<WorkerPassRecordMultiListFragment> carPassRecordMultiListFragmentResult) {
                        if (carPassRecordMultiListFragmentResult.resultCode() == Activity.RESULT_OK) {
                            carPassRecordMultiListFragmentResult.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void showSearchDateUi(String date) {
        mSearchDateTv.setText(date);
    }

    /**
     * Reached only from an OK result of the detail page, so returning from it shows fresh data
     * from page one.
     */
    private void actFromDetailPage() {
        mWorkerPassRecordMultiListPresenter.reLoadFirstPage();
    }


    private void findViews(View contentView) {

    }

    private void initArgs() {

    }

    /**
     * Caches the three row TextViews so binding does not look them up again.
     */
    static class WorkerPassRecordVh extends RecyclerView.ViewHolder {
        private TextView WorkerPassCardTv;
        private TextView StatusTv;
        private TextView TimeTv;

        WorkerPassRecordVh(View itemView) {
            super(itemView);
            WorkerPassCardTv = (TextView) itemView.findViewById(R.id.WorkerPassCardTv_workerpassrecord_item_list);

            StatusTv = (TextView) itemView.findViewById(R.id.StatusTv_workerpassrecord_item_list);
            TimeTv = (TextView) itemView.findViewById(R.id.TimeTv_workerpassrecord_item_list);
        }

        /**
         * The parent is passed so the row gets proper layout params, but it is not attached; the
         * RecyclerView adds it itself.
         */
        private static
        WorkerPassRecordVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.workerpassrecord_item_list,
                    parent, false);
            return new WorkerPassRecordVh(itemView);
        }
    }

    /**
     * Parcelable so it can be passed around and restored. create() writes the two keys that
     * onViewCreated reads, so the key strings must match in both places.
     */
    public static class Builder extends WorkerPassRecordBaseFragmentBuilder<WorkerPassRecordMultiListFragment>
            implements Parcelable {
        String workerPassCardId;

        int searchType;

        public Builder(Context mContext, String workerPassCardId, int searchType) {
            super(mContext);
            this.workerPassCardId = workerPassCardId;
            this.searchType = searchType;

        }

        /**
         * Leaves workerPassCardId null and searchType 0. If create() runs on it, the fragment gets
         * searchType 0, not the default of 1.
         */
        public Builder() {
        }

        @Override
        public WorkerPassRecordMultiListFragment create() {

            WorkerPassRecordMultiListFragment fragment = new WorkerPassRecordMultiListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("ARG_SearchType",searchType);
            bundle.putString("ARG_WorkerPassCardId", workerPassCardId);
            fragment.setArguments(bundle);
            return fragment ;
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
            // The fields are written as id then type, and Builder(Parcel) must read them in that
            // same order.
            dest.writeString(this.workerPassCardId);
            dest.writeInt(this.searchType);

        }



        /**
         * Restores only the two fields; the context given to the other constructor is not part of
         * the parcel.
         */
        protected Builder(Parcel in) {
            this.workerPassCardId = in.readString();
            this.searchType = in.readInt();

        }

        /**
         * Parcelable requires this static CREATOR so the Builder can be rebuilt from a Parcel.
         */
        @SuppressWarnings("unused")
        public static final Parcelable.Creator<Builder> CREATOR =
                new Parcelable.Creator<Builder>() {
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
