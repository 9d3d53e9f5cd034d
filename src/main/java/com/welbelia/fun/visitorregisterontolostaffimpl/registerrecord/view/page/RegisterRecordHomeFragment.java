/*
 * Displays one visitor's registration record as a detail page that sits in the pager of a parent
 * RegisterRecordDetailStaffFragment, and lets staff act on that record. Builder packs the visitor
 * item, record bean, page position and application type into the fragment arguments. onViewCreated
 * attaches three presenters before initViews reads those arguments to fill the fields and set
 * their visibility. Each confirm, leave, paper or reject action writes a status into the creator
 * presenter's upload argument and uploads it; a successful upload makes the parent's detail
 * presenter reload. A parking space chosen through a separate list presenter is stored in the same
 * upload argument, and the confirm button checks it outside visitor-register mode.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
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
import com.welbelia.fun.visitorregisterontolostaffimpl.R;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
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
 * Acts as the view for three presenters: the creator presenter carries status uploads, the
 * multi-list presenter is only asked to load its first page, and the parking-space presenter feeds
 * the space picker. Most list and editor callbacks have empty bodies; the parent fragment's detail
 * presenter does the actual refreshing.
 */
public class RegisterRecordHomeFragment extends RegisterRecordBaseStaffFragment implements RegisterRecordCreatorView, RegisterRecordMultiListView,GetVisitorCarParkingSpaceListView {

	/**
	 * Used as the page tag returned by Builder.getPageTag, so it equals the class's simple name.
	 */
	public static final String PAGE_TAG = RegisterRecordHomeFragment.class.getSimpleName();

	private RecyclerView mVisitorRecordRv;
	private LayoutInflater mLayoutInflater;
	private RegisterRecordListAdapter mRegisterRecordListAdapter;
	private RegisterRecordCreatorPresenter mOperationPresenter;
	private RegisterRecordMultiListPresenter mRegisterRecordMultiListPresenter;
	/**
	 * Used as the Bundle key for the page position, both when Builder.create writes it and when
	 * initViews reads it back.
	 */
	private static String ARG_Position;

	TextView mNameTv;
	TextView mPhoneTv;
	TextView mUnitTv;
	TextView mVisitorTimeTv;
	TextView mVisitorStateTv;
	TextView mIDNumberTv;
	TextView mCarPlateNoTv;
	TextView mDestinationTv;
	TextView mLicensePlateTv;
	TextView mInfoTv;
	TextView mStaffTv;
	TextView mStaffTimeTv;
	TextView mConfirmTv;
	TextView countTv;
	TextView mColleagueNumTv;

	LinearLayout mIDNumbarLl;
	LinearLayout mCarPlateNoLl;
	LinearLayout mStaffInfoLL;
	LinearLayout mLicensePlateLl;
	LinearLayout mColleagueNumLl;
	RecyclerView mImageListRv;

	private LinearLayout mImageListLl;
	private LinearLayout visitorTimeLL;
	private TextView mAssignCarparkNoTv;
	private ImageView AvatarIv;
	private TextView mPurposeTv;
	private LinearLayout mPurposeLl;
	private TextView mInterviewerTv;
	private LinearLayout mInterviewerLl;
	private TextView mGenderTv;
	private LinearLayout genderLL;
	private TextView mCarryingItemsTv;
	private LinearLayout mCarryingItemsLL;
	private TextView mVisitorsTv;
	private LinearLayout mVisitorsLL;
	private TextView mContactNoTv;
	private LinearLayout mContactNoLl;
	private TextView mCarparkNoTv;
	private LinearLayout mCarparkNoLl;
	private TextView mRegistrationMethodTv;
	private LinearLayout mRegistrationMethodLl;
	private TextView operationTitleTv;
	private TextView staffTimeTitleTv;
	private LinearLayout mRecordInfoLL;
	private TextView mRecordStatusTv;
	private LinearLayout operateRecordLL;
	private TextView mOperateConfirmTv;
	private TextView mOperateCancelTv;
	private TextView mLeaveTv;
	private LinearLayout mCirclePageIndicator;
	/**
	 * Holds the visitor item read from the "ARG_VisitorItem" argument in initViews; the listeners,
	 * both adapters and the dialogs all read this same instance afterwards.
	 */
	private RegisterRecordBean.VisitorItem mVisitorItem;


	/**
	 * Holds the index of the parking space last ticked in the picker dialog, so the next time the
	 * picker opens it starts on that choice; it is reset to 0 when the list has shrunk below it.
	 */
	int mCheckedVisitorCarParkingSpaceItem=0;
	/**
	 * Is created in onViewCreated and detached in onDestroyView, so it is only valid while the
	 * view exists.
	 */
	private GetVisitorCarParkingSpaceListPresenter mGetVisitorCarParkingSpaceListPresenter;

