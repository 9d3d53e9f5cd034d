/*
 * Shows the remarks recorded against one pre-handover defect and lets staff add new ones. A
 * Builder packs the defect bean and the staff role into the fragment's arguments; createPresenter
 * reads them to build the presenter, and initViews reads them to fill the header. Once the view
 * exists, uiAction asks the presenter to load the list. The presenter answers through the show*Ui
 * callbacks, which switch a ViewAnimator between list, loading, empty and fail children. The
 * adapter holds no data of its own and reads the count and each row from the presenter.
 */
package com.welbelia.prehandover.defect.page;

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
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.prehandover.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.model.bean.RemarkBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectRemarkListPresenter;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectRemarkListView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Every show*Ui callback touches view fields bound in onCreateView, so the presenter must not call
 * them before the view is created.
 */
public class PreDefectRemarkListFragment extends PreDefectBaseFragment<PreDefectRemarkListView, PreDefectRemarkListPresenter> implements PreDefectRemarkListView {

    /**
     * Bundle key under which the serialized PreDefectBean is stored, both by Builder.create and by
     * every reader in this fragment.
     */
    public static final String ARG_PreDefectId = "ARG_PreDefectBean";
    /**
     * Bundle key for the staff role string, which is passed on to the presenter and to the
     * add-remark screen.
     */
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";

