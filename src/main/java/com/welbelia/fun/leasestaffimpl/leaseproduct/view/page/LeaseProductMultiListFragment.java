/*
 * Shows a pull-to-refresh, endlessly scrolling list of lease products whose data lives in
 * LeaseProductMultiListPresenter. The adapter reads the size and items from the presenter, and the
 * presenter calls the show...Ui methods back to switch the ViewAnimator and refresh the rows.
 * Loading starts with the first page in onViewCreated and again on a swipe or a tap on the empty
 * or failure text. A further page is requested when scrolling down reaches the last row. Selecting
 * a row goes through the presenter, which calls showSelectedLeaseProductUiAction to open the
 * product detail page through the host.
 */
package com.welbelia.fun.leasestaffimpl.leaseproduct.view.page;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.presenter.LeaseProductMultiListPresenter;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductMultiListView;
import com.welbelia.fun.leasestaffimpl.leaseproduct.view.base.BaseLeaseProductFragmentBuilder;
import com.welbelia.fun.leasestaffimpl.leaseproduct.view.base.LeaseProductBaseFragment;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * The product classes that can be booked; a tap opens the booking page of the class. The
 * ViewAnimator's children: 0 list, 1 loading, 2 empty, 3 failure.
 */
public class LeaseProductMultiListFragment extends LeaseProductBaseFragment implements LeaseProductMultiListView {
    /**
     * The simple class name, returned by the Builder as the page tag.
     */
    public static final String PAGE_TAG = LeaseProductMultiListFragment.class.getSimpleName();

    private LeaseProductMultiListPresenter mPresenter;
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.leaseproduct_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super comes first because it fetches the title bar that setTitle uses below.
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new LeaseProductMultiListPresenter();
        // The view is attached before the reLoadFirstPage at the end, so the presenter can report
        // loading, results or failure to this page.
        mPresenter.attachView(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_leaseproduct_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_leaseproduct_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_leaseproduct_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_leaseproduct_fragment_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_leaseproduct_fragment_list);
        getToolBarManager().setTitle(R.string.leaseproduct_title_list);
        mLayoutInflater = LayoutInflater.from(getActivity());
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter holds no data of its own; it reads the count and items from mPresenter on
        // each bind.
        mRecyclerView.setAdapter(new LeaseProductListAdapter());
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only when scrolling down with the last item on screen. Example: 8 rows
                // visible, the first visible at 42 and 50 items gives 8 + 42 = 50 >= 50, so the
                // next page is requested; with the first visible at 30, 38 < 50 and nothing
                // happens. Every scroll event that meets the test calls loadNextPage again.
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()
                        >= mLinearLayoutManager.getItemCount()) {
                    mPresenter.loadNextPage();
                }
            }
        });
        // One listener serves both the empty and the failure text, so tapping either reloads from
        // the first page.
        OnDebouncedClickListener reload = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                mPresenter.reLoadFirstPage();
            }
        };
        mEmptyTv.setOnClickListener(reload);
        mFailTv.setOnClickListener(reload);
        // The first load, started once the view, adapter and listeners are in place.
        mPresenter.reLoadFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated; each new view creates and attaches a fresh
        // presenter.
        mPresenter.detachView(false);
    }

    @Override
    public void showLeaseProductListUi() {
        // Rebinds every row from the presenter, then shows the list child.
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingLeaseProductListUi(boolean isFirstLoad, boolean isRefreshing, boolean isReachEnd) {
        // The loading child is shown only on the first load; later pages and refreshes keep the
        // list on screen.
        if (isFirstLoad) {
            mViewAnimator.setDisplayedChild(1);
        }
        // Only a load flagged as not refreshing stops the swipe spinner; a refreshing one leaves
        // the spinner as it is.
        if (!isRefreshing) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyLeaseProductListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailLeaseProductListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedLeaseProductUiAction(LeaseProductBean leaseProductBean) {
        // The detail page's result is not used; an error from opening it is only printed.
        getContainerView().showLeaseProductDetailPage(getActivity(), this, leaseProductBean)
                .subscribe(new Action1<Result<LeaseProductMultiListFragment>>() {
                    @Override
                    public void call(Result<LeaseProductMultiListFragment> result) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private class LeaseProductListAdapter extends RecyclerView.Adapter<LeaseProductVh> {
        @Override
        public LeaseProductVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LeaseProductVh(mLayoutInflater.inflate(R.layout.leaseproduct_item_list, parent, false));
        }

        @Override
        public void onBindViewHolder(final LeaseProductVh holder, int position) {
            // The bean comes from the presenter by position, so it must agree with the size that
            // getItemCount reports.
            LeaseProductBean bean = mPresenter.getBean8Position(position);
            holder.mNameTv.setText(bean.getName());
            new ImageBuilder().display(holder.mIconIv, bean.getImageURL());
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();
                    // The position is read at click time rather than captured at bind time, so it
                    // follows rows that moved after binding.
                    mPresenter.selectLeaseProduct(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPresenter.getListSize();
        }
    }

    static class LeaseProductVh extends RecyclerView.ViewHolder {
        final ImageView mIconIv;
        final TextView mNameTv;

        LeaseProductVh(View itemView) {
            super(itemView);
            mIconIv = (ImageView) itemView.findViewById(R.id.icon_iv_leaseproduct_item_list);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv_leaseproduct_item_list);
        }
    }

    /**
     * Holds no fields: writeToParcel writes nothing and the Parcel constructor reads nothing, so a
     * builder restored from a parcel is the same as a new one.
     */
    public static class Builder extends BaseLeaseProductFragmentBuilder<LeaseProductMultiListFragment> implements Parcelable {

        public Builder() {
        }

        protected Builder(Parcel in) {
        }

        @Override
        public LeaseProductMultiListFragment create() {
            LeaseProductMultiListFragment fragment = new LeaseProductMultiListFragment();
            // An empty arguments Bundle is set, so the page always has arguments even though it
            // reads none.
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
