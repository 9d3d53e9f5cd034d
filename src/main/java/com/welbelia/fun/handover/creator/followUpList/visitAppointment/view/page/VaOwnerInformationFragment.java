/*
 * Collects a contact name, two phones and two emails for a visit appointment, saves every edit
 * into one locally stored cache row, and submits them through the presenters. onAttach makes sure
 * the cache row exists; onViewCreated attaches three presenters, binds the views, fills the fields
 * from the cache or the user, and requests the house setting for the defect id. On submit, when a
 * DefectBean argument is present the edited defect is uploaded first, with key dialogs driven
 * through the returned Observables, and showCompleteSubmitSuccUi then commits the reservation;
 * otherwise the reservation is committed directly. A successful commit shows the result dialogs,
 * clears the caches, optionally adds a calendar event, and returns to the visit selection page.
 */
package com.welbelia.fun.handover.creator.followUpList.visitAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbelia.fun.handover.creator.followUpList.view.widget.ChooseSubmitKeyDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.KeyAppointmentTipDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.KeyBoxDisclaimerDialog;
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectCompleteSubmitOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.VaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaRecordSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.DefectCompleteSubmitOperator4VaPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaCommitOwnerInformationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base.VaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base.VaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.CommitOwnerInformationView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaResultRecordView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.calendar.presenter.CalendarEditionPresenter;
import com.welbelia.utils.calendar.view.inter.CalendarEditionView;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Serves as the view for four presenters: the base presenter validates and commits the contact
 * data, and the record-info, defect-submit and calendar presenters are attached in onViewCreated
 * and detached in onDestroyView.
 */
