/*
 * Shows one visitor's registration record as a single page inside a parent
 * RegisterRecordDetailStaffFragment, which supplies the page count and the presenter that reloads
 * the detail. The Builder packs the visitor item, record bean, position and application type into
 * the fragment's arguments. onViewCreated attaches three presenters, then initViews fills every
 * label and switches sections by the item's data status and by whether the application type is
 * visitor register. Staff actions (pass, paper register, leave, assign a car park, edit, reject)
 * first write fields onto the creator presenter's shared upload argument, then upload it or open
 * another page. A successful upload, or a result from the edit or reject page, asks the parent to
 * reload its detail.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorCarParkingSpaceBean;
import com.welbelia.fun.visitorregister.other.presenter.GetVisitorCarParkingSpaceListPresenter;
import com.welbelia.fun.visitorregister.other.view.inter.GetVisitorCarParkingSpaceListView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.VisitorPassRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordMultiListPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 主页fragment
 */
public class RegisterRecordHomeFragment extends RegisterRecordBaseStaffFragment implements RegisterRecordCreatorView, RegisterRecordMultiListView, GetVisitorCarParkingSpaceListView {
    /**
     * Returned by Builder.getPageTag() as this page's tag.
     */
    public static final String PAGE_TAG = RegisterRecordHomeFragment.class.getSimpleName();
    /**
     * Bundle key for the page position. Builder.create() writes under it and initViews() reads
     * under it, so both sides use this same static field.
     */
    private static String ARG_Position;
    /**
     * Shows "position/count" for this page within the parent's pager.
     */
    TextView countTv;
    /**
     * Visitor read from the arguments in initViews(). The list adapter, click handlers and dialogs
     * all read it, so none of them can do useful work before initViews() has run.
     */
    private RegisterRecordBean.VisitorItem mVisitorItem;

    /**
     * Created once and then reused: initViews() only notifies it when it already exists and is
     * attached to the list.
     */
    private RegisterRecordListAdapter mRegisterRecordListAdapter;
    /**
     * Set in initViews() before the adapter is attached; onCreateViewHolder uses it to inflate
     * each pass record row.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Creator presenter whose upload argument collects the key id, car park id, visitor item,
     * status and IDType across several calls before uploadEditedRegisterRecord() sends them.
     */
    private RegisterRecordCreatorPresenter mOperationPresenter;
    /**
     * Attached and asked for its first page in onViewCreated(); this class takes no action on any
     * of its list callbacks.
     */
    private RegisterRecordMultiListPresenter mRegisterRecordMultiListPresenter;
    /**
     * Holds the dot indicators that initViews() adds, one per page, when there is more than one
     * page.
     */
    private LinearLayout mCirclePageIndicator;
    private TextView mLeaveTv;
    private LinearLayout mRecordInfoLL;
    LinearLayout mStaffInfoLL;

    TextView mNameTv;
    TextView mStateTv;
    private TextView mPurposeTv;
    private LinearLayout mPurposeLl;
    TextView mIDNumbarTv;
    LinearLayout mIDNumbarLl;
    TextView mCarPlateNoTv;
    LinearLayout mCarPlateNoLl;
    TextView mUnitTv;
    TextView mVisitorTimeTv;
    TextView mVisitorStateTv;
    private LinearLayout visitorTimeLL;
    TextView mPhoneTv;
    TextView mInfoTv;
    TextView mStaffTv;
    TextView mStaffTimeTv;
    private TextView mInterviewerTv;
    private TextView mCarryingItemsTv;
    private TextView mVisitorsTv;
    TextView mConfirmTv;
    private ImageView AvatarIv;
    private TextView mGenderTv;
    private LinearLayout genderLL;
    private LinearLayout mInterviewerLl;
    private LinearLayout mCarryingItemsLL;
    private LinearLayout visitorsLL;
    private TextView mContactNoTv;
    private LinearLayout mContactNoLl;
    private TextView mCarparkNoTv;
    private LinearLayout mCarparkNoLl;
    private RecyclerView mVisitorRecordRv;
    private TextView mRecordstatusTv;
    private TextView mRegistrationMethodTv;
    private LinearLayout mRegistrationMethodLl;
    /**
     * Row holding the pass, cancel and leave actions; its visibility comes from the visitor item's
     * getObj8DataStatus.
     */
    private LinearLayout operateRecordLL;
    private TextView mOperateConfirmTv;
    private TextView mOperateCancelTv;
    /**
     * Fetches the car park spaces offered in the assignment dialog; attached in onViewCreated()
     * and detached in onDestroyView().
     */
    private GetVisitorCarParkingSpaceListPresenter mGetVisitorCarParkingSpaceListPresenter;
    private TextView mAssignCarparkNoTv;
    /**
     * Index of the chosen space in the last fetched list. It persists between dialog openings, so
     * the dialog reopens on the previous choice, and it is checked against the list size before
     * use.
     */
    int mCheckedVisitorCarParkingSpaceItem =0;

    private TextView operationTitleTv;
    private TextView staffTimeTitleTv;

