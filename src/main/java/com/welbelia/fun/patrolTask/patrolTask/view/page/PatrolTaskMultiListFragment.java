/*
 * Shows the user's patrol tasks as a scrolling list whose data and paging belong to the presenter.
 * Reaching the bottom asks for the next page, and pull-to-refresh reloads the first page. The
 * presenter answers through the show* callbacks, which switch a ViewAnimator between list, empty
 * and failed children. A tapped row goes through the presenter back to
 * showSelectedPatrolTaskUiAction, which opens the task's detail page and reloads the first page
 * when that page returns RESULT_OK. The nested Builder creates the fragment with empty arguments
 * and writes nothing to its Parcel.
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
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolTaskMultiListPresenter;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskMultiListView;

import rx.functions.Action1;
import rx_activity_result.Result;

/**
 * The paged list of the user's patrol tasks; a task opens its detail page, and a detail page that
 * ends with RESULT_OK reloads the list.
 */
public class PatrolTaskMultiListFragment
        extends PatrolTaskBaseFragment<PatrolTaskMultiListView, PatrolTaskMultiListPresenter>
        implements PatrolTaskMultiListView {
    /**
     * Returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = PatrolTaskMultiListFragment.class.getSimpleName();

    /**
     * The show* methods select child 0 for the list, 1 for empty and 2 for failure.
     */
    private ViewAnimator mViewAnimator;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    @Override
    public PatrolTaskMultiListPresenter createPresenter() {
        return new PatrolTaskMultiListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.patrol_fragment_task_multi_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolBarManager.setTitle(R.string.patrol_title);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_patrol_task_multi_list);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_patrol_task_multi_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_patrol_task_multi_list);
        // The adapter holds no data of its own and reads the count and each item from the
        // presenter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new TaskAdapter());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down. Every
                // scroll callback at that point calls loadNextPage again.
                if (!recyclerView.canScrollVertically(1)) {
                    presenter.loadNextPage();
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });
        // Called last, after the views, adapter and listeners exist, so any callback it triggers
        // finds them set.
        presenter.checkRefresh();
    }

    @Override
    public void showLoadingPatrolTaskListUi(boolean isShowRefreshUi, boolean isLoading, boolean isFail) {
        // The spinner shows only while the first and second flags are both true. The third flag is
        // not read here.
        mRefreshLayout.setRefreshing(isShowRefreshUi && isLoading);
    }

    @Override
    public void showPatrolTaskListUi() {
        // Switches to the list child and rebinds every row from the presenter's current data.
        mViewAnimator.setDisplayedChild(0);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showEmptyPatrolTaskListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showFailPatrolTaskListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showSelectedPatrolTaskUiAction(PatrolTaskBean patrolTaskBean) {
        // The fragment is passed as the result target. The callback reaches the presenter through
        // result.targetUI(), the UI instance the result is delivered to, not the captured this.
        getContainerView().showPatrolTaskDetailPage(getActivity(), patrolTaskBean.getPatrolTaskId(), this, "")
                .subscribe(new Action1<Result<PatrolTaskMultiListFragment>>() {
                    @Override
                    public void call(Result<PatrolTaskMultiListFragment> result) {
                        // Any other result code, such as a cancelled detail page, leaves the list
                        // as it is.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().presenter.reLoadFirstPage();
                        }
                    }
                });
    }

    private class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.patrol_item_task_multi_list, parent, false);
            // An empty anonymous holder is enough, because each bind looks up its views through
            // itemView.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Only the route name is bound for each row.
            PatrolTaskBean patrolTaskBean = presenter.getPatrolTaskBean8Position(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name_patrol_item_task_multi_list))
                    .setText(patrolTaskBean.getPatrolRouteName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads getAdapterPosition at click time, not the bound position, so a row
                    // that moved after binding still selects its current item.
                    presenter.selectPatrolTask(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes from the presenter, so the notifyDataSetChanged after each load
            // keeps the adapter in step with it.
            return presenter.getPatrolTaskBeanListSize();
        }
    }

    public static class Builder extends PatrolTaskFragmentBuilder<PatrolTaskMultiListFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public PatrolTaskMultiListFragment create() {
            PatrolTaskMultiListFragment fragment = new PatrolTaskMultiListFragment();
            // Empty arguments, so the fragment starts with no input.
            fragment.setArguments(new Bundle());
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

        /**
         * Writes nothing, to match the Parcel constructor below, which reads nothing.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }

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
