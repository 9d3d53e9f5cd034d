/*
 * Builds and submits a visitor registration form: one shared record holds the visit date, start
 * and end times, property, purpose, visitor count and pass type, and a list of visitor rows holds
 * each visitor's name, ID type, ID number and phone. On view creation the fragment attaches five
 * presenters, builds the form, and asks for the server-side settings that decide which fields are
 * required. Every edit writes straight into the beans and then re-runs checkSubmitBtnClickable,
 * which enables or disables both submit controls. Submitting goes through a disclaimer check, a
 * time check and a confirm dialog, then joins the rows into one string and uploads it. The
 * presenter's success callback then navigates away.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;
import com.welbelia.basic.fun.myproperty.presenter.MyPropertyListPresenter;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyListView;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.fun.visitorregister.accessreason.presenter.AccessReasonListPresenter;
import com.welbelia.fun.visitorregister.accessreason.view.inter.AccessReasonListView;
import com.welbelia.fun.visitorregister.accessreason.view.inter.AccessReasonMultiListView;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.other.presenter.GetVrSettingInfoPresenter;
import com.welbelia.fun.visitorregister.other.view.inter.GetVrSettingInfoView;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.vistorotherinfo.presenter.VistorOtherInfoDetailPresenter;
import com.welbelia.fun.visitorregister.vistorotherinfo.view.inter.VistorOtherInfoDetailView;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

import skin.support.content.res.SkinCompatResources;

/**
 * 登记 Fragment.
 */
