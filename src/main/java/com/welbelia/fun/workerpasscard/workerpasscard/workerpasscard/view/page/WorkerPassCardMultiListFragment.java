/*
 * Shows a scrollable, paged list of worker pass cards, whose data and paging state live entirely
 * in WorkerPassCardMultiListPresenter and which this fragment only renders. Each time the view is
 * created a new presenter is made and attached, the views are bound, and the first page is
 * requested. The presenter then calls back through the WorkerPassCardMultiListView methods to
 * switch a ViewAnimator between list, loading, empty and failure children. Pull-to-refresh,
 * scrolling to the bottom, tapping the empty or failure text, and coming back from a detail page
 * with RESULT_OK all lead back to the presenter. The adapter keeps no list of its own: it reads
 * size and items from the presenter on every bind.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.page;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.WorkerPassCardBean;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.presenter.WorkerPassCardMultiListPresenter;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.base.BaseWorkerPassCardFragmentBuilder;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.base.WorkerPassCardBaseFragment;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardMultiListView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class WorkerPassCardMultiListFragment extends WorkerPassCardBaseFragment implements WorkerPassCardMultiListView {

    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = WorkerPassCardMultiListFragment.class.getSimpleName();

    @Bind(R.id.SwipeRefreshLayout_workerpasscard_fragment_list)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.list_rv_workerpasscard_fragment_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.viewAnimator_workerpasscard_fragment_list)
    ViewAnimator mViewAnimator;

    @Bind(R.id.emptyTv_workerpasscard_fragment_list)
    TextView mEmptyTv;

    @Bind(R.id.failTv_workerpasscard_fragment_list)
    TextView mFailTv;

    private LinearLayoutManager mLinearLayoutManager;
    private WorkerPassCardListAdapter mWorkerPassCardListAdapter;
    private LayoutInflater mLayoutInflater;
    /**
     * A new instance is created in every onViewCreated and detached in onDestroyView, so it lives
     * only as long as one view.
     */
    private WorkerPassCardMultiListPresenter mWorkerPassCardMultiListPresenter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.workerpasscard_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields are null until uiAction binds them, and the first load's callbacks write
        // to them, so reLoadFirstPage must come after uiAction.
        mWorkerPassCardMultiListPresenter = new WorkerPassCardMultiListPresenter(
                "15150B3A1F7C8F4F"
        );
        mWorkerPassCardMultiListPresenter.attachView(this);
        uiAction();
        //需要放到显示Ui之后
        mWorkerPassCardMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWorkerPassCardMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // ButterKnife.unbind has just set the bound view fields to null; the presenter is dropped
        // here and a fresh one is attached when the next view is created.
        mWorkerPassCardMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Needs the bound views, so it runs only from uiAction after findViews.
     */
    private void initViews() {
        getToolBarManager().setTitle(R.string.workerpasscard_title_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pc_hk.R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mWorkerPassCardMultiListPresenter.reLoadFirstPage();
                    }
                }
        );
        mRecyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0) {
                            int visibleItemCount = mLinearLayoutManager.getChildCount();
                            int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                            int totalItemCount = mLinearLayoutManager.getItemCount();
                            if (totalItemCount <= (visibleItemCount + firstVisibleItem)) {
                                mWorkerPassCardMultiListPresenter.loadNextPage();
                            }
                        }
                    }
                }
        );
        mEmptyTv.setOnClickListener(
                new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        mWorkerPassCardMultiListPresenter.reLoadFirstPage();
                    }
                }
        );
        mFailTv.setOnClickListener(
                new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        mWorkerPassCardMultiListPresenter.reLoadFirstPage();
                    }
                }
        );
    }


    // -------------WorkerPassCardMultiListView-------------

    @Override
    public void showWorkerPassCardListUi() {
        // A new adapter is needed the first time and also after the view is recreated, because the
        // field outlives the old RecyclerView but the new one has no adapter; otherwise the
        // existing adapter re-reads the presenter's data.
        if (null == mWorkerPassCardListAdapter || null == mRecyclerView.getAdapter()) {
            mWorkerPassCardListAdapter = new WorkerPassCardListAdapter();
            mRecyclerView.setAdapter(mWorkerPassCardListAdapter);
        } else {
            mWorkerPassCardListAdapter.notifyDataSetChanged();
        }
        // Child indexes used by the view methods: 0 list, 1 loading, 2 empty, 3 failure.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingWorkerPassCardListUi(boolean isFirstPage, boolean isRefresh, boolean isNextPage) {
        // Only a first-page load replaces the list with the loading child; refreshes and next-page
        // loads keep the list on screen.
        if (isFirstPage)
            mViewAnimator.setDisplayedChild(1);
        // On a pull-to-refresh the swipe indicator is left running; every other load turns it off.
        if (!isRefresh)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyWorkerPassCardListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailWorkerPassCardListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedWorkerPassCardUiAction(WorkerPassCardBean workerPassCardBean) {
        // The detail page is opened for the chosen card's id. On RESULT_OK the reload goes through
        // targetUI(), the fragment instance the result is delivered to, instead of this; any other
        // result code does nothing.
        getContainerView().showWorkerPassCardDetailPage(getActivity(), this, workerPassCardBean.getWorkerPassCardId())
                .subscribe(new Action1<Result<WorkerPassCardMultiListFragment>>() {
                    @Override
                    public void call(Result<WorkerPassCardMultiListFragment> multiListFragmentResult) {
                        if (multiListFragmentResult.resultCode() == Activity.RESULT_OK) {
                            multiListFragmentResult.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDetailPage() {
        mWorkerPassCardMultiListPresenter.reLoadFirstPage();
    }


    // -------------WorkerPassCardListAdapter-------------
    public class WorkerPassCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return WorkerPassCardVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final WorkerPassCardVh viewHolder = (WorkerPassCardVh) holder;
            WorkerPassCardBean workerPassCardBean = mWorkerPassCardMultiListPresenter.getWorkerPassCardBean8Position(position);
            viewHolder.mTitleTv.setText(workerPassCardBean.getName());
            viewHolder.itemView.setOnClickListener(
                    new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();
                            // The position is read at click time rather than taken from the bind
                            // position, because items may have moved since this holder was bound.
                            int position = viewHolder.getAdapterPosition();
                            mWorkerPassCardMultiListPresenter.selectWorkerPassCard(position);
                        }
                    }
            );
        }

        @Override
        public int getItemCount() {
            return mWorkerPassCardMultiListPresenter.getWorkerPassCardListSize();
        }
    }


    // -------------WorkerPassCardVh-------------
    static class WorkerPassCardVh extends RecyclerView.ViewHolder {

        @Bind(R.id.titleTv_workerpasscard_item_list)
        TextView mTitleTv;

        WorkerPassCardVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private static WorkerPassCardVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new WorkerPassCardVh(
                    layoutInflater.inflate(R.layout.workerpasscard_item_list, parent, false)
            );
        }
    }


    private void initArgs() {

    }

    // -------------Builder-------------
    public static class Builder extends BaseWorkerPassCardFragmentBuilder<WorkerPassCardMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public WorkerPassCardMultiListFragment create() {
            WorkerPassCardMultiListFragment workerPassCardMultiListFragment = new WorkerPassCardMultiListFragment();
            Bundle bundle = new Bundle();
            workerPassCardMultiListFragment.setArguments(bundle);
            return workerPassCardMultiListFragment;
        }

        @Override
        public String getPageTag() {
            return WorkerPassCardMultiListFragment.PAGE_TAG;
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
         * Required by Parcelable; each call builds a Builder through the Parcel constructor.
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
    }
}
