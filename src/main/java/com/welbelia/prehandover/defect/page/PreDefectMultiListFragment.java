/*
 * Shows one pre-handover defect list as a paged, pull-to-refresh RecyclerView, with a collapsible
 * search panel; which row fields show depends on the list state in the arguments. The main
 * presenter owns the rows and paging, and its callbacks switch the ViewAnimator between list,
 * loading, empty and failure. Side presenters fill the filter spinners: building, floor and unit
 * cascade through the building presenter, and a chosen subject refills the work-tray spinner.
 * Searching writes the chosen codes into the presenter's list argument and reloads page one.
 * Opening a defect goes through an rx result, and an OK result moves the parent state fragment to
 * a target page.
 */
package com.welbelia.prehandover.defect.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.welbelia.fun.prehandover.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectMultiListPresenter;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectMultiListView;
import com.welbelia.fun.prehandover.defectState.model.bean.PreDefectStateBean;
import com.welbelia.fun.prehandover.defectState.model.defectRole.PrehandoverRoleHelper;
import com.welbelia.fun.prehandover.prehandoverMatter.model.Helper_address;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.prehandover.workTrayIssue.subject.presenter.SubjectListPresenter;
import com.welbelia.fun.prehandover.workTrayIssue.subject.view.inter.SubjectListView;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.prehandover.defectstate.page.PreDefectStateListFragment;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Description : 缺陷列表页面
 * PackageName : com.welbelia.prehandover.defect.page
 */
