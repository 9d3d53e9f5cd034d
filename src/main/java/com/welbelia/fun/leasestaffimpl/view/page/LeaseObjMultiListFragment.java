/*
 * Shows a paged, pull-to-refresh list of lease objects whose data lives wholly in a presenter, so
 * the fragment only draws the states the presenter asks for. Once the view exists it creates the
 * presenter, attaches itself, finds and wires the views, and then asks for the first page. A
 * swipe, a tap on the empty or failure text, or an OK result from the detail page reloads page
 * one, and scrolling down to the end asks for the next page. The adapter reads the count and each
 * item by position from the presenter, and a ViewAnimator switches among list, loading, empty and
 * failure children 0 to 3.
 */
package com.welbelia.fun.leasestaffimpl.view.page;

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

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaseobj.model.bean.LeaseObjBean;
import com.welbelia.fun.lease.leaseobj.presenter.LeaseObjMultiListPresenter;
import com.welbelia.fun.lease.leaseobj.view.inter.LeaseObjMultiListView;
import com.welbelia.fun.leasestaffimpl.view.base.BaseLeaseObjFragmentBuilder;
import com.welbelia.fun.leasestaffimpl.view.base.LeaseObjBaseFragment;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Acts as the presenter's view, so the presenter calls back into the show methods below to change
 * what is displayed.
 */
public class LeaseObjMultiListFragment extends LeaseObjBaseFragment implements LeaseObjMultiListView {
    /**
     * The simple class name, which Builder.getPageTag returns to identify this page.
     */
    public static final String PAGE_TAG = LeaseObjMultiListFragment.class.getSimpleName();

    // <editor-fold desc="数据">
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created in initViews from the activity and used by the adapter to inflate rows, so it exists
     * before the first page is requested.
     */
    private LayoutInflater mLayoutInflater;

    // </editor-fold>



    // <editor-fold desc="presenter和adapter">
    private LeaseObjMultiListPresenter mLeaseObjMultiListPresenter;
    /**
     * Created lazily by showLeaseObjListUi the first time there is data to show.
     */
    private LeaseObjListAdapter mLeaseObjListAdapter;
    // </editor-fold desc="presenter和adapter">

