/*
 * Shows the remarks recorded against one construction defect, with its reference number and unit
 * address above a pull-to-refresh list and a button to add a remark. Builder.create puts the
 * defect bean and the staff role into the fragment arguments, and the presenter is built from the
 * defect's malfunction id and the role. The list is reloaded through the presenter after views are
 * bound, on pull-down, on a tap of the empty or fail text, and after a remark is submitted. The
 * show…Ui methods switch the ViewAnimator page: 0 list, 1 loading, 2 empty, 3 fail. The adapter
 * reads the item count and the items straight from the presenter.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.defect.model.ConDefectBeanHelper;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.model.bean.RemarkBean;
import com.welbelia.fun.construction.defect.presenter.ConDefectRemarkListPresenter;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectRemarkListView;
import com.welbelia.fun.construction.handler.defect.base.ConDefectActivity;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class ConDefectRemarkListFragment extends ConDefectBaseFragment<ConDefectRemarkListView, ConDefectRemarkListPresenter> implements ConDefectRemarkListView {

    /**
     * Tag returned by Builder.getPageTag. It is the simple class name, so renaming the class
     * changes the tag.
     */
    public static final String PAGE_TAG = ConDefectRemarkListFragment.class.getSimpleName();
    /**
     * Key under which Builder.create stores the whole serialized ConDefectBean, which
     * createPresenter, initViews and go2addRemark read back.
     */
    public static final String ARG_ConDefectId = "ARG_ConDefectBean";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the staff module's R class, the same class the view binders use
        // for ids, while the strings and colours below come from the construction module's R.
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_defect_fragment_remark_list, container, false);
    }

    @Override
    public ConDefectRemarkListPresenter createPresenter() {

        // Reads the arguments directly, so setArguments must have run first, as Builder.create
        // does before it returns the fragment.
        ConDefectBean conDefectBean = (ConDefectBean) getArguments().getSerializable(ARG_ConDefectId);
        String appStaffRole = getArguments().getString(ARG_AppStaffRole);

        return new ConDefectRemarkListPresenter(appStaffRole, conDefectBean.getMalfunctionId());
    }

    // ================================================================================================================
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on each attach, before onCreateView, so nothing reached from here may touch the
        // view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By this point getView returns the view passed in here, which uiAction needs for binding.
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // The first load is requested only after binding and listeners are in place, because the
        // show…Ui methods write to the bound fields.
        presenter.updateRemarkList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Filled by the view binder from the layout, and null until findViews runs.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    TextView mRefNoTv;
    TextView mUnitTv;
    Button mAddRemarkBtn;

    /**
     * Cached in initViews and handed to RemarkVh.newHolder for each new row.
     */
    private LayoutInflater mLayoutInflater;

    private void initViews() {

        // Reuses the add-remark string as the page title, and hides the toolbar's remark action on
        // this page.
        getToolBarManager().setTitle(R.string.construction_defect_detail_btn_addRemark)
                .showRemark(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());

        // A null bean skips the header fill, so the ref and unit texts keep what the layout set.
        ConDefectBean conDefectBean = (ConDefectBean) getArguments().getSerializable(ARG_ConDefectId);
        if (conDefectBean != null) {
            String refNo = conDefectBean.getMalfunctionNo();
            // The ref-no string resource is a format pattern that takes the malfunction number as
            // its single argument.
            mRefNoTv.setText(String.format(getString(R.string.construction_defect_ref_no), refNo));


            // ConDefectBeanHelper decides from the defect status, with eight flags passed in,
            // whether the ref line is shown. When hidden it is gone rather than invisible, so the
            // rows below move up.
            boolean isShowRef = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), false, false, false, false, true, true, true, true);

            SysRes.setVisibleOrGone(mRefNoTv, isShowRef);

            String building = conDefectBean.getBuilding();
            String floor = conDefectBean.getFloor();
            String unit = conDefectBean.getUnit();

            // Helper_address merges building, floor and unit into one address string, which is
            // then wrapped in the units pattern.
            String formatString = Helper_address.getAddressFormatString(getContext(), building, floor, unit);
            String text = String.format(getString(R.string.construction_defect_detail_units), formatString);

            mUnitTv.setText(text);
        }
    }

    private void setOnInteractListener() {

        // 点击添加 备注
        mAddRemarkBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                go2addRemark();
            }
        });

        // 下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list, empty and fail states each stop the refresh spinner.
                presenter.updateRemarkList();
            }
        });

        // 点击 错误信息再 重新加载
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updateRemarkList();
            }
        });
        // The fail text reloads the same way as the empty text, so either state can be retried by
        // tapping it.
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updateRemarkList();
            }
        });
    }

    // ====  添加备注 ===============================================
    private void go2addRemark() {
        // 获取 缺陷 设施 数据
        ConDefectBean conDefectBean = (ConDefectBean) getArguments().getSerializable(ARG_ConDefectId);
        String appStaffRole = getArguments().getString(ARG_AppStaffRole);

        // The outcome arrives through this subscription. Any result code other than RESULT_OK,
        // such as a cancelled screen, leaves the list untouched.
        ConDefectActivity.startConDefectSubmitRemark(getActivity(), this, conDefectBean.getMalfunctionId(), appStaffRole)
                .subscribe(new Action1<Result<ConDefectRemarkListFragment>>() {
                    @Override
                    public void call(Result<ConDefectRemarkListFragment> result) {
                        // The reload goes through result.targetUI(), the fragment instance
                        // delivered with the result, not the instance captured in this closure.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // 结束时 重新加载数据
                            result.targetUI().presenter.updateRemarkList();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure here is only printed, and the list stays as it was.
                        throwable.printStackTrace();
                    }
                });
    }

    // ========== UI ==========

    @Override
    public void showRemarkListUi() {
        // Stops the pull-to-refresh spinner before switching to page 0, the list.
        mSwipeRefreshLayout.setRefreshing(false);

        mViewAnimator.setDisplayedChild(0);

        // The first call creates and attaches the adapter. Later calls, with both the field and
        // the RecyclerView's adapter set, only notify, and the adapter then re-reads the count and
        // the items from the presenter.
        if (mRemarkListAdapter != null && mRecyclerView.getAdapter() != null) {
            mRemarkListAdapter.notifyDataSetChanged();
        } else {
            mRemarkListAdapter = new RemarkListAdapter();

            mRecyclerView.setAdapter(mRemarkListAdapter);
        }
    }

    @Override
    public void showLoadingRemarkListUi() {
        // Page 1 is the loading state, and the refresh spinner is left as it is.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyRemarkListUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 2 holds the empty text, which retries the load when tapped.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRemarkListUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedRemarkUiAction(RemarkBean remarkBean) {

    }

    // ========== adapter ==========
    private RemarkListAdapter mRemarkListAdapter;

    /**
     * Maps the remark's numeric role to a label. For example, 4 gives the contractor string and 6
     * the check-team string, while any value outside 3 to 6 falls through the switch and returns
     * the empty string.
     */
    private String getAppStaffRoleName(RemarkBean remarkBean) {
        String roleName = "";

        int appStaffRole = remarkBean.getAppStaffRole();
        switch (appStaffRole) {
            case 3:
                roleName = getString(R.string.construction_defect_remark_EvaluateTeam);
                break;
            case 4: // 承建商
                roleName = getString(R.string.construction_defect_remark_constrator);
                break;
            case 5: // 验收
                roleName = getString(R.string.construction_defect_remark_acceptanceTeam);
                break;
            case 6: // 工序
                roleName = getString(R.string.construction_defect_remark_checkTeam);
                break;
        }

        return roleName;
    }

    /**
     * Holds no data of its own, because getItemCount and onBindViewHolder both ask the presenter.
     * Any change to the presenter's list therefore needs showRemarkListUi to notify the adapter.
     */
    public class RemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return RemarkVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final RemarkVh remarkVh = (RemarkVh) holder;

            final RemarkBean remarkBean = presenter.getRemarkBean8Position(position);

            remarkVh.mTitleTv.setText(remarkBean.getRemark());

            remarkVh.mStaffNumTv.setText(remarkBean.getStaff() + "/" + remarkBean.getStaff());
            String appStaffRoleName = getAppStaffRoleName(remarkBean);
            remarkVh.mStaffRoleNameTv.setText(appStaffRoleName);
            // Formats the add time as year/month/day followed by 24-hour hour:minute.
            String addTime = remarkBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            remarkVh.mAddTimeTv.setText(addTime);

            // 点击 备注 展开详细
            remarkVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // Uses getAdapterPosition at tap time rather than the position at bind time,
                    // so a row that has moved since binding still selects its current item.
                    presenter.selectRemark(remarkVh.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getRemarkListSize();
        }
    }

    /**
     * A static nested class, so rows hold no reference to the fragment. RemarkVh$$ViewBinder fills
     * its view fields.
     */
    public static class RemarkVh extends RecyclerView.ViewHolder {

        TextView mStaffNumTv;
        TextView mStaffRoleNameTv;
        TextView mAddTimeTv;
        TextView mTitleTv;

        /**
         * Inflates one row with attachToRoot false, because RecyclerView attaches the view itself.
         * The parent is still passed so that layout params are resolved.
         */
        private static RemarkVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_defect_item_remark, parent, false);
            return new RemarkVh(view);
        }

        public RemarkVh(View itemView) {
            super(itemView);
            // Binding once per holder means recycled rows keep the views already found, with no
            // new search on each bind.
            ButterKnife.bind(this, itemView);
        }

        public void bindTo(RemarkBean remarkBean) {

        }

    }

    // ================================================================================================================
    public static class Builder extends ConDefectFragmentBuilder<ConDefectRemarkListFragment> implements Parcelable {

        /**
         * Kept so that create can put it into the arguments and so that the builder can be written
         * to a Parcel.
         */
        private ConDefectBean mConDefectBean;
        private String mAppStaffRole;

        public Builder(@NonNull Context context, String appStaffRole, ConDefectBean conDefectBean) {
            super(context);

            mAppStaffRole = appStaffRole;
            mConDefectBean = conDefectBean;
        }

        @NonNull
        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public ConDefectRemarkListFragment create() {
            ConDefectRemarkListFragment fragment = new ConDefectRemarkListFragment();

            Bundle args = new Bundle();
            args.putSerializable(ARG_ConDefectId, mConDefectBean);
            args.putString(ARG_AppStaffRole, mAppStaffRole);

            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the bean and then the role. The Parcel constructor reads them in this same
            // order, so both sides must change together.
            dest.writeSerializable(this.mConDefectBean);
            dest.writeString(this.mAppStaffRole);
        }

        protected Builder(Parcel in) {
            this.mConDefectBean = (ConDefectBean) in.readSerializable();
            this.mAppStaffRole = in.readString();
        }

        /**
         * Lets Android rebuild a Builder from a Parcel, for example when it is stored in a Bundle.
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
}
