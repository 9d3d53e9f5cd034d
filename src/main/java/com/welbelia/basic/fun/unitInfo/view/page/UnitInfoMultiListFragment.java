/*
 * Shows a paged, pull-to-refresh list of units that the user can filter by building, floor, unit
 * and hot-case type. The main presenter owns the list data and paging, and the fragment only
 * renders its states through a ViewAnimator and reads rows from it by position in the RecyclerView
 * adapter. Two more presenters feed the four filter spinners: the building presenter drives the
 * building, floor and unit lists, and the search-type presenter supplies the hot-case options.
 * Search copies the chosen codes into the main presenter's list arguments and reloads the first
 * page, and clear resets them. Views are bound in onViewCreated, before any listener or callback
 * touches them.
 */
package com.welbelia.basic.fun.unitInfo.view.page;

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
import com.welbelia.basic.fun.unitInfo.model.bean.UnitInfoBean;
import com.welbelia.basic.fun.unitInfo.presenter.UnitInfoMultiListPresenter;
import com.welbelia.basic.fun.unitInfo.searchType.model.bean.SearchTypeBean;
import com.welbelia.basic.fun.unitInfo.searchType.presenter.SearchTypeListPresenter;
import com.welbelia.basic.fun.unitInfo.searchType.view.inter.SearchTypeListView;
import com.welbelia.basic.fun.unitInfo.view.base.UnitInfoBaseFragment;
import com.welbelia.basic.fun.unitInfo.view.base.UnitInfoFragmentBuilder;
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoMultiListView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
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
 * Acts as the view for three presenters at once: the inherited main presenter through
 * UnitInfoMultiListView, and the building and search-type presenters through their own view
 * interfaces. All their callbacks arrive on this one instance.
 */
public class UnitInfoMultiListFragment extends UnitInfoBaseFragment<UnitInfoMultiListView, UnitInfoMultiListPresenter> implements UnitInfoMultiListView, BuildingListView, SearchTypeListView {

    /**
     * Class simple name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = UnitInfoMultiListFragment.class.getSimpleName();

    /**
     * Set in initViews and used by the adapter to inflate rows, so rows can only be created after
     * initUI has run.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Kept as a field because the scroll listener reads its child count and first visible position
     * to detect the end of the list.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created on the first showUnitInfoListUi and reused after that. It is created again when the
     * RecyclerView has no adapter, as happens after the view is rebuilt.
     */
    private UnitInfoListAdapter mUnitInfoListAdapter;

    /**
     * Created in createPresenter, attached in onViewCreated and detached in onDestroyView. It also
     * holds the floor and unit presenters that the floor and unit spinners read from.
     */
    private BuildingListPresenter mBuildingListPresenter;
    private SearchTypeListPresenter mSearchTypeListPresenter;

    //*******************************************************************************************//
    // region ui control

    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * These fields are filled by ButterKnife in findViews and are null before that. They are
     * package-private so the binder class in this package can assign them.
     */
    RecyclerView mRecyclerView;
    /**
     * The shown child is switched by index: 0 for the list, 1 while loading from a user action, 2
     * for the empty state and 3 for the failure state.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    /**
     * Each spinner passes its selection to its presenter by position. startSearch later reads the
     * selections back from the presenters, not from the spinners.
     */
    Spinner mBuildingSp;
    Spinner mFloorSp;
    Spinner mUnitSp;
    Spinner mHotCaseSp;

    /**
     * Summary row of the active search: the location label, the hot-case icon, and the search and
     * clear buttons.
     */
    TextView mSearchLocationTv;
    ImageView mSearchHotCaseIv;
    TextView mSearchBtn;
    TextView mClearSearchBtn;

    /**
     * Tapping mShowLl expands or collapses mSelectLl, the panel holding the spinners, and mShowIv
     * shows the matching arrow.
     */
    LinearLayout mShowLl;
    LinearLayout mSelectLl;
    ImageView mShowIv;

