/*
 * Shows a paged list of equipment task records for one task state and lets the user narrow it by
 * building, floor and unit. The fragment acts as a passive view. The list presenter owns the
 * records, paging and filters, and calls back into the show...ListUi methods. The building
 * presenter owns the building, floor and unit lists shown in three spinners. The state bean
 * arrives in the arguments through Builder.create and is read again on each search, and an OK
 * result from a row's detail page reloads the first page.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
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

import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean.EquipmentTaskRecordBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.presenter.EquipmentTaskRecordMultiListPresenter;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base.EquipmentTaskRecordBaseFragment;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base.EquipmentTaskRecordBaseFragmentBuilder;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordMultiListView;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.bean.EquipmentTaskStateBean;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.fun.equipmentinspection.locationSelection.building.presenter.BuildingListPresenter;
import com.welbelia.fun.equipmentinspection.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

public class EquipmentTaskRecordMultiListFragment extends EquipmentTaskRecordBaseFragment implements EquipmentTaskRecordMultiListView, BuildingListView {
    public static final String ARG_EquipmentTaskStateBean = "ARG_EquipmentTaskStateBean";
    public static final String PAGE_TAG = EquipmentTaskRecordMultiListFragment.class.getSimpleName();
    /**
     * Filled by ButterKnife.bind in findViews and set back to null by the unbind in onDestroyView.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    /**
     * These filter views are looked up by hand in findViews rather than by the binder, so
     * ButterKnife.unbind does not clear them.
     */
    ImageView mShowIv;
    LinearLayout mSelectLl;
    LinearLayout mShowLl;
    TextView mClearSearchBtn;
    TextView mSearchBtn;
    TextView mSearchLocationTv;
    Spinner mUnitSp;
    Spinner mFloorSp;
    Spinner mBuildingSp;


    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private EquipmentTaskRecordMultiListPresenter mEquipmentTaskRecordMultiListPresenter;
    private EquipmentTaskRecordListAdapter mEquipmentTaskRecordListAdapter;
    private BuildingListPresenter mBuildingListPresenter;

    /**
     * Mirrors whether mSelectLl is shown; only switchSelectLl changes it. It starts false, so the
     * first tap on mShowLl passes true.
     */
    boolean mIfSelectLlVisible = false;
    /**
     * Each adapter is created on the first matching list callback and refilled on later ones.
     */
    SimpleArrayAdapter<String> lAdapterBuilding;
    SimpleArrayAdapter<String> lAdapterFloor;
    SimpleArrayAdapter<String> lAdapterUnit;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.dataAction();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.equipmenttaskrecord_fragment_list,container,false);
        return contentView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters are created and attached here, before any load is requested.
        mEquipmentTaskRecordMultiListPresenter = new EquipmentTaskRecordMultiListPresenter("15150B3A1F7C8F4F");
        mEquipmentTaskRecordMultiListPresenter.attachView(this);

        mBuildingListPresenter = new BuildingListPresenter();
        mBuildingListPresenter.attachView(this);
        mBuildingListPresenter.updateBuildingList(true);
        // uiAction reads getView(), which is non-null only after onCreateView has returned, so
        // this step cannot move into onAttach.
        this.uiAction();


        // Precondition: the arguments must hold a non-null state bean, as Builder.create puts
        // there, because getSearchStatus is called on it without a check.
        EquipmentTaskStateBean lStateBean = getArguments().getParcelable(ARG_EquipmentTaskStateBean);
        mEquipmentTaskRecordMultiListPresenter.setQueryStatus(lStateBean.getSearchStatus());
        // Empty building, floor and unit are the same values clearSearch sets, so the first load
        // matches the state after a search is cleared.
        mEquipmentTaskRecordMultiListPresenter.setBuilding("");
        mEquipmentTaskRecordMultiListPresenter.setFloor("");
        mEquipmentTaskRecordMultiListPresenter.setUnit("");
        mEquipmentTaskRecordMultiListPresenter.reLoadFirstPage();
    }

    public void onResume() {
        super.onResume();
    }

    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Detaching both presenters here keeps them from calling back into views that were just
        // released.
        mEquipmentTaskRecordMultiListPresenter.detachView(false);
        mBuildingListPresenter.detachView(false);
    }

    void dataAction() {
        this.initArgs();
    }

    void uiAction() {
        this.findViews(this.getView());
        this.initUI();
    }

    private void findViews(View rootView) {
        // Binding must come first because the divider below is added to mRecyclerView, which bind
        // fills.
        ButterKnife.bind(this, rootView);

        mShowIv = (ImageView) rootView.findViewById(R.id.ShowIv_leaserecord_fragment_list);
        mSelectLl = (LinearLayout) rootView.findViewById(com.welbelia.fun.visitorregister.R.id.SelectLl_leaserecord_fragment_list);
        mShowLl = (LinearLayout) rootView.findViewById(R.id.ShowLl_leaserecord_fragment_list);
        mClearSearchBtn = (TextView) rootView.findViewById(R.id.ClearSearchBtn_leaserecord_fragment_list);
        mSearchBtn = (TextView) rootView.findViewById(R.id.SearchBtn_leaserecord_fragment_list);
        mSearchLocationTv = (TextView) rootView.findViewById(R.id.SearchLocationTv_leaserecord_fragment_list);
        mUnitSp = (Spinner) rootView.findViewById(R.id.UnitSp_leaserecord_fragment_list);
        mFloorSp = (Spinner) rootView.findViewById(R.id.FloorSp_leaserecord_fragment_list);
        mBuildingSp = (Spinner) rootView.findViewById(R.id.BuildingSp_leaserecord_fragment_list);

        // Draws a vertical divider between rows; requireActivity throws if the fragment is not
        // attached.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.equipmenttaskrecord_title_list);

        // Kept in a field because the scroll listener reads its child and item counts.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pc_hk.R.color.colorAccent);
        // onCreateViewHolder uses this inflater, so it must be set before the first adapter is
        // created.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Pull-to-refresh, a tap on the empty text and a tap on the failure text all restart from
        // the first page.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mEquipmentTaskRecordMultiListPresenter.reLoadFirstPage();
            }

        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can reach the end of the list, so upward and zero
                // scrolls never request a page.
                if (dy > 0) {
                    int lVisibleItemCount = mLinearLayoutManager.getChildCount();
                    int lFirstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int lTotalItemCount = mLinearLayoutManager.getItemCount();
                    // Example: 5 rows on screen, first visible at 15 and 20 items in total gives 5
                    // + 15 = 20 >= 20, so the next page is requested; with the first visible at 14
                    // it gives 19 and nothing happens. The check runs again on every scroll event
                    // while the end stays in view.
                    if (lVisibleItemCount + lFirstVisiblePosition >= lTotalItemCount) {
                        mEquipmentTaskRecordMultiListPresenter.loadNextPage();
                    }
                }
            }
        });
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEquipmentTaskRecordMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEquipmentTaskRecordMultiListPresenter.reLoadFirstPage();
            }
        });
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
        mClearSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearch();
            }
        });
        // Tapping the header row toggles the filter panel.
        mShowLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSelectLl();
            }
        });
    }

    /**
     * Rows are read from the presenter by position, so new data needs only a notify. A new adapter
     * is made when none exists or the RecyclerView has none, then child 0, the list, is shown.
     */
    public void showEquipmentTaskRecordListUi() {
        if (mEquipmentTaskRecordListAdapter != null && mRecyclerView.getAdapter() != null) {
            mEquipmentTaskRecordListAdapter.notifyDataSetChanged();
        } else {
            mEquipmentTaskRecordListAdapter = new EquipmentTaskRecordListAdapter();
            mRecyclerView.setAdapter(mEquipmentTaskRecordListAdapter);
        }
        mViewAnimator.setDisplayedChild(0);
    }

    public void showLoadingEquipmentTaskRecordListUi(boolean pIfShowInnerView, boolean pIfLoadMore, boolean pIfFromRefresh) {
        if (pIfShowInnerView) {
            // Child 1 holds the loading view.
            mViewAnimator.setDisplayedChild(1);
        }
        if (!pIfLoadMore) {
            // For a first-page load, including pull-to-refresh, the swipe spinner is stopped at
            // once; a next-page load leaves it untouched.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void showEmptyEquipmentTaskRecordListUi() {
        // Children 2 and 3 are the empty and failure views, whose texts retry the first page when
        // tapped.
        mViewAnimator.setDisplayedChild(2);
    }

    public void showFailEquipmentTaskRecordListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    public void showSelectedEquipmentTaskRecordUiAction(EquipmentTaskRecordBean pEquipmentTaskRecordBean) {
        // Opens the detail page with the record id, equipment info id and id flag of the tapped
        // record and waits for its result.
        getContainerView()
                .showEquipmentTaskRecordDetailPage(getActivity(), this, pEquipmentTaskRecordBean.getEQTaskRecordId(), pEquipmentTaskRecordBean.getEQEquipmentInfoId(), pEquipmentTaskRecordBean.getIdFlag())
                .subscribe(new Action1<Result<EquipmentTaskRecordMultiListFragment>>() {
                    @Override
                    public void call(Result<EquipmentTaskRecordMultiListFragment> result) {
                        int resultCode = result.resultCode();
                        if (resultCode == Activity.RESULT_OK) {
                            // The fragment is taken from the result rather than captured, so the
                            // reload reaches the instance that is alive when the result arrives.
                            EquipmentTaskRecordMultiListFragment targetUI = result.targetUI();
                            targetUI.actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the result stream are only printed, and the list is left as
                        // it was.
                        throwable.printStackTrace();
                    }
                });
    }

    private void actFromDetailPage() {
        mEquipmentTaskRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showBuildingListUi() {
        // Labels follow the presenter's building order; the selection listener passes back only a
        // position, so both lists must keep the same order.
        List<String> lDataList = new ArrayList<>();
        for (BuildingBean lBuildingBean : mBuildingListPresenter.getBuildingBeanList()) {
            lDataList.add(lBuildingBean.getBuildingName());
        }
        // The adapter is refilled when both it and the spinner's adapter exist; otherwise a new
        // one is built with one layout for the closed spinner and another for its drop-down rows.
        if (lAdapterBuilding != null && mBuildingSp.getAdapter() != null) {
            lAdapterBuilding.clear();
            lAdapterBuilding.addAll(lDataList);
            lAdapterBuilding.notifyDataSetChanged();
        } else {
            lAdapterBuilding = new SimpleArrayAdapter<String>(getActivity(), R.layout.equipment_selection_item_spinner, com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
                @Override
                protected void convert(ViewHolder pViewHolder, String pO, int position) {
                    pViewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, pO);
                }

                @Override
                protected void convert4DropDown(ViewHolder pViewHolder, String pO, int position) {
                    pViewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, pO);
                }
            };
            lAdapterBuilding.clear();
            lAdapterBuilding.addAll(lDataList);
            mBuildingSp.setAdapter(lAdapterBuilding);
        }
        // A new listener is set on every call, replacing the one before.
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
    public void showSelectedBuildingUiAction(BuildingBean pBuildingBean) {

    }

    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showFailBuildingListUi() {

    }

    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showFloorListUi() {
        List<String> lDataList = new ArrayList<>();
        // Floor names come from the floor presenter held by the building presenter, and the same
        // position rule as for buildings applies.
        for (FloorBean lFloorBean : mBuildingListPresenter.getFloorListPresenter().getFloorBeanList()) {
            lDataList.add(lFloorBean.getFloorName());
        }
        if (lAdapterFloor != null && mFloorSp.getAdapter() != null) {
            lAdapterFloor.clear();
            lAdapterFloor.addAll(lDataList);
            lAdapterFloor.notifyDataSetChanged();
        } else {
            lAdapterFloor = new SimpleArrayAdapter<String>(getActivity(), R.layout.equipment_selection_item_spinner, com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
                @Override
                protected void convert(ViewHolder pViewHolder, String pO, int position) {
                    pViewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, pO);
                }

                @Override
                protected void convert4DropDown(ViewHolder pViewHolder, String pO, int position) {
                    pViewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, pO);
                }
            };
            lAdapterFloor.clear();
            lAdapterFloor.addAll(lDataList);
            mFloorSp.setAdapter(lAdapterFloor);
        }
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
    public void showSelectedFloorUiAction(FloorBean pFloorBean) {

    }

    @Override
    public void showFailFloorListUi() {

    }

    @Override
    public void showEmptyFloorListUi() {

    }

    @Override
    public void showUnitListUi() {
        List<String> lDataList = new ArrayList<>();
        // Unit names come from the unit presenter held by the building presenter, and selection is
        // again passed back by position.
        for (UnitBean lUnitBean : mBuildingListPresenter.getUnitListPresenter().getUnitBeanList()) {
            lDataList.add(lUnitBean.getUnitName());
        }
        if (lAdapterUnit != null && mUnitSp.getAdapter() != null) {
            lAdapterUnit.clear();
            lAdapterUnit.addAll(lDataList);
            lAdapterUnit.notifyDataSetChanged();
        } else {
            lAdapterUnit = new SimpleArrayAdapter<String>(getActivity(), R.layout.equipment_selection_item_spinner, com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
                @Override
                protected void convert(ViewHolder pViewHolder, String pO, int position) {
                    pViewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, pO);
                }

                @Override
                protected void convert4DropDown(ViewHolder pViewHolder, String pO, int position) {
                    pViewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, pO);
                }
            };
            lAdapterUnit.clear();
            lAdapterUnit.addAll(lDataList);
            mUnitSp.setAdapter(lAdapterUnit);
        }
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
    public void showSelectedUnitUiAction(UnitBean pUnitBean) {

    }

    @Override
    public void showFailUnitListUi() {

    }

    @Override
    public void showEmptyUnitListUi() {

    }

    private void startSearch() {
        // Precondition: the building presenter must have a selected building, floor and unit,
        // since their getters are called without null checks.
        this.switchSelectLl(false);
        SysRes.setVisibleOrGone(mClearSearchBtn, true);
        BuildingBean lSelectedBuildingBean = mBuildingListPresenter.getSelectedBuildingBean();
        FloorBean lSelectedFloorBean = mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();
        String lBuilding = lSelectedBuildingBean.getBuildingName();
        UnitBean lSelectedUnitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        String unit_Str = lSelectedUnitBean.getUnitName();
        String floor_str = lSelectedFloorBean.getFloorName();
        String building_str = lBuilding;

        // Build the location text from the selected building, floor and unit
        if (!lSelectedBuildingBean.getBuilding().equals("N/A")) {
            // The text uses names while most tests use codes; only the unit test compares the unit
            // name with N/A. Example: floor code 3 named 3F under building Tower gives Tower3F if
            // the unit name is N/A, or Tower3F01 for unit 01. A building or floor code of N/A
            // keeps the building name alone. Parts are joined without a separator.
            if (lSelectedFloorBean.getFloor().equals("N/A")) {
                building_str = lBuilding;
            } else {
                if (unit_Str.equals("N/A")) {
                    building_str = String.format("%s%s", building_str, floor_str);
                } else {
                    building_str = String.format("%s%s%s", building_str, floor_str, unit_Str);
                }
            }
        }

        // Do the search query
        mSearchLocationTv.setText(building_str);

        // The query status is read from the arguments again so a search keeps the task state the
        // page was opened with. Building, floor and unit are sent as codes, not as the names
        // shown.
        EquipmentTaskStateBean lStateBean = getArguments().getParcelable(ARG_EquipmentTaskStateBean);
        mEquipmentTaskRecordMultiListPresenter.setQueryStatus(lStateBean.getSearchStatus());
        mEquipmentTaskRecordMultiListPresenter.setBuilding(lSelectedBuildingBean.getBuilding());
        mEquipmentTaskRecordMultiListPresenter.setFloor(lSelectedFloorBean.getFloor());
        mEquipmentTaskRecordMultiListPresenter.setUnit(lSelectedUnitBean.getUnit());
        mEquipmentTaskRecordMultiListPresenter.reLoadFirstPage();
    }

    private void clearSearch() {
        // Closes the panel and hides the clear button, then resets the filters to the empty
        // strings used on first load.
        this.switchSelectLl(false);
        SysRes.setVisibleOrGone(mClearSearchBtn, false);

        // Clear the search query
        mSearchLocationTv.setText("");
        mEquipmentTaskRecordMultiListPresenter.setBuilding("");
        mEquipmentTaskRecordMultiListPresenter.setFloor("");
        mEquipmentTaskRecordMultiListPresenter.setUnit("");
        mEquipmentTaskRecordMultiListPresenter.reLoadFirstPage();
        // Resets the location selection in the building presenter after the list reload has been
        // requested.
        mBuildingListPresenter.reInitUi();
    }

    /**
     * Toggles from the stored flag, not from the panel's real visibility, so anything that shows
     * or hides mSelectLl must go through switchSelectLl(boolean).
     */
    private void switchSelectLl() {
        switchSelectLl(!mIfSelectLlVisible);
    }

    private void switchSelectLl(boolean pIfVisible) {
        this.mIfSelectLlVisible = pIfVisible;
        SysRes.setVisibleOrGone(mSelectLl, pIfVisible);
        // The arrow points up while the panel is open and down while it is closed.
        mShowIv.setImageResource(pIfVisible ? com.welbelia.basic.fun.R.drawable.search_arrow_up_ic : com.welbelia.basic.fun.R.drawable.search_arrow_down_ic);
    }

    private void initArgs() {
    }

    /**
     * Joins parts with underscores, stopping at the last non-empty part: ("A","3","05") gives
     * A_3_05, ("A","3","") gives A_3, ("A","","") gives A. A unit with an empty floor gives A__05.
     * unit_str must be non-null, and floor_str as well when unit_str is empty.
     */
    public String budlingFloorUnitStr(String building_str, String floor_str, String unit_str) {
        String buildingFloorUnit = String.format("%s_%s_%s", building_str, floor_str, unit_str);
        String buildingFloor = String.format("%s_%s", building_str, floor_str);
        String buildingOnly = String.format("%s", building_str);

        String lString;
        if (!unit_str.isEmpty()) {
            lString = buildingFloorUnit;
        } else {
            if (!floor_str.isEmpty()) {
                lString = buildingFloor;
            } else {
                lString = buildingOnly;
            }
        }
        return lString;
    }


    /**
     * Row holder for one record; the constructor fills its five text views through the binder, so
     * a missing id fails when the row is created.
     */
    static class EquipmentTaskRecordVh extends RecyclerView.ViewHolder {

        TextView mTitleTv;
        TextView timeTv;
        TextView PositionTv;
        TextView EquipmentNameTv;
        TextView ExistAbnormalTv;

        EquipmentTaskRecordVh(View pItemView) {
            super(pItemView);
            ButterKnife.bind(this, pItemView);
        }

        private static EquipmentTaskRecordVh newHolder(LayoutInflater pInflater, ViewGroup pParent) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return new EquipmentTaskRecordVh(pInflater.inflate(R.layout.equipmenttaskrecord_item_listv2, pParent, false));
        }
    }

    /**
     * Keeps no records: the count and each row are read from the list presenter on every call, so
     * a change there shows only after a notify or a new adapter.
     */
    public class EquipmentTaskRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return EquipmentTaskRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EquipmentTaskRecordVh lHolder = (EquipmentTaskRecordVh) holder;
            EquipmentTaskRecordBean lEquipmentTaskRecordBean = mEquipmentTaskRecordMultiListPresenter.getEquipmentTaskRecordBean8Position(position);
            lHolder.mTitleTv.setText(lEquipmentTaskRecordBean.getRefNo());
            String checkTime = lEquipmentTaskRecordBean.getCheckTime();
            // Joda parses the check time string, and the row shows it as year/month/day
            // hour:minute; a string Joda cannot parse throws here while binding.
            DateTime dateTime = new DateTime(checkTime);
            String yyyyMMddHHmm = dateTime.toString("yyyy/MM/dd HH:mm");
            lHolder.timeTv.setText(yyyyMMddHHmm);
            String building = lEquipmentTaskRecordBean.getBuilding();
            String floor = lEquipmentTaskRecordBean.getFloor();
            String unit = lEquipmentTaskRecordBean.getUnit();
            // The position text uses budlingFloorUnitStr with underscores, unlike the location
            // text built in startSearch.
            lHolder.PositionTv.setText(budlingFloorUnitStr(building, floor, unit));
            lHolder.EquipmentNameTv.setText(lEquipmentTaskRecordBean.getName());
            boolean isExistAbnormal = lEquipmentTaskRecordBean.isExistAbnormal();
            // The abnormal flag picks one of two string resources; setText with an int treats it
            // as a resource id.
            lHolder.ExistAbnormalTv.setText(isExistAbnormal ? R.string.equipment_unnormal : R.string.equipmenttaskrecord_Normal);
            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time through getAdapterPosition, not the bound
                    // position, so the click follows the row's current place after the list
                    // shifts.
                    mEquipmentTaskRecordMultiListPresenter.selectEquipmentTaskRecord(lHolder.getAdapterPosition());
                }
            });
        }


        @Override
        public int getItemCount() {
            return mEquipmentTaskRecordMultiListPresenter.getEquipmentTaskRecordListSize();
        }
    }

    /**
     * Creates the fragment and carries the state bean it needs. Being Parcelable, the builder
     * itself can travel in a Bundle or Intent.
     */
    public static class Builder extends EquipmentTaskRecordBaseFragmentBuilder<EquipmentTaskRecordMultiListFragment> implements Parcelable {
        private EquipmentTaskStateBean lStateBean;

        public Builder(Context pContext, EquipmentTaskStateBean pStateBean) {
            super(pContext);
            this.lStateBean = pStateBean;
        }

        /**
         * Leaves the state bean null; a fragment created from such a builder fails in
         * onViewCreated when getSearchStatus is called.
         */
        public Builder() {
            super();
        }

        /**
         * The state bean goes into the arguments under ARG_EquipmentTaskStateBean, where
         * onViewCreated and startSearch read it.
         */
        public EquipmentTaskRecordMultiListFragment create() {
            EquipmentTaskRecordMultiListFragment fragment = new EquipmentTaskRecordMultiListFragment();
            Bundle args = new Bundle();
            args.putParcelable(ARG_EquipmentTaskStateBean, lStateBean);
            fragment.setArguments(args);
            return fragment;
        }

        public String getPageTag() {
            return EquipmentTaskRecordMultiListFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the state bean is written, and the Parcel constructor reads back exactly that
            // value, so the two must change together.
            dest.writeParcelable(this.lStateBean, flags);
        }

        protected Builder(Parcel in) {
            // The bean's class loader is passed so its class can be found while unparceling; the
            // base builder gets its no-argument constructor here.
            this.lStateBean = in.readParcelable(EquipmentTaskStateBean.class.getClassLoader());
        }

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