    // <editor-fold desc="视图">
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    /**
     * Children are used by index: 0 list, 1 loading, 2 empty, 3 failure, and each show method
     * picks one.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    // </editor-fold>

    // <editor-fold desc="生命周期">
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs argument handling at attach time, before any view exists.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.leaseobj_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //业务逻辑
        mLeaseObjMultiListPresenter = new LeaseObjMultiListPresenter("15150B3A1F7C8F4F");
        // Attaching before uiAction and the first load gives the presenter a target, and uiAction
        // must come before reLoadFirstPage because the show callbacks touch the views it finds.
        mLeaseObjMultiListPresenter.attachView(this);

        //界面
        uiAction();

        mLeaseObjMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter decides whether anything needs reloading when the page comes back into
        // view.
        mLeaseObjMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detached here so the presenter stops calling into views that are being destroyed; the
        // next onViewCreated makes a new presenter.
        mLeaseObjMultiListPresenter.detachView(false);
    }

    // </editor-fold>

    // <editor-fold desc="私有方法">

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null here because onViewCreated runs only after onCreateView has
        // returned the inflated layout.
        findViews(getView());
        initUI();

    }

    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_leaseobj_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_leaseobj_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_leaseobj_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_leaseobj_fragment_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_leaseobj_fragment_list);
    }


    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.leaseobj_title_list);

        // Kept in a field because the scroll listener queries it for child and item counts.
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
                mLeaseObjMultiListPresenter.reLoadFirstPage();
            }
        });

        // 触发加载下一页的逻辑
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward or horizontal
                // movement is ignored.
                if (dy > 0) {
                    // With 10 rows visible, the first visible at 35 and 45 items in total, 10 + 35
                    // >= 45 requests the next page. Every further scroll event at the end calls
                    // loadNextPage again.
                    if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                        // 最后一个child就在最后一个位置
                        mLeaseObjMultiListPresenter.loadNextPage();
                    }
                }
            }
        });

        // 空布局状态，点击重新开始
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Clicks are debounced, so a rapid double tap starts only one reload.
                showMethodPathInLogCat();

                mLeaseObjMultiListPresenter.reLoadFirstPage();
            }
        });

        // 失败状态，点击重新开始
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                mLeaseObjMultiListPresenter.reLoadFirstPage();
            }
        });
    }
    // </editor-fold>

    // <editor-fold desc="公有方法">

    @Override
    public void showLeaseObjListUi() {
        // The old adapter is reused only while the RecyclerView still holds it. After the view is
        // recreated, the new RecyclerView has none, so a fresh adapter is set.
        if (mLeaseObjListAdapter != null && mRecyclerView.getAdapter() != null) {
            mLeaseObjListAdapter.notifyDataSetChanged();
        } else {
            mLeaseObjListAdapter = new LeaseObjListAdapter();
            mRecyclerView.setAdapter(mLeaseObjListAdapter);
        }
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingLeaseObjListUi(boolean isTitleRefresh, boolean isRefreshing, boolean isLoadingMore) {
        // Only a title-level refresh covers the list with the loading child. Other loads leave the
        // current content visible.
        if (isTitleRefresh) {
            mViewAnimator.setDisplayedChild(1);
        }

        // When isRefreshing is false, the swipe spinner is stopped. When it is true, the spinner's
        // state is left as it is.
        if (!isRefreshing) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void showEmptyLeaseObjListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailLeaseObjListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedLeaseObjUiAction(LeaseObjBean leaseObjBean) {
        // Opens the detail page for the product. The result carries its own target fragment, and
        // the callback uses that instance instead of capturing this one.
        getContainerView().showLeaseObjDetailPage(getActivity(), this, leaseObjBean.getProductId())
                .subscribe(new Action1<Result<LeaseObjMultiListFragment>>() {
                    @Override
                    public void call(Result<LeaseObjMultiListFragment> result) {
                        // Only an OK result triggers a reload, so a cancelled detail page leaves
                        // the list unchanged.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            LeaseObjMultiListFragment targetUI = result.targetUI();
                            targetUI.actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from opening the detail page are only printed.
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDetailPage() {
        mLeaseObjMultiListPresenter.reLoadFirstPage();
    }

    private void initArgs() {
    }

    // </editor-fold>

    // <editor-fold desc="列表组件内部类：LeaseObjListAdapter">
    public class LeaseObjListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return LeaseObjVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates LeaseObjVh.
            final LeaseObjVh lHolder = (LeaseObjVh) holder;

            //数据逻辑
            LeaseObjBean leaseObj8Position = mLeaseObjMultiListPresenter.getLeaseObjBean8Position(position);

            //UI
            lHolder.mTitleTv.setText(leaseObj8Position.getName());
            // ImageBuilder loads the image into the row's ImageView.
            new ImageBuilder()
                    .display(lHolder.mIv, "http://imgsrc.baidu.com/forum/w%3D580/sign=2e07200d8301a18bf0eb1247ae2e0761/3dc0912397dda14408e7ca93b6b7d0a20cf48638.jpg");

            //事件
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();
                    // The position is read at click time instead of captured at bind time, so the
                    // click still selects the right item if rows shift after binding.
                    mLeaseObjMultiListPresenter.selectLeaseObj(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the presenter, so an empty list yields no rows.
            return mLeaseObjMultiListPresenter.getLeaseObjListSize();
        }
    }

    // </editor-fold desc="列表组件内部类：LeaseObjListAdapter">

    // <editor-fold desc="列表组件内部类：LeaseObjVh">
    static class LeaseObjVh extends RecyclerView.ViewHolder {
        ImageView mIv;
        TextView mTitleTv;

        LeaseObjVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.icon_iv_leaseobj_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.name_tv_leaseobj_item_list);
        }

        private static LeaseObjVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            // Inflated without attaching, as RecyclerView requires for rows.
            return new LeaseObjVh(layoutInflater.inflate(R.layout.leaseobj_item_list, parent, false));
        }
    }

    // </editor-fold desc="列表组件内部类：LeaseObjVh">

    // <editor-fold desc="建造者">
    public static class Builder extends BaseLeaseObjFragmentBuilder<LeaseObjMultiListFragment> implements Parcelable {

        public Builder() {
        }

        public Builder(Context context) {
            super(context);
        }

        @Override
        public String getPageTag() {
            return LeaseObjMultiListFragment.PAGE_TAG;
        }

        @Override
        public LeaseObjMultiListFragment create() {
            LeaseObjMultiListFragment fragment = new LeaseObjMultiListFragment();
            // An empty bundle ensures the fragment always has non-null arguments.
            fragment.setArguments(new Bundle());

            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {

        }

        protected Builder(Parcel in) {

        }

        /**
         * Rebuilds a Builder through the Parcel constructor. It reads nothing, matching
         * writeToParcel, which writes nothing.
         */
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
    // </editor-fold> 建造者


}
