/*
 * Shows a paged, pull-to-refresh list of pre-handover points. onCreateView looks up the views, and
 * onViewCreated attaches a PrehandoverPointMultiListPresenter before uiAction wires the layout
 * manager and listeners. The presenter owns the data: the adapter asks it for the item count and
 * for the bean at each position. The presenter drives the UI by calling the show* methods, which
 * switch the ViewAnimator between list, loading, empty and fail children. A row click asks the
 * presenter to select the item, which comes back through showSelectedPrehandoverPointUiAction to
 * open the detail page. An OK result from that page reloads the first page.
 */
package com.welbelia.handoverv2.creator.prehandoverpoint.view.page;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.fun.handoverv2.prehandoverpoint.presenter.PrehandoverPointMultiListPresenter;
import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointMultiListView;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.handoverv2.creator.prehandoverpoint.view.base.BasePrehandoverPointFragmentBuilder;
import com.welbelia.handoverv2.creator.prehandoverpoint.view.base.PrehandoverPointBaseFragment;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class PrehandoverPointMultiListFragment extends PrehandoverPointBaseFragment implements PrehandoverPointMultiListView {

    public static final String PAGE_TAG = PrehandoverPointMultiListFragment.class.getSimpleName();

    /**
     * Looked up by findViewById in onCreateView rather than by ButterKnife, since findViews has an
     * empty body.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    TextView mEmptyTv;
    TextView mFailTv;

    /**
     * Kept as a field so the scroll listener can read the visible positions when deciding to page.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private PrehandoverPointMultiListPresenter mPrehandoverPointMultiListPresenter;

    /**
     * Created on the first showPrehandoverPointListUi and reused afterwards.
     */
    private PrehandoverPointListAdapter mPrehandoverPointListAdapter;
    /**
     * Set in initViews and used by the adapter to inflate rows, so initViews must run before the
     * first row is created.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Holds no state: create() gives the fragment an empty arguments bundle and the parcel methods
     * write and read nothing.
     */
    public static class Builder extends BasePrehandoverPointFragmentBuilder<PrehandoverPointMultiListFragment> implements Parcelable {

        public Builder() {
        }

        public Builder(Context context) {
            super(context);
        }

        @Override
        public PrehandoverPointMultiListFragment create() {
            PrehandoverPointMultiListFragment prehandoverPointListFragment = new PrehandoverPointMultiListFragment();
            Bundle bundle = new Bundle();
            prehandoverPointListFragment.setArguments(bundle);
            return prehandoverPointListFragment;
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
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        protected Builder(Parcel in) {
        }
    }

    public PrehandoverPointMultiListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.handoverv2_point_fragment_list, container, false);
        mFailTv = (TextView) view.findViewById(R.id.failTv_prehandoverpoint_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_prehandoverpoint_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_prehandoverpoint_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_prehandoverpoint_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_prehandoverpoint_fragment_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init Presenter
        mPrehandoverPointMultiListPresenter = new PrehandoverPointMultiListPresenter("15150B3A1F7C8F4F");
        mPrehandoverPointMultiListPresenter.attachView(this);

        uiAction();
        mPrehandoverPointMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume right after onViewCreated; whether to reload is left to
        // the presenter.
        mPrehandoverPointMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mPrehandoverPointMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View parentView) {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initArgs() {
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.prehandoverpoint_title_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPrehandoverPointMultiListPresenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward scrolls never
                // trigger paging.
                if (dy > 0) {
                    //检查是否滑动到最后一个item
                    if ((mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()) >= mLinearLayoutManager.getItemCount()) {
                        mPrehandoverPointMultiListPresenter.loadNextPage();
                    }
                }
            }
        });

        // The empty and fail messages both act as retry buttons that reload from the first page.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                mPrehandoverPointMultiListPresenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                mPrehandoverPointMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showPrehandoverPointListUi() {
        // After the view is recreated, mRecyclerView is a new widget with no adapter while the
        // field still holds the old adapter. Checking getAdapter() catches that case and installs
        // a new adapter instead of only notifying the old one.
        if (mPrehandoverPointListAdapter != null && mRecyclerView.getAdapter() != null) {
            mPrehandoverPointListAdapter.notifyDataSetChanged();
        } else {
            mPrehandoverPointListAdapter = new PrehandoverPointListAdapter();
            mRecyclerView.setAdapter(mPrehandoverPointListAdapter);
        }
        // Child indexes follow the layout's order: 0 is the list, 1 loading, 2 empty and 3 fail.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingPrehandoverPointListUi(boolean isFirstPage, boolean dataSourceEmpty, boolean hasMoreData) {
        // The full loading screen is shown only for the first page; later pages load while the
        // list stays visible.
        if (isFirstPage) {
            mViewAnimator.setDisplayedChild(1);
        }

        // The refresh spinner is stopped when the data source is non-empty or when the first
        // page is loading, since the loading screen is then shown instead.
        if (!dataSourceEmpty || isFirstPage) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyPrehandoverPointListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailPrehandoverPointListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedPrehandoverPointUiAction(PrehandoverPointBean prehandoverPoint) {
        // The returned observable emits once the detail page finishes.
        getContainerView().showPrehandoverPointDetailPage(getActivity(), this, prehandoverPoint.getPrehandoverPointId())
                .subscribe(new Action1<Result<PrehandoverPointMultiListFragment>>() {
                    @Override
                    public void call(Result<PrehandoverPointMultiListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // The result carries its own fragment instance, and that instance is
                            // the one told to reload, not the one captured when the page was
                            // opened.
                            PrehandoverPointMultiListFragment targetUI = result.targetUI();
                            targetUI.actFromDetailPage();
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
        mPrehandoverPointMultiListPresenter.reLoadFirstPage();
    }

    public class PrehandoverPointListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PrehandoverPointVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final PrehandoverPointVh itemHolder = (PrehandoverPointVh) holder;

            // The adapter stores no items; each bind asks the presenter for the bean at this
            // position, and getItemCount asks the presenter for its size.
            final PrehandoverPointBean prehandoverPoint = mPrehandoverPointMultiListPresenter.getPrehandoverPointBean8Position(position);
            itemHolder.mTitleTv.setText(prehandoverPoint.getName());
            ImageBuilder imageBuilder = new ImageBuilder();
            // Every row loads the same fixed remote image; only the title comes from the bean.
            imageBuilder.display(itemHolder.mIv, "http://imgsrc.baidu.com/forum/w%3D580/sign=2e07200d8301a18bf0eb1247ae2e0761/3dc0912397dda14408e7ca93b6b7d0a20cf48638.jpg");

            itemHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // getAdapterPosition is read at click time, so the presenter gets the row's
                    // current position even if items moved after this bind.
                    mPrehandoverPointMultiListPresenter.selectPrehandoverPoint(itemHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPrehandoverPointMultiListPresenter.getPrehandoverPointListSize();
        }
    }

    static class PrehandoverPointVh extends RecyclerView.ViewHolder {
        ImageView mIv;
        TextView mTitleTv;

        PrehandoverPointVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.iconIv_prehandoverpoint_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_prehandoverpoint_item_list);
        }

        /**
         * Inflates without attaching to parent because RecyclerView adds the row itself.
         */
        private static PrehandoverPointVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.handoverv2_point_item_list, parent, false);
            return new PrehandoverPointVh(view);
        }
    }
}