public class RegisterRecordCreatorFragment extends RegisterRecordBaseFragment implements RegisterRecordCreatorView,
        VistorOtherInfoDetailView, AccessReasonMultiListView, AccessReasonListView,MyPropertyListView,GetVrSettingInfoView {
    /**
     * Tag returned by Builder.getPageTag, taken from the class's simple name.
     */
    public static final String PAGE_TAG = RegisterRecordCreatorFragment.class.getSimpleName();

    /**
     * View references, filled by findViews once the layout exists; any method that reads them must
     * run after uiAction.
     */
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    TextView mAddVisitorTv;
    View mAddNewVisitorTv;
    TextView mSubmitTv;
    TextView mEndTimeTv;
    TextView mStartTimeTv;
    LinearLayout mPeriodLl;
    TextView mDateTv;
    CheckBox statementCB;
    TextView statementTv;
    NestedScrollView nslView;
    Spinner mPropertySp;
    EditTextByBytes mPropertyTv;
    LinearLayout mPropertyLl;
    LinearLayout mVRPassTypeLl;
    FrameLayout mVRPassTypeMultiFl;
    ImageView mVRPassTypeMultiIv;
    TextView mVRPassTypeMultiTv;
    FrameLayout mVRPassTypeSingleFl;
    ImageView mVRPassTypeSingleIv;
    TextView mVRPassTypeSingleTv;
    View mVisitorsNumStar;
    EditText mVisitorsNumTv;
    View mPurposeStar;
    TextView mPurposeTv;
    Spinner mPurposeSp;
    /**
     * Confirm-submit dialog, created fresh by each call to showDialog4.
     */
    private AlertDialog mDialog;
    /**
     * Index of the purpose that was last picked; it is kept between dialogs, so each new purpose
     * dialog opens with that item preselected (0 the first time).
     */
    int mCheckedPurposeItem;

    /**
     * Shared record for the whole registration. The same instance is handed to the creator
     * presenter and its upload argument, so picker callbacks and field edits all land in the
     * object that gets uploaded.
     */
    private RegisterRecordBean mRecordBean;
    /**
     * One bean per visitor row, in adapter order. It always starts with one row, and row 0 has no
     * delete button, so the list never becomes empty.
     */
    private ArrayList<RegisterRecordBean> mRecordBeanList;

    /**
     * The creator presenter uploads the record and drives the date pickers; the others load the
     * disclaimer text, the access reasons, the user's properties and the registration settings.
     */
    private RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;
    private VistorOtherInfoDetailPresenter mVistorOtherInfoDetailPresenter;
    private AccessReasonListPresenter mReasonListPresenter;
    private MyPropertyListPresenter mMyPropertyListPresenter;
    private LayoutInflater mLayoutInflater;

    /**
     * Required-field flags, rebuilt from the settings response in showGetVrSettingInfoSuccUi; all
     * are false until that call succeeds.
     */
    private boolean mIfNeedPurpose;
    private boolean mIfNeedVisitorsNum;
    private boolean mIfNeedCardType;
    private boolean mIfNeedVisitorTelPhone;
    private GetVrSettingInfoPresenter mGetVrSettingInfoPresenter;

    private void initArgs() {
        // NOOP.
    }

    /**
     * Only runs the no-op argument step; all view and presenter work waits for onViewCreated.
     */
    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.visitor_register_fragment_submit, container, false);
    }

    /**
     * The order of steps matters here. The record bean and presenters are created first, because
     * uiAction's findViews calls checkSubmitBtnClickable, which reads mRecordBean. uiAction needs
     * getView(), which is only set once onCreateView has returned.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getString("ARG_RegisterRecordId");
        // Building, floor and unit default to "N/A" so the non-empty unit check passes when no
        // property is ever chosen, for example when multi-property mode is off.
        mRecordBean = new RegisterRecordBean();
        mRecordBean.setBuilding("N/A");
        mRecordBean.setFLOOR("N/A");
        mRecordBean.setUnit("N/A");
        // The presenter and its upload argument both point at mRecordBean, so there is one source
        // of truth for the upload.
        mRegisterRecordCreatorPresenter = new RegisterRecordCreatorPresenter(true);
        mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setRegisterRecordArg(mRecordBean);
        mRegisterRecordCreatorPresenter.setRecordBean(mRecordBean);
        mRegisterRecordCreatorPresenter.attachView(this);

        mVistorOtherInfoDetailPresenter = new VistorOtherInfoDetailPresenter(null);
        mVistorOtherInfoDetailPresenter.attachView(this);

        mReasonListPresenter = new AccessReasonListPresenter();
        mReasonListPresenter.attachView(this);

        mMyPropertyListPresenter = new MyPropertyListPresenter();
        mMyPropertyListPresenter.attachView(this);

        initGetVrSettingInfoPresenter();
        uiAction();
        // In multi-property mode the property list is requested and its row is shown; otherwise
        // the row is hidden and the "N/A" location defaults stay in place.
        boolean ifMultiProperty = VisitorRegisterModule.getInstance().isMultiProperty();
        if(ifMultiProperty) {
            mMyPropertyListPresenter.updateMyPropertyList();
        }
        SysRes.setVisibleOrGone(mPropertyLl, ifMultiProperty);
        mGetVrSettingInfoPresenter.getVrSettingInfo();
        // Shows the second child of the animator while the settings load; both settings callbacks
        // switch back to child 0.
        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * Detaches every presenter attached in onViewCreated, so late responses do not reach views
     * that have been destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mRegisterRecordCreatorPresenter.detachView(false);
        mVistorOtherInfoDetailPresenter.detachView(false);
        mReasonListPresenter.detachView(false);
        mMyPropertyListPresenter.detachView(false);
        detachGetVrSettingInfoPresenter();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * findViews must run before initUI, because initUI wires listeners onto the views that
     * findViews looks up.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }


    /**
     * Besides binding the views, this seeds the visitor list with one blank row of ID type 1 and
     * sets the first enabled state of the submit controls. Because mSubmitTv is assigned above,
     * the check can touch it safely.
     */
    private void findViews(View rootView) {
        mVRPassTypeLl = rootView.findViewById(R.id.VRPassTypeLl_visitor_register_fragment_submit_item);
        mVRPassTypeMultiFl = rootView.findViewById(R.id.VRPassTypeMultiFl_visitor_register_fragment_submit_item);
        mVRPassTypeMultiIv = rootView.findViewById(R.id.VRPassTypeMultiIv_visitor_register_fragment_submit_item);
        mVRPassTypeMultiTv = rootView.findViewById(R.id.VRPassTypeMultiTv_visitor_register_fragment_submit_item);
        mVRPassTypeSingleFl = rootView.findViewById(R.id.VRPassTypeSingleFl_visitor_register_fragment_submit_item);
        mVRPassTypeSingleIv = rootView.findViewById(R.id.VRPassTypeSingleIv_visitor_register_fragment_submit_item);
        mVRPassTypeSingleTv = rootView.findViewById(R.id.VRPassTypeSingleTv_visitor_register_fragment_submit_item);
        mVisitorsNumTv = rootView.findViewById(R.id.VisitorsNumTv_visitor_register_fragment_submit_item);
        mVisitorsNumStar = rootView.findViewById(R.id.VisitorsNumStar_visitor_register_fragment_submit_item);
        mPropertyLl = rootView.findViewById(R.id.PropertyLl_visitor_register_fragment_detail_list_item_visitor_register_fragment_submit_item);
        mPropertySp = rootView.findViewById(R.id.PropertySp_visitor_register_fragment_submit_item);
        mPropertyTv = rootView.findViewById(R.id.PropertyTv_visitor_register_fragment_submit_item);
        mAddVisitorTv = rootView.findViewById(R.id.addVisitorTv_visitor_register_fragment);
        mAddNewVisitorTv = rootView.findViewById(R.id.addNewVisitorTv_visitor_register_fragment_submit);
        mSubmitTv = rootView.findViewById(R.id.SubmitTv_visitor_register_fragment);
        mRecyclerView = rootView.findViewById(R.id.recyclerView_visitor_register_fragment);
        mEndTimeTv = rootView.findViewById(R.id.endTimeTv_visitor_register_fragment_create);
        mStartTimeTv = rootView.findViewById(R.id.startTimeTv_visitor_register_fragment_create);
        mPeriodLl = rootView.findViewById(R.id.periodLl_visitor_register_fragment_create);
        mDateTv = rootView.findViewById(R.id.dateTv_visitor_register_fragment_create);
        mViewAnimator = rootView.findViewById(R.id.viewAnimator);
        nslView = rootView.findViewById(R.id.nslView_visitor_fragment_submit);
        statementTv = rootView.findViewById(R.id.visitor_statementTv_fragment_release);
        statementCB = rootView.findViewById(R.id.statement_trade_fragment_release);
        mPurposeStar = rootView.findViewById(R.id.PurposeStar_visitor_register_fragment_submit_item);
        mPurposeTv = rootView.findViewById(R.id.visitorPurposeTv_visitor_register_fragment_submit_item);
        mPurposeSp = rootView.findViewById(R.id.visitorPurposeSp_visitor_register_fragment_submit_item);

        mRecordBeanList = new ArrayList<>();
        RegisterRecordBean registerRecordBean = new RegisterRecordBean();
        registerRecordBean.setIDType(1);
        mRecordBeanList.add(registerRecordBean);

        // With no date or times yet, this always disables both submit controls at first.
        checkSubmitBtnClickable();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Sets the title bar and the RecyclerView. The layout manager refuses vertical scrolling and
     * nested scrolling is off, so the list grows to full height and scrolls inside the outer
     * NestedScrollView.
     */
    private void initViews() {
        RegisterRecordTitleBarView toolBarManager = getToolBarManager();
        toolBarManager.setTitle(R.string.visitor_record_main_register);
        toolBarManager.showManager(false).showSave(false).showShare(false);
        mLayoutInflater = LayoutInflater.from(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // First call: no adapter exists yet, so this creates it and attaches it.
        updateParticipantsListUi();
        // When end times are forced to 23:59:59 the start/end period row is hidden, and the date
        // field's hint asks for an estimated arrival time instead of a date.
        boolean visible = !VisitorRegisterModule.getInstance().isEndTimeAs235959WhenCreate();
        SysRes.setVisibleOrGone(mPeriodLl, visible);
        final int hint = visible
                ? R.string.visitor_select_date
                : R.string.estimated_arrival_time_visitor_register_submit;
        mDateTv.setHint(hint);
    }

    /**
     * Asks for confirmation; only the positive button goes on to build and upload the record.
     */
    private void showDialog4() {
        mDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.confirm_submit_submit_fragment)

                .setPositiveButton(R.string.util_text_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                req2Comfirm();
                            }
                        }).setNegativeButton(R.string.util_text_cancel, null)
                .create();
        mDialog.show();
    }

    /**
     * Joins all visitor rows into one string of the form name,IDType,idNumber,phone, with "|"
     * between rows. For example, two rows give "A,1,X1,12345678|B,2,X2,87654321". It stores that
     * string on mRecordBean and then uploads.
     */
    private void req2Comfirm() {
        RegisterRecordServerInterface.UploadRegisterRecordArg uploadBuzObjArg = mRegisterRecordCreatorPresenter.getUploadBuzObjArg();
        StringBuilder stringBuilder = new StringBuilder();
        // A present phone whose length is outside 8–15 stops the whole submission with a message,
        // and nothing is uploaded.
        for (int i = 0; i < mRecordBeanList.size(); i++) {
            RegisterRecordBean registerRecordBean = mRecordBeanList.get(i);
            String name = registerRecordBean.getUserName();
            String idCardNumber = registerRecordBean.getIdCardNumber();
            String telPhone = registerRecordBean.getTelPhone();
            // The first visitor's name is sent apart from the joined string; the success UI later
            // shows it with the QR code.
            if (i == 0) {
                uploadBuzObjArg.setFirstUserName(name);
            }
            // This check applies only when SysRes.isNotNAstring accepts the phone; other rows skip
            // the length test here.
            if (SysRes.isNotNAstring(telPhone)) {
                int length = telPhone.length();
                if (!(8 <= length && length <= 15)) {
                    showInfo(R.string.current_phone_visitor_manager);
                    return;
                }
            }
            stringBuilder.append(name);
            stringBuilder.append(",");
            stringBuilder.append(registerRecordBean.getIDType());
            stringBuilder.append(",");
            stringBuilder.append(idCardNumber == null ? "" : idCardNumber);
            stringBuilder.append(",");
            stringBuilder.append(telPhone == null ? "" : telPhone);
            stringBuilder.append("|");
        }
        // Removes the trailing "|". This needs at least one row, which holds because row 0 can
        // never be deleted.
        String substring = stringBuilder.toString().substring(0,stringBuilder.toString().length()-1);
        mRecordBean.setVisitorItemStr(substring);
        // The purpose is taken from the visible text again, trimmed, just before upload, so the
        // uploaded value matches what is on screen.
        String purpose = mPurposeTv.getText().toString().trim();
        mRecordBean.setPurpose(purpose);
        uploadBuzObjArg.setRegisterRecordArg(mRecordBean);
        mRegisterRecordCreatorPresenter.uploadEditedRegisterRecord();
    }

    private void setOnInteractListener() {
        // In 23:59:59 mode the presenter picks a date together with a start time; otherwise it
        // picks an estimated completion time. Either way the result reaches
        // showEstimatedDoneTimeUi.
        mDateTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (VisitorRegisterModule.getInstance().isEndTimeAs235959WhenCreate()) {
                    mRegisterRecordCreatorPresenter.pickDateAndStartTime();
                } else {
                    mRegisterRecordCreatorPresenter.pickEstimatedCompletionTime();
                }
            }
        });
        // A start time can only be picked after a date, because the date decides whether "now" is
        // the earliest allowed time.
        mStartTimeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (mRecordBean.getVisitorDate() == null) {
                    showInfo(R.string.select_date_first_visitor_submit_fragment);
                    return;
                }
                // If the chosen date has today's day-of-year, the current time becomes the
                // picker's lower bound; any other date passes null, meaning no bound.
                DateTime startTimeDefault =
                        mRecordBean.getVisitorDate() != null && mRecordBean.getVisitorDate().getDayOfYear() == DateTime.now().getDayOfYear() ?
                                DateTime.now() :
                                null;
                // The picker opens on the earlier chosen start time, or on now. The chosen end
                // time is passed in as the upper bound.
                DateTime valueSelectedStartTime = mRecordBean.getVisitorStartTime() == null ? DateTime.now() : mRecordBean
                        .getVisitorStartTime();
                showTimePickerUiAction(valueSelectedStartTime, startTimeDefault, mRecordBean.getVisitorEndTime()).subscribe
                        (new Action1<DateTime>() {
                    @Override
                    public void call(DateTime pickedTime) {
                        mStartTimeTv.setText(pickedTime.toString("HH:mm"));
                        mRecordBean.setVisitorStartTime(pickedTime);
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
        // The end picker opens on the chosen end time, or on now plus one minute. It uses the
        // start time (or now) as the lower bound and passes null as the third argument.
        mEndTimeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                DateTime valueSelectedEndTime = mRecordBean.getVisitorEndTime() == null ? DateTime.now().plusMinutes(1) : mRecordBean
                        .getVisitorEndTime();
                DateTime valueSelectedStartTime = mRecordBean.getVisitorStartTime() == null ? DateTime.now() : mRecordBean
                        .getVisitorStartTime();
                showTimePickerUiAction(valueSelectedEndTime, valueSelectedStartTime, null).subscribe(new Action1<DateTime>
                                                                                                             () {
                    @Override
                    public void call(DateTime pickedTime) {
                        mEndTimeTv.setText(pickedTime.toString("HH:mm"));
                        mRecordBean.setVisitorEndTime(pickedTime);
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
        // A single listener is shared by the two add links and the toolbar add action. It appends
        // a blank row of ID type 1, redraws the list and re-checks submit; the new row has no
        // name, so submit turns off.
        OnDebouncedClickListener addVisitorListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                RegisterRecordBean registerRecordBean = new RegisterRecordBean();
                registerRecordBean.setIDType(1);
                mRecordBeanList.add(registerRecordBean);
                updateParticipantsListUi();
                checkSubmitBtnClickable();
                // The scroll is posted so that it runs after the new row has been laid out;
                // scrolling at once would stop short of the new bottom.
                nslView.post(new Runnable() {
                    @Override
                    public void run() {
                        nslView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        };
        mAddVisitorTv.setOnClickListener(addVisitorListener);
        mAddNewVisitorTv.setOnClickListener(addVisitorListener);
        getToolBarManager().showAddNewVisitor(false).clickAddNewVisitor(addVisitorListener);
        statementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // Asks for the disclaimer text with the fixed id 60; the result arrives in
        // showVistorOtherInfoDetailUi, which opens the dialog.
        statementTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mVistorOtherInfoDetailPresenter.updateVistorOtherInfoDetail(60);
            }
        });
        // Every keystroke stores the trimmed visitor count on the record and re-checks submit,
        // which matters when the count is required.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mRecordBean.setVisitorsNum(s.toString().trim());
                checkSubmitBtnClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mVisitorsNumTv.addTextChangedListener(textWatcher);
        // The form starts with single pass selected, which writes pass type 1 into the record
        // before the user acts.
        setTwoSelectOneView(true,mVRPassTypeSingleIv,mVRPassTypeMultiIv,mVRPassTypeSingleTv,mVRPassTypeMultiTv);
        // Tapping single or multi switches the pass type between 1 and 2, then re-checks submit.
        mVRPassTypeSingleFl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                setTwoSelectOneView(true,mVRPassTypeSingleIv,mVRPassTypeMultiIv,mVRPassTypeSingleTv,mVRPassTypeMultiTv);
                checkSubmitBtnClickable();
            }
        });
        mVRPassTypeMultiFl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                setTwoSelectOneView(false,mVRPassTypeSingleIv,mVRPassTypeMultiIv,mVRPassTypeSingleTv,mVRPassTypeMultiTv);
                checkSubmitBtnClickable();
            }
        });
        // Loads the access reasons from the presenter; on success showAccessReasonListUi opens the
        // picker.
        mPurposeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mReasonListPresenter.updateAccessReasonList();
            }
        });
        // Shared by the toolbar submit and the bottom submit button. This handler runs only while
        // the button is enabled, and that state already ensures the start and end times are set,
        // so the isAfter comparison has non-null values.
        OnDebouncedClickListener submitListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The disclaimer must be checked before anything else is tested.
                if (!statementCB.isChecked()) {
                    showInfo(R.string.visitor_disclaimer_trade_fragment_release);
                    return;
                }
                //开始时间晚于结束时间时提示并中止提交
                if (mRecordBean.getVisitorStartTime().isAfter(mRecordBean.getVisitorEndTime())) {
                    showInfo(R.string.registerrecord_30);
                    return;
                }
                // Uploading happens only after the dialog is confirmed.
                showDialog4();
            }
        };
        getToolBarManager().showSubmit(false).clickSubmit(submitListener);
        mSubmitTv.setOnClickListener(submitListener);
    }

    /**
     * Keeps the two pass-type options exclusive: it writes 1 (single) or 2 (multi) into the
     * record, shows only the chosen option's check icon, and colors the chosen label with the
     * skin's accent color and the other with a fixed default color.
     */
    private void setTwoSelectOneView(boolean selectSingleView, ImageView singleViewIV, ImageView manyViewIV, TextView singleViewTV, TextView manyViewTV) {
        //单人通行
        mRecordBean.setVRPassType(selectSingleView ? 1 : 2);
        SysRes.setVisibleOrGone(singleViewIV, selectSingleView);
        SysRes.setVisibleOrGone(manyViewIV, !selectSingleView);
        //修改被选择的text样式
        final int colorPrimary = SkinCompatResources.getColor(getContext(), R.color.colorAccent);
        final int colorDefault = Color.parseColor("#4B4B4B");
        singleViewTV.setTextColor(selectSingleView ?colorPrimary : colorDefault);
        manyViewTV.setTextColor(selectSingleView ?  colorDefault : colorPrimary);
    }

    /**
     * Recomputes whether the toolbar submit and mSubmitTv may be pressed. Both are disabled at the
     * first unmet rule, in this order: date and both times, unit, purpose if required, visitor
     * count if required, then each row's name and, if required, a phone of 8–15 characters. Only
     * when every rule passes are both enabled.
     */
    private void checkSubmitBtnClickable() {
        boolean b = mRecordBean.getVisitorDate() == null
                || mRecordBean.getVisitorStartTime() == null
                || mRecordBean.getVisitorEndTime() == null;
        if (b) {
            getToolBarManager().getSubmitBtn().setEnabled(false);
            mSubmitTv.setEnabled(false);
            return;
        } else {
            // Unit starts as "N/A", so this blocks submit only after a property with an empty unit
            // has been chosen.
            if(TextUtils.isEmpty(mRecordBean.getUnit())){
                getToolBarManager().getSubmitBtn().setEnabled(false);
                mSubmitTv.setEnabled(false);
                return;
            }
            if(TextUtils.isEmpty(mRecordBean.getPurpose())&&mIfNeedPurpose){
                getToolBarManager().getSubmitBtn().setEnabled(false);
                mSubmitTv.setEnabled(false);
                return;
            }
            if(TextUtils.isEmpty(mRecordBean.getVisitorsNum())&&mIfNeedVisitorsNum){
                getToolBarManager().getSubmitBtn().setEnabled(false);
                mSubmitTv.setEnabled(false);
                return;
            }
            // Any row that fails blocks submit. For example, three rows where row 2 has no name
            // keep the button disabled even if rows 1 and 3 are complete.
            for(int i=0;i<mRecordBeanList.size();i++){
                RegisterRecordBean registerRecordBean = mRecordBeanList.get(i);
                if (TextUtils.isEmpty(registerRecordBean.getUserName())) {
                    getToolBarManager().getSubmitBtn().setEnabled(false);
                    mSubmitTv.setEnabled(false);
                    return;
                }
                // Unlike the check in req2Comfirm, this accepts only a non-null phone of 8 to 15
                // characters, with no NA test.
                boolean telEntered = isPhoneValid(registerRecordBean.getTelPhone());
                if (mIfNeedVisitorTelPhone&&!telEntered) {
                    getToolBarManager().getSubmitBtn().setEnabled(false);
                    mSubmitTv.setEnabled(false);
                    return;
                }
            }
        }
        getToolBarManager().getSubmitBtn().setEnabled(true);
        mSubmitTv.setEnabled(true);
    }


    /**
     * Returns false for null; otherwise true only when the length is 8 to 15. For example,
     * "1234567" (7) fails and "12345678" (8) passes.
     */
    private boolean isPhoneValid(String telPhone) {
        if (telPhone == null) {
            return false;
        }
        int length = telPhone.length();
        return (8 <= length && length <= 15);
    }

    /**
     * Callback from the date picker. It shows date and time in 23:59:59 mode, or the date alone
     * otherwise, and stores the value as the visit date.
     */
    @Override
    public void showEstimatedDoneTimeUi(DateTime today) {
        String pattern = VisitorRegisterModule.getInstance().isEndTimeAs235959WhenCreate() ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        mDateTv.setText(today.toString(pattern));
        mRecordBean.setVisitorDate(today);
        checkSubmitBtnClickable();
    }

    /**
     * Creates and attaches the adapter on the first call. Later calls rebind every row and scroll
     * to the last one, which brings a newly added visitor into view.
     */
    public void updateParticipantsListUi() {
        if (mRegisterSubmitListAdapter != null && mRecyclerView.getAdapter() != null) {
            mRegisterSubmitListAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mRegisterSubmitListAdapter.getItemCount() - 1);
        } else {
            mRegisterSubmitListAdapter = new RegisterSubmitListAdapter();
            mRecyclerView.setAdapter(mRegisterSubmitListAdapter);
        }
    }

    /**
     * The creator presenter can call this, but the creation page has no editor state to show.
     */
    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg uploadBuzObjArg) {
        // NOOP.
    }

    /**
     * After a successful upload: when share-after-submit is on, one visitor gets the large QR
     * dialog at once, and several visitors go to the record list. When it is off, the new record's
     * detail page opens.
     */
    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg
                                                             uploadArgs, RegisterRecordResultBean registerRecordResultBean) {
        if (VisitorRegisterModule.getInstance().isShowShareDialogAfterSubmit()) {
            String visitorItemStr = uploadArgs.getmRegisterRecordArg().getVisitorItemStr();
            //单个访客时直接显示二维码，多个访客时跳转到登记列表
            if (!visitorItemStr.contains("|")) {
                RegisterRecordDetailFragment.showQrLargerDialog(getActivity(), registerRecordResultBean.getQRCodeStr(),
                        registerRecordResultBean.getQRCodeWebURL(), registerRecordResultBean.getBarCode(), uploadArgs.getFirstUserName(), true);
            } else {
                // The list page is opened first, and the current activity is finished half a
                // second later, which gives the navigation time to start.
                getContainerView().showRegisterRecordListPage(getActivity(), this, getApplicationType());
                final Activity activity = getActivity();
                Runnable closeActivity = new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                };
                new Handler().postDelayed(closeActivity, 500L);
            }

        } else {
            // Opens the detail page of the created record by its key id, then finishes this
            // activity after the same 500 ms delay.
            getContainerView().showRegisterRecordDetailPage(getActivity(), this, registerRecordResultBean.getKeyId(), true,getApplicationType());
            final Activity activity = getActivity();
            Runnable closeActivity = new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            };
            new Handler().postDelayed(closeActivity, 500L);
        }

    }

    private void showQrLargerDialog(final RegisterRecordResultBean registerRecordResultBean) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_qrcode_larger, null, false);
        ImageView qrCodeIv = dialogView.findViewById(R.id.qr_code_larger_iv);
        LinearLayout dismissLl = dialogView.findViewById(R.id.dismiss_ll_dialog_time_select);
        qrCodeIv.setImageBitmap(QrHelper.createQrBitmap(registerRecordResultBean.getQRCodeStr()));
        final AlertDialog qrDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(dialogView).show();
        dismissLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                getContainerView().showRegisterRecordDetailPage(getActivity(), RegisterRecordCreatorFragment.this,
                        registerRecordResultBean.getKeyId(), false, getApplicationType());
                qrDialog.dismiss();
            }
        });
    }

    /**
     * A failed upload changes nothing, so the user can still edit and submit again.
     */
    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadBuzObj) {
        // NOOP.
    }

    /**
     * Created lazily by updateParticipantsListUi; non-null means the RecyclerView already has this
     * adapter.
     */
    private RegisterSubmitListAdapter mRegisterSubmitListAdapter;

    /**
     * Binds mRecordBeanList to editable visitor rows. Field edits write straight back into the
     * bean at the row's current adapter position, and deletes remove that bean.
     */
    public class RegisterSubmitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Delete-confirm dialog, separate from the fragment's submit dialog.
         */
        private AlertDialog mDialog;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterSubmitVh.newHolder(mLayoutInflater, parent);
        }

        /**
         * Rebinds a row from its bean: delete visibility, byte limits, texts, watchers, the
         * visitor picker, the ID-type choice and the required-field stars.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RegisterSubmitVh lHolder = (RegisterSubmitVh) holder;
            // The first row has no delete icon and no divider, which keeps at least one visitor in
            // the list.
            if (lHolder.getAdapterPosition() == 0) {
                lHolder.mDeleteIv.setVisibility(View.GONE);
                lHolder.mBuleLine.setVisibility(View.GONE);
            } else {
                lHolder.mDeleteIv.setVisibility(View.VISIBLE);
                lHolder.mBuleLine.setVisibility(View.VISIBLE);
            }
            // Byte limits: name 50, ID number 40, phone 15.
            lHolder.mNameTv.setBytesLimit(50);
            lHolder.mIdCardNumber.setBytesLimit(40);
            lHolder.mTelPhoneTv.setBytesLimit(15);
            lHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    showDialog4(lHolder);
                }
            });
            // The bean is looked up by adapter position, so a row always shows the data of the
            // visitor now at that index.
            final RegisterRecordBean registerRecordBean = mRecordBeanList.get(lHolder.getAdapterPosition());


            String name = registerRecordBean.getUserName();
            // Clears the field and then appends the value, so old text from a recycled view is
            // removed and the cursor ends after the loaded value.
            lHolder.mNameTv.setText("");
            if (!TextUtils.isEmpty(name)) lHolder.mNameTv.append(name);

            String idCardNumber = registerRecordBean.getIdCardNumber();
            lHolder.mIdCardNumber.setText("");
            if (!TextUtils.isEmpty(idCardNumber)) lHolder.mIdCardNumber.append(idCardNumber);

            String telPhone = registerRecordBean.getTelPhone();
            lHolder.mTelPhoneTv.setText("");
            if (!TextUtils.isEmpty(telPhone)) lHolder.mTelPhoneTv.append(telPhone);


            // The watcher from an earlier bind is removed before a new one is added, so one edit
            // does not write through stacked watchers.
            lHolder.mNameTv.removeTextChangedListener(userNameTextWatcher);
            userNameTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The position is read when the text changes, not when the row is bound, so
                    // edits still reach the right bean after rows above are deleted.
                    mRecordBeanList.get(lHolder.getAdapterPosition()).setUserName(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Name length is counted in bytes, which sets how the 50 limit is applied.
            lHolder.mNameTv.addTextChangedListener(userNameTextWatcher);
            //输入项长度按字节计算
            lHolder.mNameTv.setMode2CalculateStringLength();
            lHolder.mNameTv.setBytesLimit(50);
            lHolder.mIdCardNumber.removeTextChangedListener(idCardNumberTextWatcher);
            idCardNumberTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mRecordBeanList.get(lHolder.getAdapterPosition()).setIdCardNumber(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            lHolder.mIdCardNumber.addTextChangedListener(idCardNumberTextWatcher);
            lHolder.mTelPhoneTv.setMode2CalculateStringLength();
            lHolder.mTelPhoneTv.setBytesLimit(15);
            lHolder.mTelPhoneTv.removeTextChangedListener(telPhoneTextWatcher);
            telPhoneTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mRecordBeanList.get(lHolder.getAdapterPosition()).setTelPhone(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            lHolder.mTelPhoneTv.addTextChangedListener(telPhoneTextWatcher);
            // Opens the saved-visitor picker and waits for its result. The chosen visitor replaces
            // this row's bean.
            lHolder.mVisitorManager.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    getContainerView().showVisitorSelectMultiListFragmentPage(getActivity(),
                            RegisterRecordCreatorFragment.this, getApplicationType()).subscribe(new Action1<Result<RegisterRecordCreatorFragment>>() {
                        @Override
                        public void call(Result<RegisterRecordCreatorFragment> result) {
                            // -1 is Activity.RESULT_OK. Any other result, such as a cancel, leaves
                            // the row as it was.
                            if (result.resultCode() == Activity.RESULT_OK) {
                                VisitorManagementBean visitorManagementBean = result.data().getBundleExtra("Bundle").getParcelable
                                        ("VisitorManagementBean");
                                RegisterRecordBean registerRecordBean = new RegisterRecordBean();
                                registerRecordBean.setUserName(visitorManagementBean.getUserName());
                                registerRecordBean.setIdCardNumber(visitorManagementBean.getIDNumber());
                                registerRecordBean.setTelPhone(visitorManagementBean.getTelPhone());
                                registerRecordBean.setIDType(Integer.parseInt(visitorManagementBean.getIDType()));
                                // The row is replaced with a new bean, so any unsaved typing in
                                // this row is dropped. The ID type is parsed from the picked
                                // visitor's string value.
                                mRecordBeanList.set(lHolder.getAdapterPosition(), registerRecordBean);
                                updateParticipantsListUi();
                            }
                        }

                    });
                }
            });
            // Each bind selects the option matching this row's IDType; the two labels then switch
            // it between 1 and 2.
            setTwoSelectOneView(registerRecordBean,registerRecordBean.getIDType() == 1,lHolder.mIdCardIv,lHolder.mOtherCardIv,lHolder.mIdCardTv,lHolder.mOtherCardTv);
            lHolder.mIdCardTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    setTwoSelectOneView(registerRecordBean,true,lHolder.mIdCardIv,lHolder.mOtherCardIv,lHolder.mIdCardTv,lHolder.mOtherCardTv);
                }
            });
            lHolder.mOtherCardTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    setTwoSelectOneView(registerRecordBean,false,lHolder.mIdCardIv,lHolder.mOtherCardIv,lHolder.mIdCardTv,lHolder.mOtherCardTv);
                }
            });
            boolean visible = RegisterRecordModule.getInstance().isSubmitCertificateInformation();
            // The certificate block is always hidden here. The stars follow the card-type and
            // phone flags from the settings, so rows rebound after the settings load show them.
            SysRes.setVisibleOrGone(lHolder.mVisitorCertificateInformation, false);
            SysRes.setVisibleOrGone(lHolder.mCardTypeStar,mIfNeedCardType);
            SysRes.setVisibleOrGone(lHolder.mVisitorTelPhoneStar,mIfNeedVisitorTelPhone);
        }

        /**
         * Row version of the two-option toggle: it writes 1 or 2 into the row bean's IDType and
         * styles icons and labels like the pass-type toggle.
         */
        private void setTwoSelectOneView(RegisterRecordBean bean,boolean selectSingleView, ImageView singleViewIV, ImageView manyViewIV, TextView singleViewTV, TextView manyViewTV) {
            bean.setIDType(selectSingleView ?1:2);
            SysRes.setVisibleOrGone(singleViewIV, selectSingleView);
            SysRes.setVisibleOrGone(manyViewIV, !selectSingleView);
            //修改被选择的text样式
            final int colorDefault = Color.parseColor("#4B4B4B");
            final int colorPrimary = SkinCompatResources.getColor(getContext(), R.color.colorAccent);
            singleViewTV.setTextColor(selectSingleView ?colorPrimary : colorDefault);
            manyViewTV.setTextColor(selectSingleView ?  colorDefault : colorPrimary);
        }

        /**
         * The row count always follows mRecordBeanList, so any change to that list must be
         * followed by updateParticipantsListUi.
         */
        @Override
        public int getItemCount() {
            return mRecordBeanList.size();
        }

        /**
         * Adapter-level watcher slots; each bind replaces them after removing the earlier instance
         * from the row being bound.
         */
        private TextWatcher idCardNumberTextWatcher;
        private TextWatcher telPhoneTextWatcher;
        private TextWatcher userNameTextWatcher;
        private TextWatcher userPurposeTextWatcher;

        /**
         * Delete goes ahead only after the user confirms.
         */
        private void showDialog4(final RegisterSubmitVh lHolder) {
            mDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.confirm_delete_visitor_manager_fragment)
                    .setPositiveButton(R.string.util_text_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    req2Comfirm(lHolder);
                                }
                            }).setNegativeButton(R.string.util_text_cancel, null)
                    .create();
            mDialog.show();
        }

        /**
         * Removes the row's bean, then rebinds the list and re-checks submit, since the deleted
         * row may have been the only one blocking it.
         */
        private void req2Comfirm(RegisterSubmitVh lHolder) {
            mRecordBeanList.remove(mRecordBeanList.get(lHolder.getAdapterPosition()));
            updateParticipantsListUi();
            checkSubmitBtnClickable();
        }


    }

    @Override
    public void showEmptyVistorOtherInfoDetailUi() {

    }

    @Override
    public void showFailVistorOtherInfoDetailUi() {

    }

    @Override
    public void showLoadingVistorOtherInfoDetailUi() {

    }

    /**
     * Shows the loaded disclaimer content in a dialog under a fixed localized title.
     */
    @Override
    public void showVistorOtherInfoDetailUi() {
        String content = mVistorOtherInfoDetailPresenter.getVistorOtherInfoBean().getContent();
        String title = getString(R.string.visitor_Disclaimer_title);
        getContainerView().showVisitorDisclaimerDialog(title, content);
    }

    /**
     * The reasons have loaded, so the single-choice purpose picker opens.
     */
    @Override
    public void showAccessReasonListUi() {
        showPurposeListDialogUi();
    }

    @Override
    public void showEmptyAccessReasonListUi() {

    }

    @Override
    public void showSelectedAccessReasonUiAction(AccessReasonBean currentSelectedAccessReason) {
    }

    @Override
    public void showSelectedMyPropertyUiAction(MyPropertyBean currentSelectedMyProperty) {
    }

    @Override
    public void showFailAccessReasonListUi() {


    }

    @Override
    public void showLoadingAccessReasonListUi() {

    }

    @Override
    public void showLoadingAccessReasonListUi(boolean selectMultiple, boolean defaultAllItemSelected, boolean allowEmpty) {

    }

    /**
     * Lists the reason names in presenter order. Selecting a name only moves mCheckedPurposeItem;
     * confirm copies that reason's name and id into the record and the purpose text, then
     * re-checks submit. Cancel keeps the earlier purpose.
     */
    public void showPurposeListDialogUi() {
        final List<AccessReasonBean> accessReasonBeanList = mReasonListPresenter.getAccessReasonBeanList();
        String[] selectables = new String[accessReasonBeanList.size()];
        for (int i = 0; i < accessReasonBeanList.size(); i++) {
            selectables[i] = accessReasonBeanList.get(i).getName();
        }


        new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setTitle(R.string.visitor_purpose_tips_submit_item_fragment)
                .setSingleChoiceItems(selectables, mCheckedPurposeItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCheckedPurposeItem = which;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list captured when the dialog opened is used here, so the index
                        // matches the names that were shown.
                        AccessReasonBean accessReasonBean = accessReasonBeanList.get(mCheckedPurposeItem);
                        mPurposeTv.setText(accessReasonBean.getName());
                        mRecordBean.setPurpose(accessReasonBean.getName());
                        mRecordBean.setAccessReasonId(accessReasonBean.getAccessReasonId());
                        checkSubmitBtnClickable();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();

    }

    /**
     * One property: its selector is hidden and that property is applied. More than one: a spinner
     * lists their address strings and applies whichever the user selects. The loading dialog is
     * closed in both cases.
     */
    @Override
    public void showMyPropertyListUi() {
        final List<MyPropertyBean> myPropertyBeanList = mMyPropertyListPresenter.getMyPropertyBeanList();
        if(myPropertyBeanList.size()==1){
            SysRes.setVisibleOrGone(mPropertyLl, false);
            selecteProperty(0,myPropertyBeanList);
        }else {
            // One adapter layout is used for the closed spinner and another for the drop-down,
            // each showing the property's address string.
            SimpleArrayAdapter<MyPropertyBean> bigTypeAdapter = new SimpleArrayAdapter<MyPropertyBean>(getActivity(), R.layout.registerrecord_selection_item_spinner, R.layout.registerrecord_selection_item_spinner1) {
                @Override
                protected void convert(ViewHolder holder, MyPropertyBean key, int position) {
                    holder.setText(R.id.tv_ot_item_spinner, key.getAddressInfoString(getActivity()));
                }

                @Override
                protected void convert4DropDown(ViewHolder holder, MyPropertyBean key, int position) {
                    holder.setText(R.id.tv_ot_item_spinner1, key.getAddressInfoString(getActivity()));
                }
            };
            bigTypeAdapter.addAll(myPropertyBeanList);
            mPropertySp.setAdapter(bigTypeAdapter);
            mPropertySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selecteProperty(position, myPropertyBeanList);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        dismissLoadingDialog();
    }

    /**
     * Shows the property's name and copies its building, floor and unit into the record, replacing
     * the "N/A" defaults, then re-checks submit.
     */
    public void selecteProperty(int position,final List<MyPropertyBean> myPropertyBeanList){
        MyPropertyBean myPropertyBean = myPropertyBeanList.get(position);
        mPropertyTv.setText(myPropertyBean.getName());
        mRecordBean.setBuilding(myPropertyBean.getBuilding());
        mRecordBean.setFLOOR(myPropertyBean.getFloor());
        mRecordBean.setUnit(myPropertyBean.getUnit());
        checkSubmitBtnClickable();
    }
    /**
     * With no properties, the location stays at its "N/A" defaults.
     */
    @Override
    public void showEmptyMyPropertyListUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showFailMyPropertyListUi() {
        dismissLoadingDialog();
    }

    /**
     * Shows a loading dialog while properties load; the empty, fail and success callbacks each
     * close it.
     */
    @Override
    public void showLoadingMyPropertyListUi() {
        showLoadingDialog(true);
    }



    /**
     * The settings presenter must be attached before getVrSettingInfo is called in onViewCreated.
     */
    private void initGetVrSettingInfoPresenter(){
        mGetVrSettingInfoPresenter = new GetVrSettingInfoPresenter();
        mGetVrSettingInfoPresenter.attachView(this);
    }

    private void detachGetVrSettingInfoPresenter(){
        mGetVrSettingInfoPresenter.detachView(false);
    }

    /**
     * Applies the registration settings. The pass-type row is shown only when VRPassType is 1. The
     * comma-separated required-field codes set the flags, so "1,4" makes purpose and phone
     * required. Unknown codes are ignored.
     */
    @Override
    public void showGetVrSettingInfoSuccUi(OtherServerInterface.GetVrSettingInfoArg arg, ResultBean resultBean) {
        SysRes.setVisibleOrGone(mVRPassTypeLl,resultBean.getVRPassType()==1);
        // Each token must match exactly, so a value with spaces such as "1, 4" would only match
        // "1".
        String[] VRRequiredFields = resultBean.getVRRequiredField().split(",");
        // Flags are reset before parsing so codes from an earlier response do not stay in effect.
        mIfNeedPurpose = false;
        mIfNeedVisitorsNum = false;
        mIfNeedCardType = false;
        mIfNeedVisitorTelPhone = false;
        for(String VRRequiredField:VRRequiredFields){
            switch (VRRequiredField){
                case "1":
                    mIfNeedPurpose = true;
                    break;
                case "2":
                    mIfNeedVisitorsNum = true;
                    break;
                case "3":
                    mIfNeedCardType = true;
                    break;
                case "4":
                    mIfNeedVisitorTelPhone = true;
                    break;
            }
        }
        // Only the purpose and visitor-count stars live on the form; the card-type and phone stars
        // are per row, so the list is rebound to show them.
        SysRes.setVisibleOrGone(mPurposeStar,mIfNeedPurpose);
        SysRes.setVisibleOrGone(mVisitorsNumStar,mIfNeedVisitorsNum);
        updateParticipantsListUi();
        // Shows the form; the failure callback also does this, leaving all fields optional.
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * On failure the flags keep their defaults, false, so nothing beyond the base rules is
     * required.
     */
    @Override
    public void showGetVrSettingInfoFailUi(OtherServerInterface.GetVrSettingInfoArg arg) {
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Creates the fragment with the record id in its arguments. The Parcelable methods write and
     * read no fields.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordCreatorFragment> implements Parcelable {
        private String mRegisterRecordId;

        /**
         * null picks the single-parameter Parcel constructor, so the builder has no context and a
         * null record id.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        /**
         * The id is stored and later written into the arguments as "ARG_RegisterRecordId".
         */
        public Builder(Context ctx, String registerRecordId) {
            super(ctx);
            mRegisterRecordId = registerRecordId;
        }

        /**
         * Makes a new fragment whose arguments hold the record id under "ARG_RegisterRecordId",
         * the key that onViewCreated reads.
         */
        @Override
        public RegisterRecordCreatorFragment create() {
            RegisterRecordCreatorFragment fragment = new RegisterRecordCreatorFragment();
            Bundle args = new Bundle();
            args.putString("ARG_RegisterRecordId", mRegisterRecordId);
            fragment.setArguments(args);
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
            // NOOP.
        }

        protected Builder(Parcel in) {
            // NOOP.
        }

        /**
         * Standard Parcelable creator; it rebuilds a builder through the Parcel constructor.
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


    /**
     * Holds one visitor row's views, looked up once per inflated item so binds do not search the
     * view tree again.
     */
    static class RegisterSubmitVh extends RecyclerView.ViewHolder {

        ImageView mOtherCardIv;
        TextView mOtherCardTv;
        ImageView mIdCardIv;
        LinearLayout mVisitorCertificateInformation;
        View mCardTypeStar;
        TextView mIdCardTv;
        TextView mVisitorManager;
        EditTextByBytes mTelPhoneTv;
        View mVisitorTelPhoneStar;
        EditTextByBytes mIdCardNumber;
        EditTextByBytes mNameTv;
        View mBuleLine;
        ImageView mDeleteIv;

        RegisterSubmitVh(View itemView) {
            super(itemView);
            mOtherCardIv = itemView.findViewById(R.id.otherCardIv_visitor_register_fragment_submit_item);
            mOtherCardTv = itemView.findViewById(R.id.otherCardTv_visitor_register_fragment_submit_item);
            mIdCardIv = itemView.findViewById(R.id.IdCardIv_visitor_register_fragment_submit_item);
            mVisitorCertificateInformation = itemView.findViewById(R.id.visitorCertificateInformation_visitormanagement_edit);
            mCardTypeStar = itemView.findViewById(R.id.CardTypeStar_visitor_register_fragment_submit_item);
            mIdCardTv = itemView.findViewById(R.id.IdCardTv_visitor_register_fragment_submit_item);
            mVisitorManager = itemView.findViewById(R.id.visitorManagerTv_visitor_register_fragment_submit_item);
            mTelPhoneTv = itemView.findViewById(R.id.visitorTelPhoneTv_visitor_register_fragment_submit_item);
            mVisitorTelPhoneStar = itemView.findViewById(R.id.visitorTelPhoneStar_visitor_register_fragment_submit_item);
            mIdCardNumber = itemView.findViewById(R.id.visitorIdCardNumberTv_visitor_register_fragment_submit_item);
            mNameTv = itemView.findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item);
            mBuleLine = itemView.findViewById(R.id.view);
            mDeleteIv = itemView.findViewById(R.id.deleteIv_visitor_register_fragment_submit_item);
        }

        /**
         * Inflates the row layout without attaching it, because RecyclerView attaches it, and
         * wraps it in a holder.
         */
        private static RegisterSubmitVh newHolder(LayoutInflater layoutInflater, ViewGroup container) {
            View view = layoutInflater.inflate(R.layout.visitor_register_fragment_submit_item, container, false);
            RegisterSubmitVh holder = new RegisterSubmitVh(view);
            return holder;
        }

    }


}