	/**
	 * Runs before any view exists; dataAction only calls initArgs, which does nothing.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		dataAction();
	}
	/**
	 * Only inflates the layout and looks up the views; all data binding waits for onViewCreated,
	 * after the presenters exist.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.visitor_register_record_detail_staff_ontolo, container, false);
		mNameTv = (TextView) view.findViewById(R.id.nameTv_visitor_register_record_detail_staff_ontolo);
		mPurposeTv = (TextView) view.findViewById(R.id.purposeTv_visitor_register_record_detail_staff_ontolo);
		mPurposeLl = (LinearLayout) view.findViewById(R.id.purposeLl_visitor_register_record_detail_staff_ontolo);

		mCirclePageIndicator = (LinearLayout) view.findViewById(R.id.CirclePageIndicator_visitor_register_record_detail_staff_ontolo);

		mIDNumberTv = (TextView) view.findViewById(R.id.IDNumbarTv_visitor_register_record_detail_staff_ontolo);
		mIDNumbarLl = (LinearLayout) view.findViewById(R.id.IDNumbarLl_visitor_register_record_detail_staff_ontolo);
		mCarPlateNoTv = (TextView) view.findViewById(R.id.CarPlateNoTv_visitor_register_record_detail_staff_ontolo);
		mCarPlateNoLl = (LinearLayout) view.findViewById(R.id.CarPlateNoLl_visitor_register_record_detail_staff_ontolo);
		mUnitTv = (TextView) view.findViewById(R.id.unitTv_visitor_register_record_detail_staff_ontolo);
		mVisitorTimeTv = (TextView) view.findViewById(R.id.visitorTimeTv_visitor_register_record_detail_staff_ontolo);
		mVisitorStateTv = (TextView) view.findViewById(R.id.visitorStateTv_visitor_register_record_detail_staff_ontolo);
		mPhoneTv = (TextView) view.findViewById(R.id.phoneTv_visitor_register_record_detail_staff_ontolo);
		mInfoTv = (TextView) view.findViewById(R.id.infoTv_visitor_register_record_detail_staff_ontolo);
		mStaffInfoLL = (LinearLayout) view.findViewById(R.id.staffInfoLL_visitor_register_record_detail_staff_ontolo);
		mStaffTv = (TextView) view.findViewById(R.id.staffTv_visitor_register_record_detail_staff_ontolo);
		mStaffTimeTv = (TextView) view.findViewById(R.id.staffTimeTv_visitor_register_record_detail_staff_ontolo);
		mConfirmTv = (TextView) view.findViewById(R.id.confirmTv_visitor_register_record_detail_staff_ontolo);
		countTv = (TextView) view.findViewById(R.id.countTv_visitor_register_record_detail_staff_ontolo);

		visitorTimeLL = (LinearLayout) view.findViewById(R.id.visitorTimeLL_visitor_register_record_detail_staff_ontolo);
		mAssignCarparkNoTv = (TextView) view.findViewById(R.id.AssignCarparkNoTv_visitor_register_record_detail_staff);

		AvatarIv = (ImageView) view.findViewById(R.id.AvatarIv_visitor_register_record_detail_staff_ontolo);
		mGenderTv = (TextView) view.findViewById(R.id.genderTv_visitor_register_record_detail_staff_ontolo);
		genderLL = (LinearLayout) view.findViewById(R.id.genderLL_visitor_register_record_detail_staff_ontolo);
		mInterviewerTv = (TextView) view.findViewById(R.id.interviewerTv_visitor_register_record_detail_staff_ontolo);
		mInterviewerLl = (LinearLayout) view.findViewById(R.id.interviewerLl_visitor_register_record_detail_staff_ontolo);
		mCarryingItemsLL = (LinearLayout) view.findViewById(R.id.CarryingItemsLL_visitor_register_record_detail_staff_ontolo);
		mVisitorsLL = (LinearLayout) view.findViewById(R.id.visitorsLL_visitor_register_record_detail_staff_ontolo);
		mCarryingItemsTv = (TextView) view.findViewById(R.id.CarryingItemsTv_visitor_register_record_detail_staff_ontolo);
		mVisitorsTv = (TextView) view.findViewById(R.id.visitorsTv_visitor_register_record_detail_staff_ontolo);
		mContactNoTv = (TextView) view.findViewById(R.id.ContactNoTv_visitor_register_record_detail_staff_ontolo);
		mContactNoLl = (LinearLayout) view.findViewById(R.id.ContactNoLl_visitor_register_record_detail_staff_ontolo);
		mCarparkNoTv = (TextView) view.findViewById(R.id.CarparkNoTv_visitor_register_record_detail_staff_ontolo);
		mCarparkNoLl = (LinearLayout) view.findViewById(R.id.CarparkNoLl_visitor_register_record_detail_staff_ontolo);
		mRegistrationMethodTv = (TextView) view.findViewById(R.id.RegistrationMethodTv_visitor_register_record_detail_staff_ontolo);
		mRegistrationMethodLl = (LinearLayout) view.findViewById(R.id.RegistrationMethodLl_visitor_register_record_detail_staff_ontolo);
		operationTitleTv = (TextView) view.findViewById(R.id.operationTitleTv_visitor_register_record_detail_staff_ontolo);
		staffTimeTitleTv = (TextView) view.findViewById(R.id.staffTimeTitleTv_visitor_register_record_detail_staff_ontolo);

		mRecordInfoLL = (LinearLayout) view.findViewById(R.id.visitorAccessRecordInfoLL_visitor_register_record_detail_staff_ontolo);
		mRecordStatusTv = (TextView) view.findViewById(R.id.statusTv_visitor_register_record_detail_staff_ontolo);
		mVisitorRecordRv = (RecyclerView) view.findViewById(R.id.visitorAccessRecordRv_visitor_register_record_detail_staff_ontolo);

		operateRecordLL = (LinearLayout) view.findViewById(R.id.operateRecordLL_visitor_register_record_detail_staff_ontolo);
		mOperateConfirmTv = (TextView) view.findViewById(R.id.operateConfirmTv_visitor_register_record_detail_staff_ontolo);
		mOperateCancelTv = (TextView) view.findViewById(R.id.operateCancelTv_visitor_register_record_detail_staff_ontolo);

		mLeaveTv = (TextView) view.findViewById(R.id.leaveTv_visitor_register_record_detail_staff_ontolo);

		mColleagueNumLl = (LinearLayout) view.findViewById(R.id.ColleagueNumLL_visitor_register_record_detail_staff_ontolo);
		mColleagueNumTv = (TextView) view.findViewById(R.id.ColleagueNumTv_visitor_register_record_detail_staff_ontolo);

		mLicensePlateLl = (LinearLayout) view.findViewById(R.id.LicensePlateLL_visitor_register_record_detail_staff_ontolo);
		mLicensePlateTv = (TextView) view.findViewById(R.id.LicensePlateTv_visitor_register_record_detail_staff_ontolo);

		mDestinationTv = (TextView) view.findViewById(R.id.DestinationTv_visitor_register_record_detail_staff_ontolo);

		mImageListLl = (LinearLayout) view.findViewById(R.id.ImageListLl_visitor_register_record_detail_staff_ontolo);
		mImageListRv = (RecyclerView) view.findViewById(R.id.ImageListRv_visitor_register_record_detail_staff_ontolo);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The creator presenter must exist before uiAction runs, because initViews writes the
		// visitor's key id into its upload argument and the listeners upload through it.
		mOperationPresenter = new RegisterRecordCreatorPresenter(false);
		mOperationPresenter.attachView(this);

		// Uses the application type given by the base class, which this page does not read from
		// its own arguments.
		mRegisterRecordMultiListPresenter = new RegisterRecordMultiListPresenter(getApplicationType());
		mRegisterRecordMultiListPresenter.attachView(this);

		initGetVisitorCarParkingSpaceListPresenter();

		// Runs initViews and then setOnInteractListener; findViews is handed getView() but has an
		// empty body, because onCreateView has already found every view.
		uiAction();
		// Starts the multi-list load only after the UI is built, although every list callback on
		// this page has an empty body.
		mRegisterRecordMultiListPresenter.reLoadFirstPage();
	}


    @Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the parking-space presenter is detached here, matching its attach in onViewCreated.
		detachGetVisitorCarParkingSpaceListPresenter();
	}

	void dataAction() {
		initArgs();
	}

	void uiAction() {
		findViews(getView());
		initUI();
	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	/**
	 * Binds every field from the fragment arguments in one pass and sets each row's visibility
	 * from the data status, the application type and the module settings. Several rows have their
	 * visibility set more than once, and the last call decides the result.
	 */
	private void initViews() {

		// Is used by RegisterRecordListAdapter to inflate its rows, so it must be set before that
		// adapter creates any holder.
		mLayoutInflater = LayoutInflater.from(getActivity());

		RegisterRecordTitleBarView toolBarManager = getToolBarManager();
		toolBarManager.setTitle(R.string.Record_Details_visitor_detail_fragment);
		toolBarManager.showManager(false).showSave(false).showShare(false);
		toolBarManager.showSubmit(false);

		// Is 1-based: the dot loop below selects index position - 1.
		int position = getArguments().getInt(ARG_Position);

		// The cast requires the parent fragment to be a RegisterRecordDetailStaffFragment;
		// otherwise it throws ClassCastException. The page count comes from that parent's pager
		// adapter.
		RegisterRecordDetailStaffFragment detailStaffFragment = (RegisterRecordDetailStaffFragment) getParentFragment();
        int count=detailStaffFragment.viewPagerAdapter.getCount();
		// For example, position 2 of 3 pages shows "2/3".
		countTv.setText(String.format(Locale.getDefault(), "%d/%d", position, count));
		// The counter's visibility follows count != 1, so a single page shows no "1/1".
		SysRes.setVisibleOrGone(countTv, count != 1);

        //小圆点的显示处理
		if (count>1){
			// Adds one dot per page. With count 3 and position 2, the dots at index 0 and 2 get
			// the default shape and index 1 gets the selected shape. The dots are added without
			// removing any old children first.
			for (int i = 0; i < count; i++) {
				ImageView imageView = new ImageView(getContext());
				imageView.setImageResource(i == position - 1 ? R.drawable.visitor_register_shape_circle_selected : R.drawable.visitor_register_shape_circle_default);
				// Each dot is 10dp square and has a left margin of half that size (5dp), which
				// spaces the dots out.
				int size = (int)SysRes.getDpDimen(getActivity(), 10);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
				params.setMargins(size/2,0,0,0);
				imageView.setLayoutParams(params);
				mCirclePageIndicator.addView(imageView);
			}
		}

		// The "ARG_RecordBean" and "ARG_VisitorItem" keys must match the ones Builder.create
		// writes; a missing visitor item would make the later getUserName call throw.
		RegisterRecordBean recordBean = getArguments().getParcelable("ARG_RecordBean");
		// The visitor-register flag decides most row visibilities and which action buttons appear.
		// It is worked out from the argument bundle.
		boolean isVisitorRegister = VisitorRegisterModule.isApplicationTypeAsVisitorRegister(getArguments());
		mVisitorItem = getArguments().getParcelable("ARG_VisitorItem");
		mNameTv.setText(mVisitorItem.getUserName());
		// Seeds the upload argument with the visitor's key id. The leave and paper actions later
		// overwrite it with "N/A" before they upload.
		mOperationPresenter.getUploadBuzObjArg().setKeyId(mVisitorItem.getKeyId());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mVisitorRecordRv.setLayoutManager(linearLayoutManager);

        // Builds a new adapter the first time, or when the RecyclerView has lost its adapter after
        // the view was recreated. Otherwise it only asks the existing adapter to redraw.
        if (mRegisterRecordListAdapter == null || mVisitorRecordRv.getAdapter()==null) {
            mRegisterRecordListAdapter = new RegisterRecordListAdapter();
			mVisitorRecordRv.setAdapter(mRegisterRecordListAdapter);
			mVisitorRecordRv.setFocusableInTouchMode(false);
        } else {
            mRegisterRecordListAdapter.notifyDataSetChanged();
        }

		//加载头像
		new ImageBuilder().setRoundedCircle().setDefaultImageRes(R.drawable.vs_user_ic)
				.display(AvatarIv, mVisitorItem.getAvatar());
		// Opens a one-image preview of the avatar, and does nothing when the avatar path is empty.
		AvatarIv.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				showMethodPathInLogCat();
				String pathStr=mVisitorItem.getAvatar();
				if (TextUtils.isEmpty(pathStr)) return;
				ArrayList<String> pathList=new ArrayList<>();
				pathList.add(pathStr);
				ImageModule.getInstance().showMultiImagePreviewPage(getActivity(),pathList,0);

			}
		});

		// Chooses the first string only when the gender code is exactly 1; any other value,
		// including unset, gets the second string.
		mGenderTv.setText(mVisitorItem.getGender() == 1 ? R.string.registerrecord_string_12 : R.string.registerrecord_string_13);
		mInterviewerTv.setText(recordBean.getInterviewed());
		mCarryingItemsTv.setText(recordBean.getCarryingArticles());
		mVisitorsTv.setText(String.valueOf(recordBean.getVisitors()));

		// Is shown through getDealString, so an empty value, the text "null" or a value rejected
		// by SysRes.isNotNAstring shows the not-provided string instead.
		String contactNo=mVisitorItem.getTelPhone();
		mContactNoTv.setText(getDealString(contactNo));
		mCarparkNoTv.setText(getDealString(recordBean.getSpaceNo()));


		// Takes the registration-method text from the record's data type. Types 2 and 3 share one
		// string, and any other type leaves the text empty.
		int dataType = recordBean.getDataType();
		boolean showField_RegistrationMethod = VisitorRegisterModule.Settings.RegisterRecordHome.getShowField_RegistrationMethod();
		// The row's visibility depends on both visitor-register mode and the module setting.
		SysRes.setVisibleOrGone(mRegistrationMethodLl, isVisitorRegister && showField_RegistrationMethod);
		String registrationMethodStr = "";
		switch (dataType){
			case 1:
				registrationMethodStr = getResourceString(R.string.registerrecord_string_11);
				break;
			case 2:
				registrationMethodStr = getResourceString(R.string.registerrecord_string_10);
				break;
			case 3:
				registrationMethodStr = getResourceString(R.string.registerrecord_string_10);
				break;
		}
		mRegistrationMethodTv.setText(registrationMethodStr);

		boolean showField_Visitors = VisitorRegisterModule.Settings.RegisterRecordHome.getShowField_Visitors();
		// The visitors, carrying-items and gender rows all pass the same flag pattern to the
		// record's item-status check. Visitors and carrying items also depend on their own module
		// settings.
		SysRes.setVisibleOrGone(mVisitorsLL, isVisitorRegister && recordBean.getObj8ItemDataStatus(false,true,true,false,false) && showField_Visitors);

		boolean showField_CarryingItems = VisitorRegisterModule.Settings.RegisterRecordHome.getShowField_CarryingItems();
		SysRes.setVisibleOrGone(mCarryingItemsLL, isVisitorRegister && recordBean.getObj8ItemDataStatus(false,true,true,false,false) && showField_CarryingItems);

		SysRes.setVisibleOrGone(genderLL, isVisitorRegister && recordBean.getObj8ItemDataStatus(false,true,true,false,false));

		// The four strings are passed to RegisterRecordBean.getObj8Status together with the item's
		// data status, and the text it returns becomes the status label.
		String RecordStatus = RegisterRecordBean.getObj8Status(mVisitorItem.getDataStatus(), getString(R.string.Not_Arrived), getString(R.string.Passed), getString(R.string.Rejected), getString(R.string.page_visitor));
        mRecordStatusTv.setText(RecordStatus);
		// The status label's visibility follows dataStatus != 1.
		SysRes.setVisibleOrGone(mRecordStatusTv, mVisitorItem.getDataStatus() != 1);

		// Only status 3 gets the trailing icon and a click handler that opens the remark dialog.
		// Drawables on other statuses are never cleared here, because the view is built fresh for
		// each page.
		if (mVisitorItem.getDataStatus() == 3) {
			Drawable drawable = getResources().getDrawable(R.drawable.check_in_info_ic);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
			mRecordStatusTv.setCompoundDrawablePadding(10);
			mRecordStatusTv.setCompoundDrawables(null, null, drawable, null);
			// Uses ButterKnife's DebouncingOnClickListener, so a second tap in the same frame is
			// ignored.
			mRecordStatusTv.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					showRefuseInfoDialog();
				}
			});
		}
		// This visibility for mInfoTv is replaced further down, where it is set from dataStatus ==
		// 1.
		SysRes.setVisibleOrGone(mInfoTv, mVisitorItem.getDataStatus() != 1);


		// An ID type of 1 shows the ID-card label; any other type shows the generic "other" label.
		String idTypeStr = mVisitorItem.getIDType() == 1 ? getResourceString(R.string.visitor_idcard_submit_item_fragment) : getString(R.string.other);
		String IDNumberStr = mVisitorItem.getIDNumber();
		// Keeps the first four characters and appends four asterisks. For example, "A1234567"
		// becomes "A123****". An ID of four characters or fewer is kept whole with "****" added.
		IDNumberStr = IDNumberStr!=null && IDNumberStr.length()>4 ?IDNumberStr.substring(0,4)+"****":IDNumberStr+"****";
		// An empty or "null" ID throws away the masked value and shows the not-provided text with
		// the ID-card label. Otherwise the type label from above is added in brackets.
		if (TextUtils.isEmpty(mVisitorItem.getIDNumber()) || "null".equals(mVisitorItem.getIDNumber())){
			IDNumberStr = getResourceString(R.string.Not_Provided_visitor_detail_item_fragment) + "(" + getResourceString(R.string.visitor_idcard_submit_item_fragment) + ")";
		} else {
			IDNumberStr+="(" + idTypeStr + ")";
		}
		mIDNumberTv.setText(IDNumberStr);

		mCarPlateNoTv.setText(getDealString(mVisitorItem.getIDNumber()));

		// Combines building, floor and unit through Helper_Address with the activity as context.
		mUnitTv.setText(Helper_Address.getAddressFormatString(getActivity(), recordBean.getBuilding(), recordBean.getFloor(), recordBean.getUnit()));

		// The start and end times are turned back into DateTime from their string form. For
		// example, a start of 09:00 and an end of 17:30 on one day show the date on one line and
		// "09:00-17:30" on the next.
		String beginStr = new DateTime(recordBean.getVisitorStartTime().toString()).toString("yyyy/MM/dd");
		String timeStr1 = new DateTime(recordBean.getVisitorStartTime().toString()).toString("HH:mm");
		String timeStr2 = new DateTime(recordBean.getVisitorEndTime().toString()).toString("HH:mm");
		mVisitorTimeTv.setText(String.format("%s\n%s-%s", beginStr, timeStr1, timeStr2));

		mPurposeTv.setText(recordBean.getPurpose());

		// Picks the moment that is compared with the visit window. Status 1 uses the current
		// server time, status 3 uses the operation time, and every other status uses the visitor's
		// recorded visit time. All three branches build the same four flags.
		if (mVisitorItem.getDataStatus() == 1) {
			boolean beforeVisite = recordBean.getCurrentServerTime().toDate().before(recordBean.getVisitorStartTime().toDate());
			boolean onTimeVisite = recordBean.getCurrentServerTime().toDate().after(recordBean.getVisitorStartTime().toDate()) && recordBean.getCurrentServerTime().toDate().before(recordBean.getVisitorEndTime().toDate());
			// A time after the window end counts as late on the same date and expired on a
			// later date. The full date, including the year, is compared. All comparisons are
			// strict, so a time exactly at the start or end matches none of the four flags.
			boolean lateVisite = recordBean.getCurrentServerTime().toDate().after(recordBean.getVisitorEndTime().toDate()) && recordBean.getCurrentServerTime().toLocalDate().equals(recordBean.getVisitorEndTime().toLocalDate());
			boolean expiredVisite = recordBean.getCurrentServerTime().toDate().after(recordBean.getVisitorEndTime().toDate()) && recordBean.getCurrentServerTime().toLocalDate().isAfter(recordBean.getVisitorEndTime().toLocalDate());
			setVisiteTimeStatus(mVisitorStateTv, beforeVisite, onTimeVisite, lateVisite, expiredVisite);
		} else if (mVisitorItem.getDataStatus() == 3) {
            // Falls back to the operation time as the reference. new DateTime(...) fails at run
            // time if the value is of a type Joda cannot convert.
            DateTime tempDateTime = new DateTime(mVisitorItem.getOpertaionTime());
			boolean beforeVisite = tempDateTime.toDate().before(recordBean.getVisitorStartTime().toDate());
			boolean onTimeVisite = tempDateTime.toDate().after(recordBean.getVisitorStartTime().toDate()) && tempDateTime.toDate().before(recordBean.getVisitorEndTime().toDate());
			boolean lateVisite = tempDateTime.toDate().after(recordBean.getVisitorEndTime().toDate()) && tempDateTime.toLocalDate().equals(recordBean.getVisitorEndTime().toLocalDate());
			boolean expiredVisite = tempDateTime.toDate().after(recordBean.getVisitorEndTime().toDate()) && tempDateTime.toLocalDate().isAfter(recordBean.getVisitorEndTime().toLocalDate());
			setVisiteTimeStatus(mVisitorStateTv, beforeVisite, onTimeVisite, lateVisite, expiredVisite);
		} else {
            DateTime tempDateTime = new DateTime(mVisitorItem.getVisitorTime());
			boolean beforeVisite = tempDateTime.toDate().before(recordBean.getVisitorStartTime().toDate());
			boolean onTimeVisite = tempDateTime.toDate().after(recordBean.getVisitorStartTime().toDate()) && tempDateTime.toDate().before(recordBean.getVisitorEndTime().toDate());
			boolean lateVisite = tempDateTime.toDate().after(recordBean.getVisitorEndTime().toDate()) && tempDateTime.toLocalDate().equals(recordBean.getVisitorEndTime().toLocalDate());
			boolean expiredVisite = tempDateTime.toDate().after(recordBean.getVisitorEndTime().toDate()) && tempDateTime.toLocalDate().isAfter(recordBean.getVisitorEndTime().toLocalDate());
			setVisiteTimeStatus(mVisitorStateTv, beforeVisite, onTimeVisite, lateVisite, expiredVisite);
		}

        // The pass-record list container's visibility follows status 2 or 4, matching the
        // RecyclerView inside it further down.
        SysRes.setVisibleOrGone(mRecordInfoLL, mVisitorItem.getDataStatus() == 2 || mVisitorItem.getDataStatus() == 4);

		// Is computed twice: first to decide the action panel and the cancel and leave buttons,
		// and later reused to decide the staff-info panel.
		boolean isOperate;
		// In visitor-register records the action panel follows the visitor item's own status.
		// Otherwise it follows the record's data type, using a six-flag variant of the check.
		if (recordBean.isVistorRegister()) {
			isOperate = RegisterRecordBean.getObj8ItemDataStatus(mVisitorItem.getDataStatus(),false,true,false,true,false);
		} else {
			isOperate = RegisterRecordBean.getObj8DataStatus(recordBean.getDataType(),false,true,false,true,false,false);
		}

		SysRes.setVisibleOrGone(operateRecordLL, isOperate);


		// The cancel button appears only for visitor-register records. For status 2, the next
		// block forces both the panel and the cancel button visible, whatever isOperate says.
		SysRes.setVisibleOrGone(mOperateCancelTv,isOperate && isVisitorRegister);
		if (mVisitorItem.getDataStatus() == 2){
			SysRes.setVisibleOrGone(operateRecordLL,true);
			SysRes.setVisibleOrGone(mOperateCancelTv,true);
		}

		// The leave button is the counterpart of cancel: it appears only outside visitor-register
		// mode.
		SysRes.setVisibleOrGone(mLeaveTv,isOperate && !isVisitorRegister);

		SysRes.setVisibleOrGone(mVisitorRecordRv, mVisitorItem.getDataStatus() == 2 || mVisitorItem.getDataStatus() == 4);

		mPhoneTv.setText(getDealString(mVisitorItem.getTelPhone()));

		// Ties the operation link and the confirm button to status 1. This replaces the earlier
		// visibility given to mInfoTv.
		SysRes.setVisibleOrGone(mInfoTv, mVisitorItem.getDataStatus() == 1);
		SysRes.setVisibleOrGone(mConfirmTv, mVisitorItem.getDataStatus() == 1);
		// The parking-space picker appears only for status-1 records outside visitor-register
		// mode. The confirm handler requires a space in exactly that mode.
		SysRes.setVisibleOrGone(mAssignCarparkNoTv,mVisitorItem.getDataStatus() == 1 && !isVisitorRegister);

		// Reassigns isOperate from the visitor item's check with the record's data type. From here
		// on it only decides whether the staff name and time panel appears.
		isOperate = mVisitorItem.getObj8DataStatus(recordBean.getDataType(),false,false,true,false,true,true);
		SysRes.setVisibleOrGone(mStaffInfoLL, isOperate);
		// Status 3 gets the operation staff and operation time headings; every other status gets
		// the pass staff and pass time headings.
		if (mVisitorItem.getDataStatus() == 3){
			operationTitleTv.setText(getString(R.string.operation_staff));
			staffTimeTitleTv.setText(getString(R.string.operation_time));
		} else {
			operationTitleTv.setText(getString(R.string.pass_staff));
			staffTimeTitleTv.setText(getString(R.string.pass_time));
		}
		mStaffTv.setText(mVisitorItem.getOpertaionUserName());
		// The two-line pattern puts the date above the time, for example "2020/05/01" over
		// "14:05".
		mStaffTimeTv.setText(new DateTime(mVisitorItem.getOpertaionTime()).toString("yyyy/MM/dd\nHH:mm"));

		// The assigned-space row needs both non-visitor-register mode and a non-empty space
		// number.
		SysRes.setVisibleOrGone(mCarparkNoLl,!isVisitorRegister && !TextUtils.isEmpty(recordBean.getSpaceNo()));
        SysRes.setVisibleOrGone(mCarPlateNoLl,!isVisitorRegister);

		SysRes.setVisibleOrGone(mPurposeLl,isVisitorRegister);

		boolean showField_Interviewer = VisitorRegisterModule.Settings.RegisterRecordHome.getShowField_Interviewer();
		SysRes.setVisibleOrGone(mInterviewerLl,isVisitorRegister && showField_Interviewer);

		SysRes.setVisibleOrGone(mIDNumbarLl,isVisitorRegister);

		// The colleague-count and licence-plate rows depend only on their common module settings,
		// not on the application type.
		boolean showField_ColleagueNum = VisitorRegisterModule.Settings.Common.getShowField_ColleagueNum();
		SysRes.setVisibleOrGone(mColleagueNumLl,showField_ColleagueNum);
		mColleagueNumTv.setText(getDealString(mVisitorItem.getColleagueNum()));

		boolean showField_LicensePlate = VisitorRegisterModule.Settings.Common.getShowField_LicensePlate();
		SysRes.setVisibleOrGone(mLicensePlateLl,showField_LicensePlate);
		mLicensePlateTv.setText(getDealString(mVisitorItem.getLicensePlate()));


		mDestinationTv.setText(recordBean.getDestinationStr(getContext()));

		// The image grid appears only when the item has at least one image. A null or empty list
		// hides the container and skips building the adapter.
		ArrayList<RegisterRecordBean.VisitorItemImgBean> imageList = mVisitorItem.getImageList();
		boolean imgVisi = imageList!=null && imageList.size()>0;
		SysRes.setVisibleOrGone(mImageListLl,imgVisi);
		if (imgVisi){
			// Lays the images out in three columns. Nested scrolling is turned off so the grid
			// scrolls with the enclosing page and not on its own.
			mImageListRv.setLayoutManager(new GridLayoutManager(getActivity(),3));
			mImageListRv.setNestedScrollingEnabled(false);

			// Rebuilds the full list of image URLs on each click and opens the preview at the
			// tapped index. The grid shows thumbnails, while the preview receives getImageUrl
			// values.
			onImageListRvItemClickListener listener = new onImageListRvItemClickListener() {
				@Override
				public void onImageItemClick(RegisterRecordBean.VisitorItemImgBean itemBean, int position) {
					ArrayList<RegisterRecordBean.VisitorItemImgBean> imageList = mVisitorItem.getImageList();
					ArrayList<String> urlList=new ArrayList<>();
					for (RegisterRecordBean.VisitorItemImgBean bean : imageList) {
						urlList.add(bean.getImageUrl());
					}
					ImageModule.getInstance().showMultiImagePreviewPage(getActivity(),urlList,position);
				}
			};
			RvImgAdapter rvImgAdapter = new RvImgAdapter(getActivity(), imageList, listener);
			mImageListRv.setAdapter(rvImgAdapter);
		}

	}

	/**
	 * Returns the not-provided string for empty input, the literal text "null", or any value that
	 * SysRes.isNotNAstring rejects. Any other value is returned unchanged.
	 */
	private String getDealString(String result){
		if (TextUtils.isEmpty(result) || "null".equals(result) ||  !SysRes.isNotNAstring(result)){
			result = getResourceString(R.string.Not_Provided_visitor_detail_item_fragment);
		}
		return result;
	}

	/**
	 * Shows the item's remark in a dialog that cannot be cancelled. It is opened from the status
	 * label on status-3 records.
	 */
	private void showRefuseInfoDialog() {
		@SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_refuse_info_staff, null, false);
		TextView refuseInfoTv = (TextView) view.findViewById(R.id.refuseInfoTv_visitor_register_dialog_show_refuse_info_staff);
		LinearLayout dismiss_ll = (LinearLayout) view.findViewById(R.id.dismiss_ll_visitor_register_dialog_show_refuse_info_staff);
		// With setCancelable(false), back and outside taps do nothing, so dismiss_ll is the only
		// way to close the dialog.
		final AlertDialog lShow = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(view).show();

		dismiss_ll.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				showMethodPathInLogCat();
				lShow.dismiss();
			}
		});
		refuseInfoTv.setText(mVisitorItem.getRemark());
	}

	/**
	 * Checks the flags in order and applies the first one that is true, so at most one label is
	 * set. If every flag is false, the view keeps whatever text and colour it had.
	 */
	public void setVisiteTimeStatus(TextView contentTv, boolean beforeVisite, boolean onTimeVisite, boolean lateVisite, boolean expiredVisite) {
		if (beforeVisite) {//访客到访时间段在规定时间前
			contentTv.setText(R.string.before_visite);
			contentTv.setTextColor(Color.parseColor("#3F455F"));
		} else if (onTimeVisite) {//访客到访时间段在规定时间内
			contentTv.setText(R.string.onTime_visite);
			contentTv.setTextColor(Color.parseColor("#3F455F"));
		} else if (lateVisite) {//访客到访时间段在规定时间后
			contentTv.setText(R.string.late_visite);
			contentTv.setTextColor(Color.parseColor("#449D44"));
		} else if (expiredVisite) {//访客到访时间段在规定时间后
			contentTv.setText(R.string.expired);
			contentTv.setTextColor(Color.parseColor("#EEA236"));
		}
	}


	/**
	 * Has an empty body; onCreateView already finds every view.
	 */
	private void findViews(View view) {
	}

	private void initArgs() {

	}

	/**
	 * Wires the action buttons. Each confirm action fills the creator presenter's upload argument
	 * with the visitor item and a status code and then uploads it. Success comes back through
	 * showUploadEditedRegisterRecordSuccUi.
	 */
	private void setOnInteractListener() {

		// Cancel uploads nothing; it only navigates back through the container view.
		mOperateCancelTv.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				showMethodPathInLogCat();
				getContainerView().pageBack();
			}
		});

		// Confirming from the action panel uploads status 2 with ID type 2. This differs from
		// mConfirmTv, which sends ID type 1 and checks for a parking space first.
		mOperateConfirmTv.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				showMethodPathInLogCat();
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
				builder
						.setTitle(R.string.confirm_to_pass)
						.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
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

		// Leave uploads status 5 and replaces the key id set in initViews with "N/A".
		mLeaveTv.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				showMethodPathInLogCat();
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
				builder
						.setTitle(R.string.registerrecord_53)
						.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								mOperationPresenter.getUploadBuzObjArg().setVisitorItem(mVisitorItem);
								mOperationPresenter.getUploadBuzObjArg().setDataStatus(5);
								mOperationPresenter.getUploadBuzObjArg().setKeyId("N/A");
								mOperationPresenter.uploadEditedRegisterRecord();
								dialog.dismiss();
							}
						})
						.setNegativeButton(R.string.util_text_cancel, null)
						.show();
			}
		});

		// Setting the flags this way replaces the paint's existing flags with the underline flag
		// alone.
		mInfoTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mInfoTv.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				showOpertaionDialog();
			}
		});

		// Outside visitor-register mode, a space must be chosen first. An empty or "0" space id
		// shows the prompt and returns before any dialog opens. The id only gets set by the
		// parking-space picker's confirm button.
		mConfirmTv.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
                boolean isVisitorRegister = VisitorRegisterModule.isApplicationTypeAsVisitorRegister(getArguments());
                //非访客登记时需先选择车位
				if (!isVisitorRegister && (TextUtils.isEmpty(mOperationPresenter.getUploadBuzObjArg().getCarParkingSpaceInfoId()) || "0".equals(mOperationPresenter.getUploadBuzObjArg().getCarParkingSpaceInfoId()))) {
					showInfo(R.string.registerrecord_52);
					return;
				}

				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
				builder
						.setTitle(R.string.confirm_to_pass)
						.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
							// Uploads status 2 with ID type 1 for the current visitor item. On
							// success the parent detail reloads.
							public void onClick(DialogInterface dialog, int whichButton) {
								mOperationPresenter.getUploadBuzObjArg().setVisitorItem(mVisitorItem);
								mOperationPresenter.getUploadBuzObjArg().setDataStatus(2);
								mOperationPresenter.getUploadBuzObjArg().setIDType(1);
								mOperationPresenter.uploadEditedRegisterRecord();
								dialog.dismiss();
							}
						})
						.setNegativeButton(R.string.util_text_cancel, null)
						.show();
			}
		});

		// Only asks the presenter for the list; the picker dialog opens from
		// showGetVisitorCarParkingSpaceListSuccUi once the data arrives.
		mAssignCarparkNoTv.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				mGetVisitorCarParkingSpaceListPresenter.GetVisitorCarParkingSpaceList();
			}
		});

	}

	/**
	 * Offers three actions on a dialog that cannot be cancelled: edit the record, confirm a paper
	 * registration, or reject the visitor. Each action closes the dialog, and dismiss_ll closes it
	 * without doing anything.
	 */
	private void showOpertaionDialog() {
		@SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_opertaion_staff_ontolo, null, false);

		TextView update_tv = (TextView) view.findViewById(R.id.update_visotor_info_visitor_register_dialog_show_opertaion_staff);
		TextView paper_tv = (TextView) view.findViewById(R.id.paper_visotor_visitor_register_dialog_show_opertaion_staff);
		TextView refuse_tv = (TextView) view.findViewById(R.id.refuse_visitor_visitor_register_dialog_show_opertaion_staff);
		LinearLayout dismiss_ll = (LinearLayout) view.findViewById(R.id.dismiss_ll_visitor_register_dialog_show_opertaion_staff);

		// Is final so the inner click handlers can dismiss it after starting their actions.
		final android.support.v7.app.AlertDialog lShow = new android.support.v7.app.AlertDialog.Builder(getActivity()).setCancelable(false).setView(view).show();

		dismiss_ll.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				showMethodPathInLogCat();
				lShow.dismiss();
			}
		});
		update_tv.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				showRegisterRecordEditFragment();
				lShow.dismiss();
			}
		});
		// Opens a second confirm dialog on top. That dialog's buttons close it, while its confirm
		// handler closes the outer action dialog.
		paper_tv.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
				builder
						.setTitle(R.string.confirm_page_register)
						.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
							// Uploads status 4 with ID type 1 and a key id of "N/A". Success is
							// reported through showUploadEditedRegisterRecordSuccUi.
							public void onClick(DialogInterface dialog, int whichButton) {
								mOperationPresenter.getUploadBuzObjArg().setVisitorItem(mVisitorItem);
								mOperationPresenter.getUploadBuzObjArg().setDataStatus(4);
								mOperationPresenter.getUploadBuzObjArg().setIDType(1);
								mOperationPresenter.getUploadBuzObjArg().setKeyId("N/A");
								mOperationPresenter.uploadEditedRegisterRecord();
								lShow.dismiss();
							}
						})
						.setNegativeButton(R.string.util_text_cancel, null)
						.show();
			}
		});

		// Reloads the parent detail on every result from the reject page, without checking the
		// result code, unlike the edit flow.
		refuse_tv.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				getContainerView().showRegisterRecordRejectInfoFragment(getActivity(), RegisterRecordHomeFragment.this, mVisitorItem).subscribe(new Action1<Result<RegisterRecordHomeFragment>>() {
					@Override
					public void call(Result<RegisterRecordHomeFragment> result) {
						((RegisterRecordDetailStaffFragment) getParentFragment()).getmRegisterRecordDetailPresenter().updateRegisterRecordDetail();
					}
				});

				lShow.dismiss();
			}
		});

	}

	/**
	 * Opens the edit page through the container view and waits for its result. Only RESULT_OK
	 * leads to the callback; errors are printed to the stack trace and go no further.
	 */
	public void showRegisterRecordEditFragment() {
		getContainerView().showRegisterRecordEditFragment(getActivity(), RegisterRecordHomeFragment.this, mVisitorItem,getApplicationType()).subscribe(new Action1<Result<RegisterRecordHomeFragment>>() {
			@Override
			public void call(Result<RegisterRecordHomeFragment> result) {
				if (result.resultCode() == Activity.RESULT_OK) {
					Intent intent = result.data();
					// Calls the callback on result.targetUI(), the fragment instance the library
					// returns with the result, rather than on the outer instance captured when the
					// request was made.
					RegisterRecordHomeFragment targetUI = result.targetUI();
					targetUI.showRegisterRecordEditFragmentCallBack(intent);
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				throwable.printStackTrace();
			}
		});
	}
	/**
	 * Ignores the returned intent and just asks the parent's detail presenter to reload, which
	 * rebuilds this page from fresh data.
	 */
	private void showRegisterRecordEditFragmentCallBack(Intent intent){
		((RegisterRecordDetailStaffFragment) getParentFragment()).getmRegisterRecordDetailPresenter().updateRegisterRecordDetail();
	}

	/**
	 * The list, loading, editor, failure, estimated-time and selection callbacks from the two
	 * presenters have empty bodies; this page reacts only to a successful upload.
	 */
	@Override
	public void showRegisterRecordListUi(RegisterRecordServerInterface.GetRegisterRecordMultiListArg arg) {
	}

	@Override
	public void showLoadingRegisterRecordListUi(boolean append, boolean prepend, boolean showProgressBar) {
	}

	@Override
	public void showEmptyRegisterRecordListUi() {
	}

	@Override
	public void showFailRegisterRecordListUi() {
	}

	@Override
	public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {
	}


	/**
	 * After any status upload succeeds, the parent's detail presenter reloads the record.
	 */
	@Override
	public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg,
			RegisterRecordResultBean bean) {
		((RegisterRecordDetailStaffFragment) getParentFragment()).getmRegisterRecordDetailPresenter().updateRegisterRecordDetail();
	}
	@Override
	public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {
	}

	@Override
	public void showEstimatedDoneTimeUi(DateTime estimatedDoneTime) {
	}

	@Override
	public void showSelectedRegisterRecordUiAction(RegisterRecordBean data) {
	}

	//获取访客车位信息列表
	private void initGetVisitorCarParkingSpaceListPresenter() {
		// Is attached in onViewCreated before uiAction wires mAssignCarparkNoTv, so the picker
		// click always finds a presenter.
		mGetVisitorCarParkingSpaceListPresenter = new GetVisitorCarParkingSpaceListPresenter();
		mGetVisitorCarParkingSpaceListPresenter.attachView(this);
	}

	private void detachGetVisitorCarParkingSpaceListPresenter() {
		// Passes false to detachView; that flag's meaning belongs to the presenter class.
		mGetVisitorCarParkingSpaceListPresenter.detachView(false);
	}

	/**
	 * Ignores the data passed in and reads the list back from the presenter inside
	 * showVisitorCarParkingSpaceListDialogUi.
	 */
	@Override
	public void showGetVisitorCarParkingSpaceListSuccUi(OtherServerInterface.GetVisitorCarParkingSpaceListArg gettersetter, ArrayList<VisitorCarParkingSpaceBean> serverData) {
		showVisitorCarParkingSpaceListDialogUi();
	}

	@Override
	public void showGetVisitorCarParkingSpaceListFailUi(OtherServerInterface.GetVisitorCarParkingSpaceListArg gettersetter) {
	}

	/**
	 * Builds a single-choice dialog from the presenter's current list, labelled by space number,
	 * and does nothing if the list is null. Confirming stores the chosen space's id in the upload
	 * argument and shows its number on the picker button.
	 */
	public void showVisitorCarParkingSpaceListDialogUi() {
		ArrayList<VisitorCarParkingSpaceBean> visitorCarParkingSpaceBeans = mGetVisitorCarParkingSpaceListPresenter.getVisitorCarParkingSpaceBeans();
		if (visitorCarParkingSpaceBeans == null) return;

		final String items[] = new String[visitorCarParkingSpaceBeans.size()];
		for (int i = 0; i < visitorCarParkingSpaceBeans.size(); i++) {
			items[i] = visitorCarParkingSpaceBeans.get(i).getSpaceNo();
		}

		// Keeps the stored choice within range. For example, if index 4 was picked before and the
		// list now has 3 entries, the dialog opens on index 0. An empty list also resets to 0, and
		// the dialog then shows no items.
		if (mCheckedVisitorCarParkingSpaceItem >= items.length) mCheckedVisitorCarParkingSpaceItem = 0;
		// Captures this list so the confirm handler resolves the index against the same entries
		// the dialog shows.
		final ArrayList<VisitorCarParkingSpaceBean> finalVisitorCarParkingSpaceBeans = visitorCarParkingSpaceBeans;
		new android.support.v7.app.AlertDialog.Builder(getActivity())
				.setTitle(R.string.registerrecord_52)
				.setSingleChoiceItems(items, mCheckedVisitorCarParkingSpaceItem, new DialogInterface.OnClickListener() {
					// Ticking an item only records the index; nothing is saved until the confirm
					// button is pressed.
					public void onClick(DialogInterface dialog, int which) {
						mCheckedVisitorCarParkingSpaceItem = which;
					}
				})
				.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Guards against an empty list, where index 0 has no entry.
						if (mCheckedVisitorCarParkingSpaceItem >= finalVisitorCarParkingSpaceBeans.size()) return;
						VisitorCarParkingSpaceBean bean = finalVisitorCarParkingSpaceBeans.get(mCheckedVisitorCarParkingSpaceItem);
						int carParkingSpaceInfoId = bean.getCarParkingSpaceInfoId();
						// The id is stored as a string. mConfirmTv treats an empty or "0" value as
						// no space chosen.
						mOperationPresenter.getUploadBuzObjArg().setCarParkingSpaceInfoId(String.valueOf(carParkingSpaceInfoId));
						String spaceNo = getString(R.string.registerrecord_45) +":"+bean.getSpaceNo();
						mAssignCarparkNoTv.setText(spaceNo);
                        dialog.dismiss();
					}
				}).setNegativeButton(R.string.util_text_cancel, null).show();
	}


	/**
	 * Carries the constructor values into the fragment arguments and is Parcelable, so it can be
	 * passed around and rebuilt later.
	 */
	public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterRecordHomeFragment> implements Parcelable {
		private RegisterRecordBean.VisitorItem mVisitorItem;
		private int position;
		private RegisterRecordBean mRecordBean;
		private int mApplicationType;

		public Builder(Context context, RegisterRecordBean.VisitorItem VisitorItem, RegisterRecordBean recordBean, int position,int applicationType) {
			super(context);
			mVisitorItem = VisitorItem;
			mRecordBean = recordBean;
			this.position = position;
			this.mApplicationType = applicationType;
		}

		/**
		 * Builds an instance with null context, item and record and zero position and type; create
		 * on it would give a fragment whose initViews would fail on the missing visitor item.
		 */
		public static Builder newAdditionInstance(){
			return new Builder(null, null, null, 0, 0);
		}

		@Override
		public RegisterRecordHomeFragment create() {
			RegisterRecordHomeFragment fragment = new RegisterRecordHomeFragment();
			Bundle bundle = new Bundle();
			bundle.putParcelable("ARG_VisitorItem", mVisitorItem);
			bundle.putParcelable("ARG_RecordBean", mRecordBean);
			// Uses ARG_Position as the key, the same field initViews reads the position back with.
			bundle.putInt(ARG_Position, position);
			bundle.putInt("ARG_ApplicationType", mApplicationType);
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

		/**
		 * Writes visitor item, record, position and application type in this order, which
		 * Builder(Parcel) must read back in the same order.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeParcelable(this.mVisitorItem, flags);
			dest.writeParcelable(this.mRecordBean, flags);
			dest.writeInt(this.position);
			dest.writeInt(this.mApplicationType);
		}

		/**
		 * Does not call the Context-taking super constructor, so a builder restored from a Parcel
		 * has no context.
		 */
		protected Builder(Parcel in) {
			this.mVisitorItem = in.readParcelable(RegisterRecordBean.VisitorItem.class.getClassLoader());
			this.mRecordBean = in.readParcelable(RegisterRecordBean.class.getClassLoader());
			this.position = in.readInt();
			this.mApplicationType = in.readInt();
		}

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
	 * Lists the visitor item's pass records, reading mVisitorItem directly when bound rather than
	 * keeping its own copy.
	 */
	public class RegisterRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return RegisterRecordVh.newHolder(mLayoutInflater, parent);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			RegisterRecordVh vh = (RegisterRecordVh) holder;
			// Takes the record for the holder's adapter position, while the icon choice below uses
			// the position argument; the two are equal during a normal bind.
			VisitorPassRecordBean mRecordBean = mVisitorItem.getVisitorPassRecord().get(holder.getAdapterPosition());
			vh.mNameTv.setText(mRecordBean.getOpertaionUserName());
			// Marks the first row with the current-pass icon and every later row with the past
			// icon, so the list order decides which record looks current.
			if (position ==0){
				vh.pointIv.setImageResource(R.drawable.check_in_pass_cur);
			} else {
				vh.pointIv.setImageResource(R.drawable.check_in_past_off);
			}
            vh.mTimeTv.setText(new DateTime(mRecordBean.getAddTime()).toString("yyyy/MM/dd HH:mm"));

		}

		@Override
		public int getItemCount() {
			// Returns zero when the item has no pass-record list.
			ArrayList<VisitorPassRecordBean> visitorPassRecordBeans = mVisitorItem.getVisitorPassRecord();
			return visitorPassRecordBeans != null ?visitorPassRecordBeans.size():0;
		}
	}


	/**
	 * Holds the time, name and marker-icon views of one pass-record row.
	 */
	static class RegisterRecordVh extends RecyclerView.ViewHolder {

		TextView mTimeTv;
		TextView mNameTv;
		ImageView pointIv;

		private static RegisterRecordVh newHolder(LayoutInflater inflater, ViewGroup container) {
			View view = inflater.inflate(R.layout.registerrecord_fragment_access_list_item_staff, container, false);
			return new RegisterRecordVh(view);
		}

		RegisterRecordVh(View itemView) {
			super(itemView);
			mTimeTv = (TextView) itemView.findViewById(R.id.timeTv_registerrecord_fragment_access_list_item_staff);
			mNameTv = (TextView) itemView.findViewById(R.id.nameTv_registerrecord_fragment_access_list_item_staff);
			pointIv = (ImageView) itemView.findViewById(R.id.pointIv_registerrecord_fragment_access_list_item_staff);
		}


	}


	/**
	 * Receives the tapped image bean and its index; the listener in initViews uses only the index.
	 */
	public interface onImageListRvItemClickListener {
		void onImageItemClick(RegisterRecordBean.VisitorItemImgBean itemBean, int position);
	}


	/**
	 * Shows image thumbnails in the grid and passes taps to the listener with the bound position.
	 */
	public class RvImgAdapter extends RecyclerView.Adapter {
		private Context mContext;
		private final ArrayList<RegisterRecordBean.VisitorItemImgBean> mImageBeans;
		private onImageListRvItemClickListener mListener;

		public RvImgAdapter(Context context, ArrayList<RegisterRecordBean.VisitorItemImgBean> imageBeans, onImageListRvItemClickListener listener) {
			mContext = context;
			mImageBeans = imageBeans;
			mListener = listener;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return NmMessageImgHolder.newNmMessageImgHolder(parent, mContext);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			NmMessageImgHolder nmMessageImgHolder = (NmMessageImgHolder) holder;
			// Shows the thumbnail, with the same placeholder image used while loading, on failure
			// and for an empty URI.
			String path = mImageBeans.get(position).getThumbnail();
			new ImageBuilder().setImageResOnLoading(R.drawable.loading_bg_cn_1_1)
					.setImageResOnFail(R.drawable.loading_bg_cn_1_1)
					.setImageResForEmptyUri(R.drawable.loading_bg_cn_1_1)
					.display(nmMessageImgHolder.mNmMessageImg, path);

			// Captures the position from bind time, so it stays right only as long as the list is
			// not changed after binding.
			nmMessageImgHolder.mNmMessageImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onImageItemClick(mImageBeans.get(position), position);
					}
				}
			});
		}


		@Override
		public int getItemCount() {
			// Expects a non-null list; initViews only builds this adapter when the list has at
			// least one entry.
			return mImageBeans.size();
		}
	}


	/**
	 * Holds the single image view of one grid cell. The context passed to its constructor is not
	 * stored.
	 */
	private static class NmMessageImgHolder extends RecyclerView.ViewHolder {

		private final ImageView mNmMessageImg;

		private static NmMessageImgHolder newNmMessageImgHolder(ViewGroup container, Context context) {
			View view = LayoutInflater.from(context).inflate(R.layout.visitor_register_imagemodule_item_rv_img, container, false);
			return new NmMessageImgHolder(context, view);
		}

		public NmMessageImgHolder(Context context, View itemView) {
			super(itemView);

			mNmMessageImg = (ImageView) itemView.findViewById(R.id.imgIv_visitor_register_imagemodule_item_rv_img);
		}
	}

}
