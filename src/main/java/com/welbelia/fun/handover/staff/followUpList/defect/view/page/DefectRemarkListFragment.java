/*
 * Shows the remarks recorded against one defect, with a header giving its reference number and
 * unit address and a list that can switch to loading, empty or failure states. The DefectBean and
 * staff-role string arrive as fragment arguments written by Builder.create; createPresenter reads
 * them, so the fragment must be built with those arguments. Once the view exists, the views are
 * bound, the header is filled and the presenter is asked to reload. The presenter answers through
 * the show*Ui callbacks, and the adapter reads rows from the presenter by position. Adding a
 * remark opens the submit-remark screen and reloads the list when that screen returns RESULT_OK.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.RemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectRemarkListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectRemarkListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 故障记录页面
 */
public class DefectRemarkListFragment extends RepairBaseFragment<DefectRemarkListView, DefectRemarkListPresenter> implements DefectRemarkListView {
    private TextView mTitleTv;
    private TextView mAddTimeTv;
    private TextView mStaffRoleNameTv;
    private TextView mStaffNumTv;
    private LayoutInflater mLayoutInflater;
    private RemarkListAdapter mRemarkListAdapter;

    /**
     * Argument key under which the whole serialized DefectBean is stored, not just an id.
     */
    public static final String ARG_DefectId = "ARG_DefectBean";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";
    Button mAddRemarkBtn;
    TextView mUnitTv;
    TextView mRefNoTv;
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Tag reported by Builder.getPageTag.
     */
    public static final String PAGE_TAG = DefectRemarkListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_defect_fragment_remark_list, container, false);
    }

    @Override
    public DefectRemarkListPresenter createPresenter() {
        DefectBean defectBean = (DefectBean) getArguments().getSerializable(ARG_DefectId);
        String appStaffRole = getArguments().getString(ARG_AppStaffRole);
        return new DefectRemarkListPresenter(appStaffRole, defectBean.getMalfunctionId());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public boolean onBackPressed() {
        DefectBean db = (DefectBean) getArguments().getSerializable(ARG_DefectId);
        Intent r = new Intent();
        getActivity().setResult(Activity.RESULT_OK, r);
        return false;
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * Order matters: findViews fills the fields that initUI uses. The reload is requested last so
     * the presenter's show*Ui callbacks find every view already bound.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.updateRemarkList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The four item-layout ids here are looked up in the fragment's own layout. Only RemarkVh
     * reads those ids from a row.
     */
    private void findViews(View contentView) {
        mTitleTv = (TextView) contentView.findViewById(R.id.title_tv_ful_defect_item_remark);
        mAddTimeTv = (TextView) contentView.findViewById(R.id.addTimeTv_ful_defect_item_remark);
        mStaffRoleNameTv = (TextView) contentView.findViewById(R.id.staffRoleNameTv_ful_defect_item_remark);
        mStaffNumTv = (TextView) contentView.findViewById(R.id.staffNumTv_ful_defect_item_remark);
        mAddRemarkBtn = (Button) contentView.findViewById(R.id.AddRemarkBtn_ful_defect_fragment_remark_list);
        mUnitTv = (TextView) contentView.findViewById(R.id.UnitTv_ful_defect_fragment_remark_list);
        mRefNoTv = (TextView) contentView.findViewById(R.id.RefNoTv_ful_defect_fragment_remark_list);
        mFailTv = (TextView) contentView.findViewById(R.id.failTv_ful_defect_fragment_remark_list);
        mEmptyTv = (TextView) contentView.findViewById(R.id.emptyTv_ful_defect_fragment_remark_list);
        mViewAnimator = (ViewAnimator) contentView.findViewById(R.id.viewAnimator_ful_defect_fragment_remark_list);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.list_rv_ful_defect_fragment_remark_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.SwipeRefreshLayout_ful_defect_fragment_remark_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar title is set through the base class's toolbar manager, and the title bar's
        // remark action is hidden on this page.
        RepairTitleBarView repairTitleBarView = getToolBarManager().setTitle(R.string.ful_defect_detail_btn_addRemark);
        repairTitleBarView.showRemark(false);
        //recyclerView
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        //下拉控件
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Kept for RemarkListAdapter, which inflates each row with this inflater.
        mLayoutInflater = LayoutInflater.from(getActivity());

        DefectBean defectBean = (DefectBean) getArguments().getSerializable(ARG_DefectId);
        // With no DefectBean, both header lines keep whatever text the layout gives them.
        if (null != defectBean) {
            String unitMalfunctionNo = defectBean.getUnitMalfunctionNo();
            String s8TextView = String.format(getString(R.string.ful_defect_ref_no), unitMalfunctionNo);
            mRefNoTv.setText(s8TextView);

            // DefectBeanHelper maps the status to a show/hide flag, using the nine flags passed
            // here. SysRes then shows the reference-number line or removes it from the layout.
            Boolean obj8State = DefectBeanHelper.getObj8State(
                    defectBean.getStatus(),
                    false, false, false, false,
                    true, true, true, true, true);
            SysRes.setVisibleOrGone(mRefNoTv, obj8State);

            // Building, floor and unit are combined into one address string and placed into the
            // "units" format string.
            String addressClerkFormatString = Helper_address.getAddressClerkFormatString(defectBean.getBuilding(), defectBean.getFloor(), defectBean.getUnit());
            s8TextView = String.format(getString(R.string.ful_defect_detail_units), addressClerkFormatString);
            mUnitTv.setText(s8TextView);
        }
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
        // Debounced listeners let one tap act once. Taps on the empty and failure views retry the
        // load, as a pull-to-refresh does.
        mAddRemarkBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                go2addRemark();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.updateRemarkList();
            }
        });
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

    private void go2addRemark() {
        // Throws if the arguments or DefectBean are missing, like createPresenter.
        DefectBean defectBean = (DefectBean) getArguments().getSerializable(ARG_DefectId);
        String appStaffRole = getArguments().getString(ARG_AppStaffRole);
        // The container opens the submit-remark screen and emits its result.
        getContainerView().showDefectSubmitRemark(getActivity(), this, defectBean.getMalfunctionId(), appStaffRole)
                .subscribe(new Action1<Result<DefectRemarkListFragment>>() {
                    @Override
                    public void call(Result<DefectRemarkListFragment> result) {
                        // Only RESULT_OK triggers a reload. The reload goes through the fragment
                        // carried in the result (targetUI), not the captured this. Errors from the
                        // result stream are only printed.
                        if (result.resultCode() == Activity.RESULT_OK){
                            result.targetUI().presenter.updateRemarkList();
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
    public void showRemarkListUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(0);
        if (mRemarkListAdapter != null && mRecyclerView.getAdapter() != null) {
            mRemarkListAdapter.notifyDataSetChanged();
        } else {
            mRemarkListAdapter = new RemarkListAdapter();
            mRecyclerView.setAdapter(mRemarkListAdapter);
        }

    }

    @Override
    public void showLoadingRemarkListUi() {
        // Child 1 is the loading view. The refresh spinner is left as it is here. The other
        // show*Ui methods stop it once the load has finished.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyRemarkListUi() {
        // Child 2 is the empty view. The indices 0 to 3 in these methods assume the layout
        // declares the ViewAnimator's children in that order.
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRemarkListUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Maps the remark's numeric role code to a display label. Codes 3 to 6 come from string
     * resources. Codes 2, 7, 8, 13, 14 and 15 use fixed strings. Any other code falls through the
     * switch and yields an empty string.
     */
    private String getAppStaffRoleName(RemarkBean remarkBean) {
        String staffRoleName = "";
        switch (remarkBean.getAppStaffRole()) {
            case 3:
                staffRoleName = getString(R.string.ful_defect_remark_EvaluateTeam);
                break;
            case 5:
                staffRoleName = getString(R.string.ful_defect_remark_acceptanceTeam);
                break;
            case 6:
                staffRoleName = getString(R.string.ful_defect_remark_checkTeam);
                break;
            case 4:
                staffRoleName = getString(R.string.ful_defect_remark_constrator);
                break;
            case 2:
                staffRoleName = "交樓組";
                break;
            case 7:
                staffRoleName = "交樓組（僅查看列表）";
                break;
            case 8:
                staffRoleName = "交樓組（跟進）";
                break;
            case 13:
                staffRoleName = "新增事項組";
                break;
            case 14:
                staffRoleName = "業主覆檢組";
                break;
            case 15:
                staffRoleName = "預約跟進組";
                break;
        }
        return staffRoleName;
    }

    @Override
    public void showSelectedRemarkUiAction(RemarkBean remarkBean) {

    }

    /**
     * Inner, non-static class: it reads the presenter and mLayoutInflater from the fragment, so it
     * is only valid after initViews has run. Its item count and its rows both come from the
     * presenter.
     */
    public class RemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RemarkVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RemarkVh lHolder = (RemarkVh) holder;
            // Assumes the presenter's list still has an entry at this position; getItemCount takes
            // its size from the same presenter.
            RemarkBean remarkBean8Position = presenter.getRemarkBean8Position(position);
            lHolder.mTitleTv.setText(remarkBean8Position.getRemark());
            // The staff line joins two getStaff() values with "/".
            String staff = remarkBean8Position.getStaff() + "/" + remarkBean8Position.getStaff();
            lHolder.mStaffNumTv.setText(staff);

            String staffRoleName = getAppStaffRoleName(remarkBean8Position);
            lHolder.mStaffRoleNameTv.setText(staffRoleName);
            // The add time is formatted as year/month/day and 24-hour hours:minutes, using the
            // pattern string.
            lHolder.mAddTimeTv.setText(remarkBean8Position.getAddTime().toString("yyyy/MM/dd HH:mm"));
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // getAdapterPosition is read at click time, not the position given to
                    // onBindViewHolder, so the click reports the row's current position even if
                    // rows have moved since binding.
                    presenter.selectRemark(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getRemarkListSize();
        }
    }

    public static class RemarkVh extends RecyclerView.ViewHolder {
        /**
         * Inflates ful_defect_item_remark without attaching it, because RecyclerView adds the row
         * to the parent itself.
         */
        private static RemarkVh newHolder(LayoutInflater layoutInflater, ViewGroup parent){
            return new RemarkVh(layoutInflater.inflate(R.layout.ful_defect_item_remark, parent, false));
        }
        TextView mStaffNumTv;
        TextView mStaffRoleNameTv;
        TextView mAddTimeTv;
        TextView mTitleTv;

        public RemarkVh(View itemView) {
            super(itemView);
            mStaffNumTv = (TextView) itemView.findViewById(R.id.staffNumTv_ful_defect_item_remark);
            mStaffRoleNameTv = (TextView) itemView.findViewById(R.id.staffRoleNameTv_ful_defect_item_remark);
            mAddTimeTv = (TextView) itemView.findViewById(R.id.addTimeTv_ful_defect_item_remark);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_ful_defect_item_remark);
        }
        public void bindTo(RemarkBean remarkBean){

        }
    }


    /**
     * Holds the arguments needed to create the fragment and can be written to a Parcel. create()
     * copies them into the bundle that createPresenter and go2addRemark read back.
     */
    public static class Builder extends RepairFragmentBuilder<DefectRemarkListFragment> implements Parcelable {
        private String mAppStaffRole;
        private DefectBean mDefectBean;

        public Builder(Context context, String mAppStaffRole, DefectBean defectBean) {
            super(context);
            this.mAppStaffRole = mAppStaffRole;
            this.mDefectBean = defectBean;
        }

        @Override
        public DefectRemarkListFragment create() {
            // A new fragment is created on each call. The DefectBean is stored by serialization
            // under ARG_DefectId, and the role string is stored under ARG_AppStaffRole.
            DefectRemarkListFragment fragment = new DefectRemarkListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_DefectId, mDefectBean);
            bundle.putString(ARG_AppStaffRole, mAppStaffRole);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // 0 means no special objects such as file descriptors are in the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the DefectBean first and the role second. The Parcel constructor must read
            // them back in that same order.
            dest.writeSerializable(mDefectBean);
            dest.writeString(mAppStaffRole);
        }

        protected Builder(Parcel in) {
            mDefectBean = (DefectBean) in.readSerializable();
            mAppStaffRole = in.readString();
        }

        /**
         * Creator required by the Parcelable contract. It rebuilds a Builder from a Parcel through
         * the protected Parcel constructor.
         */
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
