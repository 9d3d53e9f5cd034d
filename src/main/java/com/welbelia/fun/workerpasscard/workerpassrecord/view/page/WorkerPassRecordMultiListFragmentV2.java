/*
 * Shows a paged, refreshable list of pass records for one card, and leaves loading and paging to
 * WorkerPassRecordMultiListPresenter. A Builder carries a JSON string of PageArg into the
 * fragment's arguments. onViewCreated decodes that string, creates and attaches the presenter,
 * wires the views, sets the search type and loads the first page. The presenter then calls back
 * the show methods, which switch the ViewAnimator child (0 list, 1 loading, 2 empty, 3 failure)
 * and close the refresh indicators. The adapter keeps no list of its own and reads the count and
 * each item from the presenter by position.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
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
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

public class WorkerPassRecordMultiListFragmentV2 extends WorkerPassRecordBaseFragment implements WorkerPassRecordMultiListView {

    /**
     * Returned by Builder.getPageTag, so every Builder of this page reports the same simple class
     * name.
     */
    public static final String PAGE_TAG = WorkerPassRecordMultiListFragmentV2.class.getSimpleName();

    /**
     * This and the other view fields are assigned in findViews, so they are null until
     * onViewCreated has run.
     */
    TextView mFailTv;

    TextView mEmptyTv;

    //资料区域显示状态改变动画 其拥有4个状态，显示资料，空状态，读取状态,失败状态
    ViewAnimator mViewAnimator;

    RecyclerView mRecyclerView;

    /**
     * Created anew in each onViewCreated with the card id from the arguments; onResume and the
     * adapter call it, so they must not run before the view exists.
     */
    private WorkerPassRecordMultiListPresenter mWorkerPassRecordMultiListPresenter;

    /**
     * Set in initViews and used by the adapter to inflate each row.
     */
    private LayoutInflater mLayoutInflater;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Created lazily by the first showWorkerPassRecordListUi call rather than in initViews.
     */
    private WorkerPassRecordListAdapter mWorkerPassRecordListAdapter;

    SmartRefreshLayout mSmartRefreshLayout;

    TextView mSearchDateTv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.workerpassrecord_fragment_list_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments hold the JSON that Builder.create stored under PageArg's key.
        PageArg pageArg = getPageArg();

        // The presenter must exist before uiAction, because the listeners and adapter set up there
        // call it.
        mWorkerPassRecordMultiListPresenter = new WorkerPassRecordMultiListPresenter(pageArg.workerPassCardId);
        mWorkerPassRecordMultiListPresenter.attachView(this);
        uiAction();
        // The search type is set before the first load, so the first request already uses it.
        mWorkerPassRecordMultiListPresenter.getlArg().setSearchType(pageArg.searchType);
        mWorkerPassRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWorkerPassRecordMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated; the next view creation builds a fresh presenter.
        mWorkerPassRecordMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() returns the root only after onCreateView has returned, so this must run from
        // onViewCreated or later.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mFailTv = rootView.findViewById(R.id.failTv_workerpassrecord_fragment_list_v2);
        mEmptyTv = rootView.findViewById(R.id.emptyTv_workerpassrecord_fragment_list_v2);
        mViewAnimator = rootView.findViewById(R.id.viewAnimator_workerpassrecord_fragment_list_v2);
        mRecyclerView = rootView.findViewById(R.id.list_rv_workerpassrecord_fragment_list_v2);
        mSmartRefreshLayout = rootView.findViewById(R.id.SmartRefreshLayout_workerpassrecord_fragment_list_v2);
        mSearchDateTv = rootView.findViewById(R.id.SearchDateTv_workerpassrecord_fragment_list_v2);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        if (getToolBarManager() != null) {
            // The title is set only when the fragment is top level, not when it is nested in a
            // parent fragment.
            if (getParentFragment() == null) {
                getToolBarManager().setTitle(R.string.workerpasscard_record_title);
            }
        }

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Starts a load-more, and so loadNextPage, once the list is scrolled to its end.
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mWorkerPassRecordMultiListPresenter.reLoadFirstPage();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mWorkerPassRecordMultiListPresenter.loadNextPage();
            }
        });

        // The empty and failure texts both act as retry buttons that reload from the first page.
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWorkerPassRecordMultiListPresenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWorkerPassRecordMultiListPresenter.reLoadFirstPage();
            }
        });

        // The debounced listener drops rapid repeat taps, so the date picker is requested once per
        // burst.
        mSearchDateTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                mWorkerPassRecordMultiListPresenter.pickSearchDate();
            }
        });
    }


    @Override
    public void showWorkerPassRecordListUi() {
        // After the view is recreated, the field still holds the old adapter but the new
        // RecyclerView has none, so a fresh adapter is built and attached; otherwise the existing
        // one only re-reads the presenter's data.
        if (mWorkerPassRecordListAdapter != null && mRecyclerView.getAdapter() != null) {
            mWorkerPassRecordListAdapter.notifyDataSetChanged();
        } else {
            mWorkerPassRecordListAdapter = new WorkerPassRecordListAdapter();
            mRecyclerView.setAdapter(mWorkerPassRecordListAdapter);
        }
        // Both indicators are closed because the same callback ends a pull-to-refresh and a
        // load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingWorkerPassRecordListUi(boolean isFirstLoading, boolean isLoadingMore, boolean noMoreData) {
        if (isFirstLoading) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isLoadingMore) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
        mSmartRefreshLayout.setEnableLoadMore(!noMoreData);
    }

    @Override
    public void showEmptyWorkerPassRecordListUi() {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailWorkerPassRecordListUi() {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedWorkerPassRecordUiAction(WorkerPassRecordBean workerPassRecordBean) {
        // Opens the detail page for the record's id and waits for its result; on RESULT_OK it
        // reloads the list through the fragment instance that the result carries. Errors are only
        // printed.
        getContainerView()
                .showWorkerPassRecordDetailPage(getActivity(), this, workerPassRecordBean.getWorkerPassRecordId())
                .subscribe(new Action1<Result<WorkerPassRecordMultiListFragmentV2>>() {
                    @Override
                    public void call(Result<WorkerPassRecordMultiListFragmentV2> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().actFromDetailPage();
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
    public void showSearchDateUi(String searchDate) {
        mSearchDateTv.setText(searchDate);
    }

    /**
     * 从详情页回退
     * 重新加载列表第一页
     */
    private void actFromDetailPage() {
        mWorkerPassRecordMultiListPresenter.reLoadFirstPage();
    }

    private PageArg getPageArg() {
        // Gson rebuilds the fields straight from JSON, so the PageArg constructor is not called
        // here.
        return PageArg.getPageArg(getArguments());
    }

    private void initArgs() {

    }

    /**
     * Inner, not static, because it reads the fragment's presenter and inflater.
     */
    public class WorkerPassRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return WorkerPassRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final WorkerPassRecordVh recordHolder = (WorkerPassRecordVh) (holder);
            // Each bind fetches the bean from the presenter, so a notifyDataSetChanged is enough
            // to show new data.
            WorkerPassRecordBean bean = mWorkerPassRecordMultiListPresenter.getWorkerPassRecordBean8Position(position);
            recordHolder.WorkerPassCardTv.setText(bean.getWorkPermitNumber());
            String addTime = bean.getAddTime();
            // Joda's DateTime(Object) parses the string as ISO-8601 and throws
            // IllegalArgumentException on other formats; the result is shown in the default time
            // zone.
            DateTime dateTime = new DateTime(addTime);
            recordHolder.TimeTv.setText(dateTime.toString("yyyy/MM/dd HH:mm:ss"));
            // Only passType 1 counts as in; every other value, 0 included, shows the out text.
            if (bean.getPassType() == 1) {
                recordHolder.StatusTv.setText(getString(R.string.workerpasscard_In));
            } else {
                recordHolder.StatusTv.setText(getString(R.string.workerpasscard_out));
            }
            recordHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The holder's current position is read at click time, because the bound
                    // position can go stale after items change; RecyclerView returns NO_POSITION
                    // (-1) if the item is gone.
                    mWorkerPassRecordMultiListPresenter.selectWorkerPassRecord(recordHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mWorkerPassRecordMultiListPresenter.getWorkerPassRecordListSize();
        }
    }

    /**
     * Static holder that finds the three row text views once, so binding skips the lookups.
     */
    static class WorkerPassRecordVh extends RecyclerView.ViewHolder {
        private TextView WorkerPassCardTv;
        private TextView StatusTv;
        private TextView TimeTv;

        WorkerPassRecordVh(View itemView) {
            super(itemView);
            WorkerPassCardTv = itemView.findViewById(R.id.WorkerPassCardTv_workerpassrecord_item_list);
            StatusTv = itemView.findViewById(R.id.StatusTv_workerpassrecord_item_list);
            TimeTv = itemView.findViewById(R.id.TimeTv_workerpassrecord_item_list);
        }

        private static WorkerPassRecordVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.workerpassrecord_item_list, parent, false);
            return new WorkerPassRecordVh(itemView);
        }
    }

    /**
     * Page arguments that travel as JSON: getJsonStr makes the string that a caller hands to
     * Builder, and getPageArg decodes it again inside the fragment.
     */
    public static class PageArg {

        /**
         * The Bundle key that Builder.create writes and getPageArg reads.
         */
        private static final String ARG_JsonStr = "ARG_JsonStr";

        String workerPassCardId;
        int searchType;

        public PageArg(String workerPassCardId, int searchType) {
            this.workerPassCardId = workerPassCardId;
            this.searchType = searchType;
        }

        public static PageArg getPageArg(Bundle args) {
            String jsonStr = args.getString(ARG_JsonStr);
            Gson gson = new Gson();
            return gson.fromJson(jsonStr, PageArg.class);
        }

        public String getJsonStr() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    /**
     * Parcelable so a builder can be stored in a Bundle or Intent; only mJsonStr is parcelled, and
     * the parcel constructor restores nothing that the Context constructor passed to super.
     */
    public static class Builder extends WorkerPassRecordBaseFragmentBuilder<WorkerPassRecordMultiListFragmentV2> implements Parcelable {

        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
            mJsonStr = in.readString();
        }

        @Override
        public WorkerPassRecordMultiListFragmentV2 create() {
            WorkerPassRecordMultiListFragmentV2 page = new WorkerPassRecordMultiListFragmentV2();
            Bundle args = new Bundle();
            // A new Bundle is made for each create call, so each fragment gets its own arguments.
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            page.setArguments(args);
            return page;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Parcelable needs this static CREATOR field to rebuild builders from a parcel.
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
            // Writes the single string that Builder(Parcel) reads back; both must stay in the same
            // order.
            dest.writeString(mJsonStr);
        }
    }

}
