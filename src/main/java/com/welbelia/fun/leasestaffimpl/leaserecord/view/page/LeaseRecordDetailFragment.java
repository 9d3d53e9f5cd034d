/*
 * Shows one lease record to staff and drives its borrow, return and cancel flows from QR scans.
 * Five presenters are created with the record id in onViewCreated, call back through the view
 * interfaces, and are detached in onDestroyView. The detail presenter's loaded bean feeds
 * showLeaseRecordDetailUi and both lists. A borrow scan goes through showQrScannerPageCallBack to
 * the object presenter, and then showLeaseObjDetailUi adds the object to the borrow presenter's
 * list. A return scan opens a dialog that starts the return or a breakdown report. A successful
 * borrow, return or edit reloads the record and sets the activity result to OK.
 */
package com.welbelia.fun.leasestaffimpl.leaserecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaseobj.model.bean.LeaseObjBean;
import com.welbelia.fun.lease.leaseobj.presenter.LeaseObjDetailPresenter;
import com.welbelia.fun.lease.leaseobj.view.inter.LeaseObjDetailView;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductAppPage;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordDetailView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOperationsView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOpsBorrowAndReturnProductView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordAppPage;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordDetailPresenter;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordOperationPresenter;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordOpsBorrowAndReturnProductPresenter;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.LeaseRecordBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

import skin.support.content.res.SkinCompatResources;

/**
 * Implements four view interfaces, one per kind of presenter callback it receives. The borrow and
 * return presenters share one interface and are told apart by the argument's isBorrow.
 */