    @Override
    public void onAttach(Activity activity) {
        // dataAction() runs as soon as the fragment is attached, before onCreateView() and before
        // any view exists.
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the staff detail layout and keeps a reference to each field. Nothing is filled
        // in here; initViews() does that once onViewCreated() runs.
        View inflate = inflater.inflate(R.layout.visitor_register_record_detail_staff, container, false);
        mNameTv = inflate.findViewById(R.id.nameTv_visitor_register_main_staff);
        mStateTv = inflate.findViewById(R.id.stateTv_visitor_register_main_staff);
        mPurposeTv = inflate.findViewById(R.id.purposeTv_visitor_register_main_staff);
        mPurposeLl = inflate.findViewById(R.id.purposeLl_visitor_register_main_staff);
        mCirclePageIndicator = inflate.findViewById(R.id.CirclePageIndicator_visitor_register_main_staff);
        mIDNumbarTv = inflate.findViewById(R.id.IDNumbarTv_visitor_register_main_staff);
        mIDNumbarLl = inflate.findViewById(R.id.IDNumbarLl_visitor_register_main_staff);
        mCarPlateNoTv = inflate.findViewById(R.id.CarPlateNoTv_visitor_register_main_staff);
        mCarPlateNoLl = inflate.findViewById(R.id.CarPlateNoLl_visitor_register_main_staff);
        mUnitTv = inflate.findViewById(R.id.unitTv_visitor_register_main_staff);
        mVisitorTimeTv = inflate.findViewById(R.id.visitorTimeTv_visitor_register_main_staff);
        mVisitorStateTv = inflate.findViewById(R.id.visitorStateTv_visitor_register_main_staff);
        mPhoneTv = inflate.findViewById(R.id.phoneTv_visitor_register_main_staff);
        mInfoTv = inflate.findViewById(R.id.infoTv_visitor_register_main_staff);
        mStaffInfoLL = inflate.findViewById(R.id.staffInfoLL_visitor_register_main_staff);
        mStaffTv = inflate.findViewById(R.id.staffTv_visitor_register_main_staff);
        mStaffTimeTv = inflate.findViewById(R.id.staffTimeTv_visitor_register_main_staff);
        mConfirmTv = inflate.findViewById(R.id.confirmTv_visitor_register_main_staff);
        countTv = inflate.findViewById(R.id.countTv_visitor_register_main_staff);
        visitorTimeLL = inflate.findViewById(R.id.visitorTimeLL_visitor_register_main_staff);
        mAssignCarparkNoTv = inflate.findViewById(R.id.AssignCarparkNoTv_visitor_register_record_detail_staff);
        AvatarIv = inflate.findViewById(R.id.AvatarIv_visitor_register_main_staff);
        mGenderTv = inflate.findViewById(R.id.genderTv_visitor_register_main_staff);
        genderLL = inflate.findViewById(R.id.genderLL_visitor_register_main_staff);
        mInterviewerTv = inflate.findViewById(R.id.interviewerTv_visitor_register_main_staff);
        mInterviewerLl = inflate.findViewById(R.id.interviewerLl_visitor_register_main_staff);
        mCarryingItemsLL = inflate.findViewById(R.id.CarryingItemsLL_visitor_register_main_staff);
        visitorsLL = inflate.findViewById(R.id.visitorsLL_visitor_register_main_staff);
        mCarryingItemsTv = inflate.findViewById(R.id.CarryingItemsTv_visitor_register_main_staff);
        mVisitorsTv = inflate.findViewById(R.id.visitorsTv_visitor_register_main_staff);
        mContactNoTv = inflate.findViewById(R.id.ContactNoTv_visitor_register_main_staff);
        mContactNoLl = inflate.findViewById(R.id.ContactNoLl_visitor_register_main_staff);
        mCarparkNoTv = inflate.findViewById(R.id.CarparkNoTv_visitor_register_main_staff);
        mCarparkNoLl = inflate.findViewById(R.id.CarparkNoLl_visitor_register_main_staff);
        mRegistrationMethodTv = inflate.findViewById(R.id.RegistrationMethodTv_visitor_register_main_staff);
        mRegistrationMethodLl = inflate.findViewById(R.id.RegistrationMethodLl_visitor_register_main_staff);
        operationTitleTv = inflate.findViewById(R.id.operationTitleTv_visitor_register_main_staff);
        staffTimeTitleTv = inflate.findViewById(R.id.staffTimeTitleTv_visitor_register_main_staff);

        // Access record section: the status label, the pass record list and the action row with
        // confirm, cancel and leave.
        mRecordInfoLL = inflate.findViewById(R.id.visitorAccessRecordInfoLL_visitor_register_main_staff);
        mRecordstatusTv = inflate.findViewById(R.id.statusTv_visitor_register_main_staff);
        mVisitorRecordRv = inflate.findViewById(R.id.visitorAccessRecordRv_visitor_register_main_staff);
        operateRecordLL = inflate.findViewById(R.id.operateRecordLL_visitor_register_main_staff);
        mOperateConfirmTv = inflate.findViewById(R.id.operateConfirmTv_visitor_register_main_staff);
        mOperateCancelTv = inflate.findViewById(R.id.operateCancelTv_visitor_register_main_staff);
        mLeaveTv = inflate.findViewById(R.id.leaveTv_visitor_register_main_staff);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenters must exist before uiAction(). initViews() writes the key id into
        // mOperationPresenter's upload argument, and the assign car park link calls
        // mGetVisitorCarParkingSpaceListPresenter.
        mOperationPresenter = new RegisterRecordCreatorPresenter(false);
        mOperationPresenter.attachView(this);
        mRegisterRecordMultiListPresenter = new RegisterRecordMultiListPresenter(getApplicationType());
        mRegisterRecordMultiListPresenter.attachView(this);
        initGetVisitorCarParkingSpaceListPresenter();
        uiAction();
        // The first page load starts only after the UI has been built and bound.
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with initGetVisitorCarParkingSpaceListPresenter() from onViewCreated(); detachView
        // is passed false.
        detachGetVisitorCarParkingSpaceListPresenter();
    }

    void dataAction() {
        // Called from onAttach(), so it runs before onCreateView().
        initArgs();
    }


    void uiAction() {
        // Called once from onViewCreated() with the root view; findViews() runs, then initUI().
        findViews(getView());
        initUI();
    }


