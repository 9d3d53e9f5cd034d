/*
 * Shows a paged, pull-to-refresh list of construction defects for one defect state and one staff
 * role, with a collapsible filter panel of building, floor, unit, work-trade and issue spinners.
 * Builder.create stores the state bean and the role as arguments, and createPresenter, the adapter
 * and the detail handlers read them back. The main presenter owns the list data and the search
 * arguments. It calls back the show*ConDefectListUi methods, which switch the ViewAnimator and
 * feed ConDefectListAdapter. Three further presenters fill the spinners through the
 * BuildingListView and WorkTrayListView callbacks, and startSearch copies their current selections
 * into the list arguments before reloading page one. Opening a defect starts a detail screen; an
 * OK result from it makes the parent fragment change page after a short delay.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.presenter.BuildingListPresenter;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.fun.construction.defect.model.ConDefectBeanHelper;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.presenter.ConDefectMultiListPresenter;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectMultiListView;
import com.welbelia.fun.construction.defectState.model.bean.ConDefectStateBean;
import com.welbelia.fun.construction.defectState.model.defectRole.ConstructionRoleHelper;
import com.welbelia.fun.construction.handler.defect.base.ConDefectActivity;
import com.welbelia.fun.construction.handler.defectState.page.ConDefectStateListFragment;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.construction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

public class ConDefectMultiListFragment
        extends ConDefectBaseFragment<ConDefectMultiListView, ConDefectMultiListPresenter>
        implements ConDefectMultiListView, BuildingListView, WorkTrayListView {
    /**
     * Returned by Builder.getPageTag. It is the class's simple name, so it changes if the class is
     * renamed.
     */
    public static final String PAGE_TAG = ConDefectMultiListFragment.class.getSimpleName();
    /**
     * Builder.create stores the state bean under this key, and createPresenter and
     * showConDefectListUi read it back. The role uses the literal key "ARG_AppStaffRole" in
     * several places below, so every copy of that literal must stay identical.
     */
    public static final String ARG_StateBean = "ARG_StateBean";
    public static final String ARG_Go2CommentList = "ARG_Go2CommentList";

    /**
     * These views are assigned directly by ConDefectMultiListFragment$$ViewBinder, which sits in
     * the same package. They must therefore stay non-private, and they are null outside the
     * bind/unbind window.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    Spinner mBuildingSp;
    Spinner mFloorSp;
    Spinner mUnitSp;
    TextView mSearchLocationTv;
    TextView mSearchBtn;
    TextView mClearSearchBtn;
    LinearLayout mShowLl;
    LinearLayout mSelectLl;
    ImageView mShowIv;
    Spinner mWorkTraySp;
    Spinner mSubjectSp;
    Spinner mIssueSp;

    /**
     * Created on the first showConDefectListUi call and reused after that. It is replaced only
     * when the RecyclerView has no adapter set.
     */
    private ConDefectListAdapter mConDefectListAdapter;
    /**
     * Kept in a field because the scroll listener reads its child count, first visible position
     * and item count to decide when to load the next page.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    /**
     * Built in createPresenter rather than onViewCreated. onViewCreated and onDestroyView both
     * dereference it, so they rely on createPresenter having run first.
     */
    private BuildingListPresenter mBuildingListPresenter;
    private WorkTrayListPresenter mWorkTrayListPresenter;
    /**
     * Same class as mWorkTrayListPresenter but constructed with type 5. Both report through the
     * single showWorkTrayListUi(int) callback, which uses the type to choose the spinner to fill.
     */
    private WorkTrayListPresenter mIssueListPresenter;
    /**
     * Current state of the filter panel. switchSelectLl() toggles from this value, and
     * switchSelectLl(boolean) always updates it together with the view.
     */
    boolean mIfSelectLlVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching here as well would add it twice.
        View rootView = inflater.inflate(R.layout.construction_defect_fragment_list, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public ConDefectMultiListPresenter createPresenter() {
        // Requires arguments set by Builder.create. With no arguments, getSerializable is called
        // on null and creation fails. The state bean and role are handed to the list presenter,
        // which keeps its own search arguments from here on.
        Bundle mArguments = getArguments();
        ConDefectStateBean stateBean = (ConDefectStateBean) mArguments.getSerializable(ARG_StateBean);
        String appRole = mArguments.getString("ARG_AppStaffRole");
        mBuildingListPresenter = new BuildingListPresenter();

        return new ConDefectMultiListPresenter(stateBean, appRole);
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Type 6 feeds the work-trade spinner and type 5 the issue spinner. Each presenter is
        // attached before its update call so the callback has a view to reach. uiAction runs
        // before the spinner updates, so the layout manager, adapter inflater and click listeners
        // exist before any list result arrives.
        mWorkTrayListPresenter = new WorkTrayListPresenter(6);
        mIssueListPresenter = new WorkTrayListPresenter(5);
        mWorkTrayListPresenter.attachView(this);
        mIssueListPresenter.attachView(this);
        uiAction();
        mBuildingListPresenter.attachView(this);
        mBuildingListPresenter.updateBuildingList();
        mWorkTrayListPresenter.updateWorkTrayListIncludeItemAll();
        mIssueListPresenter.updateWorkTrayListIncludeItemAll();
    }

    /**
     * Presenters are detached before unbind, while the spinner fields are still set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBuildingListPresenter.detachView(false);
        mWorkTrayListPresenter.detachView(false);
        mIssueListPresenter.detachView(false);
        ButterKnife.unbind(this);
    }

    /**
     * Binds the views, sets up the list and listeners, then asks the presenter for page one. This
     * is the first list load for each created view.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onViewCreated has already
        // requested page one. Whether anything reloads is left to the presenter.
        presenter.checkRefresh();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The colour comes from the construction module's R class rather than the staff app's R
        // imported at the top.
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.fun.construction.R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());

        // The filter panel always starts collapsed, with the down arrow showing, whenever the view
        // is built.
        switchSelectLl(false);
        initCreateDefectBtn();
    }

    private void initCreateDefectBtn() {
        // The create button is shown only when the role passes checkConstructionDefectRole. Its
        // click opens the location picker through the container view.
        final boolean ifConstructionRole = ConstructionRoleHelper.checkIfConstructionDefectRole(getAppStaffRole());
        getToolBarManager().showCreateDefect(ifConstructionRole).clickCreateDefect(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showConDefectStaffCreator();
            }
        });
    }

    private void showConDefectStaffCreator() {
        getContainerView().showDefectCreatorLocationSelect(getActivity(), this, getAppStaffRole())
                .subscribe(new Action1<Result<ConDefectMultiListFragment>>() {
                    @Override
                    public void call(Result<ConDefectMultiListFragment> result) {
                        // Only RESULT_OK leads to a page change; any other result code is ignored.
                        // The index read from the result picks the parent's target page. Errors
                        // from the result stream are only printed.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            int mDetailChangeIndex = getConDefectListTargetIndex(result);
                            result.targetUI().afterDetailChange(mDetailChangeIndex);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. The next page is requested once the visible
                // rows reach the end of the list. For example, 6 visible rows starting at position
                // 14 gives 6 + 14 = 20, which is at least an item count of 20, so loadNextPage is
                // called.
                if (dy > 0) {
                    if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager
                            .findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                        presenter.loadNextPage();
                    }
                }
            }
        });
        // The empty and fail messages double as retry buttons, and both reload from page one.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                reLoadFirstPage();
            }
        });
        mSearchBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                startSearch();
            }
        });
        mClearSearchBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                clearSearch();
            }
        });
        mShowLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                switchSelectLl();
            }
        });
    }

    /**
     * Single entry for a full reload. It is used by the swipe gesture, the empty and fail taps,
     * and uiAction. Search reloads call the presenter directly after changing its arguments.
     */
    public void reLoadFirstPage() {
        presenter.reLoadFirstPage();
    }

    @Override
    public void showConDefectListUi() {
        // The ViewAnimator children are used as 0 list, 1 loading, 2 empty and 3 fail. The layout
        // must keep its children in that order.
        mViewAnimator.setDisplayedChild(0);
        // The existing adapter is only notified when both the field and the RecyclerView's adapter
        // are set. After the view is rebuilt, the new RecyclerView has no adapter, so a fresh one
        // is made from the current arguments and attached.
        if (mConDefectListAdapter != null && mRecyclerView.getAdapter() != null) {
            mConDefectListAdapter.notifyDataSetChanged();
        } else {
            ConDefectStateBean stateBean = (ConDefectStateBean) getArguments().getSerializable(ARG_StateBean);
            mConDefectListAdapter = new ConDefectListAdapter(stateBean);
            mRecyclerView.setAdapter(mConDefectListAdapter);
        }
    }

    @Override
    public void showLoadingConDefectListUi(boolean refreshing, boolean showPb, boolean
            useDefaultView) {
        // A refresh switches to the loading child. When showPb is false, the swipe indicator is
        // stopped; otherwise its state is left as it is.
        if (refreshing) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!showPb) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyConDefectListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailConDefectListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showGetConDefectListFirstPageSuccUi() {

    }

    @Override
    public void showSelectedConDefectUiAction(@NonNull ConDefectBean selectedConDefectBean) {
        Bundle mArguments = getArguments();
        final String appRole = mArguments.getString("ARG_AppStaffRole");
        // Two paths. A construction-staff role whose defect status passes getObj8State with only
        // the first flag set opens the container's construction detail page. Every other case
        // opens ConDefectActivity.startDetail. Both pass the malfunction id and the role.
        if (ConstructionRoleHelper.checkIfConstructionStaff(appRole)
        && ConDefectBeanHelper.getObj8State(selectedConDefectBean.getStatus(),
                true, false, false, false, false, false,
                false, false).booleanValue()) {
            getContainerView().showConstructionDetailPage(getActivity(), this, selectedConDefectBean.getMalfunctionId(),
                    getAppStaffRole())
                    .subscribe(new Action1<Result<ConDefectMultiListFragment>>() {
                        @Override
                        public void call(Result<ConDefectMultiListFragment> result) {
                            // The callback goes to result.targetUI() instead of this, so it
                            // reaches the fragment instance that the result library hands back
                            // with the result.
                            if (result.resultCode() == Activity.RESULT_OK) {
                                int mDetailChangeIndex = getConDefectListTargetIndex(result);
                                result.targetUI().afterDetailChange(mDetailChangeIndex);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } else {
            ConDefectActivity.startDetail(getActivity(), this, selectedConDefectBean.getMalfunctionId(), appRole)
                    .subscribe(new Action1<Result<ConDefectMultiListFragment>>() {
                        @Override
                        public void call(Result<ConDefectMultiListFragment> result) {
                            if (result.resultCode() == Activity.RESULT_OK) {
                                int mDetailChangeIndex = getConDefectListTargetIndex(result);
                                result.targetUI().afterDetailChange(mDetailChangeIndex);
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
     * Static, so it holds no fragment reference. If the extra is absent, the default 1 is
     * returned. Any exception, for example null result data, gives 0.
     */
    private static int getConDefectListTargetIndex(Result<ConDefectMultiListFragment> result) {
        try {
            return result.data().getIntExtra("EXTRA_ConDefectListTargetIndex", 1);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The page change runs 500 ms later, on a Handler bound to the calling thread's Looper, so
     * this must be called on a thread that has one. The parent is looked up when the runnable
     * runs. It must be a ConDefectStateListFragment or null, since any other parent type fails the
     * cast. With no parent, nothing happens.
     */
    private void afterDetailChange(final int defectListTargetIndex) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                ConDefectStateListFragment pf = (ConDefectStateListFragment) getParentFragment();
                if (pf != null) {
                    pf.go2ThirdPage(defectListTargetIndex);
                }
            }
        };
        Handler h = new Handler();
        h.postDelayed(r, 500);
    }

    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showBuildingListUi() {
        // Names are added in the presenter's list order, so a spinner position equals the index
        // that selectBuilding(position) expects.
        List<String> buildingStringList = new ArrayList<>();
        for (BuildingBean buildingBean : mBuildingListPresenter.getBuildingBeanList()) {
            buildingStringList.add(buildingBean.getBuildingName());
        }
        SimpleArrayAdapter adapter = new SimpleArrayAdapter<String>(getActivity(),
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner,
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, item);
            }
        };

        adapter.addAll(buildingStringList);
        // Each report installs a new adapter, replacing the old list and its selection. A Spinner
        // reports its initial selection once laid out, so the first building reaches the presenter
        // without a tap.
        mBuildingSp.setAdapter(adapter);
        mBuildingSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
    public void showFailBuildingListUi() {

    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean building) {

    }

    @Override
    public void showFloorListUi() {
        List<String> floorStringList = new ArrayList<>();
        // Floors come from the floor sub-presenter held by mBuildingListPresenter, and selections
        // go back to the same sub-presenter by index.
        for (FloorBean floorBean : mBuildingListPresenter.getFloorListPresenter().getFloorBeanList()) {
            floorStringList.add(floorBean.getFloorName());
        }
        SimpleArrayAdapter adapter = new SimpleArrayAdapter<String>(getActivity(),
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner,
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, item);
            }
        };

        adapter.addAll(floorStringList);
        mFloorSp.setAdapter(adapter);
        mFloorSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
    public void showSelectedFloorUiAction(FloorBean floor) {

    }

    @Override
    public void showUnitListUi() {
        List<String> unitStringList = new ArrayList<>();
        // Units follow the same pattern through the unit sub-presenter. The spinner position is
        // the index into getUnitBeanList.
        for (UnitBean unitBean : mBuildingListPresenter.getUnitListPresenter().getUnitBeanList()) {
            unitStringList.add(unitBean.getUnitName());
        }
        SimpleArrayAdapter adapter = new SimpleArrayAdapter<String>(getActivity(),
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner,
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, item);
            }
        };

        adapter.addAll(unitStringList);
        mUnitSp.setAdapter(adapter);
        mUnitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
    public void showSelectedUnitUiAction(UnitBean unit) {

    }

    /**
     * The panel collapses and the clear button appears first. Building, floor and unit selections
     * must all be non-null; if any is null, the method returns with the query arguments unchanged
     * and no reload.
     */
    private void startSearch() {
        switchSelectLl(false);
        SysRes.setVisibleOrGone(mClearSearchBtn, true);
        String bean0, floor0, unit0, addressClerkFormatString;

        BuildingBean buildingBean = mBuildingListPresenter.getSelectedBuildingBean();
        if (buildingBean == null) {
            return;
        }
        bean0 = buildingBean.getBuildingName();

        FloorBean floorBean = mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();
        if (floorBean == null) {
            return;
        }
        floor0 = floorBean.getFloorName();

        UnitBean unitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        if (unitBean == null) {
            return;
        }
        unit0 = unitBean.getUnitName();

        // The codes from getBuilding, getFloor and getUnit choose the label format and go into the
        // query, while the display names go into the label. For example, with building code not
        // "N/A", floor code "N/A" and names T1 and G, the label is "T1 (G)". A unit code of "N/A"
        // wraps the unit name in parentheses before Helper_address formats it. A building code of
        // "N/A" leaves only the building name.
        if (!buildingBean.getBuilding().equals("N/A")) {
            if (floorBean.getFloor().equals("N/A")) {
                if ("House".equals(bean0) || "HSE".equals(bean0)) {
                    addressClerkFormatString = String.format("%1$s (%2$s)", bean0, floor0);
                } else {
                    addressClerkFormatString = String.format("%1$s (%2$s)", bean0, floor0);
                }

            } else {
                if (unitBean.getUnit().equals("N/A")) {
                    addressClerkFormatString = Helper_address.getAddressClerkFormatString(bean0, floor0,
                            String.format("(%s)", unit0));
                } else {
                    addressClerkFormatString = Helper_address.getAddressClerkFormatString(bean0, floor0,
                            unit0);

                }

            }
        } else {
            addressClerkFormatString = bean0;
        }
        // A work trade with id "-1" and an issue with id "0" are left out of the label. For
        // example, "T1 (G)" with trade Paint and issue id "0" becomes "T1 (G)|Paint".
        WorkTrayBean workTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
        if (workTrayBean != null && !"-1".equals(workTrayBean.getWorkTrayId())) {
            addressClerkFormatString = addressClerkFormatString + "|" + workTrayBean.getWorkTrayName();
        }
        WorkTrayBean issueBean = mIssueListPresenter.getSelectedWorkTrayBean();
        if (issueBean != null && !("0".equals(issueBean.getWorkTrayId()))) {
            addressClerkFormatString = addressClerkFormatString + "|" + issueBean.getWorkTrayName();
        }

        mSearchLocationTv.setText(addressClerkFormatString);

        // Search type 1 goes with a location query. Every argument is set before reLoadFirstPage,
        // so page one already uses the new filter.
        presenter.getListArg().setSearchType(1);
        presenter.getListArg().setBuilding(buildingBean.getBuilding());
        presenter.getListArg().setFloor(floorBean.getFloor());
        presenter.getListArg().setUnit(unitBean.getUnit());
        // without a selection, fall back to the "all" ids used by clearSearch()
        presenter.getListArg().setWorkTradeMalfunctionClassId(workTrayBean != null
                ? workTrayBean.getWorkTrayId() : "-1");
        presenter.getListArg().setIssueMalfunctionClassId(issueBean != null
                ? issueBean.getWorkTrayId() : "0");
        presenter.reLoadFirstPage();
    }

    /**
     * Restores search type 0, empty location and ids "-1" and "0", then reloads. After that, both
     * category spinners return to position 0 and the building presenter resets its UI. A following
     * startSearch therefore reads whatever those resets select.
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
        presenter.getListArg().setIssueMalfunctionClassId("0");
        presenter.reLoadFirstPage();

        mWorkTraySp.setSelection(0);
        mIssueSp.setSelection(0);
        mBuildingListPresenter.reInitUi();
    }

    /**
     * Toggles from mIfSelectLlVisible: a visible panel collapses and a hidden one opens.
     */
    private void switchSelectLl() {
        switchSelectLl(!mIfSelectLlVisible);
    }

    private void switchSelectLl(boolean ifShow) {
        mIfSelectLlVisible = ifShow;
        SysRes.setVisibleOrGone(mSelectLl, ifShow);
        // The up arrow goes with the open panel and the down arrow with the closed one, so the
        // icon always matches mIfSelectLlVisible.
        mShowIv.setImageResource(ifShow ? com.welbelia.basic.fun.R.drawable.search_arrow_up_ic
                : com.welbelia.basic.fun.R.drawable.search_arrow_down_ic);
    }

    private void initArgs() {
    }

    @Override
    public void showLoadingWorkTrayListUi() {
    }

    @Override
    public void showWorkTrayListUi(int workTradeType) {
        // Type 5 is the one given to mIssueListPresenter, so its lists fill mIssueSp. Any other
        // type, including the 6 of mWorkTrayListPresenter, fills mWorkTraySp.
        if (workTradeType == 5){
            showIssueListUi();
        }else {
            showWorkTrayListUi();
        }
    }

    private void showIssueListUi() {
        List<WorkTrayBean> objects = mIssueListPresenter.getWorkTrayBeanList();
        SimpleArrayAdapter<WorkTrayBean> workIssueSimpleArrayAdapter = new SimpleArrayAdapter<WorkTrayBean>
                (getActivity(), com.welbelia.basic.fun.R.layout.location_selection_item_spinner,
                        com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, WorkTrayBean item, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, item.getWorkTrayName());
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, WorkTrayBean item, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, item.getWorkTrayName());
            }
        };
        // The adapter holds the beans themselves and shows getWorkTrayName. The position passed to
        // selectWorkTray is the index into the presenter's list. Each fill starts at position 0.
        workIssueSimpleArrayAdapter.addAll(objects);
        mIssueSp.setAdapter(workIssueSimpleArrayAdapter);
        mIssueSp.setSelection(0);
        mIssueSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mIssueListPresenter.selectWorkTray(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void showWorkTrayListUi() {
        List<WorkTrayBean> objects = mWorkTrayListPresenter.getWorkTrayBeanList();
        SimpleArrayAdapter<WorkTrayBean> workTraySimpleArrayAdapter = new SimpleArrayAdapter<WorkTrayBean>
                (getActivity(), com.welbelia.basic.fun.R.layout.location_selection_item_spinner,
                        com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, WorkTrayBean item, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, item.getWorkTrayName());
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, WorkTrayBean item, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, item.getWorkTrayName());
            }
        };
        // Mirrors showIssueListUi, but reads from and selects through mWorkTrayListPresenter.
        // startSearch later reads the selection back from that presenter.
        workTraySimpleArrayAdapter.addAll(objects);
        mWorkTraySp.setAdapter(workTraySimpleArrayAdapter);
        mWorkTraySp.setSelection(0);
        mWorkTraySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mWorkTrayListPresenter.selectWorkTray(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showEmptyWorkTrayListUi() {

    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showFailWorkTrayListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    @Override
    public void showSelectedWorkTrayUiAction() {

    }

    @Override
    public void showSelectedWorkIssueUiAction() {

    }

    @Override
    public void showWorkIssueListUi() {

    }

    /**
     * ConDefectVh$$ViewBinder writes these fields directly, so they stay non-private. Each Ll is a
     * section container the adapter shows or hides; each Tv holds that section's text.
     */
    public static class ConDefectVh extends RecyclerView.ViewHolder {

        LinearLayout mRefNoLl;
        LinearLayout mUnitsLl;
        LinearLayout mRefStateLl;
        LinearLayout mRefSubmitTimeLl;
        LinearLayout mRefSumLl;
        LinearLayout mEstimatedCompletionTimeLl;
        LinearLayout mRefFinishTimeLl;
        LinearLayout mAcceptanceTimeLl;
        LinearLayout mCheckTimeLl;

        TextView mIdTv;
        TextView mRefNoTv;
        TextView mRefStateTv;
        TextView mRefSubmitTimeTv;
        TextView mRefSumTv;
        TextView mEstimatedCompletionTimeTv;
        TextView mRefFinishTimeTv;
        TextView mUnitsTv;
        TextView mAcceptanceTimeTv;
        TextView mCheckTimeTv;

        /**
         * attachToRoot is false because the RecyclerView adds each row itself. The parent is still
         * passed so the row's layout params are resolved against it.
         */
        private static ConDefectVh newHolder(LayoutInflater li, ViewGroup parent) {
            return new ConDefectVh(li.inflate(R.layout.construction_defect_item_list, parent, false));
        }

        public ConDefectVh(View itemView) {
            super(itemView);
            // Fills every field from the row view. All nineteen ids are required, so a row layout
            // lacking one fails here.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * A non-static inner class because it reads the fragment's arguments, presenter and
     * mLayoutInflater. mLayoutInflater is set in initViews, which runs before showConDefectListUi
     * creates this adapter.
     */
    public class ConDefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String mAppStaffRole;
        private ConDefectStateBean mStateBean;

        public ConDefectListAdapter(ConDefectStateBean stateBean) {
            // The role is read once here and used for the estimated-completion text. The state
            // label reads the role from the arguments again on each bind.
            mAppStaffRole = getArguments().getString("ARG_AppStaffRole");
            mStateBean = stateBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ConDefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ConDefectVh conHolder = (ConDefectVh) holder;
            // Beans are fetched from the presenter by position; the adapter keeps no copy of the
            // list.
            ConDefectBean bean = presenter.getConDefectBean8Position(position);

            conHolder.mIdTv.setText(bean.getMalfunctionId() + "");

            // each row shows or hides per list state
            Boolean yesState;
            // Section visibility depends only on the list's state id matched against thirteen
            // flags, never on the bean. Each block below sets the text first, then shows or hides
            // its container.
            yesState = ConDefectStateBean.getObj8StateId(mStateBean.getId(),
                    false, false, false, false, false,
                    true, true, true, false, true,
                    true, false, false);
            SysRes.setVisibleOrGone(conHolder.mRefStateLl, yesState);
            if (yesState) {
                // getRoleStateName gives a string resource id or null. For null, the label is set
                // to an empty string rather than left with a recycled row's text.
                String stateStr = "";
                Integer stateNameResId = ConDefectBeanHelper.getRoleStateName(bean, getArguments()
                        .getString("ARG_AppStaffRole"));
                if (stateNameResId != null) {
                    stateStr = getString(stateNameResId);
                }
                conHolder.mRefStateTv.setText(stateStr);
            }

            conHolder.mRefNoTv.setText(bean.getMalfunctionNo());
            yesState = ConDefectStateBean.getObj8StateId(mStateBean.getId(),
                    false, false, false, true, false,
                    true, true, false, true, true, false,
                    true, true);
            SysRes.setVisibleOrGone(conHolder.mRefNoLl, yesState);

            String unitsStr = Helper_address.getAddressClerkFormatString(bean.getBuilding(), bean.getFloor(),
                    bean.getUnit());
            conHolder.mUnitsTv.setText(unitsStr);
            yesState = ConDefectStateBean.getObj8StateId(mStateBean.getId(),
                    false, true, true, true, true,
                    true, true, true, true, true, true,
                    true, true);
            SysRes.setVisibleOrGone(conHolder.mUnitsLl, yesState);

            // Times use the pattern yyyy/MM/dd HH:mm, a four-digit year and 24-hour clock. The
            // text is set even when its section is hidden.
            String submitTimeStr = bean.getAddTime().toString("yyyy/MM/dd HH:mm");
            conHolder.mRefSubmitTimeTv.setText(submitTimeStr);
            yesState = ConDefectStateBean.getObj8StateId(mStateBean.getId(),
                    false, true, true, true, true,
                    true, true, true, true, true, true,
                    true, true);
            SysRes.setVisibleOrGone(conHolder.mRefSubmitTimeLl, yesState);

            String matters = ConDefectBeanHelper.getMatterSumStr(getContext(), bean);
            conHolder.mRefSumTv.setText(matters);
            yesState = ConDefectStateBean.getObj8StateId(mStateBean.getId(),
                    false, true, true, true, true,
                    true, true, true, true, true, true,
                    true, true);
            SysRes.setVisibleOrGone(conHolder.mRefSumLl, yesState);

            String estimatedCompletionTimeStr = ConDefectBeanHelper.getEstimatedCompletionTimeText(getContext(),
                    mAppStaffRole, bean);
            conHolder.mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeStr);
            yesState = ConDefectStateBean.getObj8StateId(mStateBean.getId(),
                    false, false, false, true, false,
                    true, true, false, true, true, false,
                    true, true);
            SysRes.setVisibleOrGone(conHolder.mEstimatedCompletionTimeLl, yesState);

            String actualCompletionTimeStr = bean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
            conHolder.mRefFinishTimeTv.setText(actualCompletionTimeStr);
            yesState = ConDefectStateBean.getObj8StateId(mStateBean.getId(),
                    false, false, false, false, false,
                    false, true, false, true, true, false,
                    true, true);
            SysRes.setVisibleOrGone(conHolder.mRefFinishTimeLl, yesState);

            String acceptanceTimeStr = bean.getAcceptanceTime().toString("yyyy/MM/dd HH:mm");
            conHolder.mAcceptanceTimeTv.setText(acceptanceTimeStr);
            yesState = ConDefectStateBean.getObj8StateId(mStateBean.getId(),
                    false, false, false, false, false,
                    false, false, false, false, true, false,
                    true, true);
            SysRes.setVisibleOrGone(conHolder.mAcceptanceTimeLl, yesState);

            String auditTimeStr = bean.getAuditTime().toString("yyyy/MM/dd HH:mm");
            conHolder.mCheckTimeTv.setText(auditTimeStr);
            yesState = ConDefectStateBean.getObj8StateId(mStateBean.getId(),
                    false, false, false, false, false,
                    false, false, false, false, false, false,
                    false, true);
            SysRes.setVisibleOrGone(conHolder.mCheckTimeLl, yesState);


            conHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time rather than captured from the bind, so
                    // rows that moved after binding still select their own bean.
                    presenter.selectConDefect(conHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so notifyDataSetChanged in showConDefectListUi
            // reflects whatever list the presenter holds at that moment.
            return presenter.getConDefectBeanListSize();
        }

    }

    /**
     * Holds the state bean and role until create() builds the fragment. Being Parcelable, it can
     * be put in a Bundle or Intent and restored through CREATOR.
     */
    public static class Builder extends ConDefectFragmentBuilder<ConDefectMultiListFragment> implements Parcelable {

        private ConDefectStateBean mStateBean;
        private String mAppStaffRole;


        public Builder(@NonNull Context context, @NonNull ConDefectStateBean stateBean, String appStaffRole) {
            super(context);
            mStateBean = stateBean;
            mAppStaffRole = appStaffRole;
        }

        @Override
        public ConDefectMultiListFragment create() {
            // create() is where the arguments that createPresenter, the adapter and the detail
            // handlers read are set. A fragment built any other way has no arguments and fails in
            // createPresenter.
            ConDefectMultiListFragment f = new ConDefectMultiListFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_StateBean, mStateBean);
            args.putString("ARG_AppStaffRole", mAppStaffRole);
            f.setArguments(args);

            return f;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, state bean then role, must match the read order in Builder(Parcel),
            // or the fields are restored into the wrong slots.
            dest.writeSerializable(this.mStateBean);
            dest.writeString(this.mAppStaffRole);
        }

        protected Builder(Parcel in) {
            this.mStateBean = (ConDefectStateBean) in.readSerializable();
            this.mAppStaffRole = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR. It rebuilds a Builder through the Parcel
         * constructor, and newArray supplies typed arrays.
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

        @Override
        public int describeContents() {
            // Zero means the parcel contents hold no file descriptors.
            return 0;
        }
    }
}
