/*
 * Shows a scrollable list of patrol tasks whose data, count and selection live in the presenter,
 * while this fragment only renders and forwards user input. Once the view exists, views are bound
 * and listeners wired, and then the first load is requested. The presenter answers through the
 * show methods, which switch the ViewAnimator between list, loading, empty and fail children
 * (indices 0 to 3). Choosing a task opens its detail page, and a RESULT_OK result triggers a
 * reload. Destroying the view clears the shared local data cache.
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
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolTaskListPresenter;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskListView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class PatrolTaskListFragment extends PatrolTaskBaseFragment<PatrolTaskListView, PatrolTaskListPresenter> implements PatrolTaskListView {
    /**
     * Derived from the simple class name; the Builder hands it out through getPageTag.
     */
    public static final String PAGE_TAG = PatrolTaskListFragment.class.getSimpleName();
    /**
     * Set in initViews; the adapter's onCreateViewHolder inflates rows with it, so rows must not
     * be created before initViews runs.
     */
    private LayoutInflater mLayoutInflater;

    // view
    RecyclerView mRecyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    TextView mEmptyTv;

    TextView mFailTv;

    /**
     * Child order must match the show methods: 0 list, 1 loading, 2 empty, 3 fail.
     */
    ViewAnimator mViewAnimator;

    TextView mSearchDateTv;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Created lazily in showPatrolTaskListUi, and kept across view recreation because the field
     * outlives the RecyclerView.
     */
    private PatrolTaskListAdapter mPatrolTaskListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.patrol_task_fragment_list, container, false);
    }

    @Override
    public PatrolTaskListPresenter createPresenter() {
        return new PatrolTaskListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so nothing reached from here may touch the view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache sits on a static model, so it would outlive this fragment's view unless
        // cleared here.
        PatrolTaskDataManager.sPatrolTaskLocalDataModel.destroyCache();
    }

    void uiAction() {
        // Order matters: initUI and the load both use the fields findViews sets, and the load is
        // requested only after the listeners are wired.
        findViews(getView());
        initUI();
        presenter.updatePatrolTaskList();
    }

    private void findViews(View view) {
        mRecyclerView = view.findViewById(R.id.list_rv_task_fragment_list);
        mSwipeRefreshLayout = view.findViewById(R.id.SwipeRefreshLayout_task_fragment_list);
        mEmptyTv = view.findViewById(R.id.emptyTv_task_fragment_list);
        mFailTv = view.findViewById(R.id.failTv_task_fragment_list);
        mViewAnimator = view.findViewById(R.id.viewAnimator_task_fragment_list);
        mSearchDateTv = view.findViewById(R.id.SearchDateTv_patrol_task_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar is reached through the base fragment, not through this layout.
        getToolBarManager().setTitle(R.string.patrol_title);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // 刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.updatePatrolTaskList();
                // The spinner is cleared at once; loading is shown by the ViewAnimator's loading
                // child instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // 加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on downward scrolls once the last row is visible; for example 5 visible
                // rows from position 15 out of 20 items gives 5 + 15 >= 20. It can fire on every
                // scroll event near the end, so repeat calls reach the presenter.
                if (dy > 0 && (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount())) {
                    presenter.updatePatrolTaskList();
                }
            }
        });

        // Tapping the empty or fail message retries the same load as a pull to refresh.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updatePatrolTaskList();
            }
        });

        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updatePatrolTaskList();
            }
        });

        mSearchDateTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The presenter chooses the date and reports it back through showSearchDateUi.
                presenter.pickSearchDate();
            }
        });
    }

    private void initArgs() {
    }

    @Override
    public void showPatrolTaskListUi() {
        mViewAnimator.setDisplayedChild(0);
        // After onDestroyView a new RecyclerView has no adapter even though the field is still
        // set, so both checks are needed to reattach one. Otherwise notifyDataSetChanged rebinds
        // all rows from the presenter.
        if (mPatrolTaskListAdapter == null || mRecyclerView.getAdapter() == null) {
            mPatrolTaskListAdapter = new PatrolTaskListAdapter();
            mRecyclerView.setAdapter(mPatrolTaskListAdapter);
        } else {
            mPatrolTaskListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingPatrolTaskListUi() {
        mViewAnimator.setDisplayedChild(1);
        // Also stops any swipe spinner still showing while the loading child is up.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyPatrolTaskListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailPatrolTaskListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedPatrolTaskUiAction(PatrolTaskBean PatrolTaskBean) {
        // Opens the detail page for the task's id with this fragment as the result target and an
        // empty string as the last argument.
        getContainerView().showPatrolTaskDetailPage(getActivity(),
                PatrolTaskBean.getPatrolTaskId()
                , PatrolTaskListFragment.this, "")
                .subscribe(new Action1<Result<PatrolTaskListFragment>>() {
            @Override
            public void call(Result<PatrolTaskListFragment> patrolTaskListFragmentResult) {
                if (patrolTaskListFragmentResult.resultCode() == Activity.RESULT_OK) {
                    // Reloads through the fragment carried in the result rather than through this,
                    // and only on RESULT_OK; any other code leaves the list as it is.
                    patrolTaskListFragmentResult.targetUI().presenter.updatePatrolTaskList();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors from the detail page flow are only printed; the list state is not
                // changed.
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void showSearchDateUi(String formatPattern) {
        // The string is shown exactly as given, with no formatting applied here.
        mSearchDateTv.setText(formatPattern);
    }

    /**
     * Holds no data of its own: count and rows come from the presenter, so the presenter's list
     * must not change without a notify call.
     */
    public class PatrolTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PatrolTaskVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final PatrolTaskVh viewHolder = (PatrolTaskVh) holder;
            PatrolTaskBean patrolTaskBean = presenter.getPatrolTaskBean8Position(position);
            viewHolder.mPatrolRouteNameTv.setText(patrolTaskBean.getPatrolRouteName());

            String patrolDateTimeRangeStr = patrolTaskBean.getPatrolDateTimeRangeStr();
            viewHolder.mTaskTimeTv.setText(patrolDateTimeRangeStr);

            // Picks one of three values by status, in the order not started, ongoing, completed;
            // the colour choice below uses the same order.
            String statusText = PatrolTaskBean.chooseObj8Status(patrolTaskBean.getStatus(), getString(R.string.patrol_status_not_start_yet), getString(R.string.patrol_status_ongoing), getString(R.string.patrol_status_completed));
            viewHolder.mTaskStatusTv.setText(statusText);

            int colorRes = PatrolTaskBean.chooseObj8Status(patrolTaskBean.getStatus(), android.R.color.black, R.color.colorPrimary, R.color.patrol_red);
            // Resolves the chosen colour resource through the activity, so this needs the fragment
            // to be attached while binding.
            int color = getActivity().getResources().getColor(colorRes);
            viewHolder.mTaskStatusTv.setTextColor(color);

            // The empty string turns the sum into a string join, so 3 completed out of 10 points
            // shows "3/10" rather than adding the two numbers.
            viewHolder.mSumTv.setText(patrolTaskBean.getCompletedPointCount() + "" + "/" + patrolTaskBean.getAllPointCount());

            viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {

                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Reads the position at click time rather than bind time, so rows that moved
                    // since binding still select the right task; a position of -1 is passed
                    // through unchanged.
                    presenter.selectPatrolTask(viewHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Comes straight from the presenter, so it is only as current as the presenter's list.
            return presenter.getPatrolTaskListSize();
        }
    }

    public static class PatrolTaskVh extends RecyclerView.ViewHolder {

        TextView mPatrolRouteNameTv, mTaskTimeTv, mTaskStatusTv, mSumTv;

        private static PatrolTaskVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Not attached to the parent here, since RecyclerView attaches rows itself.
            return new PatrolTaskVh(inflater.inflate(R.layout.patrol_task_item_list
                    , parent, false));
        }

        public PatrolTaskVh(View itemView) {
            super(itemView);
            // Child views are looked up once per holder and reused on every bind.
            mPatrolRouteNameTv = itemView.findViewById(R.id.PatrolRouteNameTv_task_item_list);
            mTaskTimeTv = itemView.findViewById(R.id.PatrolTimeTv_task_item_list);
            mTaskStatusTv = itemView.findViewById(R.id.TaskStatusTv_task_item_list);
            mSumTv = itemView.findViewById(R.id.SumTv_task_item_list);
        }

        public void bindTo(PatrolTaskBean PatrolTaskBean) {
        }

    }

    /**
     * Builds the fragment and can be parcelled, but it carries no state.
     */
    public static class Builder extends PatrolTaskFragmentBuilder<PatrolTaskListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public PatrolTaskListFragment create() {
            PatrolTaskListFragment fragment = new PatrolTaskListFragment();
            Bundle bundle = new Bundle();
            // An empty bundle is still set, so getArguments does not return null.
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PatrolTaskListFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing, matching the Parcel constructor below that reads nothing; any field
         * added later must be handled in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {
        }

        /**
         * Parcelable needs this static CREATOR to rebuild the Builder from a Parcel.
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
