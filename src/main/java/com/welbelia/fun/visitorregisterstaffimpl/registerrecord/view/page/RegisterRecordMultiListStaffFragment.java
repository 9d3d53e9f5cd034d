/*
 * Shows a paged list of register records and keeps it in step with a
 * RegisterRecordMultiListPresenter that owns the data. The presenter is built in onViewCreated
 * from the application type, attached, and asked for the first page. It then drives the
 * ViewAnimator through the show callbacks, switching between the list, loading, empty and fail
 * children. Pull-to-refresh, taps on the empty or fail text, and returning from a detail page all
 * reload the first page, while scrolling to the end asks for the next page. The adapter keeps no
 * list of its own: the item count and each row are read from the presenter when needed.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordMultiListPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class RegisterRecordMultiListStaffFragment extends RegisterRecordBaseStaffFragment implements RegisterRecordMultiListView {
    /**
     * Returned by Builder.getPageTag and taken from the simple class name.
     */
    public static final String PAGE_TAG = RegisterRecordMultiListStaffFragment.class.getSimpleName();
    // 本地变量列表
    private RegisterRecordMultiListPresenter mRegisterRecordMultiListPresenter;
    /**
     * The field is not cleared in onDestroyView, so it can outlive the RecyclerView it was set on;
     * showRegisterRecordListUi checks both.
     */
    private RegisterRecordListAdapter mRegisterRecordListAdapter;
    /**
     * Set in initViews and used by onCreateViewHolder to inflate rows.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Also read by the scroll listener to tell when the last item is on screen.
     */
    private LinearLayoutManager mLinearLayoutManager;
    // 控件变量列表
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.registerrecord_fragment_list_staff, container, false);
        // The views are looked up here, before onViewCreated, because the listeners set up in
        // uiAction read these fields.
        mFailTv = (TextView) view.findViewById(R.id.failTv_registerrecord_fragment_list_staff);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_registerrecord_fragment_list_staff);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_registerrecord_fragment_list_staff);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_registerrecord_fragment_list_staff);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_registerrecord_fragment_list_staff);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before uiAction, whose listeners call it. reLoadFirstPage comes
        // last so that its callbacks find the layout manager and listeners already in place.
        int applicationType = getApplicationType();
        mRegisterRecordMultiListPresenter = new RegisterRecordMultiListPresenter(applicationType);
        mRegisterRecordMultiListPresenter.attachView(this);
        // 初始化展现层数据
        uiAction();
        // 根据展现层数据的资源向Presenter请求数据
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        // onResume runs after onViewCreated, so the presenter is set by now; whether a reload
        // happens is left to checkRefresh.
        super.onResume();
        // check列表数据是否需要刷新
        mRegisterRecordMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attachView call in onViewCreated.
        mRegisterRecordMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        
    }


    void uiAction() {
        // getView() returns the root view here because uiAction is only called from onViewCreated,
        // after onCreateView has returned it.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Only the title is shown; the save, manager, share and submit actions are hidden on this
        // page.
        getToolBarManager().setTitle(getString(R.string.visitor_record))
            .showSave(false)
            .showManager(false)
            .showShare(false)
            .showSubmit(false);
        // mRecyclerView的设置
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // The same manager is kept in mLinearLayoutManager for the end-of-list check in the scroll
        // listener.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // SwipeRefreshLayout的初始化
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // 子组件加载器的初始化
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // SwipeRefreshLayout
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新列表
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can reach the end, so upward and
                // zero-distance calls are ignored.
                if(dy > 0) {
                    // 当前屏幕所看到的子项和该子项前面的子项的个数的和，说明到底了
                    if((mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()) >= (mLinearLayoutManager.getItemCount())) {
                        mRegisterRecordMultiListPresenter.loadNextPage();
                    }
                }
            }
        });

        // The empty and fail texts both act as retry buttons that reload from the first page.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // 重新加载
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // 重新加载
                mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    @Override
    public void showRegisterRecordListUi(RegisterRecordServerInterface.GetRegisterRecordMultiListArg arg) {
        // A new adapter is needed when data first arrives, and also after the view is recreated,
        // when the field still holds the old adapter but the new RecyclerView has none. Otherwise
        // the adapter already reads the presenter's updated list, so notifyDataSetChanged is
        // enough; arg is not read.
        if(mRegisterRecordListAdapter == null || mRecyclerView.getAdapter() == null) {
            mRegisterRecordListAdapter = new RegisterRecordListAdapter();
            // 设置适配器
            mRecyclerView.setAdapter(mRegisterRecordListAdapter);
            mRecyclerView.setFocusableInTouchMode(false);
        } else {
            mRegisterRecordListAdapter.notifyDataSetChanged();
        }
        // 显示列表页
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingRegisterRecordListUi(boolean isFirstPage, boolean isPullRefresh, boolean isFirstLoading) {
        // 如果是第一页的请求，则显示加载中的图案
        if(isFirstPage) {
            // Only a first-page request swaps to the loading child; next-page loads keep the list
            // on screen.
            mViewAnimator.setDisplayedChild(1);
        }
        // 如果不是下拉刷新时的请求，则停止下拉刷新的动画
        if(!isPullRefresh) {
            // For any request other than a pull refresh, the refresh spinner is stopped; during a
            // pull refresh it is left as it is.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyRegisterRecordListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRegisterRecordListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedRegisterRecordUiAction(RegisterRecordBean registerRecordBean) {
        // Opens the detail page for the record's keyId with the application type and subscribes to
        // its result. On success, actFromDetailPage is called on the fragment instance the Result
        // supplies; errors are only printed.
        getContainerView().showRegisterRecordDetailPage(getActivity(), this, registerRecordBean.getKeyId(), true, getApplicationType())
            .subscribe(new Action1<Result<RegisterRecordMultiListStaffFragment>>() {
                @Override
                public void call(Result<RegisterRecordMultiListStaffFragment> result) {
                    result.targetUI().actFromDetailPage();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
    }

    private void actFromDetailPage() {
        // Reloading from the first page after the detail page returns rebuilds the whole list, not
        // just the selected row.
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    /**
     * Non-static so it can read the fragment's presenter and inflater; it stores no items itself.
     */
    public class RegisterRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RegisterRecordVh lHolder = (RegisterRecordVh) holder;
            // Each row is fetched from the presenter by position at bind time, so the rows match
            // the presenter's current list.
            final com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean registerRecordBean = mRegisterRecordMultiListPresenter.getRegisterRecordBean8Position(position);
            lHolder.mNameTv.setText(registerRecordBean.getUserName());
            lHolder.mTimeTv.setText(registerRecordBean.getVisitorStart_EndTime());

            // status
            Integer statusStringResId = registerRecordBean.getObj8ItemDataStatus(
                R.string.Not_Arrived,
                R.string.Passed,
                R.string.Rejected,
                R.string.page_visitor,
                R.string.registerrecord_51);
            // The label above and the colour below are chosen by the same getObj8ItemDataStatus
            // call, with five choices in the same order, so each label goes with the colour at the
            // same argument position; for example, the second choice pairs Passed with #449D44.
            lHolder.mStatusTv.setText(statusStringResId);
            String colorString = registerRecordBean.getObj8ItemDataStatus(
                "#4B4B4B",
                "#449D44",
                "#D9534F",
                "#EEA236",
                "#4B4B4B");
            int color = Color.parseColor(colorString);
            lHolder.mStatusTv.setTextColor(color);

            // Builds the unit label as T, building, a dash, floor and unit: building 3, floor 12
            // and unit A give "T3-12A".
            lHolder.mUnitTv.setText(String.format("T%s-%s%s", registerRecordBean.getBuilding(), registerRecordBean.getFloor(), registerRecordBean.getUnit()));
            // A new listener is set on each bind and replaces the one left from the row's previous
            // item.
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    // getAdapterPosition is read at click time rather than capturing the bound
                    // position, so the click follows the row if items shift after binding.
                    super.showMethodPathInLogCat();
                    // 跳转到对应的详情页面
                    mRegisterRecordMultiListPresenter.selectRegisterRecord(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Taken straight from the presenter, matching the rows read in onBindViewHolder.
            return mRegisterRecordMultiListPresenter.getRegisterRecordListSize();
        }
    }

    /**
     * Holds the four row text views, looked up once for each inflated row.
     */
    static class RegisterRecordVh extends RecyclerView.ViewHolder {
        TextView mTimeTv;
        TextView mNameTv;
        TextView mStatusTv;
        TextView mUnitTv;
        
        RegisterRecordVh(View itemView) {
            super(itemView);
            mTimeTv = (TextView) itemView.findViewById(R.id.timeTv_registerrecord_fragment_list_item_staff);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_registerrecord_fragment_list_item_staff);
            mStatusTv = (TextView) itemView.findViewById(R.id.status_registerrecord_fragment_list_item_staff);
            mUnitTv = (TextView) itemView.findViewById(R.id.unitTv_registerrecord_fragment_list_item_staff);
        }

        private static RegisterRecordVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View view = layoutInflater.inflate(R.layout.registerrecord_fragment_list_item_staff, parent, false);
            return new RegisterRecordVh(view);
        }
    }

    /**
     * Creates the fragment with the application type in its arguments, and can itself be
     * parcelled; only mApplicationType is written, not the Context passed to the base builder.
     */
    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterRecordMultiListStaffFragment> implements Parcelable {
        private int mApplicationType;
        
        public Builder(Context context, int applicationType) {
            super(context);
            mApplicationType = applicationType;
        }

        @Override
        public RegisterRecordMultiListStaffFragment create() {
            RegisterRecordMultiListStaffFragment fragment = new RegisterRecordMultiListStaffFragment();
            Bundle bundle = new Bundle();
            // The application type travels into the new fragment under the key
            // "ARG_ApplicationType".
            bundle.putInt("ARG_ApplicationType", mApplicationType);
            fragment.setArguments(bundle);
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
            // Writes the single int that the Parcel constructor reads back; the two must stay in
            // the same order.
            dest.writeInt(this.mApplicationType);
        }

        /**
         * Leaves mApplicationType at its default of 0.
         */
        public Builder() {
        }

        protected Builder(Parcel in) {
            this.mApplicationType = in.readInt();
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
