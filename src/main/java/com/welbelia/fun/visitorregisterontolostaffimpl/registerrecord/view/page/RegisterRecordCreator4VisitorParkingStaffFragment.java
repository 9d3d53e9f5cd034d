/*
 * Builds and submits a staff-side visitor registration that reserves a parking space for a chosen
 * day and time range. onViewCreated creates the shared record (mRecordBean), the visitor list
 * (mRecordBeanList) and one presenter per data source, then starts the requests for car park info,
 * VR settings, buildings and parking spaces. Presenter callbacks fill the date, slot list,
 * location spinners, per-row parking space spinners and required-field asterisks, and write into
 * mRecordBean or the creator presenter's upload argument. Every edit or selection reruns
 * checkSubmitBtnClickable, which enables submit only when all required values are present.
 * Submitting asks for confirmation, joins the visitor rows into one string on mRecordBean and
 * uploads it through the creator presenter; on success the detail page opens and the activity
 * finishes shortly after.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page;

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
import com.welbelia.fun.visitorregisterontolostaffimpl.R;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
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
 * Implements one view interface per presenter it attaches; interface callbacks left empty are
 * outcomes this page takes no action on.
 */
public class RegisterRecordCreator4VisitorParkingStaffFragment extends RegisterRecordBaseStaffFragment implements RegisterRecordCreatorView,
        VistorOtherInfoDetailView, AccessReasonMultiListView, AccessReasonListView, MyPropertyListView, GetVrSettingInfoView, GetVisitorCarParkInfoView, GetVisitorTimeSlotView,
        GetDateSurplusView, BuildingListView, GetVisitorCarParkingSpaceListView {
    /**
     * Returned by Builder.getPageTag, so the tag always equals this class's simple name.
     */
    public static final String PAGE_TAG = RegisterRecordCreator4VisitorParkingStaffFragment.class.getSimpleName();
    /**
     * The view references below are filled by findViews from the fragment layout and stay null
     * until uiAction runs during onViewCreated.
     */
    TextView mTimeSlotTv;
    View mPeriodLl;
    View mVisitorsNumStar;
    RecyclerView mRecyclerView;
    TextView mAddVisitorTv;
    ViewAnimator mViewAnimator;
    EditText mVisitorsNumTv;
    View mAddNewVisitorTv;
    TextView mSubmitTv;
    LinearLayout mPropertyLl;
    Spinner mPropertySp;
    EditTextByBytes mPropertyTv;
    View mDateLl;
    TextView mDateTv;
    /**
     * Owns the upload argument that the building, floor, unit and parking space selections write
     * into and that checkSubmitBtnClickable reads; it also performs the upload.
     */
    private RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;
    private VistorOtherInfoDetailPresenter mVistorOtherInfoDetailPresenter;
    private AccessReasonListPresenter mReasonListPresenter;
    private MyPropertyListPresenter mMyPropertyListPresenter;
    LinearLayout mVRPassTypeLl;
    FrameLayout mVRPassTypeMultiFl;
    ImageView mVRPassTypeMultiIv;
    TextView mVRPassTypeMultiTv;
    FrameLayout mVRPassTypeSingleFl;
    ImageView mVRPassTypeSingleIv;
    TextView mVRPassTypeSingleTv;
    /**
     * Submit confirmation dialog, kept in a field so onDestroyView can dismiss it if it is still
     * showing when the view goes away.
     */
    private AlertDialog mDialog;
    /**
     * Set in initViews and used by both adapters to inflate their rows, so neither adapter can
     * create holders before initViews has run.
     */
    private LayoutInflater mLayoutInflater;
    private RegisterSubmitListAdapter mRegisterSubmitListAdapter;
    /**
     * One entry per visitor row, in display order; it backs RegisterSubmitListAdapter and is
     * joined into the visitor string at submit time.
     */
    private ArrayList<RegisterRecordBean> mRecordBeanList;
    /**
     * Required-field flags; showGetVrSettingInfoSuccUi resets all four and then sets them from the
     * settings response. They drive the asterisk views on the page and in each visitor row.
     */
    private boolean mIfNeedPurpose;
    private boolean mIfNeedVisitorsNum;
    private boolean mIfNeedCardType;
    private boolean mIfNeedVisitorTelPhone;
    private GetVrSettingInfoPresenter mGetVrSettingInfoPresenter;
    NestedScrollView nslView;
    TextView statementTv;
    CheckBox statementCB;
    View mPurposeStar;
    Spinner mPurposeSp;
    TextView mPurposeTv;
    private GetVisitorCarParkInfoPresenter mGetVisitorCarParkInfoPresenter;
    /**
     * Record being built for upload: visit date, start and end time, pass type, purpose and reason
     * id, visitor count and, at submit, the joined visitor string.
     */
    private RegisterRecordBean mRecordBean;
    private GetDateSurplusPresenter mGetDateSurplusPresenter;
    private GetVisitorTimeSlotPresenter mGetVisitorTimeSlotPresenter;
    /**
     * Both belong to the time slot dialog that is currently open; showTimeSlotListDialog replaces
     * them each time it builds a new dialog, and showTimeDetailUi works on them.
     */
    private ViewAnimator mViewAnimatorSelectRentPeroid;
    private TimeListAdapter mTimeListAdapter;
    private RecyclerView mRvSelect;
    private BuildingListPresenter mBuildingListPresenter;
    private Spinner mUnitSp;
    private Spinner mFloorSp;
    private Spinner mBuildingSp;
    /**
     * Index preselected in the purpose dialog; it starts at 0 and keeps the last tapped choice
     * between openings of the dialog.
     */
    int mCheckedPurposeItem;
    private GetVisitorCarParkingSpaceListPresenter mGetVisitorCarParkingSpaceListPresenter;

    /**
     * dataAction runs here, before onCreateView, so it has no views to work with.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        return inflater.inflate(R.layout.visitor_register_fragment_submit_4_visitor_parking_staff, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化数据
        mRecordBean = new RegisterRecordBean();
        // Default location comes from the logged-in user; when no user is logged in the exception
        // is only printed and the building, floor and unit stay unset.
        try {
            BasicFunUserInterface basicFunUser = (BasicFunUserInterface) getUser();
            mRecordBean.setBuilding(basicFunUser.getBuilding());
            mRecordBean.setFLOOR(basicFunUser.getFloor());
            mRecordBean.setUnit(basicFunUser.getUnit());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }

        // The record and this presenter must exist before uiAction, because findViews ends with
        // checkSubmitBtnClickable, which reads mRecordBean and this presenter's upload argument.
        mRegisterRecordCreatorPresenter = new RegisterRecordCreatorPresenter(true);
        // The record is passed to both the upload argument and the presenter here; req2Comfirm
        // passes it to the upload argument once more right before uploading.
        RegisterRecordServerInterface.UploadRegisterRecordArg uploadBuzObjArg = mRegisterRecordCreatorPresenter.getUploadBuzObjArg();
        uploadBuzObjArg.setRegisterRecordArg(mRecordBean);
        mRegisterRecordCreatorPresenter.setRecordBean(mRecordBean);
        mRegisterRecordCreatorPresenter.attachView(this);

        mVistorOtherInfoDetailPresenter = new VistorOtherInfoDetailPresenter(null);
        mVistorOtherInfoDetailPresenter.attachView(this);

        mReasonListPresenter = new AccessReasonListPresenter();
        mReasonListPresenter.attachView(this);

        mMyPropertyListPresenter = new MyPropertyListPresenter();
        mMyPropertyListPresenter.attachView(this);

        // Each init helper creates one presenter and attaches this fragment as its view;
        // onDestroyView has a matching detach for every one of them.
        initGetVrSettingInfoPresenter();
        initGetVisitorCarParkInfoPresenter();
        initGetDateSurplusPresenter();
        initGetVisitorTimeSlotPresenter();
        initBuildingListPresenter();
        initGetVisitorCarParkingSpaceListPresenter();

        // Views are found and wired only after all presenters exist, since the listeners and the
        // first submit check call into those presenters.
        this.uiAction();
        // Requests car park info for today's date, formatted yyyy-MM-dd; this must follow
        // initGetVisitorCarParkInfoPresenter or the presenter would be null.
        mGetVisitorCarParkInfoPresenter.GetVisitorCarParkInfo(DateTime.now().toString("yyyy-MM-dd"));

        VisitorRegisterModule.getInstance().isMultiProperty();
        SysRes.setVisibleOrGone(mPropertyLl, false);
        mGetVrSettingInfoPresenter.getVrSettingInfo();
        // Shows animator child 1 while settings load; both the success and failure callbacks
        // switch back to child 0, the form.
        mViewAnimator.setDisplayedChild(1);
        // Buildings and parking spaces load in parallel; their callbacks fill the spinners whose
        // selections complete the upload argument that the submit check requires.
        mBuildingListPresenter.updateBuildingList(false);
        mGetVisitorCarParkingSpaceListPresenter.GetVisitorCarParkingSpaceList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The submit confirmation belongs to a view that is being destroyed, so an open one is
        // dismissed first.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Every presenter is detached so that results arriving later do not call back into views
        // that no longer exist.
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

    /**
     * Runs from onAttach, before any view exists, so anything added here must not touch view
     * fields.
     */
    void dataAction() {
        this.initArgs();
    }

    /**
     * findViews must run before initUI, since initUI configures and attaches listeners to the
     * views it finds; getView returns a view only from onViewCreated on.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Looks up every page view by id, then seeds the visitor list and runs the first submit check;
     * it must run before initViews, which sets the list's adapter.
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

        // The list starts with one visitor row built with ID type 3, pass type 2 and the user's
        // location. RegisterSubmitListAdapter hides the delete icon on row 0, so the page cannot
        // remove the last remaining row.
        mRecordBeanList = new ArrayList<>();
        RegisterRecordBean registerRecordBean = new RegisterRecordBean();
        registerRecordBean.setIDType(3);
        registerRecordBean.setVRPassType(2);
        try {
            BasicFunUserInterface basicFunUser = (BasicFunUserInterface) getUser();
            registerRecordBean.setBuilding(basicFunUser.getBuilding());
            registerRecordBean.setFLOOR(basicFunUser.getFloor());
            registerRecordBean.setUnit(basicFunUser.getUnit());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        mRecordBeanList.add(registerRecordBean);
        // Submit starts disabled here, because no date or time range has been chosen yet.
        checkSubmitBtnClickable();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Sets the toolbar title, hides its manager, save and share actions, and sets up the visitor
     * list before its first fill.
     */
    private void initViews() {
        //设置标题私有标题栏
        RegisterRecordTitleBarView titleBarManager = getToolBarManager();
        titleBarManager.setTitle(R.string.visitor_record_main_register);
        titleBarManager.showManager(false).showSave(false).showShare(false);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // The list sits inside nslView; vertical scrolling and nested scrolling are turned off so
        // the outer NestedScrollView scrolls the whole form, rows included.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;// 禁止上下滑动
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The first call creates the adapter, because the RecyclerView has none yet.
        this.updateParticipantsListUi();
    }

    /**
     * Confirmation shown before upload; only the positive button calls req2Comfirm, and cancel
     * just closes the dialog with no change.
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
     * Joins visitors as name,ID type,ID number,phone separated by '|': visitor A with type 3, no
     * ID and phone 12345678, then B with type 1, ID X9 and no phone, gives A,3,,12345678|B,1,X9, .
     * A null ID or phone becomes an empty field. Cutting the last character drops the trailing
     * '|', which relies on the list holding at least one row.
     */
    private void req2Comfirm() {
        RegisterRecordServerInterface.UploadRegisterRecordArg uploadBuzObjArg = mRegisterRecordCreatorPresenter.getUploadBuzObjArg();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mRecordBeanList.size(); i++) {
            RegisterRecordBean registerRecordBean = mRecordBeanList.get(i);
            String userName = registerRecordBean.getUserName();
            String idCardNumber = registerRecordBean.getIdCardNumber();
            String telPhone = registerRecordBean.getTelPhone();
            if (i == 0) {
                // Only the first visitor's name is also put into the separate first-user-name
                // field.
                uploadBuzObjArg.setFirstUserName(userName);
            }
            // A phone that SysRes reports as set must be 8 to 15 characters long; otherwise a
            // message is shown and the whole submit stops without uploading anything.
            if (SysRes.isNotNAstring(telPhone)) {
                if (telPhone.length() < 8 || telPhone.length() > 15) {
                    showInfo(R.string.current_phone_visitor_manager);
                    return;
                }
            }
            sb.append(userName).append(",").append(registerRecordBean.getIDType()).append(",").append(idCardNumber == null ? "" : idCardNumber).append(",").append(telPhone == null ? "" : telPhone).append("|");
        }
        String temp = sb.toString();
        temp = temp.substring(0, temp.length() - 1);
        mRecordBean.setVisitorItemStr(temp);
        // Purpose is re-read from the visible field and trimmed, so the value sent matches what
        // the purpose field shows.
        mRecordBean.setPurpose(mPurposeTv.getText().toString().trim());
        // The upload argument receives the finished record right before the upload; the result
        // comes back through showUploadEditedRegisterRecordSuccUi.
        uploadBuzObjArg.setRegisterRecordArg(mRecordBean);
        mRegisterRecordCreatorPresenter.uploadEditedRegisterRecord();
    }

    /**
     * Wires the period picker, the add-visitor buttons, the statement link, the visitor count
     * field, the pass type toggle, the purpose picker and both submit controls.
     */
    private void setOnInteractListener() {
        // The period row opens the slot picker; until the slot list for a date has loaded,
        // showTimeSlotListDialog only shows a message.
        mPeriodLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showTimeSlotListDialog();
            }
        });
        // Shared add-visitor handler: it appends a row with ID type 1, refreshes the list and the
        // submit state, and then scrolls the page to the bottom.
        OnDebouncedClickListener onDebouncedClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                RegisterRecordBean registerRecordBean = new RegisterRecordBean();
                registerRecordBean.setIDType(1);
                mRecordBeanList.add(registerRecordBean);
                updateParticipantsListUi();
                // A new row has no name yet, so this check disables submit until the name is
                // typed.
                checkSubmitBtnClickable();
                // Posting defers the scroll until after the refreshed list has been laid out, so
                // fullScroll reaches the new row.
                nslView.post(new Runnable() {
                    @Override
                    public void run() {
                        nslView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        };
        mAddVisitorTv.setOnClickListener(onDebouncedClickListener);
        mAddNewVisitorTv.setOnClickListener(onDebouncedClickListener);
        // The toolbar's add action is given the same handler as the two on-page add buttons.
        getToolBarManager().showAddNewVisitor(false).clickAddNewVisitor(onDebouncedClickListener);

        // Underlines the statement link text; tapping it asks the other-info presenter for detail
        // item 68.
        statementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        statementTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mVistorOtherInfoDetailPresenter.updateVistorOtherInfoDetail(68);
            }
        });
        TextWatcher visitorsNumTvTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visitor count is stored trimmed on every keystroke; clearing the field stores an
                // empty string.
                mRecordBean.setVisitorsNum(s.toString().trim());
                checkSubmitBtnClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mVisitorsNumTv.addTextChangedListener(visitorsNumTvTextWatcher);

        // Default pass type is the multi option, so VRPassType is 2 until the user taps the single
        // choice.
        setTwoSelectOneView(false, mVRPassTypeSingleIv, mVRPassTypeMultiIv, mVRPassTypeSingleTv, mVRPassTypeMultiTv);
        // The two frames act as a two-way toggle; each tap sets the pass type and the option
        // colours and then rechecks submit.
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

        // Each tap fetches the access reasons again; the choice dialog opens from
        // showAccessReasonListUi once they arrive.
        mPurposeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mReasonListPresenter.updateAccessReasonList();
            }
        });


        // Shared by the page button and the toolbar submit. It fires only while submit is enabled,
        // so start and end times are set; a start later than the end shows a message instead of
        // the confirmation.
        OnDebouncedClickListener submitClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (mRecordBean.getVisitorStartTime().isAfter(mRecordBean.getVisitorEndTime())) {
                    showInfo(R.string.registerrecord_30);
                    return;
                }
                showDialog4();
            }
        };
        getToolBarManager().showSubmit(false).clickSubmit(submitClickListener);
        mSubmitTv.setOnClickListener(submitClickListener);

    }

    /**
     * Maps single to pass type 1 and multi to 2, shows only the chosen option's icon, and colours
     * the chosen label with the skin's accent colour while the other gets a fixed dark grey.
     */
    private void setTwoSelectOneView(boolean single, ImageView singleIv, ImageView multiIv, TextView singleTv, TextView multiTv) {
        mRecordBean.setVRPassType(single ? 1 : 2);
        SysRes.setVisibleOrGone(singleIv, single);
        SysRes.setVisibleOrGone(multiIv, !single);
        int accentColor = SkinCompatResources.getColor(getContext(), R.color.colorAccent);
        int unAccentCoclor = Color.parseColor("#4B4B4B");
        singleTv.setTextColor(single ? accentColor : unAccentCoclor);
        multiTv.setTextColor(single ? unAccentCoclor : accentColor);
    }

    /**
     * Enables both submit controls only when the date, start and end are set, every visitor has a
     * non-empty name and either no phone or an 8 to 15 character one, and the upload argument has
     * floor, building, unit and parking space id. The first rule that fails disables both controls
     * and returns.
     */
    private void checkSubmitBtnClickable() {
        // 日期和时间段未选择时不可提交
        boolean isInvalid = mRecordBean.getVisitorDate() == null || mRecordBean.getVisitorStartTime() == null || mRecordBean.getVisitorEndTime() == null;
        if (isInvalid) {
            getToolBarManager().getSubmitBtn().setEnabled(false);
            mSubmitTv.setEnabled(false);
            return;
        }

        for (int i = 0; i < mRecordBeanList.size(); i++) {
            RegisterRecordBean registerRecordBean = mRecordBeanList.get(i);
            String userName = registerRecordBean.getUserName();
            // A name made only of spaces passes, because names are stored untrimmed and only
            // checked for emptiness.
            if (TextUtils.isEmpty(userName)) {
                getToolBarManager().getSubmitBtn().setEnabled(false);
                mSubmitTv.setEnabled(false);
                return;
            }
            String telPhone = registerRecordBean.getTelPhone();
            boolean phoneValid = isPhoneValid(telPhone);
            // An empty phone is allowed; a non-empty one must pass isPhoneValid, so 7 characters
            // disables submit and 8 enables it.
            if (!TextUtils.isEmpty(telPhone) && !phoneValid) {
                getToolBarManager().getSubmitBtn().setEnabled(false);
                mSubmitTv.setEnabled(false);
                return;
            }
        }


        // These four values are written by the building, floor and unit spinner listeners and by
        // selectVisitorCarParkingSpace.
        RegisterRecordServerInterface.UploadRegisterRecordArg uploadBuzObjArg = mRegisterRecordCreatorPresenter.getUploadBuzObjArg();
        if (TextUtils.isEmpty(uploadBuzObjArg.getFloor()) || TextUtils.isEmpty(uploadBuzObjArg.getBuilding()) || TextUtils.isEmpty(uploadBuzObjArg.getUnit()) || TextUtils.isEmpty(uploadBuzObjArg.getCarParkingSpaceInfoId())) {
            getToolBarManager().getSubmitBtn().setEnabled(false);
            mSubmitTv.setEnabled(false);
            return;
        }

        getToolBarManager().getSubmitBtn().setEnabled(true);
        mSubmitTv.setEnabled(true);

    }

    /**
     * Inclusive length range of 8 to 15 chars, so 15 passes and 16 fails; null counts as invalid.
     * checkSubmitBtnClickable applies it only to non-empty phones.
     */
    private boolean isPhoneValid(String text) {
        if (text == null) {
            return false;
        } else {
            int size = text.length();
            return 8 <= size && size <= 15;
        }
    }

    /**
     * RegisterRecordCreatorView callback: formats the given date as yyyy-MM-dd and requests both
     * the remaining quota and the time slots for that day; the two replies arrive separately.
     */
    @Override
    public void showEstimatedDoneTimeUi(DateTime estimatedDoneTime) {
        String queryDate = estimatedDoneTime.toString("yyyy-MM-dd");
        mGetDateSurplusPresenter.GetDateSurplus(queryDate);
        mGetVisitorTimeSlotPresenter.GetVisitorTimeSlot(queryDate);
    }

    /**
     * Creates the adapter when the RecyclerView has none; otherwise rebinds every row and scrolls
     * to the last one, so after adding a third visitor it scrolls to position 2.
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

    @Override
    public void showVistorOtherInfoDetailUi() {

    }

    @Override
    public void showEmptyVistorOtherInfoDetailUi() {

    }

    @Override
    public void showLoadingVistorOtherInfoDetailUi() {

    }

    @Override
    public void showFailVistorOtherInfoDetailUi() {

    }

    /**
     * Opens the detail page for the new record's key id, then finishes the host activity 500 ms
     * later. The activity is captured now, so the delayed task does not depend on the fragment
     * still being attached and skips finishing if it was null.
     */
    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, RegisterRecordResultBean result) {
        getContainerView().showRegisterRecordDetailPage(this.getActivity(),
                this,
                result.getKeyId(), true, getApplicationType());
        final Activity activity = getActivity();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.finish();
                }
            }
        };
        new Handler().postDelayed(runnable, 500);
    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg uploadBuzObjArg) {

    }

    /**
     * Renders the record's QR string as a bitmap in a non-cancelable dialog; its dismiss row opens
     * the record's detail page and then closes the dialog.
     */
    private void showQrLargerDialog(RegisterRecordResultBean registerRecordResultBean) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_qrcode_larger, null, false);
        ImageView qr_code_larger_iv = (ImageView) dialogView.findViewById(R.id.qr_code_larger_iv);
        LinearLayout dismissLl = (LinearLayout) dialogView.findViewById(R.id.dismiss_ll_dialog_time_select);
        Bitmap qrBitmap = QrHelper.createQrBitmap(registerRecordResultBean.getQRCodeStr());
        qr_code_larger_iv.setImageBitmap(qrBitmap);

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(dialogView).show();
        dismissLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                getContainerView().showRegisterRecordDetailPage(
                        getActivity(),
                        RegisterRecordCreator4VisitorParkingStaffFragment.this,
                        registerRecordResultBean.getKeyId(),
                        false, getApplicationType());
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showEmptyAccessReasonListUi() {

    }

    @Override
    public void showLoadingAccessReasonListUi() {

    }

    @Override
    public void showLoadingAccessReasonListUi(boolean load, boolean clear, boolean loadMore) {

    }

    /**
     * Each successful load of access reasons opens the selection dialog.
     */
    @Override
    public void showAccessReasonListUi() {
        showPurposeListDialogUi();
    }

    /**
     * Lists the reason names in presenter order and preselects mCheckedPurposeItem. Tapping only
     * moves the index; Confirm writes the name into the field and the record, along with the
     * reason id. Confirming without a tap takes the preselected index, which is 0 on first use.
     */
    public void showPurposeListDialogUi() {
        final List<AccessReasonBean> accessReasonBeanList = mReasonListPresenter.getAccessReasonBeanList();
        String[] ss = new String[accessReasonBeanList.size()];
        for (int i = 0; i < accessReasonBeanList.size(); i++) {
            AccessReasonBean accessReasonBean = accessReasonBeanList.get(i);
            ss[i] = accessReasonBean.getName();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(R.string.visitor_purpose_tips_submit_item_fragment)
                .setSingleChoiceItems(ss, mCheckedPurposeItem, new DialogInterface.OnClickListener() {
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
    public void showEmptyMyPropertyListUi() {
        dismissLoadingDialog();
    }

    /**
     * A loading dialog is shown while properties load; the empty, failed and loaded outcomes all
     * dismiss it.
     */
    @Override
    public void showLoadingMyPropertyListUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showFailMyPropertyListUi() {
        dismissLoadingDialog();
    }

    /**
     * With exactly one property its row is hidden and it is selected directly. With more, a
     * spinner lists their address strings, and each selection copies that property's location into
     * the record.
     */
    @Override
    public void showMyPropertyListUi() {
        final List<MyPropertyBean> myPropertyBeanList = mMyPropertyListPresenter.getMyPropertyBeanList();
        if (myPropertyBeanList.size() == 1) {
            SysRes.setVisibleOrGone(mPropertyLl, false);
            selecteProperty(0, myPropertyBeanList);
        } else {
            SimpleArrayAdapter<MyPropertyBean> adapter = new SimpleArrayAdapter<MyPropertyBean>(getActivity(), R.layout.registerrecord_selection_item_spinner, R.layout.registerrecord_selection_item_spinner1) {
                @Override
                protected void convert(ViewHolder holder, MyPropertyBean data, int position) {
                    holder.setText(R.id.tv_ot_item_spinner, data.getAddressInfoString(getActivity()));
                }

                @Override
                protected void convert4DropDown(ViewHolder holder, MyPropertyBean data, int position) {
                    holder.setText(R.id.tv_ot_item_spinner1, data.getAddressInfoString(getActivity()));
                }
            };
            adapter.addAll(myPropertyBeanList);

            mPropertySp.setAdapter(adapter);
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
     * Copies the property's name into the field and its building, floor and unit into mRecordBean;
     * position must be a valid index into the list.
     */
    public void selecteProperty(int position, List<MyPropertyBean> myPropertyBeanList) {
        MyPropertyBean myPropertyBean = myPropertyBeanList.get(position);
        mPropertyTv.setText(myPropertyBean.getName());
        mRecordBean.setBuilding(myPropertyBean.getBuilding());
        mRecordBean.setFLOOR(myPropertyBean.getFloor());
        mRecordBean.setUnit(myPropertyBean.getUnit());
    }

    @Override
    public void showSelectedMyPropertyUiAction(MyPropertyBean selectedData) {

    }

    private void initGetVrSettingInfoPresenter() {
        mGetVrSettingInfoPresenter = new GetVrSettingInfoPresenter();
        mGetVrSettingInfoPresenter.attachView(this);
    }

    private void detachGetVrSettingInfoPresenter() {
        mGetVrSettingInfoPresenter.detachView(false);
    }

    /**
     * Hides the pass type row, splits the comma-separated required-field codes and sets one flag
     * per recognised code. Codes outside 1 to 4, and an empty string, set nothing; for "1,4"
     * purpose and visitor phone become required, visitor count and card type do not. The list is
     * then rebound so each row's asterisks follow the new flags.
     */
    @Override
    public void showGetVrSettingInfoSuccUi(OtherServerInterface.GetVrSettingInfoArg getVrSettingInfoArg, ResultBean resultBean) {
        int VRPassType = resultBean.getVRPassType();

        /**
         1	目的
         2	访客数量
         3	证件类型
         4	访客电话

         如果未配置就一个也不显示，如“访客数量”这一栏
         */
        SysRes.setVisibleOrGone(mVRPassTypeLl, false);
        String[] split = resultBean.getVRRequiredField().split(",");

        mIfNeedPurpose = false;
        mIfNeedVisitorsNum = false;
        mIfNeedCardType = false;
        mIfNeedVisitorTelPhone = false;
        for (String per : split) {
            // Anything other than the four codes leaves infoType at -1, which matches no case.
            int infoType = -1;
            if ("1".equals(per)) {
                infoType = 1;
            } else if ("2".equals(per)) {
                infoType = 2;
            } else if ("3".equals(per)) {
                infoType = 3;
            } else if ("4".equals(per)) {
                infoType = 4;
            }

            switch (infoType) {
                case 1:
                    mIfNeedPurpose = true;
                    break;
                case 2:
                    mIfNeedVisitorsNum = true;
                    break;
                case 3:
                    mIfNeedCardType = true;
                    break;
                case 4:
                    mIfNeedVisitorTelPhone = true;
                    break;
            }
        }

        SysRes.setVisibleOrGone(mPurposeStar, mIfNeedPurpose);
        SysRes.setVisibleOrGone(mVisitorsNumStar, mIfNeedVisitorsNum);
        // 更新界面
        updateParticipantsListUi();
        // Child 0 is the form. The failure callback shows it as well, so a failed settings request
        // does not leave the loading child on screen.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showGetVrSettingInfoFailUi(OtherServerInterface.GetVrSettingInfoArg getVrSettingInfoArg) {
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
    public void showGetVisitorCarParkInfoSuccUi(OtherServerInterface.GetVisitorCarParkInfoArg getVisitorCarParkInfoArg, VisitorCarParkInfoBean result) {

        mRegisterRecordCreatorPresenter.pickStartDateAsStart4VisitorParking(
                result.getStartDateTime(),
                result.getEndDateTime()
        );
    }

    @Override
    public void showGetVisitorCarParkInfoFailUi(OtherServerInterface.GetVisitorCarParkInfoArg getVisitorCarParkInfoArg) {

    }

    private void initGetDateSurplusPresenter() {
        mGetDateSurplusPresenter = new GetDateSurplusPresenter();
        mGetDateSurplusPresenter.attachView(this);
    }

    private void detachGetDateSurplusPresenter() {
        mGetDateSurplusPresenter.detachView(false);
    }

    /**
     * Stops with a dialog when the remaining unit count or the remaining number is below 1,
     * checked in that order, so a unit count of 0 shows only the first message. Otherwise the
     * counts go to the time slot presenter, and the queried day becomes the visit date that the
     * submit check needs.
     */
    @Override
    public void showGetDateSurplusSuccUi(OtherServerInterface.GetDateSurplusArg getDateSurplusArg, ResultBean resultBean) {
        if (resultBean.getSurplusUnit() < 1) {
            String msg = getString(R.string.registerrecord_42);
            showDialog(msg);
            return;
        }
        if (resultBean.getSurplusNum() < 1) {
            String msg = getString(R.string.registerrecord_43);
            showDialog(msg);
            return;
        }
        mGetVisitorTimeSlotPresenter.setSurplus(resultBean.getSurplusUnit(), resultBean.getSurplusNum());
        String queryDate = getDateSurplusArg.getQueryDate();

        mDateTv.setText(queryDate);
        // Joda parses the yyyy-MM-dd string as the start of that day in the default time zone.
        this.mRecordBean.setVisitorDate(new DateTime(queryDate));

        checkSubmitBtnClickable();
    }

    @Override
    public void showGetDateSurplusFailUi(OtherServerInterface.GetDateSurplusArg getDateSurplusArg) {

    }

    private void initGetVisitorTimeSlotPresenter() {
        mGetVisitorTimeSlotPresenter = new GetVisitorTimeSlotPresenter();
        mGetVisitorTimeSlotPresenter.attachView(this);
    }

    private void detachGetVisitorTimeSlotPresenter() {
        mGetVisitorTimeSlotPresenter.detachView(false);
    }

    @Override
    public void showGetVisitorTimeSlotSuccUi(OtherServerInterface.GetVisitorTimeSlotArg getVisitorTimeSlotArg, ArrayList<VisitorTimeSlotBean> visitorTimeSlotBeanList) {

    }

    @Override
    public void showGetVisitorTimeSlotFailUi(OtherServerInterface.GetVisitorTimeSlotArg getVisitorTimeSlotArg) {

    }

    /**
     * A null slot list means slots have not loaded yet, and only a message is shown. Otherwise it
     * builds a non-cancelable dialog around a fresh RecyclerView, so showTimeDetailUi creates a
     * new adapter for it. The close row dismisses without touching the record, and commit applies
     * the selected slots.
     */
    private void showTimeSlotListDialog() {
        List<VisitorTimeSlotBean> visitorTimeSlotBeans = mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans();
        if (visitorTimeSlotBeans == null) {
            showInfo(R.string.registerrecord_41);
            return;
        }
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.visitorregister_dialog_time_select, null, false);

        TextView commitTv = (TextView) dialogView.findViewById(R.id.commit_select);
        mViewAnimatorSelectRentPeroid = (ViewAnimator) dialogView.findViewById(R.id.viewAnimator_select_rent_period);
        mRvSelect = (RecyclerView) dialogView.findViewById(R.id.rv_select_dialog_select);
        mRvSelect.setLayoutManager(
                new LinearLayoutManager(getActivity()));
        LinearLayout dismissLl = (LinearLayout) dialogView.findViewById(R.id.dismiss_ll_visitorregister_dialog_time_select);

        TextView titleTv = (TextView) dialogView.findViewById(R.id.titleTv_visitorregister_dialog_time_select);
        titleTv.setText(getString(R.string.registerrecord_48));

        TextView date_tv_visitorregister_dialog_time_select = (TextView) dialogView.findViewById(R.id.date_tv_lease_visitorregister_dialog_time_select);
        // The dialog header repeats the date currently shown on the page.
        date_tv_visitorregister_dialog_time_select.setText(mDateTv.getText().toString());

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setCancelable(false)
                .setView(dialogView)
                .show();

        dismissLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                dialog.dismiss();
            }
        });
        commitTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Selection flags live on the presenter's slot beans and are toggled through
                // isTimeSeleted, so they are read back from that same list here.
                List<VisitorTimeSlotBean> visitorTimeSlotBeans = mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans();
                ArrayList<VisitorTimeSlotBean> selectedVisitorTimeSlotBeans = new ArrayList<>();
                for (VisitorTimeSlotBean per : visitorTimeSlotBeans) {
                    boolean selected = per.isSelected();
                    if (selected) {
                        selectedVisitorTimeSlotBeans.add(per);
                    }
                }
                // The range runs from the start of the first selected slot to the end of the last
                // selected slot, in list order. Any unselected slots between them fall inside the
                // range. For example, selecting 09:00-10:00 and 11:00-12:00 stores 09:00 to 12:00
                // and shows "09:00 - 12:00". With no slot selected, nothing is stored and the
                // dialog stays open.
                if (selectedVisitorTimeSlotBeans.isEmpty()) {
                    return;
                }
                DateTime startTime = selectedVisitorTimeSlotBeans.get(0).getStartTime();
                DateTime endTime = selectedVisitorTimeSlotBeans.get(selectedVisitorTimeSlotBeans.size() - 1).getEndTime();
                mRecordBean.setVisitorStartTime(startTime);
                mRecordBean.setVisitorEndTime(endTime);
                mTimeSlotTv.setText(startTime.toString("HH:mm") + " - " + endTime.toString("HH:mm"));
                checkSubmitBtnClickable();
                dialog.dismiss();
            }
        });
        this.showTimeDetailUi();
    }

    /**
     * Creates an adapter when the open dialog's list has none; otherwise rebinds every slot after
     * a selection change. Either way it shows child 0 of the dialog's animator.
     */
    public void showTimeDetailUi() {
        if (mTimeListAdapter == null || mRvSelect.getAdapter() == null) {
            mTimeListAdapter = new TimeListAdapter();
            mRvSelect.setAdapter(mTimeListAdapter);
        } else {
            mTimeListAdapter.notifyDataSetChanged();
        }
        mViewAnimatorSelectRentPeroid.setDisplayedChild(0);
    }

    private void initBuildingListView(View view) {
        mUnitSp = (Spinner) view.findViewById(R.id.UnitSp_visitor_register_fragment_submit_4_visitor_parking_staff);
        mFloorSp = (Spinner) view.findViewById(R.id.FloorSp_visitor_register_fragment_submit_4_visitor_parking_staff);
        mBuildingSp = (Spinner) view.findViewById(R.id.BuildingSp_visitor_register_fragment_submit_4_visitor_parking_staff);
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
    public void showLoadingBuildingListUi() {
    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean selectedData) {
    }

    @Override
    public void showFailBuildingListUi() {
    }

    @Override
    public void showEmptyFloorListUi() {
    }

    @Override
    public void showSelectedFloorUiAction(FloorBean selectedData) {

    }

    @Override
    public void showEmptyUnitListUi() {

    }

    @Override
    public void showSelectedUnitUiAction(UnitBean selectedData) {

    }

    @Override
    public void showFailFloorListUi() {

    }

    @Override
    public void showFailUnitListUi() {

    }

    /**
     * Rebuilds the building spinner from the presenter's list on every load. A selection informs
     * the presenter and writes the building name into the upload argument. The Spinner also
     * reports its starting selection, so the first building is written without a tap.
     */
    @Override
    public void showBuildingListUi() {
        ArrayList<String> list = new ArrayList<>();
        final List<BuildingBean> buildingBeanList = mBuildingListPresenter.getBuildingBeanList();
        for (BuildingBean buildingBean : buildingBeanList) {
            list.add(buildingBean.getBuildingName());
        }
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.visitor_register_location_selection_item_spinner, R.layout.visitor_register_location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_ot_item_spinner, data);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, data);
            }

        };

        adapter.addAll(list);

        mBuildingSp.setAdapter(adapter);
        mBuildingSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBuildingListPresenter.selectBuilding(position);

                String building = buildingBeanList.get(position).getBuildingName();
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setBuilding(building);

                checkSubmitBtnClickable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same pattern as the building spinner, but the value written to the upload argument is the
     * floor bean's getFloor value, not the floor name shown in the list.
     */
    @Override
    public void showFloorListUi() {
        ArrayList<String> list = new ArrayList<>();
        final List<FloorBean> FloorBeanList = mBuildingListPresenter.getFloorListPresenter().getFloorBeanList();
        for (FloorBean FloorBean : FloorBeanList) {
            list.add(FloorBean.getFloorName());
        }
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.visitor_register_location_selection_item_spinner, R.layout.visitor_register_location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_ot_item_spinner, data);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, data);
            }

        };

        adapter.addAll(list);

        mFloorSp.setAdapter(adapter);
        mFloorSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBuildingListPresenter.getFloorListPresenter().selectFloor(position);

                String floor = FloorBeanList.get(position).getFloor();
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setFloor(floor);
                checkSubmitBtnClickable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same pattern again: the list shows unit names, while the upload argument receives the unit
     * bean's getUnit value.
     */
    @Override
    public void showUnitListUi() {
        ArrayList<String> list = new ArrayList<>();
        final List<UnitBean> UnitBeanList = mBuildingListPresenter.getUnitListPresenter().getUnitBeanList();
        for (UnitBean unitBean : UnitBeanList) {
            list.add(unitBean.getUnitName());
        }
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.visitor_register_location_selection_item_spinner, R.layout.visitor_register_location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_ot_item_spinner, data);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String data, int position) {
                holder.setText(R.id.tv_ot_item_spinner1, data);
            }

        };

        adapter.addAll(list);

        mUnitSp.setAdapter(adapter);
        mUnitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBuildingListPresenter.getUnitListPresenter().selectUnit(position);

                String unit = UnitBeanList.get(position).getUnit();
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setUnit(unit);
                checkSubmitBtnClickable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initGetVisitorCarParkingSpaceListPresenter() {
        mGetVisitorCarParkingSpaceListPresenter = new GetVisitorCarParkingSpaceListPresenter();
        mGetVisitorCarParkingSpaceListPresenter.attachView(this);
    }

    private void detachGetVisitorCarParkingSpaceListPresenter() {
        mGetVisitorCarParkingSpaceListPresenter.detachView(false);
    }

    /**
     * Rebinds every visitor row once the spaces arrive, because binding a row is what fills its
     * parking space selector.
     */
    @Override
    public void showGetVisitorCarParkingSpaceListSuccUi(OtherServerInterface.GetVisitorCarParkingSpaceListArg getVisitorCarParkingSpaceListArg, ArrayList<VisitorCarParkingSpaceBean> visitorCarParkingSpaceBeanList) {
        mRegisterSubmitListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGetVisitorCarParkingSpaceListFailUi(OtherServerInterface.GetVisitorCarParkingSpaceListArg getVisitorCarParkingSpaceListArg) {

    }

    /**
     * Binds one visitor row per entry of mRecordBeanList and writes edits straight back into those
     * entries. The watcher fields hold only the most recently created watcher of each kind, and
     * all rows share them.
     */
    public class RegisterSubmitListAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Delete confirmation for a visitor row, separate from the fragment's submit dialog.
         */
        private AlertDialog mDialog;
        private TextWatcher idCardNumberTextWatcher;
        private TextWatcher userNameTextWatcher;
        private TextWatcher userPurposeTextWatcher;
        private TextWatcher telPhoneTextWatcher;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Holders are inflated with the fragment's inflater, which initViews sets before this
            // adapter exists.
            return RegisterSubmitVh.newHolder(mLayoutInflater, parent);// 返回VH
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {// 为VH绑定数据
            final RegisterSubmitVh lHolder = (RegisterSubmitVh) holder;
            // Row 0 gets no delete icon or separator line, so at least one visitor always remains
            // in the list.
            if (lHolder.getAdapterPosition() == 0) {
                lHolder.mDeleteIv.setVisibility(View.GONE);
                lHolder.mBuleLine.setVisibility(View.GONE);
            } else {
                lHolder.mDeleteIv.setVisibility(View.VISIBLE);
                lHolder.mBuleLine.setVisibility(View.VISIBLE);
            }
            // Byte limits per field: name 50, ID number and plate 40, phone 15.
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

            // 显示数据
            RegisterRecordBean registerRecordBean = mRecordBeanList.get(lHolder.getAdapterPosition());
            // Fields are filled from the bean at the holder's current position before the new
            // watchers are attached.
            String userName = registerRecordBean.getUserName();
            SysRes.resetEtText(lHolder.mNameTv, userName);
            String idCardNumber = registerRecordBean.getIdCardNumber();
            SysRes.resetEtText(lHolder.mIdCardNumber, idCardNumber);
            SysRes.resetEtText(lHolder.mCarPlateNoET, idCardNumber);


            String telPhone = registerRecordBean.getTelPhone();
            // The phone is cleared first and then appended only when present, so a recycled row
            // never keeps the previous visitor's number.
            lHolder.mTelPhoneTv.setText("");
            if (!TextUtils.isEmpty(telPhone)) {
                lHolder.mTelPhoneTv.append(telPhone);
            }

            // Removes the watcher made by the previous bind before creating a new one. Each
            // watcher looks up its bean by getAdapterPosition when the text changes, so it follows
            // the row after insertions and removals.
            lHolder.mNameTv.removeTextChangedListener(userNameTextWatcher);
            userNameTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    RegisterRecordBean registerRecordBean = mRecordBeanList.get(lHolder.getAdapterPosition());
                    registerRecordBean.setUserName(s.toString());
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
            // One watcher instance is attached to both the ID number and the plate fields, so
            // typing in either stores the text as the ID number.
            idCardNumberTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    RegisterRecordBean registerRecordBean = mRecordBeanList.get(lHolder.getAdapterPosition());
                    registerRecordBean.setIdCardNumber(s.toString());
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
                    RegisterRecordBean registerRecordBean = mRecordBeanList.get(lHolder.getAdapterPosition());
                    registerRecordBean.setTelPhone(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            lHolder.mTelPhoneTv.addTextChangedListener(telPhoneTextWatcher);

            // Picking a saved visitor replaces this row's bean with a new one built from the
            // VisitorManagementBean in the result's "Bundle" extra; any result code other than
            // RESULT_OK leaves the row unchanged.
            lHolder.mVisitorManager.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    getContainerView().showVisitorSelectMultiListFragmentPage(getActivity(), RegisterRecordCreator4VisitorParkingStaffFragment.this, getApplicationType())
                            .subscribe(new Action1<Result<RegisterRecordCreator4VisitorParkingStaffFragment>>() {
                                @Override
                                public void call(Result<RegisterRecordCreator4VisitorParkingStaffFragment> registerRecordCreator4VisitorParkingStaffFragmentResult) {
                                    if (registerRecordCreator4VisitorParkingStaffFragmentResult.resultCode() == Activity.RESULT_OK) {
                                        Bundle b = registerRecordCreator4VisitorParkingStaffFragmentResult.data().getBundleExtra("Bundle");
                                        VisitorManagementBean visitorManagementBean = b.getParcelable("VisitorManagementBean");
                                        RegisterRecordBean registerRecordBean = new RegisterRecordBean();
                                        registerRecordBean.setUserName(visitorManagementBean.getUserName());
                                        registerRecordBean.setIdCardNumber(visitorManagementBean.getIDNumber());
                                        registerRecordBean.setTelPhone(visitorManagementBean.getTelPhone());
                                        // The returned ID type arrives as a string and is parsed
                                        // into the int that the record stores.
                                        registerRecordBean.setIDType(Integer.parseInt(visitorManagementBean.getIDType()));
                                        mRecordBeanList.set(lHolder.getAdapterPosition(), registerRecordBean);
                                        updateParticipantsListUi();
                                    }
                                }
                            });
                }
            });
            boolean submitCertificateInformation = RegisterRecordModule.getInstance().isSubmitCertificateInformation();
            // The certificate information block is hidden on every row.
            SysRes.setVisibleOrGone(lHolder.mVisitorCertificateInformation, false);

            // Asterisks follow the required-field flags, so rows bound before the settings
            // response are corrected when updateParticipantsListUi rebinds them.
            SysRes.setVisibleOrGone(lHolder.mCardTypeStar, mIfNeedCardType);
            SysRes.setVisibleOrGone(lHolder.mVisitorTelPhoneStar, mIfNeedVisitorTelPhone);
            // Each bind sets up this row's parking space selector from the presenter's current
            // list.
            showGetVisitorCarParkingSpaceListDialog(lHolder.mCarParkingSpaceInfoSp, lHolder.mCarParkingSpaceInfoLl);
        }

        @Override
        public int getItemCount() {
            return mRecordBeanList.size();
        }

        private void showDialog4(RegisterSubmitVh lHolder) {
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
         * Removes the bean at the row's current position, then refreshes both the list and the
         * submit state, since the removed visitor may have been the one blocking submit.
         */
        private void req2Comfirm(RegisterSubmitVh lHolder) {
            mRecordBeanList.remove(mRecordBeanList.get(lHolder.getAdapterPosition()));
            updateParticipantsListUi();
            checkSubmitBtnClickable();
        }
    }

    static class RegisterSubmitVh extends RecyclerView.ViewHolder {

        ImageView mOtherCardIv;
        ImageView mIdCardIv;
        View mVisitorTelPhoneStar;
        EditTextByBytes mTelPhoneTv;
        TextView mOtherCardTv;
        TextView mVisitorManager;
        LinearLayout mVisitorCertificateInformation;
        TextView mIdCardTv;
        EditTextByBytes mIdCardNumber;
        EditTextByBytes mNameTv;
        ImageView mDeleteIv;
        View mBuleLine;
        View mCardTypeStar;
        EditTextByBytes mCarPlateNoET;
        LinearLayout mCarPlateNoLl;
        LinearLayout mCarParkingSpaceInfoLl;
        Spinner mCarParkingSpaceInfoSp;

        RegisterSubmitVh(View view) {
            super(view);
            mOtherCardIv = (ImageView) view.findViewById(R.id.otherCardIv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mOtherCardTv = (TextView) view.findViewById(R.id.otherCardTv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mIdCardIv = (ImageView) view.findViewById(R.id.IdCardIv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mVisitorCertificateInformation = (LinearLayout) view.findViewById(R.id.visitorCertificateInformation_visitormanagement_edit);
            mCardTypeStar = view.findViewById(R.id.CardTypeStar_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mIdCardTv = (TextView) view.findViewById(R.id.IdCardTv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mVisitorManager = (TextView) view.findViewById(R.id.visitorManagerTv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mTelPhoneTv = (EditTextByBytes) view.findViewById(R.id.visitorTelPhoneTv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mVisitorTelPhoneStar = view.findViewById(R.id.visitorTelPhoneStar_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mIdCardNumber = (EditTextByBytes) view.findViewById(R.id.visitorIdCardNumberTv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mNameTv = (EditTextByBytes) view.findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mBuleLine = view.findViewById(R.id.view);
            mDeleteIv = (ImageView) view.findViewById(R.id.deleteIv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mCarPlateNoLl = (LinearLayout) view.findViewById(R.id.CarPlateNoLl_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mCarPlateNoET = (EditTextByBytes) view.findViewById(R.id.CarPlateNoET_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mCarParkingSpaceInfoLl = (LinearLayout) view.findViewById(R.id.PropertyLl_visitor_register_fragment_submit_item_4_visitor_parking_staff);
            mCarParkingSpaceInfoSp = (Spinner) view.findViewById(R.id.PropertySp_visitor_register_fragment_submit_item_4_visitor_parking_staff);
        }

        /**
         * Inflated without attaching to the parent, because RecyclerView attaches row views
         * itself.
         */
        private static RegisterSubmitVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.visitor_register_fragment_submit_item_4_visitor_parking_staff, parent, false);
            return new RegisterSubmitVh(view);
        }
    }

    /**
     * Does nothing until the parking space list has loaded. With one space it hides the row's
     * selector and selects that space at once; otherwise the spinner lists space numbers. An empty
     * list yields an empty spinner with no selection, so no id is set from it.
     */
    public void showGetVisitorCarParkingSpaceListDialog(Spinner carParkingSpaceInfoSp, LinearLayout carParkingSpaceInfoLl) {
        final ArrayList<VisitorCarParkingSpaceBean> visitorCarParkingSpaceBeans = mGetVisitorCarParkingSpaceListPresenter.getVisitorCarParkingSpaceBeans();
        if (visitorCarParkingSpaceBeans == null) {
            return;
        }
        if (visitorCarParkingSpaceBeans.size() == 1) {
            SysRes.setVisibleOrGone(carParkingSpaceInfoLl, false);
            selectVisitorCarParkingSpace(0, visitorCarParkingSpaceBeans);
        } else {
            SimpleArrayAdapter<VisitorCarParkingSpaceBean> adapter = new SimpleArrayAdapter<VisitorCarParkingSpaceBean>(getActivity(), R.layout.registerrecord_selection_item_spinner, R.layout.registerrecord_selection_item_spinner1) {
                @Override
                protected void convert(ViewHolder holder, VisitorCarParkingSpaceBean data, int position) {
                    holder.setText(R.id.tv_ot_item_spinner, data.getSpaceNo());
                }

                @Override
                protected void convert4DropDown(ViewHolder holder, VisitorCarParkingSpaceBean data, int position) {
                    holder.setText(R.id.tv_ot_item_spinner1, data.getSpaceNo());
                }
            };
            adapter.addAll(visitorCarParkingSpaceBeans);

            carParkingSpaceInfoSp.setAdapter(adapter);
            carParkingSpaceInfoSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectVisitorCarParkingSpace(position, visitorCarParkingSpaceBeans);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        dismissLoadingDialog();
    }

    /**
     * Writes the chosen space's id, as a string, into the single upload argument, so the row that
     * selected last decides the id sent for the whole record; then submit is rechecked.
     */
    public void selectVisitorCarParkingSpace(int position, ArrayList<VisitorCarParkingSpaceBean> visitorCarParkingSpaceBeanList) {
        VisitorCarParkingSpaceBean visitorCarParkingSpaceBean = visitorCarParkingSpaceBeanList.get(position);
        RegisterRecordServerInterface.UploadRegisterRecordArg uploadBuzObjArg = mRegisterRecordCreatorPresenter.getUploadBuzObjArg();
        uploadBuzObjArg.setCarParkingSpaceInfoId(String.valueOf(visitorCarParkingSpaceBean.getCarParkingSpaceInfoId()));

        checkSubmitBtnClickable();
    }

    static class TimeVh extends RecyclerView.ViewHolder {
        ImageView mTimeSelectIv;
        TextView mBorrowTime;
        TextView mBorrowCount;
        View mBg;
        LinearLayout mLlTime;

        TimeVh(View view) {
            super(view);
            mLlTime = (LinearLayout) view.findViewById(R.id.ll_visitorregister_time_item_list);
            mTimeSelectIv = (ImageView) view.findViewById(R.id.time_select_iv_visitorregister_time_item_list);
            mBorrowCount = (TextView) view.findViewById(R.id.borrow_count_visitorregister_time_item_list);
            mBorrowTime = (TextView) view.findViewById(R.id.borrow_time_visitorregister_time_item_list);
            mBg = view.findViewById(R.id.bg_visitorregister_time_item_list);
        }

        private static TimeVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.visitorregister_time_item_list, parent, false);
            return new TimeVh(view);
        }
    }

    public class TimeListAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TimeVh.newHolder(mLayoutInflater, parent);// 返回VH
        }

        /**
         * The label is registerrecord_39 followed by the remaining count, or registerrecord_40
         * alone when that count is 0 or less. Selected slots get white text, the visible check
         * icon and the background; unselected ones get black text and an invisible icon.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {// 为VH绑定数据
            TimeVh lHolder = (TimeVh) holder;

            List<VisitorTimeSlotBean> visitorTimeSlotBeans = mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans();
            VisitorTimeSlotBean visitorTimeSlotBean = visitorTimeSlotBeans.get(position);

            int surplusCanBookNum = visitorTimeSlotBean.getSurplusCanBookNum();
            String temp = getString(R.string.registerrecord_39) + surplusCanBookNum;
            temp = surplusCanBookNum <= 0 ? getString(R.string.registerrecord_40) : temp;
            lHolder.mBorrowCount.setText(temp);


            lHolder.mBorrowTime.setText(visitorTimeSlotBean.getStartTime().toString("HH:mm") + "-" + visitorTimeSlotBean.getEndTime().toString("HH:mm"));

            boolean selected = visitorTimeSlotBean.isSelected();
            lHolder.mBorrowTime.setTextColor(selected ? getResources().getColor(R.color.white) : getResources().getColor(android.R.color.black));
            lHolder.mTimeSelectIv.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            lHolder.mBorrowCount.setTextColor(selected ? getResources().getColor(R.color.white) : getResources().getColor(android.R.color.black));
            SysRes.setVisibleOrGone(lHolder.mBg, selected);
            // Toggling is handed to the presenter using the current adapter position, and the list
            // is redrawn only when the presenter returns true.
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    boolean timeSeleted = mGetVisitorTimeSlotPresenter.isTimeSeleted(holder.getAdapterPosition());
                    if (timeSeleted) {
                        showTimeDetailUi();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Read from the presenter each time, so the count always matches the list the rows
            // bind from; it needs that list to be non-null, which showTimeSlotListDialog checks
            // before building the dialog.
            return mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans().size();
        }

    }

    private void initArgs() {
    }

    @Override
    public void showFailAccessReasonListUi() {

    }

    @Override
    public void showSelectedAccessReasonUiAction(AccessReasonBean selectedData) {

    }

    /**
     * Creates this fragment and is Parcelable so it can be put in a Bundle or Intent; create puts
     * only the application type into the fragment's arguments.
     */
    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterRecordCreator4VisitorParkingStaffFragment> implements Parcelable {

        private String mRegisterRecordId;
        private int mApplicationType;

        public Builder(Context context, String registerRecordId, int applicationType) {
            super(context);
            mRegisterRecordId = registerRecordId;
            mApplicationType = applicationType;
        }

        /**
         * Builder with no context, no record id and application type 0.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null, null, 0);
        }

        @Override
        public RegisterRecordCreator4VisitorParkingStaffFragment create() {
            RegisterRecordCreator4VisitorParkingStaffFragment fragment = new RegisterRecordCreator4VisitorParkingStaffFragment();
            Bundle args = new Bundle();
            // Stored under the key "ARG_ApplicationType", which must match the key used wherever
            // the arguments are read.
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

        /**
         * The write order, string then int, must match the read order in Builder(Parcel).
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
         * Parcelable creator required by the platform to rebuild a Builder, and arrays of them,
         * from a Parcel.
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
