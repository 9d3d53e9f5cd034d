/*
 * A reservation form for one lease product: it reads a LeaseProductBean from its arguments, builds
 * presenters keyed by that bean's product class id, and attaches itself as the view of each, so
 * presenter callbacks drive the screen. User input from the rent-mode switch, the date and time
 * pickers, the time-slot dialog, the quantity dialog, the building, floor and unit spinners and
 * the text fields is written into the upload argument held by the creator presenter. After most
 * changes checkStaffArgAvaiable runs again to restyle the submit button. Lease info must load
 * before the pickers are used, because showLeaseInfoDetailUi sets mLeaseInfoBean, the rent limits
 * and the default times they read. A successful upload returns RESULT_OK, leaves the page and
 * opens the new record.
 */
package com.welbelia.fun.leasestaffimpl.leaseproduct.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.presenter.BuildingListPresenter;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leasedeclaration.presenter.LeaseDeclarationDetailPresenter;
import com.welbelia.fun.lease.leasedeclaration.view.inter.LeaseDeclarationDetailView;
import com.welbelia.fun.lease.leaseinfo.model.bean.LeaseInfoBean;
import com.welbelia.fun.lease.leaseinfo.presenter.LeaseInfoDetailPresenter;
import com.welbelia.fun.lease.leaseinfo.view.inter.LeaseInfoDetailView;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;
import com.welbelia.fun.lease.leaseproduct.presenter.LeaseProductCreatorPresenter;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductCreatorView;
import com.welbelia.fun.lease.num.model.NumServerInterface;
import com.welbelia.fun.lease.num.model.bean.NumBean;
import com.welbelia.fun.lease.num.presenter.NumDetailPresenter;
import com.welbelia.fun.lease.num.view.inter.NumDetailView;
import com.welbelia.fun.lease.time.inter.TimeDetailView;
import com.welbelia.fun.lease.time.model.TimeServerInterface;
import com.welbelia.fun.lease.time.model.bean.TimeBean;
import com.welbelia.fun.lease.time.presenter.TimeDetailPresenter;
import com.welbelia.fun.leasestaffimpl.leasedeclaration.view.LeaseDeclarationDialog;
import com.welbelia.fun.leasestaffimpl.leaseproduct.view.base.BaseLeaseProductFragmentBuilder;
import com.welbelia.fun.leasestaffimpl.leaseproduct.view.base.LeaseProductBaseFragment;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.functions.Action1;

/**
 * One fragment implements six presenter view interfaces, so callbacks from all six presenters land
 * here and share state through the fields below; many of the interface callbacks are intentionally
 * left with empty bodies.
 */
