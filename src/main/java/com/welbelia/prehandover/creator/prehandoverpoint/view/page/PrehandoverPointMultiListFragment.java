/*
 * The list page of pre-handover points: PrehandoverPointListPresenter loads the points, the rows
 * read them from it by position, and a row opens the point's detail page, after which an OK
 * result reloads the list. Pull to refresh and the empty and fail messages reload too.
 */
package com.welbelia.prehandover.creator.prehandoverpoint.view.page;

import android.app.Activity;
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

import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.fun.prehandover.prehandoverpoint.presenter.PrehandoverPointListPresenter;
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointListView;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.prehandover.creator.prehandoverpoint.view.base.BasePrehandoverPointFragmentBuilder;
import com.welbelia.prehandover.creator.prehandoverpoint.view.base.PrehandoverPointBaseFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;
import rx_activity_result.Result;

/**
 * Shows all points in a RecyclerView fed straight from the presenter. The presenter loads the
 * list, the adapter reads its size and its items by position, and the show methods switch the
 * ViewAnimator between list, loading, empty and fail at indices 0 to 3. Choosing a row goes
 * through the presenter back to showSelectedPrehandoverPointUiAction, which opens the detail page.
 */
public class PrehandoverPointMultiListFragment extends PrehandoverPointBaseFragment implements PrehandoverPointListView {

    public static final String PAGE_TAG = PrehandoverPointMultiListFragment.class.getSimpleName();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ViewAnimator mViewAnimator;
    private RecyclerView mRecyclerView;
    private PrehandoverPointListPresenter mPresenter;

    /**
     * Carries no state: writeToParcel writes nothing and CREATOR returns a new empty Builder, so
     * every created fragment gets an empty arguments bundle.
     */
    public static class Builder extends BasePrehandoverPointFragmentBuilder<PrehandoverPointMultiListFragment> implements Parcelable {

        public Builder() {
        }

        @Override
        public PrehandoverPointMultiListFragment create() {
            PrehandoverPointMultiListFragment fragment = new PrehandoverPointMultiListFragment();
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder();
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prehandoverpoint_fragment_list, container, false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_prehandoverpoint_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_prehandoverpoint_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_prehandoverpoint_fragment_list);
        // One listener serves both the empty and the fail message. It reads mPresenter when
        // clicked, and mPresenter is only set in onViewCreated, after this method returns.
        OnDebouncedClickListener reload = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mPresenter.updatePrehandoverPointList();
            }
        };
        view.findViewById(R.id.emptyTv_prehandoverpoint_fragment_list).setOnClickListener(reload);
        view.findViewById(R.id.failTv_prehandoverpoint_fragment_list).setOnClickListener(reload);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made afresh on each view creation, with null for all three constructor arguments, and
        // attached before any load so its callbacks reach this view.
        mPresenter = new PrehandoverPointListPresenter(null, null, null);
        mPresenter.attachView(this);
        getToolBarManager().setTitle(R.string.prehandoverpoint_title_list);
        // The layout manager is set before the first load so the list can be laid out once
        // showPrehandoverPointListUi sets the adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.updatePrehandoverPointList();
            }
        });
        // Starts the first load; the same call also serves pull to refresh, the message clicks and
        // the detail page's OK result.
        mPresenter.updatePrehandoverPointList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances attachView in onViewCreated.
        mPresenter.detachView(false);
    }

    @Override
    public void showPrehandoverPointListUi() {
        // Every finishing state stops the refresh spinner. Only the loading state leaves it
        // running, so a pull refresh keeps spinning until the load ends.
        mSwipeRefreshLayout.setRefreshing(false);
        // The adapter is made on the first successful load only. Later loads just tell it the data
        // changed, since it reads everything from the presenter.
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            mRecyclerView.setAdapter(new PointAdapter());
        }
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingPrehandoverPointListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyPrehandoverPointListUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailPrehandoverPointListUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedPrehandoverPointUiAction(PrehandoverPointBean prehandoverPoint) {
        // Opens the detail page for the point's matter id, with this fragment as the target, and
        // waits for the page's result.
        getContainerView().showPrehandoverPointDetailPage(getActivity(), this, prehandoverPoint.getMatterId())
                .subscribe(new Action1<Result<PrehandoverPointMultiListFragment>>() {
                    @Override
                    public void call(Result<PrehandoverPointMultiListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // Uses the fragment instance carried by the result rather than this
                            // one, so the reload reaches whichever instance is current when the
                            // result arrives. Any result code other than RESULT_OK leaves the list
                            // as it is.
                            result.targetUI().mPresenter.updatePrehandoverPointList();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure to open or return from the page is only printed.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Holds no data of its own: the count and each row come from the presenter on every call, so
     * notifyDataSetChanged is all a reload needs.
     */
    private class PointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prehandoverpoint_item_list, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView titleTv = (TextView) holder.itemView.findViewById(R.id.titleTv_prehandoverpoint_item_list);
            titleTv.setText(mPresenter.getPrehandoverPointBean8Position(position).getName());
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Reads the holder's position at click time, not the bound position, so a
                    // click still selects the right point if rows have moved since binding.
                    mPresenter.selectPrehandoverPoint(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPresenter.getPrehandoverPointListSize();
        }
    }
}