    private void initUI() {
        // initViews() runs first so that mVisitorItem and the presenter's key id are set before
        // any listener can fire.
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Fills the page from the arguments and sets visibility by the visitor item's data status
        // and the application type. It needs the arguments written by Builder.create() and a
        // parent of type RegisterRecordDetailStaffFragment.
        mLayoutInflater = LayoutInflater.from(getActivity());
        // Detail pages only set the title; the manager, save, share and submit actions are all
        // hidden.
        RegisterRecordTitleBarView toolBarManager = getToolBarManager();
        toolBarManager.setTitle(R.string.Record_Details_visitor_detail_fragment);
        toolBarManager
                .showManager(false)
                .showSave(false)
                .showShare(false);
        toolBarManager.showSubmit(false);


        // Position is 1-based. With position 2 and count 3 the label reads "2/3" and the dot at
        // index 1 is the selected one. A single page hides the label and draws no dots.
        int position = getArguments().getInt(ARG_Position);
        // The cast assumes this fragment is hosted as a child of
        // RegisterRecordDetailStaffFragment; the page count comes from that parent's pager
        // adapter.
        RegisterRecordDetailStaffFragment fragment= (RegisterRecordDetailStaffFragment) getParentFragment();
        int count=fragment.viewPagerAdapter.getCount();
        countTv.setText(String.format(Locale.getDefault(), "%d/%d", position, count));
        SysRes.setVisibleOrGone(countTv, count != 1);
        if (count > 1) {
            for (int i=0;i<count;i++){
                ImageView imageView =new ImageView(getContext());
                if (i==position-1){
                    imageView.setImageResource(R.drawable.visitor_register_shape_circle_selected);
                }else {
                    imageView.setImageResource(R.drawable.visitor_register_shape_circle_default);
                }
                // Each dot is 10dp square with a left margin of half that, 5dp, which spaces the
                // dots apart.
                int size = (int) SysRes.getDpDimen(getActivity(), 10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 2, 0, 0, 0);
                imageView.setLayoutParams(params);
                mCirclePageIndicator.addView(imageView);
            }
        }


        // The record bean holds the record-wide values (visit window, server time, address,
        // purpose, data type, space number); mVisitorItem holds this visitor's own fields.
        RegisterRecordBean recordBean = getArguments().getParcelable("ARG_RecordBean");


        // Read from the arguments' application type. True shows the purpose, method, interviewee
        // and ID rows; false shows the contact, car plate and car park rows.
        final boolean isVisitorRegister = VisitorRegisterModule.isApplicationTypeAsVisitorRegister(getArguments());

        mVisitorItem = getArguments().getParcelable("ARG_VisitorItem");

        mNameTv.setText(mVisitorItem.getUserName());

        // Seeds the upload argument with this visitor's key id. The leave and paper register
        // actions later overwrite it with "N/A".
        mOperationPresenter.getUploadBuzObjArg().setKeyId(mVisitorItem.getKeyId());

        // 使用 linearLayout 表示
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mVisitorRecordRv.setLayoutManager(manager);


        // if already set, notify a data set changed for data refresh
        if (mRegisterRecordListAdapter != null && mVisitorRecordRv.getAdapter() != null) {
            mRegisterRecordListAdapter.notifyDataSetChanged();
        } else {// just create a new one

            mRegisterRecordListAdapter = new RegisterRecordListAdapter();
            mVisitorRecordRv.setAdapter(mRegisterRecordListAdapter);
            mVisitorRecordRv.setFocusableInTouchMode(false);
        }



        // Loads the avatar as a rounded circle, falling back to the default user icon.
        new ImageBuilder()
                .setRoundedCircle()
                .setDefaultImageRes(R.drawable.vs_user_ic)
                .display(AvatarIv, mVisitorItem.getAvatar());

        AvatarIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String avatar = mVisitorItem.getAvatar();
                // With no avatar there is nothing to preview, so the click is ignored. Otherwise
                // the single image opens in the image previewer at index 0.
                if (TextUtils.isEmpty(avatar)) {
                    return;
                }
                ArrayList<String> list = new ArrayList<>();
                list.add(avatar);
                ImageModule.getInstance()
                        .showMultiImagePreviewPage(getActivity(), list, 0);
            }
        });


        // Gender 1 selects string_12; any other value selects string_13.
        mGenderTv.setText(mVisitorItem.getGender()==1? R.string.registerrecord_string_12 : R.string.registerrecord_string_13);

        // Interviewee and carried items come straight from the record bean; the visitor count is
        // converted with String.valueOf.
        mInterviewerTv.setText(recordBean.getInterviewed());

        mCarryingItemsTv.setText(recordBean.getCarryingArticles());
        mVisitorsTv.setText(String.valueOf(recordBean.getVisitors()));




        String telPhone = mVisitorItem.getTelPhone();
        // A missing phone or space number shows "N/A" instead of a blank field.
        mContactNoTv.setText(TextUtils.isEmpty(telPhone) ? "N/A" : telPhone);
        mCarparkNoTv.setText(TextUtils.isEmpty(recordBean.getSpaceNo()) ? "N/A" : recordBean.getSpaceNo());

        String dataType;
        // Registration method: data type 1 maps to string_11, types 2 and 3 both map to string_10,
        // and any other value gives an empty label.
        switch (recordBean.getDataType()){
            case 1:
                dataType=getResourceString(R.string.registerrecord_string_11);
                break;
            case 2:
                dataType=getResourceString(R.string.registerrecord_string_10);
                break;
            case 3:
                dataType=getResourceString(R.string.registerrecord_string_10);
                break;
            default:
                dataType="";
                break;
        }
        mRegistrationMethodTv.setText(dataType);

        // The visitor count, carried items and gender rows share one rule: the visitor register
        // type plus the record bean's getObj8ItemDataStatus with these same five flags.
        SysRes.setVisibleOrGone(visitorsLL,isVisitorRegister && recordBean.getObj8ItemDataStatus(false,true,true,false,false));

        SysRes.setVisibleOrGone(mCarryingItemsLL,isVisitorRegister && recordBean.getObj8ItemDataStatus(false,true,true,false,false));

        SysRes.setVisibleOrGone(genderLL,isVisitorRegister && recordBean.getObj8ItemDataStatus(false,true,true,false,false));

        // The header status text depends on the record's expiry. It is visible only for the
        // visitor register type and when getObj8ItemDataStatus with this second flag set allows
        // it.
        mStateTv.setText(mVisitorItem.getCurrentStatusDesc(getContext(), recordBean.isExpired()));
        SysRes.setVisibleOrGone(mStateTv,isVisitorRegister && recordBean.getObj8ItemDataStatus(true,false,true,true,true));

        // getObj8Status picks one of the four strings by data status. For example, status 3 yields
        // the Rejected string, while 1 or any unknown value yields Not Arrived.
        mRecordstatusTv.setText(
                getObj8Status(mVisitorItem.getDataStatus(),
                    getString(R.string.Not_Arrived),getString(R.string.Passed),getString(R.string.Rejected),getString(R.string.page_visitor),mStateTv));

        // 拒绝原因
        if (mVisitorItem.getDataStatus()==3){
            // Only rejected items (status 3) get an info icon on the right of the status text and
            // a click that opens the rejection remark dialog. The 10 is padding in pixels between
            // the text and the icon.
            Drawable drawable = getResources().getDrawable(R.drawable.check_in_info_ic);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mStateTv.setCompoundDrawablePadding(10);
            mStateTv.setCompoundDrawables(null,null,drawable,null);
            mStateTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    showRefuseInfoDialog();
                }
            });
        }

        SysRes.setVisibleOrGone(mInfoTv, mVisitorItem.getDataStatus()!=1);

        String IDType;
        // IDType 1 labels the ID as an identity card; any other value labels it as other.
        if (mVisitorItem.getIDType() == 1) {
            IDType = getResourceString(R.string.visitor_idcard_submit_item_fragment);
        } else {
            IDType = getString(R.string.other);
        }

        // Masks the ID to its first four characters, so "A1234567" becomes "A123****". An ID of
        // four or fewer characters keeps all of them and gets "****" appended.
        String idNumber = mVisitorItem.getIDNumber();
        if (idNumber!=null && idNumber.length() > 4) {
            idNumber = idNumber.substring(0, 4) + "****";
        }else {
            idNumber =idNumber+ "****";
        }
        // An empty ID, or the literal text "null", shows Not Provided with the identity card
        // label. The masked value built above is used only when a real ID is present.
        String idText = ((TextUtils.isEmpty(mVisitorItem.getIDNumber()) || "null".equals(mVisitorItem.getIDNumber()))
                ? getResourceString(R.string.Not_Provided_visitor_detail_item_fragment) + "(" + getResourceString(R.string.visitor_idcard_submit_item_fragment) + ")"
                : (idNumber + "(" + IDType + ")"));
        mIDNumbarTv.setText(idText);
        mCarPlateNoTv.setText(TextUtils.isEmpty(mVisitorItem.getIDNumber()) ? "N/A" : mVisitorItem.getIDNumber());
        // The shared address helper builds the address from the building, floor and unit.
        mUnitTv.setText(Helper_Address.getAddressFormatString(getActivity(), recordBean.getBuilding(), recordBean.getFloor(), recordBean.getUnit()));

        // The visit window is parsed from the bean's time values through toString(). Only the
        // start gives the date, so the label reads "yyyy/MM/dd" and then, for example,
        // "10:00-12:00" on a second line.
        String visitorStartDate =new DateTime(recordBean.getVisitorStartTime().toString()).toString("yyyy/MM/dd");
        String visitorStartTime =new DateTime(recordBean.getVisitorStartTime().toString()).toString("HH:mm");
        String visitorEndTime1 =new DateTime(recordBean.getVisitorEndTime().toString()).toString("HH:mm");

        mVisitorTimeTv.setText(String.format("%s\n%s-%s",visitorStartDate, visitorStartTime,visitorEndTime1));


        mPurposeTv.setText(recordBean.getPurpose());


        // The timing label compares one reference time against the visit window. Status 1 uses the
        // current server time, status 3 the operation time, and any other status the item's
        // visitor time. With a 10:00 to 12:00 window, 11:00 gives on time and 13:00 the same day
        // gives late.
        if (mVisitorItem.getDataStatus()==1) {
            // before
            boolean b1 = recordBean.getCurrentServerTime().toDate().before(recordBean.getVisitorStartTime().toDate());
            // 当前在拜访时间内
            boolean b2 = recordBean.getCurrentServerTime().toDate().after(recordBean.getVisitorStartTime().toDate()) && recordBean.getCurrentServerTime().toDate().before(recordBean.getVisitorEndTime().toDate());
            // 当前在拜访日内,但是已超拜访时间
            boolean b3 = recordBean.getCurrentServerTime().toDate().after(recordBean.getVisitorEndTime().toDate()) && recordBean.getCurrentServerTime().toLocalDate().equals(recordBean.getVisitorEndTime().toLocalDate());
            // after
            boolean b4 = recordBean.getCurrentServerTime().toDate().after(recordBean.getVisitorEndTime().toDate()) && recordBean.getCurrentServerTime().toLocalDate().isAfter(recordBean.getVisitorEndTime().toLocalDate());
            // b3 and b4 split times after the end by calendar date. The same date counts as late
            // and a later one as expired.
            setVisiteTimeStatus(mVisitorStateTv, b1, b2, b3, b4);
        }else if (mVisitorItem.getDataStatus()==3){
            // For status 3 the reference is the item's operation time, the same value the staff
            // time row shows below.
            final DateTime opertaionTime =new DateTime(mVisitorItem.getOpertaionTime());
            // before
            boolean b1 = opertaionTime.toDate().before(recordBean.getVisitorStartTime().toDate());
            // 当前在拜访时间内
            boolean b2 = opertaionTime.toDate().after(recordBean.getVisitorStartTime().toDate()) && opertaionTime.toDate().before(recordBean.getVisitorEndTime().toDate());
            // 当前在拜访日内,但是已超拜访时间
            boolean b3 = opertaionTime.toDate().after(recordBean.getVisitorEndTime().toDate()) && opertaionTime.toLocalDate().equals(recordBean.getVisitorEndTime().toLocalDate());
            // after
            boolean b4 = opertaionTime.toDate().after(recordBean.getVisitorEndTime().toDate()) && opertaionTime.toLocalDate().isAfter(recordBean.getVisitorEndTime().toLocalDate());
            setVisiteTimeStatus(mVisitorStateTv, b1, b2, b3, b4);
        }else {
            // For every status other than 1 and 3, the reference is the item's visitor time.
            final DateTime visitorTime =new DateTime(mVisitorItem.getVisitorTime());
            // before
            boolean b1 = visitorTime.toDate().before(recordBean.getVisitorStartTime().toDate());
            // 当前在拜访时间内
            boolean b2 = visitorTime.toDate().after(recordBean.getVisitorStartTime().toDate()) && visitorTime.toDate().before(recordBean.getVisitorEndTime().toDate());
            // 当前在拜访日内,但是已超拜访时间
            boolean b3 = visitorTime.toDate().after(recordBean.getVisitorEndTime().toDate()) && visitorTime.toLocalDate().equals(recordBean.getVisitorEndTime().toLocalDate());
            // after
            boolean b4 = visitorTime.toDate().after(recordBean.getVisitorEndTime().toDate()) && visitorTime.toLocalDate().isAfter(recordBean.getVisitorEndTime().toLocalDate());
            setVisiteTimeStatus(mVisitorStateTv, b1, b2, b3, b4);
        }

        // The access record box and its list show only for status 2 or 4.
        SysRes.setVisibleOrGone(mRecordInfoLL,mVisitorItem.getDataStatus()==2 || mVisitorItem.getDataStatus()==4);



        // The action row depends on the item's getObj8DataStatus for the record's data type.
        // Within that row, cancel appears only for the visitor register type and leave only for
        // the other type.
        boolean OperateRecordLL = mVisitorItem.getObj8DataStatus(recordBean.getDataType(),false, true, false,true, false, false);
        SysRes.setVisibleOrGone(operateRecordLL,OperateRecordLL);
        SysRes.setVisibleOrGone(mOperateCancelTv,OperateRecordLL && isVisitorRegister);
        SysRes.setVisibleOrGone(mLeaveTv,OperateRecordLL && !isVisitorRegister);


        SysRes.setVisibleOrGone(mVisitorRecordRv,mVisitorItem.getDataStatus()==2 || mVisitorItem.getDataStatus()==4);

        // The phone row falls back to Not Provided through getDealString, while the contact row
        // above falls back to "N/A".
        mPhoneTv.setText(getDealString(telPhone));



        // The info link, the confirm button and the assign car park link show only while the
        // status is 1, and are hidden for every other status.
        if (mVisitorItem.getDataStatus()==1) {
            SysRes.setVisibleOrGone(mInfoTv, true);
            SysRes.setVisibleOrGone(mConfirmTv, true);
            SysRes.setVisibleOrGone(mAssignCarparkNoTv,true);
        }else {
            SysRes.setVisibleOrGone(mInfoTv, false);
            SysRes.setVisibleOrGone(mConfirmTv, false);
            SysRes.setVisibleOrGone(mAssignCarparkNoTv,false);
        }
        // The staff block uses getObj8DataStatus with a different flag set. For status 3 its
        // titles read operation staff and time; otherwise they read pass staff and time.
        boolean mStaffInfoLL = mVisitorItem.getObj8DataStatus(recordBean.getDataType(),false, false, true,false, true, true);
        SysRes.setVisibleOrGone(this.mStaffInfoLL,mStaffInfoLL);
        if (mVisitorItem.getDataStatus()==3){
            operationTitleTv.setText(getString(R.string.operation_staff));
            staffTimeTitleTv.setText(getString(R.string.operation_time));
        }else {
            operationTitleTv.setText(getString(R.string.pass_staff));
            staffTimeTitleTv.setText(getString(R.string.pass_time));
        }
        mStaffTv.setText(mVisitorItem.getOpertaionUserName());

        // The operation time shows the date and the time on two lines.
        mStaffTimeTv.setText(new DateTime(mVisitorItem.getOpertaionTime()).toString("yyyy/MM/dd\nHH:mm"));


        //私家车隐藏
        SysRes.setVisibleOrGone(mContactNoLl,!isVisitorRegister);
        // For the non visitor register type, the car park row also needs a non-empty space number.
        SysRes.setVisibleOrGone(mCarparkNoLl,!isVisitorRegister && !TextUtils.isEmpty(recordBean.getSpaceNo()));
        SysRes.setVisibleOrGone(mCarPlateNoLl,!isVisitorRegister);

        //访客显示
        SysRes.setVisibleOrGone(mPurposeLl,isVisitorRegister);
        SysRes.setVisibleOrGone(mRegistrationMethodLl,isVisitorRegister);
        SysRes.setVisibleOrGone(mInterviewerLl,isVisitorRegister);
        SysRes.setVisibleOrGone(mIDNumbarLl,isVisitorRegister);

    }

    /**
     * Returns Not Provided for an empty string or the literal "null"; any other string comes back
     * unchanged.
     */
    private String getDealString(String string) {
        if (TextUtils.isEmpty(string) || "null".equals(string)) {
            return getResourceString(R.string.Not_Provided_visitor_detail_item_fragment);
        }
        return string;
    }


    // 显示拒绝信息的dialog
    private void showRefuseInfoDialog() {
        // Builds a non-cancelable dialog, so back and outside touches do not close it and the
        // dismiss area is the only way out. The remark text is set on the already shown view.
        View inflateView = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_refuse_info_staff, null, false);

        TextView refuseInfoTv = inflateView.findViewById(R.id.refuseInfoTv_visitor_register_dialog_show_refuse_info_staff);
        LinearLayout dismiss_ll = inflateView.findViewById(R.id.dismiss_ll_visitor_register_dialog_show_refuse_info_staff);
        final AlertDialog show = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(inflateView)
                .show();
        dismiss_ll.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                show.dismiss();
            }
        });
        refuseInfoTv.setText(mVisitorItem.getRemark());
    }

    /**
     * Applies the first true flag in the order b1, b2, b3, b4; b1 and b2 share one colour, while
     * late and expired each get their own. If no flag is true, for example when the reference
     * equals the start or end exactly, the view keeps its previous text and colour.
     */
    public void setVisiteTimeStatus(TextView tv, boolean b1, boolean b2, boolean b3, boolean b4) {
        if (b1) {
            // 访客未到
            tv.setText(R.string.before_visite);
            tv.setTextColor(Color.parseColor("#3F455F"));
        } else if (b2) {
            // 访客准时访问
            tv.setText(R.string.onTime_visite);
            tv.setTextColor(Color.parseColor("#3F455F"));
        } else if (b3) {
            // 访客迟到
            tv.setText(R.string.late_visite);
            tv.setTextColor(Color.parseColor("#449D44"));
        } else if (b4) {
            // 访问超时
            tv.setText(R.string.expired);
            tv.setTextColor(Color.parseColor("#EEA236"));
        }
    }

    /**
     * Binds each action on the page. Every upload path writes the visitor item and a status onto
     * the shared upload argument, after the user confirms in a dialog and just before
     * uploadEditedRegisterRecord().
     */
    private void setOnInteractListener() {

        mOperateCancelTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Cancel leaves the whole register record module through the container view.
                RegisterRecordHomeFragment.this.getContainerView().exitRegisterRecordModule();
            }
        });
        mOperateConfirmTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();


                // The dialog's negative button passes a null listener, so cancel only closes the
                // dialog and nothing is uploaded.
                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setTitle(R.string.confirm_to_pass)

                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Pass from the action row sends status 2 with IDType 2. It keeps
                                // the key id set in initViews() and any car park id chosen
                                // earlier.
                                mOperationPresenter.getUploadBuzObjArg().setVisitorItem(mVisitorItem);
                                mOperationPresenter.getUploadBuzObjArg().setDataStatus(2);
                                mOperationPresenter.getUploadBuzObjArg().setIDType(2);
                                mOperationPresenter.uploadEditedRegisterRecord();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel, null).show();

            }
        });

        mLeaveTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Leave asks for confirmation with the registerrecord_53 title before uploading.
                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setTitle(R.string.registerrecord_53)
                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mOperationPresenter.getUploadBuzObjArg().setVisitorItem(mVisitorItem);
                                // Leave sends status 5 and replaces the key id with "N/A".
                                mOperationPresenter.getUploadBuzObjArg().setDataStatus(5);
                                mOperationPresenter.getUploadBuzObjArg().setKeyId("N/A");
                                mOperationPresenter.uploadEditedRegisterRecord();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel, null).show();
            }
        });

        // Underlined so it reads as a link; a click opens the operation menu with edit, paper
        // register and reject.
        mInfoTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mInfoTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                showOpertaionDialog();
            }
        });

        mConfirmTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // Passing through mConfirmTv needs a car park first. An empty id or "0" shows the
                // pick-a-space prompt and stops there.
                if (TextUtils.isEmpty(mOperationPresenter.getUploadBuzObjArg().getCarParkingSpaceInfoId()) || "0".equals(mOperationPresenter.getUploadBuzObjArg().getCarParkingSpaceInfoId())){
                    showInfo(R.string.registerrecord_52);
                    return;
                }


                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setTitle(R.string.confirm_to_pass)

                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After confirmation, sends status 2 with IDType 1, along with the
                                // car park id already stored on the argument.
                                mOperationPresenter.getUploadBuzObjArg().setVisitorItem(mVisitorItem);
                                mOperationPresenter.getUploadBuzObjArg().setDataStatus(2);
                                mOperationPresenter.getUploadBuzObjArg().setIDType(1);
                                mOperationPresenter.uploadEditedRegisterRecord();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel, null).show();
            }
        });

        mAssignCarparkNoTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only requests the list. The dialog opens from
                // showGetVisitorCarParkingSpaceListSuccUi once the request succeeds.
                mGetVisitorCarParkingSpaceListPresenter.GetVisitorCarParkingSpaceList();
            }
        });
    }

    private void showOpertaionDialog() {
        // Non-cancelable menu dialog; the dismiss area closes it, and the edit and reject entries
        // close it as soon as they are tapped.
        View inflateView = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_opertaion_staff, null, false);

        TextView update_visotor_info = inflateView.findViewById(R.id.update_visotor_info_visitor_register_dialog_show_opertaion_staff);
        TextView paper_visotor = inflateView.findViewById(R.id.paper_visotor_visitor_register_dialog_show_opertaion_staff);
        TextView refuse_visitor = inflateView.findViewById(R.id.refuse_visitor_visitor_register_dialog_show_opertaion_staff);
        LinearLayout dismiss_ll = inflateView.findViewById(R.id.dismiss_ll_visitor_register_dialog_show_opertaion_staff);
        final android.support.v7.app.AlertDialog show = new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(inflateView)
                .show();
        dismiss_ll.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                show.dismiss();
            }
        });

        update_visotor_info.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Opens the edit page for this visitor and application type. Its result triggers a
                // reload of the parent's detail, and the menu closes at once without waiting for
                // that result.
                getContainerView().showRegisterRecordEditFragment(getActivity(), RegisterRecordHomeFragment.this, mVisitorItem, getApplicationType())
                        .subscribe(new Action1<Result<RegisterRecordHomeFragment>>() {
                            @Override
                            public void call(Result<RegisterRecordHomeFragment> registerHomeFragmentResult) {
                                RegisterRecordDetailStaffFragment fragment= (RegisterRecordDetailStaffFragment) getParentFragment();
                                fragment.getmRegisterRecordDetailPresenter().updateRegisterRecordDetail();
                            }
                        });
                show.dismiss();
            }
        });

        paper_visotor.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Paper register asks for confirmation before anything is written to the upload
                // argument.
                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setTitle(R.string.confirm_page_register)

                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Paper register sends status 4, IDType 1 and key id "N/A". Only
                                // the menu dialog is dismissed here; the confirm dialog closes
                                // itself when its button is pressed.
                                mOperationPresenter.getUploadBuzObjArg().setVisitorItem(mVisitorItem);
                                mOperationPresenter.getUploadBuzObjArg().setDataStatus(4);
                                mOperationPresenter.getUploadBuzObjArg().setIDType(1);
                                mOperationPresenter.getUploadBuzObjArg().setKeyId("N/A");
                                mOperationPresenter.uploadEditedRegisterRecord();
                                show.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel, null).show();
            }
        });

        refuse_visitor.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Opens the reject page for this visitor; its result reloads the parent's detail,
                // just as the edit result does.
                getContainerView().showRegisterRecordRejectInfoFragment(getActivity(), RegisterRecordHomeFragment.this, mVisitorItem)
                        .subscribe(new Action1<Result<RegisterRecordHomeFragment>>() {
                            @Override
                            public void call(Result<RegisterRecordHomeFragment> registerHomeFragmentResult) {
                                RegisterRecordDetailStaffFragment fragment= (RegisterRecordDetailStaffFragment) getParentFragment();
                                fragment.getmRegisterRecordDetailPresenter().updateRegisterRecordDetail();
                            }
                        });
                show.dismiss();
            }
        });
    }


    /**
     * Maps a data status to one of four values: 2, 3 and 4 return two, three and four, and 1 or
     * any other value returns one.
     */
    public <T> T getObj8Status(int status, T one, T two, T three, T four, TextView TV) {
        switch (status) {
            case 2:
                return two;
            case 3:
                return three;
            case 4:
                return four;
            default:
                return one;
        }
    }
    /**
     * This page takes no action on the multi list presenter's loading, list, empty, failure and
     * selection callbacks.
     */
    @Override
    public void showLoadingRegisterRecordListUi(boolean isLoadFirstPage, boolean isClearBeforeLoad, boolean forceClearBeforeLoadWhenFirstPage) {
    }

    @Override
    public void showRegisterRecordListUi(RegisterRecordServerInterface.GetRegisterRecordMultiListArg arg) {
    }

    @Override
    public void showEmptyRegisterRecordListUi() {
    }

    @Override
    public void showFailRegisterRecordListUi() {
    }

    @Override
    public void showSelectedRegisterRecordUiAction(RegisterRecordBean selectedRegisterRecord) {
    }

    private void findViews(View containerView) {
    }

    private void initArgs() {
   }

    /**
     * Row holder for one pass record: its time, the operator name and a timeline point icon.
     */
    static class RegisterRecordVh extends RecyclerView.ViewHolder {

        TextView mTimeTv;
        TextView mNameTv;
        ImageView pointIv;
        RegisterRecordVh(View itemView) {
            super(itemView);
            mTimeTv = itemView.findViewById(R.id.timeTv_registerrecord_fragment_access_list_item_staff);
            mNameTv = itemView.findViewById(R.id.nameTv_registerrecord_fragment_access_list_item_staff);
            pointIv = itemView.findViewById(R.id.pointIv_registerrecord_fragment_access_list_item_staff);
        }
        private static RegisterRecordVh newHolder(LayoutInflater layoutInflater, ViewGroup root){
            // Inflates the row against the list without attaching it, as RecyclerView requires.
            View itemView = layoutInflater.inflate(R.layout.registerrecord_fragment_access_list_item_staff, root, false);
            return new RegisterRecordVh(itemView);
        }
    }

    /**
     * Lists mVisitorItem's pass records in order. The first row gets the current point icon and
     * every later row the past one.
     */
    public class RegisterRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the inflater set in initViews(), which is why that field must be set before the
            // adapter is attached.
            return RegisterRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RegisterRecordVh Vh=(RegisterRecordVh)holder;
            VisitorPassRecordBean bean = mVisitorItem.getVisitorPassRecord().get(holder.getAdapterPosition());
            Vh.mNameTv.setText(bean.getOpertaionUserName());
            if (position==0){
                Vh.pointIv.setImageResource(R.drawable.check_in_pass_cur);
            }else {
                Vh.pointIv.setImageResource(R.drawable.check_in_past_off);
            }
            // The time is formatted as "yyyy/MM/dd HH:mm" on one line.
            Vh.mTimeTv.setText(new DateTime(bean.getAddTime()).toString("yyyy/MM/dd HH:mm"));
        }

        @Override
        public int getItemCount() {
            // A null record list counts as zero rows, so the list stays empty.
            ArrayList<VisitorPassRecordBean> visitorPassRecord = mVisitorItem.getVisitorPassRecord();
            return visitorPassRecord!=null?visitorPassRecord.size():0;
        }
    }

    /**
     * Parcelable builder for the page arguments; create() copies its four fields into the new
     * fragment's bundle.
     */
    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterRecordHomeFragment> implements Parcelable {
        private RegisterRecordBean.VisitorItem mVisitorItem;
        private RegisterRecordBean mRecordBean;
        private int position;
        private int mApplicationType;

        public Builder(Context context, RegisterRecordBean.VisitorItem visitorItem,RegisterRecordBean recordBean, int position, int applicationType) {
            super(context);
            mVisitorItem=visitorItem;
            mRecordBean=recordBean;
            this.position=position;
            mApplicationType=applicationType;
        }

        /**
         * Builds an instance with no context, no visitor item, no record bean, position 0 and
         * application type 0.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null, null, null, 0, 0);
        }

        @Override
        public RegisterRecordHomeFragment create() {
            final RegisterRecordHomeFragment fragment = new RegisterRecordHomeFragment();
            Bundle arg = new Bundle();
            // ARG_VisitorItem and ARG_RecordBean are the keys initViews() reads back with
            // getParcelable.
            arg.putParcelable("ARG_VisitorItem", mVisitorItem);
            arg.putParcelable("ARG_RecordBean", mRecordBean);

            arg.putInt(ARG_Position, position);
            // Stored under "ARG_ApplicationType" in the same bundle that initViews() passes to
            // VisitorRegisterModule.isApplicationTypeAsVisitorRegister.
            arg.putInt("ARG_ApplicationType", mApplicationType);

            fragment.setArguments(arg);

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
            // The write order must match the read order in Builder(Parcel): visitor item, record
            // bean, position, application type.
            dest.writeParcelable(this.mVisitorItem, flags);
            dest.writeParcelable(this.mRecordBean, flags);
            dest.writeInt(this.position);
            dest.writeInt(this.mApplicationType);
        }

        protected Builder(Parcel in) {
            // Reads in the order writeToParcel wrote. Class loaders are supplied so the bean types
            // can be instantiated while unparceling.
            this.mVisitorItem = in.readParcelable(RegisterRecordBean.VisitorItem.class.getClassLoader());
            this.mRecordBean = in.readParcelable(RegisterRecordBean.class.getClassLoader());
            this.position = in.readInt();
            this.mApplicationType = in.readInt();
        }

        /**
         * Rebuilds a Builder through Builder(Parcel); newArray gives the typed array Parcelable
         * requires.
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

    @Override
    public void showEstimatedDoneTimeUi(DateTime nextAvailableDoneTime) {
    }
    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, RegisterRecordResultBean result) {
        // After any successful upload (pass, paper register or leave), the parent reloads its
        // detail.
        RegisterRecordDetailStaffFragment fragment= (RegisterRecordDetailStaffFragment) getParentFragment();
        fragment.getmRegisterRecordDetailPresenter().updateRegisterRecordDetail();
    }
    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }
    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg mArg) {

    }

    private void initGetVisitorCarParkingSpaceListPresenter() {
        // Created in onViewCreated() and detached in onDestroyView().
        mGetVisitorCarParkingSpaceListPresenter = new GetVisitorCarParkingSpaceListPresenter();
        mGetVisitorCarParkingSpaceListPresenter.attachView(this);
    }

    private void detachGetVisitorCarParkingSpaceListPresenter() {
        mGetVisitorCarParkingSpaceListPresenter.detachView(false);
    }

    @Override
    public void showGetVisitorCarParkingSpaceListSuccUi(OtherServerInterface.GetVisitorCarParkingSpaceListArg arg, ArrayList<VisitorCarParkingSpaceBean> result) {
        // The fetched list itself is read back from the presenter in
        // showVisitorCarParkingSpaceListDialogUi().
        showVisitorCarParkingSpaceListDialogUi();
    }

    @Override
    public void showGetVisitorCarParkingSpaceListFailUi(OtherServerInterface.GetVisitorCarParkingSpaceListArg arg) {

    }
    /**
     * Shows the fetched spaces as a single-choice list, preselected at the last chosen index.
     * Nothing opens if the presenter holds no list.
     */
    public void showVisitorCarParkingSpaceListDialogUi() {
        final ArrayList<VisitorCarParkingSpaceBean> visitorCarParkingSpaceBeans= mGetVisitorCarParkingSpaceListPresenter.getVisitorCarParkingSpaceBeans();
        if (visitorCarParkingSpaceBeans == null) {
            return;
        }

        // Labels are the space numbers in list order, so a dialog index maps straight back to the
        // bean at the same index.
        String[] items = new String[visitorCarParkingSpaceBeans.size()];

        for (int j=0;j<visitorCarParkingSpaceBeans.size();j++){
            items[j]=visitorCarParkingSpaceBeans.get(j).getSpaceNo();
        }

        new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setTitle(R.string.registerrecord_52)
                .setSingleChoiceItems(items, mCheckedVisitorCarParkingSpaceItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only records the choice; the id is applied when the user confirms.
                        mCheckedVisitorCarParkingSpaceItem=which;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Guards against a stale index. With an empty list (size 0) and index 0,
                        // the dialog simply closes; the same happens if a shorter list arrives
                        // after a later space was chosen.
                        if (mCheckedVisitorCarParkingSpaceItem >= visitorCarParkingSpaceBeans.size()) {
                            dialog.dismiss();
                            return;
                        }
                        VisitorCarParkingSpaceBean visitorCarParkingSpaceBean = visitorCarParkingSpaceBeans.get(mCheckedVisitorCarParkingSpaceItem);
                        int carParkingSpaceInfoId = visitorCarParkingSpaceBean.getCarParkingSpaceInfoId();
                        // Stores the id as a string, which mConfirmTv then checks is neither empty
                        // nor "0". The assign link then shows the chosen space number after the
                        // registerrecord_45 label.
                        mOperationPresenter.getUploadBuzObjArg().setCarParkingSpaceInfoId(String.valueOf(carParkingSpaceInfoId));
                        String assignCarparkNo=getString(R.string.registerrecord_45) +":"+ visitorCarParkingSpaceBean.getSpaceNo();
                        mAssignCarparkNoTv.setText(assignCarparkNo);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null).show();
    }
}
