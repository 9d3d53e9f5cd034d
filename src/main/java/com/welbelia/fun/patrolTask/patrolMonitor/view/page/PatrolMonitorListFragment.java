/*
 * Lists patrol monitors for a search date and opens the monitoring list for the monitor picked.
 * onCreateView inflates the layout, and onViewCreated runs uiAction, which looks the views up by
 * id, sets up the RecyclerView, refresh colour and listeners, then asks the presenter for the
 * whole list UI. The presenter owns the data: the inner adapter reads its size and items on
 * demand, and the show methods switch the ViewAnimator between its four children. Selecting a row
 * hands the bean and the presenter's search date to the container, which opens the next page and
 * returns a result.
 */
package com.welbelia.fun.patrolTask.patrolMonitor.view.page;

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
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolMonitorBean;
import com.welbelia.fun.patrolTask.patrolMonitor.presenter.PatrolMonitorListPresenter;
import com.welbelia.fun.patrolTask.patrolMonitor.view.inter.PatrolMonitorListView;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class PatrolMonitorListFragment
        extends PatrolTaskBaseFragment<PatrolMonitorListView, PatrolMonitorListPresenter>
        implements PatrolMonitorListView {
    public static final String PAGE_TAG = PatrolMonitorListFragment.class.getSimpleName();
    /**
     * Created on the first showPatrolMonitorListUi call and reused after that; it holds no data of
     * its own.
     */
    private PatrolMonitorListAdapter mPatrolMonitorListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set in initViews and used by the adapter to inflate rows, so rows can only be created after
     * uiAction has run.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * These six view fields are filled by findViews from the fragment layout and stay null until
     * onViewCreated.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;
    TextView mSearchDateTv;

    //***************************** android components life cycle ********************************//


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.patrol_monitor_fragment_list, container, false);
    }

    @Override
    public PatrolMonitorListPresenter createPresenter() {
        return new PatrolMonitorListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
    public void onResume() {
        super.onResume();

    }


    //****************************************************************************************//
    //************************************ UI Action ********************************//

    void uiAction() {
        findViews(getView());
        initUI();
        // Runs after findViews and initUI because the show methods, which the presenter drives,
        // use these views.
        presenter.updateRecordListAllUi();
    }

    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_patrol_record_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_patrol_record_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_patrol_record_fragment_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_patrol_record_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_patrol_record_fragment_list);
        mSearchDateTv = (TextView) view.findViewById(R.id.SearchDateTv_patrol_record_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.patrol_monitor);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Built from the activity rather than kept from onCreateView's inflater; the adapter uses
        // it for every row.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void actAfterMonitoringList() {

    }

    private void initArgs() {

    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.updatePatrolMonitorList();
                // The spinner is turned off at once rather than when loading ends.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // Tapping the empty or the fail message retries the same list load as pull-to-refresh.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updatePatrolMonitorList();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updatePatrolMonitorList();
            }
        });
        mSearchDateTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.pickSearchDate();
            }
        });

    }

    //****************************************************************************************//
    //************************************ UI Event (implements interface)************************//
    @Override
    public void showPatrolMonitorListUi() {
        // The four show methods use child indexes 0 to 3, so the order of the ViewAnimator's
        // children in the layout must match them.
        mViewAnimator.setDisplayedChild(0);
        // A new adapter is set when none exists or the RecyclerView has lost it. Otherwise
        // notifyDataSetChanged rebinds every row from the presenter's current data.
        if (mPatrolMonitorListAdapter == null || mRecyclerView.getAdapter() == null) {
            mPatrolMonitorListAdapter = new PatrolMonitorListAdapter();
            mRecyclerView.setAdapter(mPatrolMonitorListAdapter);
        } else {
            mPatrolMonitorListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingPatrolMonitorListUi() {
        mViewAnimator.setDisplayedChild(1);
        // Also clears any pull-to-refresh spinner while the loading child is shown.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyPatrolMonitorListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailPatrolMonitorListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedPatrolMonitorUiAction(PatrolMonitorBean patrolMonitorBean) {
        // Passes this fragment as the result target, together with the row's user id, the
        // presenter's current search date and the bean.
        getContainerView().showPatrolTaskMonitoringListPage(
                getActivity()
                , this,
                patrolMonitorBean.getUserId(),
                presenter.getSearchDate(),
                patrolMonitorBean
        )
                .subscribe(new Action1<Result<PatrolMonitorListFragment>>() {
                    @Override
                    public void call(Result<PatrolMonitorListFragment> targetUIResult) {
                        // Only RESULT_OK triggers the follow-up; any other result code is ignored.
                        // The call goes to the fragment carried by the result, not to the one
                        // captured here.
                        if (targetUIResult.resultCode() == Activity.RESULT_OK) {
                            targetUIResult.targetUI().actAfterMonitoringList();
                        }
                    }
                });
    }

    @Override
    public void showSearchDateUi(String pickDate) {
        mSearchDateTv.setText(pickDate);
    }
    

    /**
     * An inner class, so it can reach the fragment's presenter and inflater. Item count and items
     * come from the presenter on each call, so the presenter's list must change before
     * notifyDataSetChanged.
     */
    public class PatrolMonitorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PatrolMonitorVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final PatrolMonitorVh itemHolder = (PatrolMonitorVh) holder;
            // Looks up the bean by its bound position. The click handler below asks for
            // getAdapterPosition at click time instead, so a row that has moved reports its
            // current position.
            final PatrolMonitorBean patrolMonitorBean = presenter.getPatrolMonitorBean8Position(position);
            itemHolder.mUserNameTv.setText(patrolMonitorBean.getUserName());
            itemHolder.mLastUpdateLocationTv.setText(patrolMonitorBean.getLastUpdateLocation());
            // Formats the last update time as 24-hour hours and minutes, for example 14:05.
            itemHolder.mLastUpdateTimeTv.setText(patrolMonitorBean.getLastUpdateTime().toString("HH:mm"));
            itemHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    presenter.selectPatrolMonitor(itemHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getPatrolMonitorListSize();
        }
    }

    /**
     * Looks its three TextViews up once at construction, so binding only sets text.
     */
    public static class PatrolMonitorVh extends RecyclerView.ViewHolder {
        TextView mUserNameTv;
        TextView mLastUpdateLocationTv;
        TextView mLastUpdateTimeTv;

        private static PatrolMonitorVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches item views itself; the
            // parent is passed only for layout parameters.
            return new PatrolMonitorVh(inflater.inflate(R.layout.patrol_monitor_item_list, parent, false));
        }

        public PatrolMonitorVh(View itemView) {
            super(itemView);
            mUserNameTv
                    = (TextView) itemView.findViewById(R.id.UserNameTv_patrol_record_item_list);
            mLastUpdateLocationTv
                    = (TextView) itemView.findViewById(R.id.LastUpdateLocationTv_patrol_record_item_list);

            mLastUpdateTimeTv
                    = (TextView) itemView.findViewById(R.id.LastUpdateTimeTv_patrol_record_item_list);

        }

        public void bindTo(PatrolMonitorBean patrolMonitorBean) {

        }
    }


    /**
     * Creates the list fragment with an empty argument Bundle and names it by PAGE_TAG.
     */
    public static class Builder extends PatrolTaskFragmentBuilder<PatrolMonitorListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public PatrolMonitorListFragment create() {
            PatrolMonitorListFragment logFragment = new PatrolMonitorListFragment();
            logFragment.setArguments(new Bundle());
            return logFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        //********************** Parcelable life cycle ***********************//

        protected Builder(Parcel in) {
        }

        /**
         * The parcel round trip keeps no state: writeToParcel writes nothing and the Parcel
         * constructor reads nothing.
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

        /**
         * Builds without a context, unlike the public constructor that takes a Context.
         */
        public Builder() {
        }
    }


}
