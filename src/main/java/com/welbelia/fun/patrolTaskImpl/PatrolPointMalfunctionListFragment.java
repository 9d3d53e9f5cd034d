/*
 * Shows the malfunction reports of one patrol point as a paged, pull-to-refresh list inside the
 * patrol task screens. The fragment is the view of a MalfunctionMultiListPresenter built from the
 * patrol point id in its arguments. The presenter owns the list data and answers through
 * showMalfunctionListUi, showLoadingMalfunctionListUi, showEmptyMalfunctionListUi or
 * showFailMalfunctionListUi, which switch the children of one ViewAnimator. The adapters read rows
 * and counts by position from the presenter rather than keeping their own copy. A tapped row goes
 * to presenter.selectMalfunction, whose callback showSelectedMalfunctionUiAction opens the detail
 * page, and the Parcelable Builder supplies the arguments the fragment reads.
 */
package com.welbelia.fun.patrolTaskImpl;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.malfunction.view.impl.MalfunctionActivity;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionMultiListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionMultiListView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.OtFormatHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.bean.OtWorkOrderStatusBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class PatrolPointMalfunctionListFragment extends PatrolTaskBaseFragment<MalfunctionMultiListView, MalfunctionMultiListPresenter>
        implements MalfunctionMultiListView {

    /**
     * Key under which Builder.create stores the patrol point id and createPresenter reads it back,
     * so both sides must use this constant.
     */
    public static final String ARG_PatrolPointId = "ARG_PatrolPointId";

    /**
     * Key under which Builder.create stores the location string in the arguments.
     */
    public static final String ARG_Location = "ARG_Location";
    /**
     * Simple class name, handed out by Builder.getPageTag.
     */
    public static final String PAGE_TAG = PatrolPointMalfunctionListFragment.class.getSimpleName();

    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecyclerView;

    /**
     * Child 0 is the list, 1 the loading view, 2 the empty text and 3 the fail text, matching the
     * indexes used by the show methods below.
     */
    ViewAnimator mViewAnimator;

    /**
     * 列表为空要出现的视图
     */
    TextView mEmptyTv;

    /**
     * 加载列表失败要出现的视图
     */
    TextView mFailTv;

    /**
     * Set in initViews and used by both adapters to inflate rows, so it is in place before
     * showMalfunctionListUi first creates an adapter.
     */
    private LayoutInflater mLayoutInflater;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Created lazily by the first showMalfunctionListUi call, then reused for later data changes.
     */
    private MemberListAdapter mMalfunctionListAdapter;

    public PatrolPointMalfunctionListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.malfunction_fragment_client_list, container, false);
        return view;
    }

    @Override
    public MalfunctionMultiListPresenter createPresenter() {
        // Arguments must exist, as set by Builder.create; a fragment created without them has no
        // bundle to read the id from.
        String PatrolPointId = getArguments().getString(ARG_PatrolPointId);

        MalfunctionMultiListPresenter malfunctionMultiListPresenter = new MalfunctionMultiListPresenter(PatrolPointId);
        malfunctionMultiListPresenter.setDealOffline(true);

        return malfunctionMultiListPresenter;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs at attach time, before onCreateView and onViewCreated, so data setup comes ahead of
        // any view work.
        dataAction();
    }

    /**
     * 数据操作
     */
    void dataAction() {
        initArgs();

    }

    private void initArgs() {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view exists at this point, so the widgets can be looked up and the first load
        // started.
        uiAction();
    }

    /**
     * 界面操作
     */
    void uiAction() {
        // findViews must run first because initUI and the presenter callbacks use the fields it
        // fills; updateList comes last so the layout manager and listeners are set before results
        // arrive.
        findViews(getView());
        initUI();
        updateList();
    }

    /**
     * Restarts loading from the first page; shared by the initial load, pull-to-refresh and taps
     * on the empty or fail text.
     */
    public void updateList() {
        presenter.reLoadFirstPage();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Called on every resume, including after returning from the detail page opened by
        // showSelectedMalfunctionUiAction; whether anything reloads is left to the presenter.
        presenter.checkRefresh();
    }

    private void findViews(View view ){
        ButterKnife.bind(this, view);
        mSwipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_malfunction_fragment_client_list);
        mRecyclerView= (RecyclerView) view.findViewById(R.id.list_rv_malfunction_fragment_client_list);
        mViewAnimator= (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_client_list);
        mEmptyTv= (TextView) view.findViewById(R.id.emptyTv_malfunction_fragment_client_list);
        mFailTv= (TextView) view.findViewById(R.id.failTv_malfunction_fragment_client_list);

    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.patrol_malfunction_list));
        // Kept in a field because the scroll listener reads its child count and first visible
        // position.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // 设置下拉进度的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener(){

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateList();
            }
        });
        // Endless scrolling: the next page is requested from the presenter when the user scrolls
        // down to the end of the loaded rows.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 向下滚动到最底部时加载下一页
                if (dy > 0
                        && (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount())) {
                    // With 10 rows on screen, the first visible at position 40 and 50 items
                    // loaded, 10 + 40 >= 50 holds and a page is requested; the check can pass on
                    // several scroll events near the end, so repeated calls reach the presenter.
                    presenter.loadNextPage();
                }
            }
        });

        // The empty and fail texts double as retry buttons, both restarting from the first page.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                updateList();
            }
        });

        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                updateList();
            }
        });
    }


    @Override
    public void showMalfunctionListUi() {
        // Switches to the list child before the adapter is refreshed or created.
        mViewAnimator.setDisplayedChild(0);
        // The adapter is reused only when the field is set and the RecyclerView still holds an
        // adapter; a RecyclerView from a recreated view has none, so a new adapter is attached,
        // which also binds every row.
        if (mMalfunctionListAdapter != null && mRecyclerView.getAdapter() != null) {
            mMalfunctionListAdapter.notifyDataSetChanged();
        } else {
            mMalfunctionListAdapter = new MemberListAdapter();
            mRecyclerView.setAdapter(mMalfunctionListAdapter);
        }
    }

    @Override
    public void showLoadingMalfunctionListUi(boolean refreshing, boolean pullToRefresh,
                                             boolean loadMore) {
        // Only a full refresh swaps in the loading child; for loading more rows the current child
        // stays visible.
        if (refreshing) {
            mViewAnimator.setDisplayedChild(1);
        }

        // 非下拉刷新时，结束转圈效果
        if (!pullToRefresh) {
            // During a pull-to-refresh the spinner keeps running until a later call arrives with
            // pullToRefresh false.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(3);
    }




    /**
     * Adapter attached by showMalfunctionListUi; each row shows number, time, a four-part type
     * path and a sign state from the malfunction_item_list layout.
     */
    public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            return MemberVh.newHolder(mLayoutInflater.inflate(R.layout.malfunction_item_list, parent,
                    false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MemberVh memberHolder = (MemberVh) holder;

            // A null bean for this position skips the rest of the binding.
            MalfunctionBean malfunctionBean = presenter.getMalfunctionBean8Position(position);
            if (malfunctionBean == null) {
                return;
            }

            // 报障工单号
            memberHolder.mTitleTv.setText(malfunctionBean.getMalfunctionNo());
            //格式化时间
            String time = presenter.formatTimeStr1(malfunctionBean.getAddTime());
            // The add time is formatted by the presenter, not by OtFormatHelper as in the other
            // adapter.
            memberHolder.mTimeTv.setText(time);
            //组合类型
            String type =malfunctionBean.getLocationParentMalfunctionName()+"/"+malfunctionBean.getLocationMalfunctionName()+"/"
                    +malfunctionBean.getTypeParentMalfunctionClassName()+"/"+malfunctionBean.getTypeMalfunctionClassName();


            // status
            if(malfunctionBean.getStatus()==5){
                memberHolder.mSignTv.setVisibility(View.VISIBLE);
                memberHolder.mSignTv.setTextColor(getResources().getColor(R.color.red));
                memberHolder.mSignTv.setText(R.string.malfunction_unsigned);
            }else if(malfunctionBean.getStatus()==6){
                memberHolder.mSignTv.setTextColor(getResources().getColor(R.color.colorAccent));
                memberHolder.mSignTv.setVisibility(View.VISIBLE);
                memberHolder.mSignTv.setText(R.string.malfunction_signed);
            }else{
                // INVISIBLE rather than GONE keeps the label's space, so rows without a sign state
                // keep the same layout.
                memberHolder.mSignTv.setVisibility(View.INVISIBLE);
            }


            memberHolder.mTypeTv.setText(type);

            // A new listener replaces the old one on each bind; getAdapterPosition is read at
            // click time, so the selection follows the row even if items shifted after binding.
            memberHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();

                    presenter.selectMalfunction(memberHolder.getAdapterPosition());

                }
            });
        }

        @Override
        public int getItemCount() {
            // The presenter's current list size decides how many rows exist.
            return presenter.getMalfunctionBeanListCount();
        }


    }

    @Override
    public void showSelectedMalfunctionUiAction(MalfunctionBean member) {
        // 跳转到详情页面
        String malfunctionId =member.getMalfunctionId();
        // Passes this fragment along with the malfunction id and the fixed string "1" to the
        // detail page starter.
        MalfunctionActivity.startMalfunctionDetailPage(getActivity(),this,malfunctionId,"1");

    }

    /**
     * Holds the four text views of a malfunction_item_list row, looked up once per inflated view
     * instead of on every bind.
     */
    public static class MemberVh extends RecyclerView.ViewHolder {

        TextView mTitleTv;
        TextView mTimeTv;
        TextView mTypeTv;
        TextView mSignTv;

        /**
         * Factory used by MemberListAdapter.onCreateViewHolder.
         */
        private static MemberVh newHolder(View view) {
            return new MemberVh(view);
        }

        public MemberVh(View itemView) {
            super(itemView);

            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_malfunction_item_list);
            mTimeTv = (TextView) itemView.findViewById(R.id.timeTv_malfunction_item_list);
            mTypeTv = (TextView) itemView.findViewById(R.id.typeTv_malfunction_item_list);
            mSignTv = (TextView) itemView.findViewById(R.id.sign_tv_malfunction_item_list);

        }
    }

    /**
     * Carries the patrol point id and location; create builds the fragment and the Parcelable part
     * lets the builder itself be written to a Parcel and rebuilt.
     */
    public static class Builder extends PatrolTaskFragmentBuilder<PatrolPointMalfunctionListFragment>
            implements Parcelable {
        private String mPatrolPointId;

        private String mLocation;


        /**
         * The context goes to PatrolTaskFragmentBuilder; the two strings are kept until create
         * copies them into the arguments.
         */
        public Builder(Context context, String patrolPointId, String location) {
            super(context);

            mPatrolPointId = patrolPointId;
            mLocation = location;

        }

        @Override
        public PatrolPointMalfunctionListFragment create() {
            // A fresh fragment each call, with both values placed under the ARG keys that
            // createPresenter reads.
            PatrolPointMalfunctionListFragment fragment = new PatrolPointMalfunctionListFragment();

            Bundle args = new Bundle();
            args.putString(ARG_PatrolPointId, mPatrolPointId);
            args.putString(ARG_Location, mLocation);



            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order id then location, which the Parcel constructor must read in the
            // same order.
            dest.writeString(this.mPatrolPointId);
            dest.writeString(this.mLocation);

        }

        /**
         * Leaves both fields null, so create would store null strings under both keys.
         */
        public Builder() {
        }

        protected Builder(Parcel in) {
            this.mPatrolPointId = in.readString();
            this.mLocation = in.readString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * Required by Parcelable so a Parcel can be turned back into a Builder through the Parcel
         * constructor.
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

    /**
     * Second adapter that binds the order-style row layout malfunction_item_order_list, showing
     * id, number, creation time, class names and the latest operation log.
     */
    public class MalfunctionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private OtWorkOrderStatusBean mStateBean;

        public MalfunctionListAdapter() {
        }

        public MalfunctionListAdapter(OtWorkOrderStatusBean stateBean) {
            mStateBean = stateBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder's factory inflates the row itself from the shared inflater and parent.
            return MalfunctionVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MalfunctionVh malfunctionHolder = (MalfunctionVh) holder;

            MalfunctionBean member = presenter.getMalfunctionBean8Position(position);

            malfunctionHolder.mIdTv.setText(member.getMalfunctionId() + "");
            String otWorkOrderNo = member.getMalfunctionNo();
            malfunctionHolder.mOtWorkOrderNoTv.setText(otWorkOrderNo);
            // Times here go through OtFormatHelper.getDateTimeText, unlike MemberListAdapter,
            // which formats through the presenter.
            String createTimeText = OtFormatHelper.getDateTimeText(member.getAddTime());
            malfunctionHolder.mCreateTimeTv.setText(createTimeText);
            malfunctionHolder.mWorkTrayTv.setText(member.getMalfunctionClassName());
            String propertyCodeText = member.getMalfunctionClassNameList();
            malfunctionHolder.mPropertyCodeTv.setText(propertyCodeText);

            // 显示最后一条服务记录，没有记录时隐藏
            try {
                ArrayList<MalfunctionBean.MalfunctionOpsLog> otOpsLogs = member.getMalfunctionOpsLog();
                MalfunctionBean.MalfunctionOpsLog otOpsLog = otOpsLogs.get(otOpsLogs.size() - 1);
                // Fills the service log format string with operator name, operation and formatted
                // operation time, in that order.
                String serviceLogText = String.format(getString(R.string.malfunction_field_service_log),
                        otOpsLog.getOperationUserName(),
                        otOpsLog.getOperation(),
                        OtFormatHelper.getDateTimeText(otOpsLog.getOperationTime()));
                malfunctionHolder.mServiceLogTv.setText(serviceLogText);

                // Shown explicitly because a recycled holder may have had the section hidden by an
                // earlier row.
                SysRes.setVisibleOrGone(malfunctionHolder.mServiceLogLl, true);

            } catch (Exception e) {
                SysRes.setVisibleOrGone(malfunctionHolder.mServiceLogLl, false);
            }

            malfunctionHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();

                    presenter.selectMalfunction(malfunctionHolder.getAdapterPosition());

                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts through getMalfunctionBeanListSize, while MemberListAdapter uses
            // getMalfunctionBeanListCount.
            return presenter.getMalfunctionBeanListSize();
        }

    }

    /**
     * Holds the row containers and text views of malfunction_item_order_list, all looked up once
     * in the constructor.
     */
    public static class MalfunctionVh extends RecyclerView.ViewHolder {
        TextView mServicePeriodTv;
        LinearLayout mOtWorkOrderNoLl;
        LinearLayout mTimeSlotsStatisticsLl;
        LinearLayout mCompanyNameLl;
        LinearLayout mStatusNameLl;
        LinearLayout mCreateTimeLl;
        LinearLayout mPropertyCodeLl;
        LinearLayout mServiceLogLl;

        TextView mIdTv;
        TextView mOtWorkOrderNoTv;
        TextView mWorkTrayTv;
        TextView mStatusNameTv;
        TextView mCreateTimeTv;
        TextView mPropertyCodeTv;
        TextView mTimeSlotsStatisticsTv;
        TextView mServiceLogTv;

        /**
         * The parent supplies layout parameters for inflation while attachToRoot is false, since
         * the RecyclerView adds the row itself.
         */
        private static MalfunctionVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new MalfunctionVh(layoutInflater.inflate(R.layout.malfunction_item_order_list, parent,
                    false));
        }

        public MalfunctionVh(View itemView) {
            super(itemView);

            mOtWorkOrderNoLl = (LinearLayout) itemView.findViewById(R.id.OtWorkOrderNoLl_malfunction_order_item_list);
            mTimeSlotsStatisticsLl = (LinearLayout) itemView.findViewById(R.id.TimeSlotsStatisticsLl_malfunction_order_item_list);
            mCompanyNameLl = (LinearLayout) itemView.findViewById(R.id.CompanyNameLl_malfunction_order_item_list);
            mStatusNameLl = (LinearLayout) itemView.findViewById(R.id.StatusLl_malfunction_order_item_list);
            mCreateTimeLl = (LinearLayout) itemView.findViewById(R.id.CreateTimeLl_malfunction_order_item_list);
            mPropertyCodeLl = (LinearLayout) itemView.findViewById(R.id.PropertyCodeLl_malfunction_order_item_list);
            mServiceLogLl = (LinearLayout) itemView.findViewById(R.id.ServiceLogLl_malfunction_order_item_list);

            mIdTv = (TextView) itemView.findViewById(R.id.IdTv_malfunction_order_item_list);
            mOtWorkOrderNoTv = (TextView) itemView.findViewById(R.id.OtWorkOrderNoTv_malfunction_order_item_list);
            mWorkTrayTv = (TextView) itemView.findViewById(R.id.WorkTrayTv_malfunction_order_item_list);
            mStatusNameTv = (TextView) itemView.findViewById(R.id.StatusTv_malfunction_order_item_list);
            mCreateTimeTv = (TextView) itemView.findViewById(R.id.CreateTimeTv_malfunction_order_item_list);
            mPropertyCodeTv = (TextView) itemView.findViewById(R.id.PropertyCodeTv_malfunction_order_item_list);
            mTimeSlotsStatisticsTv = (TextView) itemView.findViewById(R.id.TimeSlotsStatisticsTv_malfunction_order_item_list);
            mServiceLogTv = (TextView) itemView.findViewById(R.id.ServiceLogTv_malfunction_order_item_list);
        }
    }
}