public class VaOwnerInformationFragment extends VaBaseFragment<CommitOwnerInformationView, VaCommitOwnerInformationPresenter> implements
        CommitOwnerInformationView
        , VaResultRecordView
        , DefectCompleteSubmitOperatorView
        , CalendarEditionView {
    public final static String PAGE_TAG = VaOwnerInformationFragment.class.getSimpleName();

    /**
     * Argument keys read back from getArguments(); the bean entry may hold null, and that null
     * chooses the direct-commit path on submit.
     */
    public static final String ARG_DefectId = "ARG_DefectId";
    public static final String ARG_DefectBean = "ARG_DefectBean";

    /**
     * Carries the defect id and bean into the fragment's arguments; it is Parcelable so the
     * builder itself can travel inside a Parcel.
     */
    public static class Builder extends VaFragmentBuilder<VaOwnerInformationFragment> implements Parcelable {
        private String mDefectId;
        private DefectBean mDefectBean;

        public Builder(Context mContext, String defectId, DefectBean defectBean) {
            super(mContext);
            mDefectId = defectId;
            mDefectBean = defectBean;
        }

        @Override
        public VaOwnerInformationFragment create() {
            // Each call builds a new fragment; the bean is stored as a Serializable, so a null
            // bean is allowed.
            VaOwnerInformationFragment fragment = new VaOwnerInformationFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_DefectId, mDefectId);
            bundle.putSerializable(ARG_DefectBean, mDefectBean);
            fragment.setArguments(bundle);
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (id, then bean) must match the read order in the Parcel constructor,
            // or the fields would be read back from the wrong slots.
            dest.writeString(this.mDefectId);
            dest.writeSerializable(this.mDefectBean);
        }

        /**
         * Restores only the id and bean; no Context is written to or read from the Parcel.
         */
        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mDefectBean = (DefectBean) in.readSerializable();
        }

        /**
         * Static CREATOR field that Android's Parcelable mechanism looks up to rebuild Builder
         * instances.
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

    //所需依赖
    private VaResultRecordInfoPresenter mVaResultRecordInfoPresenter;
    /**
     * Assigned in createPresenter, so it already exists when onViewCreated attaches it.
     */
    private DefectCompleteSubmitOperator4VaPresenter mDefectCompleteSubmitOperator4VaPresenter;
    /**
     * Creates calendar events and handles their activity results; its success and failure
     * callbacks both lead to jumpToRecordDetail.
     */
    private CalendarEditionPresenter mCalendarEditionPresenter;

    //控件
    ScrollView mScrollView;
    LayoutInflater mLayoutInflater;
    private ImageView mUnitAddIv;
    private LinearLayout mUnitAddLl;
    private TextView mVaDateTv, mVaTimeTv, mUnitAddTv;
    private EditTextByBytes mOwnerNameEt;
    private EditText mTel1Et, mTel2Et;
    private EditText mEmail1Et, mEmail2Et;
    WebView mNDAWebView;
    Button mSubmitBtn;
    private KeyAppointmentTipDialog mKeyAppointmentTipDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view fields are looked up later from getView() in findViews, so they stay null until
        // this view has been returned.
        View rootView = inflater.inflate(R.layout.fua_creator_owner_info_fragment_, container, false);
        return rootView;
    }

    @Override
    public VaCommitOwnerInformationPresenter createPresenter() {
        // Building the defect presenter here is a side effect of createPresenter; the attachView
        // call in onViewCreated depends on this assignment having run first.
        mDefectCompleteSubmitOperator4VaPresenter = new DefectCompleteSubmitOperator4VaPresenter();
        return new VaCommitOwnerInformationPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so only non-UI setup belongs here.
        dataAction();
    }

    void dataAction() {
        reqDatas();
        initArgs();
    }

    private void initArgs() {
        // Guarantees a cache row exists: when none is found an empty one is saved. Later findFirst
        // calls in setOnInteractListener and updateUI use the row without a null check and rely on
        // this.
        VaOwnerInfoCacheBean ownerInfoCacheBean = DataSupport.findFirst(VaOwnerInfoCacheBean.class);
        if (ownerInfoCacheBean == null) {
            ownerInfoCacheBean = new VaOwnerInfoCacheBean();
            ownerInfoCacheBean.save();
        }
    }

    private void reqDatas() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These presenters are created per view and detached with false in onDestroyView.
        mVaResultRecordInfoPresenter = new VaResultRecordInfoPresenter();
        mVaResultRecordInfoPresenter.attachView(this);

        mDefectCompleteSubmitOperator4VaPresenter.attachView(this);

        mCalendarEditionPresenter = new CalendarEditionPresenter();
        mCalendarEditionPresenter.attachView(this);
        mCalendarEditionPresenter.init();

        // Views must be bound before updateInfoUI, because its callback setVaRecordInfoUi writes
        // into the text views found in findViews.
        uiAction();
        mVaResultRecordInfoPresenter.updateInfoUI();
        // The house setting result comes back through showHouseSettingUi, showEmptyHouseSettingUi
        // or showFailHouseSettingUi; an error from getVaUser is ignored here.
        getVaUser().subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface fulUserInterface) {
                String defectId = getArguments().getString(ARG_DefectId);
                presenter.getVaHouseSettingPresenter().getHouseSetting(fulUserInterface, defectId);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the attachView calls in onViewCreated so the presenters stop calling into a
        // destroyed view.
        mVaResultRecordInfoPresenter.detachView(false);
        mDefectCompleteSubmitOperator4VaPresenter.detachView(false);
        mCalendarEditionPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mScrollView = (ScrollView) view.findViewById(R.id.fua_fragment_owner_information_scroll_view);
        mUnitAddIv = (ImageView) view.findViewById(R.id.UnitAddIv_fua_record_detail_fragment);
        mUnitAddLl = (LinearLayout) view.findViewById(R.id.UnitAddLl_fua_record_detail_fragment);
        mVaDateTv = (TextView) view.findViewById(R.id.hoaDateTv_fua_fragment_owner_information);
        mVaTimeTv = (TextView) view.findViewById(R.id.hoaTimeTv_fua_fragment_owner_information);
        mUnitAddTv = (TextView) view.findViewById(R.id.Unit_Add_Tv_fua_fragment_owner_information);
        mOwnerNameEt = (EditTextByBytes) view.findViewById(R.id.Owner_Name_et_fua_fragment_owner_information);
        mTel1Et = (EditText) view.findViewById(R.id.Tel_et_fua_fragment_owner_information);
        mTel2Et = (EditText) view.findViewById(R.id.Tel2_et_fua_fragment_owner_information);
        mEmail1Et = (EditText) view.findViewById(R.id.Email_et_fua_fragment_owner_information);
        mEmail2Et = (EditText) view.findViewById(R.id.Email2_et_fua_fragment_owner_information);
        mNDAWebView = (WebView) view.findViewById(R.id.fua_fragment_owner_information_nda_web_view);
        mSubmitBtn = (Button) view.findViewById(R.id.fua_owner_info_submit_btn);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
        // Fields are filled after the listeners are installed, so each setText in updateUI
        // triggers the watchers, which save the trimmed value back to the cache and recheck the
        // submit button.
        updateUI();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.fua_Owner_Information);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The owner name is limited by byte count rather than characters, at 60 bytes.
        mOwnerNameEt.setBytesLimit(60);
    }

    private void setOnInteractListener() {
        // throttleFirst passes the first click and drops further clicks within 2 seconds; clicks
        // at 0 s, 1 s and 2.5 s handle only the ones at 0 s and 2.5 s.
        RxView.clicks(mSubmitBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String ownerName = mOwnerNameEt.getText().toString();
                String tel1 = mTel1Et.getText().toString();
                String email1 = mEmail1Et.getText().toString();
                String tel2 = mTel2Et.getText().toString();
                String email2 = mEmail2Et.getText().toString();
                // Submission carries on only when isInfoValid returns false; a true result returns
                // at once without submitting.
                boolean isInfoValid = presenter.isInfoValid(ownerName, tel1, email1, tel2, email2);
                if (isInfoValid) {  //判断所填信息是否合理
                    return;
                }

                // The choice of path rests only on whether a bean was passed to the Builder.
                Serializable serializable = getArguments().getSerializable(ARG_DefectBean);
                if (serializable == null) { //无维修单时直接提交预约
                    commitReservation();
                } else {    //有维修单时先上传修改后的维修单
                    DefectBean defectBean = (DefectBean) serializable;
                    // Continues through the key dialogs below and ends in
                    // showCompleteSubmitSuccUi, which then commits the reservation.
                    mDefectCompleteSubmitOperator4VaPresenter.uploadEditedDefect4KeyAppointmentDialog(defectBean);
                }
            }
        });

        // One cache row is shared by all five watchers; each edit changes one field and saves the
        // whole row.
        final VaOwnerInfoCacheBean cacheBean = DataSupport.findFirst(VaOwnerInfoCacheBean.class);

        mOwnerNameEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int byteTotalCount) {
                // Only name, tel1 and email1 recheck the button, since those are the only values
                // isDataValid receives.
                checkSubmitBtnStatus();

                // The cache stores the trimmed text while the field keeps what was typed, so "
                // Ann " is cached as "Ann".
                String trim = mOwnerNameEt.getText().toString().trim();
                cacheBean.setOwnerName(trim);
                cacheBean.save();
            }
        });

        mTel1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtnStatus();

                String trim = mTel1Et.getText().toString().trim();
                cacheBean.setTel1(trim);
                cacheBean.save();
            }
        });

        mTel2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes to tel2 are cached but do not affect whether the button is enabled.
                String trim = mTel2Et.getText().toString().trim();
                cacheBean.setTel2(trim);
                cacheBean.save();
            }
        });

        mEmail1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtnStatus();

                String trim = mEmail1Et.getText().toString().trim();
                cacheBean.setEmail1(trim);
                cacheBean.save();
            }
        });

        mEmail2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Like tel2, email2 is saved without rechecking the button.
                String trim = mEmail2Et.getText().toString().trim();
                cacheBean.setEmail2(trim);
                cacheBean.save();
            }
        });
    }

    //提交联络人信息
    private void commitReservation() {
        //获取页面填写信息
        String ownerName = mOwnerNameEt.getText().toString();
        // Reads the untrimmed field text, unlike the cached values, which are trimmed.
        String tel1 = mTel1Et.getText().toString();
        String email1 = mEmail1Et.getText().toString();
        String tel2 = mTel2Et.getText().toString();
        String email2 = mEmail2Et.getText().toString();

        String defectId = getArguments().getString(ARG_DefectId);
        // Any exception from the commit is printed and swallowed, so a failure here leaves the
        // page as it is with no message from this method.
        try {
            presenter.commitReservation(ownerName, tel1, email1, tel2, email2, defectId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUI() {
        // For each field a non-empty cached value wins over the user's profile. For example, an
        // empty cached tel1 with a user mobile of "5550" fills the field with "5550"; a null user
        // leaves the field untouched.
        final VaOwnerInfoCacheBean cacheBean = DataSupport.findFirst(VaOwnerInfoCacheBean.class);

        getVaUser().subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface user) {
                String ownerName = cacheBean.getOwnerName();
                if (!TextUtils.isEmpty(ownerName)) {
                    mOwnerNameEt.setText(ownerName);
                } else {
                    if (user != null) {
                        // The user's name is taken in the language mode currently set on VaModule.
                        mOwnerNameEt.setText(user.getUserName8LanguageMode(VaModule.getInstance().getLanguageMode()));
                    }
                }

                String tel1 = cacheBean.getTel1();
                if (!TextUtils.isEmpty(tel1)) {
                    mTel1Et.setText(tel1);
                } else {
                    if (user != null) {
                        mTel1Et.setText(user.getMobilePhone());
                    }
                }

                String email1 = cacheBean.getEmail1();
                if (!TextUtils.isEmpty(email1)) {
                    mEmail1Et.setText(email1);
                } else {
                    if (user != null) {
                        mEmail1Et.setText(user.getEmail());
                    }
                }

                String email2 = cacheBean.getEmail2();
                if (!TextUtils.isEmpty(email2)) {
                    mEmail2Et.setText(email2);
                } else {
                    if (user != null) {
                        mEmail2Et.setText(user.getEmail2());
                    }
                }

                // tel2 has no profile fallback, so it is only restored from the cache.
                String tel2 = cacheBean.getTel2();
                if (!TextUtils.isEmpty(tel2)) {
                    mTel2Et.setText(tel2);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void updateSpeUI1() {

    }

    /**
     * Called from the watchers; the button stays disabled until isDataValid accepts the name, tel1
     * and email1.
     */
    private void checkSubmitBtnStatus() {
        String ownerName = mOwnerNameEt.getText().toString();
        String tel1 = mTel1Et.getText().toString();
        String email1 = mEmail1Et.getText().toString();
        boolean dataValid = presenter.isDataValid(ownerName, tel1, email1);
        mSubmitBtn.setEnabled(dataValid);
    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void go2VaResultRecordUi() {
        // A successful commit opens the success dialog sequence instead of navigating straight
        // away.
        showSubmitSuccDialog();
    }

    @Override
    public void setVaDateTimeUi(String dateTimeSpanStr) {

    }

    /**
     * Only the first three values are shown, placed in the date, time and unit views in that
     * order; the rest are not used here.
     */
    @Override
    public void setVaRecordInfoUi(String vaName, String vaIconTag, String vaMobilePhone, String vaEmail, String vaRefNo, String queryDateTime) {
        mVaDateTv.setText(vaName);
        mVaTimeTv.setText(vaIconTag);
        mUnitAddTv.setText(vaMobilePhone);
    }

    @Override
    public void onResume() {
        super.onResume();
        /*
        * 页面统计
        * */
        MobclickAgent.onPageStart("联络人信息");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        /*
        * 页面统计
        * */
        MobclickAgent.onPageEnd("联络人信息");
        MobclickAgent.onPause(getActivity());
        // Hides the soft keyboard for the three fields that affect the submit button before the
        // page goes into the background.
        SysRes.showSoftInputOrNot(mEmail1Et, false);
        SysRes.showSoftInputOrNot(mTel1Et, false);
        SysRes.showSoftInputOrNot(mOwnerNameEt, false);
    }

    private void showSubmitSuccDialog() {
        // When the static cache is missing, no dialog is shown and the contact cache is not
        // cleared.
        final VaDataManager.VaCache sCache = VaDataManager.sCache;
        if (sCache == null) {
            return;
        }

        final String handoverHouseRecordId = sCache.getHandoverHouseRecord().getMalfunctionHSRecordId();
        final VaSlotBean selectedVaSlotBean = sCache.getSelectedVaSlotBean();
        final DateTime startTime = selectedVaSlotBean.getStartTime();
        final DateTime endTime = selectedVaSlotBean.getEndTime();
        final String startEndTimePeriod = selectedVaSlotBean.getStartEndTimePeriod();
        // The message combines the slot start date, converted to slash form, with the slot's
        // period string.
        String messageStr = String.format(getString(R.string.fua_material_submit_succ_date_time_message), Helper_Date.Date_Transform_SlashDate(startTime.toString()), startEndTimePeriod);
        // The dialog is not cancelable, so the user must press OK, which always leads to the
        // calendar question.
        new AlertDialog.Builder(getActivity()).setMessage(messageStr).setPositiveButton(R.string.util_text_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showAddToCalenderDialog(startTime, endTime, handoverHouseRecordId);
            }
        }).setCancelable(false).create().show();

        // This runs as soon as the dialog is shown, not after OK, so the cached contact data is
        // already gone while the dialog is visible; initArgs creates a new empty row on the next
        // attach.
        DataSupport.deleteAll(VaOwnerInfoCacheBean.class);
    }

    private void showAddToCalenderDialog(final DateTime startTime, final DateTime endTime, String handoverHouseRecordId) {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.hoa_material_submit_succ_add_to_calendar_message).setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String title = getString(R.string.fua_material_submit_succ_add_to_calendar_title);
                // The event goes into the calendar with id "primary"; the outcome returns through
                // onActivityResult and ends in showOperationSuccView or showOperationFailView.
                mCalendarEditionPresenter.startInsertOrUpdateEvent(title, "primary", startTime, endTime);
            }
        }).setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining skips the calendar and navigates at once.
                jumpToRecordDetail();
            }
        }).setCancelable(false).create().show();
    }

    //清除已有缓存，返回并重新进入拜访选择页
    public void jumpToRecordDetail() {
        // Clears the static visit data first, then reports RESULT_OK with the upload flag to the
        // activity and asks the container to go back and restart visit selection for the same
        // defect id.
        VaDataManager.destroyAllCache();
        Intent intent = new Intent();
        intent.putExtra("ARG_isUploadEditedDefectByKeyAppointment", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getContainerView().backAndStartVaSelection(getActivity(), getArguments().getString(ARG_DefectId));
    }

    @Override
    public void closePage() {
        // Same cache clearing and result as jumpToRecordDetail, but also sets the show-submit flag
        // to false and finishes the activity instead of returning to selection.
        VaDataManager.destroyAllCache();
        Intent intent = new Intent();
        intent.putExtra("ARG_isUploadEditedDefectByKeyAppointment", true);
        intent.putExtra("ARG_isShowSubmitUiNext", false);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(final DefectServerInterface.UploadRepairArg uploadRepairArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ChooseSubmitKeyDialog.ViewLister viewLister = new ChooseSubmitKeyDialog.ViewLister() {
                    @Override
                    public void onKeyAppointmentBtnClick() {
                        showKeyAppointmentUi();
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onKeyBoxBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };
                new ChooseSubmitKeyDialog(getActivity(), viewLister, true).show();
            }
        });
    }

    private void showKeyAppointmentUi() {

    }

    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(final DefectServerInterface.UploadRepairArg uploadRepairArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyBoxDisclaimerDialog.ViewLister viewLister = new KeyBoxDisclaimerDialog.ViewLister() {
                    @Override
                    public void onDisagreeBtnClick() {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };
                new KeyBoxDisclaimerDialog(getActivity(), viewLister).show();
            }
        });
    }

    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyAppointmentTipDialog.ViewLister viewLister = new KeyAppointmentTipDialog.ViewLister() {
                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                };
                mKeyAppointmentTipDialog = new KeyAppointmentTipDialog(getActivity(), viewLister);
                mKeyAppointmentTipDialog.show();
            }
        });
    }

    @Override
    public void showCompleteSubmitSuccUi() {
        // Called once the edited defect upload succeeds, making the reservation commit the second
        // step of the defect path.
        commitReservation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the calendar presenter, covering both the account chooser and
        // the event insert it starts.
        mCalendarEditionPresenter.dealActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showOperationLoadingView() {
        showLoadingDialog(false);
    }

    @Override
    public void dismissOperationLoadingView() {
        dismissLoadingDialog();
    }

    @Override
    public void showOperationSuccView() {
        // Success and failure of the calendar step both navigate the same way, so the user always
        // leaves this page afterwards.
        jumpToRecordDetail();
    }

    @Override
    public void showOperationFailView(int operation) {
        jumpToRecordDetail();
    }

    @Override
    public void showChooseAccountUi(Intent intent, int requestCode) {
        // Started from the fragment so the result returns to this fragment's onActivityResult and
        // reaches the calendar presenter.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public SharedPreferences getPreferences(int mode) {
        // Gives the calendar presenter the activity's own preferences file.
        return getActivity().getPreferences(mode);
    }

    @Override
    public void showEmptyHouseSettingUi() {

    }

    @Override
    public void showLoadingHouseSettingUi() {

    }

    @Override
    public void showHouseSettingUi() {
        // Reads the selected slot from the static VaDataManager cache and the setting loaded by
        // the house-setting request made in onViewCreated.
        VaSlotBean vaSlotBean = VaDataManager.sCache.getSelectedVaSlotBean();
        VaRecordSettingBean vaRecordSettingBean = presenter.getVaHouseSettingPresenter().getVaRecordSettingBean();

        // The cancel rule is loaded as HTML with no base URL and UTF-8 encoding.
        mNDAWebView.loadDataWithBaseURL(null, vaRecordSettingBean.getCancelRule(), "text/html", "utf-8", null);

        vaSlotBean.getStartTime();

        getFulUser().subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(final FulUserInterface user) {
                final String floorPlan = user.getFloorPlan();
                // A floor plan counts only when it passes SysRes.isNotNAstring and is non-empty;
                // the icon is visible and a click listener is set only in that case.
                final boolean hasFloorPlan = SysRes.isNotNAstring(floorPlan) && !TextUtils.isEmpty(floorPlan);
                SysRes.setVisibleOrGone(mUnitAddIv, hasFloorPlan);
                if (hasFloorPlan) {
                    mUnitAddLl.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();
                            final ArrayList<String> list = new ArrayList<>();
                            list.add(floorPlan);
                            // Opens a preview of a single original-size image starting at index 0.
                            ImageModule.getInstance().setShowOriginalImage(true).showMultiImagePreviewPage(getActivity(), list, 0);
                        }
                    });
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure to get the user is only printed, so the icon keeps its current
                // visibility.
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void showFailHouseSettingUi() {

    }

    @Override
    public void showGooglePlayServicesAvailabilityErrorDialog(int connectionStatusCode) {

    }

    @Override
    public void showEmptyOtherInfoUi(int operation) {

    }

    @Override
    public void showLoadingOtherInfoUi(int operation) {

    }

    @Override
    public void showOtherInfoUi(int operation) {
        OtherInfoBean otherInfoBean = presenter.getGetOtherInfoPresenter().getOtherInfoBean();
        String title = "";
        // Operation 5 uses the authorisation-notice title, 6 and 7 share the service-introduction
        // title, and any other value keeps an empty title.
        switch (operation) {
            case VaServerInterface.GetOtherInfoArg.TYPE_5_AUTH_OTHER_NOTICE:
                title = getResources().getString(R.string.hoa_material_auth_other_notice_string);
                break;
            case VaServerInterface.GetOtherInfoArg.TYPE_6_FREE_PARK_NTOICE:
            case VaServerInterface.GetOtherInfoArg.TYPE_7_SHUTTLE_BUS_NOTICE:
                title = getResources().getString(R.string.hoa_material_service_intro_string);
                break;
        }
        // Opens a tip page with the chosen title and the content fetched by the other-info
        // presenter.
        new VaTipFragment.Builder(getActivity(), title, otherInfoBean.getContent()).display();
    }

    @Override
    public void showFailOtherInfoUi(int operation) {

    }
}
