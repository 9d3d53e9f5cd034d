/*
 * Shows one visit appointment record and lets the user change or cancel the booking. After the
 * view is created, the fragment binds its views and wires the document row, then asks the main
 * presenter for the record. The presenter answers through showVaRecordDetailUi, which fills owner,
 * unit, contact and booking fields, fetches the user and requests the house settings. When those
 * arrive, showHouseSettingUi works out from the booking time, the setting's day counts and the
 * record status whether change and cancel are allowed. A finished cancel removes the calendar
 * event, clears VaDataManager's cache, closes this activity and reopens the selection page.
 */
package com.welbelia.fun.handover.creator.followUpList.visitAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaRecordSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaHouseSettingPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaRecordDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base.VaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base.VaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.GetOtherInfoView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaRecordDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.calendar.model.Helper_Calendar;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

public class VaRecordDetailFragment extends VaBaseFragment<VaRecordDetailView, VaRecordDetailPresenter> implements VaRecordDetailView, GetOtherInfoView {
    public static final String PAGE_TAG = VaRecordDetailFragment.class.getSimpleName();
    /**
     * Bundle key for the defect id; Builder.create stores it, and the house setting request, the
     * change flow and the post-cancel navigation all read it back through getArguments.
     */
    public static final String ARG_DefectId = "ARG_DefectId";
    private TextView mOwnerNameTv;
    private TextView mOwnerUnitTv;
    private TextView mOwnerTel1Tv;
    private LinearLayout mOwnerTel2Ly;
    private TextView mOwnerTel2Tv;
    private TextView mOwnerEmail1Tv;
    private LinearLayout mOwnerEmail2Ly;
    private TextView mOwnerEmail2Tv;
    private TextView mBookVaDateTimeTv;
    private TextView mBookVaTimeTv;
    private Button mCancelBookBtn;
    private Button mChangeBookBtn;
    /**
     * Created and attached in every onViewCreated and detached in onDestroyView, so each view
     * instance gets its own presenter for the document request.
     */
    private GetOtherInfoPresenter mGetOtherInfoPresenter;
    private TextView mCancelBookTipTv;
    /**
     * Assigned only in createPresenter and attached in onViewCreated, so onViewCreated relies on
     * createPresenter having run first.
     */
    private VaHouseSettingPresenter mVaHouseSettingPresenter;
    private LinearLayout mUnitAddLl;
    private ImageView mUnitAddIv;
    private LinearLayout mVaFileLy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fua_creator_record_detail_fragment, container, false);
    }

    @Override
    public VaRecordDetailPresenter createPresenter() {
        // Side effect of building the main presenter: this is the only place the field is set.
        mVaHouseSettingPresenter = new VaHouseSettingPresenter();
        return new VaRecordDetailPresenter(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() { initArgs(); }
    private void initArgs() {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the detail request, because showVaRecordDetailUi writes
        // straight into them.
        uiAction();
        presenter.getApplySuccRecordDetail();
        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
        mGetOtherInfoPresenter.attachView(this);
        mVaHouseSettingPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the document presenter is detached here; the next onViewCreated builds and attaches
        // a new one.
        mGetOtherInfoPresenter.detachView(false);
    }

    // UI
    void uiAction() {
        // getView is non-null here because uiAction runs from onViewCreated after the view has
        // been returned.
        View lFragment = getView();
        findViews(lFragment);
        initUI();
        updateUI();
    }
    private void findViews(View v) {
        mVaFileLy = (LinearLayout) v.findViewById(R.id.fua_record_detail_fua_doc_ly);
        mUnitAddLl = (LinearLayout) v.findViewById(R.id.UnitAddLl_fua_record_detail_fragment);
        mUnitAddIv = (ImageView) v.findViewById(R.id.UnitAddIv_fua_record_detail_fragment);
        mOwnerUnitTv = (TextView) v.findViewById(R.id.fua_apply_succ_owner_unit_tv);
        mOwnerNameTv = (TextView) v.findViewById(R.id.fua_apply_succ_owner_name_tv);
        mOwnerTel1Tv = (TextView) v.findViewById(R.id.fua_apply_succ_owner_tel1_tv);
        mOwnerTel2Ly = (LinearLayout) v.findViewById(R.id.fua_record_detail_tel2_ly);
        mOwnerTel2Tv = (TextView) v.findViewById(R.id.fua_apply_succ_owner_tel2_tv);
        mOwnerEmail1Tv = (TextView) v.findViewById(R.id.fua_apply_succ_owner_email1_tv);
        mOwnerEmail2Ly = (LinearLayout) v.findViewById(R.id.fua_record_detail_email2_ly);
        mOwnerEmail2Tv = (TextView) v.findViewById(R.id.fua_apply_succ_owner_email2_tv);
        mBookVaDateTimeTv = (TextView) v.findViewById(R.id.fua_apply_succ_book_fua_date_time_tv);
        mBookVaTimeTv = (TextView) v.findViewById(R.id.fua_apply_succ_book_fua_time_tv);
        mCancelBookBtn = (Button) v.findViewById(R.id.fua_apply_succ_cancel_btn);
        mChangeBookBtn = (Button) v.findViewById(R.id.fua_apply_succ_change_btn);
        mCancelBookTipTv = (TextView) v.findViewById(R.id.fua_apply_succ_cancel_tip_tv);
    }
    private void updateUI() { }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }
    private void initViews() {
        mToolBarManager.setTitle(R.string.fua_Appointment_Records);
    }

    private void setOnInteractListener() {
        // throttleFirst lets the first tap through and drops further taps for 2 seconds, so a
        // burst of taps sends one request. The result comes back in showOtherInfoUi.
        RxView.clicks(mVaFileLy)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mGetOtherInfoPresenter.getOtherInfo(VaServerInterface.GetOtherInfoArg.TYPE_4_HOA_FILE);
                    }
                });
    }

    @Override
    public void showVaRecordDetailUi(VaRecord handoverHouseRecord) {
        // The house setting request and the floor plan preview both need the user, so they run
        // inside this callback. Errors are dropped silently, and a null user skips the whole
        // block.
        getVaUser()
                .subscribe(new Action1<FulUserInterface>() {
                    @Override
                    public void call(FulUserInterface fui) {
                        if (fui != null) {
                            String defectId = getArguments().getString(ARG_DefectId);
                            // The house setting request goes through the presenter held by the
                            // main presenter, and its answer arrives in showHouseSettingUi.
                            VaHouseSettingPresenter presenter = VaRecordDetailFragment.this.presenter.getVaHouseSettingPresenter();
                            presenter.getHouseSetting(fui, defectId);
                            final String lFloorPlan = fui.getFloorPlan();
                            // The floor plan icon shows only when the value passes
                            // SysRes.isNotNAstring and is non-empty. The row gets its preview
                            // listener only in that case; otherwise no listener is set here.
                            boolean visible = SysRes.isNotNAstring(lFloorPlan)
                                    && !TextUtils.isEmpty(lFloorPlan);
                            SysRes.setVisibleOrGone(mUnitAddIv, visible);
                            if (visible) {
                                mUnitAddLl.setOnClickListener(new OnDebouncedClickListener() {
                                    @Override
                                    public void onDebouncedClick(View v) {
                                        super.showMethodPathInLogCat();
                                        // The preview takes a one-item list of the floor plan,
                                        // opened at index 0 with original-size images turned on.
                                        ArrayList<String> lImageList = new ArrayList<>();
                                        lImageList.add(lFloorPlan);
                                        ImageModule.getInstance()
                                                .setShowOriginalImage(true)
                                                .showMultiImagePreviewPage(getActivity(), lImageList, 0);
                                    }
                                });
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });




        // The text fields are filled at once from the record and do not wait for the user callback
        // above.
        String ownerUnit = Helper_address.getAddressClerkFormatString(handoverHouseRecord.getBuilding(), handoverHouseRecord.getFloor(), handoverHouseRecord.getUnit());
        mOwnerUnitTv.setText(ownerUnit);
        mOwnerNameTv.setText(handoverHouseRecord.getNameOfOwner());
        mOwnerTel1Tv.setText(handoverHouseRecord.getContactTel1());
        String contactTel2 = handoverHouseRecord.getContactTel2();
        // When the second phone is null or empty, its whole row is hidden rather than shown blank.
        // The second email is handled the same way below.
        if (contactTel2 == null || TextUtils.isEmpty(contactTel2)) {
            mOwnerTel2Ly.setVisibility(View.GONE);
        } else {
            mOwnerTel2Ly.setVisibility(View.VISIBLE);
            mOwnerTel2Tv.setText(contactTel2);
        }

        mOwnerEmail1Tv.setText(handoverHouseRecord.getContactEmail1());
        String contactEmail2 = handoverHouseRecord.getContactEmail2();
        if (contactEmail2 == null || TextUtils.isEmpty(contactEmail2)) {
            mOwnerEmail2Ly.setVisibility(View.GONE);
        } else {
            mOwnerEmail2Ly.setVisibility(View.VISIBLE);
            mOwnerEmail2Tv.setText(contactEmail2);
        }

        mBookVaDateTimeTv.setText(handoverHouseRecord.getVaDateStr());
        mBookVaTimeTv.setText(handoverHouseRecord.getVaTimeStr());
    }

    @Override
    public void showEmptyVaRecordDetailUi() { }

    @Override
    public void showFailVaRecordDetailUi() { }

    @Override
    public void showLoadingVaRecordDetailUi() { }

    @Override
    public void showHouseSettingUi() {
        // Button state depends on the house settings, so it can only be worked out once they have
        // arrived.
        checkCancelBtnStatus();
    }

    @Override
    public void showEmptyHouseSettingUi() {

    }

    @Override
    public void showFailHouseSettingUi() {

    }

    @Override
    public void showLoadingHouseSettingUi() {

    }

    /**
     * Both buttons always keep click handlers. The enabled flags only pick the background and
     * decide whether a tap acts or shows the matching rule text. The flags and rule strings are
     * captured as finals, so a tap uses the values from the last time this ran.
     */
    private void checkCancelBtnStatus() {
        VaRecordSettingBean vaRecordSettingBean = presenter.getVaHouseSettingPresenter().getVaRecordSettingBean();
        // The booking time comes from the VaDataManager cache record, while the status comes from
        // the presenter's record.
        final VaRecord lHandoverHouseRecord = VaDataManager.sCache.getHandoverHouseRecord();
        DateTime mBookDateTime = lHandoverHouseRecord.getHandoverHouseDateTime();
        // The cancel and change day counts from the settings are cast to int before use as day
        // offsets.
        int cancelDay = (int) vaRecordSettingBean.getCancelBook();
        boolean cancelBtn = isShowBtn(cancelDay, mBookDateTime);
        int changeDay = (int) vaRecordSettingBean.getChangeBook();
        boolean changeBtn = isShowBtn(changeDay, mBookDateTime);
        long status = presenter.getVaRecord().getStatus();
        // Both actions also need the record status to be exactly 2, on top of the time window.
        boolean enable = 2 == status;
        final boolean isCancelBtnEnabel = cancelBtn && enable;
        final boolean isChangeBtnEnabel = changeBtn && enable;
        final String lCancelRule = vaRecordSettingBean.getCancelRule();
        final String lChangeRule = vaRecordSettingBean.getChangeRule();
        final String malfunctionHSRecordTips = vaRecordSettingBean.getMalfunctionHSRecordTips();
        // The tip text is taken from the settings and shown whether or not the buttons are
        // enabled.
        mCancelBookTipTv.setText(malfunctionHSRecordTips);
        mCancelBookBtn.setBackgroundResource(isCancelBtnEnabel?R.drawable.common_btn_bg_shape_clickable:R.drawable.common_btn_bg_shape_un_clickable);
        mChangeBookBtn.setBackgroundResource(isChangeBtnEnabel?R.drawable.common_btn_bg_shape_clickable:R.drawable.common_btn_bg_shape_un_clickable);
        // Change uses a debounced listener; when disabled, a tap only shows the change rule text.
        mChangeBookBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (!isChangeBtnEnabel) {
                    showInfo(lChangeRule);
                } else {
                    String defectId = getArguments().getString(ARG_DefectId);
                    // Opens the reservation selection for a result. On RESULT_OK, the detail is
                    // reloaded through the presenter of the UI the result is delivered to, which
                    // runs the detail and settings flow again.
                    getContainerView()
                            .showVaSelection4Reserve(getActivity(), VaRecordDetailFragment.this, defectId)
                            .subscribe(new Action1<Result<VaRecordDetailFragment>>() {
                                @Override
                                public void call(Result<VaRecordDetailFragment> result) {
                                    if (result.resultCode() == Activity.RESULT_OK) {
                                        result.targetUI().presenter.getApplySuccRecordDetail();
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
        });
        // Cancel taps are throttled to one per 2 seconds. The user is fetched again because the
        // cancel call needs its token and id; a null user or an error does nothing.
        RxView.clicks(mCancelBookBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getVaUser()
                                .subscribe(new Action1<FulUserInterface>() {
                                    @Override
                                    public void call(FulUserInterface fui) {
                                        if (fui != null) {
                                            if (!isCancelBtnEnabel) {
                                                showInfo(lCancelRule);
                                            } else {
                                                // The id sent to cancel comes from the cached record
                                                // captured when the settings were applied.
                                                showCancelConfirmDialog(fui, lHandoverHouseRecord.getMalfunctionHSRecordId());
                                            }
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });

                    }
                });
    }

    /**
     * An action is allowed until 23:59:59 of the day that lies the given number of days before the
     * booking. For example, with a booking on day D at 10:00 and a value of 3, the deadline is day
     * D−3 at 23:59:59: a tap at 20:00 on D−3 is allowed, one at 00:01 on D−2 is not. A value of 0
     * allows it until the end of the booking day itself.
     */
    private boolean isShowBtn(int cancelDay, DateTime mBookDateTime) {
        DateTime nextDate = mBookDateTime.minusDays(cancelDay);
        // Moving to the last second of the day makes the deadline independent of the booking's
        // time of day.
        DateTime nextDate2359 = nextDate.withTime(23, 59, 59, 0);
        DateTime now = DateTime.now();
        return now.isBefore(nextDate2359);
    }

    /**
     * The cancel request runs only on the positive button; the negative button has no listener, so
     * it just closes the dialog.
     */
    private void showCancelConfirmDialog(final FulUserInterface hoaUserInterface, final String malfunctionBookId) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.hoa_record_cancel_confirm_message)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.getVaCancelBookPresenter().cancelBookVa(
                                hoaUserInterface.getUserToken(),
                                hoaUserInterface.getUserId(),
                                malfunctionBookId);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public void showVaCancelBookUi(String calendarEventUri) {
        // The calendar event linked to the booking is removed using the URI returned by the cancel
        // call.
        Helper_Calendar.deleteEvent(getActivity(), calendarEventUri);
        VaDataManager.destroyAllCache();
        // finish only schedules the activity to close, so getArguments and getActivity are still
        // usable for the navigation that follows.
        getActivity().finish();
        String defectId = getArguments().getString(ARG_DefectId);
        // After a cancel, the user is sent to the selection page for the same defect id so a new
        // slot can be booked.
        getContainerView().showVaSelection(getActivity(), defectId);
    }

    @Override
    public void showEmptyVaCancelBookUi() { }

    @Override
    public void showFailVaCancelBookUi() { }

    @Override
    public void showLoadingVaCancelBookUi() { }

    @Override
    public void showLoadingOtherInfoUi(int type) {

    }

    @Override
    public void showEmptyOtherInfoUi(int type) {

    }

    @Override
    public void showOtherInfoUi(int type) {
        // The type argument is not used. The dialog always shows the content of the last bean held
        // by the document presenter, under the handover documents title.
        OtherInfoBean otherInfoBean = mGetOtherInfoPresenter.getOtherInfoBean();
        String title = getString(R.string.handover_Handover_Docs);
        new VaTipFragment.Builder(getActivity(), title, otherInfoBean.getContent()).display();
    }

    @Override
    public void showFailOtherInfoUi(int type) {
    }

    /**
     * Builder records the defect id and is Parcelable so it can be passed around in a Bundle.
     * create puts the id into the new fragment's arguments, which is the only way the fragment
     * receives it.
     */
    public static class Builder extends VaFragmentBuilder<VaRecordDetailFragment> implements Parcelable {

        private String mDefectId;

        public Builder(Context context, String defectId) {
            super(context);
            mDefectId = defectId;
        }

        @Override
        public VaRecordDetailFragment create() {
            VaRecordDetailFragment fragment = new VaRecordDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_DefectId, mDefectId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return VaRecordDetailFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the defect id is written, and the parcel constructor reads back that one string
            // in the same order; the Context given to the public constructor is not part of the
            // parcel.
            dest.writeString(this.mDefectId);
        }

        /**
         * Rebuilds a builder from a parcel. Only mDefectId is restored; the public constructor's
         * super(context) call is not made on this path.
         */
        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
        }

        /**
         * Required by Parcelable so the framework can rebuild builders and builder arrays from
         * parcels through the parcel constructor.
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