public class PreDefectMultiListFragment extends PreDefectBaseFragment<PreDefectMultiListView, PreDefectMultiListPresenter>
        implements PreDefectMultiListView, BuildingListView, WorkTrayListView, SubjectListView {
    /**
     * Tag that the Builder returns from getPageTag to identify this page.
     */
    public static final String PAGE_TAG = PreDefectMultiListFragment.class.getSimpleName();
    /**
     * Argument key for the serialized PreDefectStateBean; Builder.create writes it, and
     * createPresenter and showPreDefectListUi read it back, so all three must use the same key.
     */
    public static final String ARG_StateBean = "ARG_StateBean";
    public static final String ARG_Go2CommentList = "ARG_Go2CommentList";
    /**
     * Set in initViews and used by the adapter's onCreateViewHolder, so rows can only be inflated
     * after initViews has run.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Kept as a field because the scroll listener asks it for visible and total counts to decide
     * when to load the next page.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created on the first showPreDefectListUi and reused by later calls.
     */
    private PreDefectListAdapter mPreDefectListAdapter;

    /**
     * Created in createPresenter but attached in onViewCreated; it holds the building selection
     * and the nested floor and unit presenters that the three location spinners read.
     */
    private BuildingListPresenter mBuildingListPresenter;
    private SubjectListPresenter mSubjectListPresenter;
    /**
     * Feeds mIssueSp with work trays, rebuilt from the issue list of the subject chosen in
     * mWorkTraySp.
     */
    private WorkTrayListPresenter mIssueListPresenter;

    /**
     * Current visibility of the filter panel; switchSelectLl keeps this flag, the panel and the
     * arrow icon in step, and the no-argument overload flips it.
     */
    boolean mIfSelectLlVisible = false;
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    /**
     * Despite the names, showSubjectListUi fills mWorkTraySp with subjects and showWorkTrayListUi
     * fills mIssueSp with work trays.
     */
    Spinner mIssueSp;
    Spinner mSubjectSp;
    Spinner mWorkTraySp;
    ImageView mShowIv;
    LinearLayout mSelectLl;
    LinearLayout mShowLl;
    TextView mClearSearchBtn;
    TextView mSearchBtn;
    TextView mSearchLocationTv;
    Spinner mUnitSp;
    Spinner mFloorSp;
    Spinner mBuildingSp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All views are looked up here, before onViewCreated runs uiAction, so the adapters and
        // listeners set later find them non-null.
        View view = inflater.inflate(R.layout.prehandover_defect_fragment_list, container, false);
        mIssueSp = (Spinner) view.findViewById(R.id.IssueSp_prehandover_defect_fragment_list);
        mSubjectSp = (Spinner) view.findViewById(R.id.SubjectSp_prehandover_defect_fragment_list);
        mWorkTraySp = (Spinner) view.findViewById(R.id.WorkTraySp_prehandover_defect_fragment_list);
        mShowIv = (ImageView) view.findViewById(R.id.ShowIv_prehandover_defect_fragment_list);
        mSelectLl = (LinearLayout) view.findViewById(R.id.SelectLl_prehandover_defect_fragment_list);
        mShowLl = (LinearLayout) view.findViewById(R.id.ShowLl_prehandover_defect_fragment_list);
        mClearSearchBtn = (TextView) view.findViewById(R.id.ClearSearchBtn_prehandover_defect_fragment_list);
        mSearchBtn = (TextView) view.findViewById(R.id.SearchBtn_prehandover_defect_fragment_list);
        mSearchLocationTv = (TextView) view.findViewById(R.id.SearchLocationTv_prehandover_defect_fragment_list);
        mUnitSp = (Spinner) view.findViewById(R.id.UnitSp_prehandover_defect_fragment_list);
        mFloorSp = (Spinner) view.findViewById(R.id.FloorSp_prehandover_defect_fragment_list);
        mBuildingSp = (Spinner) view.findViewById(R.id.BuildingSp_prehandover_defect_fragment_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_defect_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_defect_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_defect_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_defect_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_defect_fragment_list);
        return view;
    }

    @Override
    public PreDefectMultiListPresenter createPresenter() {
        // Both values come from the Bundle built by Builder.create under ARG_StateBean and
        // "ARG_AppStaffRole"; the fragment must be created with those arguments.
        PreDefectStateBean stateBean = (PreDefectStateBean) getArguments().getSerializable(ARG_StateBean);
        String appStaffRole = getArguments().getString("ARG_AppStaffRole");
        // The building presenter is made here, while onViewCreated attaches it and requests its
        // list, so this method has to run before onViewCreated or that call would reach a null
        // field.
        mBuildingListPresenter = new BuildingListPresenter();
        return new PreDefectMultiListPresenter(stateBean, appStaffRole);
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
        // Subject and work-tray presenters are created once per view and attached before uiAction
        // and the first loads, so their callbacks can reach this fragment; onDestroyView detaches
        // them with the other location presenter.
        mSubjectListPresenter = new SubjectListPresenter();
        mIssueListPresenter = new WorkTrayListPresenter();
        mSubjectListPresenter.attachView(this);
        mIssueListPresenter.attachView(this);
        uiAction();
        mBuildingListPresenter.attachView(this);
        // Starts the location cascade; the building names come back through showBuildingListUi.
        mBuildingListPresenter.updateBuildingList();
        // Loads subjects as a refresh with the loading dialog; the answer arrives in
        // showSubjectListUi or the empty or failure callbacks.
        updateSubjectList(true, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the three side presenters attached in onViewCreated, so no spinner callback
        // touches views after they are gone.
        mBuildingListPresenter.detachView(false);
        mSubjectListPresenter.detachView(false);
        mIssueListPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // The first page is requested as soon as the views are set up, without waiting for the
        // filter spinners.
        reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the page comes back to the foreground, the presenter's checkRefresh decides
        // whether the list has to be reloaded.
        presenter.checkRefresh();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The layout manager is set before any adapter, and its counts later drive the load-more
        // check in the scroll listener.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());

        // 搜索
        switchSelectLl(false);

        // ToolBar CreateDefect
        initCreateDefectBtn();
    }

    private void initCreateDefectBtn() {
        // The create button is shown only when PrehandoverRoleHelper accepts the staff role from
        // the arguments; the click handler is attached in either case.
        boolean ifPrehandoverDefectRole = PrehandoverRoleHelper.checkIfPrehandoverDefectRole(getAppStaffRole());
        getToolBarManager().setTitle(getString(R.string.prehandover_defect_detail_title_matter_list));
        getToolBarManager().showCreateDefect(ifPrehandoverDefectRole).clickCreateDefect(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                showPreDefectStaffCreator();
            }
        });
    }

    private void showPreDefectStaffCreator() {
        // Opens location selection for a new defect; only RESULT_OK is handled, any other result
        // code is ignored and errors are only printed.
        getContainerView().showDefectCreatorLocationSelect(getActivity(), this, getAppStaffRole()).subscribe(new Action1<Result<PreDefectMultiListFragment>>() {
            @Override
            public void call(Result<PreDefectMultiListFragment> result) {
                if (result.resultCode() == Activity.RESULT_OK) {
                    getPreDefectListTargetIndex(result);
                    // The callback works on the fragment instance that rx_activity_result hands
                    // back in targetUI(), not on the captured one, because the fragment may have
                    // been recreated while the other screen was open.
                    PreDefectMultiListFragment targetUI = result.targetUI();
                    targetUI.showPreDefectStaffCreatorCallBack(result.data());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Reads the new defect's malfunctionId from the returned intent and always opens the
     * prehandover detail branch, since true is passed whatever the role or status.
     */
    private void showPreDefectStaffCreatorCallBack(Intent data) {
        String malfunctionId = data.getStringExtra("malfunctionId");
        data.getStringExtra(" MalfunctionClassId");
        showSelectedPreDefectUiAction(malfunctionId, true);
    }

    private void setOnInteractListener() {
        // Pull-to-refresh drops the loaded pages and asks for page one again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only while scrolling down when the last item is on screen: with 20 items,
                // first visible index 16 and 4 children, 4 + 16 = 20 >= 20 loads the next page; at
                // first visible 15 it does not.
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    // scroll to bottom
                    presenter.loadNextPage();
                }
            }
        });

        // Tapping the empty text or the failure text retries from page one.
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

        // Search and clear both collapse the panel before changing the list argument.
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

        // Tapping the header row opens or closes the filter panel.
        mShowLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                switchSelectLl();
            }
        });


    }

    public void reLoadFirstPage() {
        // Every reload path, whether swipe, retry tap or first show, goes through the presenter's
        // reLoadFirstPage.
        presenter.reLoadFirstPage();
    }

    @Override
    public void showPreDefectListUi() {
        // The ViewAnimator children are chosen by index: 0 for the list, 1 while loading the first
        // time, 2 for empty and 3 for failure, as these callbacks use them; reordering the
        // layout's children breaks this mapping.
        mViewAnimator.setDisplayedChild(0);
        // The adapter is reused only when it exists and the RecyclerView still has an adapter;
        // otherwise a new one is built from the state bean and attached. notifyDataSetChanged
        // rebinds all rows because the adapter reads the presenter's list by position and keeps no
        // copy.
        if (mPreDefectListAdapter != null && mRecyclerView.getAdapter() != null) {
            mPreDefectListAdapter.notifyDataSetChanged();
        } else {
            PreDefectStateBean stateBean = (PreDefectStateBean) getArguments().getSerializable(ARG_StateBean);
            mPreDefectListAdapter = new PreDefectListAdapter(stateBean);
            mRecyclerView.setAdapter(mPreDefectListAdapter);
        }
    }

    @Override
    public void showLoadingPreDefectListUi(boolean isFirstLoading, boolean loadFromNextPage, boolean fromRefresh) {
        // Only a first load covers the list with the loading child; later loads keep the current
        // rows visible.
        if (isFirstLoading) {
            mViewAnimator.setDisplayedChild(1);
        }

        // For any load that is not a next-page load, the swipe spinner is turned off as soon as
        // loading starts.
        if (!loadFromNextPage) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showFailPreDefectListUi() {
        // Failure shows child 3; the failure text retries the first page on tap.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showEmptyPreDefectListUi() {
        // Empty shows child 2; the empty text also retries on tap.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showGetPreDefectListFirstPageSuccUi() {

    }

    @Override
    public void showSelectedPreDefectUiAction(PreDefectBean selectedPreDefectBean) {
        String malfunctionId = selectedPreDefectBean.getMalfunctionId();
        int status = selectedPreDefectBean.getStatus();
        boolean ifPrehandoverStaff = PrehandoverRoleHelper.checkIfPrehandoverStaff(getAppStaffRole());
        boolean toPrehandoverDetail = ifPrehandoverStaff && PreDefectBeanHelper.getObj8State(status
                , true
                , false
                , false
                , false
                , false
        );
        showSelectedPreDefectUiAction(malfunctionId, toPrehandoverDetail);
    }

    /**
     * Both branches handle the result the same way: on RESULT_OK the target index from the
     * returned intent goes to afterDetailChange on the current fragment instance; only the page
     * that is opened differs.
     */
    private void showSelectedPreDefectUiAction(String malfunctionId, boolean toPrehandoverDetail) {
        if (toPrehandoverDetail) {
            getContainerView().showPrehandoverDetailPage(getActivity(), this, malfunctionId, getAppStaffRole()).subscribe(new Action1<Result<PreDefectMultiListFragment>>() {
                @Override
                public void call(Result<PreDefectMultiListFragment> result) {
                    if (result.resultCode() == Activity.RESULT_OK) {
                        int index = getPreDefectListTargetIndex(result);
                        PreDefectMultiListFragment targetUI = result.targetUI();
                        targetUI.afterDetailChange(index);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } else {
            getContainerView().showDetail(getActivity(), this, malfunctionId, getAppStaffRole()).subscribe(new Action1<Result<PreDefectMultiListFragment>>() {
                @Override
                public void call(Result<PreDefectMultiListFragment> result) {
                    if (result.resultCode() == Activity.RESULT_OK) {
                        int index = getPreDefectListTargetIndex(result);
                        PreDefectMultiListFragment targetUI = result.targetUI();
                        targetUI.afterDetailChange(index);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * Half a second after a detail page reports a change, asks the parent to go to its third page
     * at the given index. The parent is looked up when the Runnable runs, so a fragment that has
     * lost its parent does nothing; any parent present must be a PreDefectStateListFragment or the
     * cast throws.
     */
    private void afterDetailChange(final int defectListTargetIndex) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (getParentFragment() == null) {
                    return;
                }
                ((PreDefectStateListFragment) getParentFragment()).go2ThirdPage(defectListTargetIndex);
            }
        };
        // A Handler made with no arguments binds to the calling thread's looper, so the Runnable
        // runs on the same thread as the result callback.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 500);
    }

    /**
     * Reads the target index from the result intent: an extra of 2 gives 2, a missing extra gives
     * the default 1, and a missing intent makes the call throw, which is caught and gives 0.
     */
    private static int getPreDefectListTargetIndex(Result<PreDefectMultiListFragment> result) {
        int index = 0;
        try {
            index = result.data().getIntExtra("EXTRA_PreDefectListTargetIndex", 1);
        } catch (Exception e) {
            index = 0;
        }
        return index;
    }

    @Override
    public void showBuildingListUi() {
        // Names are copied in the presenter's list order, so a spinner position is also an index
        // into getBuildingBeanList.
        ArrayList<String> buildingList = new ArrayList<>();
        for (BuildingBean buildingBean : mBuildingListPresenter.getBuildingBeanList()) {
            buildingList.add(buildingBean.getBuildingName());
        }
        // The first layout draws the closed spinner and the second the drop-down rows; convert and
        // convert4DropDown put the same name into each.
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, item);
            }
        };

        adapter.addAll(buildingList);
        mBuildingSp.setAdapter(adapter);
        // A Spinner reports its initial position once its adapter is set and laid out, so the
        // first building reaches selectBuilding without user action; each later pick passes the
        // same index the bean list uses.
        mBuildingSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mBuildingListPresenter.selectBuilding(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean buildingBean) {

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
    public void showFloorListUi() {
        // Same pattern as the building spinner, but the floor names and the selection go through
        // the floor presenter held by the building presenter; each call replaces the adapter and
        // listener.
        ArrayList<String> floorList = new ArrayList<>();
        for (FloorBean floorBean : mBuildingListPresenter.getFloorListPresenter().getFloorBeanList()) {
            floorList.add(floorBean.getFloorName());
        }
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, item);
            }
        };

        adapter.addAll(floorList);
        mFloorSp.setAdapter(adapter);
        mFloorSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mBuildingListPresenter.getFloorListPresenter().selectFloor(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void showSelectedFloorUiAction(FloorBean floorBean) {

    }

    @Override
    public void showEmptyFloorListUi() {

    }

    @Override
    public void showFailFloorListUi() {

    }

    @Override
    public void showUnitListUi() {
        // Unit spinner, built like the floor one but through the unit presenter held by the
        // building presenter.
        ArrayList<String> unitList = new ArrayList<>();
        for (UnitBean unitBean : mBuildingListPresenter.getUnitListPresenter().getUnitBeanList()) {
            unitList.add(unitBean.getUnitName());
        }
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, item);
            }
        };

        adapter.addAll(unitList);
        mUnitSp.setAdapter(adapter);
        mUnitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mBuildingListPresenter.getUnitListPresenter().selectUnit(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void showSelectedUnitUiAction(UnitBean unitBean) {

    }

    @Override
    public void showEmptyUnitListUi() {

    }

    @Override
    public void showFailUnitListUi() {

    }

    private void startSearch() {
        // The panel closes and the clear button appears before the selection checks, so both
        // happen even when a level is unselected and the search stops.
        switchSelectLl(false);
        SysRes.setVisibleOrGone(mClearSearchBtn, true);
        BuildingBean selectedBuildingBean = mBuildingListPresenter.getSelectedBuildingBean();
        // A missing building, floor or unit selection ends the search here, before the label or
        // the list argument changes.
        if (selectedBuildingBean == null) {
            return;
        }
        String building = selectedBuildingBean.getBuildingName();
        FloorBean selectedFloorBean = mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();
        if (selectedFloorBean == null) {
            return;
        }

        String floor = selectedFloorBean.getFloorName();
        UnitBean selectedUnitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        if (selectedUnitBean == null) {
            return;
        }

        String unit = selectedUnitBean.getUnitName();

        // 1. 地点信息
        if (!selectedBuildingBean.getBuilding().equals("N/A")) {
            if (selectedFloorBean.getFloor().equals("N/A")) {
                if ("House".equals(building) || "HSE".equals(building)) {
                    building = String.format("%1$s (%2$s)", building, floor);
                } else {
                    building = String.format("%1$s (%2$s)", building, floor);
                }
            } else {
                // With a real floor, a unit code of "N/A" uses the clerk format with the unit name
                // in brackets; any other unit uses the full building, floor and unit address
                // format.
                if (selectedUnitBean.getUnit().equals("N/A")) {
                    building = Helper_address.getAddressClerkFormatString(building, floor, String.format("(%s)", unit));
                } else {
                    // 楼栋层号门牌号
                    building = Helper_address.getAddressFormatString(getContext(), building, floor, unit);
                }
            }
        }
        // 2. 科目
        SubjectBean subjectBean = mSubjectListPresenter.getSelectedSubjectBean();
        // Subject id "0" adds nothing to the label; any other id appends "|" and the subject name,
        // e.g. "Block A (G/F)|Plumbing".
        if (subjectBean != null) {
            String subjectId = subjectBean.getSubjectId();
            if (!"0".equals(subjectId)) {
                building = building + "|" + subjectBean.getName();
            }
        }

        // 3. 问题清单
        WorkTrayBean selectedWorkTrayBean = mIssueListPresenter.getSelectedWorkTrayBean();
        // The work tray follows the same rule: id "0" adds nothing, any other id appends "|" and
        // the work-tray name after the subject.
        if (selectedWorkTrayBean != null) {
            String malfunctionId = selectedWorkTrayBean.getWorkTrayId();
            if (!"0".equals(malfunctionId)) {
                building = building + "|" + selectedWorkTrayBean.getWorkTrayName();
            }
        }

        // The label only shows what was searched; the query below uses the raw codes and ids, not
        // this text.
        mSearchLocationTv.setText(building);

        // searchType is 1 here and 0 in clearSearch. Subject and issue ids fall back to "0" when
        // nothing is selected, the same value clearSearch writes, and the first page is reloaded
        // only after every field is set.
        presenter.getListArg().setSearchType(1);
        presenter.getListArg().setBuilding(selectedBuildingBean.getBuilding());
        presenter.getListArg().setFloor(selectedFloorBean.getFloor());
        presenter.getListArg().setUnit(selectedUnitBean.getUnit());
        presenter.getListArg().setSubjectMalfunctionClassId(subjectBean != null ? subjectBean.getSubjectId() : "0");
        presenter.getListArg().setIssueMalfunctionClassId(selectedWorkTrayBean != null ? selectedWorkTrayBean.getWorkTrayId() : "0");
        presenter.reLoadFirstPage();
    }

    /**
     * Resets every filter in the list argument before reloading: searchType 0, empty location
     * codes, work trade "-1", subject and issue "0". Afterwards both spinners go back to position
     * 0 and the building presenter re-inits the location choices; the list argument is already
     * cleared by then.
     */
    private void clearSearch() {
        switchSelectLl(false);
        SysRes.setVisibleOrGone(mClearSearchBtn, false);
        mSearchLocationTv.setText("");
        presenter.getListArg().setSearchType(0);
        presenter.getListArg().setBuilding("");
        presenter.getListArg().setFloor("");
        presenter.getListArg().setUnit("");
        presenter.getListArg().setWorkTradeMalfunctionClassId("-1");
        presenter.getListArg().setSubjectMalfunctionClassId("0");
        presenter.getListArg().setIssueMalfunctionClassId("0");
        presenter.reLoadFirstPage();
        mWorkTraySp.setSelection(0);
        mIssueSp.setSelection(0);
        mBuildingListPresenter.reInitUi();
    }

    private void switchSelectLl() {
        switchSelectLl(!mIfSelectLlVisible);
    }

    /**
     * Keeps the flag, the panel visibility and the arrow icon together: up when the panel is open,
     * down when it is closed.
     */
    private void switchSelectLl(boolean ifVisible) {
        mIfSelectLlVisible = ifVisible;
        SysRes.setVisibleOrGone(mSelectLl, mIfSelectLlVisible);
        mShowIv.setImageResource(mIfSelectLlVisible ? R.drawable.search_arrow_up_ic : R.drawable.search_arrow_down_ic);
    }

    @Override
    public void showWorkIssueListUi() {

    }

    @Override
    public void showSelectedWorkIssueUiAction() {

    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    private void showIssueListUi() {
        List<WorkTrayBean> workTrayBeanList = mIssueListPresenter.getWorkTrayBeanList();
        SimpleArrayAdapter<WorkTrayBean> adapter = new SimpleArrayAdapter<WorkTrayBean>(getActivity(), R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {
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
        mIssueSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mIssueListPresenter.selectWorkTray(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void updateSubjectList(boolean isRefresh, boolean ifShowLoading) {
        // Callers choose only refresh and loading-dialog; the other arguments to updateSubjectList
        // are fixed here.
        mSubjectListPresenter.updateSubjectList(isRefresh, null, ifShowLoading, true, false);
    }

    /**
     * Rebuilds the work-tray list from the chosen subject's own issue list and id; with no subject
     * selected nothing is requested and the spinner keeps its current items.
     */
    private void updateIssueList(boolean ifShowLoading) {
        SubjectBean selectedSubjectBean = mSubjectListPresenter.getSelectedSubjectBean();
        if (selectedSubjectBean == null) {
            return;
        }
        String subjectId = selectedSubjectBean.getSubjectId();
        ArrayList<WorkTrayBean> issueList = selectedSubjectBean.getIssueList();
        mIssueListPresenter.updateWorkTrayList(ifShowLoading, subjectId, null, issueList);
    }

    @Override
    public void showSubjectListUi() {
        // Fills mWorkTraySp with subjects; the presenter's list order is the spinner order, so a
        // position passed to selectSubject indexes the same bean.
        List<SubjectBean> subjectBeanList = mSubjectListPresenter.getSubjectBeanList();
        SimpleArrayAdapter<SubjectBean> adapter = new SimpleArrayAdapter<SubjectBean>(getActivity(), R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {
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
        mWorkTraySp.setAdapter(adapter);
        // Position 0 is selected on every refill, so a reloaded subject list always starts at its
        // first entry.
        mWorkTraySp.setSelection(0);
        mWorkTraySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mSubjectListPresenter.selectSubject(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void showEmptySubjectListUi() {
        // The loading dialog opened by showLoadingSubjectListUi is closed on both empty and
        // failure; only empty also shows a toast.
        dismissLoadingDialog();
        showInfo(R.string.subject_toast_no_data);
    }

    @Override
    public void showLoadingSubjectListUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showFailSubjectListUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showSelectedSubjectUiAction(SubjectBean subjectBean) {
        // Choosing a subject rebuilds the work-tray spinner from that subject, with the loading
        // dialog flag on.
        updateIssueList(true);
    }

    @Override
    public void showWorkTrayListUi(int index) {
        // Replaces mIssueSp's adapter with the presenter's current work trays and resets to the
        // first one, so trays from an earlier subject never stay behind.
        List<WorkTrayBean> workTrayBeanList = mIssueListPresenter.getWorkTrayBeanList();
        SimpleArrayAdapter<WorkTrayBean> adapter = new SimpleArrayAdapter<WorkTrayBean>(getActivity(), R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {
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
        mIssueSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mIssueListPresenter.selectWorkTray(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void showEmptyWorkTrayListUi() {
        // An empty result still sets a fresh adapter with no items, so mIssueSp is emptied instead
        // of keeping the trays of the previous subject.
        SimpleArrayAdapter<WorkTrayBean> adapter = new SimpleArrayAdapter<WorkTrayBean>(getActivity(), R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {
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
        mIssueSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mIssueListPresenter.selectWorkTray(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void showSelectedWorkTrayUiAction() {

    }

    @Override
    public void showLoadingWorkTrayListUi() {

    }

    @Override
    public void showFailWorkTrayListUi() {

    }


    /**
     * Caches one row's views: each field has a text view for its value and a LinearLayout row that
     * is shown or hidden as a whole.
     */
    public static class PreDefectVh extends RecyclerView.ViewHolder {
        TextView mCheckTimeTv;
        TextView mAcceptanceTimeTv;
        TextView mUnitsTv;
        TextView mRefFinishTimeTv;
        TextView mEstimatedCompletionTimeTv;
        TextView mRefSumTv;
        TextView mRefSubmitTimeTv;
        TextView mRefStateTv;
        TextView mRefNoTv;
        TextView mIdTv;
        LinearLayout mCheckTimeLl;
        LinearLayout mAcceptanceTimeLl;
        LinearLayout mRefFinishTimeLl;
        LinearLayout mEstimatedCompletionTimeLl;
        LinearLayout mRefSumLl;
        LinearLayout mRefSubmitTimeLl;
        LinearLayout mRefStateLl;
        LinearLayout mUnitsLl;
        LinearLayout mRefNoLl;

        private static PreDefectVh newHolder(LayoutInflater layoutInflater, ViewGroup container) {
            // Inflates against the parent for layout params but with attachToRoot false, because
            // RecyclerView adds item views itself.
            View view = layoutInflater.inflate(R.layout.prehandover_defect_item_list, container, false);
            PreDefectVh vh = new PreDefectVh(view);
            return vh;
        }

        public PreDefectVh(View itemView) {
            super(itemView);
            mCheckTimeTv = (TextView) itemView.findViewById(R.id.CheckTimeTv_defect_item_list);
            mAcceptanceTimeTv = (TextView) itemView.findViewById(R.id.AcceptanceTimeTv_defect_item_list);
            mUnitsTv = (TextView) itemView.findViewById(R.id.unitsTv_defect_item_list);
            mRefFinishTimeTv = (TextView) itemView.findViewById(R.id.RefFinishTimeTv_defect_item_list);
            mEstimatedCompletionTimeTv = (TextView) itemView.findViewById(R.id.EstimatedCompletionTimeTv_defect_item_list);
            mRefSumTv = (TextView) itemView.findViewById(R.id.RefSumTv_defect_item_list);
            mRefSubmitTimeTv = (TextView) itemView.findViewById(R.id.RefSubmitTimeTv_defect_item_list);
            mRefStateTv = (TextView) itemView.findViewById(R.id.RefStateTv_defect_item_list);
            mRefNoTv = (TextView) itemView.findViewById(R.id.RefNoTv_defect_item_list);
            mIdTv = (TextView) itemView.findViewById(R.id.IdTv_defect_item_list);
            mCheckTimeLl = (LinearLayout) itemView.findViewById(R.id.CheckTimeLl_defect_item_list);
            mAcceptanceTimeLl = (LinearLayout) itemView.findViewById(R.id.AcceptanceTimeLl_defect_item_list);
            mRefFinishTimeLl = (LinearLayout) itemView.findViewById(R.id.RefFinishTimeLl_defect_item_list);
            mEstimatedCompletionTimeLl = (LinearLayout) itemView.findViewById(R.id.EstimatedCompletionTimeLl_defect_item_list);
            mRefSumLl = (LinearLayout) itemView.findViewById(R.id.RefSumLl_defect_item_list);
            mRefSubmitTimeLl = (LinearLayout) itemView.findViewById(R.id.RefSubmitTimeLl_defect_item_list);
            mRefStateLl = (LinearLayout) itemView.findViewById(R.id.RefStateLl_defect_item_list);
            mUnitsLl = (LinearLayout) itemView.findViewById(R.id.unitsLl_defect_item_list);
            mRefNoLl = (LinearLayout) itemView.findViewById(R.id.RefNoLl_defect_item_list);
        }
    }

    /**
     * An inner, not static, class because it reads the outer presenter, mLayoutInflater and
     * arguments. It keeps no items: the count and each bean come from the presenter by position,
     * so any change to the presenter's list must be followed by a notify call.
     */
    public class PreDefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String mAppStaffRole;
        private PreDefectStateBean mStateBean;

        public PreDefectListAdapter(PreDefectStateBean stateBean) {
            // The role is read once here for the deadline text; the state-name lookup below reads
            // the same argument again on each bind.
            mAppStaffRole = getArguments().getString("ARG_AppStaffRole");
            mStateBean = stateBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PreDefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final PreDefectVh lHolder = (PreDefectVh) holder;
            // Every field sets both its text and its row visibility on each bind, since a recycled
            // holder keeps whatever the previous row left.
            PreDefectBean preDefectBean = presenter.getPreDefectBean8Position(position);

            // id：
            String malfunctionId = preDefectBean.getMalfunctionId();
            lHolder.mIdTv.setText(malfunctionId + "");

            // 状态：
            int stateId = mStateBean.getId();
            // Each field's row visibility comes from getObj8StateId with the page's state id and a
            // positional list of ten flags; the lists differ per field, so change only the list of
            // the field being changed.
            boolean ifRefState = PreDefectStateBean.getObj8StateId(stateId
                    , false
                    , false
                    , false
                    , false
                    , false
                    , true
                    , true
                    , false
                    , false
                    , true
            );
            SysRes.setVisibleOrGone(lHolder.mRefStateLl, ifRefState);
            if (ifRefState) {
                // getRoleStateName gives a string resource id or null; null leaves the state text
                // empty instead of calling getString.
                Integer roleStateName = PreDefectBeanHelper.getRoleStateName(preDefectBean, getArguments().getString("ARG_AppStaffRole"));
                String roleStateStr = "";
                if (roleStateName != null) {
                    roleStateStr = getString(roleStateName);
                }
                lHolder.mRefStateTv.setText(roleStateStr);
            }

            // 编号：
            String inspectionId = preDefectBean.getMalfunctionNo();
            lHolder.mRefNoTv.setText(inspectionId);
            int inspectionStateId = mStateBean.getId();
            boolean ifRefNo = PreDefectStateBean.getObj8StateId(inspectionStateId
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
            );
            SysRes.setVisibleOrGone(lHolder.mRefNoLl, ifRefNo);

            // 单位：
            String building = preDefectBean.getBuilding();
            String floor = preDefectBean.getFloor();
            String unit = preDefectBean.getUnit();
            // The row's address is formatted from the bean's building, floor and unit codes, with
            // the same helper startSearch uses for a full address.
            String addressFormatString = Helper_address.getAddressFormatString(getContext(), building, floor, unit);
            lHolder.mUnitsTv.setText(addressFormatString);
            int unitsStateId = mStateBean.getId();
            boolean ifUnits = PreDefectStateBean.getObj8StateId(unitsStateId
                    , false
                    , true
                    , true
                    , true
                    , true
                    , true
                    , true
                    , true
                    , true
                    , true
            );
            SysRes.setVisibleOrGone(lHolder.mUnitsLl, ifUnits);

            // 提交日期：
            String refSubmitTime = preDefectBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            // Times here and below use the pattern yyyy/MM/dd HH:mm, year first with a 24-hour
            // clock. Each time getter is called without a null check, so the bean must supply
            // every time even for rows that hide it.
            lHolder.mRefSubmitTimeTv.setText(refSubmitTime);
            int refSubmitTimeStateId = mStateBean.getId();
            boolean ifRefSubmitTime = PreDefectStateBean.getObj8StateId(refSubmitTimeStateId
                    , false
                    , true
                    , true
                    , true
                    , true
                    , true
                    , true
                    , true
                    , true
                    , true
            );
            SysRes.setVisibleOrGone(lHolder.mRefSubmitTimeLl, ifRefSubmitTime);

            // 缺陷数量：
            String matterSumStr = PreDefectBeanHelper.getMatterSumStr(getContext(), preDefectBean);
            // The defect count text comes from PreDefectBeanHelper, which builds it from the
            // context and the whole bean.
            lHolder.mRefSumTv.setText(matterSumStr);
            int refSumStateId = mStateBean.getId();
            boolean ifRefSum = PreDefectStateBean.getObj8StateId(refSumStateId
                    , false
                    , true
                    , true
                    , true
                    , true
                    , true
                    , true
                    , true
                    , true
                    , true
            );
            SysRes.setVisibleOrGone(lHolder.mRefSumLl, ifRefSum);

            // 截止日期：
            String estimatedCompletionTime = PreDefectBeanHelper.getEstimatedCompletionTimeText(getContext(), mAppStaffRole, preDefectBean);
            // The deadline text depends on the staff role as well as the bean, using the role
            // taken in the constructor.
            lHolder.mEstimatedCompletionTimeTv.setText(estimatedCompletionTime);
            int estimatedCompletionTimeStateId = mStateBean.getId();
            boolean ifEstimatedCompletionTime = PreDefectStateBean.getObj8StateId(estimatedCompletionTimeStateId
                    , false
                    , false
                    , false
                    , false
                    , false
                    , true
                    , true
                    , false
                    , true
                    , true
            );
            SysRes.setVisibleOrGone(lHolder.mEstimatedCompletionTimeLl, ifEstimatedCompletionTime);

            // 完工时间：
            String finishTime = preDefectBean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
            lHolder.mRefFinishTimeTv.setText(finishTime);
            int finishTimeStateId = mStateBean.getId();
            boolean ifFinishTime = PreDefectStateBean.getObj8StateId(finishTimeStateId
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
                    , true
                    , false
                    , true
                    , true
            );
            SysRes.setVisibleOrGone(lHolder.mRefFinishTimeLl, ifFinishTime);

            // 验收时间：
            String acceptanceTime = preDefectBean.getAcceptanceTime().toString("yyyy/MM/dd HH:mm");
            lHolder.mAcceptanceTimeTv.setText(acceptanceTime);
            int acceptanceTimeStateId = mStateBean.getId();
            boolean ifAcceptanceTime = PreDefectStateBean.getObj8StateId(acceptanceTimeStateId
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
            );
            SysRes.setVisibleOrGone(lHolder.mAcceptanceTimeLl, ifAcceptanceTime);

            // 查看时间：
            String checkTime = preDefectBean.getAuditTime().toString("yyyy/MM/dd HH:mm");
            lHolder.mCheckTimeTv.setText(checkTime);
            int checkTimeStateId = mStateBean.getId();
            boolean ifCheckTime = PreDefectStateBean.getObj8StateId(checkTimeStateId
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
                    , false
            );
            SysRes.setVisibleOrGone(lHolder.mCheckTimeLl, ifCheckTime);

            // 跳转
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read when the click happens, not captured at bind time, so
                    // it matches the presenter's list after rows were inserted or removed.
                    presenter.selectPreDefect(lHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The presenter is the single source of the row count, and it grows as pages load.
            return presenter.getPreDefectBeanListSize();
        }
    }

    private void findViews(View view) {
    }

    private void initArgs() {
    }


    /**
     * Holds the state bean and staff role until create builds the fragment; being Parcelable, the
     * builder itself can be put into a Bundle or Intent and rebuilt later.
     */
    @SuppressWarnings("parcelabler")
    public static class Builder extends PreDefectFragmentBuilder<PreDefectMultiListFragment> implements Parcelable {
        private PreDefectStateBean mStateBean;
        private String mAppStaffRole;
        public Builder(Context context, PreDefectStateBean stateBean, String appStaffRole) {
            super(context);
            mStateBean = stateBean;
            mAppStaffRole = appStaffRole;
        }

        @Override
        public PreDefectMultiListFragment create() {
            PreDefectMultiListFragment fragment = new PreDefectMultiListFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_StateBean, mStateBean);
            // Same literal key that createPresenter and the adapter constructor read.
            args.putString("ARG_AppStaffRole", mAppStaffRole);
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

        /**
         * Writes the state bean and then the role, the same order the Parcel constructor reads
         * them back; the two must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this.mStateBean);
            dest.writeString(this.mAppStaffRole);
        }

        /**
         * Rebuilds a builder from writeToParcel's output; unlike the public constructor it
         * receives no Context.
         */
        protected Builder(Parcel in) {
            this.mStateBean = (PreDefectStateBean) in.readSerializable();
            this.mAppStaffRole = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild Builder objects and arrays of them
         * from a Parcel.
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
