/*
 * Shows one lease product's booking form, gathers the borrower's choices and submits a
 * reservation. Five presenters call back into this fragment: lease info, time slots, available
 * count, the borrowing declaration, and the creator that uploads the booking. The lease-info reply
 * decides which booking mode appears: rent way "1" books time slots on one date, and rent way "2"
 * books a start-to-end span across days. Every picker writes into the creator presenter's
 * UploadLeaseProductArg, and checkSubmitBtnClickable reads it back to enable submit. Slot and
 * count queries open dialogs filled from presenter data. A successful upload leaves the page and
 * opens the new record's detail page.
 */
package com.welbelia.fun.lease.leaseproduct.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leasedeclaration.presenter.LeaseDeclarationDetailPresenter;
import com.welbelia.fun.leasestaffimpl.leasedeclaration.view.LeaseDeclarationDialog;
import com.welbelia.fun.lease.leasedeclaration.view.inter.LeaseDeclarationDetailView;
import com.welbelia.fun.lease.leaseinfo.model.bean.LeaseInfoBean;
import com.welbelia.fun.lease.leaseinfo.presenter.LeaseInfoDetailPresenter;
import com.welbelia.fun.lease.leaseinfo.view.inter.LeaseInfoDetailView;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseUserInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;
import com.welbelia.fun.lease.leaseproduct.presenter.LeaseProductCreatorPresenter;
import com.welbelia.fun.leasestaffimpl.leaseproduct.view.base.BaseLeaseProductFragmentBuilder;
import com.welbelia.fun.leasestaffimpl.leaseproduct.view.base.LeaseProductBaseFragment;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductCreatorView;
import com.welbelia.fun.lease.num.model.NumServerInterface;
import com.welbelia.fun.lease.num.model.bean.NumBean;
import com.welbelia.fun.lease.num.presenter.NumDetailPresenter;
import com.welbelia.fun.lease.num.view.inter.NumDetailView;
import com.welbelia.fun.lease.time.inter.TimeDetailView;
import com.welbelia.fun.lease.time.model.TimeServerInterface;
import com.welbelia.fun.lease.time.model.bean.TimeBean;
import com.welbelia.fun.lease.time.presenter.TimeDetailPresenter;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.functions.Action1;

import skin.support.content.res.SkinCompatResources;

/**
 * The fragment is the view for all five presenters, so each presenter reply lands in one of the
 * show*Ui methods below. Presenters are created and attached in onViewCreated and detached in
 * onDestroyView, so no callback should arrive outside that window.
 */
public class LeaseProductDetailFragment extends LeaseProductBaseFragment implements LeaseProductCreatorView, LeaseInfoDetailView, NumDetailView, TimeDetailView, LeaseDeclarationDetailView {

    /**
     * Key under which Builder.create stores the product bean. onViewCreated reads it back and
     * dereferences it at once, so the fragment needs a non-null bean.
     */
    private static final String ARG_LeaseProductBean = "ARG_LeaseProductBean";
    private static final String ARG_ProductClassId = "ARG_ProductClassId";
    public static final String PAGE_TAG = LeaseProductDetailFragment.class.getSimpleName();
    private LeaseProductCreatorPresenter mLeaseProductCreatorPresenter;
    /**
     * Owned by the creator presenter and obtained from it, not created here. Every handler writes
     * the user's choices into this object, and the upload sends it as is.
     */
    private LeaseProductServerInterface.UploadLeaseProductArg mUploadLeaseProductArg;
    private LeaseInfoDetailPresenter mLeaseInfoDetailPresenter;
    private NumDetailPresenter mNumDetailPresenter;
    private TimeDetailPresenter mTimeDetailPresenter;
    private LeaseProductBean mLeaseProductBean;
    /**
     * Created lazily by showTimeDetailUi the first time a slot dialog's RecyclerView has no
     * adapter.
     */
    private TimeListAdapter mTimeListAdapter;
    /**
     * Null until showLeaseInfoDetailUi runs. Most click handlers dereference it, so they rely on
     * the info request having succeeded first.
     */
    private LeaseInfoBean mLeaseInfoBean;
    private LeaseDeclarationDetailPresenter mLeaseDeclarationDetailPresenter;
    LeaseDeclarationDialog mLeaseDeclarationDialog;

    //region view
    TextView mRentDateTv;
    TextView mSubmitRentBtn;
    TextView mRuleDescription;
    LinearLayout mLlRentDate;
    CheckBox mAgreeToUseCb;
    LinearLayout mLlDailiesRent;
    TextView mRentCountTv;
    TextView mRentEndTimeTv;
    TextView mRentStartTimeTv;
    TextView mRentTimeTv;
    private LinearLayout mRentCountLl;
    private LinearLayout mRentEndTimeLl;
    private LinearLayout mRentStartTimeLl;
    private LinearLayout mRentTimeLl;
    private LinearLayout mRentDateLl;
    private LinearLayout mRentPeriodLl;
    LinearLayout mLlDailyRent;
    EditText mContactEdt;
    TextView mBorrowerTv;
    TextView mUnitTv;
    TextView mNameTv;
    ImageView mIconIv;
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;
    private FrameLayout mRentSingleDayLl;
    private TextView mRentSingleDayTv;
    private ImageView mRentSingleDayIv;
    private FrameLayout mRentPeroidDaysLl;
    private TextView mRentPeroidDaysTv;
    private ImageView mRentPeroidDaysIv;
    private ImageView mIcon1Iv;
    private WebView mContentWebView;
    private View mDefaultMultiDay;
    private TextView mBorrowTimeDefaultMultiDay;

