/*
 * Shows one page-by-page list of defects for a single defect state, with a collapsible search
 * panel that filters by building, floor, unit, subject and work tray. The fragment's presenter
 * owns the list data and paging: the fragment pushes filter values into the presenter's list
 * arguments, asks it to reload, and redraws when the presenter calls back through
 * RepairMultiListView. Three further presenters fill the building/floor/unit, subject and
 * work-tray spinners and report back through the other three view interfaces. Arguments must be
 * set through Builder.create before the fragment is attached, because the presenter, the adapter
 * and the detail screen all read the state bean and staff role from them. Tapping a row opens a
 * detail screen, and an OK result makes the parent fragment switch page after a short delay.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.presenter.BuildingListPresenter;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.fun.handover.staff.R;
import com.welbelia.fun.handover.staff.followUpList.defectState.view.page.DefectStateListFragment;
import com.welbelia.fun.handover.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.handover.workTrayIssue.subject.presenter.SubjectListPresenter;
import com.welbelia.fun.handover.workTrayIssue.subject.view.inter.SubjectListView;
import com.welbelia.fun.handover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.handover.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.handover.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.RepairMultiListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairMultiListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * One fragment implements four view interfaces, so the callback a presenter invokes decides which
 * spinner or list gets redrawn. The many location/subject/tray callbacks with empty bodies leave
 * the UI unchanged for those events.
 */
