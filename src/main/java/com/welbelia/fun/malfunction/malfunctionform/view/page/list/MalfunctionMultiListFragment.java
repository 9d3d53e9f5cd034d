/*
 * Shows a paged, pull-to-refresh list of malfunction records whose query is built from the state
 * bean in the fragment arguments, the staff role, a location choice and a tray/issue category
 * pair. The inherited presenter owns both the rows and the query argument: the fragment edits that
 * argument from dialogs and calls reLoadFirstPage, and the presenter answers through the
 * show*MalfunctionListUi callbacks, which switch ViewAnimator children 0 to 3. A second presenter,
 * WorkTrayListPresenter, supplies the tray and issue choices and calls back into this same
 * fragment, which also acts as its tray and issue view. Order matters: createPresenter runs before
 * the view exists, and onViewCreated binds views and reads the presenter's argument before it
 * creates the tray presenter. Choosing a row opens a detail state list, and an OK result later
 * moves the parent MalfunctionStateListFragment to another page; Builder packs the arguments and
 * is Parcelable.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.list;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionMultiListPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionMultiListView;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionEditor1Fragment;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRoleHelper;
import com.welbelia.fun.malfunction.state.view.page.MalfunctionStateListFragment;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements three view interfaces, so the list presenter and the tray presenter (and the issue
 * presenter it holds) all report to this one fragment instance.
 */
