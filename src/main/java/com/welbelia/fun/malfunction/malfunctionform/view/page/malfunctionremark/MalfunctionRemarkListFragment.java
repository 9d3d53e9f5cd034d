/*
 * Shows the remarks attached to one malfunction record and lets the user open a form to add
 * another. The arguments bundle, filled by the nested Builder, carries the record and the staff
 * role, and createPresenter turns them into the presenter that owns the remark data. Once the view
 * exists, the fragment asks the presenter to load. The presenter answers through the show...Ui
 * callbacks, which switch a ViewAnimator between list, loading, empty and failure children. The
 * adapter keeps no data of its own and reads the count and each item from the presenter.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.malfunctionremark;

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

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.RemarkBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionMatterRemarkListPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionMatterRemarkListView;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRoleHelper;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Serves as its own view interface, so the presenter calls the show...Ui methods below on this
 * instance.
 */
public class MalfunctionRemarkListFragment extends MalfunctionBaseFragment<MalfunctionMatterRemarkListView, MalfunctionMatterRemarkListPresenter> implements MalfunctionMatterRemarkListView {
    public static final String PAGE_TAG = MalfunctionRemarkListFragment.class.getSimpleName();
    /**
     * Under this key the arguments hold the whole MalfunctionBean as a Serializable.
     * MalfunctionSubmitRemarkFragment uses the same key string but stores a String under it.
     */
    public static final String ARG_PreDefectId = "ARG_PreDefectBean";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";
    /**
     * Filled from the arguments in initViews and stays null until the view has been set up.
     */
    private MalfunctionBean preDefectBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds it. The views are bound here because findViews has an empty body.
        View v = inflater.inflate(R.layout.malfunction_fragment_remark_list, container, false);
        mAddRemarkBtn = (Button) v.findViewById(R.id.AddRemarkBtn_ful_defect_fragment_remark_list);
        mUnitTv = (TextView) v.findViewById(R.id.UnitTv_ful_defect_fragment_remark_list);
        mRefNoTv = (TextView) v.findViewById(R.id.RefNoTv_ful_defect_fragment_remark_list);
        mFailTv = (TextView) v.findViewById(R.id.failTv_ful_defect_fragment_remark_list);
        mEmptyTv = (TextView) v.findViewById(R.id.emptyTv_ful_defect_fragment_remark_list);
        mViewAnimator = (ViewAnimator) v.findViewById(R.id.viewAnimator_ful_defect_fragment_remark_list);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.list_rv_ful_defect_fragment_remark_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.SwipeRefreshLayout_ful_defect_fragment_remark_list);

        return v;
    }

    @Override
    public MalfunctionMatterRemarkListPresenter createPresenter() {
        // The arguments must hold a non-null MalfunctionBean, because getMalfunctionId is called
        // on it directly. The presenter receives only the id and the role, not the bean.
        MalfunctionBean preDefectBean = (MalfunctionBean) getArguments().getSerializable(ARG_PreDefectId);
        String appStaffRole = getArguments().getString(ARG_AppStaffRole);
        return new MalfunctionMatterRemarkListPresenter(appStaffRole,preDefectBean.getMalfunctionId());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // The do-type is set before the first updateRemarkList call, so the first load already
        // uses it.
        presenter.setDoType(1);
        // This is the first load; its outcome comes back through the show...Ui callbacks below.
        presenter.updateRemarkList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void findViews(View v) {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The page reuses the add-remark string as its title and hides the toolbar's remark
        // action.
        getToolBarManager().setTitle(R.string.ful_defect_detail_btn_addRemark);
        getToolBarManager().showRemark(false);
        LinearLayoutManager llmVertical = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llmVertical);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The bean is read from the arguments again each time the view is built. The null check
        // guards only the header text.
        preDefectBean = (MalfunctionBean) getArguments().getSerializable(ARG_PreDefectId);
        if (preDefectBean != null) {
            String refNo = preDefectBean.getMalfunctionNo();
            // The header fills R.string.area with "parent/location". For example, parent "Block A"
            // and location "Room 3" put "Block A/Room 3" into the template.
            String t = String.format(getString(R.string.area), preDefectBean.getLocationParentMalfunctionNameStr(getActivity()) + "/" + preDefectBean.getLocationMalfunctionName());
            mRefNoTv.setText(t);
            final boolean isMatterStaff = MalfunctionRoleHelper.getObj8RoleType(String.valueOf(preDefectBean.getStatus()), false, true, true, true, true, true, true, true);
        }
    }

    private void setOnInteractListener() {
        mAddRemarkBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                go2addRemark();
            }
        });
        // Pull-to-refresh reloads the list. The list, empty and failure views turn the spinner off
        // again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.updateRemarkList();
            }
        });


        // Tapping the empty text or the failure text retries with the same load that
        // pull-to-refresh uses.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.updateRemarkList();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.updateRemarkList();
            }
        });
    }

    private void go2addRemark() {
        // Only the bean's id and the role are passed on to the submit form, not the bean itself.
        MalfunctionBean preDefectBean = (MalfunctionBean) getArguments().getSerializable(ARG_PreDefectId);
        String appStaffRole = getArguments().getString(ARG_AppStaffRole);

        getContainerView()
                .showMalfunctionSubmitRemark(
                        getActivity(),
                        this,
                        preDefectBean.getMalfunctionId(),
                        appStaffRole
                )
                .subscribe(new Action1<Result<MalfunctionRemarkListFragment>>() {
                    @Override
                    public void call(Result<MalfunctionRemarkListFragment> result) {
                        // The list reloads only when the form reports RESULT_OK, so leaving the
                        // form any other way keeps the list as it is. The reload goes through
                        // result.targetUI(), which reaches the fragment instance the result was
                        // delivered to rather than the captured one.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().presenter.updateRemarkList();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the result stream are only printed; the list is not changed.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void showRemarkListUi() {
        // Each final state (list, empty, failure) turns off the pull-to-refresh spinner.
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(0);
        // The adapter is reused only while it is still set on the current RecyclerView. After the
        // view is recreated, the new RecyclerView has no adapter, so a fresh one is set instead of
        // notifying one that no view uses.
        if (mRemarkListAdapter != null && mRecyclerView.getAdapter() != null) {
            mRemarkListAdapter.notifyDataSetChanged();
        } else {
            mRemarkListAdapter = new RemarkListAdapter();
            mRecyclerView.setAdapter(mRemarkListAdapter);
        }
    }

    @Override
    public void showLoadingRemarkListUi() {
        // The loading state leaves the spinner alone, so a pull-to-refresh keeps spinning until
        // the list, empty or failure callback ends it.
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

    @Override
    public void showSelectedRemarkUiAction(RemarkBean remarkBean) {

    }

    /**
     * Puts the bean and the role into a fresh fragment's arguments. It is Parcelable, so the
     * builder itself can be saved and restored.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionRemarkListFragment> implements Parcelable {
        private MalfunctionBean mPreDefectBean;
        private String mAppStaffRole;

        public Builder(Context context, String appStaffRole, MalfunctionBean preDefectBean) {
            super(context);
            mAppStaffRole = appStaffRole;
            mPreDefectBean = preDefectBean;
        }

        @Override
        public MalfunctionRemarkListFragment create() {
            MalfunctionRemarkListFragment fragment = new MalfunctionRemarkListFragment();
            Bundle args = new Bundle();
            // These keys must match the ones read in createPresenter, initViews and go2addRemark.
            args.putSerializable(ARG_PreDefectId, mPreDefectBean);
            args.putString(ARG_AppStaffRole, mAppStaffRole);
            fragment.setArguments(args);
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
            // The write order (bean, then role) must match the read order in Builder(Parcel).
            dest.writeSerializable(this.mPreDefectBean);
            dest.writeString(this.mAppStaffRole);
        }

        /**
         * Restores the fields in the same order that writeToParcel wrote them.
         */
        protected Builder(Parcel in) {
            this.mPreDefectBean = (MalfunctionBean) in.readSerializable();
            this.mAppStaffRole = in.readString();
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

    /**
     * These view fields are assigned in onCreateView and refer only to the current view.
     */
    Button mAddRemarkBtn;
    TextView mUnitTv;
    TextView mRefNoTv;
    RecyclerView mRecyclerView;

    /**
     * The adapter keeps no list. The count and the items come from the presenter, so
     * notifyDataSetChanged after the presenter's data changes is enough to refresh the rows.
     */
    public class RemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RemarkVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RemarkVh lHolder = (RemarkVh) holder;
            // The position indexes the presenter's list at bind time.
            final RemarkBean remarkBean = presenter.getRemarkBean8Position(position);
            //显示备注内容
            lHolder.mTitleTv.setText(remarkBean.getRemark());
            //显示员工编号
            lHolder.mStaffNumTv.setText(remarkBean.getStaff());

            // The role value is turned into a display label; see getAppStaffRoleName.
            String appStaffRoleName = getAppStaffRoleName(remarkBean);
            lHolder.mStaffRoleNameTv.setText(appStaffRoleName);
            //显示日期时间
            lHolder.mAddTimeTv.setText(remarkBean.getAddTime().toString("yyyy/MM/dd HH:mm"));

            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // getAdapterPosition is read when the row is clicked, not when it was bound,
                    // so a click after items shift still selects the right remark.
                    presenter.selectRemark(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count always mirrors the presenter's current list size.
            return presenter.getRemarkListSize();
        }
    }

    /**
     * Passes the remark's role as a string, together with eight label strings, to
     * MalfunctionRoleHelper.getObj8RoleType, which picks the label to show. The first two
     * candidates are the same repair-report string.
     */
    private String getAppStaffRoleName(RemarkBean remarkBean) {
        return MalfunctionRoleHelper.getObj8RoleType(String.valueOf(remarkBean.getAppStaffRole()),
                getResourceString(R.string.malfunction_repair_report),
                getResourceString(R.string.malfunction_repair_report),
                getResourceString(R.string.malfunction_sanitation),
                getResourceString(R.string.malfunction_security),
                getResourceString(R.string.malfucntion_customer_service),
                getResourceString(R.string.malfunction_Construction_follow_up),
                getResourceString(R.string.malfunction_check3),
                getResourceString(R.string.malfunction_sign));
    }

    /**
     * Set in initViews, which runs before the first load. It is therefore ready before the adapter
     * creates any holder.
     */
    private LayoutInflater mLayoutInflater;

    public static class RemarkVh extends RecyclerView.ViewHolder {
        TextView mStaffNumTv;
        TextView mStaffRoleNameTv;
        TextView mAddTimeTv;
        TextView mTitleTv;

        private static RemarkVh newHolder(LayoutInflater inflater, ViewGroup container) {
            // The row is inflated without attaching it to the parent, because RecyclerView
            // attaches rows itself.
            return new RemarkVh(inflater.inflate(R.layout.repairreport_defect_item_remark, container, false));
        }

        public RemarkVh(View view) {
            super(view);
            mStaffNumTv = (TextView) view.findViewById(R.id.staffNumTv_repairreport_defect_item_remark);
            mStaffRoleNameTv = (TextView) view.findViewById(R.id.staffRoleNameTv_repairreport_defect_item_remark);
            mAddTimeTv = (TextView) view.findViewById(R.id.addTimeTv_repairreport_defect_item_remark);
            mTitleTv = (TextView) view.findViewById(R.id.title_tv_repairreport_defect_item_remark);
        }

        public void bindTo(RemarkBean remarkBean) {


        }
    }

    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mEmptyTv;
    TextView mFailTv;
    /**
     * Created on the first list result and then reused across reloads while it stays set on the
     * RecyclerView.
     */
    private RemarkListAdapter mRemarkListAdapter;
    ViewAnimator mViewAnimator;

    private void initArgs() {
    }
}
