/*
 * Lets a staff user register one or more visitors who need parking, picking a building, floor and
 * unit, a parking space, a date and a time range, then uploading everything as one register
 * record. onViewCreated creates a shared RegisterRecordBean, attaches several presenters and fires
 * their first requests; the presenters answer through the many view-interface callbacks
 * implemented here, and those callbacks fill spinners, dialogs and the shared bean. The
 * car-park-info result is handed to the creator presenter, and showEstimatedDoneTimeUi then asks
 * for the day's remaining quota and time slots. Every input change runs checkSubmitBtnClickable,
 * which enables or disables the toolbar submit button and the bottom submit text together.
 * Submitting goes through a confirm dialog, joins the visitor rows into one string, uploads, and
 * on success opens the detail page and finishes the activity.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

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

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.presenter.BuildingListPresenter;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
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
import com.welbelia.fun.visitorregister.other.model.bean.VisitorCarParkingSpaceBean;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorTimeSlotBean;
import com.welbelia.fun.visitorregister.other.presenter.GetDateSurplusPresenter;
import com.welbelia.fun.visitorregister.other.presenter.GetVisitorCarParkInfoPresenter;
import com.welbelia.fun.visitorregister.other.presenter.GetVisitorCarParkingSpaceListPresenter;
import com.welbelia.fun.visitorregister.other.presenter.GetVisitorTimeSlotPresenter;
import com.welbelia.fun.visitorregister.other.presenter.GetVrSettingInfoPresenter;
import com.welbelia.fun.visitorregister.other.view.inter.GetDateSurplusView;
import com.welbelia.fun.visitorregister.other.view.inter.GetVisitorCarParkInfoView;
import com.welbelia.fun.visitorregister.other.view.inter.GetVisitorCarParkingSpaceListView;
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
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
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
 * Visitor-parking registration page for staff. It implements every presenter view interface
 * itself, so each presenter's callbacks land on this one instance and share its fields.
 */