public class DefectMultiListFragment extends RepairBaseFragment<RepairMultiListView, RepairMultiListPresenter> implements
        RepairMultiListView,
        BuildingListView,
        WorkTrayListView,
        SubjectListView {
    public static final String ARG_Go2CommentList = "ARG_Go2CommentList";
    /**
     * Keys under which Builder.create stores the state bean and staff role; createPresenter,
     * showRepairListUi, showSelectedRepairUiAction and RepairListAdapter read them back with these
     * same keys.
     */
    public static final String ARG_StateBean = "ARG_StateBean";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";
    /**
     * Returned by Builder.getPageTag, so it equals the class's simple name.
     */
    public static final String PAGE_TAG = DefectMultiListFragment.class.getSimpleName();
    SwipeRefreshLayout mSwipeRefreshLayout;
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    RecyclerView mRecyclerView;
    LinearLayout mSelectLl;
    ImageView mShowIv;
    LinearLayout mShowLl;
    /**
     * Mirrors whether the search panel is shown. Only switchSelectLl writes it, so the header
     * toggle always flips from the last value set there.
     */
    boolean mIfSelectLlVisible = false;
    TextView mClearSearchBtn;
    TextView mSearchBtn;
    Spinner mUnitSp;
    Spinner mFloorSp;
    Spinner mBuildingSp;
    /**
     * Created lazily in showRepairListUi the first time the presenter has rows to show, not in
     * initViews.
     */
    private RepairListAdapter mRepairListAdapter;
    private BuildingListPresenter mBuildingListPresenter;
    TextView mSearchLocationTv;
    TextView mEmptyTv;
    private TextView mCheckTimeTv;
    private TextView mAcceptanceTimeTv;
    private TextView mUnitsTv;
    private TextView mRefFinishTimeTv;
    private TextView mEstimatedCompletionTimeTv;
    private TextView mRefSumTv;
    private TextView mRefSubmitTimeTv;
    private TextView mRefStateTv;
    private TextView mRefNoTv;
    private TextView mIdTv;
    private LinearLayout mCheckTimeLl;
    private LinearLayout mAcceptanceTimeLl;
    private LinearLayout mRefFinishTimeLl;
    private LinearLayout mEstimatedCompletionTimeLl;
    private LinearLayout mRefSumLl;
    private LinearLayout mRefSubmitTimeLl;
    private LinearLayout mRefStateLl;
    private LinearLayout mUnitsLl;
    private LinearLayout mRefNoLl;
    /**
     * Static, so the flag is shared by every instance of this fragment and survives the fragment
     * itself; the first instance that consumes it clears it for all.
     */
    private static boolean sUpdateOnceOnResume;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set in initViews and used by the adapter to inflate rows, so it exists before any adapter is
     * created.
     */
    private LayoutInflater mLayoutInflater;
    Spinner mIssueSp;
    Spinner mSubjectSp;
    private SubjectListPresenter mSubjectListPresenter;
    /**
     * Feeds mIssueSp with work trays; its selected tray becomes the issue filter in startSearch.
     */
    private WorkTrayListPresenter mIssueListPresenter;
    /**
     * Despite its name, this spinner is the one that receives the subject list in
     * showSubjectListUi and is reset in clearSearch.
     */
    Spinner mWorkTraySp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_defect_fragment_list, container, false);
    }

    @Override
    public RepairMultiListPresenter createPresenter() {
        // Runs before the view exists and needs the arguments bundle from Builder.create; a
        // missing bundle would fail here. The building presenter is built here too, so it already
        // exists when onViewCreated attaches it.
        RepairStateBean stateBean = (RepairStateBean) getArguments().getSerializable(ARG_StateBean);
        String appStaffRole = getArguments().getString(ARG_AppStaffRole);
        mBuildingListPresenter = new BuildingListPresenter();
        return new RepairMultiListPresenter(stateBean, appStaffRole);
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
        // Views must be found and listeners set before the presenters attach, because their
        // callbacks write straight into the spinner and list fields.
        uiAction();
        // Attaching before updateBuildingList lets the resulting showBuildingListUi callback reach
        // this view.
        mBuildingListPresenter.attachView(this);
        mBuildingListPresenter.updateBuildingList();
        // Subject and work-tray presenters are new for each view and are only attached here;
        // nothing in this method asks them for data.
        mSubjectListPresenter = new SubjectListPresenter();
        mIssueListPresenter = new WorkTrayListPresenter();
        mSubjectListPresenter.attachView(this);
        mIssueListPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the three attachView calls in onViewCreated, so no presenter calls back into
        // views that have been destroyed; the building presenter is reused and re-attached with
        // the next view.
        mBuildingListPresenter.detachView(false);
        mSubjectListPresenter.detachView(false);
        mIssueListPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Loads the first page only after views and listeners exist, because the loading, empty
        // and fail callbacks switch mViewAnimator children.
        reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter decide on every resume whether the list needs reloading, for example
        // after returning from the detail screen.
        presenter.checkRefresh();
    }

    /**
     * Every UI method below assumes these lookups already ran; they run once per view in uiAction.
     */
    private void findViews(View rootView) {
        mShowIv = rootView.findViewById(R.id.ShowIv_ful_defect_fragment_list);
        mSelectLl = rootView.findViewById(R.id.SelectLl_ful_defect_fragment_list);
        mShowLl = rootView.findViewById(R.id.ShowLl_ful_defect_fragment_list);
        mClearSearchBtn = rootView.findViewById(R.id.ClearSearchBtn_ful_defect_fragment_list);
        mSearchBtn = rootView.findViewById(R.id.SearchBtn_ful_defect_fragment_list);
        mSearchLocationTv = rootView.findViewById(R.id.SearchLocationTv_ful_defect_fragment_list);
        mUnitSp = rootView.findViewById(R.id.UnitSp_ful_defect_fragment_list);
        mFloorSp = rootView.findViewById(R.id.FloorSp_ful_defect_fragment_list);
        mBuildingSp = rootView.findViewById(R.id.BuildingSp_ful_defect_fragment_list);
        mCheckTimeTv = rootView.findViewById(R.id.CheckTimeTv_defect_item_list);
        mAcceptanceTimeTv = rootView.findViewById(R.id.AcceptanceTimeTv_defect_item_list);
        mUnitsTv = rootView.findViewById(R.id.unitsTv_defect_item_list);
        mRefFinishTimeTv = rootView.findViewById(R.id.RefFinishTimeTv_defect_item_list);
        mEstimatedCompletionTimeTv = rootView.findViewById(R.id.EstimatedCompletionTimeTv_defect_item_list);
        mRefSumTv = rootView.findViewById(R.id.RefSumTv_defect_item_list);
        mRefSubmitTimeTv = rootView.findViewById(R.id.RefSubmitTimeTv_defect_item_list);
        mRefStateTv = rootView.findViewById(R.id.RefStateTv_defect_item_list);
        mRefNoTv = rootView.findViewById(R.id.RefNoTv_defect_item_list);
        mIdTv = rootView.findViewById(R.id.IdTv_defect_item_list);
        mCheckTimeLl = rootView.findViewById(R.id.CheckTimeLl_defect_item_list);
        mAcceptanceTimeLl = rootView.findViewById(R.id.AcceptanceTimeLl_defect_item_list);
        mRefFinishTimeLl = rootView.findViewById(R.id.RefFinishTimeLl_defect_item_list);
        mEstimatedCompletionTimeLl = rootView.findViewById(R.id.EstimatedCompletionTimeLl_defect_item_list);
        mRefSumLl = rootView.findViewById(R.id.RefSumLl_defect_item_list);
        mRefSubmitTimeLl = rootView.findViewById(R.id.RefSubmitTimeLl_defect_item_list);
        mRefStateLl = rootView.findViewById(R.id.RefStateLl_defect_item_list);
        mUnitsLl = rootView.findViewById(R.id.unitsLl_defect_item_list);
        mRefNoLl = rootView.findViewById(R.id.RefNoLl_defect_item_list);
        mFailTv = rootView.findViewById(R.id.failTv_repair_fragment_list);
        mEmptyTv = rootView.findViewById(R.id.emptyTv_repair_fragment_list);
        mViewAnimator = rootView.findViewById(R.id.viewAnimator_repair_fragment_list);
        mRecyclerView = rootView.findViewById(R.id.list_rv_repair_fragment_list);
        mSwipeRefreshLayout = rootView.findViewById(R.id.SwipeRefreshLayout_repair_fragment_list);
        mIssueSp = rootView.findViewById(R.id.IssueSp_prehandover_defect_fragment_list);
        mSubjectSp = rootView.findViewById(R.id.SubjectSp_prehandover_defect_fragment_list);
        mWorkTraySp = rootView.findViewById(R.id.WorkTraySp_prehandover_defect_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The search panel starts collapsed with the down arrow, and mIfSelectLlVisible starts as
        // false.
        switchSelectLl(false);
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page only while scrolling down once the last item is on
                // screen. Example: 20 items, first visible index 14 and 6 visible children gives
                // 14 + 6 = 20 ≥ 20, so loadNextPage runs; every further downward scroll event at
                // the bottom asks again.
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    presenter.loadNextPage();
                }
            }
        });
        // The empty and fail views double as retry buttons, both reloading from the first page.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                reLoadFirstPage();
            }
        });
        mSearchBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                startSearch();
            }
        });
        mClearSearchBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                clearSearch();
            }
        });
        // Tapping the header row flips the panel between shown and hidden.
        mShowLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                switchSelectLl();
            }
        });
    }

    public void reLoadFirstPage() {
        presenter.reLoadFirstPage();
    }

    @Override
    public void showRepairListUi() {
        // Child 0 holds the list; showLoadingRepairListUi, showEmptyRepairListUi and
        // showFailRepairListUi use children 1, 2 and 3.
        mViewAnimator.setDisplayedChild(0);
        // A new adapter is built when none exists yet or the RecyclerView has none attached;
        // otherwise the existing one just rebinds from the presenter's current data.
        if (mRepairListAdapter == null || mRecyclerView.getAdapter() == null) {
            RepairStateBean stateBean = (RepairStateBean) getArguments().getSerializable(ARG_StateBean);
            mRepairListAdapter = new RepairListAdapter(stateBean);
            mRecyclerView.setAdapter(mRepairListAdapter);
        } else {
            mRepairListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showGetRepairListFirstPageSuccUi() {
    }

    @Override
    public void showLoadingRepairListUi(boolean isFirstPage, boolean wantFirstPage, boolean loadMore) {
        // The full-screen loading child is shown only for a first-page load, so loading more rows
        // keeps the list visible.
        if (isFirstPage)
            mViewAnimator.setDisplayedChild(1);
        // Stops the swipe spinner whenever the presenter is not loading a first page.
        if (!wantFirstPage)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyRepairListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRepairListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedRepairUiAction(DefectBean bean) {
        String appStaffRole = getArguments().getString(ARG_AppStaffRole);
        // Opens the detail screen for the tapped defect's malfunction id and role, and observes
        // its result as an Rx stream; errors are only printed.
        getContainerView().showDefectDetailClerk(getActivity(), this, bean.getMalfunctionId(),appStaffRole).subscribe(new
                        Action1<Result<DefectMultiListFragment>>() {
                            @Override
                            public void call(Result<DefectMultiListFragment> result) {
                                // Only an OK result triggers a page switch; a missing extra
                                // defaults to 1.
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    int defectListTargetIndex = result.data().getIntExtra("EXTRA_DefectListTargetIndex", 1);
                                    // Calls back through result.targetUI() rather than this, so
                                    // the call reaches the fragment instance the result library
                                    // delivers with the result.
                                    result.targetUI().afterDetailChange(defectListTargetIndex);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                );
    }

    private void afterDetailChange(final int defectListTargetCheckNum) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Requires this fragment to be a child of DefectStateListFragment and still
                // attached when the delayed runnable fires, since the parent is cast and used with
                // no check.
                DefectStateListFragment parentFragment = (DefectStateListFragment) getParentFragment();
                parentFragment.go2ThirdPage(defectListTargetCheckNum);
            }
        };
        Handler handler = new Handler();
        // The new Handler posts to the looper of the thread running the result callback; the
        // switch happens 500 ms later, not right away.
        handler.postDelayed(runnable, 500);
    }

    @Override
    public void showBuildingListUi() {
        // The name list is built in the same order as the bean list, so a spinner position equals
        // the bean index given to selectBuilding.
        List<BuildingBean> buildingBeanList = mBuildingListPresenter.getBuildingBeanList();
        List<String> buildingBeanNameList = new ArrayList<>();
        for (BuildingBean buildingBean : buildingBeanList) {
            buildingBeanNameList.add(buildingBean.getBuildingName());
        }
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(),
                R.layout.location_selection_item_spinner,
                R.layout.location_selection_item_spinner1) {

            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, item);
            }
        };
        adapter.addAll(buildingBeanNameList);
        mBuildingSp.setAdapter(adapter);
        mBuildingSp.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?>
                                               parent, View view, int position, long id) {
                // A Spinner also reports its initial selection, so position 0 is selected in the
                // presenter as soon as the spinner lays out.
                mBuildingListPresenter.selectBuilding(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showFailBuildingListUi() {

    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean bean) {

    }

    @Override
    public void showFloorListUi() {
        // Same pattern as the building spinner, fed from the floor presenter nested in the
        // building presenter; the adapter is rebuilt on every call.
        List<FloorBean> buildingBeanList = mBuildingListPresenter.getFloorListPresenter().getFloorBeanList();
        List<String> floorBeanNameList = new ArrayList<>();
        for (FloorBean floorBean : buildingBeanList) {
            floorBeanNameList.add(floorBean.getFloorName());
        }
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(),
                R.layout.location_selection_item_spinner,
                R.layout.location_selection_item_spinner1) {

            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, item);
            }
        };
        adapter.addAll(floorBeanNameList);
        mFloorSp.setAdapter(adapter);
        mFloorSp.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?>
                                               parent, View view, int position, long id) {
                // The floor position goes to the nested floor presenter, which startSearch later
                // reads through getSelectedFloorBean.
                mBuildingListPresenter.getFloorListPresenter().selectFloor(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showEmptyFloorListUi() {

    }

    @Override
    public void showFailFloorListUi() {

    }

    @Override
    public void showSelectedFloorUiAction(FloorBean bean) {

    }

    @Override
    public void showUnitListUi() {
        // Same pattern again for units, read from the nested unit presenter.
        List<UnitBean> buildingBeanList = mBuildingListPresenter.getUnitListPresenter().getUnitBeanList();
        List<String> unitBeanNameList = new ArrayList<>();
        for (UnitBean unitBean : buildingBeanList) {
            unitBeanNameList.add(unitBean.getUnitName());
        }
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(),
                R.layout.location_selection_item_spinner,
                R.layout.location_selection_item_spinner1) {

            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, item);
            }
        };
        adapter.addAll(unitBeanNameList);
        mUnitSp.setAdapter(adapter);
        mUnitSp.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?>
                                               parent, View view, int position, long id) {
                mBuildingListPresenter.getUnitListPresenter().selectUnit(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showEmptyUnitListUi() {

    }

    @Override
    public void showFailUnitListUi() {

    }

    @Override
    public void showSelectedUnitUiAction(UnitBean bean) {

    }

    private void startSearch() {
        // Collapses the panel, builds a readable label of the chosen filters, then writes those
        // filters into the presenter's list arguments and reloads from page one.
        switchSelectLl(false);
        // The clear button appears before the null checks, so an early return still shows it while
        // the list arguments stay as they were.
        SysRes.setVisibleOrGone(mClearSearchBtn, true);
        //address
        BuildingBean selectedBuildingBean = mBuildingListPresenter.getSelectedBuildingBean();
        if (selectedBuildingBean == null)
            return;
        String selectedBuildingName = selectedBuildingBean.getBuildingName();
        FloorBean selectedFloorBean = mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();
        if (selectedFloorBean == null)
            return;
        String selectedFloorName = selectedFloorBean.getFloorName();
        UnitBean selectedUnitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        if (selectedUnitBean == null)
            return;
        String selectedUnitName = selectedUnitBean.getUnitName();

        // Label rules: a building code of "N/A" keeps the plain building name; a floor of "N/A"
        // gives "name (floor)", for example "Tower 1" and "G" become "Tower 1 (G)" on both
        // branches; otherwise Helper_address formats building, floor and unit, with the unit
        // wrapped in parentheses when its code is "N/A".
        if (!selectedBuildingBean.getBuilding().equals("N/A")) {
            if (selectedFloorBean.getFloor().equals("N/A")) {
                if ("HSE".equals(selectedBuildingName) || "House".equals(selectedBuildingName)) {
                    selectedBuildingName = String.format("%1$s (%2$s)", selectedBuildingName, selectedFloorName);
                } else {
                    selectedBuildingName = String.format("%1$s (%2$s)", selectedBuildingName, selectedFloorName);
                }
            } else {
                if (selectedUnitBean.getUnit().equals("N/A")) {
                    selectedBuildingName = Helper_address.getAddressClerkFormatString(selectedBuildingName, selectedFloorName, String.format("(%s)", selectedUnitName));
                } else {
                    selectedBuildingName = Helper_address.getAddressClerkFormatString(selectedBuildingName, selectedFloorName, selectedUnitName);
                }
            }
        }
        SubjectBean selectedSubjectBean = mSubjectListPresenter.getSelectedSubjectBean();
        String searchLocationString = selectedBuildingName;
        // A subject or tray id of "0" means no filter, so its name is left out of the label; for
        // example a label of "Tower 1|Pipes|Tray A" shows both filters set.
        if (selectedSubjectBean != null && !"0".equals(selectedSubjectBean.getSubjectId())) {
            searchLocationString += "|" + selectedSubjectBean.getName();
        }
        WorkTrayBean selectedWorkTrayBean = mIssueListPresenter.getSelectedWorkTrayBean();
        if (selectedWorkTrayBean != null && !"0".equals(selectedWorkTrayBean.getWorkTrayId())) {
            searchLocationString += "|" + selectedWorkTrayBean.getWorkTrayName();
        }
        mSearchLocationTv.setText(searchLocationString);
        // Search type 1 marks a filtered search, and clearSearch sets it back to 0. The location
        // codes, not the display names, go to the presenter, and a missing subject or tray is sent
        // as "0".
        presenter.getListArg().setSearchType(1);
        presenter.getListArg().setBuilding(selectedBuildingBean.getBuilding());
        presenter.getListArg().setFloor(selectedFloorBean.getFloor());
        presenter.getListArg().setUnit(selectedUnitBean.getUnit());
        presenter.getListArg().setSubjectMalfunctionClassId(selectedSubjectBean == null ? "0" : selectedSubjectBean.getSubjectId());
        presenter.getListArg().setIssueMalfunctionClassId(selectedWorkTrayBean == null ? "0" : selectedWorkTrayBean.getWorkTrayId());
        // The new arguments take effect only through this reload; setting them alone does not
        // refresh the list.
        presenter.reLoadFirstPage();
    }

    private void clearSearch() {
        switchSelectLl(false);
        // Undoes startSearch: hides the clear button, empties the label, resets the arguments to
        // type 0 with blank location and "0" classes, and reloads.
        SysRes.setVisibleOrGone(mClearSearchBtn, false);
        mSearchLocationTv.setText("");
        presenter.getListArg().setSearchType(0);
        presenter.getListArg().setBuilding("");
        presenter.getListArg().setFloor("");
        presenter.getListArg().setUnit("");
        presenter.getListArg().setSubjectMalfunctionClassId("0");
        presenter.getListArg().setIssueMalfunctionClassId("0");
        presenter.reLoadFirstPage();
        // Moves both the subject spinner (mWorkTraySp) and the tray spinner back to their first
        // entry; each selection change is passed on to its presenter through the item listeners.
        mWorkTraySp.setSelection(0);
        mIssueSp.setSelection(0);
        // Lets the building presenter reset its own building/floor/unit selection UI.
        mBuildingListPresenter.reInitUi();
    }

    private void switchSelectLl() {
        switchSelectLl(!mIfSelectLlVisible);
    }

    private void switchSelectLl(boolean show) {
        // Keeps the flag, the panel visibility and the arrow icon in step: up arrow while shown,
        // down arrow while hidden.
        mIfSelectLlVisible = show;
        SysRes.setVisibleOrGone(mSelectLl, show);
        mShowIv.setImageResource(show ? R.mipmap.search_arrow_up_ic : R.mipmap.search_arrow_down_ic);
    }

    /**
     * Static setter, so other screens can ask for a reload without a reference to an instance.
     */
    public static void setUpdateOnceOnResume(boolean update) {
        sUpdateOnceOnResume = update;
    }

    private void callUpdateOnceOnResume() {
        // Reloads at most once per request: the flag is cleared right after reloadFirstPage is
        // called.
        if (sUpdateOnceOnResume) {
            presenter.reLoadFirstPage();
            sUpdateOnceOnResume = false;
        }
    }

    @Override
    public void showWorkIssueListUi() {

    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    @Override
    public void showSelectedWorkIssueUiAction() {

    }

    private void showIssueListUi() {
        // Fills the tray spinner from the work-tray presenter in the same way as
        // showWorkTrayListUi.
        List<WorkTrayBean> workTrayBeanList = mIssueListPresenter.getWorkTrayBeanList();
        SimpleArrayAdapter<WorkTrayBean> adapter = new SimpleArrayAdapter<WorkTrayBean>(getActivity(),
                R.layout.location_selection_item_spinner,
                R.layout.location_selection_item_spinner1) {

            @Override
            protected void convert(ViewHolder holder, WorkTrayBean item, int position) {
                holder.setText(R.id.tv_ot_item_spinner, item.getWorkTrayName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, WorkTrayBean item, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, item.getWorkTrayName());
            }
        };
        adapter.addAll(workTrayBeanList);
        mIssueSp.setAdapter(adapter);
        mIssueSp.setSelection(0);
        mIssueSp.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?>
                                               parent, View view, int position, long id) {
                mIssueListPresenter.selectWorkTray(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void updateSubjectList(boolean canCancel, boolean workTrayInfoImportant) {
        // Asks the subject presenter to load subjects; null and the trailing flags are passed
        // through to it unchanged.
        mSubjectListPresenter.updateSubjectList(canCancel, null, workTrayInfoImportant, true, false);
    }

    private void updateIssueList(boolean canCancel) {
        // Without a selected subject there is no tray list to load, so the tray spinner keeps its
        // old content.
        SubjectBean selectedSubjectBean = mSubjectListPresenter.getSelectedSubjectBean();
        if (selectedSubjectBean == null) {
            return;
        }
        String subjectId = selectedSubjectBean.getSubjectId();
        // The trays come from the subject bean itself, so the tray spinner always matches the
        // selected subject.
        ArrayList<WorkTrayBean> issueBeanList = selectedSubjectBean.getIssueList();
        mIssueListPresenter.updateWorkTrayList(canCancel, subjectId, null, issueBeanList);
    }

    @Override
    public void showSubjectListUi() {
        List<SubjectBean> subjectBeanList = mSubjectListPresenter.getSubjectBeanList();
        SimpleArrayAdapter<SubjectBean> adapter = new SimpleArrayAdapter<SubjectBean>(getActivity(),
                R.layout.location_selection_item_spinner,
                R.layout.location_selection_item_spinner1) {

            @Override
            protected void convert(ViewHolder holder, SubjectBean item, int position) {
                holder.setText(R.id.tv_ot_item_spinner, item.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, SubjectBean item, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, item.getName());
            }
        };
        adapter.addAll(subjectBeanList);
        // The subject adapter goes on mWorkTraySp, and position 0 is selected at once.
        mWorkTraySp.setAdapter(adapter);
        mWorkTraySp.setSelection(0);
        mWorkTraySp.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?>
                                               parent, View view, int position, long id) {
                // Each subject choice reaches the presenter, whose showSelectedSubjectUiAction
                // callback then reloads the trays for that subject.
                mSubjectListPresenter.selectSubject(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showLoadingSubjectListUi() {
        // The dialog is closed in the empty and fail callbacks below.
        showLoadingDialog(true);
    }

    @Override
    public void showEmptySubjectListUi() {
        dismissLoadingDialog();
        // An empty subject list closes the dialog and tells the user there is no data.
        showInfo(R.string.subject_toast_no_data);
    }

    @Override
    public void showFailSubjectListUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showSelectedSubjectUiAction(SubjectBean bean) {
        // Chains subject selection to a tray refresh through updateIssueList.
        updateIssueList(true);
    }

    @Override
    public void showWorkTrayListUi(int index) {
        // The adapter is rebuilt from the presenter's list, and the spinner is set back to its
        // first entry whatever index is passed.
        List<WorkTrayBean> workTrayBeanList = mIssueListPresenter.getWorkTrayBeanList();
        SimpleArrayAdapter<WorkTrayBean> adapter = new SimpleArrayAdapter<WorkTrayBean>(getActivity(),
                R.layout.location_selection_item_spinner,
                R.layout.location_selection_item_spinner1) {

            @Override
            protected void convert(ViewHolder holder, WorkTrayBean item, int position) {
                holder.setText(R.id.tv_ot_item_spinner, item.getWorkTrayName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, WorkTrayBean item, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, item.getWorkTrayName());
            }
        };
        adapter.addAll(workTrayBeanList);
        mIssueSp.setAdapter(adapter);
        mIssueSp.setSelection(0);
        mIssueSp.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?>
                                               parent, View view, int position, long id) {
                mIssueListPresenter.selectWorkTray(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showEmptyWorkTrayListUi() {
        // Sets an adapter with no items so trays from the previously selected subject disappear
        // from the spinner.
        SimpleArrayAdapter<WorkTrayBean> adapter = new SimpleArrayAdapter<WorkTrayBean>(getActivity(),
                R.layout.location_selection_item_spinner,
                R.layout.location_selection_item_spinner1) {

            @Override
            protected void convert(ViewHolder holder, WorkTrayBean item, int position) {
                holder.setText(R.id.tv_ot_item_spinner, item.getWorkTrayName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, WorkTrayBean item, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, item.getWorkTrayName());
            }
        };
        mIssueSp.setAdapter(adapter);
        mIssueSp.setSelection(0);
        mIssueSp.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?>
                                               parent, View view, int position, long id) {
                mIssueListPresenter.selectWorkTray(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showLoadingWorkTrayListUi() {

    }

    @Override
    public void showFailWorkTrayListUi() {

    }

    @Override
    public void showSelectedWorkTrayUiAction() {

    }

    private void initArgs() {
    }


    /**
     * Holds the row views of one defect item; static, so it keeps no reference to the fragment.
     */
    public static class RepairVh extends RecyclerView.ViewHolder {
        TextView mSignTv;
        LinearLayout mRefNoLl;
        LinearLayout mUnitsLl;
        LinearLayout mRefStateLl;
        ImageView mDistanceEstimatedDoneTimeYellowIv;
        ImageView mDistanceEstimatedDoneTimeRedIv;
        LinearLayout mRefSubmitTimeLl;
        LinearLayout mRefSumLl;
        LinearLayout mEstimatedCompletionTimeLl;
        LinearLayout mRefFinishTimeLl;
        LinearLayout mAcceptanceTimeLl;
        LinearLayout mCheckTimeLl;
        TextView mIdTv;
        LinearLayout mSignLl;
        TextView mRefNoTv;
        TextView mRefStateTv;
        TextView mRefSubmitTimeTv;
        TextView mRefSumTv;
        TextView mEstimatedCompletionTimeTv;
        TextView mRefFinishTimeTv;
        TextView mUnitsTv;
        TextView mAcceptanceTimeTv;
        TextView mCheckTimeTv;

        private static RepairVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed so the row's layout params resolve.
            return new RepairVh(inflater.inflate(R.layout.ful_defect_item_list, parent, false));
        }

        public RepairVh(View view) {
            super(view);
            mSignTv = view.findViewById(R.id.sign_tv_defect_item_list);
            mRefNoLl = view.findViewById(R.id.RefNoLl_defect_item_list);
            mUnitsLl = view.findViewById(R.id.unitsLl_defect_item_list);
            mRefStateLl = view.findViewById(R.id.RefStateLl_defect_item_list);
            mDistanceEstimatedDoneTimeYellowIv = view.findViewById(R.id.DistanceEstimatedDoneTimeIv_defect_item_list);
            mDistanceEstimatedDoneTimeRedIv = view.findViewById(R.id.DistanceEstimatedDoneTimeRedIv_defect_item_list);
            mRefSubmitTimeLl = view.findViewById(R.id.RefSubmitTimeLl_defect_item_list);
            mRefSumLl = view.findViewById(R.id.RefSumLl_defect_item_list);
            mEstimatedCompletionTimeLl = view.findViewById(R.id.EstimatedCompletionTimeLl_defect_item_list);
            mRefFinishTimeLl = view.findViewById(R.id.RefFinishTimeLl_defect_item_list);
            mAcceptanceTimeLl = view.findViewById(R.id.AcceptanceTimeLl_defect_item_list);
            mCheckTimeLl = view.findViewById(R.id.CheckTimeLl_defect_item_list);
            mIdTv = view.findViewById(R.id.IdTv_defect_item_list);
            mSignLl = view.findViewById(R.id.sign_ll_defect_item_list);
            mRefNoTv = view.findViewById(R.id.RefNoTv_defect_item_list);
            mRefStateTv = view.findViewById(R.id.RefStateTv_defect_item_list);
            mRefSubmitTimeTv = view.findViewById(R.id.RefSubmitTimeTv_defect_item_list);
            mRefSumTv = view.findViewById(R.id.RefSumTv_defect_item_list);
            mEstimatedCompletionTimeTv = view.findViewById(R.id.EstimatedCompletionTimeTv_defect_item_list);
            mRefFinishTimeTv = view.findViewById(R.id.RefFinishTimeTv_defect_item_list);
            mUnitsTv = view.findViewById(R.id.unitsTv_defect_item_list);
            mAcceptanceTimeTv = view.findViewById(R.id.AcceptanceTimeTv_defect_item_list);
            mCheckTimeTv = view.findViewById(R.id.CheckTimeTv_defect_item_list);
        }
    }

    /**
     * Inner class, so it reads rows from the fragment's presenter and uses the fragment's
     * arguments, strings and inflater; it needs the fragment to stay attached while binding.
     */
    public class RepairListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private RepairStateBean mStateBean;
        private final String mAppStaffRole;

        public RepairListAdapter(RepairStateBean stateBean) {
            mStateBean = stateBean;
            // The role is read once at construction and later used for the estimated completion
            // text.
            mAppStaffRole = getArguments().getString(ARG_AppStaffRole);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type gets the same row layout.
            return RepairVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RepairVh lHolder = (RepairVh) holder;
            // Rows are fetched from the presenter by position on every bind; the adapter keeps no
            // copy of the data.
            DefectBean defectBean = presenter.getRepairBean8Position(position);
            // Each row's visibility comes from RepairStateBean.getObj8StateId with the list's
            // state id and 16 flags; the signature row passes false in all 16.
            boolean signVisible = RepairStateBean.getObj8StateId(mStateBean.getId(), false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false);
            lHolder.mSignTv.setText(defectBean.isSignature() ? getString(R.string.ful_signed) : getString(R.string.ful_not_signed));
            // Signed rows use dark text (#3F455F), unsigned rows red (#ff0000).
            String signTextColor = defectBean.isSignature() ? "#3F455F" : "#ff0000";
            lHolder.mSignTv.setTextColor(Color.parseColor(signTextColor));
            SysRes.setVisibleOrGone(lHolder.mSignLl, signVisible);
            lHolder.mIdTv.setText("" + defectBean.getMalfunctionId());
            // Only when the state row is visible are its text and the deadline markers set.
            boolean refState = RepairStateBean.getObj8StateId(mStateBean.getId(), false, false, false,
                    false, false, false, true, true,
                    true, false, true, true,
                    false, false, false, false);
            SysRes.setVisibleOrGone(lHolder.mRefStateLl, refState);
            if (refState) {
                String appStaffRole = getArguments().getString(ARG_AppStaffRole);
                // A null state-name resource for this role gives an empty string, not a lookup
                // failure.
                Integer roleStateNameInt = DefectBeanHelper.getRoleStateName(defectBean, appStaffRole);
                String roleState = roleStateNameInt != null ? getString(roleStateNameInt) : "";
                lHolder.mRefStateTv.setText(roleState);
                int distanceEstimatedDoneTime = defectBean.getDistanceEstimatedDoneTime();
                // 1: yellow marker, 2: red marker, only while the defect is being processed
                boolean yellowShow = distanceEstimatedDoneTime == 1 && DefectBeanHelper.isProcessingState(defectBean);
                SysRes.setVisibleOrGone(lHolder.mDistanceEstimatedDoneTimeYellowIv, yellowShow);
                boolean redShow = distanceEstimatedDoneTime == 2 && DefectBeanHelper.isProcessingState(defectBean);
                SysRes.setVisibleOrGone(lHolder.mDistanceEstimatedDoneTimeRedIv, redShow);
            }
            String refNo = defectBean.getUnitMalfunctionNo();
            lHolder.mRefNoTv.setText(refNo);
            // Uses the same address formatter as the search label, fed with this defect's own
            // building, floor and unit.
            String units = Helper_address.getAddressClerkFormatString(defectBean.getBuilding(), defectBean.getFloor(), defectBean.getUnit());
            lHolder.mUnitsTv.setText(units);
            // The units, submit-time and matter-sum rows pass the same flags: false in the first
            // position and true in the other 15.
            boolean unitsShow = RepairStateBean.getObj8StateId(mStateBean.getId(), false, true, true,
                    true, true, true, true, true,
                    true, true, true, true,
                    true, true, true, true);
            SysRes.setVisibleOrGone(lHolder.mUnitsLl, unitsShow);
            // Times are shown as year/month/day then 24-hour hour:minute.
            String refSubmitTime = defectBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            lHolder.mRefSubmitTimeTv.setText(refSubmitTime);
            boolean refSubmitTimeShow = RepairStateBean.getObj8StateId(mStateBean.getId(), false, true, true,
                    true, true, true, true, true,
                    true, true, true, true,
                    true, true, true, true);
            SysRes.setVisibleOrGone(lHolder.mRefSubmitTimeLl, refSubmitTimeShow);
            String getMatterSum = DefectBeanHelper.getMatterSumStr(getContext(), defectBean);
            lHolder.mRefSumTv.setText(getMatterSum);
            boolean getMatterSumShow = RepairStateBean.getObj8StateId(mStateBean.getId(), false, true, true,
                    true, true, true, true, true,
                    true, true, true, true,
                    true, true, true, true);
            SysRes.setVisibleOrGone(lHolder.mRefSumLl, getMatterSumShow);
            String estimatedCompletionTime = DefectBeanHelper.getEstimatedCompletionTimeText(getContext(), mAppStaffRole, defectBean);
            lHolder.mEstimatedCompletionTimeTv.setText(estimatedCompletionTime);
            // Estimated completion, finish, acceptance and check times each pass their own flags;
            // for example the check time passes true only in the last three positions.
            boolean estimatedCompletionTimeShow = RepairStateBean.getObj8StateId(mStateBean.getId(), false, false, false,
                    false, true, false, true, true,
                    false, true, true, false,
                    true, true, true, true);
            SysRes.setVisibleOrGone(lHolder.mEstimatedCompletionTimeLl, estimatedCompletionTimeShow);
            String actualCompletionTime = defectBean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
            lHolder.mRefFinishTimeTv.setText(actualCompletionTime);
            boolean RefFinishTimeShow = RepairStateBean.getObj8StateId(mStateBean.getId(), false, false, false,
                    false, false, false, false, true,
                    false, true, true, false,
                    true, true, true, true);
            SysRes.setVisibleOrGone(lHolder.mRefFinishTimeLl, RefFinishTimeShow);
            String acceptanceTime = defectBean.getAcceptanceTime().toString("yyyy/MM/dd HH:mm");
            lHolder.mAcceptanceTimeTv.setText(acceptanceTime);
            boolean acceptanceTimeShow = RepairStateBean.getObj8StateId(mStateBean.getId(), false, false, false,
                    false, false, false, false, false,
                    false, false, true, false,
                    true, true, true, true);
            SysRes.setVisibleOrGone(lHolder.mAcceptanceTimeLl, acceptanceTimeShow);
            String CheckTime = defectBean.getAuditTime().toString("yyyy/MM/dd HH:mm");
            lHolder.mCheckTimeTv.setText(CheckTime);
            boolean CheckTimeShow = RepairStateBean.getObj8StateId(mStateBean.getId(), false, false, false,
                    false, false, false, false, false,
                    false, false, false, false,
                    false, true, true, true);
            SysRes.setVisibleOrGone(lHolder.mCheckTimeLl, CheckTimeShow);
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time, not at bind time, so the presenter gets
                    // the row's current place in the adapter.
                    presenter.selectRepair(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so notifyDataSetChanged in showRepairListUi is
            // enough to show new pages.
            return presenter.getRepairBeanListSize();
        }
    }

    /**
     * Carries the state bean and role needed to create the fragment, and is Parcelable so it can
     * itself be passed in a Bundle or Intent.
     */
    public static class Builder extends RepairFragmentBuilder<DefectMultiListFragment> implements Parcelable {
        private RepairStateBean mStateBean;
        private String mAppStaffRole;

        public Builder(Context context, RepairStateBean stateBean, String appStaffRole) {
            super(context);
            mStateBean = stateBean;
            mAppStaffRole = appStaffRole;
        }

        @Override
        public DefectMultiListFragment create() {
            DefectMultiListFragment defectListFragment = new DefectMultiListFragment();
            Bundle bundle = new Bundle();
            // These two entries are the arguments that createPresenter and the adapter later read.
            bundle.putSerializable(ARG_StateBean, mStateBean);
            bundle.putString(ARG_AppStaffRole, mAppStaffRole);
            defectListFragment.setArguments(bundle);
            return defectListFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in Builder(Parcel): the serializable state
            // bean first, then the role string.
            dest.writeSerializable(mStateBean);
            dest.writeString(mAppStaffRole);
        }

        protected Builder(Parcel in) {
            // Reads back in the order writeToParcel wrote.
            mStateBean = (RepairStateBean) in.readSerializable();
            mAppStaffRole = in.readString();
        }

        /**
         * The static CREATOR field is what the Parcelable framework uses to rebuild a Builder from
         * a Parcel.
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

        @Override
        public int describeContents() {
            // Returns 0 because the Parcel carries no file descriptors.
            return 0;
        }
    }
}