    /**
     * These view references are assigned only in onCreateView and stay null until then.
     */
    Button mAddRemarkBtn;
    TextView mUnitTv;
    TextView mRefNoTv;
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Inflates the layout and binds every view field, so onViewCreated, and the list load it
     * starts, can use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prehandover_defect_fragment_remark_list, container, false);
        mAddRemarkBtn = (Button) view.findViewById(R.id.AddRemarkBtn_prehandover_defect_fragment_remark_list);
        mUnitTv = (TextView) view.findViewById(R.id.UnitTv_prehandover_defect_fragment_remark_list);
        mRefNoTv = (TextView) view.findViewById(R.id.RefNoTv_prehandover_defect_fragment_remark_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_prehandover_defect_fragment_remark_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_prehandover_defect_fragment_remark_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_prehandover_defect_fragment_remark_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_prehandover_defect_fragment_remark_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_prehandover_defect_fragment_remark_list);
        return view;
    }


    /**
     * The defect bean must be present in the arguments, since its malfunction id is read without a
     * null check; the role may be null if Builder was given null.
     */
    @Override
    public PreDefectRemarkListPresenter createPresenter() {
        PreDefectBean preDefectBean = (PreDefectBean) getArguments().getSerializable(ARG_PreDefectId);
        String currentAppStaffRole = getArguments().getString(ARG_AppStaffRole);
        return new PreDefectRemarkListPresenter(currentAppStaffRole, preDefectBean.getMalfunctionId());
    }


    //生命周期开始=====================================================
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }


    //数据处理=========================================================
    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction runs here rather than in onCreateView so it can use getView(), which is only
        // set after onCreateView has returned.
        uiAction();
    }

    //界面展示=========================================================
    void uiAction() {
        findViews(getView());
        initUI();
        // Starts the first load, which should end in one of the show*Ui callbacks below.
        presenter.updateRemarkList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Sets the title to the add-remark label and hides the toolbar's remark control on this
        // page.
        getToolBarManager().setTitle(R.string.prehandover_defect_detail_btn_addRemark)
                .showRemark(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Cached for the adapter's onCreateViewHolder, which inflates every row with it.
        mLayoutInflater = LayoutInflater.from(getActivity());
        PreDefectBean mPreDefectBean = (PreDefectBean) getArguments().getSerializable(ARG_PreDefectId);
        // Header text is only filled when the bean argument exists; otherwise the unit and
        // reference views keep their layout text.
        if (mPreDefectBean != null) {
            String refNo = mPreDefectBean.getMalfunctionNo();
            String msgNo = String.format(getString(R.string.prehandover_defect_ref_no), refNo);
            mRefNoTv.setText(msgNo);
            // Whether the reference number is shown depends only on the defect status, as decided
            // by this helper with the flags given here.
            boolean refVisible = PreDefectBeanHelper.getObj8State(mPreDefectBean.getStatus(), false, false, false, true, true);
            SysRes.setVisibleOrGone(mRefNoTv, refVisible);
            String building = mPreDefectBean.getBuilding();
            String floor = mPreDefectBean.getFloor();
            String unit = mPreDefectBean.getUnit();
            // Builds one address string from building, floor and unit, then drops it into the
            // units format string.
            String unitNo = Helper_address.getAddressFormatString(getContext(), building, floor, unit);
            String units = String.format(getString(R.string.prehandover_defect_detail_units), unitNo);
            mUnitTv.setText(units);
        }
    }

    private void setOnInteractListener() {
        // The debounced listener drops repeated taps so the add-remark screen is not opened more
        // than once.
        mAddRemarkBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                go2addRemark();
            }
        });
        // A pull reloads the list; the spinner keeps turning until the list, empty or fail
        // callback stops it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.updateRemarkList();
            }
        });
        // Tapping the empty or fail message retries the same load as a pull.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updateRemarkList();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updateRemarkList();
            }
        });
    }

    //点击处理=========================================================
    private void go2addRemark() {
        PreDefectBean mPreDefectBean = (PreDefectBean) getArguments().getSerializable(ARG_PreDefectId);
        String currentAppStaffRole = getArguments().getString(ARG_AppStaffRole);

        // Opens the submit-remark screen for this defect and role, and delivers its result as an
        // observable.
        getContainerView().showPreDefectSubmitRemark(
                getActivity(), PreDefectRemarkListFragment.this, mPreDefectBean.getMalfunctionId(), currentAppStaffRole)
                .subscribe(new Action1<Result<PreDefectRemarkListFragment>>() {
                    @Override
                    public void call(Result<PreDefectRemarkListFragment> result) {
                        // Only RESULT_OK reloads the list. targetUI() is used so that the reload
                        // reaches the fragment instance that receives the result.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().presenter.updateRemarkList();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error from the result stream is only printed, and the list stays as
                        // it was.
                        throwable.printStackTrace();
                    }
                });
    }


    @Override
    public void showRemarkListUi() {
        // The pull-to-refresh spinner is stopped here and in the empty and fail states. The
        // loading state leaves it as it is.
        mSwipeRefreshLayout.setRefreshing(false);
        // Child indexes 0 to 3 must match the order of children in the layout's ViewAnimator:
        // list, loading, empty, fail.
        mViewAnimator.setDisplayedChild(0);
        // The adapter is reused only while it is still attached to the RecyclerView. On the first
        // call, or after the view is rebuilt with a new RecyclerView that has no adapter, a fresh
        // adapter is created and attached instead.
        if (mRemarkListAdapter != null && mRecyclerView.getAdapter() != null) {
            mRemarkListAdapter.notifyDataSetChanged();
        } else {
            mRemarkListAdapter = new RemarkListAdapter();
            mRecyclerView.setAdapter(mRemarkListAdapter);
        }
    }

    @Override
    public void showSelectedRemarkUiAction(RemarkBean mRemarkBean) {

    }

    @Override
    public void showLoadingRemarkListUi() {
        // The refresh spinner is left unchanged here, so a pull in progress keeps showing it.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyRemarkListUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRemarkListUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(3);
    }


    /**
     * Created lazily by showRemarkListUi and kept across reloads so that later loads only notify
     * it.
     */
    private RemarkListAdapter mRemarkListAdapter;
    private LayoutInflater mLayoutInflater;

    public class RemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Row views come from the item layout through the inflater cached in initViews.
            return RemarkVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RemarkVh vh = (RemarkVh) holder;
            // Each row is fetched from the presenter by position, so the presenter's list must
            // hold at least getItemCount() entries.
            RemarkBean mRemarkBean = presenter.getRemarkBean8Position(position);
            vh.mTitleTv.setText(mRemarkBean.getRemark());
            vh.mStaffNumTv.setText(mRemarkBean.getStaff() + "/" + mRemarkBean.getStaff());
            String appStaffRoleName = getAppStaffRoleName(mRemarkBean);
            vh.mStaffRoleNameTv.setText(appStaffRoleName);
            // The add time is formatted with the pattern year/month/day, then hours and minutes in
            // 24-hour time.
            vh.mAddTimeTv.setText(mRemarkBean.getAddTime().toString("yyyy/MM/dd HH:mm"));
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read when the row is clicked, not when it was bound, so it
                    // stays right if rows have moved since.
                    presenter.selectRemark(vh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the presenter, so notifyDataSetChanged shows whatever
            // the presenter holds at that moment.
            return presenter.getRemarkListSize();
        }
    }

    /**
     * Maps the remark author's numeric role to a label: for example, 4 gives the contractor string
     * and 5 the acceptance team string.
     */
    private String getAppStaffRoleName(RemarkBean mRemarkBean) {
        String appStaffRoleName = "";
        switch (mRemarkBean.getAppStaffRole()) {
            case 3:
                appStaffRoleName = getString(R.string.prehandover_defect_remark_EvaluateTeam);
                break;
            case 4:
                appStaffRoleName = getString(R.string.prehandover_defect_remark_constrator);
                break;
            case 5:
                appStaffRoleName = getString(R.string.prehandover_defect_remark_acceptanceTeam);
                break;
            case 6:
                appStaffRoleName = getString(R.string.prehandover_defect_remark_checkTeam);
                break;
            // Any role outside 3 to 6 yields an empty string, so the role field on that row shows
            // nothing.
            default:
                break;
        }
        return appStaffRoleName;
    }

    /**
     * Holds the four text views of one remark row so that binding does not have to look them up
     * each time.
     */
    public static class RemarkVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mAddTimeTv;
        TextView mStaffRoleNameTv;
        TextView mStaffNumTv;

        /**
         * Inflates against the parent without attaching, as RecyclerView requires, so the parent's
         * layout params apply.
         */
        private static RemarkVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new RemarkVh(inflater.inflate(R.layout.prehandover_defect_item_remark, parent, false));
        }

        public RemarkVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_prehandover_defect_item_remark);
            mAddTimeTv = (TextView) itemView.findViewById(R.id.addTimeTv_prehandover_defect_item_remark);
            mStaffRoleNameTv = (TextView) itemView.findViewById(R.id.staffRoleNameTv_prehandover_defect_item_remark);
            mStaffNumTv = (TextView) itemView.findViewById(R.id.staffNumTv_prehandover_defect_item_remark);
        }

        public void bindTo(RemarkBean mRemarkBean) {

        }
    }


    //页面传参=========================================================
    private void initArgs() {

    }

    //界面逻辑处理======================================================
    private void findViews(View view) {
    }

    //页面封装=========================================================
    public static class Builder extends PreDefectFragmentBuilder<PreDefectRemarkListFragment> implements Parcelable {
        /**
         * Both fields are written to the fragment's arguments by create and to a parcel by
         * writeToParcel.
         */
        private String mAppStaffRole;
        private PreDefectBean mPreDefectBean;

        public Builder(Context mContext, String mAppStaffRole, PreDefectBean mPreDefectBean) {
            super(mContext);
            this.mAppStaffRole = mAppStaffRole;
            this.mPreDefectBean = mPreDefectBean;
        }

        /**
         * Each call returns a new fragment with its own arguments bundle holding the bean and the
         * role.
         */
        @Override
        public PreDefectRemarkListFragment create() {
            PreDefectRemarkListFragment page = new PreDefectRemarkListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_PreDefectId, mPreDefectBean);
            bundle.putString(ARG_AppStaffRole, mAppStaffRole);
            page.setArguments(bundle);
            return page;
        }

        @Override
        public String getPageTag() {
            return PreDefectRemarkListFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The bean is written before the role, and the Parcel constructor must read them back in
         * that same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this.mPreDefectBean);
            dest.writeString(this.mAppStaffRole);
        }

        protected Builder(Parcel in) {
            this.mPreDefectBean = (PreDefectBean) in.readSerializable();
            this.mAppStaffRole = in.readString();
        }

        /**
         * Rebuilds a Builder from a parcel through the protected constructor; Android requires
         * this field for Parcelable types.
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
     * The fragment's simple class name, which Builder.getPageTag returns as this page's tag.
     */
    public static final String PAGE_TAG = PreDefectRemarkListFragment.class.getSimpleName();


}