    // endregion ui control
    //*******************************************************************************************//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.unit_info_fragment_list, container, false);
    }

    /**
     * The two extra presenters are built here with the main one. onViewCreated and onDestroyView
     * use them without null checks, so they rely on this method having run.
     */
    @Override
    public UnitInfoMultiListPresenter createPresenter() {
        mBuildingListPresenter = new BuildingListPresenter();
        mSearchTypeListPresenter = new SearchTypeListPresenter();

        return new UnitInfoMultiListPresenter();
    }

    /**
     * onAttach runs before onCreateView, so dataAction can only do setup that needs no views.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    //*******************************************************************************************//
    // region dataAction

    void dataAction() {
        initArgs();
    }

    private void initArgs() {

    }

    // endregion dataAction
    //*******************************************************************************************//
    // region uiAction

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding and listener setup come first, because the presenter callbacks triggered by the
        // loads below write to the bound views.
        uiAction();
        
        // Each list is requested only after attachView, so its presenter has a view to report the
        // result to.
        mBuildingListPresenter.attachView(this);
        mBuildingListPresenter.updateBuildingList();

        mSearchTypeListPresenter.attachView(this);
        // 1: hot case search type
        mSearchTypeListPresenter.updateSearchTypeList(1);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching here pairs with the attach in onViewCreated, so the presenters stop calling
        // into views that are being destroyed.
        mBuildingListPresenter.detachView(false);
        mSearchTypeListPresenter.detachView(false);
    }

    /**
     * The order matters: findViews binds the fields that initUI configures, and the first page is
     * requested only once the list and its listeners are ready.
     */
    void uiAction() {
        // getView() returns the layout from onCreateView, since this runs from onViewCreated.
        findViews(getView());

        initUI();

        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this page, including after the detail page closes. The reload
        // for a RESULT_OK result is handled separately in showSelectedUnitInfoUiAction.
        presenter.checkRefresh();
    }

    // endregion uiAction
    //*******************************************************************************************//    
    // region findViews

    private void findViews(View view) {
        ButterKnife.bind(this, view);

    }

    // endregion findViews
    //*******************************************************************************************//
    // region initUI

    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.unit_info_title);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The refresh colour comes from the basic module's R class, not this app's R.
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.basic.fun.R.color.colorAccent);

        // Built from the activity once the view exists, and used only by the adapter's
        // onCreateViewHolder.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    // endregion initUI
    //*******************************************************************************************//
    // region set interactive listener

    private void setOnInteractListener() {
        // Pull-to-refresh restarts from the first page rather than refreshing the pages already
        // loaded.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // True when scrolling down and the last loaded item is on screen. For example,
                // with 20 items, first visible position 15 and 5 rows on screen, 5 + 15 >= 20
                // requests the next page. Each further downward scroll event at the end repeats
                // the call.
                boolean isBottomReached = dy > 0 && mLinearLayoutManager.getChildCount()
                        + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount();
                if (isBottomReached) {
                    presenter.loadNextPage();
                }
            }
        });

        // Tapping the empty or failure message retries from the first page.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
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

        // Search applies the current spinner selections, and clear drops every filter, both
        // through the methods below.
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

        mShowLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                switchSelectLl();
            }
        });
    }

    // endregion set interactive listener
    //*******************************************************************************************//
    // region control view

    @Override
    public void showLoadingUnitInfoListUi(boolean ifFromUser, boolean ifFirstPage, boolean isInitLoading) {
        // The loading child is shown only when ifFromUser is true. For pages after the first, only
        // the swipe indicator is turned off.
        if (ifFromUser) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!ifFirstPage) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showUnitInfoListUi() {
        // A new adapter is needed the first time, and whenever the RecyclerView has lost its
        // adapter while mUnitInfoListAdapter survived, as with a rebuilt view. Otherwise the same
        // adapter is told that the presenter's data changed.
        if (mUnitInfoListAdapter == null || mRecyclerView.getAdapter() == null) {
            mUnitInfoListAdapter = new UnitInfoListAdapter();
            mRecyclerView.setAdapter(mUnitInfoListAdapter);
        } else {
            mUnitInfoListAdapter.notifyDataSetChanged();
        }

        // The list, empty and fail outcomes all stop the refresh indicator before switching the
        // shown child.
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showEmptyUnitInfoListUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailUnitInfoListUi() {
        mSwipeRefreshLayout.setRefreshing(false);
        mViewAnimator.setDisplayedChild(3);

    }

    /**
     * Opens the detail page for the tapped unit by its id and listens for its result.
     */
    @Override
    public void showSelectedUnitInfoUiAction(UnitInfoBean unitInfoBean) {
        showUnitInfoDetailPage(getActivity(), UnitInfoMultiListFragment.this, unitInfoBean.getUnitInfoId())
                .subscribe(new Action1<Result<UnitInfoMultiListFragment>>() {
                    @Override
                    public void call(Result<UnitInfoMultiListFragment> result) {
                        // Only a RESULT_OK return reloads the list. targetUI() gives the fragment
                        // instance that is current when the result arrives, which may differ from
                        // the one that opened the page.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors from the result stream are only printed.
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDetailPage() {
        presenter.reLoadFirstPage();
    }

    // endregion control view
    //*******************************************************************************************//

    // region UnitInfoListAdapter declaration

    public class UnitInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * There is a single view type, and each holder is inflated through mLayoutInflater, which
         * initViews sets.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return UnitInfoVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
            // Every holder comes from onCreateViewHolder, which creates only UnitInfoVh, so this
            // cast holds.
            final UnitInfoVh lHolder = (UnitInfoVh) rawHolder;

            // Rows are read from the presenter by position and the adapter keeps no copy, so this
            // lookup and getItemCount both follow the presenter's current list.
            UnitInfoBean unitInfoBean = presenter.getUnitInfoBean8Position(position);

            lHolder.mLocationTv.setText(getLocationFormatStr(unitInfoBean));
            // Passing false keeps the icon INVISIBLE on rows that are not hot, so the row layout
            // does not shift.
            initHotCaseIv(lHolder.mHotCaseIv, unitInfoBean.getHotCase(), false);
            lHolder.mKeyHoldRoleNameTv.setText(unitInfoBean.getKeyHoldRoleName());
            // status 0: no order submitted yet
            String malfunctionNo = unitInfoBean.getStatus() == 0
                    ? getString(R.string.unit_info_No_submitted_order)
                    : unitInfoBean.getMalfunctionNo();
            lHolder.mMalfunctionNoTv.setText(malfunctionNo);
            // The helper returns a string resource id, or null for a status it has no name for. On
            // null the text is cleared and the text colour is left as it was.
            Integer unitDefectStatusName = DefectBeanHelper.getUnitDefectStatusName(unitInfoBean.getStatus());
            if (unitDefectStatusName != null) {
                lHolder.mUnitDefectStatusTv.setText(unitDefectStatusName.intValue());
                String unitDefectStatusColor = getUnitDefectStatusColor(unitInfoBean.getStatus());
                // Each colour string is a fixed #RRGGBB value, which parseColor accepts.
                lHolder.mUnitDefectStatusTv.setTextColor(Color.parseColor(unitDefectStatusColor));
            } else {
                lHolder.mUnitDefectStatusTv.setText("");
            }

            // A new listener is set on each bind, replacing the one from the holder's previous
            // row.
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time, so it gives the row's current place even
                    // if the data shifted after binding.
                    presenter.selectUnitInfo(lHolder.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes straight from the presenter, so the list length changes as soon as
            // notifyDataSetChanged runs.
            return presenter.getUnitInfoBeanListSize();
        }
    }

    /**
     * Static, so it holds no reference to the fragment. Its five fields are assigned by the binder
     * class in this package.
     */
    public static class UnitInfoVh extends RecyclerView.ViewHolder {

        TextView mLocationTv;
        TextView mKeyHoldRoleNameTv;
        ImageView mHotCaseIv;
        TextView mMalfunctionNoTv;
        TextView mUnitDefectStatusTv;

        private static UnitInfoVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false so that the RecyclerView attaches the row itself.
            return new UnitInfoVh(inflater.inflate(R.layout.unit_info_item_list, parent, false));
        }

        public UnitInfoVh(View itemView) {
            super(itemView);
            // Binding in the constructor means every holder's fields are set before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }

        public void bindTo(UnitInfoBean unitInfoBean) {

        }
    }

    // endregion UnitInfoListAdapter declaration    
    //*******************************************************************************************//
    // region private method

    public static String getLocationFormatStr(UnitInfoBean unitInfoBean) {
        // Joins the unit's building, floor and unit, in that order, into one address string
        // through the shared helper.
        return Helper_address.getAddressClerkFormatString(
                unitInfoBean.getBuilding(),
                unitInfoBean.getFloor(),
                unitInfoBean.getUnit());
    }

    /**
     * Picks one of nine colour strings by status through DefectBeanHelper.getObj8State.
     * onBindViewHolder passes the same status to getUnitDefectStatusName, so a row's status name
     * and colour come from one value.
     */
    public static String getUnitDefectStatusColor(int unitDefectStatus) {
        return DefectBeanHelper.getObj8State(unitDefectStatus,
                "#FF8217",
                "#FF8217",
                "#FF8217",
                "#4559A7",
                "#E694A1",
                "#3E4561",
                "#000000",
                "#999999",
                "#999999");
    }

    // endregion private method    
    //*******************************************************************************************//
    // region ControlSelector (building, floor, unit)

    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showBuildingListUi() {
        // Names are collected in the presenter's list order, so a spinner position equals the
        // building's index in that list.
        List<String> nameList = new ArrayList<>();
        for (BuildingBean buildingBean : mBuildingListPresenter.getBuildingBeanList()) {
            nameList.add(buildingBean.getBuildingName());
        }
        
        // Two row layouts are given, with convert filling the closed spinner and convert4DropDown
        // filling the drop-down rows; each sets only the name text.
        SimpleArrayAdapter<String> spinnerAdapter = new SimpleArrayAdapter<String>(getActivity(), com.welbelia.basic.fun.R.layout.location_selection_item_spinner, com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, s);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String s, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, s);
            }
        };
        spinnerAdapter.addAll(nameList);
        mBuildingSp.setAdapter(spinnerAdapter);
        // A Spinner reports its initial selection to this listener after the adapter is set, so
        // position 0 reaches the presenter without a user tap.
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
    public void showSelectedBuildingUiAction(BuildingBean buildingBean) {

    }

    @Override
    public void showFloorListUi() {
        // Floors come from the floor presenter held by the building presenter, and the spinner
        // index follows this list's order.
        List<String> floorNameList = new ArrayList<>();
        for (FloorBean floorBean : mBuildingListPresenter.getFloorListPresenter().getFloorBeanList()) {
            floorNameList.add(floorBean.getFloorName());
        }

        SimpleArrayAdapter<String> spinnerAdapter = new SimpleArrayAdapter<String>(getActivity(), com.welbelia.basic.fun.R.layout.location_selection_item_spinner, com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, s);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String s, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, s);
            }
        };
        spinnerAdapter.addAll(floorNameList);
        mFloorSp.setAdapter(spinnerAdapter);
        mFloorSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The floor choice is forwarded by index, like the building and unit spinners.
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
    public void showSelectedFloorUiAction(FloorBean floorBean) {

    }

    @Override
    public void showUnitListUi() {
        // Units come from the unit presenter held by the building presenter, and the spinner index
        // follows this list's order.
        List<String> unitNameList = new ArrayList<>();
        for (UnitBean unitBean : mBuildingListPresenter.getUnitListPresenter().getUnitBeanList()) {
            unitNameList.add(unitBean.getUnitName());
        }

        SimpleArrayAdapter<String> spinnerAdapter = new SimpleArrayAdapter<String>(getActivity(), com.welbelia.basic.fun.R.layout.location_selection_item_spinner, com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, s);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String s, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, s);
            }
        };
        spinnerAdapter.addAll(unitNameList);
        mUnitSp.setAdapter(spinnerAdapter);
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
    public void showSelectedUnitUiAction(UnitBean unitBean) {

    }

    /**
     * Applies the current spinner selections as the list filter and shows them in the summary
     * label.
     */
    private void startSearch() {
        // The panel collapses and the clear button appears before any selection check, so both
        // happen even when the search stops early below.
        switchSelectLl(false);
        SysRes.setVisibleOrGone(mClearSearchBtn, true);
        // Building, floor and unit must each be selected. If any of them is null, the method
        // returns without changing the label or the filter.
        BuildingBean buildingBean = mBuildingListPresenter.getSelectedBuildingBean();
        if (buildingBean == null) {
            return;
        }
        String buildingName = buildingBean.getBuildingName();
        FloorBean floorBean = mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();
        if (floorBean == null) {
            return;
        }
        String floorName = floorBean.getFloorName();
        UnitBean unitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        if (unitBean == null) {
            return;
        }
        String unitName = unitBean.getUnitName();
        // The label uses names, while the filter below uses codes. A building code of N/A leaves
        // the label as the building name alone. A floor code of N/A gives "name (floor)"; for
        // example, Tower A and G/F give "Tower A (G/F)".
        if (!buildingBean.getBuilding().equals("N/A")) { // building must have
            if (floorBean.getFloor().equals("N/A")) { // if no floor
                if ("House".equals(buildingName) || "HSE".equals(buildingName)) {
                    buildingName = String.format("%1$s (%2$s)", buildingName, floorName);
                } else {
                    buildingName = String.format("%1$s (%2$s)", buildingName, floorName);
                }
            } else { // have floor
                // When there is a floor but the unit code is N/A, the unit name is wrapped in
                // parentheses before it is passed to the helper with the building and floor names.
                if (unitBean.getUnit().equals("N/A")) { // if no unit
                    buildingName = Helper_address.getAddressClerkFormatString(buildingName, floorName, String.format("(%s)", unitName));
                } else {
                    buildingName = Helper_address.getAddressClerkFormatString(buildingName, floorName, unitName);
                }
            }
        }
        mSearchLocationTv.setText(buildingName);
        // The filter takes the beans' codes, not the display names used for the label.
        presenter.getListArg().setBuilding(buildingBean.getBuilding());
        presenter.getListArg().setFloor(floorBean.getFloor());
        presenter.getListArg().setUnit(unitBean.getUnit());

        // The hot-case icon and filter change only when a search type is selected. Otherwise the
        // previous hot-case value stays in the list arguments.
        SearchTypeBean searchTypeBean = mSearchTypeListPresenter.getSelectedSearchTypeBean();
        if (searchTypeBean != null) {
            initHotCaseIv(mSearchHotCaseIv, searchTypeBean.getStrKey(), false);
            presenter.getListArg().setHotCase(searchTypeBean.getStrKey());
        }

        // Reloading from the first page applies the new arguments.
        presenter.reLoadFirstPage();
    }

    /**
     * Restores the unfiltered list and resets the selectors.
     */
    private void clearSearch() {
        switchSelectLl(false);
        SysRes.setVisibleOrGone(mClearSearchBtn, false);
        mSearchLocationTv.setText("");
        SysRes.setVisibleOrGone(mSearchHotCaseIv, false);
        // Empty strings and hot case 0 are the reset values for the list arguments.
        presenter.getListArg().setBuilding("");
        presenter.getListArg().setFloor("");
        presenter.getListArg().setUnit("");
        presenter.getListArg().setHotCase(0);
        // Hot case 0 is neither 2 nor 3, so this call leaves the icon INVISIBLE, replacing the
        // GONE set above.
        initHotCaseIv(mSearchHotCaseIv, 0, false);
        // Requests the hot-case search types again, as onViewCreated does, so the hot-case spinner
        // can be refilled.
        mSearchTypeListPresenter.updateSearchTypeList(1);
        presenter.reLoadFirstPage();
        // The building spinners are reset last, through the building presenter.
        mBuildingListPresenter.reInitUi();
    }

    /**
     * Used by mShowLl's click: it inverts the stored panel state.
     */
    private void switchSelectLl() {
        switchSelectLl(!mIfSelectLlVisible);
    }
    /**
     * Mirrors the panel's visibility as last set by switchSelectLl(boolean), which is the only
     * method that writes it. It starts false.
     */
    boolean mIfSelectLlVisible = false;

    private void switchSelectLl(boolean ifSelectLlVisible) {
        mIfSelectLlVisible = ifSelectLlVisible;
        SysRes.setVisibleOrGone(mSelectLl, ifSelectLlVisible);
        // The arrow points up while the panel is open and down while it is closed.
        mShowIv.setImageResource(ifSelectLlVisible ? com.welbelia.basic.fun.R.drawable.search_arrow_up_ic : com.welbelia.basic.fun.R.drawable.search_arrow_down_ic);
    }

    // endregion ControlSelector 
    //*******************************************************************************************//
    // region ControlSearchTypeList

    @Override
    public void showSearchTypeListUi(int searchType) {
        // 1: hot case search type
        if (searchType == 1) {
            // Any other search type is ignored by this page.
            showHotCaseListUi();
        }

    }

    /**
     * Fills the hot-case spinner with each type's text value and an icon for its key.
     */
    private void showHotCaseListUi() {
        List<String> nameList = new ArrayList<>();
        for (SearchTypeBean searchTypeBean : mSearchTypeListPresenter.getSearchTypeBeanList()) {
            nameList.add(searchTypeBean.getStrValue());
        }
        SimpleArrayAdapter<String> spinnerAdapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.unit_info_item_spinner_hot_case, R.layout.unit_info_item_spinner_hot_case1) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_unit_info_item_spinner_hot_case, s);
                // The icon needs the bean at the same position. When the presenter returns null
                // for it, only the text is set.
                SearchTypeBean searchTypeBean = mSearchTypeListPresenter.getSearchTypeBean8Position(position);
                if (searchTypeBean == null) {
                    return;
                }
                ImageView imageView = (ImageView) holder.getView(R.id.Iv_unit_info_item_spinner_hot_case);
                initHotCaseIv(imageView, searchTypeBean.getStrKey(), false);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_unit_info_item_spinner_hot_case1, s);
                SearchTypeBean searchTypeBean = mSearchTypeListPresenter.getSearchTypeBean8Position(position);
                if (searchTypeBean == null) {
                    return;
                }
                ImageView imageView = (ImageView) holder.getView(R.id.Iv_unit_info_item_spinner_hot_case1);
                initHotCaseIv(imageView, searchTypeBean.getStrKey(), false);
            }
        };
        spinnerAdapter.addAll(nameList);
        mHotCaseSp.setAdapter(spinnerAdapter);

        // As with the location spinners, the initial selection also reaches selectSearchType.
        mHotCaseSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSearchTypeListPresenter.selectSearchType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showEmptySearchTypeListUi() {

    }

    @Override
    public void showFailSearchTypeListUi() {

    }

    @Override
    public void showSelectedSearchTypeUiAction(SearchTypeBean searchTypeBean) {
    }

    /**
     * Key 2 gets the potential-hot background and any other key gets the hot background. Only keys
     * 2 and 3 make the icon visible; other keys hide it, as GONE when canGone is true and
     * INVISIBLE otherwise, so key 0 with false gives INVISIBLE. Every call in this class passes
     * false.
     */
    public static void initHotCaseIv(ImageView hotCaseIv, int hotCase, boolean canGone) {
        // 2: potential hot, 3: hot
        boolean ifPotentialHot = 2 == hotCase;
        boolean ifHot = 3 == hotCase;
        hotCaseIv.setBackgroundResource(ifPotentialHot ? R.drawable.unit_info_shape_hot_case_potential_hot : R.drawable.unit_info_shape_hot_case_hot);
        hotCaseIv.setVisibility(ifPotentialHot || ifHot ? View.VISIBLE : (canGone ? View.GONE : View.INVISIBLE));
    }

    // endregion ControlSearchTypeList    
    //*******************************************************************************************//

    public static class Builder extends UnitInfoFragmentBuilder<UnitInfoMultiListFragment> implements Parcelable {
        /**
         * Recreates a Builder from a parcel. writeToParcel writes nothing and the Parcel
         * constructor reads nothing, so the restored Builder carries no data.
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

        /**
         * Passes the context to UnitInfoFragmentBuilder.
         */
        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public UnitInfoMultiListFragment create() {
            // Gives the new fragment an empty argument Bundle; nothing is put into it.
            UnitInfoMultiListFragment targetObj = new UnitInfoMultiListFragment();
            Bundle bundle = new Bundle();
            targetObj.setArguments(bundle);
            return targetObj;
        }

        @Override
        public String getPageTag() {
            // Returns PAGE_TAG, the class simple name.
            return PAGE_TAG;
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            // 0 means the parcel contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