    /**
     * Reassigned each time showSelectRVList builds a slot dialog. The time presenter callbacks
     * switch this animator and fill rvSelect, so they always act on the latest dialog.
     */
    private ViewAnimator mViewAnimatorSelectRentPeroid;
    private RecyclerView rvSelect;
    private LayoutInflater mLayoutInflater;
    private boolean isCanBorrowManyDays;
    /**
     * Set only when the product does not borrow by days and the owner-default path is not taken.
     * The slot dialog compares selections against it as hours.
     */
    private int mMaxRentHour;
    /**
     * Written by the multi-day pickers, by the slot dialog through setStartTimeAndEndTime, and by
     * the lease-info callback. The count query formats it, so it must be non-null when a count is
     * requested.
     */
    private DateTime mStartTime;//借用起始时间
    private DateTime mEndTime;//借用结束时间
    /**
     * Both query args come from their presenters and are changed in place just before each update
     * call, so the presenter sees the latest times and rent way.
     */
    private NumServerInterface.GetNumDetailArg mGetNumDetailArg;
    private TimeServerInterface.GetTimeDetailArg mTimeDetailArg;
    /**
     * "1" means booking by time slot on one date, and "2" means booking a start/end span over
     * days, as set in setMultiDateMode. It chooses the branches for the count query and the
     * slot-commit logic.
     */
    private String mRentWay = "1";