public class LeaseRecordDetailFragment extends LeaseRecordBaseFragment implements LeaseRecordDetailView,
        LeaseObjDetailView, LeaseRecordOpsBorrowAndReturnProductView, LeaseRecordOperationsView {
    /**
     * Used as the page tag by Builder.getPageTag.
     */
    public static final String PAGE_TAG = LeaseRecordDetailFragment.class.getSimpleName();
    LinearLayout mNeedReturnLl;
    RecyclerView mLeaseRecordRv;
    RecyclerView mBorrowRv;
    LinearLayout mBorrowLl;
    TextView mReturnScanBtn;
    TextView mBorrowScanBtn;
    TextView mEmptyBorrowListTv;
    TextView mBorrowFinishBtn;
    ImageView mQrcodeIv;
    TextView mContactTv;
    TextView mBorrowserTv;
    TextView mCancelBookingBtn;
    TextView mUnitTv;
    LinearLayout mCancelLl;
    TextView mCancelTimeTv;
    TextView mSubmitTv;
    TextView mNoTv;
    TextView mStatusTv;
    TextView mRentTimeTv;
    TextView mCountTv;
    TextView mNameTv;
    ImageView mIconIv;
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    TextView mStatusTitle;
    /**
     * Heading of the records section; showLeaseRecordDetailUi sets its text per data status.
     */
    private TextView mTitls;

    private LayoutInflater mLayoutInflater;
    /**
     * Owns the loaded LeaseRecordBean that most methods and both adapters read. Until the first
     * load finishes it may be null, and the toolbar handler checks for that.
     */
    private LeaseRecordDetailPresenter mLeaseRecordDetailPresenter;
    /**
     * Looks up a single scanned product; its result arrives in showLeaseObjDetailUi.
     */
    private LeaseObjDetailPresenter mLeaseObjDetailPresenter;
    /**
     * Borrow-mode instance. Its argument's lease object list is the working borrow list shown by
     * LeaseObjListAdapter and submitted by finishBorrow.
     */
    private LeaseRecordOpsBorrowAndReturnProductPresenter mLeaseRecordOpsBorrowProductPresenter;
    /**
     * Same class as the borrow presenter, built by newReturnInstance. It is used only for
     * returnObj.
     */
    private LeaseRecordOpsBorrowAndReturnProductPresenter mLeaseRecordOpsReturnProductPresenter;
    private LeaseRecordOperationPresenter mLeaseRecordOperationPresenter;

    private LeaseRecordReturnedListAdapter mLeaseRecordReturnedListAdapter;
    private LeaseObjListAdapter mLeaseObjListAdapter;
    /**
     * Set once the return dialog for the ReturnProductId argument has been shown. It stops that
     * dialog from reopening when later refreshes call showLeaseRecordDetailUi again.
     */
    private boolean mIsShowDialogWhenFirstIn;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach, before any view exists, so it must not touch views. initArgs is
        // currently empty.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.leaserecord_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the id that Builder.create put in the arguments. A fragment made without the
        // Builder has null arguments and fails here.
        String leaseRecordId = getLeaseRecordId();

        mLeaseRecordDetailPresenter = new LeaseRecordDetailPresenter(leaseRecordId);
        mLeaseRecordDetailPresenter.attachView(this);

        mLeaseObjDetailPresenter = new LeaseObjDetailPresenter();
        mLeaseObjDetailPresenter.attachView(this);

        // Borrow and return presenters are separate instances, so each keeps its own
        // BorrowAndReturnProductArg.
        mLeaseRecordOpsBorrowProductPresenter = LeaseRecordOpsBorrowAndReturnProductPresenter.newBorrowInstance(leaseRecordId);
        mLeaseRecordOpsBorrowProductPresenter.attachView(this);

        mLeaseRecordOpsReturnProductPresenter = LeaseRecordOpsBorrowAndReturnProductPresenter.newReturnInstance(leaseRecordId);
        mLeaseRecordOpsReturnProductPresenter.attachView(this);

        mLeaseRecordOperationPresenter = new LeaseRecordOperationPresenter();
        mLeaseRecordOperationPresenter.attachView(this);

        // Views must be found before the load starts, because the presenter's callbacks write to
        // them.
        uiAction();
        // Starts the async load. The outcome comes back through showLoading, showEmpty, showFail
        // or showLeaseRecordDetailUi.
        mLeaseRecordDetailPresenter.updateLeaseRecordDetail();
    }

    private String getLeaseRecordId() {
        return getArguments().getString("ARG_LeaseRecordId");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every presenter is detached so none of them calls back into views that no longer exist.
        mLeaseRecordDetailPresenter.detachView(false);
        mLeaseObjDetailPresenter.detachView(false);
        mLeaseRecordOpsBorrowProductPresenter.detachView(false);
        mLeaseRecordOpsReturnProductPresenter.detachView(false);
        mLeaseRecordOperationPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView is non-null here only because uiAction is called from onViewCreated.
        findViews(getView());
        initUI();
    }

    /**
     * Binds each field to its view in leaserecord_fragment_detail. Any field used later must be
     * bound here or it stays null.
     */
    private void findViews(View view) {
        mNeedReturnLl = view.findViewById(R.id.need_return_ll_leaserecord_fragment_detail);
        mLeaseRecordRv = view.findViewById(R.id.lease_record_rv_leaserecord_fragment_detail);
        mBorrowRv = view.findViewById(R.id.borrow_record_rv_leaserecord_fragment_detail);
        mBorrowLl = view.findViewById(R.id.borrowed_ll_leaserecord_fragment_detail);
        mReturnScanBtn = view.findViewById(R.id.return_scan_btn_leaserecord_fragment_detail);
        mBorrowScanBtn = view.findViewById(R.id.borrow_scan_btn_leaserecord_fragment_detail);
        mEmptyBorrowListTv = view.findViewById(R.id.emptyBorrowListTv_leaserecord_fragment_detail);
        mBorrowFinishBtn = view.findViewById(R.id.borrow_finish_btn_leaserecord_fragment_detail);
        mQrcodeIv = view.findViewById(R.id.qrcode_iv_leaserecord_fragment_detail);
        mContactTv = view.findViewById(R.id.contact_tv_leaserecord_fragment_detail);
        mBorrowserTv = view.findViewById(R.id.borrowser_tv_leaserecord_fragment_detail);
        mCancelBookingBtn = view.findViewById(R.id.CancelBookingBtn_leaserecord_fragment_detail);
        mUnitTv = view.findViewById(R.id.unit_tv_leaserecord_fragment_detail);
        mCancelLl = view.findViewById(R.id.cancel_ll_leaserecord_fragment_detail);
        mCancelTimeTv = view.findViewById(R.id.cancel_time_tv_leaserecord_fragment_detail);
        mSubmitTv = view.findViewById(R.id.submit_tv_leaserecord_fragment_detail);
        mNoTv = view.findViewById(R.id.no_tv_leaserecord_fragment_detail);
        mStatusTv = view.findViewById(R.id.status_tv_leaserecord_fragment_detail);
        mRentTimeTv = view.findViewById(R.id.rent_time_tv_leaserecord_fragment_detail);
        mCountTv = view.findViewById(R.id.count_tv_leaserecord_fragment_detail);
        mNameTv = view.findViewById(R.id.name_tv_leaserecord_fragment_detail);
        mIconIv = view.findViewById(R.id.icon_iv_leaserecord_fragment_detail);
        mViewAnimator = view.findViewById(R.id.viewAnimator_leaserecord_fragment_detail);
        mFailTv = view.findViewById(R.id.failTv_leaserecord_fragment_detail);
        mEmptyTv = view.findViewById(R.id.emptyTv_leaserecord_fragment_detail);
        mStatusTitle = view.findViewById(R.id.status_title_tv_leaserecord_fragment_detail);
        mTitls = view.findViewById(R.id.need_return_tv_leaserecord_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar rent-info button opens a web page with the record's class content. Taps
        // before the record has loaded are ignored.
        getToolBarManager().showRentInfo(true)
                .clickRentInfo(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        if (mLeaseRecordDetailPresenter.getLeaseRecordBean() == null) {
                            return;
                        }
                        getContainerView().startWebActivity(mLeaseRecordDetailPresenter.getLeaseRecordBean().getClassContent());
                    }
                }).setTitle(getResourceString(R.string.leaserecord_detail));
        // Both adapters inflate their rows with this inflater. It is set here, before the first
        // load, so it exists before any adapter is attached.
        mLayoutInflater = LayoutInflater.from(getContext());
    }

    private void setOnInteractListener() {
        mBorrowFinishBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Submits the objects collected in the borrow presenter's list. Success comes back
                // in showBorrowAndReturnProductSuccUi.
                mLeaseRecordOpsBorrowProductPresenter.finishBorrow();
            }
        });
        mBorrowScanBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The flag passed on tells the scan callback whether to treat the code as a borrow
                // or a return.
                showQrScannerPage(true);
            }
        });
        mReturnScanBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showQrScannerPage(false);
            }
        });
        mCancelBookingBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Needs the loaded bean. The request result returns through
                // showEditLeaseRecordSuccUi.
                String reservationRecordId = mLeaseRecordDetailPresenter.getLeaseRecordBean().getReservationRecordId();
                mLeaseRecordOperationPresenter.editLeaseRecord(reservationRecordId);
            }
        });
    }

    private void showQrScannerPage(boolean isBorrow) {
        // The scanner result is delivered as an observable Result. The callback goes through
        // result.targetUI() instead of the enclosing instance, and isBorrow is captured from the
        // parameter.
        getContainerView().showQrScannerPage(getActivity(), this).subscribe(new Action1<Result<LeaseRecordDetailFragment>>() {
            @Override
            public void call(Result<LeaseRecordDetailFragment> result) {
                // A cancelled or failed scan falls through silently.
                if (result.resultCode() == Activity.RESULT_OK) {
                    Intent intent = result.data();
                    result.targetUI().showQrScannerPageCallBack(intent, isBorrow);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors from the scanner flow are only printed; the user sees nothing.
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Handles a scanned QR code.
     * Borrow: only product codes of this record's class are accepted and added to the list.
     * Return: a code of a borrowed product opens the return dialog.
     */
    private void showQrScannerPageCallBack(Intent intent, boolean isBorrow) {
        // The scanned content arrives as a URL string, which the page matchers below classify.
        String FileUrl = intent.getStringExtra("EXTRA_FileUrl");
        if (isBorrow) {
            if (LeaseRecordAppPage.LeaseRecordDetail.isThisPage(FileUrl)) {//借的時候不让借押金的二维码
                showInfo(R.string.lease_item_not_to_returned);
            } else if (LeaseProductAppPage.LeaseProductDetail.isThisPage(FileUrl)) {
                String ProductId;
                try {
                    Uri uri = Uri.parse(FileUrl);
                    // A missing parameter gives null here. Integer.valueOf(null) then throws
                    // NumberFormatException and the code counts as invalid.
                    ProductId = uri.getQueryParameter("ProductId");
                } catch (Exception downThrowable) {
                    showInfo(R.string.lease_staff_Invalid_Qr_code);
                    return;
                }
                // The id must be a nonzero integer. For example "12" passes, while "0" and "abc"
                // both show the invalid-code message.
                try {
                    int i = Integer.valueOf(ProductId);
                    if (i == 0) {
                        showInfo(R.string.scanner_Invalid_QR_Code);
                        return;
                    }
                } catch (NumberFormatException e) {
                    showInfo(R.string.scanner_Invalid_QR_Code);
                    return;
                }
                // A product already in the borrow list is rejected, so each product appears at
                // most once.
                if (mLeaseRecordOpsBorrowProductPresenter.getBorrowAndReturnProductArg().isInLeaseObjBeans(ProductId)) {
                    showInfo(R.string.lease_staff_Do_not_repeat_adding);
                    return;
                }
                // Asynchronous. The class check and the add to the list happen in
                // showLeaseObjDetailUi.
                mLeaseObjDetailPresenter.updateLeaseObjDetail(ProductId);
            } else {
                showInfo(R.string.lease_item_not_to_returned);
            }
        } else {
            // Return codes are record-detail URLs carrying ReturnProductId, not product-detail
            // URLs.
            if (LeaseRecordAppPage.LeaseRecordDetail.isThisPage(FileUrl)) {
                String ReturnProductId;
                try {
                    Uri uri = Uri.parse(FileUrl);
                    ReturnProductId = uri.getQueryParameter("ReturnProductId");
                } catch (Exception downThrowable) {
                    showInfo(R.string.scanner_Invalid_QR_Code);
                    return;
                }
                // The product must be one of this record's borrow records. A null or unknown id
                // gives null and shows the invalid message.
                LeaseRecordBean.BorrowRecord inBorrowRecordEntity = isInBorrowRecordEntity(mLeaseRecordDetailPresenter.getLeaseRecordBean().getBorrowRecordEntity(), ReturnProductId);
                if (inBorrowRecordEntity == null) {
                    showInfo(R.string.scanner_Invalid_QR_Code);
                    return;
                }
                // Also rejects non-numeric or zero ids; the boolean result is not used here.
                showDialog2Return(ReturnProductId);
            } else {
                showInfo(R.string.lease_staff_Invalid_Qr_code);
            }
        }
    }


    /**
     * Returns whether the return dialog opened. For example, null or "x" returns false because
     * valueOf throws, "0" returns false, and "15" opens the dialog and returns true.
     */
    private boolean showDialog2Return(String ReturnProductId) {
        int i;
        try {
            i = Integer.valueOf(ReturnProductId);
        } catch (NumberFormatException e) {
            return false;
        }
        if (i == 0) return false;
        showDialog4Return(ReturnProductId);
        return true;
    }


    /**
     * Builds the return dialog for one product id with three actions: cancel, confirm return, or
     * file a damage report.
     */
    private void showDialog4Return(final String leaseObjId) {
        View dialog = LayoutInflater.from(getActivity()).inflate(R.layout.leaserecord_layout_return_dialog, null, false);
        final View cancelBtn = dialog.findViewById(R.id.cancelBtn_leaserecord_layout_return_dialog);
        final Button confirmBtn = ((Button) dialog.findViewById(R.id.confirmBtn_leaserecord_layout_return_dialog));
        final View damageRecordBtn = dialog.findViewById(R.id.damageRecordBtn_leaserecord_layout_return_dialog);
        // Not cancelable, so back and outside taps do nothing; only the three buttons close it.
        final AlertDialog returnDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(dialog).show();
        cancelBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                returnDialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The request is sent before dismissing. Its outcome is reported through
                // showBorrowAndReturnProductSuccUi or FailUi.
                req2ConfirmReturn(leaseObjId);
                returnDialog.dismiss();
            }
        });
        damageRecordBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String reservationRecordId = mLeaseRecordDetailPresenter.getLeaseRecordBean().getReservationRecordId();
                String borrowRecordId = "";
                // The loop does not break, so when several borrow records share the product id the
                // last one wins. For example, records for product 7 with ids A then B give B.
                for (LeaseRecordBean.BorrowRecord borrowRecord : mLeaseRecordDetailPresenter.getLeaseRecordBean().getBorrowRecordEntity()) {
                    if (borrowRecord.getProductId().equals(leaseObjId)) {
                        borrowRecordId = borrowRecord.getBorrowRecordId();
                    }
                }
                // No matching borrow record leaves the id empty, and the report page is not
                // opened.
                if (TextUtils.isEmpty(borrowRecordId)) {
                    showInfo(R.string.lease_staff_Invalid_Qr_code);
                    return;
                }
                // The breakdown report page needs both the reservation id and the borrow record
                // id.
                getContainerView().getAppPageStarterPresenter().startAppPage(LeaseRecordAppPage.LeaseRecordSubmitBreakdownReport.newAppLocalInstance(reservationRecordId, borrowRecordId));
                returnDialog.dismiss();
            }
        });

    }

    private void req2ConfirmReturn(String leaseObjId) {
        mLeaseRecordOpsReturnProductPresenter.returnObj(leaseObjId);
    }

    /**
     * Returns the first borrow record whose product id equals the given id, or null for a null
     * list or no match.
     */
    private LeaseRecordBean.BorrowRecord isInBorrowRecordEntity(List<LeaseRecordBean.BorrowRecord> records, String ReturnProductId) {
        if (records == null) return null;
        for (LeaseRecordBean.BorrowRecord record : records) {
            if (record.getProductId().equals(ReturnProductId)) {
                return record;
            }
        }
        return null;
    }

    @Override
    public void showLeaseRecordDetailUi() {
        // The detail presenter calls this after a successful load, so the bean is present and the
        // rest of the method reads it without null checks.
        LeaseRecordBean leaseRecordBean = mLeaseRecordDetailPresenter.getLeaseRecordBean();
        mNameTv.setText(leaseRecordBean.getProductClassName());
        new ImageBuilder().display(mIconIv, leaseRecordBean.getClassImageURL());
        // Compares only the date parts. When start and end fall on the same day the end shows just
        // HH:mm, giving "yyyy/MM/dd HH:mm-HH:mm"; otherwise both show the full date.
        if (leaseRecordBean.getStartTime().toString("yyyy/MM/dd").equals(leaseRecordBean.getEndTime().toString("yyyy/MM/dd"))) {
            mRentTimeTv.setText(leaseRecordBean.getStartTime().toString("yyyy/MM/dd HH:mm") + "-" + leaseRecordBean.getEndTime().toString("HH:mm"));
        } else {
            mRentTimeTv.setText(leaseRecordBean.getStartTime().toString("yyyy/MM/dd HH:mm") + "-" + leaseRecordBean.getEndTime().toString("yyyy/MM/dd HH:mm"));
        }
        mNoTv.setText(leaseRecordBean.getReservationNo());
        mSubmitTv.setText(leaseRecordBean.getAddTime().toString("yyyy-MM-dd HH:mm"));
        String addressFormatString = Helper_address.getAddressFormatString(getActivity(), leaseRecordBean.getBuilding(), leaseRecordBean.getFLOOR(), leaseRecordBean.getUnit());
        mUnitTv.setText(addressFormatString);
        mBorrowserTv.setText(leaseRecordBean.getUserName());
        String userTelphone = leaseRecordBean.getUserTelphone();
        mContactTv.setText(userTelphone);
        // Appending "" makes a String, because TextView.setText(int) would treat the number as a
        // string resource id.
        mCountTv.setText(leaseRecordBean.getNum() + "");
        // getObj8DataStatus picks one of six candidates by the record's data status. Here the
        // candidates are the status labels.
        mStatusTv.setText(LeaseRecordBean.getObj8DataStatus(leaseRecordBean.getDataStatus(),
                getResourceString(R.string.leaserecord_reserved),
                getResourceString(R.string.leaserecord_waiting_for_return),
                getResourceString(R.string.leaserecord_returned),
                getResourceString(R.string.leaserecord_cancelled),
                getResourceString(R.string.No_Show_and_Cancelled),
                getResourceString(R.string.leaserecord_1)));
        // The same selector returns a color resource id; the last two candidates are red, the rest
        // the accent color.
        Integer color = leaseRecordBean.getObj8DataStatus(R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent, R.color.red, R.color.red);
        mStatusTv.setTextColor(SkinCompatResources.getColor(getContext(), color));

        // Layout managers are set on every refresh. Nested scrolling is off so the outer container
        // handles scrolling of both lists.
        mLeaseRecordRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mLeaseRecordRv.setNestedScrollingEnabled(false);
        mBorrowRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mBorrowRv.setNestedScrollingEnabled(false);

        int dataStatus = leaseRecordBean.getDataStatus();
        // Statuses 0, 1 and 2 change the section heading, and statuses 3 and 4 show the cancel
        // time. Any other value leaves these views unchanged.
        switch (dataStatus) {
            case 0:
                mTitls.setText(getString(R.string.lease_staff_lend_items));
                mBorrowLl.setVisibility(View.VISIBLE);
                mNeedReturnLl.setVisibility(View.GONE);
                break;
            case 1:
                mTitls.setText(getString(R.string.lease_staff_Items_to_be_returned));
                mBorrowLl.setVisibility(View.GONE);
                mNeedReturnLl.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTitls.setText(getString(R.string.lease_staff_returned_items));
                mBorrowLl.setVisibility(View.GONE);
                mNeedReturnLl.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                mCancelTimeTv.setText(leaseRecordBean.getCancelTime().toString("yyyy/MM/dd HH:mm"));
                mCancelLl.setVisibility(View.VISIBLE);
                mBorrowLl.setVisibility(View.GONE);
                mNeedReturnLl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Both lists are refreshed first. Then the visibility calls below run after the switch, so
        // they decide the final visibility of both sections.
        updateRecordListUi();
        updateLeaseObjListUi();


        // Only the second and third status candidates are true, so the records section shows only
        // for those statuses.
        Boolean needReturnLlVisible = leaseRecordBean.getObj8DataStatus(false, true, true, false, false, false);
        SysRes.setVisibleOrGone(mNeedReturnLl, needReturnLlVisible);

        Boolean borrowLlVisible = leaseRecordBean.getObj8DataStatus(true, false, false, false, false, false);
        // The borrow section and the cancel-booking button share one flag, which is true only for
        // the first status candidate.
        SysRes.setVisibleOrGone(mBorrowLl, borrowLlVisible);
        SysRes.setVisibleOrGone(mCancelBookingBtn, borrowLlVisible);
        // Opens the return dialog for a product id passed in the arguments on the first refresh
        // that succeeds. If the id is invalid, the flag stays false and each refresh tries again,
        // failing again. This path does not check that the product is among the borrow records.
        if (!mIsShowDialogWhenFirstIn) {
            if (showDialog2Return(getReturnProductId())) {
                mIsShowDialogWhenFirstIn = true;
            }
        }

        // Child 0 is the content. Children 1, 2 and 3 are the loading, empty and fail states used
        // by the methods below.
        mViewAnimator.setDisplayedChild(0);
    }

    private String getReturnProductId() {
        return getArguments().getString("ReturnProductId");
    }

    private void updateRecordListUi() {
        // A new adapter is made on first use or if the RecyclerView has lost it; otherwise the
        // existing one is told to rebind from the reloaded bean.
        if (mLeaseRecordReturnedListAdapter == null || mLeaseRecordRv.getAdapter() == null) {
            mLeaseRecordReturnedListAdapter = new LeaseRecordReturnedListAdapter();
            mLeaseRecordRv.setAdapter(mLeaseRecordReturnedListAdapter);
        } else {
            mLeaseRecordReturnedListAdapter.notifyDataSetChanged();
        }
        // The return-scan button shows only while something is still out.
        boolean canReturn = isCanReturn();
        SysRes.setVisibleOrGone(mReturnScanBtn, canReturn);
    }

    /**
     * 判断实际的还东西按钮要不要
     */
    private boolean isCanReturn() {
        // True if any borrow record is not given back. For example, [returned, out] gives true,
        // while all returned, an empty list or a null list gives false.
        List<LeaseRecordBean.BorrowRecord> borrowRecordEntity = mLeaseRecordDetailPresenter.getLeaseRecordBean().getBorrowRecordEntity();
        if (borrowRecordEntity == null) return false;
        for (LeaseRecordBean.BorrowRecord record : borrowRecordEntity) {
            if (!record.isIsGiveBack()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showLoadingLeaseRecordDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyLeaseRecordDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailLeaseRecordDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showLeaseObjDetailUi() {
        // Handles the lookup started by a borrow scan and decides whether the scanned object joins
        // the borrow list.
        LeaseObjBean leaseObjBean = mLeaseObjDetailPresenter.getLeaseObjBean();
        // Objects in this state are rejected with the same message as non-product codes.
        if (leaseObjBean.is2beLentState()) {
            showInfo(R.string.lease_item_not_to_returned);
            return;
        }
        // The scanned object must belong to the same product class as the record; otherwise it is
        // rejected as invalid.
        if (leaseObjBean.getProductClassId().equals(mLeaseRecordDetailPresenter.getLeaseRecordBean().getProductClassId())) {
            // Adds to the borrow presenter's list, which the adapter displays and finishBorrow
            // submits.
            mLeaseRecordOpsBorrowProductPresenter.getBorrowAndReturnProductArg().getLeaseObjBeans().add(leaseObjBean);
        } else {
            showInfo(R.string.lease_staff_Invalid_Qr_code);
        }
        // Runs in every branch except the early return, so the counts and buttons stay in step
        // with the list.
        updateLeaseObjListUi();
    }

    /**
     * Refreshes the borrow list and the controls that depend on its size.
     */
    private void updateLeaseObjListUi() {
        if (mLeaseObjListAdapter == null || mBorrowRv.getAdapter() == null) {
            mLeaseObjListAdapter = new LeaseObjListAdapter();
            mBorrowRv.setAdapter(mLeaseObjListAdapter);
        } else {
            mLeaseObjListAdapter.notifyDataSetChanged();
        }
        // The heading is set only when the list is non-empty and is not changed back when it
        // empties.
        if (mLeaseObjListAdapter.getItemCount() != 0) {
            mStatusTitle.setText(R.string.lease_staff_lend_items);
        }

        // The empty hint and the finish button are opposites: an empty list shows the hint, a
        // non-empty one shows the button.
        int size = mLeaseRecordOpsBorrowProductPresenter.getBorrowAndReturnProductArg().getLeaseObjBeans().size();
        SysRes.setVisibleOrGone(mEmptyBorrowListTv, size == 0);
        SysRes.setVisibleOrGone(mBorrowFinishBtn, size != 0);
        // Scanning stays available while fewer objects are collected than the record's count. For
        // example, with num 3, a size of 2 shows the button and a size of 3 hides it.
        SysRes.setVisibleOrGone(mBorrowScanBtn, mLeaseRecordDetailPresenter.getLeaseRecordBean().getNum() > size);
    }

    /**
     * Loading, empty and failed object lookups produce no UI change; the scan simply adds nothing.
     */
    @Override
    public void showEmptyLeaseObjDetailUi() {
    }

    @Override
    public void showFailLeaseObjDetailUi() {
    }

    @Override
    public void showLoadingLeaseObjDetailUi() {
    }

    /**
     * Reads the borrow presenter's list directly. Any change to that list needs
     * updateLeaseObjListUi so the rows are rebound.
     */
    public class LeaseObjListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return LeaseObjVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LeaseObjVh vh = (LeaseObjVh) holder;
            LeaseObjBean bean = mLeaseRecordOpsBorrowProductPresenter.getBorrowAndReturnProductArg().getLeaseObjBeans().get(position);
            vh.mNameTv.setText(bean.getName());
            new ImageBuilder().display(vh.mIconIv, bean.getImageURL());
            vh.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time, not the bound position, so rows keep the
                    // correct index after earlier removals.
                    int adapterPosition = holder.getAdapterPosition();
                    deleteLeaseObj(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mLeaseRecordOpsBorrowProductPresenter.getBorrowAndReturnProductArg().getLeaseObjBeans().size();
        }
    }

    private void deleteLeaseObj(final int adapterPosition) {
        // The object is removed only after the user confirms in the presenter's dialog.
        mLeaseRecordOpsBorrowProductPresenter.showDialogWithCancel(getString(R.string.leaserecord_confirm_to_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes by index. updateLeaseObjListUi then rebinds the rows and recomputes the
                // buttons from the new size.
                mLeaseRecordOpsBorrowProductPresenter.getBorrowAndReturnProductArg().getLeaseObjBeans().remove(adapterPosition);
                updateLeaseObjListUi();
            }
        });

    }

    /**
     * Lists the loaded record's borrow records, each showing its borrow time and its returned or
     * to-be-returned state.
     */
    public class LeaseRecordReturnedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return LeaseRecordReturnedVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LeaseRecordReturnedVh vh = (LeaseRecordReturnedVh) holder;
            // Reads the list straight from the bean, so a reload followed by notifyDataSetChanged
            // shows fresh data.
            LeaseRecordBean.BorrowRecord borrowRecord = mLeaseRecordDetailPresenter.getLeaseRecordBean().getBorrowRecordEntity().get(position);
            new ImageBuilder().display(vh.mIconIv, borrowRecord.getImageURL());
            vh.mNameTv.setText(borrowRecord.getName());
            vh.mBorrowTimeTv.setText(borrowRecord.getBorrowTime().toString("yyyy/MM/dd HH:mm"));
            // Returned rows show the give-back time in the selected style; rows still out hide the
            // return-time row and use the red style.
            if (borrowRecord.isIsGiveBack()) {
                vh.mStatusTv.setText(getString(R.string.lease_record_returned));
                vh.mStatusTv.setTextAppearance(vh.itemView.getContext(), R.style.Ca_TextView_Selected);
                vh.mReturnTimeTv.setText(borrowRecord.getGiveBackTime().toString("yyyy/MM/dd HH:mm"));
                vh.mReturnTimeTv.setVisibility(View.VISIBLE);
                vh.mReturnTimeLl.setVisibility(View.VISIBLE);
            } else {
                vh.mStatusTv.setText(getString(R.string.leaserecord_to_be_returned));
                vh.mReturnTimeLl.setVisibility(View.GONE);
                vh.mStatusTv.setTextAppearance(vh.itemView.getContext(), R.style.lease_textview_red);
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the bean's size helper, while the rows are read from
            // getBorrowRecordEntity.
            return mLeaseRecordDetailPresenter.getLeaseRecordBean().getBorrowRecordEntitySize();
        }
    }


    /**
     * Caches the row views of lease_record_returned_list so binding does not search for them
     * again.
     */
    static class LeaseRecordReturnedVh extends RecyclerView.ViewHolder {
        TextView mStatusTv;
        TextView mNameTv;
        ImageView mIconIv;
        TextView mReturnTimeTv;
        TextView mBorrowTimeTv;
        LinearLayout mReturnTimeLl;

        LeaseRecordReturnedVh(View itemView) {
            super(itemView);
            mStatusTv = itemView.findViewById(R.id.status_tv_lease_record_returned_list);
            mNameTv = itemView.findViewById(R.id.name_tv_lease_record_returned_list);
            mIconIv = itemView.findViewById(R.id.icon_iv_lease_record_returned_list);
            mReturnTimeTv = itemView.findViewById(R.id.return_time_tv_lease_record_returned_list);
            mBorrowTimeTv = itemView.findViewById(R.id.borrow_time_tv_lease_record_returned_list);
            mReturnTimeLl = itemView.findViewById(R.id.return_time_ll_lease_record_returned_list);
        }

        private static LeaseRecordReturnedVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new LeaseRecordReturnedVh(inflater.inflate(R.layout.lease_record_returned_list, parent, false));
        }
    }

    /**
     * Caches the row views of leaseobj_item_list, including the delete icon wired in
     * onBindViewHolder.
     */
    static class LeaseObjVh extends RecyclerView.ViewHolder {
        TextView mNameTv;
        ImageView mIconIv;
        ImageView mDeleteIv;

        LeaseObjVh(View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.name_tv_leaseobj_item_list);
            mIconIv = itemView.findViewById(R.id.icon_iv_leaseobj_item_list);
            mDeleteIv = itemView.findViewById(R.id.delete_iv_leaseobj_item_list);
        }

        private static LeaseObjVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new LeaseObjVh(inflater.inflate(R.layout.leaseobj_item_list, parent, false));
        }
    }

    @Override
    public void showBorrowAndReturnProductSuccUi(LeaseRecordServerInterface.BorrowAndReturnProductArg arg, ResultBean resultBean) {
        // Both branches reload the record, which refreshes the lists, the buttons and the status.
        if (arg.isBorrow()) {
            mLeaseRecordDetailPresenter.updateLeaseRecordDetail();
        } else {
            mLeaseRecordDetailPresenter.updateLeaseRecordDetail();
        }
        // Marks the hosting activity's result as OK so whoever launched it can tell the record
        // changed.
        getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * A failed borrow or return leaves the UI as it was.
     */
    @Override
    public void showBorrowAndReturnProductFailUi(LeaseRecordServerInterface.BorrowAndReturnProductArg arg) {

    }

    @Override
    public void showEditLeaseRecordSuccUi(LeaseRecordServerInterface.EditLeaseRecordArg arg, ResultBean resultBean) {
        // Reloads after a successful cancel so the status and cancel time are shown, and reports
        // OK to the hosting activity.
        mLeaseRecordDetailPresenter.updateLeaseRecordDetail();
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void showEditLeaseRecordFailUi(LeaseRecordServerInterface.EditLeaseRecordArg arg) {

    }

    private void initArgs() {
    }

    /**
     * Describes how to open this page. It is Parcelable so it can be carried in a Bundle or
     * Intent, and create() turns it into the fragment's arguments.
     */
    public static class Builder extends BaseLeaseRecordFragmentBuilder<LeaseRecordDetailFragment> implements Parcelable {

        private String mLeaseRecordId;
        private String mReturnProductId;

        public Builder(Context context, String LeaseRecordId, String ReturnProductId) {
            super(context);
            mLeaseRecordId = LeaseRecordId;
            mReturnProductId = ReturnProductId;
        }

        @Override
        public LeaseRecordDetailFragment create() {
            LeaseRecordDetailFragment fragment = new LeaseRecordDetailFragment();
            Bundle bundle = new Bundle();
            // These keys must match the ones read by getLeaseRecordId and getReturnProductId.
            bundle.putString("ARG_LeaseRecordId", mLeaseRecordId);
            // May be null when no return is pending. showDialog2Return then returns false and no
            // dialog opens.
            bundle.putString("ReturnProductId", mReturnProductId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return LeaseRecordDetailFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in the Parcel constructor below.
            dest.writeString(mLeaseRecordId);
            dest.writeString(mReturnProductId);
        }

        protected Builder(Parcel in) {
            mLeaseRecordId = in.readString();
            mReturnProductId = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild a Builder from a Parcel.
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
