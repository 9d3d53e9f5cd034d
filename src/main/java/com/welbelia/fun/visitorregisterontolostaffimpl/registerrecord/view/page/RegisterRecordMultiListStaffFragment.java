/*
 * Shows a staff user's visitor register records in a paged, pull-to-refresh RecyclerView, filtered
 * by a building, floor and unit picked from three spinners. A RegisterRecordMultiListPresenter
 * owns the records and the paging. The fragment passes refresh, scroll-to-end, retry and row
 * clicks to it. The presenter calls back into the show…Ui methods, which switch a ViewAnimator
 * among children 0 to 3. A BuildingListPresenter, with floor and unit presenters reached through
 * it, fills the spinners, and a search copies the chosen codes into the list presenter's request
 * argument and reloads page one. Both presenters are attached in onViewCreated and detached in
 * onDestroyView.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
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

import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.presenter.BuildingListPresenter;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordMultiListPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;
import com.welbelia.fun.visitorregisterontolostaffimpl.R;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements two view contracts at once, so one fragment instance receives callbacks from both the
 * record list presenter and the building list presenter; their show…Ui methods must not assume
 * which presenter calls first.
 */
public class RegisterRecordMultiListStaffFragment extends RegisterRecordBaseStaffFragment
        implements RegisterRecordMultiListView, BuildingListView{

    //region view field

    Spinner mBuildingSp;

    /**
     * Shown by a search and hidden by clearSearch; it is the only cue that a location filter is
     * active.
     */
    TextView mClearSearchBtn;

    TextView mEmptyTv;

    TextView mFailTv;

    Spinner mFloorSp;

    LinearLayout mSelectLl;

    TextView mSearchBtn;

    /**
     * Holds the human-readable label built in startSearch, or an empty string after clearSearch.
     */
    TextView mSearchLocationTv;

    RecyclerView mRecyclerView;

    /**
     * Arrow icon that flips between up and down to mirror mIfSelectLlVisible.
     */
    ImageView mShowIv;

    /**
     * Tapping this row toggles the selection panel through switchSelectLl().
     */
    LinearLayout mShowLl;

    SwipeRefreshLayout mSwipeRefreshLayout;

    Spinner mUnitSp;

    /**
     * Child index meaning as used below: 0 shows the record list, 1 is set while a first page
     * loads, 2 for an empty result and 3 for a failed load.
     */
    ViewAnimator mViewAnimator;

    //endregion view field

    //region inner field

    public static final String PAGE_TAG = RegisterRecordMultiListStaffFragment.class.getSimpleName();

    /**
     * Created in initViews and read by the scroll listener to detect when the last item has come
     * into view.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Created lazily by showRegisterRecordListUi, not in initViews, so the list gets an adapter
     * only once the presenter has data to report.
     */
    private RegisterRecordListAdapter mRegisterRecordListAdapter;

    /**
     * Cached in initViews so the adapter can inflate row views without looking up a context per
     * row.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Drives all three spinners; floor and unit selection are reached through its
     * getFloorListPresenter() and getUnitListPresenter().
     */
    private BuildingListPresenter mBuildingListPresenter;

    /**
     * Single source of the record list: the adapter reads its size and items by position, and the
     * filter writes into its getListArg().
     */
    private RegisterRecordMultiListPresenter mRegisterRecordMultiListPresenter;

    //endregion inner field

    //region common function


    @Override
    public void onAttach(Activity activity) {
        // The fragment arguments are already set by Builder.create() at this point, so
        // argument-based setup could run here before any view exists.
        super.onAttach(activity);

        dataAction();
    }

    /**
     * Only the list, status and refresh views are looked up here; the location selection views are
     * looked up later in initLocationSelectionView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.registerrecord_fragment_list_staff_ontolo,
                container, false);

        mFailTv = view.findViewById(R.id.failTv_registerrecord_fragment_list_staff_ontolo);

        mEmptyTv = view.findViewById(R.id.emptyTv_registerrecord_fragment_list_staff_ontolo);

        mViewAnimator = view.findViewById(R.id.viewAnimator_registerrecord_fragment_list_staff_ontolo);

        mRecyclerView = view.findViewById(R.id.list_rv_registerrecord_fragment_list_staff_ontolo);

        mSwipeRefreshLayout = view.findViewById(R.id.SwipeRefreshLayout_registerrecord_fragment_list_staff_ontolo);

        return view;
    }

    /**
     * The order matters: the presenter must exist before uiAction wires listeners that call it,
     * and views must exist before reLoadFirstPage can trigger show…Ui callbacks that touch them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The application type is passed both to the list presenter here and to the detail page
        // later, so both work with the same type.
        int type = this.getApplicationType();
        this.mRegisterRecordMultiListPresenter = new RegisterRecordMultiListPresenter(type);
        // Attaching before any load means the presenter's first callbacks reach this fragment
        // rather than being dropped.
        this.mRegisterRecordMultiListPresenter.attachView(this);

        // Sets mLinearLayoutManager and mLayoutInflater, which the adapter and scroll listener
        // need before the first page arrives.
        this.uiAction();

        // Needs getView(), which is only non-null after onCreateView returned, so it cannot move
        // to onAttach.
        this.initBuildingListPresenter();

        // Starts the first page load; the result arrives through showLoadingRegisterRecordListUi
        // and then one of the list, empty or fail callbacks.
        this.mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both presenters are detached here with false, mirroring their attach calls in onViewCreated,
     * so no callback reaches views of a destroyed layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.detachBuildingListPresenter();

        this.mRegisterRecordMultiListPresenter.detachView(false);
    }

    //endregion common function

    //region common method

    void dataAction() {
        // Runs from onAttach, before any view exists.
        this.initArgs();
    }

    /**
     * getView() is only usable because this runs from onViewCreated.
     */
    void uiAction() {
        this.findViews(this.getView());
        this.initUI();
    }

    //endregion common method

    //region initialize method

    private void initUI() {
        this.initViews();

        this.setOnInteractListener();
    }

    /**
     * Sets up the toolbar's add button, the list layout manager, the refresh colour and the cached
     * inflater, in that order.
     */
    private void initViews() {
        // The toolbar calls chain because each setter returns the toolbar manager.
        this.getToolBarManager().setTitle(this.getString(R.string.visitor_record))
                .showAddRecord(true)
                .clickAddRecord(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        super.showMethodPathInLogCat();

                        RegisterRecordMultiListStaffFragment.this.showRegisterRecordCreatorStaffPage();
                    }
                });

        // The RecyclerView needs a layout manager before it can lay out rows, and the scroll
        // listener casts nothing because it keeps this typed reference.
        this.mLinearLayoutManager = new LinearLayoutManager(this.getActivity());
        this.mRecyclerView.setLayoutManager(this.mLinearLayoutManager);

        this.mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        this.mLayoutInflater = LayoutInflater.from(this.getActivity());
    }

    /**
     * Opens the create page through the container view and waits for its result as an observable
     * instead of overriding onActivityResult.
     */
    private void showRegisterRecordCreatorStaffPage() {
        // The fragment itself is passed as the target, and the Result hands it back through
        // targetUI(), so the callback reaches the live fragment instance.
        this.getContainerView().showRegisterRecordCreatorStaffPage(
                this.getActivity(), this, null)
                .subscribe(new Action1<Result<RegisterRecordMultiListStaffFragment>>() {
                    @Override
                    public void call(Result<RegisterRecordMultiListStaffFragment> result) {
                        // Only a RESULT_OK return reloads; a cancelled creation leaves the list as
                        // it was.
                        if (result.resultCode() == Activity.RESULT_OK) {
                            Intent data = result.data();
                            // The Intent is passed on but the callback ignores it and simply
                            // reloads page one to pick up the new record.
                            result.targetUI().showRegisterRecordCreatorStaffPageCallBack(data);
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
     * Reloading from page one puts a newly created record into the list without merging it by
     * hand.
     */
    private void showRegisterRecordCreatorStaffPageCallBack(Intent data) {
        this.mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    /**
     * Wires the four ways a reload or next page can be requested: pull-to-refresh, scrolling to
     * the end, and tapping the empty or fail text.
     */
    private void setOnInteractListener() {
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RegisterRecordMultiListStaffFragment.this.mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });

        // Paging is triggered by scroll position, not by a footer row, so the adapter has a single
        // row type.
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //向下滚动
                if (dy > 0) {
                    int visibleItemCount = RegisterRecordMultiListStaffFragment.this.mLinearLayoutManager.getChildCount();//当前RecyclerView显示出来的item数量
                    int totalItemCount = RegisterRecordMultiListStaffFragment.this.mLinearLayoutManager.getItemCount();//数据集总数量
                    int firstVisibleItemPosition = RegisterRecordMultiListStaffFragment.this.mLinearLayoutManager.findFirstVisibleItemPosition();//可见的第一个item位置

                    // Example: 5 rows visible starting at position 15 with 20 items in total gives
                    // 5 + 15 >= 20, so the next page is requested; with first position 14 the sum
                    // is 19 and nothing happens.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        RegisterRecordMultiListStaffFragment.this.mRegisterRecordMultiListPresenter.loadNextPage();
                    }
                }
            }
        });

        // Tapping the empty text retries from page one, so a user can recheck after new records
        // are made elsewhere.
        this.mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                RegisterRecordMultiListStaffFragment.this.mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });

        // Same retry for the fail text; both go through the presenter so paging state is reset.
        this.mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();

                RegisterRecordMultiListStaffFragment.this.mRegisterRecordMultiListPresenter.reLoadFirstPage();
            }
        });
    }

    /**
     * Static so it holds no reference to the fragment; it only caches the four text views of one
     * row.
     */
    static class RegisterRecordVh extends RecyclerView.ViewHolder {

        TextView mTimeTv;

        TextView mNameTv;

        TextView mStatusTv;

        TextView mUnitTv;

        RegisterRecordVh(View itemView) {
            super(itemView);

            this.mTimeTv = itemView.findViewById(R.id.timeTv_registerrecord_fragment_list_item_staff);

            this.mNameTv = itemView.findViewById(R.id.nameTv_registerrecord_fragment_list_item_staff);

            this.mStatusTv = itemView.findViewById(R.id.status_registerrecord_fragment_list_item_staff);

            this.mUnitTv = itemView.findViewById(R.id.unitTv_registerrecord_fragment_list_item_staff);
        }

        /**
         * Inflates with attachToRoot false because RecyclerView attaches row views itself.
         */
        private static RegisterRecordVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.registerrecord_fragment_list_item_staff,
                    parent, false);

            return new RegisterRecordVh(itemView);
        }
    }

    /**
     * Inner, not static, because it reads the fragment's presenter and inflater on each call.
     */
    public class RegisterRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Only one view type is used, so viewType is ignored.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterRecordVh.newHolder(
                    RegisterRecordMultiListStaffFragment.this.mLayoutInflater, parent);
        }

        /**
         * Binds the record at the given position from the presenter, so the adapter holds no copy
         * of the data.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Safe only because onCreateViewHolder never returns another holder type.
            final RegisterRecordVh vh = (RegisterRecordVh) holder;
            final RegisterRecordBean registerRecordBean =
                    RegisterRecordMultiListStaffFragment.this.mRegisterRecordMultiListPresenter.getRegisterRecordBean8Position(position);

            vh.mNameTv.setText(registerRecordBean.getUserName());

            vh.mTimeTv.setText(registerRecordBean.getVisitorStart_EndTime());

            // getObj8ItemDataStatus picks one of five candidates by the record's status; the
            // string resources here and the colours below are matched up by their argument order.
            int status = registerRecordBean.getObj8ItemDataStatus(R.string.Not_Arrived,
                    R.string.Passed, R.string.Rejected, R.string.page_visitor, R.string.registerrecord_51);
            vh.mStatusTv.setText(status);

            // Same five-way choice as above but with colour strings, so status text and colour
            // stay paired.
            String colorStatus = registerRecordBean.getObj8ItemDataStatus("#4B4B4B",
                    "#449D44", "#D9534F", "#EEA236", "#4B4B4B");
            // Color.parseColor accepts the #RRGGBB form used by the candidates above.
            vh.mStatusTv.setTextColor(Color.parseColor(colorStatus));

            // Example: building "Tower 3", floor "12", unit "A" gives "Tower 3-12A".
            vh.mUnitTv.setText(String.format("%s-%s%s", registerRecordBean.getBuilding(),
                    registerRecordBean.getFloor(), registerRecordBean.getUnit()));

            // A new listener is set on each bind, replacing the one left by the row's previous
            // record.
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // getAdapterPosition() is read at click time rather than the bound position,
                    // so the click follows the row if items shifted after binding.
                    RegisterRecordMultiListStaffFragment.this.mRegisterRecordMultiListPresenter
                            .selectRegisterRecord(vh.getAdapterPosition());
                }
            });
        }

        /**
         * Delegates to the presenter, so the adapter's count changes as soon as the presenter's
         * list does and notifyDataSetChanged must follow each change.
         */
        @Override
        public int getItemCount() {
            return RegisterRecordMultiListStaffFragment.this.mRegisterRecordMultiListPresenter
                    .getRegisterRecordListSize();
        }
    }

    //endregion initialize method

    //region business method

    @Override
    public void showRegisterRecordListUi(RegisterRecordServerInterface.GetRegisterRecordMultiListArg requestArg) {
        // A new adapter is also made when the RecyclerView has none, as after a view rebuild where
        // a new RecyclerView replaced the one the old adapter was set on.
        if (this.mRegisterRecordListAdapter == null
                || this.mRecyclerView.getAdapter() == null) {
            this.mRegisterRecordListAdapter = new RegisterRecordListAdapter();
            this.mRecyclerView.setAdapter(this.mRegisterRecordListAdapter);

            // Stops the list from taking focus in touch mode when the adapter is first set.
            this.mRecyclerView.setFocusableInTouchMode(false);
        } else {
            // Rebinds all rows, because the presenter does not report which rows changed.
            this.mRegisterRecordListAdapter.notifyDataSetChanged();
        }

        // Every successful load, first page or later, shows the list child.
        this.mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Only a first-page load switches to the loading child; later pages keep the list visible
     * while they load.
     */
    @Override
    public void showLoadingRegisterRecordListUi(boolean isFirstPage, boolean refreshing, boolean loadingMore) {
        if (isFirstPage) {
            this.mViewAnimator.setDisplayedChild(1);
        }

        // When refreshing is false the swipe indicator is stopped; when true it is left as is.
        if (!refreshing) {
            this.mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyRegisterRecordListUi() {
        this.mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRegisterRecordListUi() {
        this.mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Opens the detail page for the tapped record by its key id and the same application type used
     * by the list presenter.
     */
    @Override
    public void showSelectedRegisterRecordUiAction(RegisterRecordBean item) {
        this.getContainerView().showRegisterRecordDetailPage(this.getActivity(), this, item.getKeyId(),
                true,
                this.getApplicationType())
                .subscribe(new Action1<Result<RegisterRecordMultiListStaffFragment>>() {
                    @Override
                    public void call(Result<RegisterRecordMultiListStaffFragment> result) {
                        // Unlike the creator callback, the result code is not checked, so any
                        // return from the detail page reloads page one.
                        result.targetUI().actFromDetailPage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * A full reload from page one picks up any status change made on the detail page.
     */
    private void actFromDetailPage() {
        this.mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    //endregion business method

    //region location selection
    private void initBuildingListPresenter() {
        // Created here and not in onAttach, because its callbacks fill spinners that only exist
        // once the view has been inflated.
        this.mBuildingListPresenter = new BuildingListPresenter();
        this.mBuildingListPresenter.attachView(this);

        //初始化建筑物信息
        this.mBuildingListPresenter.updateBuildingList();

        // Runs after updateBuildingList(), so listeners are wired only after the building update
        // has been started.
        this.initLocationSelectionView(this.getView());
    }

    /**
     * Tracks whether the selection panel is open; switchSelectLl() flips it and updates the panel
     * and arrow together.
     */
    boolean mIfSelectLlVisible = false;

    /**
     * Looks up the location filter views and wires the search, clear and panel-toggle buttons.
     */
    private void initLocationSelectionView(View view) {
        this.mShowIv = view.findViewById(R.id.ShowIv_location_selection_fragment_list);

        this.mSelectLl = view.findViewById(R.id.SelectLl_location_selection_fragment_list);

        this.mShowLl = view.findViewById(R.id.ShowLl_location_selection_fragment_list);

        this.mClearSearchBtn = view.findViewById(R.id.ClearSearchBtn_location_selection_fragment_list);

        this.mSearchBtn = view.findViewById(R.id.SearchBtn_location_selection_fragment_list);

        this.mSearchLocationTv = view.findViewById(R.id.SearchLocationTv_location_selection_fragment_list);

        this.mUnitSp = view.findViewById(R.id.UnitSp_location_selection_fragment_list);

        this.mFloorSp = view.findViewById(R.id.FloorSp_location_selection_fragment_list);

        this.mBuildingSp = view.findViewById(R.id.BuildingSp_location_selection_fragment_list);

        // Search and clear both close the panel first, so the list below becomes visible for the
        // reload.
        this.mSearchBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                RegisterRecordMultiListStaffFragment.this.startSearch();
            }
        });

        this.mClearSearchBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                RegisterRecordMultiListStaffFragment.this.clearSearch();
            }
        });

        this.mShowLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                RegisterRecordMultiListStaffFragment.this.switchSelectLl();
            }
        });
    }

    /**
     * Mirrors the attach in initBuildingListPresenter; the floor and unit presenters are reached
     * through it.
     */
    private void detachBuildingListPresenter() {
        this.mBuildingListPresenter.detachView(false);
    }

    //region building list ui action
    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showFailBuildingListUi() {

    }

    /**
     * Builds a fresh spinner adapter from the presenter's building beans each time the building
     * list is updated.
     */
    @Override
    public void showBuildingListUi() {
        // Only names are shown, but positions match getBuildingBeanList(), which is why
        // selectBuilding takes the spinner position directly.
        List<String> buildingList = new ArrayList<>();
        for (BuildingBean buildingBean : this.mBuildingListPresenter.getBuildingBeanList()) {
            buildingList.add(buildingBean.getBuildingName());
        }

        // Takes two layouts: the first for the collapsed spinner and the second for dropdown rows,
        // each with its own text view id.
        SimpleArrayAdapter<String> simpleArrayAdapter = new SimpleArrayAdapter<String>(
                this.getActivity(), R.layout.location_selection_item_spinner,
                R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ot_item_spinner1, item);
            }
        };

        // Names are added in the same order as the bean list, keeping spinner positions and bean
        // indexes aligned.
        simpleArrayAdapter.addAll(buildingList);

        this.mBuildingSp.setAdapter(simpleArrayAdapter);

        this.mBuildingSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passing the position lets the presenter pick the bean and, through it, refresh
                // the floor spinner.
                RegisterRecordMultiListStaffFragment.this.mBuildingListPresenter.selectBuilding(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean item) {

    }
    //endregion building list ui action

    //region floor list ui action
    @Override
    public void showEmptyFloorListUi() {

    }

    @Override
    public void showFailFloorListUi() {

    }

    @Override
    public void showFloorListUi() {
        List<String> floorList = new ArrayList<>();
        // Read through the building presenter, so this list reflects the building chosen in the
        // building spinner.
        for (FloorBean floorBean : this.mBuildingListPresenter.getFloorListPresenter().getFloorBeanList()) {
            floorList.add(floorBean.getFloorName());
        }

        SimpleArrayAdapter<String> simpleArrayAdapter = new SimpleArrayAdapter<String>(
                this.getActivity(), R.layout.location_selection_item_spinner,
                R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ot_item_spinner, item);

            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ot_item_spinner1, item);
            }
        };

        simpleArrayAdapter.addAll(floorList);

        this.mFloorSp.setAdapter(simpleArrayAdapter);

        this.mFloorSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Floor selection also goes to the sub-presenter by position, relying on the same
                // order as getFloorBeanList().
                RegisterRecordMultiListStaffFragment.this.mBuildingListPresenter.getFloorListPresenter()
                        .selectFloor(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showSelectedFloorUiAction(FloorBean item) {

    }
    //endregion floor list ui action

    //region unit list ui action
    @Override
    public void showEmptyUnitListUi() {

    }

    @Override
    public void showFailUnitListUi() {

    }

    /**
     * Same pattern as the building and floor spinners, fed from the unit presenter reached through
     * the building presenter.
     */
    @Override
    public void showUnitListUi() {
        List<String> unitStringList = new ArrayList<>();
        for (UnitBean unitBean : this.mBuildingListPresenter.getUnitListPresenter().getUnitBeanList()) {
            unitStringList.add(unitBean.getUnitName());
        }

        SimpleArrayAdapter<String> simpleArrayAdapter = new SimpleArrayAdapter<String>(
                this.getActivity(), R.layout.location_selection_item_spinner,
                R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ot_item_spinner, item);

            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_ot_item_spinner1, item);
            }
        };

        simpleArrayAdapter.addAll(unitStringList);

        this.mUnitSp.setAdapter(simpleArrayAdapter);

        this.mUnitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen unit by position so startSearch can read it back with
                // getSelectedUnitBean().
                RegisterRecordMultiListStaffFragment.this.mBuildingListPresenter.getUnitListPresenter().selectUnit(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showSelectedUnitUiAction(UnitBean item) {

    }
    //endregion unit list ui action

    private void startSearch() {
        // Closes the panel and shows the clear button before any check, so both happen even if the
        // method returns early below.
        this.switchSelectLl(false);

        SysRes.setVisibleOrGone(this.mClearSearchBtn, true);

        // Each of building, floor and unit must have a selection; if any is null the method
        // returns and the label and filter stay as they were.
        BuildingBean selectedBuildingBean
                = this.mBuildingListPresenter.getSelectedBuildingBean();

        if (selectedBuildingBean == null) {
            return;
        }

        String buildingName = selectedBuildingBean.getBuildingName();

        FloorBean selectedFloorBean
                = this.mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();

        if (selectedFloorBean == null) {
            return;
        }

        String floorName = selectedFloorBean.getFloorName();

        UnitBean selectedUnitBean
                = this.mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();

        if (selectedUnitBean == null) {
            return;
        }

        String unitName = selectedUnitBean.getUnitName();

        // Codes, not names, decide the label form; a building code of "N/A" leaves the label as
        // just the building name.
        if (selectedBuildingBean.getBuilding().equals("N/A")) {
            // do nothing
        } else {
            if (selectedFloorBean.getFloor().equals("N/A")) {
                // Example: building name "5" with floor name "Ground" gives "T5 (Ground)", while
                // "House" gives "House (Ground)" with no prefix.
                if ("House".equals(buildingName) || "HSE".equals(buildingName))
                    buildingName = String.format("%1$s (%2$s)", buildingName, floorName);
                else
                    buildingName = String.format("T%1$s (%2$s)", buildingName, floorName);
            } else {
                // With a unit code of "N/A" the unit name is wrapped in parentheses before being
                // formatted; otherwise it is passed as is.
                if (selectedUnitBean.getUnit().equals("N/A"))
                    buildingName = Helper_Address.getAddressClerkFormatString(
                            buildingName, floorName, String.format("(%s)", unitName));
                else
                    buildingName = Helper_Address.getAddressClerkFormatString(
                            buildingName, floorName, unitName);
            }
        }

        // Only the label uses names; the request below uses the codes.
        this.mSearchLocationTv.setText(buildingName);

        // The request filter uses the bean codes from getBuilding(), getFloor() and getUnit(), not
        // the display names.
        String building = selectedBuildingBean.getBuilding();
        String floor = selectedFloorBean.getFloor();
        String unit = selectedUnitBean.getUnit();

        // The setters chain, and the list argument is the one the presenter sends on its next
        // load.
        this.mRegisterRecordMultiListPresenter.getListArg()
                .setBuilding(building)
                .setFloor(floor)
                .setUnit(unit);

        // Page one is reloaded, so paging starts over under the new filter.
        this.mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    /**
     * Undoes a search: hides the panel and clear button, empties the label and the filter, and
     * reloads.
     */
    private void clearSearch() {
        this.switchSelectLl(false);

        SysRes.setVisibleOrGone(this.mClearSearchBtn, false);

        this.mSearchLocationTv.setText("");

        // Empty strings replace the codes set in startSearch, so the next request carries no
        // location.
        this.mRegisterRecordMultiListPresenter.getListArg()
                .setBuilding("")
                .setFloor("")
                .setUnit("");

        this.mRegisterRecordMultiListPresenter.reLoadFirstPage();

        // Runs after the reload request and resets the spinner state through the building
        // presenter.
        this.mBuildingListPresenter.reInitUi();
    }

    /**
     * Toggle used by the panel row; it flips the tracked state rather than reading the view.
     */
    private void switchSelectLl() {
        this.switchSelectLl(!this.mIfSelectLlVisible);
    }

    /**
     * Keeps the flag, the panel visibility and the arrow icon in step; startSearch and clearSearch
     * call it with false.
     */
    private void switchSelectLl(boolean ifVisible) {
        this.mIfSelectLlVisible = ifVisible;
        SysRes.setVisibleOrGone(this.mSelectLl, ifVisible);
        // Up arrow while the panel is open, down arrow while it is closed.
        this.mShowIv.setImageResource(ifVisible ? R.drawable.search_arrow_up_ic : R.drawable.search_arrow_down_ic);
    }

    //endregion location selection

    //region inner method

    private void findViews(View view) {

    }

    private void initArgs() {

    }

    //endregion inner method

    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterRecordMultiListStaffFragment>
            implements Parcelable {
        /**
         * The only state, written to and read from the Parcel as a single int, then put into the
         * fragment arguments.
         */
        private int mApplicationType;

        /**
         * The context goes to the base builder; the application type is kept for create().
         */
        public Builder(Context context, int applicationType) {
            super(context);

            this.mApplicationType = applicationType;
        }

        /**
         * Leaves mApplicationType at 0.
         */
        public Builder() {
        }

        /**
         * Returns the fragment's simple class name, so all instances share one tag.
         */
        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Each call makes a new fragment with its own arguments Bundle, so one builder can create
         * several fragments.
         */
        @Override
        public RegisterRecordMultiListStaffFragment create() {
            RegisterRecordMultiListStaffFragment fragment = new RegisterRecordMultiListStaffFragment();

            Bundle args = new Bundle();
            // The key under which the application type is stored in the fragment arguments.
            args.putInt("ARG_ApplicationType", this.mApplicationType);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes one int; the Parcel constructor below must read exactly this in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.mApplicationType);
        }

        /**
         * Reads back the single int written by writeToParcel.
         */
        protected Builder(Parcel in) {
            this.mApplicationType = in.readInt();
        }

        /**
         * Parcelable needs this static CREATOR, which rebuilds builders through the Parcel
         * constructor.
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
