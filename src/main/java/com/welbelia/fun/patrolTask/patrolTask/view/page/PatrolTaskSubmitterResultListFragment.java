/*
 * Shows two lists in one screen, submitter results and submitters, each read from its own
 * presenter, with a ViewAnimator switching between list, loading, empty and fail children. The
 * result list's presenter comes from createPresenter and gets its first page requested once views
 * are bound. The submitter presenter is made in onViewCreated and loads only when its swipe layout
 * is pulled. The show* methods of the two view interfaces create or refresh adapters that read
 * counts and items straight from the presenters at bind time. A checkbox decides which list child
 * is revealed, and Builder makes the fragment with an empty argument bundle.
 */
package com.welbelia.fun.patrolTask.patrolTask.view.page;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterResultBean;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolTaskSubmitterListPresenter;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolTaskSubmitterResultListPresenter;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskSubmitterListView;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskSubmitterResultListView;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class PatrolTaskSubmitterResultListFragment extends PatrolTaskBaseFragment<PatrolTaskSubmitterResultListView, PatrolTaskSubmitterResultListPresenter> implements PatrolTaskSubmitterResultListView, PatrolTaskSubmitterListView {
    public static final String PAGE_TAG = PatrolTaskSubmitterResultListFragment.class.getSimpleName();
    /**
     * Second presenter, for the submitter list. It is created and attached in onViewCreated, so it
     * is null before then and the submitter adapter must not ask it for counts earlier.
     */
    private PatrolTaskSubmitterListPresenter mPatrolTaskSubmitterListPresenter;

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerViewSubmitter;
    SwipeRefreshLayout mSwipeRefreshLayoutSubmitter;
    TextView mEmptyTv;
    TextView mFailTv;
    /**
     * Switched by child index: 1 loading, 2 empty, 3 fail, and 0 or 4 for a list depending on the
     * checkbox. Both lists share these children.
     */
    ViewAnimator mViewAnimator;
    CheckBox mCheckBox;

    private PatrolTaskSubmitterResultListAdapter mPatrolTaskSubmitterResultListAdapter;
    private PatrolTaskSubmitterListAdapter mPatrolTaskSubmitterListAdapter;
    /**
     * Set in initViews and used by both adapters' onCreateViewHolder, so rows can only be inflated
     * after initViews has run.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.patrol_task_work_record_fragment_list, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // initArgs runs here, on attach, before any view exists.
        dataAction();
    }

    void dataAction() {
        initArgs();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This must come before uiAction, because the submitter swipe listener and adapter both
        // call this presenter.
        mPatrolTaskSubmitterListPresenter = new PatrolTaskSubmitterListPresenter();
        mPatrolTaskSubmitterListPresenter.attachView(this);

        uiAction();
    }

    void uiAction() {
        // findViews needs the root inflated by onCreateView. initUI then sets up those views, and
        // only after that is the first result page requested, so its callbacks find the views
        // ready.
        findViews(getView());
        initUI();
        presenter.loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The casts assume each ID holds this widget type: a mismatch throws ClassCastException, and
     * an ID missing from the layout leaves the field null.
     */
    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_patrol_task_work_record_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_patrol_task_work_record_fragment_list);
        mRecyclerViewSubmitter = (RecyclerView) view.findViewById(R.id.listSubmitter_rv_patrol_task_work_record_fragment_list);
        mSwipeRefreshLayoutSubmitter = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayoutSubmitter_patrol_task_work_record_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_patrol_task_work_record_fragment_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_patrol_task_work_record_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_patrol_task_work_record_fragment_list);
        mCheckBox = (CheckBox) view.findViewById(R.id.checkbox_patrol_task_work_record_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.patrol_title);

        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        mRecyclerViewSubmitter.setLayoutManager(layoutManager2);
        mSwipeRefreshLayoutSubmitter.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Pulling each swipe layout reloads only the first page of its own list.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadFirstPage();
            }
        });
        mSwipeRefreshLayoutSubmitter.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPatrolTaskSubmitterListPresenter.loadFirstPage();
            }
        });
        // Tapping the empty or failure text retries only the result list, even when the submitter
        // list was the one that failed.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.loadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.loadFirstPage();
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    @Override
    public void showPatrolTaskSubmitterResultListUi() {
        // When an adapter exists and the RecyclerView still holds one, it is only notified. On the
        // first call, or if the RecyclerView has lost its adapter, a new adapter is made and set.
        // The adapter holds no data of its own, so notifying makes it reread the presenter.
        showListUi();
        if (mPatrolTaskSubmitterResultListAdapter != null
                && mRecyclerView.getAdapter() != null) {
            mPatrolTaskSubmitterResultListAdapter.notifyDataSetChanged();
        } else {
            mPatrolTaskSubmitterResultListAdapter = new PatrolTaskSubmitterResultListAdapter();
            mRecyclerView.setAdapter(mPatrolTaskSubmitterResultListAdapter);
        }
    }

    @Override
    public void showLoadingPatrolTaskSubmitterResultListUi(boolean isFirstPage, boolean isRefresh, boolean isLoadMore) {
        // Example: first page and not a refresh shows child 1 and turns the result spinner off. A
        // refresh of a later page leaves both the displayed child and the spinner as they are.
        if (isFirstPage) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isRefresh) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyPatrolTaskSubmitterResultListUi() {
        // Children 2 and 3 are shared, so an empty or failed load of either list hides whichever
        // list was showing.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailPatrolTaskSubmitterResultListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showPatrolTaskSubmitterListUi() {
        showListUi();
        if (mPatrolTaskSubmitterListAdapter != null
                && mRecyclerViewSubmitter.getAdapter() != null) {
            mPatrolTaskSubmitterListAdapter.notifyDataSetChanged();
        } else {
            mPatrolTaskSubmitterListAdapter = new PatrolTaskSubmitterListAdapter();
            mRecyclerViewSubmitter.setAdapter(mPatrolTaskSubmitterListAdapter);
        }
    }

    private void showListUi() {
        // Picks the child from the checkbox state, not from which list loaded. Checked gives 4 and
        // unchecked gives 0, so a submitter load with the box unchecked reveals child 0.
        final int listId = mCheckBox.isChecked() ? 4 : 0;
        mViewAnimator.setDisplayedChild(listId);
    }

    @Override
    public void showLoadingPatrolTaskSubmitterListUi(boolean isFirstPage, boolean isRefresh, boolean isLoadMore) {
        if (isFirstPage) {
            mViewAnimator.setDisplayedChild(1);
        }
        // Same rule as the result-list loading state, but it stops the submitter layout's spinner.
        if (!isRefresh) {
            mSwipeRefreshLayoutSubmitter.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyPatrolTaskSubmitterListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailPatrolTaskSubmitterListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private void initArgs() {
    }

    @Override
    public void showSelectedPatrolTaskSubmitterResultUiAction(PatrolTaskSubmitterResultBean submitterResultBean) {
    }

    @Override
    public void showSelectedPatrolTaskSubmitterUiAction(PatrolTaskSubmitterBean submitterBean) {
    }

    /**
     * Holds the title and content views of one result row, found once per inflated row.
     */
    public static class PatrolTaskSubmitterResultVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mContentTv;

        private static PatrolTaskSubmitterResultVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new PatrolTaskSubmitterResultVh(layoutInflater.inflate(R.layout.patrol_task_submitterresult_item_list, parent, false));
        }

        public PatrolTaskSubmitterResultVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_patrol_task_submitterresult_item_list);
            mContentTv = (TextView) itemView.findViewById(R.id.content_tv_patrol_task_submitterresult_item_list);
        }

        public void bindTo(PatrolTaskSubmitterResultBean sourceBean) {
        }
    }

    /**
     * Inner rather than static, so it can reach presenter and mLayoutInflater. Size and items come
     * from the presenter on every call.
     */
    public class PatrolTaskSubmitterResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PatrolTaskSubmitterResultVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PatrolTaskSubmitterResultVh lHolder = (PatrolTaskSubmitterResultVh) holder;
            // Title shows the submit time's toString, and content shows the nested submitter
            // bean's getKey4Storage2 value.
            PatrolTaskSubmitterResultBean patrolTaskSubmitterResultBean8Position = presenter.getPatrolTaskSubmitterResultBean8Position(position);
            lHolder.mTitleTv.setText(patrolTaskSubmitterResultBean8Position.getSubmitTime().toString());
            lHolder.mContentTv.setText(patrolTaskSubmitterResultBean8Position.getTaskSubmitterBean().getKey4Storage2());
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // getAdapterPosition is read at click time instead of the bound position, so a
                    // row that moved after binding reports its current index.
                    presenter.selectPatrolTaskSubmitterResult(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getPatrolTaskSubmitterResultBeanListSize();
        }
    }

    public static class PatrolTaskSubmitterVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mContentTv;

        private static PatrolTaskSubmitterVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            // Uses the same item layout and IDs as the result holder, so rows in both lists look
            // alike.
            return new PatrolTaskSubmitterVh(layoutInflater.inflate(R.layout.patrol_task_submitterresult_item_list, parent, false));
        }

        public PatrolTaskSubmitterVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_patrol_task_submitterresult_item_list);
            mContentTv = (TextView) itemView.findViewById(R.id.content_tv_patrol_task_submitterresult_item_list);
        }

        public void bindTo(PatrolTaskSubmitterBean sourceBean) {
        }
    }

    /**
     * Same pattern as the result adapter, but backed by mPatrolTaskSubmitterListPresenter, which
     * must already be set when RecyclerView asks for the count.
     */
    public class PatrolTaskSubmitterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PatrolTaskSubmitterVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PatrolTaskSubmitterVh lHolder = (PatrolTaskSubmitterVh) holder;
            PatrolTaskSubmitterBean patrolTaskSubmitterBean8Position = mPatrolTaskSubmitterListPresenter.getPatrolTaskSubmitterBean8Position(position);
            lHolder.mTitleTv.setText(patrolTaskSubmitterBean8Position.getPatrolTaskId());
            lHolder.mContentTv.setText(patrolTaskSubmitterBean8Position.getKey4Storage2());
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    mPatrolTaskSubmitterListPresenter.selectPatrolTaskSubmitter(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPatrolTaskSubmitterListPresenter.getPatrolTaskSubmitterBeanListSize();
        }
    }

    /**
     * Also Parcelable so it can travel in bundles. It writes and reads no fields, so a parcelled
     * copy carries no state.
     */
    public static class Builder extends PatrolTaskFragmentBuilder<PatrolTaskSubmitterResultListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public PatrolTaskSubmitterResultListFragment create() {
            // The arguments bundle stays empty, and initArgs reads nothing from it.
            final PatrolTaskSubmitterResultListFragment fragment = new PatrolTaskSubmitterResultListFragment();
            final Bundle args = new Bundle();
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            // PAGE_TAG is the fragment class's simple name.
            return PAGE_TAG;
        }

        protected Builder(Parcel in) {

        }

        /**
         * Pairs with writeToParcel. Both sides are empty, so createFromParcel only calls the
         * Parcel constructor.
         */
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

        }
    }

    @Override
    public PatrolTaskSubmitterResultListPresenter createPresenter() {
        // Builds the result-list presenter; the fixed string goes to its constructor unchanged.
        return new PatrolTaskSubmitterResultListPresenter("15150B3A1F7C8F4F");
    }
}
