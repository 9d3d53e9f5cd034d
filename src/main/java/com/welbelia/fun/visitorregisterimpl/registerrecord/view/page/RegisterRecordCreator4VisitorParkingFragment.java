/*
 * Builds and uploads a visitor registration for parking: one shared record bean holds the date,
 * time range, purpose, visitor count and address, and a list of per-visitor beans holds each
 * visitor's name, ID, phone and ID type. Several presenters are attached when the view is created
 * and call back into the matching show… methods: settings decide which fields are required, car
 * park info bounds the date picker, date surplus confirms the chosen day, and the time slot list
 * feeds a selection dialog. Every edit reruns checkSubmitBtnClickable, which enables the two
 * submit controls only when the date, the time range and every visitor's name and phone are filled
 * in. Submitting joins the visitor list into one string on the shared bean and uploads it. On
 * success the detail page opens and the activity finishes shortly after. All presenters are
 * detached again in onDestroyView.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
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

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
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
import com.welbelia.fun.visitorregister.other.model.bean.VisitorCarParkInfoBean;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorTimeSlotBean;
import com.welbelia.fun.visitorregister.other.presenter.GetDateSurplusPresenter;
import com.welbelia.fun.visitorregister.other.presenter.GetVisitorCarParkInfoPresenter;
import com.welbelia.fun.visitorregister.other.presenter.GetVisitorTimeSlotPresenter;
import com.welbelia.fun.visitorregister.other.presenter.GetVrSettingInfoPresenter;
import com.welbelia.fun.visitorregister.other.view.inter.GetDateSurplusView;
import com.welbelia.fun.visitorregister.other.view.inter.GetVisitorCarParkInfoView;
import com.welbelia.fun.visitorregister.other.view.inter.GetVisitorTimeSlotView;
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

public class RegisterRecordCreator4VisitorParkingFragment extends
        RegisterRecordBaseFragment implements RegisterRecordCreatorView, VistorOtherInfoDetailView, AccessReasonMultiListView, AccessReasonListView, MyPropertyListView, GetVrSettingInfoView, GetVisitorCarParkInfoView, GetVisitorTimeSlotView, GetDateSurplusView {
    /**
     * Tag used to identify this page; the Builder hands it back from getPageTag.
     */
    public static final String PAGE_TAG = RegisterRecordCreator4VisitorParkingFragment.class
            .getSimpleName();

    private LayoutInflater mLayoutInflater;

    /**
     * Owns the upload argument; the same mRecordBean is set on it at creation and again just
     * before upload, so edits to that bean reach the request.
     */
    private RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;
    private RegisterSubmitListAdapter mRegisterSubmitListAdapter;
    private VistorOtherInfoDetailPresenter mVistorOtherInfoDetailPresenter;
    private AccessReasonListPresenter mReasonListPresenter;
    private MyPropertyListPresenter mMyPropertyListPresenter;
    /**
     * Shared, registration-level fields: address, date, start and end time, purpose, visitor
     * count, pass type and the joined visitor string. Per-visitor data lives in mRecordBeanList
     * instead.
     */
    private RegisterRecordBean mRecordBean;

    RecyclerView mRecyclerView;
    View mPeriodLl;
    TextView mTimeSlotTv;
    TextView mDateTv;
    View mDateLl;
    TextView mSubmitTv;
    CheckBox statementCB;

    TextView statementTv;

    EditTextByBytes mPropertyTv;
    LinearLayout mPropertyLl;
    View mVisitorsNumStar;
    View mPurposeStar;
    View mAddNewVisitorTv;
    TextView mAddVisitorTv;
    TextView mPurposeTv;
    Spinner mPropertySp;
    Spinner mPurposeSp;
    /**
     * Required-field flags filled from the settings response; all four start false and are reset
     * before each parse, so a field code missing from the response leaves its flag false.
     */
    private boolean mIfNeedPurpose;
    private boolean mIfNeedVisitorsNum;
    private boolean mIfNeedCardType;
    private boolean mIfNeedVisitorTelPhone;
    LinearLayout mVRPassTypeLl;
    FrameLayout mVRPassTypeSingleFl;
    ImageView mVRPassTypeSingleIv;
    TextView mVRPassTypeSingleTv;
    FrameLayout mVRPassTypeMultiFl;
    ImageView mVRPassTypeMultiIv;
    TextView mVRPassTypeMultiTv;

    EditText mVisitorsNumTv;
    private GetVrSettingInfoPresenter mGetVrSettingInfoPresenter;
    private GetVisitorCarParkInfoPresenter mGetVisitorCarParkInfoPresenter;
    private GetVisitorTimeSlotPresenter mGetVisitorTimeSlotPresenter;
    private GetDateSurplusPresenter mGetDateSurplusPresenter;
    ViewAnimator mViewAnimator;
    NestedScrollView nslView;
    /**
     * Submit-confirmation dialog; the list adapter keeps its own separate field of the same name
     * for delete confirmations.
     */
    private AlertDialog mDialog;

    public RegisterRecordCreator4VisitorParkingFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.visitor_register_fragment_submit_4_visitor_parking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shared bean must exist before uiAction runs, because findViews ends with
        // checkSubmitBtnClickable, which reads it.
        mRecordBean = new RegisterRecordBean();
        // Seeds the address from the logged-in user; if no user is logged in the exception is only
        // printed and building, floor and unit stay unset.
        try {
            BasicFunUserInterface user = (BasicFunUserInterface) getUser();
            mRecordBean.setBuilding(user.getBuilding());
            mRecordBean.setFLOOR(user.getFloor());
            mRecordBean.setUnit(user.getUnit());
        } catch (UserNotLoginException e1) {
            e1.printStackTrace();
        }
        // Presenters are created and attached here and detached in onDestroyView; any presenter
        // added to one list must be added to the other as well.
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

        initGetVisitorCarParkInfoPresenter();

        initGetDateSurplusPresenter();

        initGetVisitorTimeSlotPresenter();

        // Runs after every presenter exists, since the click listeners it installs call into them,
        // and after super.onViewCreated so that getView returns this fragment's layout.
        uiAction();

        // Requests car park info for today in yyyy-MM-dd form; the date row's click handler later
        // reads the start and end bounds from the result kept by this presenter.
        mGetVisitorCarParkInfoPresenter.GetVisitorCarParkInfo(DateTime.now().toString("yyyy-MM-dd"));


        VisitorRegisterModule.getInstance().isMultiProperty();
        // The property row is hidden unconditionally here, so the address stays the one taken from
        // the user unless showMyPropertyListUi selects another.
        SysRes.setVisibleOrGone(mPropertyLl, false
        );
        mGetVrSettingInfoPresenter.getVrSettingInfo();
        // Shows animator child 1 until the settings request ends; both the success and fail
        // callbacks switch back to child 0.
        mViewAnimator.setDisplayedChild(1);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Each detach mirrors an attach in onViewCreated so no presenter keeps calling back into a
        // destroyed view.
        mRegisterRecordCreatorPresenter.detachView(false);
        mVistorOtherInfoDetailPresenter.detachView(false);
        mReasonListPresenter.detachView(false);
        mMyPropertyListPresenter.detachView(false);
        detachGetVrSettingInfoPresenter();
        detachGetVisitorCarParkInfoPresenter();
        detachGetDateSurplusPresenter();
        detachGetVisitorTimeSlotPresenter();

    }


    void dataAction() {
        initArgs();
    }

    /**
     * Must run only after the view exists, because findViews looks every widget up in getView.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mVRPassTypeLl = (LinearLayout) view.findViewById(R.id.VRPassTypeLl_visitor_register_fragment_submit_4_visitor_parking);
        mVRPassTypeSingleFl = (FrameLayout) view.findViewById(R.id.VRPassTypeSingleFl_visitor_register_fragment_submit_4_visitor_parking);
        mVRPassTypeSingleIv = (ImageView) view.findViewById(R.id.VRPassTypeSingleIv_visitor_register_fragment_submit_4_visitor_parking);
        mVRPassTypeSingleTv = (TextView) view.findViewById(R.id.VRPassTypeSingleTv_visitor_register_fragment_submit_4_visitor_parking);
        mVRPassTypeMultiFl = (FrameLayout) view.findViewById(R.id.VRPassTypeMultiFl_visitor_register_fragment_submit_4_visitor_parking);
        mVRPassTypeMultiIv = (ImageView) view.findViewById(R.id.VRPassTypeMultiIv_visitor_register_fragment_submit_4_visitor_parking);
        mVRPassTypeMultiTv = (TextView) view.findViewById(R.id.VRPassTypeMultiTv_visitor_register_fragment_submit_4_visitor_parking);
        mVisitorsNumTv = (EditText) view.findViewById(R.id.VisitorsNumTv_visitor_register_fragment_submit_4_visitor_parking);
        mVisitorsNumStar = view.findViewById(R.id.VisitorsNumStar_visitor_register_fragment_submit_4_visitor_parking);

        mPropertyLl = (LinearLayout) view.findViewById(R.id.PropertyLl_visitor_register_fragment_detail_list_item_visitor_register_fragment_submit_4_visitor_parking);
        mPropertySp = (Spinner) view.findViewById(R.id.PropertySp_visitor_register_fragment_submit_4_visitor_parking);
        mPropertyTv = (EditTextByBytes) view.findViewById(R.id.PropertyTv_visitor_register_fragment_submit_4_visitor_parking);
        mAddVisitorTv = (TextView) view.findViewById(R.id.addVisitorTv_visitor_register_fragment_submit_4_visitor_parking);
        mAddNewVisitorTv = view.findViewById(R.id.addNewVisitorTv_visitor_register_fragment_submit_4_visitor_parking);

        mSubmitTv = (TextView) view.findViewById(R.id.SubmitTv_visitor_register_fragment_submit_4_visitor_parking);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_visitor_register_fragment_submit_4_visitor_parking);

        mTimeSlotTv = (TextView) view.findViewById(R.id.timeSlotTv_visitor_register_fragment_submit_4_visitor_parking);

        mPeriodLl = view.findViewById(R.id.periodLl_visitor_register_fragment_submit_4_visitor_parking);
        mDateTv = (TextView) view.findViewById(R.id.dateTv_visitor_register_fragment_submit_4_visitor_parking);
        mDateLl = view.findViewById(R.id.dateLl_visitor_register_fragment_submit_4_visitor_parking);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_visitor_register_fragment_submit_4_visitor_parking);
        nslView = (NestedScrollView) view.findViewById(R.id.nslView_visitor_register_fragment_submit_4_visitor_parking);
        statementTv = (TextView) view.findViewById(R.id.visitor_statementTv_visitor_register_fragment_submit_4_visitor_parking);
        statementCB = (CheckBox) view.findViewById(R.id.statement_trade_visitor_register_fragment_submit_4_visitor_parking);
        mPurposeStar = view.findViewById(R.id.PurposeStar_visitor_register_fragment_submit_4_visitor_parking);
        mPurposeTv = (TextView) view.findViewById(R.id.visitorPurposeTv_visitor_register_fragment_submit_4_visitor_parking);
        mPurposeSp = (Spinner) view.findViewById(R.id.visitorPurposeSp_visitor_register_fragment_submit_4_visitor_parking);


        // Starts the list with exactly one visitor carrying the user's address; that first row
        // never shows a delete button, so the list cannot be emptied from the UI.
        mRecordBeanList = new ArrayList<>();
        RegisterRecordBean registerRecordBean1 = new RegisterRecordBean();
        registerRecordBean1.setIDType(3);
        //来访通行类型：1：单次，2：多次
        registerRecordBean1.setVRPassType(2);
        try {
            BasicFunUserInterface user = (BasicFunUserInterface) getUser();
            registerRecordBean1.setBuilding(user.getBuilding());
            registerRecordBean1.setFLOOR(user.getFloor());
            registerRecordBean1.setUnit(user.getUnit());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        mRecordBeanList.add(registerRecordBean1);

        // Called once here so both submit controls start disabled: no date or time has been chosen
        // yet.
        checkSubmitBtnClickable();
    }


    /**
     * Per-visitor rows shown by RegisterSubmitListAdapter; position in this list equals adapter
     * position, and the first entry's user name becomes the upload's first user name.
     */
    private ArrayList<RegisterRecordBean> mRecordBeanList;

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        RegisterRecordTitleBarView toolBarManager = getToolBarManager();
        toolBarManager.setTitle(R.string.visitor_record_main_register);
        toolBarManager.showManager(false).showSave(false).showShare(false);
        // Row inflater kept in a field because both list adapters create their view holders with
        // it.
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The list sits inside the NestedScrollView, so its own nested scrolling and vertical
        // scrolling are turned off and the outer view does all the scrolling.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayout);
        updateParticipantsListUi();

    }

    /**
     * Confirmation step before upload; only the positive button goes on to req2Comfirm, cancel
     * just closes the dialog.
     */
    private void showDialog4() {
        mDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.confirm_submit_submit_fragment)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        req2Comfirm();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .create();
        mDialog.show();
    }


    /**
     * Validates each visitor's phone, joins all visitors into one string and uploads. Each visitor
     * becomes name,IDType,ID number,phone followed by a pipe, for example two visitors give
     * "A,3,X,1|B,1,Y,2|". The trailing pipe is then cut off, which relies on the list never being
     * empty. A phone that is present but shorter than 8 or longer than 15 characters shows a
     * message and aborts the whole upload before anything is sent.
     */
    private void req2Comfirm() {
        RegisterRecordServerInterface.UploadRegisterRecordArg arg = mRegisterRecordCreatorPresenter.getUploadBuzObjArg();
        RegisterRecordBean recordBean = null;
        StringBuilder visitorItemStr = new StringBuilder();

        for (int i = 0; i < mRecordBeanList.size(); i++) {
            recordBean = mRecordBeanList.get(i);
            String userName = recordBean.getUserName();
            String idCardNumber = recordBean.getIdCardNumber();
            String telPhone = recordBean.getTelPhone();
            if (i == 0) {
                arg.setFirstUserName(userName);
            }
            if (SysRes.isNotNAstring(telPhone)) {
                if (telPhone.length() < 8 || telPhone.length() > 15) {
                    showInfo(R.string.current_phone_visitor_manager);
                    return;
                }
            }

            visitorItemStr.append(userName).append(",").append(recordBean.getIDType()).append(",").append(idCardNumber == null ? "" : idCardNumber).append(",").append(telPhone).append("|");
        }
        String substring = visitorItemStr.toString().substring(0, visitorItemStr.toString().length() - 1);
        mRecordBean.setVisitorItemStr(substring);
        // The purpose is taken again from the text view at submit time, trimmed, so it overwrites
        // the value stored when a reason was picked.
        mRecordBean.setPurpose(mPurposeTv.getText().toString().trim());

        arg.setRegisterRecordArg(mRecordBean);
        // The parking space info id is always sent as the fixed string "0" from this page.
        arg.setCarParkingSpaceInfoId("0");
        mRegisterRecordCreatorPresenter.uploadEditedRegisterRecord();
    }


    private void setOnInteractListener() {

        // Opens the presenter's date picker limited to the start and end bounds from the car park
        // info response; a picked day comes back through showEstimatedDoneTimeUi.
        mDateLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                VisitorCarParkInfoBean visitorCarParkInfoBean = mGetVisitorCarParkInfoPresenter.getVisitorCarParkInfoBean();
                mRegisterRecordCreatorPresenter.pickDate4VisitorParking(visitorCarParkInfoBean.getStartDateTime(), visitorCarParkInfoBean.getEndDateTime());
            }
        });

        mPeriodLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showTimeSlotListDialog();
            }
        });

        // Shared by the inline add link, the second add view and the toolbar button. Each new
        // visitor starts with IDType 1, unlike the first row's 3, and has no address fields set.
        OnDebouncedClickListener listener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                RegisterRecordBean recordBean = new RegisterRecordBean();

                recordBean.setIDType(1);
                mRecordBeanList.add(recordBean);
                updateParticipantsListUi();
                checkSubmitBtnClickable();
                // Posted so the scroll runs after the new row has been laid out; scrolling at once
                // would stop short of it.
                nslView.post(new Runnable() {
                    @Override
                    public void run() {
                        nslView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        };
        mAddVisitorTv.setOnClickListener(listener);
        mAddNewVisitorTv.setOnClickListener(listener);
        getToolBarManager().showAddNewVisitor(false).clickAddNewVisitor(listener);

        // Underlines the disclaimer link; tapping it requests the disclaimer content, which is
        // shown by showVistorOtherInfoDetailUi.
        statementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        statementTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mVistorOtherInfoDetailPresenter.updateVistorOtherInfoDetail(68);
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the trimmed visitor count on every keystroke; it is not part of the
                // submit-enable check.
                mRecordBean.setVisitorsNum(s.toString().trim());
                checkSubmitBtnClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mVisitorsNumTv.addTextChangedListener(textWatcher);
        // Applies the multiple pass type by default before any tap, so the shared bean always
        // carries a pass type even while the pass type row is hidden by the settings callback.
        setTwoSelectOneView(false, mVRPassTypeSingleIv, mVRPassTypeMultiIv, mVRPassTypeSingleTv, mVRPassTypeMultiTv);

        mVRPassTypeSingleFl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                setTwoSelectOneView(true, mVRPassTypeSingleIv, mVRPassTypeMultiIv, mVRPassTypeSingleTv, mVRPassTypeMultiTv);
                checkSubmitBtnClickable();
            }
        });
        mVRPassTypeMultiFl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                setTwoSelectOneView(false, mVRPassTypeSingleIv, mVRPassTypeMultiIv, mVRPassTypeSingleTv, mVRPassTypeMultiTv);
                checkSubmitBtnClickable();
            }
        });

        mPurposeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mReasonListPresenter.updateAccessReasonList();
            }
        });
        OnDebouncedClickListener listener2 = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Submit checks run in this order: disclaimer checkbox ticked, then start time not
                // after end time, then the confirmation dialog. The time comparison relies on both
                // times being set, which the enabled state of the submit controls guarantees.
                if (!statementCB.isChecked()) {
                    showInfo(R.string.visitor_disclaimer_trade_fragment_release);
                    return;
                }
                DateTime visitorStartTime = mRecordBean.getVisitorStartTime();
                DateTime visitorEndTime = mRecordBean.getVisitorEndTime();
                if (visitorStartTime.isAfter(visitorEndTime)) {
                    showInfo(R.string.registerrecord_30);
                    return;
                }
                showDialog4();
            }
        };
        // The toolbar submit stays hidden but gets the same listener, and checkSubmitBtnClickable
        // enables or disables it together with mSubmitTv.
        getToolBarManager().showSubmit(false).clickSubmit(listener2);
        mSubmitTv.setOnClickListener(listener2);


    }

    /**
     * Works like a two-option radio: exactly one of the two tick images is visible, and the chosen
     * label takes the skin's accent color while the other uses a fixed color. Pass type 1 is
     * written for single and 2 for multiple.
     */
    private void setTwoSelectOneView(boolean isSingle, ImageView singleIv, ImageView multiIv, TextView singleTv, TextView multiTv) {
        mRecordBean.setVRPassType(isSingle ? 1 : 2);
        SysRes.setVisibleOrGone(singleIv, isSingle);
        SysRes.setVisibleOrGone(multiIv, !isSingle);
        int colorAccent = SkinCompatResources.getColor(getContext(), R.color.colorAccent);
        int parseColor = Color.parseColor("#4B4B4B");
        singleTv.setTextColor(isSingle ? colorAccent : parseColor);
        multiTv.setTextColor(isSingle ? parseColor : colorAccent);
    }

    /**
     * Submit is enabled only when the shared bean has a date, a start time and an end time, and
     * every visitor has a non-empty name and a valid phone. For example, one visitor with name "A"
     * and phone "1234567" (7 characters) keeps both controls disabled until an eighth digit is
     * typed.
     */
    private void checkSubmitBtnClickable() {

        if (mRecordBean.getVisitorDate() == null || mRecordBean.getVisitorStartTime() == null || mRecordBean.getVisitorEndTime() == null) {
            getToolBarManager().getSubmitBtn().setEnabled(false);
            mSubmitTv.setEnabled(false);
            return;
        }

        for (int i = 0; i < mRecordBeanList.size(); i++) {
            RegisterRecordBean registerRecordBean = mRecordBeanList.get(i);
            if (TextUtils.isEmpty(registerRecordBean.getUserName())) {
                getToolBarManager().getSubmitBtn().setEnabled(false);
                mSubmitTv.setEnabled(false);
                return;
            }
            if (!isPhoneValid(registerRecordBean.getTelPhone())) {
                getToolBarManager().getSubmitBtn().setEnabled(false);
                mSubmitTv.setEnabled(false);
                return;
            }
        }

        getToolBarManager().getSubmitBtn().setEnabled(true);
        mSubmitTv.setEnabled(true);
    }

    /**
     * Accepts a phone length from 8 to 15 inclusive and rejects null: "12345678" passes, a
     * 16-character string fails. The row's phone field is also capped at 15 bytes.
     */
    private boolean isPhoneValid(String phone) {
        if (phone == null) {
            return false;
        }
        int length = phone.length();
        if (8 <= length && length <= 15) {
            return true;
        }
        return false;
    }

    @Override
    public void showEstimatedDoneTimeUi(DateTime estimatedDoneTime) {
        String date = estimatedDoneTime.toString("yyyy-MM-dd");
        mGetDateSurplusPresenter.GetDateSurplus(date);
        mGetVisitorTimeSlotPresenter.GetVisitorTimeSlot(date);
    }

    /**
     * Creates the adapter on first use or when the list has none; otherwise it redraws all rows
     * and scrolls to the last one, so with one visitor it scrolls to position 0.
     */
    public void updateParticipantsListUi() {
        if (mRegisterSubmitListAdapter == null || mRecyclerView.getAdapter() == null) {
            mRegisterSubmitListAdapter = new RegisterSubmitListAdapter();
            mRecyclerView.setAdapter(mRegisterSubmitListAdapter);
        } else {
            mRegisterSubmitListAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mRegisterSubmitListAdapter.getItemCount() - 1);
        }
    }

    /**
     * Binds each row of mRecordBeanList to editable fields; edits are written straight back into
     * that row's bean, and adding, removing or replacing rows goes through
     * updateParticipantsListUi.
     */
    public class RegisterSubmitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private AlertDialog mDialog;

        RegisterSubmitListAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterSubmitVh.newHolder(mLayoutInflater, parent);
        }

        /**
         * One watcher per field kind, held by the adapter rather than by each holder; each bind
         * removes the stored watcher from the bound fields before creating and adding a new one.
         */
        private TextWatcher telPhoneTextWatcher;

        private TextWatcher userNameTextWatcher;
        private TextWatcher idCardNumberTextWatcher;
        private TextWatcher userPurposeTextWatcher;


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final RegisterSubmitVh lHolder = (RegisterSubmitVh) holder;
            // The first row hides its delete icon and separator line, which keeps at least one
            // visitor in the list.
            if (lHolder.getAdapterPosition() == 0) {
                lHolder.mDeleteIv.setVisibility(View.GONE);
                lHolder.mBuleLine.setVisibility(View.GONE);
            } else {
                lHolder.mDeleteIv.setVisibility(View.VISIBLE);
                lHolder.mBuleLine.setVisibility(View.VISIBLE);
            }

            // Byte limits for name, ID number, plate field and phone are 50, 40, 40 and 15.
            lHolder.mNameTv.setBytesLimit(50);
            lHolder.mIdCardNumber.setBytesLimit(40);
            lHolder.mCarPlateNoET.setBytesLimit(40);
            lHolder.mTelPhoneTv.setBytesLimit(15);
            lHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    showDialog4(lHolder);
                }
            });
            RegisterRecordBean bean = mRecordBeanList.get(lHolder.getAdapterPosition());
            String userName = bean.getUserName();
            SysRes.resetEtText(lHolder.mNameTv, userName);
            String idCardNumber = bean.getIdCardNumber();
            SysRes.resetEtText(lHolder.mIdCardNumber, idCardNumber);
            SysRes.resetEtText(lHolder.mCarPlateNoET, idCardNumber);
            String telPhone = bean.getTelPhone();

            // Clears the phone field and appends only a non-empty phone, so a null phone shows an
            // empty field.
            lHolder.mTelPhoneTv.setText("");
            if (!TextUtils.isEmpty(telPhone)) {
                lHolder.mTelPhoneTv.append(telPhone);
            }
            lHolder.mNameTv.removeTextChangedListener(userNameTextWatcher);
            userNameTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String userName = s.toString();
                    // Looks the bean up by the holder's current adapter position rather than the
                    // bound position, so typing still reaches the right bean after rows above have
                    // been removed.
                    RegisterRecordBean recordBean = mRecordBeanList.get(lHolder.getAdapterPosition());
                    recordBean.setUserName(userName);
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            lHolder.mNameTv.addTextChangedListener(userNameTextWatcher);
            // The byte limit is set again after switching the length mode, so the limit applies
            // under the new mode.
            lHolder.mNameTv.setMode2CalculateStringLength();
            lHolder.mNameTv.setBytesLimit(50);
            lHolder.mIdCardNumber.removeTextChangedListener(idCardNumberTextWatcher);
            lHolder.mCarPlateNoET.removeTextChangedListener(idCardNumberTextWatcher);
            // One watcher is shared by the ID number and plate fields, so typing in either one
            // writes the ID number of this row's bean.
            idCardNumberTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String etPhone = s.toString();
                    RegisterRecordBean recordBean = mRecordBeanList.get(lHolder.getAdapterPosition());
                    recordBean.setIdCardNumber(etPhone);
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            lHolder.mIdCardNumber.addTextChangedListener(idCardNumberTextWatcher);
            lHolder.mCarPlateNoET.addTextChangedListener(idCardNumberTextWatcher);
            lHolder.mTelPhoneTv.setMode2CalculateStringLength();
            lHolder.mTelPhoneTv.setBytesLimit(15);
            lHolder.mTelPhoneTv.removeTextChangedListener(telPhoneTextWatcher);
            telPhoneTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String content = s.toString();
                    RegisterRecordBean recordBean = mRecordBeanList.get(lHolder.getAdapterPosition());
                    recordBean.setTelPhone(content);
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            lHolder.mTelPhoneTv.addTextChangedListener(telPhoneTextWatcher);
            lHolder.mVisitorManager.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Opens the visitor selection page and waits for its result. On RESULT_OK it
                    // reads the parcelable from the "Bundle" extra and replaces this row with a
                    // new bean holding that visitor's name, ID, phone and ID type.
                    // Integer.parseInt throws NumberFormatException if the ID type is not numeric.
                    // The replacement bean carries no address fields.
                    getContainerView().showVisitorSelectMultiListFragmentPage(getActivity(),
                            RegisterRecordCreator4VisitorParkingFragment.this,
                            getApplicationType()
                    ).subscribe(new Action1<Result<RegisterRecordCreator4VisitorParkingFragment>>() {
                        @Override
                        public void call(
                                Result<RegisterRecordCreator4VisitorParkingFragment> result) {
                            if (result.resultCode() == Activity.RESULT_OK) {

                                //noinspection ConstantConditions
                                Bundle bundle = result.data().getBundleExtra("Bundle");
                                VisitorManagementBean vm = bundle.getParcelable("VisitorManagementBean");

                                RegisterRecordBean bean = new RegisterRecordBean();
                                bean.setUserName(vm.getUserName());
                                bean.setIdCardNumber(vm.getIDNumber());
                                bean.setTelPhone(vm.getTelPhone());
                                bean.setIDType(Integer.parseInt(vm.getIDType()));
                                mRecordBeanList.set(lHolder.getAdapterPosition(), bean);
                                updateParticipantsListUi();
                            }
                        }

                    });
                }
            });

            RegisterRecordModule.getInstance().isSubmitCertificateInformation();
            // The certificate block is always hidden; the card type and phone stars follow the
            // required flags, which are correct once the settings callback has rebound the list.
            SysRes.setVisibleOrGone(lHolder.mVisitorCertificateInformation, false);
            SysRes.setVisibleOrGone(lHolder.mCardTypeStar, mIfNeedCardType);
            SysRes.setVisibleOrGone(lHolder.mVisitorTelPhoneStar, mIfNeedVisitorTelPhone);
        }


        @Override
        public int getItemCount() {
            return mRecordBeanList.size();
        }


        /**
         * Delete confirmation for one row; only the positive button removes it.
         */
        private void showDialog4(final RegisterSubmitVh lHolder) {
            mDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.confirm_delete_visitor_manager_fragment)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2Comfirm(lHolder);
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .create();
            mDialog.show();
        }

        private void req2Comfirm(RegisterSubmitVh lHolder) {
            // Removes the bean at the holder's current position, then redraws the list and
            // rechecks submit, since a removed row may have been the only one with a missing name
            // or phone.
            mRecordBeanList.remove(mRecordBeanList.get(lHolder.getAdapterPosition()));
            updateParticipantsListUi();
            checkSubmitBtnClickable();
        }
    }

    /**
     * Looks up all row widgets once per inflated row; some are referenced only for visibility
     * changes or are not touched by the adapter.
     */
    static class RegisterSubmitVh extends RecyclerView.ViewHolder {
        TextView mOtherCardTv;
        ImageView mOtherCardIv;
        ImageView mIdCardIv;
        View mCardTypeStar;
        TextView mIdCardTv;
        EditTextByBytes mNameTv;
        TextView mVisitorManager;
        EditTextByBytes mTelPhoneTv;
        EditTextByBytes mIdCardNumber;
        LinearLayout mVisitorCertificateInformation;
        LinearLayout mCarPlateNoLl;
        EditTextByBytes mCarPlateNoET;
        ImageView mDeleteIv;
        View mVisitorTelPhoneStar;
        View mBuleLine;

        RegisterSubmitVh(View itemView) {
            super(itemView);
            mOtherCardIv = (ImageView) itemView.findViewById(R.id.otherCardIv_visitor_register_fragment_submit_item_4_visitor_parking);
            mOtherCardTv = (TextView) itemView.findViewById(R.id.otherCardTv_visitor_register_fragment_submit_item_4_visitor_parking);
            mIdCardIv = (ImageView) itemView.findViewById(R.id.IdCardIv_visitor_register_fragment_submit_item_4_visitor_parking);
            mVisitorCertificateInformation = (LinearLayout) itemView.findViewById(R.id.visitorCertificateInformation_visitormanagement_edit);
            mCardTypeStar = itemView.findViewById(R.id.CardTypeStar_visitor_register_fragment_submit_item_4_visitor_parking);
            mIdCardTv = (TextView) itemView.findViewById(R.id.IdCardTv_visitor_register_fragment_submit_item_4_visitor_parking);
            mVisitorManager = (TextView) itemView.findViewById(R.id.visitorManagerTv_visitor_register_fragment_submit_item_4_visitor_parking);
            mTelPhoneTv = (EditTextByBytes) itemView.findViewById(R.id.visitorTelPhoneTv_visitor_register_fragment_submit_item_4_visitor_parking);
            mVisitorTelPhoneStar = itemView.findViewById(
                    R.id.visitorTelPhoneStar_visitor_register_fragment_submit_item_4_visitor_parking);
            mIdCardNumber = (EditTextByBytes) itemView.findViewById(R.id.visitorIdCardNumberTv_visitor_register_fragment_submit_item_4_visitor_parking);
            mNameTv = (EditTextByBytes) itemView.findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item_4_visitor_parking);
            mBuleLine = itemView.findViewById(R.id.view);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_visitor_register_fragment_submit_item_4_visitor_parking);

            mCarPlateNoLl = (LinearLayout) itemView.findViewById(R.id.CarPlateNoLl_visitor_register_fragment_submit_item_4_visitor_parking);
            mCarPlateNoET = (EditTextByBytes) itemView.findViewById(R.id.CarPlateNoET_visitor_register_fragment_submit_item_4_visitor_parking);
        }

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself.
         */
        private static RegisterSubmitVh newHolder(LayoutInflater l, ViewGroup parent) {
            View item = l.inflate(R.layout.visitor_register_fragment_submit_item_4_visitor_parking,
                    parent, false);
            RegisterSubmitVh rl = new RegisterSubmitVh(item);
            return rl;
        }

    }


    @Override
    public void showRegisterRecordEditorUI(
            RegisterRecordServerInterface.UploadRegisterRecordArg buzObjArg) {

    }

    @Override
    public void showLoadingAccessReasonListUi() {

    }

    @Override
    public void showEmptyAccessReasonListUi() {

    }

    @Override
    public void showAccessReasonListUi() {
        showPurposeListDialogUi();
    }

    @Override
    public void showFailAccessReasonListUi() {

    }

    /**
     * Index of the last checked reason; it starts at 0 and persists across dialog openings, so the
     * previous choice is preselected.
     */
    int mCheckedPurposeItem;

    /**
     * Shows the loaded reason names as a single-choice list. Tapping an entry only updates
     * mCheckedPurposeItem; confirm then copies that reason's name and id into the shared bean and
     * the purpose field. Cancel leaves the earlier choice unchanged.
     */
    public void showPurposeListDialogUi() {
        List<AccessReasonBean> accessReasonBeanList = mReasonListPresenter.getAccessReasonBeanList();
        String[] reasons = new String[accessReasonBeanList.size()];
        for (int i = 0; i < accessReasonBeanList.size(); i++) {
            AccessReasonBean accessReasonBean = accessReasonBeanList.get(i);
            reasons[i] = accessReasonBean.getName();
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.visitor_purpose_tips_submit_item_fragment)
                .setSingleChoiceItems(reasons, mCheckedPurposeItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCheckedPurposeItem = which;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AccessReasonBean accessReasonBean = accessReasonBeanList.get(mCheckedPurposeItem);
                        mPurposeTv.setText(accessReasonBean.getName());
                        mRecordBean.setPurpose(accessReasonBean.getName());
                        mRecordBean.setAccessReasonId(accessReasonBean.getAccessReasonId());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showVistorOtherInfoDetailUi() {
        String otherInfo = mVistorOtherInfoDetailPresenter.getVistorOtherInfoBean().getContent();
        String Title = getString(R.string.visitor_Disclaimer_title);
        getContainerView().showVisitorDisclaimerDialog(Title, otherInfo);
    }

    @Override
    public void showEmptyVistorOtherInfoDetailUi() {

    }

    @Override
    public void showLoadingAccessReasonListUi(boolean showLoadingRefresher,
                                              boolean showLoadingBottom, boolean showLoadingCenter) {

    }


    @Override
    public void showLoadingVistorOtherInfoDetailUi() {
    }


    @Override
    public void showFailVistorOtherInfoDetailUi() {
    }

    @Override
    public void showSelectedAccessReasonUiAction(AccessReasonBean accessReasonBean) {

    }

    /**
     * One property is applied directly and the row stays hidden; otherwise a spinner lists each
     * property's address string and applies the choice when an item is selected. The loading
     * dialog opened by showLoadingMyPropertyListUi is dismissed on every outcome.
     */
    @Override
    public void showMyPropertyListUi() {

        List<MyPropertyBean> list = mMyPropertyListPresenter.getMyPropertyBeanList();
        if (list.size() == 1) {
            SysRes.setVisibleOrGone(mPropertyLl, false);
            selecteProperty(0, list);
        } else {
            SimpleArrayAdapter<MyPropertyBean> myPropertyBeanSimpleArrayAdapter = new SimpleArrayAdapter<MyPropertyBean>(
                    getActivity(),
                    R.layout.registerrecord_selection_item_spinner,
                    R.layout.registerrecord_selection_item_spinner1
            ) {
                @Override
                protected void convert(ViewHolder holder, MyPropertyBean item, int pos) {
                    holder.setText(R.id.tv_ot_item_spinner, item.getAddressInfoString(getActivity()));
                }

                @Override
                protected void convert4DropDown(ViewHolder holder, MyPropertyBean item, int pos) {
                    holder.setText(R.id.tv_ot_item_spinner1, item.getAddressInfoString(getActivity()));
                }
            };
            myPropertyBeanSimpleArrayAdapter.addAll(list);
            mPropertySp.setAdapter(myPropertyBeanSimpleArrayAdapter);
            mPropertySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    selecteProperty(position, list);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        dismissLoadingDialog();
    }

    /**
     * Replaces the address taken from the logged-in user with the chosen property's building,
     * floor and unit.
     */
    public void selecteProperty(int position, List<MyPropertyBean> list) {
        MyPropertyBean myPropertyBean = list.get(position);
        mPropertyTv.setText(myPropertyBean.getName());
        mRecordBean.setBuilding(myPropertyBean.getBuilding());
        mRecordBean.setFLOOR(myPropertyBean.getFloor());
        mRecordBean.setUnit(myPropertyBean.getUnit());

    }

    @Override
    public void showLoadingMyPropertyListUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyMyPropertyListUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showFailMyPropertyListUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showSelectedMyPropertyUiAction(MyPropertyBean myPropertyBean) {

    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(
            RegisterRecordServerInterface.UploadRegisterRecordArg buzObjArg,
            RegisterRecordResultBean resultBean) {

        getContainerView().showRegisterRecordDetailPage(getActivity(), this,
                resultBean.getKeyId(), true, getApplicationType());
        final Activity activity = getActivity();
        Runnable finishRunnable = new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.finish();
                }
            }
        };
        new Handler().postDelayed(finishRunnable, 500);
    }

    /**
     * Renders the record's QR string as a bitmap in a non-cancelable dialog; the only way out is
     * the dismiss row, which also opens the record's detail page with the flag false.
     */
    private void showQrLargerDialog(
            RegisterRecordResultBean registerRecordResultBean) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_qrcode_larger, null, false);
        ImageView qrCodeLargerIv = (ImageView) inflate.findViewById(R.id.qr_code_larger_iv);
        LinearLayout dismissLl = (LinearLayout) inflate.findViewById(R.id.dismiss_ll_dialog_time_select);
        Bitmap qrBitmap = QrHelper.createQrBitmap(registerRecordResultBean.getQRCodeStr());
        qrCodeLargerIv.setImageBitmap(qrBitmap);

        final AlertDialog qrDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(inflate).show();

        dismissLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                getContainerView().showRegisterRecordDetailPage(getActivity(), RegisterRecordCreator4VisitorParkingFragment.this,
                        registerRecordResultBean.getKeyId(), false, getApplicationType());
                qrDialog.dismiss();

            }
        });
    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(
            RegisterRecordServerInterface.UploadRegisterRecordArg buzObjArg) {

    }

    private void initGetVrSettingInfoPresenter() {
        mGetVrSettingInfoPresenter = new GetVrSettingInfoPresenter();
        mGetVrSettingInfoPresenter.attachView(this);
    }

    private void detachGetVrSettingInfoPresenter() {
        mGetVrSettingInfoPresenter.detachView(false);
    }


    @Override
    public void showGetVrSettingInfoSuccUi(OtherServerInterface.GetVrSettingInfoArg arg,
                                           ResultBean resultBean) {
        resultBean.getVRPassType();
        SysRes.setVisibleOrGone(mVRPassTypeLl, false);
        String vrRequiredField = resultBean.getVRRequiredField();
        String[] split = vrRequiredField.split(",");
        mIfNeedPurpose=false;
        mIfNeedVisitorsNum=false;
        mIfNeedCardType=false;
        mIfNeedVisitorTelPhone=false;
        for (String s : split) {
            // Starts each code at a value none of the cases match, so an unknown code sets no
            // flag. For example "1,4" makes only the purpose and visitor phone required.
            char c = 65535;
            //访问事由，拜访户数，证件类型，来访人手机号码
            switch (s) {
                case "1":
                    c = 0;
                    break;
                case "2":
                    c = 1;
                    break;
                case "3":
                    c = 2;
                    break;
                case "4":
                    c = 3;
                    break;
            }

            switch (c) {
                case 0:
                    mIfNeedPurpose=true;
                    break;
                case 1:
                    mIfNeedVisitorsNum=true;
                    break;
                case 2:
                    mIfNeedCardType=true;
                    break;
                case 3:
                    mIfNeedVisitorTelPhone=true;
                    break;
            }

        }

        SysRes.setVisibleOrGone(mPurposeStar, mIfNeedPurpose);
        SysRes.setVisibleOrGone(mVisitorsNumStar, mIfNeedVisitorsNum);

        // Rebinds the rows so their card type and phone stars follow the flags just parsed, then
        // switches the animator back to the form.
        updateParticipantsListUi();
        mViewAnimator.setDisplayedChild(0);

    }


    @Override
    public void showGetVrSettingInfoFailUi(OtherServerInterface.GetVrSettingInfoArg arg) {
        mViewAnimator.setDisplayedChild(0);
    }

    private void initGetVisitorCarParkInfoPresenter() {
        mGetVisitorCarParkInfoPresenter = new GetVisitorCarParkInfoPresenter();
        mGetVisitorCarParkInfoPresenter.attachView(this);
    }

    private void detachGetVisitorCarParkInfoPresenter() {
        mGetVisitorCarParkInfoPresenter.detachView(false);
    }

    @Override
    public void showGetVisitorCarParkInfoSuccUi(
            OtherServerInterface.GetVisitorCarParkInfoArg arg, VisitorCarParkInfoBean resultBean) {
        new DateTime(resultBean.getStartTime());
    }

    @Override
    public void showGetVisitorCarParkInfoFailUi(
            OtherServerInterface.GetVisitorCarParkInfoArg arg) {

    }

    private void initGetDateSurplusPresenter() {
        mGetDateSurplusPresenter = new GetDateSurplusPresenter();
        mGetDateSurplusPresenter.attachView(this);
    }

    private void detachGetDateSurplusPresenter() {
        mGetDateSurplusPresenter.detachView(false);
    }

    /**
     * Checks the chosen day's capacity before accepting it: fewer than one remaining unit or fewer
     * than one remaining slot shows a dialog and returns, leaving the previous date in place. Only
     * when both are at least 1 are the counts handed to the time slot presenter and the date
     * stored and shown.
     */
    @Override
    public void showGetDateSurplusSuccUi(OtherServerInterface.GetDateSurplusArg arg,
                                         ResultBean resultBean) {
        if (resultBean.getSurplusUnit() < 1) {
            showDialog(getString(R.string.registerrecord_42));

            return;

        }
        if (resultBean.getSurplusNum() < 1) {

            showDialog(getString(R.string.registerrecord_43));
            return;
        }
        mGetVisitorTimeSlotPresenter.setSurplus(resultBean.getSurplusUnit(),resultBean.getSurplusNum());
        String queryDate = arg.getQueryDate();
        mDateTv.setText(queryDate);
        // The query date is a yyyy-MM-dd string, which Joda's DateTime parses as the start of that
        // day.
        mRecordBean.setVisitorDate(new DateTime(queryDate));
        checkSubmitBtnClickable();
    }

    @Override
    public void showGetDateSurplusFailUi(OtherServerInterface.GetDateSurplusArg arg) {

    }

    private void initGetVisitorTimeSlotPresenter() {
        mGetVisitorTimeSlotPresenter = new GetVisitorTimeSlotPresenter();
        mGetVisitorTimeSlotPresenter.attachView(this);
    }

    private void detachGetVisitorTimeSlotPresenter() {
        mGetVisitorTimeSlotPresenter.detachView(false);
    }


    @Override
    public void showGetVisitorTimeSlotSuccUi(OtherServerInterface.GetVisitorTimeSlotArg arg,
                                             ArrayList<VisitorTimeSlotBean> resultBeanList) {

    }

    @Override
    public void showGetVisitorTimeSlotFailUi(OtherServerInterface.GetVisitorTimeSlotArg arg) {

    }



    /**
     * Widgets of the current time slot dialog; they are replaced every time the dialog opens.
     */
    private ViewAnimator mViewAnimatorSelectRentPeroid;
    private RecyclerView rvSelect;
    private TimeListAdapter mTimeListAdapter;

    /**
     * Needs the time slots of a chosen date; until they are loaded it shows a message instead. The
     * dialog cannot be cancelled by tapping outside it and closes through the dismiss row or a
     * successful commit.
     */
    private void showTimeSlotListDialog() {
        List<VisitorTimeSlotBean> visitorTimeSlotBeans = mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans();

        if (visitorTimeSlotBeans == null) {
            showInfo(R.string.registerrecord_41);
            return;
        }
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.visitorregister_dialog_time_select, null, false);
        LinearLayout dismissLl = (LinearLayout) inflate.findViewById(R.id.dismiss_ll_visitorregister_dialog_time_select);

        TextView dateTv = (TextView) inflate.findViewById(R.id.date_tv_lease_visitorregister_dialog_time_select);
        dateTv.setText(mDateTv.getText().toString());
        TextView commitTv = (TextView) inflate.findViewById(R.id.commit_select);


        mViewAnimatorSelectRentPeroid = (ViewAnimator) inflate.findViewById(R.id.viewAnimator_select_rent_period);


        rvSelect = (RecyclerView) inflate.findViewById(R.id.rv_select_dialog_select);


        rvSelect.setLayoutManager(new LinearLayoutManager(getActivity()));
        final AlertDialog timeDialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(inflate).show();
        dismissLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                timeDialog.dismiss();
            }
        });


        commitTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                List<VisitorTimeSlotBean> visitorTimeSlotBeans = mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans();
                ArrayList<VisitorTimeSlotBean> list = new ArrayList<>();
                // Collects selected slots in list order; the range runs from the first selected
                // slot's start to the last one's end. For example, selecting 09:00-10:00 and
                // 10:00-11:00 gives "09:00 - 11:00".
                for (int i = 0; i < visitorTimeSlotBeans.size(); i++) {
                    VisitorTimeSlotBean visitorTimeSlotBean = visitorTimeSlotBeans.get(i);
                    if (visitorTimeSlotBean.isSelected()) {
                        list.add(visitorTimeSlotBean);
                    }
                }
                // nothing selected yet: keep the dialog open
                if (list.isEmpty()) {
                    return;
                }

                DateTime start = list.get(0).getStartTime();
                DateTime end = list.get(list.size() - 1).getEndTime();
                mRecordBean.setVisitorStartTime(start);
                mRecordBean.setVisitorEndTime(end);
                String s = start.toString("HH:mm") + " - " + end.toString("HH:mm");
                mTimeSlotTv.setText(s);
                checkSubmitBtnClickable();
                timeDialog.dismiss();
            }
        });

        showTimeDetailUi();

    }

    /**
     * Each newly opened dialog has a fresh list with no adapter, so a new adapter is created;
     * later calls in the same dialog only redraw the rows.
     */
    public void showTimeDetailUi() {
        if (mTimeListAdapter == null || rvSelect.getAdapter() == null) {
            mTimeListAdapter = new TimeListAdapter();
            rvSelect.setAdapter(mTimeListAdapter);

        } else {
            mTimeListAdapter.notifyDataSetChanged();
        }
        mViewAnimatorSelectRentPeroid.setDisplayedChild(0);
    }

    private void initArgs() {
    }

    /**
     * Rows come straight from the time slot presenter's list, so item count and content follow
     * whatever that presenter holds.
     */
    public class TimeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TimeVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TimeVh lHolder = (TimeVh) holder;
            VisitorTimeSlotBean visitorTimeSlotBean = mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans().get(position);
            // Shows the remaining bookable count after a label string, for example a count of 3
            // gives that label followed by "3"; a count of 0 or less shows a different string
            // instead.
            int fx = visitorTimeSlotBean.getSurplusCanBookNum();
            String share = getString(R.string.registerrecord_39);
            share += fx;
            if (fx <= 0) {
                share = getString(R.string.registerrecord_40);
            }
            lHolder.mBorrowCount.setText(share);
            lHolder.mBorrowTime.setText(visitorTimeSlotBean.getStartTime().toString("HH:mm") + "-" + visitorTimeSlotBean.getEndTime().toString("HH:mm"));

            // Selected rows show the tick and background with white text, unselected rows black
            // text with the tick invisible but still taking space.
            boolean selected = visitorTimeSlotBean.isSelected();
            lHolder.mBorrowTime.setTextColor(selected ? getResources().getColor(R.color.white) : getResources().getColor(android.R.color.black));
            lHolder.mTimeSelectIv.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            lHolder.mBorrowCount.setTextColor(selected ? getResources().getColor(R.color.white) : getResources().getColor(android.R.color.black));
            SysRes.setVisibleOrGone(lHolder.mBg, selected);

            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Passes the tapped position to the presenter, and the list is redrawn only
                    // when it returns true.
                    boolean timeSelect = mGetVisitorTimeSlotPresenter.isTimeSeleted(holder.getAdapterPosition());
                    if (timeSelect) {
                        showTimeDetailUi();
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans().size();
        }

    }

    static class TimeVh extends RecyclerView.ViewHolder {
        LinearLayout mLlTime;
        ImageView mTimeSelectIv;
        TextView mBorrowCount;
        TextView mBorrowTime;
        View mBg;


        TimeVh(View itemView) {
            super(itemView);
            mLlTime = (LinearLayout) itemView.findViewById(R.id.ll_visitorregister_time_item_list);
            mTimeSelectIv = (ImageView) itemView.findViewById(R.id.time_select_iv_visitorregister_time_item_list);
            mBorrowCount = (TextView) itemView.findViewById(R.id.borrow_count_visitorregister_time_item_list);
            mBorrowTime = (TextView) itemView.findViewById(R.id.borrow_time_visitorregister_time_item_list);
            mBg = itemView.findViewById(R.id.bg_visitorregister_time_item_list);
        }

        private static TimeVh newHolder(LayoutInflater l, ViewGroup parent) {
            View item = l.inflate(R.layout.visitorregister_time_item_list,
                    parent, false);
            TimeVh rl = new TimeVh(item);
            return rl;
        }

    }

    /**
     * Creates the fragment with the record id and application type in its arguments and can itself
     * be passed as a Parcelable.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordCreator4VisitorParkingFragment> implements
            Parcelable {

        private String mRegisterRecordId;
        private int mApplicationType;

        public Builder(Context context, String registerRecordId, int applicationType) {
            super(context);
            mRegisterRecordId = registerRecordId;


            mApplicationType = applicationType;
        }

        public static Builder newAdditionInstance() {
            return new Builder(null, null, 0);
        }

        @Override
        public RegisterRecordCreator4VisitorParkingFragment create() {
            RegisterRecordCreator4VisitorParkingFragment fragment = new RegisterRecordCreator4VisitorParkingFragment();
            Bundle args = new Bundle();
            // Argument keys "ARG_RegisterRecordId" and "ARG_ApplicationType" are what the fragment
            // side must read to get these values back.
            args.putString("ARG_RegisterRecordId", mRegisterRecordId);
            args.putInt("ARG_ApplicationType", mApplicationType);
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
            // Writes the id before the type; the Parcel constructor reads them in the same order,
            // and changing either order would mix up the fields.
            dest.writeString(mRegisterRecordId);
            dest.writeInt(mApplicationType);
        }

        protected Builder(Parcel in) {
            mRegisterRecordId = in.readString();
            mApplicationType = in.readInt();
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