public class LeaseProductDetailFragment extends LeaseProductBaseFragment
        implements LeaseProductCreatorView,
        LeaseInfoDetailView,
        NumDetailView,
        TimeDetailView,
        BuildingListView,
        LeaseDeclarationDetailView {
    /**
     * Tag that Builder.getPageTag reports for this page.
     */
    public static final String PAGE_TAG = LeaseProductDetailFragment.class.getSimpleName();
    /**
     * Bundle keys written by Builder.create; the bean key is the one onViewCreated depends on, the
     * class id key is read only by getProductClassId.
     */
    private static final String ARG_ProductClassId = "ARG_ProductClassId";
    private static final String ARG_LeaseProductBean = "ARG_LeaseProductBean";

    /**
     * View references bound in findViews; they stay null until onViewCreated has run uiAction, so
     * nothing may touch them earlier.
     */
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    TextView mRentDateTv;
    TextView mSubmitRentBtn;
    TextView mRuleDescription;
    LinearLayout mLlRentDate;
    CheckBox mAgreeToUseCb;
    TextView mRentCountTv;
    LinearLayout mLlDailiesRent;
    TextView mRentEndTimeTv;
    TextView mRentStartTimeTv;
    LinearLayout mLlDailyRent;
    TextView mRentTimeTv;
    EditText mContactEdt;
    TextView mNameTv;
    ImageView mIconIv;
    EditText mEdtBorrower;
    private Spinner mUnitSp;
    private Spinner mFloorSp;
    private Spinner mBuildingSp;
    private LayoutInflater mLayoutInflater;
    /**
     * Recycler view of the time-slot dialog, replaced each time showSelectRVList builds a new
     * dialog; showTimeDetailUi binds its adapter here.
     */
    private RecyclerView rvSelect;
    private LeaseProductCreatorPresenter mLeaseProductCreatorPresenter;
    /**
     * Product read from the arguments; its class id keys the presenters and its name, image and
     * content fill the header and the toolbar action.
     */
    private LeaseProductBean lLeaseProductBean;
    private LeaseInfoDetailPresenter mLeaseInfoDetailPresenter;
    /**
     * Stays null until showLeaseInfoDetailUi runs; the picker and time-slot handlers dereference
     * it directly.
     */
    private LeaseInfoBean mLeaseInfoBean;
    /**
     * Current start and end selections; seeded from lease info, replaced by picker choices or
     * selected slots, and set to null when a pick is cleared.
     */
    private DateTime mStartTime;
    private DateTime mEndTime;
    /**
     * Adapter for rvSelect, created lazily in showTimeDetailUi.
     */
    private TimeListAdapter mTimeListAdapter;
    private NumDetailPresenter mNumDetailPresenter;
    private LeaseDeclarationDetailPresenter mLeaseDeclarationDetailPresenter;
    /**
     * Day limit used by the period pickers, set only when lease info reports borrow way 2.
     */
    private int mMaxRentDay;
    /**
     * Hour limit used when committing selected slots, set only when borrow way is not 2.
     */
    private int mMaxRentHour;
    private FrameLayout mRentSingleDayLl;
    private FrameLayout mRentPeroidDaysLl;
    private ImageView mRentSingleDayIv;
    private ImageView mRentPeroidDaysIv;
    private TextView mRentSingleDayTv;
    private TextView mRentPeroidDaysTv;
    /**
     * Rent mode: "1" is set by the single-day option and "2" by the period option; it is also sent
     * to the server as the borrow way of the quantity and time queries.
     */
    private String mRentWay = "1";
    private LinearLayout mRentPeriodLl;
    /**
     * Formatted forms of the start and end selections mirrored into the upload argument; an empty
     * string means not chosen, and checkStaffArgAvaiable tests for exactly that.
     */
    private String mStartTime1;
    private String mEndTime1;
    /**
     * Query arguments obtained from the presenters in onViewCreated; click handlers fill them with
     * times and mode before asking for updates.
     */
    private NumServerInterface.GetNumDetailArg mGetNumDetailArg;
    private TimeServerInterface.GetTimeDetailArg mTimeDetailArg;
    private TimeDetailPresenter mTimeDetailPresenter;
    private BuildingListPresenter mBuildingListPresenter;
    private LeaseDeclarationDialog mLeaseDeclarationDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, whose body is empty, so attaching has no further effect
        // here.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        return inflater.inflate(R.layout.leaseproduct_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument bundle must contain a product bean, since its product class id is read
        // immediately and passed to every product-specific presenter.
        lLeaseProductBean = getArguments().getParcelable(ARG_LeaseProductBean);
        String lProductClassId = lLeaseProductBean.getProductClassId();

        mLeaseProductCreatorPresenter = new LeaseProductCreatorPresenter(lProductClassId);
        mLeaseInfoDetailPresenter = new LeaseInfoDetailPresenter(lProductClassId);
        mNumDetailPresenter = new NumDetailPresenter(lProductClassId);
        mTimeDetailPresenter = new TimeDetailPresenter(lProductClassId);
        mBuildingListPresenter = new BuildingListPresenter();
        mTimeDetailPresenter.attachView(this);

        // The declaration presenter is built from a fixed argument rather than the product class
        // id, so it does not depend on the chosen product.
        mLeaseDeclarationDetailPresenter = new LeaseDeclarationDetailPresenter("34");

        mLeaseDeclarationDetailPresenter.attachView(this);
        mLeaseProductCreatorPresenter.attachView(this);

        mLeaseInfoDetailPresenter.attachView(this);
        mNumDetailPresenter.attachView(this);
        mBuildingListPresenter.attachView(this);

        // Views and listeners are bound before the loads below start, because the load callbacks
        // write straight into these views.
        uiAction();

        // Cached once; later handlers mutate these argument objects and then call the matching
        // update method on the same presenter.
        mTimeDetailArg = mTimeDetailPresenter.getTimeDetailArg();
        mGetNumDetailArg = mNumDetailPresenter.getNumDetailArg();
        // Starts the two initial loads; results arrive through showLeaseInfoDetailUi and
        // showBuildingListUi.
        mLeaseInfoDetailPresenter.updateLeaseInfoDetail();
        mBuildingListPresenter.updateBuildingList(true);
    }


    /**
     * Every handler writes through this accessor, so all form values end up on whatever upload
     * argument the creator presenter holds when uploadEditedLeaseProduct runs.
     */
    private LeaseProductServerInterface.UploadLeaseProductArg getUploadBuzObjArg() {
        return mLeaseProductCreatorPresenter.getUploadBuzObjArg();
    }

    /**
     * Reads the class id string that Builder.create stores under ARG_ProductClassId.
     */
    private String getProductClassId() {
        return getArguments().getString(ARG_ProductClassId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Each cast must match the widget type declared in the layout for that id, otherwise binding
     * fails with a ClassCastException.
     */
    private void findViews(View rootView) {
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_leaseproduct_fragment_detail);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_leaseproduct_fragment_detail);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_leaseproduct_fragment_detail);
        mRentDateTv = (TextView) rootView.findViewById(R.id.rent_date_tv_leaseproduct_fragment_detail);
        mSubmitRentBtn = (TextView) rootView.findViewById(R.id.submit_rent_tv_leaseproduct_fragment_detail);
        mRuleDescription = (TextView) rootView.findViewById(R.id.rule_description_tv_leaseproduct_fragment_detail);
        mLlRentDate = (LinearLayout) rootView.findViewById(R.id.ll_rent_date_leaseproduct_fragment_detail);
        mAgreeToUseCb = (CheckBox) rootView.findViewById(R.id.agree_to_use_cb_leaseproduct_fragment_detail);
        mRentCountTv = (TextView) rootView.findViewById(R.id.rent_count_tv_leaseproduct_fragment_detail);
        mLlDailiesRent = (LinearLayout) rootView.findViewById(R.id.ll_dailies_rent_leaseproduct_fragment_detail);
        mRentEndTimeTv = (TextView) rootView.findViewById(R.id.rent_ent_time_tv_leaseproduct_fragment_detail);
        mRentStartTimeTv = (TextView) rootView.findViewById(R.id.rent_start_time_tv_leaseproduct_fragment_detail);
        mLlDailyRent = (LinearLayout) rootView.findViewById(R.id.ll_daily_rent_leaseproduct_fragment_detail);
        mRentTimeTv = (TextView) rootView.findViewById(R.id.rent_time_tv_leaseproduct_fragment_detail);
        mContactEdt = (EditText) rootView.findViewById(R.id.contact_edt_leaseproduct_fragment_detail);
        mNameTv = (TextView) rootView.findViewById(R.id.name_tv_leaseproduct_fragment_detail);
        mIconIv = (ImageView) rootView.findViewById(R.id.iconIv_leaseproduct_fragment_detail);
        mEdtBorrower = (EditText) rootView.findViewById(R.id.borrower_edt_leaseproduct_fragment_detail);
        mUnitSp = (Spinner) rootView.findViewById(R.id.UnitSp_leaseproduct_fragment_detail);
        mFloorSp = (Spinner) rootView.findViewById(R.id.FloorSp_leaseproduct_fragment_detail);
        mBuildingSp = (Spinner) rootView.findViewById(R.id.BuildingSp_leaseproduct_fragment_detail);
        mRentPeriodLl = (LinearLayout) rootView.findViewById(R.id.rent_peroid_ll_leaseproduct_fragment_detail);
        mRentCountLl = (LinearLayout) rootView.findViewById(R.id.rent_count_ll_leaseproduct_fragment_detail);
        mRentEndTimeLl = (LinearLayout) rootView.findViewById(R.id.rent_end_time_ll_leaseproduct_fragment_detail);
        mRentStartTimeLl = (LinearLayout) rootView.findViewById(R.id.rent_start_time_ll_leaseproduct_fragment_detail);
        mRentTimeLl = (LinearLayout) rootView.findViewById(R.id.rent_time_ll_leaseproduct_fragment_detail);
        mRentDateLl = (LinearLayout) rootView.findViewById(R.id.rent_date_ll_leaseproduct_fragment_detail);
        mRentSingleDayLl = (FrameLayout) rootView.findViewById(R.id.borrow_single_day_fl_leaseproduct_fragment_detail);
        mRentSingleDayTv = (TextView) rootView.findViewById(R.id.borrow_single_day_tv_leaseproduct_fragment_detail);
        mRentSingleDayIv = (ImageView) rootView.findViewById(R.id.borrow_single_day_iv_leaseproduct_fragment_detail);
        mRentPeroidDaysLl = (FrameLayout) rootView.findViewById(R.id.borrow_peroid_days_fl_leaseproduct_fragment_detail);
        mRentPeroidDaysTv = (TextView) rootView.findViewById(R.id.borrow_peroid_days_tv_leaseproduct_fragment_detail);
        mRentPeroidDaysIv = (ImageView) rootView.findViewById(R.id.borrow_peroid_days_iv_leaseproduct_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Kept for TimeListAdapter, which inflates its rows with this inflater.
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The toolbar hides the lease-record action and shows a product-info action that opens the
        // product's content in a web page titled with the rent description string.
        getToolBarManager()
                .showLeaseRecord(false)
                .showProductInfo(true)
                .clickProductInfo(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        getContainerView().startWebActivity(
                                lLeaseProductBean.getContent(),
                                getResourceString(R.string.lease_staff_rent_description)
                        );
                    }
                })
                .setTitle(getString(R.string.leaseproduct_registration));

        // The date label starts at the device's current date in yyyy/MM/dd form, while a date
        // picked later is shown and stored as yyyy-MM-dd.
        mRentDateTv.setText(DateTime.now().toString("yyyy/MM/dd"));
        mNameTv.setText(lLeaseProductBean.getName());
        // Header shows the product name and its image from the bean's URL.
        new ImageBuilder().display(mIconIv, lLeaseProductBean.getImageURL());

    }

    /**
     * Clickable rows bound in findViews and used only as listener targets in
     * setOnInteractListener.
     */
    private LinearLayout mRentCountLl;
    private LinearLayout mRentEndTimeLl;
    private LinearLayout mRentStartTimeLl;
    private LinearLayout mRentTimeLl;
    private LinearLayout mRentDateLl;

    private void setOnInteractListener() {

        // Switching to single-day mode shows the date and time-slot rows and hides the start/end
        // rows; previously chosen times and quantity no longer apply, so their labels and the
        // upload fields are cleared.
        mRentSingleDayLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mLlRentDate.setVisibility(View.VISIBLE);
                mLlDailyRent.setVisibility(View.VISIBLE);
                mLlDailiesRent.setVisibility(View.GONE);
                mRentStartTimeTv.setText("");
                mRentEndTimeTv.setText("");
                mRentCountTv.setText("");

                // Mode, quantity and both times are reset on the upload argument and in the
                // mirrored strings together, keeping checkStaffArgAvaiable's view of the form
                // consistent with the labels.
                getUploadBuzObjArg().setRentWay("1");
                getUploadBuzObjArg().setNum("");
                mStartTime1 = "";
                getUploadBuzObjArg().setStartTime(mStartTime1);
                mEndTime1 = "";
                getUploadBuzObjArg().setEndTime(mEndTime1);
                mRentWay = "1";
                // Only the active option shows its indicator icon and accent text color; the other
                // goes gray.
                SysRes.setVisibleOrGone(mRentSingleDayIv, true);
                SysRes.setVisibleOrGone(mRentPeroidDaysIv, false);
                mRentSingleDayTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                mRentPeroidDaysTv.setTextColor(ContextCompat.getColor(getContext(), R.color.equipmentitem_color_333333));
            }
        });
        // Switching to period mode is the mirror case: the start/end rows are shown, the
        // single-day rows hidden, and quantity, slot text and both times cleared before mode "2"
        // is stored.
        mRentPeriodLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mLlDailiesRent.setVisibility(View.VISIBLE);
                mLlDailyRent.setVisibility(View.GONE);
                mLlRentDate.setVisibility(View.GONE);
                mRentCountTv.setText("");
                mRentTimeTv.setText("");
                getUploadBuzObjArg().setNum("");
                getUploadBuzObjArg().setRentWay("2");
                mStartTime1 = "";
                getUploadBuzObjArg().setStartTime(mStartTime1);
                mEndTime1 = "";
                getUploadBuzObjArg().setEndTime(mEndTime1);
                mRentWay = "2";
                SysRes.setVisibleOrGone(mRentPeroidDaysIv, true);
                SysRes.setVisibleOrGone(mRentSingleDayIv, false);
                mRentPeroidDaysTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                mRentSingleDayTv.setTextColor(ContextCompat.getColor(getContext(), R.color.equipmentitem_color_333333));
            }
        });

        // Loads the lease declaration; showLeaseDeclarationDetailUi then opens its content.
        mRuleDescription.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mLeaseDeclarationDetailPresenter.updateLeaseDeclarationDetail();
            }
        });

        // The borrower name is mirrored into the upload argument on each edit; it is not part of
        // checkStaffArgAvaiable, so the button is not restyled here.
        mEdtBorrower.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getUploadBuzObjArg().setUserName(s.toString());
            }
        });

        // The phone number is mirrored on each edit and the submit button restyled, since an empty
        // phone blocks submission.
        mContactEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getUploadBuzObjArg().setTelPhone(s.toString());
                checkSubmitBtnClickable();
            }
        });
        // Submitting first requires at least eight phone characters, for example "1234567" is
        // rejected with a message, and then every field checkStaffArgAvaiable tests; if that check
        // fails no message is shown and nothing is sent.
        mSubmitRentBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (getUploadBuzObjArg().getTelPhone().length() < 8) {
                    showInfo(R.string.lease_staff_input_number_is_short);
                } else {
                    //保证了所有数据都非空
                    if (checkStaffArgAvaiable()) {
                        mLeaseProductCreatorPresenter.uploadEditedLeaseProduct();
                        return;
                    }
                }
            }
        });

        // Asking for a quantity needs a complete time range: in mode "1" the slot text must be
        // set, in mode "2" both start and end labels; then the range and mode go to the quantity
        // query and showNumDetailUi handles the answer.
        mRentCountLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (mRentWay.equals("1")) {
                    if (mRentTimeTv.getText().toString().equals("")) {
                        showInfo(getResourceString(R.string.lease_staff_select_borrow_start_and_end_date));
                    } else {
                        // mStartTime and mEndTime are non-null here because every path that nulls
                        // them also clears the label tested above.
                        mStartTime1 = mStartTime.toString("yyyy/MM/dd HH:mm");
                        mGetNumDetailArg.setStartTime(mStartTime1);
                        mEndTime1 = mEndTime.toString("yyyy/MM/dd HH:mm");
                        mGetNumDetailArg.setEndTime(mEndTime1);
                        mGetNumDetailArg.setBrorrowWay(mRentWay);
                        mNumDetailPresenter.updateNumDetail();
                    }
                } else {
                    if (mRentStartTimeTv.getText().toString().equals("") || mRentEndTimeTv.getText().toString().equals("")) {
                        showInfo(R.string.lease_staff_select_borrow_start_and_end_date);
                    } else {
                        mStartTime1 = mStartTime.toString("yyyy/MM/dd HH:mm");
                        mGetNumDetailArg.setStartTime(mStartTime1);
                        mEndTime1 = mEndTime.toString("yyyy/MM/dd HH:mm");
                        mGetNumDetailArg.setEndTime(mEndTime1);
                        mGetNumDetailArg.setBrorrowWay(mRentWay);
                        mNumDetailPresenter.updateNumDetail();

                    }
                }
            }
        });

        // The start picker's earliest allowed moment is the later of the server's current time and
        // the venue start; for example server time 10:00 and venue start 09:00 give 10:00, while
        // venue start 11:00 gives 11:00.
        mRentStartTimeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                DateTime lCurrentServerTime = mLeaseInfoBean.getCurrentServerTime();
                DateTime lStartTime = mLeaseInfoBean.getStartTime();

                // 取当前时间 与 场地开始时间 之间的更晚一个
                DateTime lMinDateTime = lStartTime;
                if (lCurrentServerTime.isAfter(lStartTime)) {
                    lMinDateTime = lCurrentServerTime;
                }

                showDateTimePickerUiAction(
                        lMinDateTime,
                        lMinDateTime, null)
                        .subscribe(new Action1<DateTime>() {
                            @Override
                            public void call(DateTime pickedDateTime) {

                                // With an end already chosen, the pick is checked against it; with
                                // no end, the pick is accepted as is.
                                if (!mRentEndTimeTv.getText().toString().trim().equals("")) {
                                    //如果结束时间在这天往后天数之前  那么就要把结束时间情况
                                    if (mEndTime.isAfter(pickedDateTime) && pickedDateTime.plusDays(mMaxRentDay).isBefore(mEndTime)) {
                                        mRentEndTimeTv.setText("");
                                        mEndTime1 = "";
                                        getUploadBuzObjArg().setEndTime(mEndTime1);
                                        mEndTime = null;

                                    } else if (pickedDateTime.isAfter(mEndTime) && mEndTime.plusDays(mMaxRentDay).isBefore(pickedDateTime)) {
                                        mRentEndTimeTv.setText("");
                                        mEndTime1 = "";
                                        getUploadBuzObjArg().setEndTime(mEndTime1);
                                        mEndTime = null;
                                    }
                                    // After any clearing, the pick is kept only if no end remains
                                    // or it lies strictly before the end; otherwise the start is
                                    // also cleared and a time-order message is shown.
                                    if (mEndTime == null || pickedDateTime.toDate().before(mEndTime.toDate())) {    //如果所选的时间比结束时间早，那就正常
                                        mRentStartTimeTv.setText(pickedDateTime.toString("yyyy/MM/dd HH:mm"));
                                        mStartTime1 = pickedDateTime.toString("yyyy/MM/dd HH:mm");
                                        getUploadBuzObjArg().setStartTime(mStartTime1);
                                        mStartTime = pickedDateTime;
                                    } else {    //如果所选时间比结束时间晚，那就把开始时间清空
                                        mRentStartTimeTv.setText("");
                                        mStartTime1 = "";
                                        getUploadBuzObjArg().setStartTime(mStartTime1);
                                        mStartTime = null;
                                        showInfo(R.string.lease_staff_time_compare);
                                    }
                                } else {    //如果结束时间是空的那就正常
                                    mRentStartTimeTv.setText(pickedDateTime.toString("yyyy/MM/dd HH:mm"));
                                    mStartTime1 = pickedDateTime.toString("yyyy/MM/dd HH:mm");
                                    getUploadBuzObjArg().setStartTime(mStartTime1);
                                    mStartTime = pickedDateTime;
                                }
                                // Any change of start invalidates the quantity, which must be
                                // queried again for the new range.
                                getUploadBuzObjArg().setNum("");
                                mRentCountTv.setText("");
                                checkSubmitBtnClickable();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });

        // The end picker is allowed only after a start exists and is bounded from the start to
        // start plus mMaxRentDay; for example a start on day 1 at 09:00 with a limit of 3 caps the
        // end at day 4 at 09:00.
        mRentEndTimeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (mRentStartTimeTv.getText().toString().trim().equals("")) {
                    showInfo(R.string.lease_please_select_start_time_first);
                } else {

                    final DateTime lMaxDate = mStartTime.plusDays(mMaxRentDay);
                    showDateTimePickerUiAction(
                            mStartTime,
                            mStartTime, lMaxDate)
                            .subscribe(new Action1<DateTime>() {
                                @Override
                                public void call(DateTime pickedDateTime) {
                                    mRentEndTimeTv.setText(pickedDateTime.toString("yyyy/MM/dd HH:mm"));
                                    mEndTime1 = pickedDateTime.toString("yyyy/MM/dd HH:mm");
                                    getUploadBuzObjArg().setEndTime(mEndTime1);
                                    mEndTime = pickedDateTime;
                                    // An end equal to or before the start is undone immediately
                                    // and reported, so a zero-length range is never kept.
                                    if (!mEndTime.toDate().after(mStartTime.toDate())) {
                                        mRentEndTimeTv.setText("");
                                        mEndTime1 = "";
                                        getUploadBuzObjArg().setEndTime(mEndTime1);
                                        mEndTime = null;
                                        showInfo(R.string.lease_staff_time_compare);
                                    }
                                    getUploadBuzObjArg().setNum("");
                                    mRentCountTv.setText("");
                                    checkSubmitBtnClickable();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                }
            }
        });

        // The slot query for single-day mode spans the rent date combined with the venue's opening
        // and closing hours of day; for example venue hours 08:30 and 18:00 produce the rent date
        // followed by 08:30 and by 18:00.
        mRentTimeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                //需要取出年月日，和时分，下面设置的是年月日
                String lUtcStart = mLeaseInfoBean.getStartTime().toString("HH:mm");
                String lUtcEnd = mLeaseInfoBean.getEndTime().toString("HH:mm");
                // The start time is appended into the pattern itself; its digits and colon are not
                // pattern letters, so Joda copies them literally and both strings come out in
                // yyyy/MM/dd HH:mm form.
                mStartTime1 = getUploadBuzObjArg().getRentDate().toString("yyyy/MM/dd " + lUtcStart);
                mTimeDetailArg.setStartTime(mStartTime1);
                mEndTime1 = getUploadBuzObjArg().getRentDate().toString("yyyy/MM/dd") + " " + lUtcEnd;
                mTimeDetailArg.setEndTime(mEndTime1);
                mTimeDetailArg.setBrorrowWay(mRentWay);
                mTimeDetailPresenter.updateTimeDetail();
                // Builds the slot dialog; showTimeDetailUi fills the dialog's list once slot data
                // arrives.
                showSelectRVList();
            }
        });

        // Picks the rent date with the server's current time and the venue start passed as the
        // picker's two lower-bound arguments; the chosen date is shown and stored as yyyy-MM-dd.
        mRentDateLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showDatePickerUiAction(
                        mLeaseInfoBean.getCurrentServerTime(),
                        mLeaseInfoBean.getStartTime(), null)
                        .subscribe(new Action1<DateTime>() {
                            @Override
                            public void call(DateTime pickedDateTime) {
                                mRentDateTv.setText(pickedDateTime.toString("yyyy-MM-dd"));
                                getUploadBuzObjArg().setRentDate(pickedDateTime.toString("yyyy-MM-dd"));
                                checkSubmitBtnClickable();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });

        // The agreement flag is mirrored into the upload argument; checkStaffArgAvaiable does not
        // test it, so it does not itself decide the button style.
        mAgreeToUseCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getUploadBuzObjArg().setAgrre(isChecked);
                checkSubmitBtnClickable();
            }
        });
    }

    /**
     * Restyles the submit button from checkStaffArgAvaiable; only the positive branch calls
     * setEnabled, the other swaps just the background.
     */
    private void checkSubmitBtnClickable() {
        if (checkStaffArgAvaiable()) {
            mSubmitRentBtn.setEnabled(true);
            mSubmitRentBtn.setBackgroundResource(R.drawable.utils_selector_btn_bg);
        } else {
            mSubmitRentBtn.setBackgroundResource(R.drawable.common_btn_lease_shape_un_clickable);
        }
    }

    /**
     * Returns false when the phone, quantity or either mirrored time is the empty string, or when
     * building, floor or unit fails SysRes.isNotNAstring or is empty. TextUtils.equals treats null
     * as different from "", so a null value is not caught by the empty-string tests alone.
     */
    public boolean checkStaffArgAvaiable() {
        LeaseProductServerInterface.UploadLeaseProductArg lUploadLeaseProductArg = getUploadBuzObjArg();
        if (
                TextUtils.equals("", lUploadLeaseProductArg.getTelPhone())
                        || TextUtils.equals("", lUploadLeaseProductArg.getNum())
                        || TextUtils.equals("", mStartTime1)
                        || TextUtils.equals("", mEndTime1)
                        || !SysRes.isNotNAstring(lUploadLeaseProductArg.getBuilding())
                        || !SysRes.isNotNAstring(lUploadLeaseProductArg.getFLOOR())
                        || !SysRes.isNotNAstring(lUploadLeaseProductArg.getUnit())
                        || TextUtils.equals("", lUploadLeaseProductArg.getBuilding())
                        || TextUtils.equals("", lUploadLeaseProductArg.getFLOOR())
                        || TextUtils.equals("", lUploadLeaseProductArg.getUnit())
                ) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showUploadEditedLeaseProductSuccUi(LeaseProductServerInterface.UploadLeaseProductArg ps, ResultBean pResult) {
        // On success the host activity gets RESULT_OK, this page is closed, and the record page
        // opens with the reservation record id from the server result.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
        getContainerView().startLeaseRecordDetailPage(getActivity(), pResult.getReservationRecordId());
    }

    @Override
    public void showUploadEditedLeaseProductFailUi(LeaseProductServerInterface.UploadLeaseProductArg ps) {

    }

    /**
     * Builds a fresh, non-cancelable slot dialog on each call and points rvSelect at its list, so
     * showTimeDetailUi always binds to the newest dialog.
     */
    private void showSelectRVList() {
        mTimeDetailPresenter.updateTimeDetail();
        View selectTimeView = LayoutInflater.from(getActivity()).inflate(R.layout.lease_dialog_time_select, null, false);
        LinearLayout lDismissLl = (LinearLayout) selectTimeView.findViewById(R.id.dismiss_ll_dialog_time_select);
        TextView mDateTv = (TextView) selectTimeView.findViewById(R.id.date_tv_lease_dialog_time_select);
        mDateTv.setText(mRentDateTv.getText().toString());
        TextView mCommit = (TextView) selectTimeView.findViewById(R.id.commit_select);
        TextView mMaxRentTimeTv = (TextView) selectTimeView.findViewById(R.id.max_rent_time_dialog_time_select);
        // The maximum-hours hint is hidden when lease info reports borrow way 2, matching the
        // commit logic that enforces the hour limit only for borrow way 1.
        mMaxRentTimeTv.setVisibility(mLeaseInfoBean.getBrorrowWay() == 2 ? View.GONE : View.VISIBLE);
        mMaxRentTimeTv.setText(String.format(getResourceString(R.string.lease_staff_single_most_use_time), mMaxRentHour));
        rvSelect = (RecyclerView) selectTimeView.findViewById(R.id.rv_select_dialog_select);
        rvSelect.setLayoutManager(new LinearLayoutManager(getActivity()));

        //构建一个选择时间的对话框
        final AlertDialog lShow = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(selectTimeView)
                .show();
        // The dismiss row is the only way out besides committing, since the dialog cannot be
        // cancelled by back or outside taps.
        lDismissLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                lShow.dismiss();
            }
        });

        // Commit gathers the selected slots in list order; the range then runs from the first
        // selected slot's start to the last selected slot's end, even if unselected slots lie
        // between them.
        mCommit.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                List<TimeBean.PeriodOfAmount> periodOfAmountEntity = mTimeDetailPresenter.getTimeBean().getPeriodOfAmountEntity();
                List<TimeBean.PeriodOfAmount> mSelectedTime = new ArrayList<TimeBean.PeriodOfAmount>();
                for (TimeBean.PeriodOfAmount periodOfAmount : periodOfAmountEntity) {
                    if (periodOfAmount.isSelected()) {
                        mSelectedTime.add(periodOfAmount);
                    }
                }
                // For borrow way 1 the span must fit the hour limit: with mMaxRentHour 2 the limit
                // is 7,200,000 ms, so 09:00-11:00 is accepted and 09:00-12:00 is rejected. The
                // limit is multiplied in int before widening, so values above 596 hours wrap
                // around.
                if (mLeaseInfoBean.getBrorrowWay() == 1) {
                    if (mSelectedTime.size() == 0) {
                        showInfo(getResourceString(R.string.lease_staff_select_time_for_borrow));
                    } else {
                        DateTime lMaxRentTime = mSelectedTime.get(0).getStartTime();
                        long lSelectedTimeLengthInMillis = mSelectedTime.get(mSelectedTime.size() - 1).getEndTime().toDate().getTime() - lMaxRentTime.toDate().getTime();
                        long lmMaxTimeLengthInMillis = mMaxRentHour * 60 * 60 * 1000;
                        if (lSelectedTimeLengthInMillis <= lmMaxTimeLengthInMillis) {
                            lShow.dismiss();
                            mStartTime = mSelectedTime.get(0).getStartTime();
                            mEndTime = mSelectedTime.get(mSelectedTime.size() - 1).getEndTime();
                            mRentTimeTv.setText(mStartTime.toString(" HH:mm") + "-" + mEndTime.toString("HH:mm"));
                            mStartTime1 = mStartTime.toString("yyyy/MM/dd HH:mm");
                            getUploadBuzObjArg().setStartTime(mStartTime1);
                            mEndTime1 = mEndTime.toString("yyyy/MM/dd HH:mm");
                            getUploadBuzObjArg().setEndTime(mEndTime1);
                        } else {
                            showInfo(String.format(getResourceString(R.string.lease_staff_single_most_use_time, mMaxRentHour)));
                        }
                    }
                } else {
                    // For other borrow ways no hour limit applies; in single-day mode at least one
                    // slot must be selected before the range is taken.
                    if (mRentWay.equals("1")) {
                        if (mSelectedTime.size() == 0) {
                            showInfo(getResourceString(R.string.lease_staff_select_time_for_borrow));
                        } else {
                            lShow.dismiss();
                            mStartTime = mSelectedTime.get(0).getStartTime();
                            mEndTime = mSelectedTime.get(mSelectedTime.size() - 1).getEndTime();
                            mRentTimeTv.setText(mStartTime.toString(" HH:mm") + "-" + mEndTime.toString("HH:mm"));
                            mStartTime1 = mStartTime.toString("yyyy/MM/dd HH:mm");
                            getUploadBuzObjArg().setStartTime(mStartTime1);
                            mEndTime1 = mEndTime.toString("yyyy/MM/dd HH:mm");
                            getUploadBuzObjArg().setEndTime(mEndTime1);
                        }

                    } else {
                        lShow.dismiss();
                        mStartTime = mSelectedTime.get(0).getStartTime();
                        mEndTime = mSelectedTime.get(mSelectedTime.size() - 1).getEndTime();
                        mRentTimeTv.setText(mStartTime.toString(" HH:mm") + "-" + mEndTime.toString("HH:mm"));
                        mStartTime1 = mStartTime.toString("yyyy/MM/dd HH:mm");
                        getUploadBuzObjArg().setStartTime(mStartTime1);
                        mEndTime1 = mEndTime.toString("yyyy/MM/dd HH:mm");
                        getUploadBuzObjArg().setEndTime(mEndTime1);

                    }
                }
                // Every commit clears the quantity, because it was computed for the previous
                // range.
                mRentCountTv.setText("");
                getUploadBuzObjArg().setNum("");
                checkSubmitBtnClickable();
            }
        });

    }

    /**
     * Shows the numbers offered by showNumDetailUi as single-choice items; a choice above the
     * lease's single-borrow limit, for example "5" when the limit is 3, is refused with a message
     * and the quantity cleared.
     */
    public void showNumListDialogUi(final String[] finalStringArr) {
        /*
         * 在onClick中，which参数是你所选项的索引值。这里我们是把索引值赋值给一个临时变量index中。
         * 在点击“确定”之后使用。
         */
        final int[] index = {-1};

        AlertDialog.Builder selectNum = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.leaserecord_please_select_the_number)
                .setSingleChoiceItems(finalStringArr, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        index[0] = which;
                    }
                }).setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (index[0] >= 0) {
                            if (Integer.parseInt(finalStringArr[index[0]]) > mLeaseInfoBean.getSingleBorrowNum()) {
                                showInfo(String.format(getString(R.string.lease_staff_current_max_num), mLeaseInfoBean.getSingleBorrowNum()));
                                mRentCountTv.setText("");
                                getUploadBuzObjArg().setNum("");
                            } else {
                                mRentCountTv.setText(finalStringArr[index[0]]);
                                getUploadBuzObjArg().setNum(finalStringArr[index[0]]);
                                checkSubmitBtnClickable();
                                dialog.dismiss();
                            }
                        }
                    }
                }).setNegativeButton(R.string.util_text_cancel, null);
        selectNum.show();
    }

    @Override
    public void showLeaseInfoDetailUi() {
        // Takes the loaded lease info as the source for the pickers and limits.
        mLeaseInfoBean = mLeaseInfoDetailPresenter.getLeaseInfoBean();
        // Borrow way 2 offers the period option and uses getSingleHour as the day limit for the
        // period pickers; any other way hides the option and uses it as the hour limit for slot
        // commits. Both paths start in mode "1".
        if (mLeaseInfoBean.getBrorrowWay() == 2) {
            mMaxRentDay = mLeaseInfoBean.getSingleHour();
            SysRes.setVisibleOrGone(mRentPeriodLl, true);
            mRentWay = "1";
            SysRes.setVisibleOrGone(mRentSingleDayIv, true);
            SysRes.setVisibleOrGone(mRentPeroidDaysIv, false);
            mRentSingleDayTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            mRentPeroidDaysTv.setTextColor(ContextCompat.getColor(getContext(), R.color.equipmentitem_color_333333));
        } else {
            SysRes.setVisibleOrGone(mRentPeriodLl, false);
            mMaxRentHour = mLeaseInfoBean.getSingleHour();
            mRentWay = "1";
        }
        // Default start and end come from the venue's times until the user picks new ones.
        mStartTime = mLeaseInfoBean.getStartTime();
        mEndTime = mLeaseInfoBean.getEndTime();
        // ViewAnimator children are used as 0 content, 1 loading, 2 empty and 3 failure across
        // these four callbacks, so the layout's child order must match.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingLeaseInfoDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showFailLeaseInfoDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showEmptyLeaseInfoDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showNumDetailUi() {
        // The quantity arrives as a string and is parsed directly, so a non-numeric value throws
        // NumberFormatException.
        int mNum = Integer.parseInt(mNumDetailPresenter.getNumBean().getQuantity());
        // With no quantity available, the first conflicting period is reported if the server
        // listed any, otherwise the server's message.
        if (mNum <= 0) {
            if (mNumDetailPresenter.getNumBean().getPeriodOfAmountEntity().size() != 0) {
                NumBean.PeriodOfAmountEntityBean periodOfAmountEntityBean = mNumDetailPresenter.getNumBean().getPeriodOfAmountEntity().get(0);
                showInfo(String.format(getString(R.string.lease_staff_current_time_is_been_used), periodOfAmountEntityBean.getStartTime().toString("yyyy/MM/dd HH:mm") + "-" + periodOfAmountEntityBean.getEndTime().toString("HH:mm")));
            } else {
                showInfo(mNumDetailPresenter.getNumBean().getResultMessage());
            }
        } else {
            // Builds the choices 1 to n, filled from the end: quantity 3 gives {"1", "2", "3"}.
            String[] mNumString = new String[mNum];
            while (mNum > 0) {
                mNumString[mNum - 1] = String.valueOf(mNum);
                mNum--;
            }
            showNumListDialogUi(mNumString);
        }
    }

    @Override
    public void showLoadingNumDetailUi() {

    }

    @Override
    public void showFailNumDetailUi() {

    }

    @Override
    public void showEmptyNumDetailUi() {

    }

    @Override
    public void showTimeDetailUi() {
        // A new adapter is needed when none exists or when rvSelect belongs to a newly built
        // dialog that has none yet; otherwise the existing list is just redrawn.
        if (mTimeListAdapter == null || rvSelect.getAdapter() == null) {
            mTimeListAdapter = new TimeListAdapter();
            rvSelect.setAdapter(mTimeListAdapter);
        } else {
            mTimeListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showLoadingTimeDetailUi() {

    }

    @Override
    public void showFailTimeDetailUi() {

    }

    @Override
    public void showEmptyTimeDetailUi() {

    }

    @Override
    public void showLeaseProductEditorUI(LeaseProductServerInterface.UploadLeaseProductArg pUploadLeaseProductArg) {

    }

    @Override
    public void showBuildingListUi() {
        // Fills the building spinner with building names; selection is reported to the presenter
        // and the name stored on the upload argument.
        List<String> mBuildingNames = new ArrayList<String>();
        final List<BuildingBean> lTypeBeanList = mBuildingListPresenter.getBuildingBeanList();
        for (BuildingBean buildingBean : lTypeBeanList) {
            mBuildingNames.add(buildingBean.getBuildingName());
        }

        SimpleArrayAdapter<String> lAdapter = new SimpleArrayAdapter<String>(
                getActivity(), R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder vh, String string, int position) {
                vh.setText(R.id.tv_ot_item_spinner, string);
            }

            @Override
            protected void convert4DropDown(ViewHolder vh, String item, int position) {
                vh.setText(R.id.tv_ot_item_spinner1, item);
            }
        };
        lAdapter.addAll(mBuildingNames);

        mBuildingSp.setAdapter(lAdapter);
        // A Spinner reports its initial selection after an adapter is set, so the first building
        // is normally stored without user action.
        mBuildingSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBuildingListPresenter.selectBuilding(position);

                getUploadBuzObjArg().setBuilding(lTypeBeanList.get(position).getBuildingName());
                checkSubmitBtnClickable();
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
        List<String> mFloorNames = new ArrayList<String>();
        // The floor spinner shows floor names but stores getFloor values on the upload argument.
        final List<FloorBean> lFloorBeanList = mBuildingListPresenter.getFloorListPresenter().getFloorBeanList();
        for (FloorBean floorBean : lFloorBeanList) {
            mFloorNames.add(floorBean.getFloorName());
        }

        SimpleArrayAdapter<String> lAdapter = new SimpleArrayAdapter<String>(
                getActivity(), R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder vh, String string, int position) {
                vh.setText(R.id.tv_ot_item_spinner, string);
            }

            @Override
            protected void convert4DropDown(ViewHolder vh, String item, int position) {
                vh.setText(R.id.tv_ot_item_spinner1, item);
            }
        };
        lAdapter.addAll(mFloorNames);

        mFloorSp.setAdapter(lAdapter);
        mFloorSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBuildingListPresenter.getFloorListPresenter().selectFloor(position);

                getUploadBuzObjArg().setFLOOR(lFloorBeanList.get(position).getFloor());
                checkSubmitBtnClickable();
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
    public void showSelectedFloorUiAction(FloorBean pFloorBean) {

    }

    @Override
    public void showFailFloorListUi() {

    }

    @Override
    public void showUnitListUi() {
        List<String> mUnitNames = new ArrayList<String>();
        // The unit spinner shows unit names but stores getUnit values on the upload argument.
        final List<UnitBean> lUnitBeanList = mBuildingListPresenter.getUnitListPresenter().getUnitBeanList();
        for (UnitBean unitBean : lUnitBeanList) {
            mUnitNames.add(unitBean.getUnitName());
        }

        SimpleArrayAdapter<String> lAdapter = new SimpleArrayAdapter<String>(
                getActivity(), R.layout.location_selection_item_spinner, R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder vh, String string, int position) {
                vh.setText(R.id.tv_ot_item_spinner, string);
            }

            @Override
            protected void convert4DropDown(ViewHolder vh, String item, int position) {
                vh.setText(R.id.tv_ot_item_spinner1, item);
            }
        };
        lAdapter.addAll(mUnitNames);

        mUnitSp.setAdapter(lAdapter);
        mUnitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBuildingListPresenter.getUnitListPresenter().selectUnit(position);

                getUploadBuzObjArg().setUnit(lUnitBeanList.get(position).getUnit());
                checkSubmitBtnClickable();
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
    public void showSelectedUnitUiAction(UnitBean pUnitBean) {

    }

    @Override
    public void showFailUnitListUi() {

    }

    @Override
    public void showLeaseDeclarationDetailUi() {
        //此处展示租用要知的详情
        String mContent = mLeaseDeclarationDetailPresenter.getLeaseDeclarationBean().getContent();
        // Opens the declaration content loaded by mRuleDescription's click in a web page titled
        // with the declaration title string.
        getContainerView().startWebActivity(mContent, getString(R.string.leasedeclaretion_title));

    }

    @Override
    public void showFailLeaseDeclarationDetailUi() {

    }

    @Override
    public void showEmptyLeaseDeclarationDetailUi() {

    }

    @Override
    public void showLoadingLeaseDeclarationDetailUi() {

    }

    /**
     * Called from onAttach through dataAction; its body is empty.
     */
    private void initArgs() {
    }

    /**
     * Holder for one time-slot row, showing the available count and the HH:mm range, with a
     * background view shown when the slot is selected.
     */
    static class TimeVh extends RecyclerView.ViewHolder {

        LinearLayout mLlTime;
        ImageView mTimeSelectIv;
        TextView mBorrowCount;
        TextView mBorrowTime;
        View mBg;

        TimeVh(View itemView) {
            super(itemView);
            mLlTime = (LinearLayout) itemView.findViewById(R.id.ll_time_item_list);
            mTimeSelectIv = (ImageView) itemView.findViewById(R.id.time_select_iv_time_item_list);
            mBorrowCount = (TextView) itemView.findViewById(R.id.borrow_count_time_item_list);
            mBorrowTime = (TextView) itemView.findViewById(R.id.borrow_time_time_item_list);
            mBg = itemView.findViewById(R.id.bg_time_item_list);

        }

        /**
         * Rows are inflated without attaching, because RecyclerView adds them itself.
         */
        private static TimeVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.lease_time_item_list, parent, false);
            return new TimeVh(itemView);
        }
    }

    /**
     * Reads slots straight from the time presenter's bean on every bind and count, so it shows
     * whatever that presenter currently holds without its own copy.
     */
    public class TimeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TimeVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TimeVh vh = (TimeVh) holder;
            TimeBean.PeriodOfAmount periodOfAmountBean = mTimeDetailPresenter.getTimeBean().getPeriodOfAmountEntity().get(position);
            // The count label is the localized prefix followed by the slot's available number.
            vh.mBorrowCount.setText(getString(R.string.lease_staff_can_borrow) + periodOfAmountBean.getNum());
            String formatBorrowTime = periodOfAmountBean.getStartTime().toString(("HH:mm")) + "-" + periodOfAmountBean.getEndTime().toString("HH:mm");
            vh.mBorrowTime.setText(formatBorrowTime);
            boolean lSelected = periodOfAmountBean.isSelected();
            // Selected slots use white text over the visible background view, others dark text
            // with the background hidden.
            vh.mBorrowTime.setTextColor(lSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_4b4b4b));
            vh.mBorrowCount.setTextColor(lSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_4b4b4b));
            SysRes.setVisibleOrGone(vh.mBg, lSelected);
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // getAdapterPosition is read at click time, since the bound position can be
                    // stale; when the presenter accepts the toggle, the whole list is redrawn
                    // through showTimeDetailUi.
                    if (mTimeDetailPresenter.isTimeSeleted(holder.getAdapterPosition())) {
                        showTimeDetailUi();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return mTimeDetailPresenter.getTimeBean().getPeriodOfAmountEntity().size();
        }
    }

    /**
     * Parcelable builder for this fragment; each public constructor sets only one of its two
     * fields and leaves the other null.
     */
    public static class Builder extends BaseLeaseProductFragmentBuilder<LeaseProductDetailFragment> implements Parcelable {

        private String mProductClassId;
        private LeaseProductBean mLeaseProductBean;

        public Builder(Context context, String pProductClassId) {
            super(context);
            mProductClassId = pProductClassId;
        }

        public Builder(Context context, LeaseProductBean pLeaseProductBean) {
            super(context);
            mLeaseProductBean = pLeaseProductBean;
        }

        @Override
        public LeaseProductDetailFragment create() {
            // Both fields go into the bundle as they are, so a builder made from a class id alone
            // yields a bundle whose bean entry is null.
            LeaseProductDetailFragment fragment = new LeaseProductDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_ProductClassId, mProductClassId);
            bundle.putParcelable(ARG_LeaseProductBean, mLeaseProductBean);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written as string then parcelable, and the parcel constructor must read
            // them in that same order.
            dest.writeString(this.mProductClassId);
            dest.writeParcelable(this.mLeaseProductBean, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
            this.mProductClassId = in.readString();
            // The bean is read with LeaseProductBean's class loader so its parcelable class can be
            // resolved.
            this.mLeaseProductBean = in.readParcelable(LeaseProductBean.class.getClassLoader());
        }

        /**
         * Creator required by Parcelable; it rebuilds a builder from a parcel and allocates typed
         * arrays.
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