        /**
         * Holds no data of its own. Each bind and count reads the presenter's current TimeBean
         * list, so a notifyDataSetChanged is enough after the presenter updates or toggles a slot.
         * Selection state lives in the PeriodOfAmount beans.
         */
        public class TimeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return TimeVh.newHolder(mLayoutInflater, parent);
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                TimeVh vh = (TimeVh) holder;
                // The position indexes the presenter's list directly, which stays in step because
                // getItemCount reads the size of that same list.
                final TimeBean.PeriodOfAmount pa = mTimeDetailPresenter.getTimeBean().getPeriodOfAmountEntity().get(position);
                vh.mBorrowCount.setText(getString(R.string.lease_client_can_borrow) + pa.getNum());
                vh.mBorrowTime.setText(pa.getStartTime().toString("HH:mm") + "-" + pa.getEndTime().toString("HH:mm"));
                // A selected slot gets white texts, a visible tick and a shown background. An
                // unselected one gets dark texts, a hidden tick and no background.
                boolean timeSelect = pa.isSelected();
                vh.mBorrowTime.setTextColor(timeSelect ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_4b4b4b));
                vh.mTimeSelectIv.setVisibility(timeSelect ? View.VISIBLE : View.INVISIBLE);
                vh.mBorrowCount.setTextColor(timeSelect?getResources().getColor(R.color.white):getResources().getColor(R.color.black_4b4b4b));
                SysRes.setVisibleOrGone(vh.mBg,timeSelect);
                vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        // Reads the position at click time, since the bound position can go stale
                        // after a rebind. When the presenter's isTimeSeleted returns false, the
                        // list is not redrawn.
                        if (!mTimeDetailPresenter.isTimeSeleted(holder.getAdapterPosition())) return;
                        // Rebinds the whole list rather than one row, because the presenter may
                        // change the selection of other slots as well.
                        showTimeDetailUi();//更新选择状态
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mTimeDetailPresenter.getTimeBean().getPeriodOfAmountEntity().size();
            }
        }

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets text,
     * colours and visibility.
     */
    static class TimeVh extends RecyclerView.ViewHolder {
        LinearLayout mLlTime;
        ImageView mTimeSelectIv;
        TextView mBorrowCount;
        TextView mBorrowTime;
        View mBg;

        TimeVh(View convertView) {
            super(convertView);
            mLlTime = (LinearLayout) convertView.findViewById(R.id.ll_time_item_list);
            mTimeSelectIv = (ImageView) convertView.findViewById(R.id.time_select_iv_time_item_list);
            mBorrowCount = (TextView) convertView.findViewById(R.id.borrow_count_time_item_list);
            mBorrowTime = (TextView) convertView.findViewById(R.id.borrow_time_time_item_list);
            mBg = convertView.findViewById(R.id.bg_time_item_list);
        }

        private static TimeVh newHolder(LayoutInflater inflater, ViewGroup container) {
            // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
            // Passing the parent still lets the row's layout params resolve.
            return new TimeVh(inflater.inflate(R.layout.lease_time_item_list, container, false));
        }
    }
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.leaseproduct_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. The bean supplies the product class id for four presenters, and the
        // views are bound before the first request so that its callback finds them.
        mLeaseProductBean = getArguments().getParcelable(ARG_LeaseProductBean);
        String productClassId = mLeaseProductBean.getProductClassId();
        mLeaseProductCreatorPresenter = new LeaseProductCreatorPresenter(productClassId);
        mLeaseInfoDetailPresenter = new LeaseInfoDetailPresenter(productClassId);
        mNumDetailPresenter = new NumDetailPresenter(productClassId);
        mTimeDetailPresenter = new TimeDetailPresenter(productClassId);
        // Unlike the others, the declaration presenter is built from a fixed id instead of the
        // product class id.
        mLeaseDeclarationDetailPresenter = new LeaseDeclarationDetailPresenter("34");
        mLeaseDeclarationDetailPresenter.attachView(this);
        mLeaseProductCreatorPresenter.attachView(this);
        // Must be fetched before uiAction, because initViews writes the user's building, floor,
        // unit, name and phone into this object.
        mUploadLeaseProductArg = mLeaseProductCreatorPresenter.getUploadBuzObjArg();
        mTimeDetailPresenter.attachView(this);
        mLeaseInfoDetailPresenter.attachView(this);
        mNumDetailPresenter.attachView(this);
        uiAction();
        mTimeDetailArg = mTimeDetailPresenter.getTimeDetailArg();
        mGetNumDetailArg = mNumDetailPresenter.getNumDetailArg();
        // Issued last, since its callback uses the bound views, the upload arg and
        // mLeaseProductBean. Loading, empty, fail and success states arrive through the
        // show*LeaseInfoDetailUi methods.
        mLeaseInfoDetailPresenter.updateLeaseInfoDetail();
    }

    private String getProductClassId() {
        return getArguments().getString(ARG_ProductClassId);
    }

    @Override

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs when the fragment attaches, which is before onCreateView, so nothing reached from
        // here may touch views.
        dataAction();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All five presenters are detached here, mirroring the attaches in onViewCreated, so late
        // replies are not delivered to a view that no longer exists.
        mLeaseProductCreatorPresenter.detachView(true);
        mLeaseInfoDetailPresenter.detachView(true);
        mNumDetailPresenter.detachView(true);
        mTimeDetailPresenter.detachView(true);
        mLeaseDeclarationDetailPresenter.detachView(true);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null here only because uiAction is called from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void initArgs() {
    }

    private void findViews(View view) {
        mRentDateTv = (TextView) view.findViewById(R.id.rent_date_tv_leaseproduct_fragment_detail);
        mSubmitRentBtn = (TextView) view.findViewById(R.id.submit_rent_tv_leaseproduct_fragment_detail);
        mRuleDescription = (TextView) view.findViewById(R.id.rule_description_tv_leaseproduct_fragment_detail);
        mLlRentDate = (LinearLayout) view.findViewById(R.id.ll_rent_date_leaseproduct_fragment_detail);
        mAgreeToUseCb = (CheckBox) view.findViewById(R.id.agree_to_use_cb_leaseproduct_fragment_detail);
        mLlDailiesRent = (LinearLayout) view.findViewById(R.id.ll_dailies_rent_leaseproduct_fragment_detail);
        mRentCountTv = (TextView) view.findViewById(R.id.rent_count_tv_leaseproduct_fragment_detail);
        mRentEndTimeTv = (TextView) view.findViewById(R.id.rent_end_time_tv_leaseproduct_fragment_detail);
        mRentStartTimeTv = (TextView) view.findViewById(R.id.rent_start_time_tv_leaseproduct_fragment_detail);
        mRentTimeTv = (TextView) view.findViewById(R.id.rent_time_tv_leaseproduct_fragment_detail);
        mRentCountLl = (LinearLayout) view.findViewById(R.id.rent_count_ll_leaseproduct_fragment_detail);
        mRentEndTimeLl = (LinearLayout) view.findViewById(R.id.rent_end_time_ll_leaseproduct_fragment_detail);
        mRentStartTimeLl = (LinearLayout) view.findViewById(R.id.rent_start_time_ll_leaseproduct_fragment_detail);
        mRentTimeLl = (LinearLayout) view.findViewById(R.id.rent_time_ll_leaseproduct_fragment_detail);
        mRentDateLl = (LinearLayout) view.findViewById(R.id.rent_date_ll_leaseproduct_fragment_detail);
        mRentPeriodLl = (LinearLayout) view.findViewById(R.id.rent_peroid_ll_lease_product_fragment_detail);
        mLlDailyRent = (LinearLayout) view.findViewById(R.id.ll_daily_rent_leaseproduct_fragment_detail);
        mContactEdt = (EditText) view.findViewById(R.id.contact_edt_leaseproduct_fragment_detail);
        mBorrowerTv = (TextView) view.findViewById(R.id.borrower_tv_leaseproduct_fragment_detail);
        mUnitTv = (TextView) view.findViewById(R.id.unit_tv_leaseproduct_fragment_detail);
        mNameTv = (TextView) view.findViewById(R.id.name_tv_leaseproduct_fragment_detail);
        mIconIv = (ImageView) view.findViewById(R.id.iconIv_leaseproduct_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_leaseproduct_fragment_detail);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_leaseproduct_fragment_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_leaseproduct_fragment_detail);
        mRentSingleDayLl = (FrameLayout) view.findViewById(R.id.borrow_single_day_fl_leaseproduct_fragment_detail);
        mRentSingleDayTv = (TextView) view.findViewById(R.id.borrow_single_day_tv_leaseproduct_fragment_detail);
        mRentSingleDayIv = (ImageView) view.findViewById(R.id.borrow_single_day_iv_leaseproduct_fragment_detail);
        mRentPeroidDaysLl = (FrameLayout) view.findViewById(R.id.borrow_peroid_days_fl_leaseproduct_fragment_detail);
        mRentPeroidDaysTv = (TextView) view.findViewById(R.id.borrow_peroid_days_tv_leaseproduct_fragment_detail);
        mRentPeroidDaysIv = (ImageView) view.findViewById(R.id.borrow_peroid_days_iv_leaseproduct_fragment_detail);
        mIcon1Iv = (ImageView) view.findViewById(R.id.icon1Iv_leaseproduct_fragment_detail);
        mContentWebView = (WebView) view.findViewById(R.id.content_leaseproduct_fragment_detail);
        mDefaultMultiDay = view.findViewById(R.id.defaultMultiDay_leaseproduct_fragment_detail);
        mBorrowTimeDefaultMultiDay = (TextView) view.findViewById(R.id.borrowTime_defaultMultiDay_tv_leaseproduct_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        //页面初始化
        mLayoutInflater = LayoutInflater.from(getActivity());
        //内容初始化
        getToolBarManager()
                .showLeaseRecord(false)
                .showProductInfo(true)
                .clickProductInfo(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        // The toolbar's product-info button opens the product's HTML content under
                        // the rent-description title.
                        getContainerView().openHtmlContent(mLeaseProductBean.getContent(), getResourceString(R.string.lease_client_rent_description));
                    }
                })
                .setTitle(getString(R.string.leaseproduct_registration));

        // Shows today as a placeholder. showLeaseInfoDetailUi replaces it with the earliest
        // bookable date when the server gives one.
        mRentDateTv.setText(DateTime.now().toString("yyyy/MM/dd"));
        mNameTv.setText(mLeaseProductBean.getName());
        //加载图片
        new ImageBuilder().display(mIconIv, mLeaseProductBean.getImageURL());
        String content = mLeaseProductBean.getContent();
        // The WebView only loads content when the bean has some. With empty content it stays
        // blank.
        if (!TextUtils.isEmpty(content)) {
            mContentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            //显示html格式的文件
            mContentWebView.loadData(content, "text/html; charset=UTF-8", null);
        }
        new ImageBuilder().display(mIcon1Iv, mLeaseProductBean.getImageURL());
        try {
            // getUser throws UserNotLoginException when nobody is logged in. The catch below only
            // prints it, so the address, name and phone stay unset, and submit then stops at the
            // phone-length check.
            LeaseUserInterface leaseUser = ((LeaseUserInterface) getUser());
            String building = leaseUser.getBuilding();
            String floor = leaseUser.getFloor();
            String unit = leaseUser.getUnit();
            String addressFormatString = Helper_Address.getAddressFormatString(getActivity(), building, floor, unit);
            mUploadLeaseProductArg.setBuilding(building);
            mUploadLeaseProductArg.setFLOOR(floor);
            mUploadLeaseProductArg.setUnit(unit);
            // The uploaded name uses the module-wide language mode, while the label below uses the
            // fragment's getLanguageMode. The two are read separately.
            mUploadLeaseProductArg.setUserName(leaseUser.getUserName8LanguageMode(LeaseModule.getInstance().getLanguageMode()));
            mUnitTv.setText(addressFormatString);
            mBorrowerTv.setText(leaseUser.getUserName8LanguageMode(getLanguageMode()));
            // The field and the upload arg get the same phone value. When SysRes.isNotNAstring
            // rejects the number, both become empty. The text watcher is added later in
            // setOnInteractListener, so this setText does not fire it.
            mContactEdt.setText(SysRes.isNotNAstring(leaseUser.getMobilePhone()) ? leaseUser.getMobilePhone() : "");
            mUploadLeaseProductArg.setTelPhone(SysRes.isNotNAstring(leaseUser.getMobilePhone()) ? leaseUser.getMobilePhone() : "");
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        // Underlines the rule link through its Paint flags, without changing the text itself.
        mRuleDescription.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void setOnInteractListener() {
        //页面交互监听
        mRentSingleDayLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Switches to single-date slot booking: shows the date and slot rows, hides the
                // multi-day rows, and clears the start, end and count from both the labels and the
                // upload arg, so no value from the other mode is sent.
                mLlRentDate.setVisibility(View.VISIBLE);
                mLlDailyRent.setVisibility(View.VISIBLE);
                mLlDailiesRent.setVisibility(View.GONE);
                mRentStartTimeTv.setText("");
                mRentEndTimeTv.setText("");
                mRentCountTv.setText("");
                mUploadLeaseProductArg.setRentWay("1");
                mUploadLeaseProductArg.setNum("");
                mUploadLeaseProductArg.setStartTime("");
                mUploadLeaseProductArg.setEndTime("");
                mRentWay = "1";
                SysRes.setVisibleOrGone(mRentSingleDayIv, true);
                SysRes.setVisibleOrGone(mRentPeroidDaysIv, false);
                // Only the chosen mode's tick is visible. The chosen label gets the selected
                // style, and the other gets the plain grey colour.
                mRentSingleDayTv.setTextAppearance(getContext(), R.style.Ca_TextView_Selected);
                mRentPeroidDaysTv.setTextColor(Color.parseColor("#333333"));
            }
        });

        mRentPeriodLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                setMultiDateMode();
            }
        });
        mRuleDescription.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Only asks the presenter for the declaration. showLeaseDeclarationDetailUi opens
                // it once the data arrives.
                mLeaseDeclarationDetailPresenter.updateLeaseDeclarationDetail();
            }
        });
        mContactEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is copied into the upload arg, and the submit button state is
                // recomputed, so the arg always matches the field.
                mUploadLeaseProductArg.setTelPhone(s.toString());
                checkSubmitBtnClickable();
            }

        });
        mSubmitRentBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Checks run in this order: phone length, then agreement, then time, then the
                // arg's own checkArgAvaiable gate. Each failure shows one message and stops. For
                // example, a trimmed phone "1234567" has 7 characters and is rejected.
                if (mUploadLeaseProductArg.getTelPhone().trim().toString().length() < 8) {
                    showInfo(R.string.lease_client_input_number_is_short);
                    return;
                }
                if (!mUploadLeaseProductArg.isAgrre()) {
                    showInfo(R.string.leaseproduct_accept_borrow_return);
                    return;
                }
                if (mUploadLeaseProductArg.isTimeNotSet()) {
                    showInfo(R.string.lease_client_select_time_for_borrow1);
                    return;

                }
                if (mUploadLeaseProductArg.checkArgAvaiable()) {
                    mLeaseProductCreatorPresenter.uploadEditedLeaseProduct();
                }
            }
        });

        mRentCountLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // In rent way "1" the count query needs a chosen slot, which
                // updateNumDetail4MultiDateMode checks. In rent way "2" both start and end labels
                // must be filled before the span is sent.
                if ("1".equals(mRentWay)) {
                    updateNumDetail4MultiDateMode();
                } else {
                    if ("".equals(mRentStartTimeTv.getText().toString())
                            || "".equals(mRentEndTimeTv.getText().toString())) {
                        showInfo(getResourceString(R.string.lease_client_select_borrow_start_and_end_date));
                        return;
                    }
                    mGetNumDetailArg.setStartTime(mStartTime.toString("yyyy/MM/dd HH:mm"));
                    mGetNumDetailArg.setEndTime(mEndTime.toString("yyyy/MM/dd HH:mm"));
                    mGetNumDetailArg.setBrorrowWay(mRentWay);
                    mNumDetailPresenter.updateNumDetail();
                }
            }
        });
        mRentStartTimeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // The picker starts at the later of the server's current time and the lease start
                // time, so a start earlier than either cannot be picked.
                DateTime now =
                        mLeaseInfoBean.getCurrentServerTime().isAfter(mLeaseInfoBean.getStartTime())
                                ? mLeaseInfoBean.getCurrentServerTime()
                                : mLeaseInfoBean.getStartTime();
                showDateTimePickerUiAction(now, now, null).subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        setStartTime4MultiDateMode(dateTime);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
            }
        });

        mRentEndTimeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // An end can only be picked after a start exists. The picker is capped at start
                // plus getSingleHour days, and its initial and minimum value is the start plus 60
                // milliseconds, since Joda's plus(long) adds milliseconds.
                boolean isSetStartTime = !mRentStartTimeTv.getText().toString().trim().equals("");
                if (isSetStartTime) {
                    int singleHour = mLeaseInfoBean.getSingleHour();
                    DateTime max = mStartTime.plusDays(singleHour);
                    DateTime now = mStartTime;
                    showDateTimePickerUiAction(now.plus(60l), now.plus(60l), max).subscribe(new Action1<DateTime>() {
                        @Override
                        public void call(DateTime dateTime) {
                            setEndTime4MultiDateMode(dateTime);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    showInfo(R.string.lease_please_select_start_time_first);
                }
            }
        });
        //按时段借用
        mRentTimeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Builds the slot query for the chosen rent date, spanning the lease's daily start
                // to end hours, for example "date 08:00" to "date 18:00". The slot dialog then
                // opens at once, and the reply fills it.
                String hourAndMinutesStartTime = mLeaseInfoBean.getStartTime().toString("HH:mm");
                String hourAndMinutesEndTime = mLeaseInfoBean.getEndTime().toString("HH:mm");
                DateTime rentDate = mUploadLeaseProductArg.getRentDate();
                mTimeDetailArg.setStartTime(rentDate.toString("yyyy/MM/dd " + hourAndMinutesStartTime));
                mTimeDetailArg.setEndTime(rentDate.toString("yyyy/MM/dd") + " " + hourAndMinutesEndTime);
                mTimeDetailArg.setBrorrowWay(mRentWay);
                mTimeDetailPresenter.updateTimeDetail();
                showSelectRVList();//展示时间段选择界面
            }
        });
        mRentDateLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // The date picker runs from the earliest bookable time up to the lease start time.
                // The chosen date goes into the arg as yyyy-MM-dd.
                DateTime before = new DateTime(mLeaseInfoBean.getEarliestDreeTime());
                DateTime max = mLeaseInfoBean.getStartTime();
                showDatePickerUiAction(before, max, null).subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        mRentDateTv.setText(dateTime.toString("yyyy-MM-dd"));
                        mUploadLeaseProductArg.setRentDate(dateTime.toString("yyyy-MM-dd"));
                        checkSubmitBtnClickable();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
            }
        });
        mAgreeToUseCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking the box sets the agreement flag read by the submit check and by
                // checkArgAvaiable.
                mUploadLeaseProductArg.setAgrre(b);
                checkSubmitBtnClickable();
            }
        });
    }

    //region multi Date

    /**
     * 查询当前借用时间内的可借数量
     */
    public void updateNumDetail4MultiDateMode() {
        // Despite its name, this method requires a chosen slot label (mRentTimeTv). When one is
        // shown, it sends the current mStartTime and mEndTime as the query span with the current
        // rent way.
        if ("".equals(mRentTimeTv.getText().toString())) {
            showInfo(getResourceString(R.string.lease_client_select_time_for_borrow));
        } else {
            mGetNumDetailArg.setStartTime(mStartTime.toString("yyyy/MM/dd HH:mm"));
            mGetNumDetailArg.setEndTime(mEndTime.toString("yyyy/MM/dd HH:mm"));
            mGetNumDetailArg.setBrorrowWay(mRentWay);
            mNumDetailPresenter.updateNumDetail();
        }
    }

    /**
     * 设置结束时间
     *
     * @param mEndTime 结束时间
     */
    public void setEndTime4MultiDateMode(DateTime mEndTime) {
        // The end is stored first and rolled back if it is not strictly after mStartTime. For
        // example, with a start at 10:00, an end at 10:00 is cleared and the compare message is
        // shown. mStartTime must be non-null, which the end-picker handler ensures.
        mRentEndTimeTv.setText(mEndTime.toString("yyyy/MM/dd HH:mm"));
        mUploadLeaseProductArg.setEndTime(mEndTime.toString("yyyy/MM/dd HH:mm"));
        this.mEndTime = mEndTime;
        if (!this.mEndTime.toDate().after(mStartTime.toDate())) {
            mRentEndTimeTv.setText("");
            mUploadLeaseProductArg.setEndTime("");
            this.mEndTime = null;
            showInfo(R.string.lease_staff_time_compare);
        }
        checkSubmitBtnClickable();
    }

    //设置开始时间
    public void setStartTime4MultiDateMode(DateTime mStartTime) {
        // The parameter shadows the field, so mStartTime here means the new value and mEndTime the
        // stored end. For example, with getSingleHour 2 and a stored end on day 5, a new start on
        // day 1 is more than 2 days before it, so the end is cleared and the start is kept. A new
        // start after the end but within 2 days of it is itself cleared.
        boolean isSetEndTime = !"".equals(mRentEndTimeTv.getText().toString().trim());
        int singleHour = mLeaseInfoBean.getSingleHour();
        if (isSetEndTime) {
            if (mEndTime.isAfter(mStartTime)) {
                if (mStartTime.plusDays(singleHour).isBefore(mEndTime)) {
                    mRentEndTimeTv.setText("");
                    mUploadLeaseProductArg.setEndTime("");
                    mEndTime = null;
                }
            } else if (mStartTime.isAfter(mEndTime)) {
                if (mEndTime.plusDays(singleHour).isBefore(mStartTime)) {
                    mRentEndTimeTv.setText("");
                    mUploadLeaseProductArg.setEndTime("");
                    mEndTime = null;
                }
            }
            // Once the end has been cleared, any start is accepted. Otherwise the start must lie
            // strictly before the end.
            if (mEndTime == null || mStartTime.toDate().before(mEndTime.toDate())) {
                mRentStartTimeTv.setText(mStartTime.toString("yyyy/MM/dd HH:mm"));
                mUploadLeaseProductArg.setStartTime(mStartTime.toString("yyyy/MM/dd HH:mm"));
                this.mStartTime = mStartTime;
            } else {
                mRentStartTimeTv.setText("");
                mUploadLeaseProductArg.setStartTime("");
                this.mStartTime = null;
                showInfo(R.string.lease_staff_time_compare);
            }
        } else {
            mRentStartTimeTv.setText(mStartTime.toString("yyyy/MM/dd HH:mm"));
            mUploadLeaseProductArg.setStartTime(mStartTime.toString("yyyy/MM/dd HH:mm"));
            this.mStartTime = mStartTime;
        }
        checkSubmitBtnClickable();
    }

    public void setMultiDateMode() {
        // The counterpart of the single-date click handler. It shows the multi-day rows, hides the
        // date and slot rows, and clears the count, slot label and times so that nothing from slot
        // mode is submitted.
        mLlDailiesRent.setVisibility(View.VISIBLE);
        mLlDailyRent.setVisibility(View.GONE);
        mLlRentDate.setVisibility(View.GONE);
        mRentCountTv.setText("");
        mRentTimeTv.setText("");
        mUploadLeaseProductArg.setNum("");
        mUploadLeaseProductArg.setRentWay("2");//选择按天数借用方式
        mUploadLeaseProductArg.setStartTime("");//清空起始时间
        mUploadLeaseProductArg.setEndTime("");//清空结束时间
        mRentWay = "2";
        SysRes.setVisibleOrGone(mRentPeroidDaysIv, true);
        SysRes.setVisibleOrGone(mRentSingleDayIv, false);
        // The selected label takes the skin's current accent colour, so it follows theme changes.
        // The other label gets plain grey.
        int color = SkinCompatResources.getColor(getContext(), R.color.colorAccent);
        mRentPeroidDaysTv.setTextColor(color);
        mRentSingleDayTv.setTextColor(Color.parseColor("#333333"));
    }
    //endregion

    private void checkSubmitBtnClickable() {
        // The single place that enables submit. It is called after every change to the upload arg,
        // so the button tracks checkArgAvaiable.
        mSubmitRentBtn.setEnabled(mUploadLeaseProductArg.checkArgAvaiable());
    }

    //region
    @Override
    public void showUploadEditedLeaseProductSuccUi(LeaseProductServerInterface.UploadLeaseProductArg uploadLeaseProductArg, ResultBean resultBO) {
        // Leaves this page and sets RESULT_OK on the activity before opening the new reservation
        // record by the id in the reply.
        getContainerView().pageBack();
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().startLeaseRecordDetailPage(getActivity(), resultBO.getReservationRecordId());
    }

    @Override
    public void showUploadEditedLeaseProductFailUi(LeaseProductServerInterface.UploadLeaseProductArg uploadLeaseProductArg) {

    }

    @Override
    public void showLeaseProductEditorUI(LeaseProductServerInterface.UploadLeaseProductArg uploadLeaseProductArg) {

    }
    //endregion

    //region
    @Override
    public void showLeaseDeclarationDetailUi() {
        // Shows the declaration content loaded after a tap on the rule link, as HTML under the
        // declaration title.
        String content = mLeaseDeclarationDetailPresenter.getLeaseDeclarationBean().getContent();
        getContainerView().openHtmlContent(content,getString(R.string.leasedeclaretion_title));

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
    //endregion

    private void showSelectRVList() {
        // Requests the slots again as the dialog opens. The replies reach showTimeDetailUi or
        // showEmptyTimeDetailUi, which use the rvSelect and animator assigned just below.
        mTimeDetailPresenter.updateTimeDetail();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.lease_dialog_time_select, null, false);
        LinearLayout dismissLayout = (LinearLayout) contentView.findViewById(R.id.dismiss_ll_dialog_time_select);
        TextView title = (TextView) contentView.findViewById(R.id.date_tv_lease_dialog_time_select);
        title.setText(mRentDateTv.getText().toString());
        TextView commitView = (TextView) contentView.findViewById(R.id.commit_select);
        TextView maxRentTimeTv = (TextView) contentView.findViewById(R.id.max_rent_time_dialog_time_select);
        // The hint about the longest single use is hidden when the lease's borrow way is 2, and
        // otherwise shows the product's getSingleHour.
        maxRentTimeTv.setVisibility(mLeaseInfoBean.getBrorrowWay() == 2 ? View.GONE : View.VISIBLE);
        maxRentTimeTv.setText(String.format(getResourceString(R.string.lease_client_single_most_use_time), mLeaseProductBean.getSingleHour()));
        mViewAnimatorSelectRentPeroid = (ViewAnimator) contentView.findViewById(R.id.viewAnimator_select_rent_period);
        rvSelect = (RecyclerView) contentView.findViewById(R.id.rv_select_dialog_select);
        rvSelect.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Not cancelable, so only the dismiss area or an accepted commit closes it.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(contentView).show();
        //选择界面点击事件监听
        dismissLayout.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                dialog.dismiss();
            }
        });
        commitView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Selected slots are collected in list order. The span runs from the first
                // selected slot's start to the last one's end, so any unselected slots between
                // them are covered too.
                List<TimeBean.PeriodOfAmount> periodOfAmountEntity = mTimeDetailPresenter.getTimeBean().getPeriodOfAmountEntity();
                List<TimeBean.PeriodOfAmount> result = new ArrayList<>();
                for (TimeBean.PeriodOfAmount pa : periodOfAmountEntity) {
                    if (pa.isSelected())
                        result.add(pa);
                }
                if (result.size() <= 0) {
                    showInfo(getResourceString(R.string.lease_client_select_time_for_borrow1));
                    return;
                }
                DateTime mStartTime = result.get(0).getStartTime();
                DateTime mEndTime = result.get(result.size() - 1).getEndTime();
                // When the borrow way is 1, the span is limited to mMaxRentHour hours. For
                // example, with 4 hours the limit is 14,400,000 ms, so a 09:00–14:00 span of
                // 18,000,000 ms is refused and the dialog stays open.
                if (mLeaseInfoBean.getBrorrowWay() == 1) {
                    if (result.size() == 0) {
                        showInfo(getResourceString(R.string.lease_client_select_time_for_borrow));
                    } else {
                        long startTimeMS = mStartTime.toDate().getTime();
                        long endTimeMS = mEndTime.toDate().getTime();
                        long timeIntervalHour = (endTimeMS - startTimeMS);
                        long maxRentMS = mMaxRentHour * 60 * 60 * 1000;
                        if (timeIntervalHour > maxRentMS) {
                            showInfo(String.format(getResourceString(R.string.lease_client_single_most_use_time, mMaxRentHour)));
                        } else {
                            dialog.dismiss();
                            setStartTimeAndEndTime(mStartTime, mEndTime);
                        }
                    }
                } else if ("1".equals(mRentWay)) {
                    if (result.size() == 0) {
                        showInfo(getResourceString(R.string.lease_client_select_time_for_borrow));
                    } else {
                        dialog.dismiss();
                        DateTime lastEndTime = result.get(result.size() - 1).getEndTime();
                        setStartTimeAndEndTime(mStartTime, lastEndTime);
                    }
                } else {
                    dialog.dismiss();
                    setStartTimeAndEndTime(mStartTime, mEndTime);
                }
                // A new time makes any earlier count invalid, so the count is cleared in every
                // branch that reaches here, including a refused span.
                mRentCountTv.setText("");
                mUploadLeaseProductArg.setNum("");
                checkSubmitBtnClickable();
            }
        });
    }

    /**
     * 设置起始时间和结束时间
     *
     * @param mStartTime 起始时间
     * @param mEndTime   结束时间
     */
    public void setStartTimeAndEndTime(DateTime mStartTime, DateTime mEndTime) {
        // Sets the shared fields, the slot label and the arg's times together. The non-empty label
        // is what lets updateNumDetail4MultiDateMode send a count query.
        this.mStartTime = mStartTime;
        this.mEndTime = mEndTime;
        String time = mStartTime.toString(" HH:mm") + "-" + mEndTime.toString("HH:mm");
        mRentTimeTv.setText(time);
        mUploadLeaseProductArg.setStartTime(mStartTime.toString("yyyy/MM/dd HH:mm"));
        mUploadLeaseProductArg.setEndTime(mEndTime.toString("yyyy/MM/dd HH:mm"));
    }

    /**
     * 显示可借用数量选择对话框
     *
     * @param items 数量的字符串
     */
    public void showNumListDialogUi(final String[] items) {
        // A one-element array, so the anonymous listeners can write the chosen index. -1 means
        // nothing is chosen yet.
        final int[] index = {-1};
        // The choice dialog is shown only when a count is already displayed. Either way the first
        // item is applied at once, so a count of at least one item always fills in "1".
        if (!TextUtils.isEmpty(mRentCountTv.getText().toString().trim())) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.leaserecord_please_select_the_number)
                    .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            index[0] = which;
                        }
                    }).setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirm only acts on a real choice, and the dialog closes only when
                    // selectNum accepts it.
                    if (index[0] >= 0) {
                        if (selectNum(items[index[0]]))
                            dialog.dismiss();
                    }
                }
            }).setNegativeButton(R.string.util_text_cancel, null).show();
        }
        if (items.length > 0)
            selectNum(items[0]);
    }

    public boolean selectNum(String num) {
        // Counts above the lease's single-borrow limit are refused and the count is cleared. For
        // example, with a limit of 3, choosing "5" shows the limit message and returns false. num
        // must parse as an integer.
        if (Integer.parseInt(num) > mLeaseInfoBean.getSingleBorrowNum()) {
            showInfo(String.format(getResourceString(R.string.lease_client_current_max_num), mLeaseInfoBean.getSingleBorrowNum()));
            mRentCountTv.setText("");
            mUploadLeaseProductArg.setNum("");
            return false;
        }
        mRentCountTv.setText(num);
        mUploadLeaseProductArg.setNum(num);
        checkSubmitBtnClickable();
        return true;
    }

    //region
    @Override
    public void showLeaseInfoDetailUi() {
        // Both booking paths below rely on this bean, and every later picker handler reads it.
        mLeaseInfoBean = mLeaseInfoDetailPresenter.getLeaseInfoBean();
        // The default multi-day booking applies only when both LeaseModule checks hold.
        boolean is = LeaseModule.getInstance().is4WheelockOasis() && LeaseModule.getInstance().isOwnerSide();
        if (is) {
            setMultiDateMode();
            DateTime startTime = mLeaseInfoBean.getCurrentServerTime();
            // Presets a 48-hour span from the server's current time through the multi-day setters.
            // setStartTimeAndEndTime then also fills the slot label, which
            // updateNumDetail4MultiDateMode requires before it queries.
            setStartTime4MultiDateMode(startTime);
            DateTime endTime = startTime.plusHours(48);//自动添加48小时的时间
            setEndTime4MultiDateMode(endTime);
            setStartTimeAndEndTime(startTime, endTime);
            String time = startTime.toString("yyyy/MM/dd HH:mm") + " - \n" + endTime.toString("yyyy/MM/dd HH:mm");
            mBorrowTimeDefaultMultiDay.setText(time);
            SysRes.setVisibleOrGone(mDefaultMultiDay, is);
            is = !is;
            SysRes.setVisibleOrGone(mLlDailiesRent, is);
            SysRes.setVisibleOrGone(mRentPeroidDaysIv, is);
            SysRes.setVisibleOrGone(mRentPeriodLl, is);
            updateNumDetail4MultiDateMode();//查询可借数量
        } else {
            // Borrow way 2 offers both modes but starts in slot mode, so rent way is "1", the
            // single-day tick is shown and its label is accented.
            if (mLeaseInfoBean.getBrorrowWay() == 2) {//按天数借用
                //最多借用天数
                int maxRentDays = mLeaseInfoBean.getSingleHour();
                SysRes.setVisibleOrGone(mRentPeriodLl, true);
                mRentWay = "1";
                SysRes.setVisibleOrGone(mRentSingleDayIv, true);
                SysRes.setVisibleOrGone(mRentPeroidDaysIv, false);
                int color = SkinCompatResources.getColor(getContext(), R.color.colorAccent);
                mRentSingleDayTv.setTextColor(color);
                mRentPeroidDaysTv.setTextColor(Color.parseColor("#333333"));
            } else {
                // Any other borrow way hides the multi-day choice and takes getSingleHour as the
                // hour limit for the slot dialog.
                SysRes.setVisibleOrGone(mRentPeriodLl, false);
                mMaxRentHour = mLeaseInfoBean.getSingleHour();
                mRentWay = "1";
            }
            isCanBorrowManyDays = true;
            // Seeds the shared times with the lease's own start and end, so a count query has
            // non-null values before anything is picked.
            mStartTime = mLeaseInfoBean.getStartTime();
            mEndTime = mLeaseInfoBean.getEndTime();
            String earliestDreeTime = this.mLeaseInfoBean.getEarliestDreeTime();
            // The earliest bookable date becomes the default rent date in both the label and the
            // arg. Without it, the label shows today and the arg's rent date is left as it was.
            if (!TextUtils.isEmpty(earliestDreeTime)) {
                DateTime dateTime = new DateTime(earliestDreeTime);
                mRentDateTv.setText(dateTime.toString("yyyy/MM/dd"));
                mUploadLeaseProductArg.setRentDate(dateTime.toString("yyyy-MM-dd"));
            } else {
                mRentDateTv.setText(DateTime.now().toString("yyyy/MM/dd"));
            }

            checkSubmitBtnClickable();
        }

        // On the owner side, when the product does not let owners borrow, the product-info button
        // is hidden and the animator shows child 4 instead of the form at child 0.
        boolean showEdit = !mLeaseProductBean.isOwnerCanBorrow() && LeaseModule.getInstance().isOwnerSide();
        getToolBarManager().showProductInfo(!showEdit);
        if (showEdit) {
            mViewAnimator.setDisplayedChild(4);
        } else {
            mViewAnimator.setDisplayedChild(0);
        }
    }

    @Override
    public void showFailLeaseInfoDetailUi() {
        // The animator children used here are 0 form, 1 loading, 2 empty and 3 fail, and 4 is set
        // by showLeaseInfoDetailUi.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showEmptyLeaseInfoDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showLoadingLeaseInfoDetailUi() {
        mViewAnimator.setDisplayedChild(1);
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
    public void showNumDetailUi() {
        //更新数量和显示数量对话框
        int quantity = Integer.parseInt(mNumDetailPresenter.getNumBean().getQuantity());
        if (quantity > 0) {
            final String[] items = new String[quantity];
            for (int i = quantity; i > 0; i--) {
                items[i-1]=i+"";
            }
            showNumListDialogUi(items);
        } else {
            // With nothing available in slot mode, the first booked period from the reply is
            // reported. Otherwise the server's result message is shown.
            if (mNumDetailPresenter.getNumBean().getPeriodOfAmountEntity().size() != 0 && "1".equals(mRentWay)) {
                NumBean.PeriodOfAmountEntityBean entity = mNumDetailPresenter.getNumBean().getPeriodOfAmountEntity().get(0);
                showInfo(String.format(getString(R.string.lease_client_time_is_booked), (entity.getStartTime().toString("yyyy/MM/dd HH:mm") + "-" + entity.getEndTime().toString("HH:mm"))));
            } else {
                showInfo(mNumDetailPresenter.getNumBean().getResultMessage());
            }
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
        // Switches the slot dialog's animator to its empty child. The animator is the one from the
        // most recent showSelectRVList.
        mViewAnimatorSelectRentPeroid.setDisplayedChild(1);
    }

    @Override
    public void showTimeDetailUi() {
        // A freshly built dialog's RecyclerView has no adapter, so one is attached. A list that
        // already has one is only refreshed.
        if (mTimeListAdapter != null && rvSelect.getAdapter() != null) {
            mTimeListAdapter.notifyDataSetChanged();
        } else {
            mTimeListAdapter = new TimeListAdapter();
            rvSelect.setAdapter(mTimeListAdapter);
        }
        mViewAnimatorSelectRentPeroid.setDisplayedChild(0);
    }

    //endregion
    //region Builder
    public static class Builder extends BaseLeaseProductFragmentBuilder<LeaseProductDetailFragment> implements Parcelable {
        /**
         * Either the record id or the product bean is set, depending on the constructor.
         * onViewCreated needs the bean, so only the bean constructor gives a usable page.
         */
        private String mLeaseRecordId;
        private LeaseProductBean mLeaseProductBean;

        //region Builder constructor
        public Builder(Context context, String mLeaseRecordId) {
            super(context);
            this.mLeaseRecordId = mLeaseRecordId;
        }

        public Builder(Context context, LeaseProductBean leaseProductBean) {
            super(context);
            mLeaseProductBean = leaseProductBean;
        }
        //endregion

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public LeaseProductDetailFragment create() {
            LeaseProductDetailFragment fragment = new LeaseProductDetailFragment();
            Bundle args = new Bundle();
            // Both values are always stored, so one of them may be null. The record-id key is a
            // literal rather than a constant.
            args.putString("ARG_LeaseRecordId", mLeaseRecordId);
            args.putParcelable(ARG_LeaseProductBean, mLeaseProductBean);
            fragment.setArguments(args);
            return fragment;
        }

        //region Parcelable
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the bean and then the id. The Parcel constructor reads them back in that same
            // order, which must stay in step.
            dest.writeParcelable(this.mLeaseProductBean, flags);
            dest.writeString(this.mLeaseRecordId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
            this.mLeaseProductBean = in.readParcelable(LeaseProductBean.class.getClassLoader());
            this.mLeaseRecordId = in.readString();
        }

        /**
         * Lets the builder itself be restored from a Parcel, using the Parcel constructor above.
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
        //endregion
    }
    //endregion

}