public class MalfunctionMultiListFragment extends
        MalfunctionBaseFragment<MalfunctionMultiListView, MalfunctionMultiListPresenter>
        implements MalfunctionMultiListView, WorkTrayListView, WorkIssueListView {

    /**
     * Simple class name; Builder.getPageTag returns it.
     */
    public static final String PAGE_TAG = MalfunctionMultiListFragment.class.getSimpleName();

    private LayoutInflater mLayoutInflater;
    /**
     * Created lazily by showMalfunctionListUi on the first list result, so it stays null until the
     * presenter first reports rows.
     */
    private OrderListAdapter mOrderListAdapter;
    /**
     * Shared by the RecyclerView and the scroll listener, which reads its visible-range numbers to
     * decide when to request the next page.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * These view fields are assigned by findViews during onViewCreated and stay null before that,
     * so no callback that touches them may run earlier.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout mCategoryTypeLl;
    LinearLayout mLocationTypeLl;
    /**
     * Child indexes used by this class: 0 is the list, 1 is loading, 2 is empty and 3 is failure.
     */
    ViewAnimator mViewAnimator;
    /**
     * Declared as a TextView; tapping it reloads the first page.
     */
    TextView mEmptyLinearLayout;
    TextView mFailTv;
    TextView mLocationTypeTv;

    TextView mTypeTv;
    TextView mTypeSubTv;

    /**
     * Created in onViewCreated, so it is null while createPresenter and onAttach run; it also
     * hands out the WorkIssueListPresenter used for the second-level choice.
     */
    private WorkTrayListPresenter mTypeListPresenter;
    private String mSearchType = "0";
    private String mSearchIssueMalfunctionClassId = "0";

    private String SearchType;
    private String IssueMalfunctionClassId;

    /**
     * Holds one row's views, looked up once when the holder is created so each bind avoids
     * findViewById calls.
     */
    public static class MemberVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mTimeTv;
        TextView mTypeTv;
        TextView mSignTv;
        public View mExpirationMark;

        public MemberVh(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_malfunction_item_list);
            mTimeTv = (TextView) itemView.findViewById(R.id.timeTv_malfunction_item_list);
            mTypeTv = (TextView) itemView.findViewById(R.id.typeTv_malfunction_item_list);
            mSignTv = (TextView) itemView.findViewById(R.id.sign_tv_malfunction_item_list);
            // Shown or gone per row from MalfunctionBean.isExpirationMark in onBindViewHolder.
            mExpirationMark = itemView.findViewById(R.id.ExpirationMark_malfunction_item_list);
        }

        /**
         * Factory that onCreateViewHolder uses for every row, which is why onBindViewHolder can
         * cast each holder to MemberVh.
         */
        private static MemberVh newHolder(View itemView) {
            return new MemberVh(itemView);
        }
    }

    private void initArgs() {
    }

    private void reqDatas() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super.onDestroyView, so views bound through ButterKnife are released once
        // the fragment's view is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.malfunction_fragment_list, container, false);
    }

    /**
     * Precondition: the arguments must hold a MalfunctionStateBean under ARG_State, as
     * Builder.create stores it; a missing bean fails at stateBean.getSearchStatus. The search
     * status is stored as a string, while search type 0 with class id "0" is the starting filter,
     * the same pair showSelectedWorkIssueUiAction falls back to.
     */
    @NonNull
    @Override
    public MalfunctionMultiListPresenter createPresenter() {
        MalfunctionStateBean stateBean = (MalfunctionStateBean) getArguments().getSerializable
                (Builder.ARG_State);
        MalfunctionMultiListPresenter presenter = new MalfunctionMultiListPresenter
                (stateBean);

        MalfunctionServerInterface.GetMalfunctionMultiListArg arg =
                presenter.getMultiMalfunctionListArg();
        arg.setAppStaffRole(getAppStaffRole());
        arg.setSearchStatus(String.valueOf(stateBean.getSearchStatus()));

        arg.setSearchType(Integer.parseInt("0"));
        arg.setIssueMalfunctionClassId("0");
        return presenter;
    }

    /**
     * Returns super's answer unchanged, so the cache is cleared on every back press whether or not
     * the base class consumes it.
     */
    @Override
    public boolean onBackPressed() {
        //退出页面清除缓存
        presenter.clearCache();
        return super.onBackPressed();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, which is why it touches neither views nor the presenter.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before anything else here: initViews reads the presenter's argument and sets
        // the toolbar, and the tray presenter's callbacks write to views found here.
        uiAction();

        //初始化规则
        mTypeListPresenter = new WorkTrayListPresenter();
        // The staff role sets which group the tray presenter lists first, through
        // MalfunctionRoleHelper's two role checks.
        mTypeListPresenter.setShowSanitationItemFirst(MalfunctionRoleHelper.isStaff2Clean(getAppStaffRole()));
        mTypeListPresenter.setShowSecurityItemFirst(MalfunctionRoleHelper.isStaff3Security(getAppStaffRole()));
        mTypeListPresenter.setNetworkEveryTime(true);
        // Attached before updateWorkTrayList so that any callback from that request reaches this
        // fragment.
        mTypeListPresenter.attachView(this);

        mTypeListPresenter.updateWorkTrayList("2", getAppStaffRole());
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Expects the inflated fragment view; uiAction passes getView(), which is non-null only from
     * onViewCreated on.
     */
    private void findViews(View aView) {
        mLocationTypeLl = (LinearLayout) aView.findViewById(
                R.id.LocationTypeLl_ful_fragment_item_detail_v2);
        mLocationTypeTv = (TextView) aView.findViewById(R.id.LocationTypeTv_malfunction_fragment_list);
        mTypeTv = (TextView) aView.findViewById(R.id.WorkTrayTv_malfunction_fragment_list);
        mTypeSubTv = (TextView) aView.findViewById(R.id.WorkIssueTv_malfunction_fragment_list);
        mLocationTypeTv = (TextView) aView.findViewById(R.id.LocationTypeTv_malfunction_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) aView.findViewById(
                R.id.SwipeRefreshLayout_malfunction_fragment_list);
        mRecyclerView = (RecyclerView) aView.findViewById(R.id.list_rv_malfunction_fragment_list);
        mViewAnimator = (ViewAnimator) aView.findViewById(R.id.viewAnimator_malfunction_fragment);
        mEmptyLinearLayout = (TextView) aView.findViewById(R.id.emptyTv_malfunction_fragment);
        mFailTv = (TextView) aView.findViewById(R.id.failTv_malfunction_fragment);
        mCategoryTypeLl = (LinearLayout) aView.findViewById(R.id.category_type_ll_malfunction_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.malfunction_history1);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Nested scrolling is turned off on the RecyclerView; paging relies on the scroll listener
        // below instead.
        mRecyclerView.setNestedScrollingEnabled(false);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
        mLayoutInflater = LayoutInflater.from(getActivity());

        // The data type is used as an index into the three location labels, so it must be 0, 1 or
        // 2; for example data type 0 shows util_text_all.
        mLocationTypeTv.setText(getLocationStringList()[presenter.getMultiMalfunctionListArg().getDataType()]);
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
             @Override
             public void onRefresh() {
                 // A pull-down always restarts from page one rather than refreshing only the
                 // visible rows.
                 presenter.reLoadFirstPage();
             }
         }
        );
        mRecyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // 向下滑动到列表末尾时加载下一页
                        if (dy > 0) {
                            // Example: 8 rows on screen, first visible position 12, 20 rows loaded
                            // gives 8 + 12 = 20 >= 20, so loadNextPage runs. The check repeats on
                            // every downward scroll event while it holds, so loadNextPage can be
                            // called more than once for the same end of list.
                            if (mLinearLayoutManager.getChildCount() +
                                    mLinearLayoutManager.findFirstVisibleItemPosition()
                                    >= mLinearLayoutManager.getItemCount()) {
                                presenter.loadNextPage();
                            }
                        }
                    }
                }
        );

        // The empty view and the failure view both act as retry buttons that reload page one.
        mEmptyLinearLayout.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });

        // Delegates to the tray presenter instead of opening a dialog here; the chooser is built
        // in showWorkTrayListUi.
        mTypeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mTypeListPresenter.showWorkTrayListUi();
            }
        });
        // Delegates to the tray presenter; showWorkIssueListUi builds the issue chooser and
        // refuses it while no tray is selected.
        mTypeSubTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mTypeListPresenter.showWorkIssueListUi();
            }
        });
        mLocationTypeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showLocationTypeDialog();
            }
        });
    }

    /**
     * Index of the location choice, starting at 0 by int default and kept between dialog openings.
     * Radio taps write it at once, while the query and label change only on confirm, so a cancel
     * leaves it at the last tapped index.
     */
    int lCheckedLocationTypeItem;
    int lCheckedLocationSubItem;

    /**
     * On confirm the chosen index becomes both the label and the query's data type, and the list
     * reloads from page one; cancel changes neither.
     */
    private void showLocationTypeDialog() {
        final String[] items = getLocationStringList();
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.please_select_category))
                .setSingleChoiceItems(items, lCheckedLocationTypeItem,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                lCheckedLocationTypeItem = which;
                            }
                        })
                .setPositiveButton(R.string.util_text_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // items is captured when the dialog opens, so the index always
                                // matches the array the user saw.
                                mLocationTypeTv.setText(items[lCheckedLocationTypeItem]);
                                presenter.getMultiMalfunctionListArg().setDataType(
                                        lCheckedLocationTypeItem);

                                presenter.reLoadFirstPage();

                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.util_text_cancel, null).show();
    }

    /**
     * Label order is the data type contract: index 0 is util_text_all, 1 is repairreport_6 and 2
     * is repairreport_5, and both initViews and the dialog index into this order.
     */
    private String[] getLocationStringList() {
        final String[] items =
                {getString(R.string.util_text_all), getString(R.string.repairreport_6),
                        getString(R.string.repairreport_5)};
        return items;
    }

    /**
     * Keeps no data of its own: row count and each row's bean are read from the presenter at bind
     * time, so notifyDataSetChanged alone shows new presenter data.
     */
    public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MemberVh.newHolder(mLayoutInflater.inflate(R.layout.malfunction_item_list,
                    parent,
                    false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates MemberVh.
            final MemberVh lHolder = (MemberVh) holder;

            MalfunctionBean malfunctionBean = presenter.getMalfunctionBean8Position(position);
            // Returns without binding when the presenter has no bean for this position.
            if (malfunctionBean == null) {
                return;
            }

            lHolder.mTitleTv.setText(malfunctionBean.getMalfunctionNo());
            lHolder.mTimeTv.setText(presenter.formatTimeStr1(malfunctionBean.getAddTime()));
            // Joins four names with "/", giving for example "A/B/C/D", with the location parent
            // name resolved through the activity context.
            String typeStr = malfunctionBean.getLocationParentMalfunctionNameStr(getActivity()) +
                    "/" + malfunctionBean.getLocationMalfunctionName()
                    +"/"
                    +malfunctionBean.getTypeParentMalfunctionClassName()
                    + "/" +
                    malfunctionBean.getTypeMalfunctionClassName();

            // Status 5 shows the unsigned label in red, status 6 the signed label in the accent
            // color, and any other status hides the label.
            if (malfunctionBean.getStatus() == 5) {
                lHolder.mSignTv.setVisibility(View.VISIBLE);
                lHolder.mSignTv.setTextColor(getResources().getColor(R.color.red));
                lHolder.mSignTv.setText(R.string.malfunction_unsigned);
            } else if (malfunctionBean.getStatus() == 6) {
                lHolder.mSignTv.setTextColor(getResources().getColor(R.color.colorAccent));
                lHolder.mSignTv.setVisibility(View.VISIBLE);
                lHolder.mSignTv.setText(R.string.malfunction_signed);
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so rows with and without it
                // keep the same layout.
                lHolder.mSignTv.setVisibility(View.INVISIBLE);
            }

            lHolder.mTypeTv.setText(typeStr);

            // Replaced on every bind; getAdapterPosition is read at click time, so the position
            // reflects any change in the list since the row was bound.
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    presenter.selectMalfunction(lHolder.getAdapterPosition());
                }
            });

            SysRes.setVisibleOrGone(lHolder.mExpirationMark,malfunctionBean.isExpirationMark());
        }

        @Override
        public int getItemCount() {
            return presenter.getMalfunctionBeanListCount();
        }
    }

    @Override
    public void showAddNewMalfunctionUi() {
        // Opens the editor for a new record through its builder.
        MalfunctionEditor1Fragment.Builder.newAdditionInstance(getActivity()).backIfExistInstack().display();
    }

    @Override
    public void showMalfunctionListUi() {
        // Switches the animator to the list child before the adapter is set or refreshed.
        mViewAnimator.setDisplayedChild(0);
        // Creates and attaches the adapter when none exists or the RecyclerView has lost it;
        // otherwise one notifyDataSetChanged redraws every row from presenter data.
        if (mOrderListAdapter == null || mRecyclerView.getAdapter() == null) {
            mOrderListAdapter = new OrderListAdapter();
            mRecyclerView.setAdapter(mOrderListAdapter);
        } else {
            mOrderListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only isEmptyList is used, showing the loading child when nothing is on screen yet. The other
     * flags are ignored, and the refresh spinner is stopped each time.
     */
    @Override
    public void showLoadingMalfunctionListUi(boolean isEmptyList, boolean isInitLoad,
                                             boolean isNoMoreData) {

        if (isEmptyList) {
            mViewAnimator.setDisplayedChild(1);
        }

        mSwipeRefreshLayout.setRefreshing(false);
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
     * Waits 500 ms before moving the parent to a page index. The parent must be a
     * MalfunctionStateListFragment or the cast fails, and no parent means nothing happens; new
     * Handler() takes the calling thread's Looper.
     */
    private void afterDetailChange(final int defectListTargetIndex) {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                if (getParentFragment() == null) {
                    return;
                }
                ((MalfunctionStateListFragment) getParentFragment()).go2ThirdPage
                        (defectListTargetIndex);
            }
        };
        new Handler().postDelayed(action, 500);
    }

    public void reLoadFirstPage() {
        // A page not created yet has no presenter; it loads its first page when its view is made.
        if (presenter != null) presenter.reLoadFirstPage();
    }

    /**
     * The detail screen is started through the container with this fragment as target. On
     * RESULT_OK the target index comes from the result intent, defaulting to 1, and goes to
     * result.targetUI() rather than this; errors are only printed.
     */
    @Override
    public void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean) {
        String malfunctionId = malfunctionBean.getMalfunctionId();
        getContainerView().showMalfunctionDetialStateList(getActivity(), this, malfunctionId,
                getAppStaffRole()).subscribe(
                new Action1<Result<MalfunctionMultiListFragment>>() {
                    @Override
                    public void call(Result<MalfunctionMultiListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            final int defectListTargetIndex = result.data().getIntExtra
                                    ("EXTRA_MalfunctionStateListTargetIndex", 1);
                            result.targetUI().afterDetailChange(defectListTargetIndex);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void showSelectedMalfunctionUiActionCallBack(Intent data) {
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Type "1" opens nothing. Any other type opens a single-choice dialog preselected with the
     * presenter's checked tray, and only confirm passes the choice to selectWorkTray.
     */
    @Override
    public void showWorkTrayListUi(WorkTrayServerInterface.GetWorkTrayListArg workTrayListArg) {
        switch (workTrayListArg.getType()) {
            case "1":
                break;
            default:
                lCheckedTypeItem = mTypeListPresenter.getCheckedTrayItem();
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.please_select_category_type))
                        .setSingleChoiceItems(mTypeListPresenter.getTrayStrItems(), lCheckedTypeItem,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        lCheckedTypeItem = which;
                                    }
                                })
                        .setPositiveButton(R.string.util_text_confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mTypeListPresenter.selectWorkTray(lCheckedTypeItem);
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(R.string.util_text_cancel, null).show();
                break;
        }
    }

    @Override
    public void showEmptyWorkTrayListUi() {
    }

    @Override
    public void showFailWorkTrayListUi() {
    }

    @Override
    public void showLoadingWorkTrayListUi() {
    }

    /**
     * Only updates the tray label for types other than "1"; the list query is not touched here and
     * changes only once an issue is chosen.
     */
    @Override
    public void showSelectedWorkTrayUiAction(WorkTrayServerInterface.GetWorkTrayListArg lbkxInfoArg,
                                             WorkTrayBean workTreeBean) {
        switch (lbkxInfoArg.getType()) {
            case "1":
                break;
            default:
                mTypeTv.setText(workTreeBean.getName());
                break;
        }
    }

    /**
     * Dialog state, written by radio taps and read on confirm; lCheckedTypeItem and
     * lCheckedTypeSubItem are reset from the presenters each time their dialog opens.
     */
    int lCheckedTrayItem = 0;
    int lCheckedLocationItem = 0;
    int lCheckedTypeItem;
    int lCheckedTypeSubItem;

    /**
     * Issue choices depend on the selected tray, so with no tray selected it shows a hint and
     * opens no dialog.
     */
    @Override
    public void showWorkIssueListUi(WorkTrayServerInterface.GetWorkTrayListArg workTrayListArg) {
        switch (workTrayListArg.getType()) {
            case "1":
                break;
            default:
                final WorkIssueListPresenter lTypeSubListPresenter = mTypeListPresenter
                        .getWorkIssueListPresenter();
                if (mTypeListPresenter.getSelectedWorkTrayBean() == null) {
                    //请先选择分类
                    showInfo(getString(R.string.please_select_category_type));
                    return;
                }

                // Preselects the issue presenter's checked item; confirm passes the tapped index
                // to selectWorkIssue.
                lCheckedTypeSubItem = lTypeSubListPresenter.getCheckedTrayItem();
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.please_select_category))
                        .setSingleChoiceItems(lTypeSubListPresenter.getIssueStrItems(),
                                lCheckedTypeSubItem,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        lCheckedTypeSubItem = which;
                                    }
                                })
                        .setPositiveButton(R.string.util_text_confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        lTypeSubListPresenter.selectWorkIssue(lCheckedTypeSubItem);
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(R.string.util_text_cancel, null).show();
                break;
        }
    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    /**
     * Reads the tray and issue back from the presenters rather than from workIssueBean, and
     * returns without changing the query if either is null.
     */
    @Override
    public void showSelectedWorkIssueUiAction(WorkTrayServerInterface.GetWorkTrayListArg lbkxInfoArg,
                                              WorkIssueBean workIssueBean) {
        WorkTrayBean baseBean = mTypeListPresenter.getSelectedWorkTrayBean();
        if (baseBean == null) {
            return;
        }
        final WorkIssueListPresenter lTypeSubListPresenter = mTypeListPresenter
                .getWorkIssueListPresenter();
        WorkIssueBean workIssueBean1 = lTypeSubListPresenter.getSelectedWorkIssueBean();

        if (workIssueBean1 == null) {
            return;
        }

        String name = workIssueBean1.getName();
        mTypeSubTv.setText(name);

        MalfunctionServerInterface.GetMalfunctionMultiListArg lGetMalfunctionMultiListArg =
                presenter.getMultiMalfunctionListArg();
        // When SysRes.isNotNAstring rejects the tray's class id, the filter goes back to type 0
        // with id "0". Otherwise it is type 1, with the issue id when that passes the same check,
        // else the tray's class id; for example, tray class id "12" with a rejected issue id gives
        // type 1 and id "12".
        if (!SysRes.isNotNAstring(baseBean.getMalfunctionClassId())) {
            lGetMalfunctionMultiListArg.setSearchType(Integer.parseInt("0"));
            lGetMalfunctionMultiListArg.setIssueMalfunctionClassId("0");
        } else {
            if (!SysRes.isNotNAstring(workIssueBean1.getWorkIssueId())) {
                lGetMalfunctionMultiListArg.setSearchType(Integer.parseInt("1"));
                lGetMalfunctionMultiListArg.setIssueMalfunctionClassId(
                        baseBean.getMalfunctionClassId());

            } else {
                lGetMalfunctionMultiListArg.setSearchType(Integer.parseInt("1"));
                lGetMalfunctionMultiListArg.setIssueMalfunctionClassId(
                        workIssueBean1.getWorkIssueId());
            }
        }

        // Each issue selection restarts the list from page one with the updated filter.
        presenter.reLoadFirstPage();
    }

    /**
     * Carries the state bean and staff role into the fragment arguments, and can itself travel
     * inside a Parcel.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionMultiListFragment>
            implements Parcelable {
        public static final String ARG_State = "ARG_State";
        private MalfunctionStateBean mStateBean;
        private String AppStaffRole;

        public Builder(@NonNull Context context, @NonNull MalfunctionStateBean bean,
                       String appStaffRole) {
            super(context);
            mStateBean = bean;
            AppStaffRole = appStaffRole;
        }

        /**
         * Leaves both fields null, so create would store a null state bean, which createPresenter
         * cannot use.
         */
        public Builder(@NonNull Context context) {
            super(context);
        }

        @Override
        public MalfunctionMultiListFragment create() {
            MalfunctionMultiListFragment fragment = new MalfunctionMultiListFragment();
            Bundle args = new Bundle();
            args.putSerializable(MalfunctionMultiListFragment.Builder.ARG_State, mStateBean);
            // The staff role goes in under the literal key "appStaffRole", separate from
            // ARG_State.
            args.putSerializable("appStaffRole", AppStaffRole);
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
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
            // Write order, state bean then staff role, must match the read order in the Parcel
            // constructor.
            dest.writeSerializable(this.mStateBean);
            dest.writeString(this.AppStaffRole);
        }

        protected Builder(Parcel in) {
            // Reads in the same order writeToParcel wrote, state bean first.
            this.mStateBean = (MalfunctionStateBean) in.readSerializable();
            this.AppStaffRole = in.readString();
        }

        /**
         * Rebuilds a Builder from a Parcel through the protected Parcel constructor.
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
