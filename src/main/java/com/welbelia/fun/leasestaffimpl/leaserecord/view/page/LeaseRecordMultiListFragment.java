/*
 * Shows a paged, pull-to-refresh list of lease records for staff, with a collapsible building,
 * floor and unit filter. LeaseRecordMultiListPresenter owns the records and the filter arguments
 * and calls back into the show*LeaseRecordListUi methods. BuildingListPresenter fills the three
 * location spinners through the BuildingListView callbacks. Views are found in onViewCreated
 * before either presenter is asked to load, and both presenters are detached in onDestroyView. The
 * adapter holds no data of its own and reads each row from the presenter by position. Tapping a
 * row opens the detail page, and a RESULT_OK from it reloads the first page.
 */
package com.welbelia.fun.leasestaffimpl.leaserecord.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordMultiListView;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordMultiListPresenter;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.LeaseRecordBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Serves as the view for both presenters; the list and spinner callbacks use views set by
 * findViews, so they rely on onViewCreated having reached uiAction.
 */
public class LeaseRecordMultiListFragment extends LeaseRecordBaseFragment
        implements LeaseRecordMultiListView, BuildingListView {

    private LeaseRecordMultiListPresenter mLeaseRecordMultiListPresenter;
    /**
     * Returned by Builder.getPageTag; it is the class's simple name, so renaming the class changes
     * the tag.
     */
    public static final String PAGE_TAG = LeaseRecordMultiListFragment.class.getSimpleName();

    TextView mFailTv;
    TextView mEmptyTv;
    /**
     * Its children are switched by index: 0 for the list, 1 for loading, 2 for empty and 3 for
     * failure. The layout's child order must match these indexes.
     */
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView mShowIv;

    LinearLayout mSelectLl;
    LinearLayout mShowLl;
    TextView mClearSearchBtn;
    TextView mSearchBtn;

    TextView mSearchLocationTv;
    Spinner mUnitSp;
    Spinner mFloorSp;
    Spinner mBuildingSp;

    private LeaseRecordListAdapter mLeaseRecordListAdapter;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    private BuildingListPresenter mBuildingListPresenter;
    /**
     * Records whether the filter panel is open so the toggle never reads the view's visibility;
     * only switchSelectLl(boolean) writes it.
     */
    boolean mIfSelectLlVisible = false;


    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Runs before any view exists, so work started here must not touch views.
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.leaserecord_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters are created and attached here, matching the detach calls in
        // onDestroyView.
        mLeaseRecordMultiListPresenter = LeaseRecordMultiListPresenter.newStaffInstance();
        mLeaseRecordMultiListPresenter.attachView(this);
        mBuildingListPresenter = new BuildingListPresenter();
        mBuildingListPresenter.attachView(this);
        // uiAction reads getView(), which is only non-null after onCreateView has returned. It
        // runs before the two load calls below so that callbacks find the views, layout manager
        // and inflater already set.
        uiAction();
        // Requests the buildings for the filter spinners, then the first page of records.
        mBuildingListPresenter.updateBuildingList();
        mLeaseRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onResume(){
        super.onResume();
        // On each resume the presenter decides whether the list needs reloading.
        mLeaseRecordMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters are detached together, mirroring the attach calls in onViewCreated.
        mLeaseRecordMultiListPresenter.detachView(false);
        mBuildingListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Views are looked up before initUI because initViews and the listeners use these fields.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mFailTv = (TextView) view.findViewById(R.id.failTv_leaserecord_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_leaserecord_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_leaserecord_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_leaserecord_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_leaserecord_fragment_list);
        mShowIv = (ImageView) view.findViewById(R.id.ShowIv_leaserecord_fragment_list);
        mSelectLl = (LinearLayout) view.findViewById(R.id.SelectLl_leaserecord_fragment_list);
        mShowLl = (LinearLayout) view.findViewById(R.id.ShowLl_leaserecord_fragment_list);
        mClearSearchBtn = (TextView) view.findViewById(R.id.ClearSearchBtn_leaserecord_fragment_list);
        mSearchBtn = (TextView) view.findViewById(R.id.SearchBtn_leaserecord_fragment_list);
        mSearchLocationTv = (TextView) view.findViewById(R.id.SearchLocationTv_leaserecord_fragment_list);
        mUnitSp = (Spinner) view.findViewById(R.id.UnitSp_leaserecord_fragment_list);
        mFloorSp = (Spinner) view.findViewById(R.id.FloorSp_leaserecord_fragment_list);
        mBuildingSp = (Spinner) view.findViewById(R.id.BuildingSp_leaserecord_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * The layout manager is kept in a field because the scroll listener reads its counts. The
     * inflater is kept for LeaseRecordVh.newHolder.
     */
    private void initViews() {
        getToolBarManager()
                .setTitle(R.string.leaserecord_borrowing_history)
                .showRentInfo(false);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from the first page; the spinner is stopped
                // later by showLoadingLeaseRecordListUi.
                mLeaseRecordMultiListPresenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads more only while scrolling down with the last item in view. With 5 visible
                // children, first visible position 15 and 20 items, 5 + 15 = 20 >= 20 calls
                // loadNextPage. It fires on each downward scroll event while the end is visible,
                // so several calls can reach the presenter before a page arrives.
                if (dy > 0 && (mLinearLayoutManager.getChildCount()
                        + mLinearLayoutManager.findFirstVisibleItemPosition())
                        >= mLinearLayoutManager.getItemCount()) {
                    mLeaseRecordMultiListPresenter.loadNextPage();
                }
            }
        });

        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The empty and failure texts also serve as retry buttons that reload the first
                // page.
                super.showMethodPathInLogCat();
                mLeaseRecordMultiListPresenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mLeaseRecordMultiListPresenter.reLoadFirstPage();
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

        mShowLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                switchSelectLl();
            }
        });

    }


    @Override
    public void showLeaseRecordListUi() {
        // Once an adapter is attached it is only notified, since rows are read from the presenter
        // on every bind. The null checks cover the first call and a view recreated after
        // onDestroyView, whose new RecyclerView has no adapter, so a fresh one is set.
        if (mLeaseRecordListAdapter != null && mRecyclerView.getAdapter() != null) {
            mLeaseRecordListAdapter.notifyDataSetChanged();
        } else {
            mLeaseRecordListAdapter = new LeaseRecordListAdapter();
            mRecyclerView.setAdapter(mLeaseRecordListAdapter);
        }
        // Switches to the list child whether or not loading was shown before.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingLeaseRecordListUi(boolean ifShowLoading, boolean ifReload, boolean isFirstPage) {
        // When ifShowLoading is false the current child stays, so the list remains on screen.
        if (ifShowLoading) {
            mViewAnimator.setDisplayedChild(1);
        }
        // Only a call with ifReload false stops the pull-to-refresh spinner; a reload leaves it in
        // its current state.
        if (!ifReload) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyLeaseRecordListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailLeaseRecordListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    //item点击事件
    @Override
    public void showSelectedLeaseRecordUiAction(LeaseRecordBean leaseRecordBean) {
        // Opens the detail page for the record's lease record id and reloads the first page when
        // the page returns RESULT_OK. An error on the result stream is only printed.
        getContainerView()
                .showLeaseRecordDetailPage(getActivity(), this, leaseRecordBean.getLeaseRecordId())
                .subscribe(new Action1<Result<LeaseRecordMultiListFragment>>() {
                    @Override
                    public void call(Result<LeaseRecordMultiListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // result.targetUI() supplies the fragment instance that is current
                            // when the result arrives, so the reload runs on that instance rather
                            // than on the one captured when the page opened.
                            result.targetUI().actFromDetailPage();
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
     * Reload hook used by both routes into the detail page.
     */
    private void actFromDetailPage() {
        mLeaseRecordMultiListPresenter.reLoadFirstPage();
    }

    /**
     * -----------------------------------------------------------
     * 辅助内部类
     ------------------------------------------------------------
     */
    public class LeaseRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Every position uses one row layout, built by LeaseRecordVh.newHolder with the fragment's
         * cached inflater.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return LeaseRecordVh.newHolder(mLayoutInflater, viewGroup);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only creates LeaseRecordVh. The record is
            // final so the click listeners below keep this row's record.
            final LeaseRecordVh vh = (LeaseRecordVh) viewHolder;
            final LeaseRecordBean leaseRecordBean = mLeaseRecordMultiListPresenter.getLeaseRecordBean8Position(position);
            //显示出借时间
            vh.mAppointmentTimeTv.setText(leaseRecordBean.getAddTime().toString("yyyy/MM/dd HH:mm"));
            // The category image is loaded by URL into the row icon.
            new ImageBuilder().display(vh.mIconIv, leaseRecordBean.getClassImageURL());
            //显示预订还是超时未取的状态
            Integer textColor = leaseRecordBean.getObj8DataStatus(
                    R.style.Ca_TextView_Selected,
                    R.style.Ca_TextView_Selected,
                    R.style.Ca_TextView_Selected,
                    R.style.Ca_TextView_Selected,
                    R.style.lease_textview_red,
                    R.style.lease_textview_red);
            // getObj8DataStatus is called with six values in the same slot order for this style,
            // the label below and the QR visibility. Here the first four slots share one style and
            // the last two another.
            vh.mBookedStatusTv.setTextAppearance(vh.itemView.getContext(), textColor);
            String bookedStatusTv = getResourceString(leaseRecordBean.getObj8DataStatus(
                    R.string.leaserecord_reserved,
                    R.string.leaserecord_waiting_for_return,
                    R.string.leaserecord_returned,
                    R.string.leaserecord_cancelled,
                    R.string.No_Show_and_Cancelled,
                    R.string.leaserecord_1));
            vh.mBookedStatusTv.setText(bookedStatusTv);

            //显示预订异常状态
            String borrowState = leaseRecordBean.isBooked() && leaseRecordBean.getCurrentServerDateTime().isAfter(leaseRecordBean.getStartTime()) ? getString(R.string.lease_staff_didnt_receive) : "";
            // The extra state text is judged against server time, not the device clock. A booked
            // record past its start shows the not-received text in the default color. A record
            // awaiting return past its end shows the late-return text in the second color instead.
            // Otherwise the text is empty. Text and color are both set on every bind because
            // holders are recycled.
            String color = "#3F455F";
            if (leaseRecordBean.isWaitReturned() && leaseRecordBean.getCurrentServerDateTime().isAfter(leaseRecordBean.getEndTime())) {
                borrowState = getString(R.string.lease_staff_late_return);
                color = "#FF0000";
            }
            vh.mBorrowStateTv.setText(borrowState);
            vh.mBorrowStateTv.setTextColor(Color.parseColor(color));

            //显示借的产品类型
            vh.mNameTv.setText(leaseRecordBean.getProductClassName());
            //显示预订时间
            if (leaseRecordBean.getStartTime().toString("yyyy/MM/dd").equals(leaseRecordBean.getEndTime().toString("yyyy/MM/dd"))){
                // A same-day range shows its date once: a 09:00 to 11:30 booking reads as the date
                // with 09:00-11:30. A range crossing midnight shows full date and time on both
                // ends. Days are compared as formatted date strings.
                vh.mRentTimeTv.setText(leaseRecordBean.getStartTime().toString("yyyy/MM/dd HH:mm") + "-" + leaseRecordBean.getEndTime().toString("HH:mm"));
            }else {
                vh.mRentTimeTv.setText(leaseRecordBean.getStartTime().toString("yyyy/MM/dd HH:mm") + "-" + leaseRecordBean.getEndTime().toString("yyyy/MM/dd HH:mm"));
            }
            //显示预订地址
            String address = Helper_address.getAddressFormatString(getActivity(), leaseRecordBean.getBuilding(), leaseRecordBean.getFLOOR(), leaseRecordBean.getUnit());
            // Builds the row address from the record's building, floor and unit with the same
            // helper the search label uses.
            vh.mUnitTv.setText(address);

            //显示二维码
            if (!LeaseModule.getInstance().is4MtrPlatform()) {
                // QR handling runs only when is4MtrPlatform() is false; otherwise the QR view is
                // not set at bind time.
                Bitmap qrBitmap = QrHelper.createQrBitmap(leaseRecordBean.getQRCode());
                vh.mQrCodeIv.setImageBitmap(qrBitmap);
                // Data status 4 always hides the code. For other statuses visibility comes from
                // the six-slot call, where only the first slot, the one given the reserved label
                // above, is true.
                if (leaseRecordBean.getDataStatus() == 4) {
                    SysRes.setVisibleOrGone(vh.mQrCodeIv, false);
                } else {
                    Boolean qrCodeVisiable = leaseRecordBean.getObj8DataStatus(true, false, false, false, false, false);
                    SysRes.setVisibleOrGone(vh.mQrCodeIv, qrCodeVisiable);
                }
            }

            //设置条目点击事件
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // A row tap opens the detail page with the reservation record id as a string,
                    // then reloads on RESULT_OK in the same way as
                    // showSelectedLeaseRecordUiAction.
                    getContainerView()
                            .showLeaseRecordDetailPage(
                                    getActivity(),
                                    LeaseRecordMultiListFragment.this,
                                    String.valueOf(leaseRecordBean.getReservationRecordId()))
                            .subscribe(new Action1<Result<LeaseRecordMultiListFragment>>() {
                                @Override
                                public void call(Result<LeaseRecordMultiListFragment> result) {
                                    if (result.resultCode() == Activity.RESULT_OK) {
                                        result.targetUI().actFromDetailPage();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });

                }
            });

            //二维码点击事件
            vh.mQrCodeIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Tapping the small code opens a dialog showing a larger code for the same QR
                    // string.
                    showQrLargerDialog(leaseRecordBean.getQRCode());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so the adapter reflects the list as soon as it
            // is notified.
            return mLeaseRecordMultiListPresenter.getLeaseRecordListSize();
        }

    }

    /**
     * Caches a row's views once per holder so binding avoids repeated lookups. The outer adapter
     * reads the fields directly.
     */
    static class LeaseRecordVh extends RecyclerView.ViewHolder {

        // ======== UI ========
        private TextView mAppointmentTimeTv;
        private ImageView mQrCodeIv;
        private TextView mBookedStatusTv;
        TextView mBorrowStateTv;
        private ImageView mIconIv;
        TextView mUnitTv;
        private TextView mNameTv;
        private TextView mRentTimeTv;

        LeaseRecordVh(View itemView) {
            super(itemView);
            mAppointmentTimeTv = (TextView) itemView.findViewById(R.id.appointment_time_tv_leaserecord_item_list);
            mBookedStatusTv = (TextView) itemView.findViewById(R.id.booked_status_tv_leaserecord_item_list);
            mBorrowStateTv = (TextView) itemView.findViewById(R.id.borrowState_status_tv_leaserecord_item_list);
            mIconIv = (ImageView) itemView.findViewById(R.id.icon_iv_lease_record_returned_list);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv_leaserecord_item_list);
            mQrCodeIv = (ImageView) itemView.findViewById(R.id.qr_code_iv_leaserecord_item_list);
            mRentTimeTv = (TextView) itemView.findViewById(R.id.rent_time_tv_leaserecord_item_list);
            mUnitTv = (TextView) itemView.findViewById(R.id.unit_status_tv_leaserecord_item_list);
        }

        private static LeaseRecordVh newHolder(LayoutInflater inflater, ViewGroup container) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new LeaseRecordVh(inflater.inflate(R.layout.leaserecord_item_list, container, false));
        }
    }

    //------------------二维码------------------------------------------------------
    private void showQrLargerDialog(String qrCode) {
        // Inflated without a parent because setView makes the view the dialog content.
        final View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.lease_dialog_show_qrcode_larger, null, false);
        ImageView qrIv = (ImageView) view.findViewById(R.id.qr_code__larger_iv);
        LinearLayout dismissLl = (LinearLayout) view.findViewById(R.id.dismiss_ll_dialog_time_select);
        Bitmap qrBitmap = QrHelper.createQrBitmap(qrCode);
        qrIv.setImageBitmap(qrBitmap);
        // setCancelable(false) blocks back-key and outside-touch dismissal, so the dismiss area
        // wired below is the only way to close the dialog.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .show();
        // Wired after show() because the listener needs the dialog reference to dismiss it.
        dismissLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                dialog.dismiss();
            }
        });
    }

    //------------------接口的实现------------------------------------------------------
    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showBuildingListUi() {
        // Names are added in the presenter's order, so a spinner position equals the index passed
        // to selectBuilding.
        List<String> buildingList = new ArrayList<>();
        for (BuildingBean buildingBean : mBuildingListPresenter.getBuildingBeanList()) {
            buildingList.add(buildingBean.getBuildingName());
        }
        // Two layouts are used: one for the collapsed spinner and one for its drop-down rows, each
        // bound to its own text view id.
        SimpleArrayAdapter<String> buildingSpinnerAdapter=new SimpleArrayAdapter<String>(getActivity(),R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder vh, String item, int position) {
                vh.setText(R.id.tv_ot_item_spinner,item);
            }

            @Override
            protected void convert4DropDown(ViewHolder vh, String item, int position) {
                vh.setText(R.id.tv_ot_item_spinner1,item);
            }
        };
        buildingSpinnerAdapter.addAll(buildingList);
        // Setting the adapter usually makes the Spinner report its first item as selected on the
        // next layout, so selectBuilding(0) can arrive without a user tap.
        mBuildingSp.setAdapter(buildingSpinnerAdapter);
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
    public void showSelectedBuildingUiAction(BuildingBean selectedBuildingBean) {

    }

    @Override
    public void showFloorListUi() {
        // Follows the building spinner pattern, reading floors from the floor presenter held by
        // the building presenter. The position passed to selectFloor indexes that same list.
        List<String> floorList = new ArrayList<>();
        for (FloorBean floorBean : mBuildingListPresenter.getFloorListPresenter().getFloorBeanList()) {
            floorList.add(floorBean.getFloorName());
        }
        SimpleArrayAdapter<String> floorSpinnerAdapter=new SimpleArrayAdapter<String>(getActivity(),R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder vh, String item, int position) {
                vh.setText(R.id.tv_ot_item_spinner,item);
            }

            @Override
            protected void convert4DropDown(ViewHolder vh, String item, int position) {
                vh.setText(R.id.tv_ot_item_spinner1,item);
            }
        };
        floorSpinnerAdapter.addAll(floorList);
        mFloorSp.setAdapter(floorSpinnerAdapter);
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
    public void showSelectedFloorUiAction(FloorBean floorBean) {

    }

    @Override
    public void showUnitListUi() {
        // Follows the same pattern for units from the unit presenter, so the selected position
        // indexes the list built here.
        List<String> unitList = new ArrayList<>();
        for (UnitBean unitBean : mBuildingListPresenter.getUnitListPresenter().getUnitBeanList()) {
            unitList.add(unitBean.getUnitName());
        }
        SimpleArrayAdapter<String> unitSpinnerAdapter=new SimpleArrayAdapter<String>(getActivity(),R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder vh, String item, int position) {
                vh.setText(R.id.tv_ot_item_spinner,item);
            }

            @Override
            protected void convert4DropDown(ViewHolder vh, String item, int position) {
                vh.setText(R.id.tv_ot_item_spinner1,item);
            }
        };
        unitSpinnerAdapter.addAll(unitList);
        mUnitSp.setAdapter(unitSpinnerAdapter);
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

    //------------------点击事件------------------------------------------------------
    private void startSearch() {
        // The panel is closed and the clear button shown before the selections are checked. If
        // building, floor or unit is null, the method returns with the panel closed but the
        // filter, label and list unchanged.
        switchSelectLl(false);
        SysRes.setVisibleOrGone(mClearSearchBtn, true);
        BuildingBean selectedBuildingBean = mBuildingListPresenter.getSelectedBuildingBean();
        if (selectedBuildingBean == null) return;
        String buildingName = selectedBuildingBean.getBuildingName();
        FloorBean selectedFloorBean = mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();
        if (selectedFloorBean == null) return;
        String floorName = selectedFloorBean.getFloorName();
        UnitBean selectedUnitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        if (selectedUnitBean == null) return;
        String unitName = selectedUnitBean.getUnitName();

        // The label is built from display names, while the query below uses codes. With building
        // code "N/A" the plain building name is shown. When only the floor code is "N/A", the
        // floor is added in parentheses, so building "Tower 1" with floor "G" reads "Tower 1 (G)".
        // Otherwise a unit code of "N/A" uses the clerk format with the unit name in parentheses,
        // and any other unit uses the standard address format.
        if (!selectedBuildingBean.getBuilding().equals("N/A")) {
            if (selectedFloorBean.getFloor().equals("N/A")) {
                if ("House".equals(buildingName) || "HSE".equals(buildingName)) {
                    buildingName = String.format("%1$s (%2$s)", buildingName, floorName);
                } else {
                    buildingName = String.format("%1$s (%2$s)", buildingName, floorName);
                }
            } else {
                if (selectedUnitBean.getUnit().equals("N/A")) {
                    buildingName = Helper_address.getAddressClerkFormatString(buildingName, floorName, String.format("(%s)", unitName));
                } else {
                    buildingName = Helper_address.getAddressFormatString(getContext(), buildingName, floorName, unitName);
                }
            }
        }

        mSearchLocationTv.setText(buildingName);
        // The filter stores the codes from getBuilding, getFloor and getUnit, not the display
        // names, and the first page is reloaded with them.
        mLeaseRecordMultiListPresenter.getListArg().setBuilding(selectedBuildingBean.getBuilding());
        mLeaseRecordMultiListPresenter.getListArg().setFloor(selectedFloorBean.getFloor());
        mLeaseRecordMultiListPresenter.getListArg().setUnit(selectedUnitBean.getUnit());
        mLeaseRecordMultiListPresenter.reLoadFirstPage();

    }

    /**
     * Clears the label and hides the clear button, sets all three filter values to empty strings
     * and reloads the first page, then calls reInitUi on the building presenter.
     */
    private void clearSearch() {
        switchSelectLl(false);
        SysRes.setVisibleOrGone(mClearSearchBtn, false);
        mSearchLocationTv.setText("");
        mLeaseRecordMultiListPresenter.getListArg().setBuilding("");
        mLeaseRecordMultiListPresenter.getListArg().setFloor("");
        mLeaseRecordMultiListPresenter.getListArg().setUnit("");
        mLeaseRecordMultiListPresenter.reLoadFirstPage();
        mBuildingListPresenter.reInitUi();
    }

    private void switchSelectLl() {
        // Toggles from the tracked flag rather than the view's state.
        switchSelectLl(!mIfSelectLlVisible);
    }

    /**
     * Sets the flag, the panel visibility and the arrow icon together so they cannot disagree; the
     * arrow points up while the panel is open.
     */
    private void switchSelectLl(boolean visible) {
        mIfSelectLlVisible = visible;
        SysRes.setVisibleOrGone(mSelectLl, visible);
        mShowIv.setImageResource(visible ? R.drawable.search_arrow_up_ic : R.drawable.search_arrow_down_ic);
    }

    /**
     * -----------------------------------------------------------
     | Init
     ------------------------------------------------------------
     */

    private void initArgs() {
    }

    /**
     * Builds the fragment and can be written to a Parcel; mProductClassId is the only field it
     * writes.
     */
    public static class Builder extends BaseLeaseRecordFragmentBuilder<LeaseRecordMultiListFragment> implements Parcelable {
        /**
         * 产品类型ID
         */
        private String mProductClassId;

        public Builder(Context appContext, String productClassId) {
            super(appContext);
            this.mProductClassId = productClassId;
        }

        @Override
        public LeaseRecordMultiListFragment create() {
            LeaseRecordMultiListFragment fragment = new LeaseRecordMultiListFragment();
            Bundle bundle = new Bundle();
            // The product class id reaches the fragment through its arguments bundle.
            bundle.putString("", mProductClassId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        //------------putParcelable/putExtra------------------------------------------------------

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the id. The Parcel constructor must read fields back in this same order
            // if more are added.
            dest.writeString(this.mProductClassId);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
            this.mProductClassId = in.readString();
        }

        /**
         * Rebuilds a Builder through the protected Parcel constructor; Android finds this field by
         * its CREATOR name when unparceling.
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
            // Returns 0 because the parcel carries no file descriptors.
            return 0;
        }
    }
}