public class RegisterRecordCreator4VisitorParkingStaffFragment extends RegisterRecordBaseStaffFragment
        implements RegisterRecordCreatorView, VistorOtherInfoDetailView, AccessReasonMultiListView, AccessReasonListView, MyPropertyListView, GetVrSettingInfoView, GetVisitorCarParkInfoView, GetVisitorTimeSlotView, GetDateSurplusView, BuildingListView, GetVisitorCarParkingSpaceListView {

    /**
     * Tag returned by Builder.getPageTag, built from the simple class name.
     */
    public static final String PAGE_TAG = RegisterRecordCreator4VisitorParkingStaffFragment.class.getSimpleName();


    Spinner mPurposeSp;
    TextView mPurposeTv;
    /**
     * One bean per visitor row, indexed the same as RegisterSubmitListAdapter positions. findViews
     * seeds it with one row, and the first row never shows a delete control, so the list keeps at
     * least one entry.
     */
    private ArrayList<RegisterRecordBean> mRecordBeanList;

    private RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;
    private RegisterSubmitListAdapter mRegisterSubmitListAdapter;
    private LayoutInflater mLayoutInflater;
    RecyclerView mRecyclerView;
    TextView mAddVisitorTv;
    View mAddNewVisitorTv;
    TextView mSubmitTv;
    private AlertDialog mDialog;
    private VistorOtherInfoDetailPresenter mVistorOtherInfoDetailPresenter;
    private AccessReasonListPresenter mReasonListPresenter;
    private MyPropertyListPresenter mMyPropertyListPresenter;
    CheckBox statementCB;
    TextView statementTv;
    NestedScrollView nslView;
    TextView mTimeSlotTv;
    View mPeriodLl;
    TextView mDateTv;
    View mDateLl;
    private GetVrSettingInfoPresenter mGetVrSettingInfoPresenter;
    private GetVisitorCarParkInfoPresenter mGetVisitorCarParkInfoPresenter;
    private GetVisitorTimeSlotPresenter mGetVisitorTimeSlotPresenter;
    private GetDateSurplusPresenter mGetDateSurplusPresenter;
    /**
     * The record that is uploaded. It holds the date, the start and end times, the purpose, the
     * pass type and the visitors number, and the same instance is given to the creator presenter
     * in onViewCreated.
     */
    private RegisterRecordBean mRecordBean;
    ViewAnimator mViewAnimator;
    /**
     * Index the purpose dialog preselects. It starts at 0, so the first reason is checked the
     * first time the dialog opens.
     */
    int mCheckedPurposeItem;
    LinearLayout mVRPassTypeLl;
    FrameLayout mVRPassTypeMultiFl;
    ImageView mVRPassTypeMultiIv;
    TextView mVRPassTypeMultiTv;
    FrameLayout mVRPassTypeSingleFl;
    ImageView mVRPassTypeSingleIv;
    TextView mVRPassTypeSingleTv;
    LinearLayout mPropertyLl;
    Spinner mPropertySp;
    EditTextByBytes mPropertyTv;
    EditText mVisitorsNumTv;
    private ViewAnimator mViewAnimatorSelectRentPeroid;
    private RecyclerView mRvSelect;
    /**
     * Created the first time the time-slot dialog binds its list. It reads the slot list straight
     * from mGetVisitorTimeSlotPresenter and keeps no copy.
     */
    private TimeListAdapter mTimeListAdapter;
    /**
     * The four mIfNeed flags are reset and refilled from the settings response in
     * showGetVrSettingInfoSuccUi. They only toggle the required-field star views, and
     * checkSubmitBtnClickable does not read them.
     */
    private boolean mIfNeedCardType;
    private boolean mIfNeedVisitorTelPhone;
    private boolean mIfNeedPurpose;
    private boolean mIfNeedVisitorsNum;
    View mPurposeStar;
    View mVisitorsNumStar;

    /**
     * Runs before any view exists, so dataAction must not touch views; all view work waits for
     * onViewCreated.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.visitor_register_fragment_submit_4_visitor_parking_staff, container, false);
        return contentView;
    }

    /**
     * The order matters. mRecordBean and every presenter must exist before uiAction, because
     * findViews calls checkSubmitBtnClickable and the visitor rows bind against
     * mGetVisitorCarParkingSpaceListPresenter. The first requests are sent only after the views
     * are bound.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecordBean = new RegisterRecordBean();
        // getUser throws UserNotLoginException when nobody is logged in. The trace is printed and
        // the bean keeps whatever location it had by default.
        try {
            BasicFunUserInterface lUser = (BasicFunUserInterface) getUser();
            mRecordBean.setBuilding(lUser.getBuilding());
            mRecordBean.setFLOOR(lUser.getFloor());
            mRecordBean.setUnit(lUser.getUnit());
        } catch (UserNotLoginException pE) {
            pE.printStackTrace();
        }

        mRegisterRecordCreatorPresenter = new RegisterRecordCreatorPresenter(true);
        // The same mRecordBean instance is passed both as the upload argument and as the
        // presenter's record bean.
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
        initBuildingListPresenter();
        initGetVisitorCarParkingSpaceListPresenter();
        uiAction();
        // Asks for the car-park settings of today, formatted as yyyy-MM-dd. The success callback
        // passes the returned start and end date-times to pickStartDateAsStart4VisitorParking.
        mGetVisitorCarParkInfoPresenter.GetVisitorCarParkInfo(DateTime.now().toString("yyyy-MM-dd"));
        VisitorRegisterModule.getInstance().isMultiProperty();
        // The property row is hidden unconditionally on this page, so showMyPropertyListUi only
        // matters if something else shows it.
        SysRes.setVisibleOrGone(mPropertyLl, false);
        // Until the settings request answers, the animator stays on child 1. Both the success and
        // the failure callback switch it to child 0.
        mGetVrSettingInfoPresenter.getVrSettingInfo();
        mViewAnimator.setDisplayedChild(1);//设置界面Indicator
        // showBuildingListUi fills the building spinner when this list arrives.
        mBuildingListPresenter.updateBuildingList(false);//进入页面就加载大楼列表
        // The result reaches showGetVisitorCarParkingSpaceListSuccUi. That callback rebinds the
        // visitor rows so each row can fill its parking-space spinner.
        mGetVisitorCarParkingSpaceListPresenter.GetVisitorCarParkingSpaceList();//加载车位列表
    }


    /**
     * Dismisses the page-level confirm dialog if it is still open, then pairs each attachView done
     * in onViewCreated with a detachView(false).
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


        detachGetVisitorCarParkInfoPresenter();
        detachGetDateSurplusPresenter();
        detachGetVisitorTimeSlotPresenter();
        detachBuildingListPresenter();
        detachGetVisitorCarParkingSpaceListPresenter();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * getView() is only non-null after onCreateView has returned, which is why this runs from
     * onViewCreated and not from onAttach.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * The building, floor and unit spinners are bound first, then the pass-type, visitor and
     * submit controls. After that the visitor list is seeded with its first row.
     */
    private void findViews(View view) {
        initBuildingListView(view);
        mVRPassTypeLl = (LinearLayout) view.findViewById(R.id.VRPassTypeLl_visitor_register_fragment_submit_4_visitor_parking_staff);
        mVRPassTypeMultiFl = (FrameLayout) view.findViewById(R.id.VRPassTypeMultiFl_visitor_register_fragment_submit_4_visitor_parking_staff);
        mVRPassTypeMultiIv = (ImageView) view.findViewById(R.id.VRPassTypeMultiIv_visitor_register_fragment_submit_4_visitor_parking_staff);
        mVRPassTypeMultiTv = (TextView) view.findViewById(R.id.VRPassTypeMultiTv_visitor_register_fragment_submit_4_visitor_parking_staff);
        mVRPassTypeSingleFl = (FrameLayout) view.findViewById(R.id.VRPassTypeSingleFl_visitor_register_fragment_submit_4_visitor_parking_staff);
        mVRPassTypeSingleIv = (ImageView) view.findViewById(R.id.VRPassTypeSingleIv_visitor_register_fragment_submit_4_visitor_parking_staff);
        mVRPassTypeSingleTv = (TextView) view.findViewById(R.id.VRPassTypeSingleTv_visitor_register_fragment_submit_4_visitor_parking_staff);
        mVisitorsNumTv = (EditText) view.findViewById(R.id.VisitorsNumTv_visitor_register_fragment_submit_4_visitor_parking_staff);
        mVisitorsNumStar = view.findViewById(R.id.VisitorsNumStar_visitor_register_fragment_submit_4_visitor_parking_staff);
        mPropertyLl = (LinearLayout) view.findViewById(R.id.PropertyLl_visitor_register_fragment_detail_list_item_visitor_register_fragment_submit_4_visitor_parking_staff);
        mPropertySp = (Spinner) view.findViewById(R.id.PropertySp_visitor_register_fragment_submit_4_visitor_parking_staff);
        mPropertyTv = (EditTextByBytes) view.findViewById(R.id.PropertyTv_visitor_register_fragment_submit_4_visitor_parking_staff);
        mAddVisitorTv = (TextView) view.findViewById(R.id.addVisitorTv_visitor_register_fragment_submit_4_visitor_parking_staff);
        mAddNewVisitorTv = view.findViewById(R.id.addNewVisitorTv_visitor_register_fragment_submit_4_visitor_parking_staff);
        mSubmitTv = (TextView) view.findViewById(R.id.SubmitTv_visitor_register_fragment_submit_4_visitor_parking_staff);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_visitor_register_fragment_submit_4_visitor_parking_staff);
        mTimeSlotTv = (TextView) view.findViewById(R.id.timeSlotTv_visitor_register_fragment_submit_4_visitor_parking_staff);
        mPeriodLl = view.findViewById(R.id.periodLl_visitor_register_fragment_submit_4_visitor_parking_staff);
        mDateTv = (TextView) view.findViewById(R.id.dateTv_visitor_register_fragment_submit_4_visitor_parking_staff);
        mDateLl = view.findViewById(R.id.dateLl_visitor_register_fragment_submit_4_visitor_parking_staff);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_visitor_register_fragment_submit_4_visitor_parking_staff);
        nslView = (NestedScrollView) view.findViewById(R.id.nslView_visitor_register_fragment_submit_4_visitor_parking_staff);
        statementTv = (TextView) view.findViewById(R.id.visitor_statementTv_visitor_register_fragment_submit_4_visitor_parking_staff);
        statementCB = (CheckBox) view.findViewById(R.id.statement_trade_visitor_register_fragment_submit_4_visitor_parking_staff);
        mPurposeStar = view.findViewById(R.id.PurposeStar_visitor_register_fragment_submit_4_visitor_parking_staff);
        mPurposeTv = (TextView) view.findViewById(R.id.visitorPurposeTv_visitor_register_fragment_submit_4_visitor_parking_staff);
        mPurposeSp = (Spinner) view.findViewById(R.id.visitorPurposeSp_visitor_register_fragment_submit_4_visitor_parking_staff);

        // The first row is the only one created with ID type 3 and the multi pass type. Rows added
        // later by the add-visitor listener start with ID type 1 and no location.
        mRecordBeanList = new ArrayList<>();
        RegisterRecordBean lRecordBean = new RegisterRecordBean();
        lRecordBean.setIDType(3);
        lRecordBean.setVRPassType(2);//多次通行
        // Same fallback as in onViewCreated: if no user is logged in, the row simply has no
        // location.
        try {
            BasicFunUserInterface lUser = (BasicFunUserInterface) getUser();
            lRecordBean.setBuilding(lUser.getBuilding());
            lRecordBean.setFLOOR(lUser.getFloor());
            lRecordBean.setUnit(lUser.getUnit());
        } catch (UserNotLoginException pE) {
            pE.printStackTrace();
        }
        mRecordBeanList.add(lRecordBean);
        // No visitor date or times are set yet at this point, so this call always disables both
        // submit controls.
        checkSubmitBtnClickable();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Sets up the toolbar title and hides its manager, save and share actions, then prepares the
     * visitor list.
     */
    private void initViews() {
        RegisterRecordTitleBarView lToolBarManager = getToolBarManager();
        lToolBarManager.setTitle(R.string.visitor_record_main_register);
        lToolBarManager
                .showManager(false)
                .showSave(false)
                .showShare(false);
        mLayoutInflater = LayoutInflater.from(getActivity());
        //        mRecyclerView: avoid nested scrolling
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Vertical scrolling is refused, so the RecyclerView lays out every row at full height and
        // the surrounding NestedScrollView does all the scrolling.
        final LinearLayoutManager lLinearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lLinearLayoutManager);
        // The first call finds no adapter yet and creates RegisterSubmitListAdapter; later calls
        // only notify it.
        updateParticipantsListUi();
    }

    /**
     * Confirm dialog for submitting the page. It is stored in mDialog so onDestroyView can dismiss
     * it if the view goes away while it is open.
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
     * Serialises every visitor row into one string and uploads it together with mRecordBean. The
     * presenter answers through showUploadEditedRegisterRecordSuccUi or
     * showUploadEditedRegisterRecordFailUi.
     */
    private void req2Comfirm() {
        RegisterRecordServerInterface.UploadRegisterRecordArg lUploadBuzObjArg = mRegisterRecordCreatorPresenter.getUploadBuzObjArg();
        StringBuilder lStringBuilder = new StringBuilder();
        for (int i = 0; i < mRecordBeanList.size(); i++) {
            RegisterRecordBean pRegisterRecordBean = mRecordBeanList.get(i);
            String lUserName = pRegisterRecordBean.getUserName();
            String lIdCardNumber = pRegisterRecordBean.getIdCardNumber();
            String lTelPhoneNumber = pRegisterRecordBean.getTelPhone();
            // Only the name of the first row is sent separately as the first user name.
            if (i == 0) {
                lUploadBuzObjArg.setFirstUserName(lUserName);
            }
            // The phone is checked only when SysRes.isNotNAstring accepts it. Its length must then
            // be 8 to 15 inclusive; for example, a 7-character number shows the message and aborts
            // the whole submit, so nothing is uploaded.
            if (SysRes.isNotNAstring(lTelPhoneNumber)) {
                if (!(lTelPhoneNumber.length() >= 8 && lTelPhoneNumber.length() <= 15)) {
                    showInfo(R.string.current_phone_visitor_manager);
                    return;
                }
            }
            // Each row becomes name,IDType,idNumber,phone followed by a pipe. For example, rows
            // Ann/3/X1/12345678 and Bob/1/X2/87654321 produce
            // "Ann,3,X1,12345678|Bob,1,X2,87654321|". StringBuilder writes a null field as the
            // text null.
            lStringBuilder.append(lUserName)
                    .append(",")
                    .append(pRegisterRecordBean.getIDType())
                    .append(",")
                    .append(lIdCardNumber)
                    .append(",")
                    .append(lTelPhoneNumber)
                    .append("|");
        }
        // Drops the trailing pipe. The builder always holds at least one row here, because the
        // first visitor row cannot be deleted.
        String VisitorItemStr = lStringBuilder.toString().substring(0, lStringBuilder.toString().length() - 1);
        mRecordBean.setVisitorItemStr(VisitorItemStr);
        // The purpose is re-read from the text view at submit time, so the uploaded value is
        // whatever the view shows, trimmed.
        mRecordBean.setPurpose(mPurposeTv.getText().toString().trim());
        lUploadBuzObjArg.setRegisterRecordArg(mRecordBean);
        mRegisterRecordCreatorPresenter.uploadEditedRegisterRecord();
    }

    private void setOnInteractListener() {
        // Opens the time-slot dialog. Nothing happens in that dialog until the slot list has been
        // loaded.
        mPeriodLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showTimeSlotListDialog();
            }
        });
        // One listener is shared by the add text, the add-new view and the toolbar action. It
        // appends an empty row with ID type 1, rebinds the list and re-checks submit, which
        // disables submit until the new row has a name.
        OnDebouncedClickListener lAddVisitorListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                super.showMethodPathInLogCat();

                RegisterRecordBean lRegisterRecordBean = new RegisterRecordBean();
                lRegisterRecordBean.setIDType(1);
                mRecordBeanList.add(lRegisterRecordBean);
                updateParticipantsListUi();
                checkSubmitBtnClickable();
                // The scroll is posted so it runs after the next layout pass, once the new row is
                // measured. Scrolling down immediately would stop short of it.
                nslView.post(new Runnable() {
                    @Override
                    public void run() {
                        nslView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                });

            }
        };
        mAddVisitorTv.setOnClickListener(lAddVisitorListener);
        mAddNewVisitorTv.setOnClickListener(lAddVisitorListener);
        getToolBarManager().showAddNewVisitor(false).clickAddNewVisitor(lAddVisitorListener);


        statementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        statementTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Asks the other-info presenter for one detail entry by the fixed numeric id it is
                // given. Its result callbacks on this page are empty.
                mVistorOtherInfoDetailPresenter.updateVistorOtherInfoDetail(68);
            }
        });
        // Each edit stores the trimmed visitors number on mRecordBean and re-runs the submit
        // check.
        TextWatcher visitorsNumTextWatcher = new TextWatcher() {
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
        mVisitorsNumTv.addTextChangedListener(visitorsNumTextWatcher);
        // Starts in the multi state, which sets mRecordBean's pass type to 2, the same value the
        // first visitor row gets.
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

        // Shared by the toolbar submit and the bottom submit text. A start time after the end time
        // shows a message; equal times pass, because isAfter is false for them.
        OnDebouncedClickListener lDebouncedClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Both submit controls are enabled only when checkSubmitBtnClickable has seen
                // non-null start and end times, so this comparison receives set values.
                if (mRecordBean.getVisitorStartTime().isAfter(mRecordBean.getVisitorEndTime())) {
                    showInfo(R.string.registerrecord_30);
                    return;
                }
                showDialog4();
            }
        };
        getToolBarManager().showSubmit(false).clickSubmit(lDebouncedClickListener);
        mSubmitTv.setOnClickListener(lDebouncedClickListener);
    }

    /**
     * Two-way toggle. isSingle writes pass type 1 and false writes 2. Only the chosen option's
     * check icon is visible, and its label gets the skin accent color while the other gets the
     * fixed color parsed below.
     */
    private void setTwoSelectOneView(boolean isSingle, ImageView pSingleIv, ImageView pMultiIv, TextView pSingleTv, TextView pMultiTv) {
        // The accent color is read through the skin library, so it follows the active skin rather
        // than the raw resource.
        int accentColor = SkinCompatResources.getColor(getContext(), R.color.colorAccent);
        int parseColor = Color.parseColor("#4B4B4B");
        mRecordBean.setVRPassType(isSingle ? 1 : 2);
        SysRes.setVisibleOrGone(pSingleIv, isSingle);
        SysRes.setVisibleOrGone(pMultiIv, !isSingle);
        pSingleTv.setTextColor(isSingle ? accentColor : parseColor);
        pMultiTv.setTextColor(isSingle ? parseColor : accentColor);
    }

    /**
     * Gate for both submit controls. The rules are checked in order: date, start time and end time
     * must be set; every row needs a non-empty name; every non-empty phone must be 8 to 15
     * characters; and the upload argument needs a floor, a building, a unit and a parking-space
     * id. The first rule that fails disables both controls and stops the check.
     */
    private void checkSubmitBtnClickable() {
        boolean lClickable = true;
        if (mRecordBean.getVisitorDate() == null || mRecordBean.getVisitorStartTime() == null
                || mRecordBean.getVisitorEndTime() == null) {
            getToolBarManager().getSubmitBtn().setEnabled(false);
            mSubmitTv.setEnabled(false);
            return;
        }
        // Example: a row with the name "Ann" and the phone "1234567" (7 characters) fails
        // isPhoneValid and is not empty, so both buttons are disabled. The same row with an empty
        // phone passes.
        for (int i = 0; i < mRecordBeanList.size(); i++) {
            RegisterRecordBean lRegisterRecordBean = mRecordBeanList.get(i);
            String userName = lRegisterRecordBean.getUserName();
            boolean empty = TextUtils.isEmpty(userName);
            if (empty) {
                getToolBarManager().getSubmitBtn().setEnabled(false);
                mSubmitTv.setEnabled(false);
                return;
            }

            String telPhone = lRegisterRecordBean.getTelPhone();
            boolean phoneValid = isPhoneValid(telPhone);

            if (!TextUtils.isEmpty(telPhone) && !phoneValid) {
                getToolBarManager().getSubmitBtn().setEnabled(false);
                mSubmitTv.setEnabled(false);
                return;
            }
        }
        // The location and the parking space are read from the upload argument, which the
        // building, floor, unit and parking-space spinners write to, not from mRecordBean.
        RegisterRecordServerInterface.UploadRegisterRecordArg lUploadBuzObjArg = mRegisterRecordCreatorPresenter.getUploadBuzObjArg();
        if (TextUtils.isEmpty(lUploadBuzObjArg.getFloor())) {
            lClickable = false;
        } else if (TextUtils.isEmpty(lUploadBuzObjArg.getBuilding())) {
            lClickable = false;
        } else if (TextUtils.isEmpty(lUploadBuzObjArg.getUnit())) {
            lClickable = false;
        } else if (TextUtils.isEmpty(lUploadBuzObjArg.getCarParkingSpaceInfoId())) {
            lClickable = false;
        }
        if (lClickable) {
            getToolBarManager().getSubmitBtn().setEnabled(true);
            mSubmitTv.setEnabled(true);
        } else {
            getToolBarManager().getSubmitBtn().setEnabled(false);
            mSubmitTv.setEnabled(false);
        }
    }

    /**
     * Returns false for null, otherwise true exactly when the length is between 8 and 15
     * inclusive. The same range is enforced again in req2Comfirm.
     */
    private boolean isPhoneValid(String telPhone) {
        boolean result = false;
        if (telPhone == null) {
            return result;
        }
        int length = telPhone.length();
        return (8 <= length) && (length <= 15);
    }

    /**
     * Creator-presenter callback. The given day, formatted yyyy-MM-dd, drives two requests: the
     * remaining quota (which sets the visitor date on success) and the time slots for that day.
     */
    @Override
    public void showEstimatedDoneTimeUi(DateTime pMostRecentDoneTimeDate) {
        String lDate = pMostRecentDoneTimeDate.toString("yyyy-MM-dd");
        mGetDateSurplusPresenter.GetDateSurplus(lDate);
        mGetVisitorTimeSlotPresenter.GetVisitorTimeSlot(lDate);
    }

    /**
     * The adapter is created only when neither the field nor the RecyclerView has one. After that,
     * every call refreshes all rows and asks for the last row to be shown.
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
     * Opens the detail page for the returned key id, then finishes the host activity 500 ms later.
     */
    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg pArg, final RegisterRecordResultBean pResult4UploadRegisterRecord) {
        getContainerView().showRegisterRecordDetailPage(getActivity(), this, pResult4UploadRegisterRecord.getKeyId(), true, getApplicationType());
        // The activity is captured now because getActivity() may be null by the time the delayed
        // runnable runs. The null check covers an activity that was never attached.
        final Activity lActivity = getActivity();
        Runnable lRunnable = new Runnable() {
            @Override
            public void run() {
                if (lActivity != null) {
                    lActivity.finish();
                }
            }
        };
        // new Handler() binds to the looper of the calling thread, so the finish runs on that same
        // thread.
        new Handler().postDelayed(lRunnable, 500);

    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg pArg) {

    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg pArg) {

    }

    /**
     * Shows the QR code of an upload result in a dialog that cannot be cancelled, so the dismiss
     * row is the only way out. That row also opens the detail page, passing false where the
     * success path passes true.
     */
    private void showQrLargerDialog(final RegisterRecordResultBean pResult4UploadRegisterRecord) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_qrcode_larger, null, false);
        ImageView qr_code_larger_iv = (ImageView) inflate.findViewById(R.id.qr_code_larger_iv);
        LinearLayout dismiss_ll_dialog_time_select = (LinearLayout) inflate.findViewById(R.id.dismiss_ll_dialog_time_select);
        qr_code_larger_iv.setImageBitmap(QrHelper.createQrBitmap(pResult4UploadRegisterRecord.getQRCodeStr()));
        final AlertDialog lShow = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(inflate)
                .show();
        dismiss_ll_dialog_time_select.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                super.showMethodPathInLogCat();
                //                show detail page
                getContainerView().showRegisterRecordDetailPage(getActivity(), RegisterRecordCreator4VisitorParkingStaffFragment.this, pResult4UploadRegisterRecord.getKeyId(), false, getApplicationType());
                lShow.dismiss();
            }
        });
    }

    /**
     * Reached after a tap on the purpose text asks mReasonListPresenter to load the reasons.
     */
    @Override//访问原因列表
    public void showAccessReasonListUi() {
        showPurposeListDialogUi();
    }

    //访问原因列表对话框
    public void showPurposeListDialogUi() {
        final List<AccessReasonBean> lAccessReasonBeanList = mReasonListPresenter.getAccessReasonBeanList();
        String[] lItems = new String[lAccessReasonBeanList.size()];
        for (int i = 0; i < lAccessReasonBeanList.size(); i++) {
            lItems[i] = lAccessReasonBeanList.get(i).getName();
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.visitor_purpose_tips_submit_item_fragment)
                .setSingleChoiceItems(lItems, mCheckedPurposeItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCheckedPurposeItem = which;

                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is captured when the dialog is built, so confirm uses the same
                        // reasons that were shown even if the presenter reloads them meanwhile.
                        AccessReasonBean lAccessReasonBean = lAccessReasonBeanList.get(mCheckedPurposeItem);
                        mPurposeTv.setText(lAccessReasonBean.getName());
                        mRecordBean.setPurpose(lAccessReasonBean.getName());
                        mRecordBean.setAccessReasonId(lAccessReasonBean.getAccessReasonId());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showEmptyAccessReasonListUi() {

    }

    @Override
    public void showFailAccessReasonListUi() {

    }

    @Override
    public void showLoadingAccessReasonListUi() {

    }

    @Override
    public void showLoadingAccessReasonListUi(boolean pB, boolean pB1, boolean pB2) {

    }

    @Override
    public void showSelectedAccessReasonUiAction(AccessReasonBean pBean) {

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

    @Override
    public void showVistorOtherInfoDetailUi() {

    }

    /**
     * With exactly one property, the row is hidden and that property is applied directly.
     * Otherwise a spinner is filled; Android reports the spinner's initial selection through
     * onItemSelected, so the first property is applied without a tap.
     */
    @Override
    public void showMyPropertyListUi() {
        final List<MyPropertyBean> lMyPropertyBeanList = mMyPropertyListPresenter.getMyPropertyBeanList();
        if (lMyPropertyBeanList.size() == 1) {
            SysRes.setVisibleOrGone(mPropertyLl, false);
            selecteProperty(0, lMyPropertyBeanList);
        } else {
            SimpleArrayAdapter<MyPropertyBean> lArrayAdapter = new SimpleArrayAdapter<MyPropertyBean>(getActivity(),
                    R.layout.registerrecord_selection_item_spinner, R.layout.registerrecord_selection_item_spinner1) {

                @Override
                protected void convert(ViewHolder pHolder, MyPropertyBean pBean, int pPosition) {
                    pHolder.setText(R.id.tv_ot_item_spinner, pBean.getAddressInfoString(getActivity()));
                }

                @Override
                protected void convert4DropDown(ViewHolder pHolder, MyPropertyBean pBean, int pPosition) {
                    pHolder.setText(R.id.tv_ot_item_spinner1, pBean.getAddressInfoString(getActivity()));
                }
            };
            lArrayAdapter.addAll(lMyPropertyBeanList);
            mPropertySp.setAdapter(lArrayAdapter);
            mPropertySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selecteProperty(position, lMyPropertyBeanList);

                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // Closes the loading dialog opened by showLoadingMyPropertyListUi. The empty and failure
        // callbacks close it too.
        dismissLoadingDialog();
    }

    /**
     * Shows the property name and copies its building, floor and unit into mRecordBean. The
     * position must be valid for the list.
     */
    public void selecteProperty(int position, List<MyPropertyBean> pMyPropertyBeanList) {
        MyPropertyBean lMyPropertyBean = pMyPropertyBeanList.get(position);
        mPropertyTv.setText(lMyPropertyBean.getName());
        mRecordBean.setBuilding(lMyPropertyBean.getBuilding());
        mRecordBean.setFLOOR(lMyPropertyBean.getFloor());
        mRecordBean.setUnit(lMyPropertyBean.getUnit());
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
    public void showSelectedMyPropertyUiAction(MyPropertyBean pBean) {

    }

    private void initArgs() {

    }

    private void initGetVrSettingInfoPresenter() {
        mGetVrSettingInfoPresenter = new GetVrSettingInfoPresenter();
        mGetVrSettingInfoPresenter.attachView(this);
    }

    private void detachGetVrSettingInfoPresenter() {
        mGetVrSettingInfoPresenter.detachView(false);
    }

    /**
     * Reads the comma-separated required-field codes. 1 sets the purpose flag, 2 the visitors
     * number, 3 the card type and 4 the phone; any other token is ignored. The pass-type row is
     * hidden whatever the response says.
     */
    @Override
    public void showGetVrSettingInfoSuccUi(OtherServerInterface.GetVrSettingInfoArg pArg, ResultBean pResultBean) {
        pResultBean.getVRPassType();
        SysRes.setVisibleOrGone(mVRPassTypeLl, false);
        String vrRequiredField = pResultBean.getVRRequiredField();
        String[] split = vrRequiredField.split(",");
        // The flags are cleared first, so a repeated callback reflects only the latest response
        // and no true value is kept from an earlier one.
        mIfNeedPurpose = false;
        mIfNeedVisitorsNum = false;
        mIfNeedCardType = false;
        mIfNeedVisitorTelPhone = false;
        // The first switch maps the string to an index and the second sets the flag. For example
        // "1,4" sets purpose and phone; "1, 2" sets only purpose, because " 2" with its space does
        // not match.
        for (String s : split) {

            char c;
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
                default:
                    c = (char) 65535;
                    break;
            }
            switch (c) {

                case 0:
                    mIfNeedPurpose = true;
                    break;
                case 1:
                    mIfNeedVisitorsNum = true;
                    break;
                case 2:
                    mIfNeedCardType = true;
                    break;
                case 3:
                    mIfNeedVisitorTelPhone = true;
                    break;

                default:
                    break;
            }
        }
        // The purpose and visitors-number stars are updated here. The card-type and phone stars
        // live in the rows, so the list is rebound to show them.
        SysRes.setVisibleOrGone(mPurposeStar, mIfNeedPurpose);
        SysRes.setVisibleOrGone(mVisitorsNumStar, mIfNeedVisitorsNum);
        updateParticipantsListUi();

        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * On failure the content is still shown, and the required flags keep their previous values
     * (all false before any success).
     */
    @Override
    public void showGetVrSettingInfoFailUi(OtherServerInterface.GetVrSettingInfoArg pArg) {
        mViewAnimator.setDisplayedChild(0);
    }

    //获取访客停车时段设置
    private void initGetVisitorCarParkInfoPresenter() {
        mGetVisitorCarParkInfoPresenter = new GetVisitorCarParkInfoPresenter();
        mGetVisitorCarParkInfoPresenter.attachView(this);
    }

    private void detachGetVisitorCarParkInfoPresenter() {
        mGetVisitorCarParkInfoPresenter.detachView(false);
    }

    /**
     * Passes the car park's start and end date-times to the creator presenter. The start of the
     * visit date flow depends on the presenter, which answers through showEstimatedDoneTimeUi.
     */
    @Override
    public void showGetVisitorCarParkInfoSuccUi(OtherServerInterface.GetVisitorCarParkInfoArg pArg, VisitorCarParkInfoBean pResultBean) {
        mRegisterRecordCreatorPresenter.pickStartDateAsStart4VisitorParking(pResultBean.getStartDateTime(), pResultBean.getEndDateTime());
    }


    @Override
    public void showGetVisitorCarParkInfoFailUi(OtherServerInterface.GetVisitorCarParkInfoArg pArg) {

    }

    //获取访人信息剩余可预约次数
    private void initGetDateSurplusPresenter() {
        mGetDateSurplusPresenter = new GetDateSurplusPresenter();
        mGetDateSurplusPresenter.attachView(this);
    }

    private void detachGetDateSurplusPresenter() {
        mGetDateSurplusPresenter.detachView(false);
    }

    /**
     * Checks the remaining unit first, then the remaining number. If either is below 1, a dialog
     * explains why, and the date is not set, so submit stays disabled. For example, unit 0 shows
     * the first message and the number is never looked at.
     */
    @Override
    public void showGetDateSurplusSuccUi(OtherServerInterface.GetDateSurplusArg pArg, ResultBean pResultBean) {
        int surplusUnit = pResultBean.getSurplusUnit();
        if (surplusUnit < 1) {
            showDialog(getString(R.string.registerrecord_42));
            return;
        }
        int surplusNum = pResultBean.getSurplusNum();
        if (surplusNum < 1) {
            showDialog(getString(R.string.registerrecord_43));
            return;
        }
        // The two counts are passed to the time-slot presenter before the date is accepted.
        mGetVisitorTimeSlotPresenter.setSurplus(surplusUnit, surplusNum);
        String queryDate = pArg.getQueryDate();
        mDateTv.setText(queryDate);
        // The query date is a yyyy-MM-dd string, which Joda's DateTime string constructor parses
        // as an ISO date.
        mRecordBean.setVisitorDate(new DateTime(queryDate));
        checkSubmitBtnClickable();
    }

    @Override
    public void showGetDateSurplusFailUi(OtherServerInterface.GetDateSurplusArg pArg) {

    }

    //获取访客时间段列表
    private void initGetVisitorTimeSlotPresenter() {
        mGetVisitorTimeSlotPresenter = new GetVisitorTimeSlotPresenter();
        mGetVisitorTimeSlotPresenter.attachView(this);
    }

    private void detachGetVisitorTimeSlotPresenter() {
        mGetVisitorTimeSlotPresenter.detachView(false);
    }

    @Override
    public void showGetVisitorTimeSlotSuccUi(OtherServerInterface.GetVisitorTimeSlotArg pArg, ArrayList<VisitorTimeSlotBean> pResultBean) {

    }

    @Override
    public void showGetVisitorTimeSlotFailUi(OtherServerInterface.GetVisitorTimeSlotArg pArg) {

    }

    /**
     * Returns with a message while the slot list is still null, before GetVisitorTimeSlot has
     * filled it. Otherwise it builds a dialog that cannot be cancelled, with a close row, a commit
     * button and a slot list.
     */
    private void showTimeSlotListDialog() {
        List<VisitorTimeSlotBean> visitorTimeSlotBeans = mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans();
        if (visitorTimeSlotBeans == null) {
            showInfo(R.string.registerrecord_41);
            return;

        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.visitorregister_dialog_time_select, null, false);
        LinearLayout dismiss_ll_visitorregister_dialog_time_select = (LinearLayout) view.findViewById(R.id.dismiss_ll_visitorregister_dialog_time_select);
        TextView titleTv_visitorregister_dialog_time_select = (TextView) view.findViewById(R.id.titleTv_visitorregister_dialog_time_select);
        titleTv_visitorregister_dialog_time_select.setText(getString(R.string.registerrecord_48));
        TextView date_tv_lease_visitorregister_dialog_time_select = (TextView) view.findViewById(R.id.date_tv_lease_visitorregister_dialog_time_select);
        // The dialog header copies the date text set by showGetDateSurplusSuccUi.
        date_tv_lease_visitorregister_dialog_time_select.setText(mDateTv.getText().toString());
        TextView commit_select = (TextView) view.findViewById(R.id.commit_select);
        // These two fields are reassigned each time the dialog opens, so showTimeDetailUi always
        // works on the dialog currently shown.
        mViewAnimatorSelectRentPeroid = (ViewAnimator) view.findViewById(R.id.viewAnimator_select_rent_period);
        mRvSelect = (RecyclerView) view.findViewById(R.id.rv_select_dialog_select);
        LinearLayoutManager verticalLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvSelect.setLayoutManager(verticalLinearLayoutManager);

        final AlertDialog lShow = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .show();
        dismiss_ll_visitorregister_dialog_time_select.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                super.showMethodPathInLogCat();
                lShow.dismiss();
            }
        });
        // Commit keeps the selected slots in list order and uses the first one's start and the
        // last one's end. For example, 09:00-10:00 and 10:00-11:00 become "09:00 - 11:00". With
        // nothing selected it returns and the dialog stays open.
        commit_select.setOnClickListener(new OnDebouncedClickListener() {
        @Override
        public void onDebouncedClick(View clickedView) {
            super.showMethodPathInLogCat();
            List<VisitorTimeSlotBean> visitorTimeSlotBeans = mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans();
            List<VisitorTimeSlotBean> visitorTimeSlotBeansSelected = new ArrayList<>();
            for (VisitorTimeSlotBean lVisitorTimeSlotBean : visitorTimeSlotBeans) {
                if (lVisitorTimeSlotBean.isSelected()) {
                    visitorTimeSlotBeansSelected.add(lVisitorTimeSlotBean);
                }
            }
            if (visitorTimeSlotBeansSelected.isEmpty()) {
                return;
            }
            DateTime startTime = visitorTimeSlotBeansSelected.get(0).getStartTime();
            DateTime endTime = visitorTimeSlotBeansSelected.get(visitorTimeSlotBeansSelected.size() - 1).getEndTime();
            mRecordBean.setVisitorStartTime(startTime);
            mRecordBean.setVisitorEndTime(endTime);
            String lPeriod = startTime.toString("HH:mm") + " - " + endTime.toString("HH:mm");
            mTimeSlotTv.setText(lPeriod);
            checkSubmitBtnClickable();
            lShow.dismiss();
        }
    });
        showTimeDetailUi();
    }

    /**
     * A new dialog's RecyclerView has no adapter, so every opening attaches a fresh
     * TimeListAdapter; later calls within the same dialog only notify it. The animator is then set
     * to child 0.
     */
    public void showTimeDetailUi() {
        if (mTimeListAdapter != null && mRvSelect.getAdapter() != null) {
            mTimeListAdapter.notifyDataSetChanged();
        } else {
            mTimeListAdapter = new TimeListAdapter();
            mRvSelect.setAdapter(mTimeListAdapter);
        }

        mViewAnimatorSelectRentPeroid.setDisplayedChild(0);
    }

    //大楼选择
    private Spinner mUnitSp;
    private Spinner mFloorSp;
    private Spinner mBuildingSp;
    private BuildingListPresenter mBuildingListPresenter;

    /**
     * Called at the start of findViews, so the three location spinners exist before any list
     * callback can fill them.
     */
    private void initBuildingListView(View rootView) {
        mUnitSp = (Spinner) rootView.findViewById(R.id.UnitSp_visitor_register_fragment_submit_4_visitor_parking_staff);
        mFloorSp = (Spinner) rootView.findViewById(R.id.FloorSp_visitor_register_fragment_submit_4_visitor_parking_staff);
        mBuildingSp = (Spinner) rootView.findViewById(R.id.BuildingSp_visitor_register_fragment_submit_4_visitor_parking_staff);
    }

    private void initBuildingListPresenter() {
        mBuildingListPresenter = new BuildingListPresenter();
        mBuildingListPresenter.attachView(this);
    }

    private void detachBuildingListPresenter() {
        mBuildingListPresenter.detachView(false);
    }

    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showFailBuildingListUi() {

    }

    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean pBean) {

    }

    /**
     * Fills the building spinner with names. Selecting one informs the presenter and writes the
     * building name into the upload argument. The spinner's initial selection callback writes the
     * first building without any tap.
     */
    @Override
    public void showBuildingListUi() {

        ArrayList<String> strings = new ArrayList<>();
        final List<BuildingBean> lBuildingBeanList = mBuildingListPresenter.getBuildingBeanList();
        for (BuildingBean pBuildingBean : lBuildingBeanList) {
            strings.add(pBuildingBean.getBuildingName());
        }

        SimpleArrayAdapter<String> lArrayAdapter = new SimpleArrayAdapter<String>(getActivity(),
                R.layout.visitor_register_location_selection_item_spinner, R.layout.visitor_register_location_selection_item_spinner1) {

            @Override
            protected void convert(ViewHolder pHolder, String pBean, int pPosition) {
                pHolder.setText(R.id.tv_ot_item_spinner, pBean);
            }

            @Override
            protected void convert4DropDown(ViewHolder pHolder, String pBean, int pPosition) {
                pHolder.setText(R.id.tv_ot_item_spinner1, pBean);
            }
        };
        lArrayAdapter.addAll(strings);
        mBuildingSp.setAdapter(lArrayAdapter);
        mBuildingSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBuildingListPresenter.selectBuilding(position);
                // The building is sent by its name, while floor and unit below are sent by their
                // getFloor and getUnit values.
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setBuilding(lBuildingBeanList.get(position).getBuildingName());
                checkSubmitBtnClickable();
            }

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
    public void showSelectedFloorUiAction(FloorBean pBean) {

    }

    /**
     * Same pattern as the building list, using the floor presenter held by mBuildingListPresenter.
     * The selected floor value goes into the upload argument.
     */
    @Override
    public void showFloorListUi() {
        ArrayList<String> strings = new ArrayList<>();
        final List<FloorBean> lFloorBeanList = mBuildingListPresenter.getFloorListPresenter().getFloorBeanList();
        for (FloorBean pFloorBean : lFloorBeanList) {
            strings.add(pFloorBean.getFloorName());
        }


        SimpleArrayAdapter<String> lArrayAdapter = new SimpleArrayAdapter<String>(getActivity(),
                R.layout.visitor_register_location_selection_item_spinner, R.layout.visitor_register_location_selection_item_spinner1) {

            @Override
            protected void convert(ViewHolder pHolder, String pBean, int pPosition) {
                pHolder.setText(R.id.tv_ot_item_spinner, pBean);
            }

            @Override
            protected void convert4DropDown(ViewHolder pHolder, String pBean, int pPosition) {
                pHolder.setText(R.id.tv_ot_item_spinner1, pBean);
            }
        };
        lArrayAdapter.addAll(strings);
        mFloorSp.setAdapter(lArrayAdapter);
        mFloorSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBuildingListPresenter.getFloorListPresenter().selectFloor(position);
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setFloor(lFloorBeanList.get(position).getFloor());
                checkSubmitBtnClickable();
            }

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
    public void showSelectedUnitUiAction(UnitBean pBean) {

    }

    /**
     * Same pattern for units. Each selection writes the unit to the upload argument and re-checks
     * submit, since a missing unit disables it.
     */
    @Override
    public void showUnitListUi() {
        ArrayList<String> strings = new ArrayList<>();
        final List<UnitBean> lUnitBeanList = mBuildingListPresenter.getUnitListPresenter().getUnitBeanList();
        for (UnitBean pUnitBean : lUnitBeanList) {
            strings.add(pUnitBean.getUnitName());
        }

        SimpleArrayAdapter<String> lArrayAdapter = new SimpleArrayAdapter<String>(getActivity(),
                R.layout.visitor_register_location_selection_item_spinner, R.layout.visitor_register_location_selection_item_spinner1) {

            @Override
            protected void convert(ViewHolder pHolder, String pBean, int pPosition) {
                pHolder.setText(R.id.tv_ot_item_spinner, pBean);
            }

            @Override
            protected void convert4DropDown(ViewHolder pHolder, String pBean, int pPosition) {
                pHolder.setText(R.id.tv_ot_item_spinner1, pBean);
            }
        };
        lArrayAdapter.addAll(strings);
        mUnitSp.setAdapter(lArrayAdapter);
        mUnitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBuildingListPresenter.getUnitListPresenter().selectUnit(position);
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setUnit(lUnitBeanList.get(position).getUnit());
                checkSubmitBtnClickable();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private GetVisitorCarParkingSpaceListPresenter mGetVisitorCarParkingSpaceListPresenter;

    private void initGetVisitorCarParkingSpaceListPresenter() {
        mGetVisitorCarParkingSpaceListPresenter = new GetVisitorCarParkingSpaceListPresenter();
        mGetVisitorCarParkingSpaceListPresenter.attachView(this);
    }

    private void detachGetVisitorCarParkingSpaceListPresenter() {
        mGetVisitorCarParkingSpaceListPresenter.detachView(false);
    }


    /**
     * The loaded spaces are kept by the presenter. Rebinding every row lets each row call
     * showGetVisitorCarParkingSpaceListDialog, which now finds a non-null list.
     */
    @Override
    public void showGetVisitorCarParkingSpaceListSuccUi(OtherServerInterface.GetVisitorCarParkingSpaceListArg pArg, ArrayList<VisitorCarParkingSpaceBean> pResultBean) {
        mRegisterSubmitListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGetVisitorCarParkingSpaceListFailUi(OtherServerInterface.GetVisitorCarParkingSpaceListArg pArg) {

    }

    /**
     * Runs on every row bind. Before the list loads it returns. With one space, the row is hidden
     * and that space is selected; otherwise the row's spinner gets a new adapter whose initial
     * selection applies the first space.
     */
    public void showGetVisitorCarParkingSpaceListDialog(final Spinner pCarParkingSpace, LinearLayout pLinearLayout) {
        final ArrayList<VisitorCarParkingSpaceBean> VisitorCarParkingSpaceBeanList = mGetVisitorCarParkingSpaceListPresenter.getVisitorCarParkingSpaceBeans();
        if (VisitorCarParkingSpaceBeanList == null) {
            return;
        }
        if (VisitorCarParkingSpaceBeanList.size() == 1) {
            SysRes.setVisibleOrGone(pLinearLayout, false);
            selectVisitorCarParkingSpace(0, VisitorCarParkingSpaceBeanList);
        } else {
            SimpleArrayAdapter<VisitorCarParkingSpaceBean> lArrayAdapter = new SimpleArrayAdapter<VisitorCarParkingSpaceBean>(getActivity(),
                    R.layout.registerrecord_selection_item_spinner, R.layout.registerrecord_selection_item_spinner1) {

                @Override
                protected void convert(ViewHolder pHolder, VisitorCarParkingSpaceBean pBean, int pPosition) {
                    pHolder.setText(R.id.tv_ot_item_spinner, pBean.getSpaceNo());
                }

                @Override
                protected void convert4DropDown(ViewHolder pHolder, VisitorCarParkingSpaceBean pBean, int pPosition) {
                    pHolder.setText(R.id.tv_ot_item_spinner1, pBean.getSpaceNo());
                }
            };
            lArrayAdapter.addAll(VisitorCarParkingSpaceBeanList);
            pCarParkingSpace.setAdapter(lArrayAdapter);
            pCarParkingSpace.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectVisitorCarParkingSpace(position, VisitorCarParkingSpaceBeanList);

                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        dismissLoadingDialog();
    }

    /**
     * Writes the space id as a string into the single upload argument. Every row writes the same
     * field, so the record carries one space id: the one selected last, from any row.
     */
    public void selectVisitorCarParkingSpace(int position, ArrayList<VisitorCarParkingSpaceBean> pVisitorCarParkingSpaceBeanList) {
        VisitorCarParkingSpaceBean lVisitorCarParkingSpaceBean = pVisitorCarParkingSpaceBeanList.get(position);
        mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setCarParkingSpaceInfoId(String.valueOf(lVisitorCarParkingSpaceBean.getCarParkingSpaceInfoId()));

        checkSubmitBtnClickable();
    }

    /**
     * Slot list for the time dialog. It reads count and items live from
     * mGetVisitorTimeSlotPresenter and keeps no state of its own.
     */
    public class TimeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TimeVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TimeVh lTimeVh = (TimeVh) holder;
            VisitorTimeSlotBean lVisitorTimeSlotBean = mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans().get(position);
            // A count of zero or below shows the registerrecord_40 text; otherwise the
            // registerrecord_39 text followed by the count.
            int surplusCanBookNum = lVisitorTimeSlotBean.getSurplusCanBookNum();
            String format = getString(R.string.registerrecord_39) + surplusCanBookNum;
            lTimeVh.mBorrowCount.setText(surplusCanBookNum <= 0 ? getString(R.string.registerrecord_40) : format);
            String lPeriod = lVisitorTimeSlotBean.getStartTime().toString("HH:mm") + "-" + lVisitorTimeSlotBean.getEndTime().toString("HH:mm");
            lTimeVh.mBorrowTime.setText(lPeriod);
            // A selected slot shows white text, the check icon and the background view; an
            // unselected one shows black text, a hidden icon and no background.
            boolean timeSeleted = lVisitorTimeSlotBean.isSelected();
            lTimeVh.mBorrowTime.setTextColor(timeSeleted ? getResources().getColor(R.color.white) : getResources().getColor(android.R.color.black));
            lTimeVh.mTimeSelectIv.setVisibility(timeSeleted ? View.VISIBLE : View.INVISIBLE);
            lTimeVh.mBorrowCount.setTextColor(timeSeleted ? getResources().getColor(R.color.white) : getResources().getColor(android.R.color.black));
            SysRes.setVisibleOrGone(lTimeVh.mBg, timeSeleted);
            lTimeVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at tap time through getAdapterPosition, because the
                    // bound position can be stale. The presenter decides whether the tap selects;
                    // only then is the whole list refreshed.
                    boolean isTimeSeleted = mGetVisitorTimeSlotPresenter.isTimeSeleted(holder.getAdapterPosition());
                    if (isTimeSeleted) {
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

    /**
     * Holder for one time-slot row. newHolder inflates the row without attaching it, as
     * RecyclerView requires.
     */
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

        private static TimeVh newHolder(LayoutInflater pLayoutInflater, ViewGroup pViewGroup) {
            View view = pLayoutInflater.inflate(R.layout.visitorregister_time_item_list, pViewGroup, false);
            return new TimeVh(view);
        }
    }

    /**
     * Visitor rows. The watchers are fields: each bind removes the watcher currently stored, then
     * creates and adds a new one, and every watcher writes into mRecordBeanList at the holder's
     * current position.
     */
    public class RegisterSubmitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Delete confirm dialog for rows, separate from the page-level mDialog that onDestroyView
         * dismisses.
         */
        private AlertDialog mDialog;
        private TextWatcher userNameTextWatcher;
        private TextWatcher idCardNumberTextWatcher;
        private TextWatcher telPhoneTextWatcher;
        private TextWatcher userPurposeTextWatcher;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterSubmitVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final RegisterSubmitVh lHolder = (RegisterSubmitVh) holder;
            // The first row gets no delete icon and no separator line, which keeps at least one
            // visitor on the page.
            if (lHolder.getAdapterPosition() == 0) {
                lHolder.mDeleteIv.setVisibility(View.GONE);
                lHolder.mBuleLine.setVisibility(View.GONE);

            } else {
                lHolder.mDeleteIv.setVisibility(View.VISIBLE);
                lHolder.mBuleLine.setVisibility(View.VISIBLE);
            }
            lHolder.mNameTv.setBytesLimit(50);
            lHolder.mIdCardNumber.setBytesLimit(40);
            lHolder.mCarPlateNoET.setBytesLimit(40);
            lHolder.mTelPhoneTv.setBytesLimit(15);
            lHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View pView) {
                    super.showMethodPathInLogCat();
                    showDialog4(lHolder);
                }
            });
            // The bean at the holder's current adapter position supplies the name, ID number and
            // phone shown in the row.
            RegisterRecordBean lRegisterRecordBean = mRecordBeanList.get(lHolder.getAdapterPosition());
            String lUserName = lRegisterRecordBean.getUserName();
            SysRes.resetEtText(lHolder.mNameTv, lUserName);
            String lIdCardNumber = lRegisterRecordBean.getIdCardNumber();
            SysRes.resetEtText(lHolder.mIdCardNumber, lIdCardNumber);
            // The car-plate field shows the ID number and is backed by the same IdCardNumber
            // property, because it shares idCardNumberTextWatcher below.
            SysRes.resetEtText(lHolder.mCarPlateNoET, lIdCardNumber);
            String lTelPhone = lRegisterRecordBean.getTelPhone();
            // Clearing and then appending leaves the cursor at the end of the phone text.
            lHolder.mTelPhoneTv.setText("");
            if (!TextUtils.isEmpty(lTelPhone)) {
                lHolder.mTelPhoneTv.append(lTelPhone);
            }

            lHolder.mNameTv.removeTextChangedListener(userNameTextWatcher);
            userNameTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke stores the raw, untrimmed name and re-runs the submit check,
                    // so clearing a name disables submit at once.
                    mRecordBeanList.get(lHolder.getAdapterPosition()).setUserName(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            lHolder.mNameTv.addTextChangedListener(userNameTextWatcher);
            lHolder.mNameTv.setMode2CalculateStringLength();
            lHolder.mNameTv.setBytesLimit(50);


            lHolder.mIdCardNumber.removeTextChangedListener(idCardNumberTextWatcher);
            lHolder.mCarPlateNoET.removeTextChangedListener(idCardNumberTextWatcher);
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
                    // The phone is stored on every change, and checkSubmitBtnClickable then
                    // applies the 8 to 15 length rule.
                    mRecordBeanList.get(lHolder.getAdapterPosition()).setTelPhone(s.toString());

                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            lHolder.mTelPhoneTv.addTextChangedListener(telPhoneTextWatcher);


            // Opens the visitor picker. On RESULT_OK the row is replaced by a new bean built from
            // the returned VisitorManagementBean. Integer.parseInt throws NumberFormatException if
            // its IDType is not numeric.
            lHolder.mVisitorManager.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    getContainerView().showVisitorSelectMultiListFragmentPage(getActivity(), RegisterRecordCreator4VisitorParkingStaffFragment.this, getApplicationType())
                            .subscribe(new Action1<Result<RegisterRecordCreator4VisitorParkingStaffFragment>>() {
                                @Override
                                public void call(Result<RegisterRecordCreator4VisitorParkingStaffFragment> pStringResult) {
                                    if (pStringResult.resultCode() == Activity.RESULT_OK) {
                                        Bundle lBundle = pStringResult.data().getBundleExtra("Bundle");
                                        VisitorManagementBean lVisitorManagementBean = lBundle.getParcelable("VisitorManagementBean");
                                        RegisterRecordBean lBean = new RegisterRecordBean();
                                        lBean.setUserName(lVisitorManagementBean.getUserName());
                                        lBean.setIdCardNumber(lVisitorManagementBean.getIDNumber());
                                        lBean.setTelPhone(lVisitorManagementBean.getTelPhone());
                                        lBean.setIDType(Integer.parseInt(lVisitorManagementBean.getIDType()));
                                        // set replaces the row at the holder's current position,
                                        // so the row count does not change.
                                        mRecordBeanList.set(lHolder.getAdapterPosition(), lBean);
                                        updateParticipantsListUi();
                                    }
                                }
                            });
                }
            });
            RegisterRecordModule.getInstance().isSubmitCertificateInformation();
            // The certificate block is always hidden here. The two stars follow the flags set by
            // showGetVrSettingInfoSuccUi.
            SysRes.setVisibleOrGone(lHolder.mVisitorCertificateInformation, false);
            SysRes.setVisibleOrGone(lHolder.mCardTypeStar, mIfNeedCardType);//标*号
            SysRes.setVisibleOrGone(lHolder.mVisitorTelPhoneStar, mIfNeedVisitorTelPhone);//标*号
            showGetVisitorCarParkingSpaceListDialog(lHolder.mCarParkingSpaceInfoSp, lHolder.mCarParkingSpaceInfoLl);

        }

        @Override
        public int getItemCount() {
            return mRecordBeanList.size();
        }

        /**
         * Asks for confirmation before removing the row bound to this holder.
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

        /**
         * Removes the bean at the holder's current position, rebinds the list and re-checks
         * submit, since removing a row can clear the last failing name or phone.
         */
        private void req2Comfirm(RegisterSubmitVh pHolder) {
            mRecordBeanList.remove(mRecordBeanList.get(pHolder.getAdapterPosition()));
            updateParticipantsListUi();
            checkSubmitBtnClickable();
        }
    }

    /**
     * Holder for one visitor row. It binds every input and toggle of the row once, so
     * onBindViewHolder only sets values and listeners.
     */
    static class RegisterSubmitVh extends RecyclerView.ViewHolder {


        ImageView mOtherCardIv;
        TextView mOtherCardTv;
        ImageView mIdCardIv;
        TextView mVisitorManager;
        EditTextByBytes mTelPhoneTv;
        EditTextByBytes mIdCardNumber;
        EditTextByBytes mNameTv;
        View mBuleLine;
        ImageView mDeleteIv;
        LinearLayout mCarPlateNoLl;

        EditTextByBytes mCarPlateNoET;
        LinearLayout mCarParkingSpaceInfoLl;
        Spinner mCarParkingSpaceInfoSp;


        TextView mIdCardTv;
        LinearLayout mVisitorCertificateInformation;
        View mCardTypeStar;
        View mVisitorTelPhoneStar;

        RegisterSubmitVh(View itemView) {
            super(itemView);

            mOtherCardIv = (ImageView) itemView.findViewById(R.id.otherCardIv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mOtherCardTv = (TextView) itemView.findViewById(R.id.otherCardTv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mIdCardIv = (ImageView) itemView.findViewById(R.id.IdCardIv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mVisitorCertificateInformation = (LinearLayout) itemView.findViewById(R.id.visitorCertificateInformation_visitormanagement_edit);

            mCardTypeStar = itemView.findViewById(R.id.CardTypeStar_visitor_register_fragment_submit_item_4_visitor_parking_staff);

            mIdCardTv = (TextView) itemView.findViewById(R.id.IdCardTv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mVisitorManager = (TextView) itemView.findViewById(R.id.visitorManagerTv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mTelPhoneTv = (EditTextByBytes) itemView.findViewById(R.id.visitorTelPhoneTv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mVisitorTelPhoneStar = itemView.findViewById(R.id.visitorTelPhoneStar_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mIdCardNumber = (EditTextByBytes) itemView.findViewById(R.id.visitorIdCardNumberTv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mNameTv = (EditTextByBytes) itemView.findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mBuleLine = itemView.findViewById(R.id.view);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_visitor_register_fragment_submit_item_4_visitor_parking_staff);

            mCarPlateNoLl = (LinearLayout) itemView.findViewById(R.id.CarPlateNoLl_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mCarPlateNoET = (EditTextByBytes) itemView.findViewById(R.id.CarPlateNoET_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mCarParkingSpaceInfoLl = (LinearLayout) itemView.findViewById(R.id.PropertyLl_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mCarParkingSpaceInfoSp = (Spinner) itemView.findViewById(R.id.PropertySp_visitor_register_fragment_submit_item_4_visitor_parking_staff);

        }

        private static RegisterSubmitVh newHolder(LayoutInflater pLayoutInflater, ViewGroup pViewGroup) {
            View view = pLayoutInflater.inflate(R.layout.visitor_register_fragment_submit_item_4_visitor_parking_staff,
                    pViewGroup, false);
            return new RegisterSubmitVh(view);
        }

    }


    /**
     * Parcelable builder for this page. create() puts only the application type into the fragment
     * arguments, under ARG_ApplicationType.
     */
    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterRecordCreator4VisitorParkingStaffFragment> implements Parcelable {


        private String mRegisterRecordId;
        private int mApplicationType;

        public Builder(Context context, String registerRecordId, int pApplicationType) {
            super(context);
            mRegisterRecordId = registerRecordId;
            mApplicationType = pApplicationType;
        }

        /**
         * Builds with no context, no record id and application type 0.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null, null, 0);
        }

        /**
         * create instance
         */
        @Override
        public RegisterRecordCreator4VisitorParkingStaffFragment create() {
            RegisterRecordCreator4VisitorParkingStaffFragment lFragment = new RegisterRecordCreator4VisitorParkingStaffFragment();

            Bundle args = new Bundle();
            args.putInt("ARG_ApplicationType", mApplicationType);
            lFragment.setArguments(args);
            return lFragment;
        }

        @Override
        public String getPageTag() {
            return RegisterRecordCreator4VisitorParkingStaffFragment.PAGE_TAG;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order, string then int, must match the read order in the Parcel constructor,
         * or the fields would be read into each other.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mRegisterRecordId);
            dest.writeInt(this.mApplicationType);
        }

        protected Builder(Parcel in) {
            this.mRegisterRecordId = in.readString();
            this.mApplicationType = in.readInt();
        }

        /**
         * Standard Parcelable creator; it rebuilds a Builder through the protected Parcel
         * constructor.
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
