/*
 * Lets a staff user register one or more visitors for a chosen date and time span, then uploads
 * the record and shows the returned QR code. Every handler shares two pieces of state.
 * mRecordBeanList holds one bean per visitor row; the list adapter reads it and its text watchers
 * write to it. recordBean holds the date, the start and end times, and the joined visitor string.
 * Setup runs in order: onCreateView binds the views, onViewCreated builds recordBean and the
 * presenter, then uiAction seeds the first row, sets up the toolbar and list, and attaches the
 * click listeners. Each edit ends in checkSubmitBtnClickable, and submitting goes through a
 * confirm dialog to req2Comfirm, whose success callback opens the QR dialog.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * The fragment acts as the presenter's RegisterRecordCreatorView, so the presenter calls back into
 * showEstimatedDoneTimeUi and showUploadEditedRegisterRecordSuccUi.
 */
public class RegisterRecordCreatorStaffFragment
        extends RegisterRecordBaseStaffFragment
        implements RegisterRecordCreatorView
{


	/**
	 * Builder.getPageTag returns this value.
	 */
	public static final String        PAGE_TAG = RegisterRecordCreatorStaffFragment.class.getSimpleName();

	TextView mAddVisitorTv;

	RecyclerView mRecyclerView;

	TextView mEndTimeTv;

	TextView mStartTimeTv;

	TextView mDateTv;

	ViewAnimator mViewAnimator;

	private RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;

	private LayoutInflater mLayoutInflater;

	private RegisterSubmitListAdapter mRegisterSubmitListAdapter;

	/**
	 * Holds one bean per visitor row in display order, so index i here is position i in the
	 * RecyclerView. findViews creates it with one row, and it must exist before the adapter is
	 * set.
	 */
	private ArrayList<RegisterRecordBean>  mRecordBeanList;

	/**
	 * Holds the record-level fields that all rows share: the date, start and end time, and the
	 * location placeholders set in onViewCreated. req2Comfirm adds the joined visitor string just
	 * before upload.
	 */
	private RegisterRecordBean recordBean;

	/**
	 * Kept so onDestroyView can dismiss the confirm dialog if it is still on screen.
	 */
	private AlertDialog mDialog;




	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// initArgs is empty, so attaching adds no setup beyond the superclass.
		dataAction();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container,
	                         Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.visitor_register_fragment_submit_staff,
				container,
				false);
		mAddVisitorTv = (TextView) view.findViewById(R.id.addVisitorTv_visitor_register_fragment_submit_staff);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_visitor_register_fragment_submit_staff);
		mEndTimeTv = (TextView) view.findViewById(R.id.endTimeTv_visitor_register_fragment_submit_staff);
		mStartTimeTv = (TextView) view.findViewById(R.id.startTimeTv_visitor_register_fragment_submit_staff);
		mDateTv = (TextView) view.findViewById(R.id.dateTv_visitor_register_fragment_submit_staff);
		mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator);
		return view;
	}


	@Override
	public void onViewCreated (View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view,
				savedInstanceState);
		getArguments().getString("ARG_VisitorItem");
		// recordBean must be created before uiAction, because findViews calls
		// checkSubmitBtnClickable, which reads its date and times.
		recordBean = new RegisterRecordBean();
		// 默认值
		recordBean.setBuilding("N/A");
		recordBean.setFLOOR("N/A");
		recordBean.setUnit("N/A");
		mRegisterRecordCreatorPresenter = new RegisterRecordCreatorPresenter(true);
		// The view must be attached before the listeners exist, since a date click goes to the
		// presenter and comes back through showEstimatedDoneTimeUi.
		mRegisterRecordCreatorPresenter.attachView(this);
		uiAction();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Dismissing a dialog that is still showing when the view goes away keeps it from
		// outliving the fragment's window.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mRegisterRecordCreatorPresenter.detachView(false);
	}



	void dataAction()
	{
		initArgs();
	}

	private void initArgs()
	{
	}

	void uiAction()
	{
		// The data list is seeded before initUI because updateSubmitListUi, reached from
		// initViews, builds the adapter that reads it.
		findViews(getView());
		initUI();
	}

	private void findViews (View view)
	{
		// Starts the form with one empty visitor row of ID type 1. That first row gets no delete
		// button, so the list keeps at least that row unless it is removed some other way.
		mRecordBeanList = new ArrayList<>();

		RegisterRecordBean bean = new RegisterRecordBean();
		bean.setIDType(1);
		mRecordBeanList.add(bean);

		checkSubmitBtnClickable();
	}

	private void initUI()
	{
		initViews();
		setOnInteractListener();
	}

	private void initViews()
	{
		RegisterRecordTitleBarView toolBarManager = getToolBarManager();
		toolBarManager.setTitle(R.string.visitor_record_main_register);
		toolBarManager.showManager(false)
				.showSave(false)
				.showShare(false);
		// Only the submit button is shown, and its click opens the confirm dialog rather than
		// uploading directly.
		toolBarManager.showSubmit(true)
				.clickSubmit(new OnDebouncedClickListener() {
					@Override
					public void onDebouncedClick(View v)
					{
						showDialog4();
					}
				});

		// This must be set before updateSubmitListUi below, because the adapter's
		// onCreateViewHolder inflates rows with this inflater.
		mLayoutInflater = LayoutInflater.from(getActivity());


		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setNestedScrollingEnabled(false);
		// The layout manager refuses vertical scrolling and nested scrolling is off, so the list
		// does not scroll by itself.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity())
		{
			@Override
			public boolean canScrollVertically()
			{
				return false;
			}
		};
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		// The adapter is still null here, so this first call creates and sets it instead of
		// notifying.
		updateSubmitListUi();

	}




	/**
	 * Builds and shows the confirm dialog. Only the positive button leads to req2Comfirm; cancel
	 * just closes it.
	 */
	private void showDialog4(){
		mDialog = new AlertDialog.Builder(getContext())
				.setTitle(R.string.confirm_submit_submit_fragment)
				.setPositiveButton(R.string.util_text_confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick (DialogInterface dialog, int which)
							{
								req2Comfirm();
							}
						})
				.setNegativeButton(R.string.util_text_cancel,
						null)
				.create();
		mDialog.show();
	}


	/**
	 * Turns the visitor rows into one string, stores it on recordBean and uploads the record. The
	 * first row with a bad phone number stops the whole pass, shows a message, and uploads nothing.
	 */
	private void req2Comfirm () {

		StringBuilder comfirmStr=new StringBuilder();
		for(int i=0;i<mRecordBeanList.size();i++){

			RegisterRecordBean bean=mRecordBeanList.get(i);
			String userName = bean.getUserName();

			String idCardNumber = bean.getIdCardNumber();

			String telPhone = bean.getTelPhone();
			// When SysRes.isNotNAstring accepts the phone, its length must be 8 to 15. For example
			// "1234567" (7 characters) stops the submission, while "12345678" passes. A phone that
			// isNotNAstring rejects skips the length test.
			if(SysRes.isNotNAstring(telPhone)&&(telPhone.length()<8||telPhone.length()>15)){
				showInfo(R.string.current_phone_visitor_manager);
				return;
			}
			// Each visitor becomes "name,IDType,idNumber,phone|". Two rows give
			// "Ann,1,X1,12345678|Bob,2,X2,87654321|" before the last "|" is cut off. A null field
			// is sent empty.
			comfirmStr.append(userName).append(",").append(mRecordBeanList.get(i).getIDType()).append(",").append(idCardNumber == null ? "" : idCardNumber).append(",").append(telPhone == null ? "" : telPhone).append("|");
		}

		// drop the trailing "|"
		String substring = comfirmStr.toString().substring(0, comfirmStr.toString().length() - 1);
		// recordBean now carries the joined visitors plus the date and times. It is handed to the
		// presenter's upload argument before the upload call reads it.
		recordBean.setVisitorItemStr(substring);
		mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setRegisterRecordArg(recordBean);
		// The result comes back through showUploadEditedRegisterRecordSuccUi.
		mRegisterRecordCreatorPresenter.uploadEditedRegisterRecord();
	}


	private void setOnInteractListener()
	{
		mDateTv.setOnClickListener(new OnDebouncedClickListener()
		{
			@Override
			public void onDebouncedClick (View clickedView)
			{
				super.showMethodPathInLogCat();
				// The presenter shows the date picker and passes the chosen date to
				// showEstimatedDoneTimeUi.
				mRegisterRecordCreatorPresenter.pickEstimatedCompletionTime();
			}
		});


		mStartTimeTv.setOnClickListener(new OnDebouncedClickListener()
		{
			@Override
			public void onDebouncedClick (View clickedView)
			{
				super.showMethodPathInLogCat();
				// A date must be chosen first, because the limit below depends on whether that
				// date falls on today's day of year.
				if(recordBean.getVisitorDate()==null){
					showInfo(R.string.select_date_first_visitor_submit_fragment);
					return;
				}
				DateTime maximum = null;
				// maximum stays null for other dates; it is set to the current time only when the
				// chosen date's day of year equals today's.
				if(recordBean.getVisitorDate()!=null&&recordBean.getVisitorDate().getDayOfYear()
						== DateTime.now()
						.getDayOfYear()){
					maximum =DateTime.now();
				}


				// The first argument is the stored start time, or the current time when none is
				// set yet.
				DateTime minimum=recordBean.getVisitorStartTime()==null?DateTime.now():recordBean.getVisitorStartTime();

				// The stored end time goes in as the third argument. A pick shows the time as
				// HH:mm, stores it and re-checks the submit button; an error is only printed.
				showTimePickerUiAction(minimum,
						maximum,
						recordBean.getVisitorEndTime())
						.subscribe(new Action1<DateTime>()
						{
							@Override
							public void call (DateTime dateTime)
							{
								mStartTimeTv.setText(dateTime.toString("HH:mm"));
								recordBean.setVisitorStartTime(dateTime);
								checkSubmitBtnClickable();
							}
						}, new Action1<Throwable>()
						{
							@Override
							public void call (Throwable throwable)
							{
								throwable.printStackTrace();
							}
						});

			}
		});

		mEndTimeTv.setOnClickListener(new OnDebouncedClickListener()
		{
			@Override
			public void onDebouncedClick (View clickedView)
			{
				super.showMethodPathInLogCat();
				// Follows the start picker's pattern. The first argument is the stored end time or
				// now, the second is the stored start time or now, and the third is null.
				DateTime minimum=recordBean.getVisitorEndTime()==null?DateTime.now():recordBean.getVisitorEndTime();
				showTimePickerUiAction(minimum,
						recordBean.getVisitorStartTime()==null?DateTime.now():recordBean.getVisitorStartTime(),
						null)
						.subscribe(new Action1<DateTime>()
						{
							@Override
							public void call (DateTime dateTime)
							{
								mEndTimeTv.setText(dateTime.toString("HH:mm"));
								recordBean.setVisitorEndTime(dateTime);
								checkSubmitBtnClickable();
							}
						}, new Action1<Throwable>()
						{
							@Override
							public void call (Throwable throwable)
							{
								throwable.printStackTrace();
							}
						});
			}
		});

		mAddVisitorTv.setOnClickListener(new OnDebouncedClickListener()
		{
			@Override
			public void onDebouncedClick (View clickedView)
			{
				super.showMethodPathInLogCat();
				// A new row defaults to ID type 1 like the seeded one. updateSubmitListUi then
				// notifies the adapter and scrolls to this new last row.
				RegisterRecordBean bean = new RegisterRecordBean();
				bean.setIDType(1);
				mRecordBeanList.add(bean);
				updateSubmitListUi();
				checkSubmitBtnClickable();

			}
		});
	}


	/**
	 * Enables submit only when every row has a non-empty name and recordBean has a date, a start
	 * time and an end time; ID number and phone are not required here. The record fields are
	 * tested inside the loop, so they only count while at least one row exists.
	 */
	private void checkSubmitBtnClickable(){

		boolean clickable = true;
		for(int i=0;i<mRecordBeanList.size();i++){
			if(mRecordBeanList.get(i).getUserName()==null||"".equals(mRecordBeanList.get(i).getUserName())||
					recordBean.getVisitorDate()==null|| recordBean.getVisitorStartTime()==null||  recordBean.getVisitorEndTime()==null){
				clickable = false;
				break;
			}
		}
		getToolBarManager().getSubmitBtn().setEnabled(clickable);
	}


	@Override
	public void showEstimatedDoneTimeUi (DateTime estimatedDoneTime)
	{
		// The date is shown as yyyy-MM-dd, and the full DateTime is stored for the start-time
		// picker's same-day check.
		mDateTv.setText(estimatedDoneTime.toString("yyyy-MM-dd"));
		recordBean.setVisitorDate(estimatedDoneTime);
		checkSubmitBtnClickable();
	}



	@Override
	public void showRegisterRecordEditorUI (
			RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterVisitorItemArg)
	{

	}

	/**
	 * The first call creates and sets the adapter. Later calls redraw every row and scroll to the
	 * last one; with three rows, for example, that is position 2.
	 */
	public void updateSubmitListUi ()
	{
		if (mRegisterSubmitListAdapter != null && mRecyclerView.getAdapter() != null)
		{
			mRegisterSubmitListAdapter.notifyDataSetChanged();
			mRecyclerView.scrollToPosition(mRegisterSubmitListAdapter.getItemCount() - 1);
		}
		else
		{
			mRegisterSubmitListAdapter = new RegisterSubmitListAdapter();
			mRecyclerView.setAdapter(mRegisterSubmitListAdapter);
		}
	}

	@Override
	public void showUploadEditedRegisterRecordFailUi (
			RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterVisitorItemArg)
	{

	}

	@Override
	public void showUploadEditedRegisterRecordSuccUi (
			RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterVisitorItemArg,
			RegisterRecordResultBean uploadRegisterVisitorItemResult)
	{//显示二维码
		showQrLargerDialog(uploadRegisterVisitorItemResult);
	}


	/**
	 * Binds mRecordBeanList to editable rows. Each edit writes straight back into the list entry
	 * at the holder's current adapter position, so req2Comfirm and checkSubmitBtnClickable read
	 * the edited values.
	 */
	public class RegisterSubmitListAdapter
			extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		/**
		 * These fields hold the watchers most recently built in onBindViewHolder, so a rebind can
		 * remove one before adding a fresh one.
		 */
		private TextWatcher idCardNumberTextWatcher;
		private TextWatcher telPhoneTextWatcher;
		private TextWatcher userNameTextWatcher;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
		                                                  int viewType)
		{
			return RegisterSubmitVh.newHolder(mLayoutInflater,
					parent);
		}

		@Override
		public void onBindViewHolder (RecyclerView.ViewHolder holder,
		                              int position)
		{
			final RegisterSubmitVh holder1 = (RegisterSubmitVh) holder;
			// the first visitor cannot be removed
			if(holder1.getAdapterPosition()==0){
				holder1.mDeleteIv.setVisibility(View.GONE);
				holder1.mBuleLine.setVisibility(View.GONE);
			}else {
				holder1.mDeleteIv.setVisibility(View.VISIBLE);
				holder1.mBuleLine.setVisibility(View.VISIBLE);
			}
			holder1.mNameTv.setBytesLimit(50);
			holder1.mIdCardNumber.setBytesLimit(40);
			holder1.mTelPhoneTv.setBytesLimit(30);
			holder1.mDeleteIv.setOnClickListener(new OnDebouncedClickListener(){
				@Override
				public void onDebouncedClick (View clickedView)
				{
					super.showMethodPathInLogCat();
					// Uses the holder's position at click time rather than at bind time, so the
					// removal follows the row even after other rows were added or removed.
					mRecordBeanList.remove(mRecordBeanList.get(holder1.getAdapterPosition()));
					updateSubmitListUi();
					checkSubmitBtnClickable();
				}

			});

			// This bean is captured at bind time. The ID type clicks below write to it, while the
			// text watchers look their bean up again by current position.
			final RegisterRecordBean registerRecordBean = mRecordBeanList.get(holder1.getAdapterPosition());

			String userName = registerRecordBean.getUserName();
			// Each field is cleared and refilled from the bean before its new watcher is attached,
			// so a recycled holder does not keep the previous row's text.
			holder1.mNameTv
					.setText("");
			if(!TextUtils.isEmpty(userName)){
				holder1.mNameTv.append(userName);
			}

			String idCardNumber = registerRecordBean.getIdCardNumber();
			holder1.mIdCardNumber.setText("");
			if(!TextUtils.isEmpty(idCardNumber)){
				holder1.mIdCardNumber.append(idCardNumber);
			}

			String telPhone = registerRecordBean.getTelPhone();
			holder1.mTelPhoneTv.setText("");
			if(!TextUtils.isEmpty(telPhone)){
				holder1.mTelPhoneTv.append(telPhone);
			}

			// Removes the watcher stored in the field before replacing it. Each new watcher writes
			// the text into the bean at the holder's current position and re-checks the submit
			// button.
			holder1.mNameTv.removeTextChangedListener(userNameTextWatcher);
			userNameTextWatcher = new TextWatcher()
			{
				@Override
				public void beforeTextChanged (CharSequence s,
				                               int start,
				                               int count,
				                               int after)
				{

				}

				@Override
				public void onTextChanged (CharSequence s,
				                           int start,
				                           int before,
				                           int count)
				{
					mRecordBeanList.get(holder1.getAdapterPosition()).setUserName(s.toString());
					checkSubmitBtnClickable();
				}

				@Override
				public void afterTextChanged (Editable s)
				{

				}
			};
			holder1.mNameTv.addTextChangedListener(userNameTextWatcher);
			holder1.mNameTv.setMode2CalculateStringLength();
			holder1.mNameTv.setBytesLimit(100);
			holder1.mIdCardNumber.removeTextChangedListener(idCardNumberTextWatcher);
			idCardNumberTextWatcher = new TextWatcher()
			{
				@Override
				public void beforeTextChanged (CharSequence s,
				                               int start,
				                               int count,
				                               int after)
				{

				}

				@Override
				public void onTextChanged (CharSequence s,
				                           int start,
				                           int before,
				                           int count)
				{
					mRecordBeanList.get(holder1.getAdapterPosition()).setIdCardNumber(s.toString());
					checkSubmitBtnClickable();
				}

				@Override
				public void afterTextChanged (Editable s)
				{

				}
			};
			holder1.mIdCardNumber.addTextChangedListener(idCardNumberTextWatcher);
			holder1.mTelPhoneTv.removeTextChangedListener(telPhoneTextWatcher);

			telPhoneTextWatcher = new TextWatcher()
			{
				@Override
				public void beforeTextChanged (CharSequence s,
				                               int start,
				                               int count,
				                               int after)
				{

				}

				@Override
				public void onTextChanged (CharSequence s,
				                           int start,
				                           int before,
				                           int count)
				{
					mRecordBeanList.get(holder1.getAdapterPosition()).setTelPhone(s.toString());
					checkSubmitBtnClickable();
				}

				@Override
				public void afterTextChanged (Editable s)
				{

				}
			};
			holder1.mTelPhoneTv.addTextChangedListener(telPhoneTextWatcher);

			holder1.mVisitorManager.setOnClickListener(new OnDebouncedClickListener()
			{
				@Override
				public void onDebouncedClick (View clickedView)
				{
					super.showMethodPathInLogCat();
					// Opens a multi-select visitor page for a result. Only RESULT_OK is handled,
					// and the picked visitors arrive as a parcelable list under
					// "VisitorManagementBean" inside the "Bundle" extra.
					getContainerView().showVisitorSelectMultiListFragmentPage(getActivity(),
							RegisterRecordCreatorStaffFragment.this,
							getApplicationType())
							.
									subscribe(new Action1<Result<RegisterRecordCreatorStaffFragment>>(){
										@Override
										public void call (Result<RegisterRecordCreatorStaffFragment> result)
										{
											if(result.resultCode()==Activity.RESULT_OK){
												Intent retIntent = result.data();
												Bundle bundle = retIntent.getBundleExtra("Bundle");
												ArrayList<VisitorManagementBean> list = bundle.getParcelableArrayList("VisitorManagementBean");
												for(int i=0;i<list.size();i++){
													RegisterRecordBean entityBean = new RegisterRecordBean();
													entityBean
															.setUserName(list.get(i).getUserName());
													entityBean.setIdCardNumber(list.get(i).getIDNumber());
													entityBean.setTelPhone(list.get(i).getTelPhone());
													// Integer.parseInt throws NumberFormatException if a
													// picked visitor's ID type is not a number.
													entityBean.setIDType(Integer.parseInt(list.get(i).getIDType()));
													// The first returned visitor is written into this
													// row's slot; the others are inserted as new rows after it.
													if(i==0){
														mRecordBeanList.set(holder1.getAdapterPosition(),entityBean);
													}else{
														// For example, picking A, B and C on row 1 makes A
														// replace row 1, puts B at 2 and C at 3, and moves
														// the old row 2 to 4.
														mRecordBeanList.add(holder1.getAdapterPosition()+i,entityBean);
													}
												}
												// An empty picked list changes no rows but still
												// refreshes them.
												updateSubmitListUi();
											}
										}
									});

				}
			});



			// Only the tick that matches the ID type is shown: 1 for the ID card tick, 2 for the
			// other card tick; any other value hides both.
			SysRes.setVisibleOrGone(holder1.mIdCardIv, registerRecordBean.getIDType()==1);
			SysRes.setVisibleOrGone(holder1.mOtherCardIv, registerRecordBean.getIDType()==2);

			holder1.mIdCardTv.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick (View v)
				{
					// Changes the bean and the ticks directly, without rebinding the row or
					// re-checking the submit button.
					registerRecordBean.setIDType(1);
					SysRes.setVisibleOrGone(holder1.mIdCardIv, true);
					SysRes.setVisibleOrGone(holder1.mOtherCardIv, false);
				}
			});

			holder1.mOtherCardTv.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick (View v)
				{
					registerRecordBean.setIDType(2);
					SysRes.setVisibleOrGone(holder1.mOtherCardIv, true);
					SysRes.setVisibleOrGone(holder1.mIdCardIv, false);
				}
			});
		}

		@Override
		public int getItemCount ()
		{
			// There is one row per bean.
			return mRecordBeanList.size();
		}
	}

	/**
	 * Shows the QR code from the upload result in a dialog that cannot be cancelled; the dismiss
	 * area is its only exit.
	 */
	private void showQrLargerDialog(final RegisterRecordResultBean registerRecordResultBean){
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.visitor_register_dialog_show_qrcode_larger_staff, null, false);
		ImageView qrCodeLargerIv = (ImageView) view.findViewById(R.id.qr_code_larger_iv_visitor_register_dialog_show_qrcode_larger_staff);
		LinearLayout dismissLL = (LinearLayout) view.findViewById(R.id.dismiss_ll_visitor_register_dialog_show_qrcode_larger_staff);
		// QrHelper.createQrBitmap draws the QR string returned by the upload.
		qrCodeLargerIv.setImageBitmap(QrHelper.createQrBitmap(registerRecordResultBean.getQRCodeStr()));
		final AlertDialog dialog = new AlertDialog
				.Builder(getActivity()).setCancelable(false)
				.setView(view)
				.show();
		dismissLL.setOnClickListener(new OnDebouncedClickListener()
		{
			@Override
			public void onDebouncedClick (View clickedView)
			{
				super.showMethodPathInLogCat();
				// Opens the detail page for the new record, keyed by the result's key id, and then
				// closes the dialog.
				getContainerView().showRegisterRecordDetailPage(getActivity(),
						RegisterRecordCreatorStaffFragment.this,
						registerRecordResultBean.getKeyId(),
						true,
						getApplicationType());
				dialog.dismiss();
			}
		});
	}
	/**
	 * Holds the views of one visitor row; the adapter does all the binding.
	 */
	static class RegisterSubmitVh
			extends RecyclerView.ViewHolder
	{
		ImageView mOtherCardIv;

		TextView mOtherCardTv;

		ImageView mIdCardIv;

		TextView mIdCardTv;

		TextView mVisitorManager;

		EditTextByBytes mTelPhoneTv;

		EditTextByBytes mIdCardNumber;

		EditTextByBytes mNameTv;

		View mBuleLine;

		ImageView mDeleteIv;

		RegisterSubmitVh(View itemView)
		{
			super(itemView);
			mOtherCardIv = (ImageView) itemView.findViewById(R.id.otherCardIv_visitor_register_fragment_submit_item_staff);
			mOtherCardTv = (TextView) itemView.findViewById(R.id.otherCardTv_visitor_register_fragment_submit_item_staff);
			mIdCardIv = (ImageView) itemView.findViewById(R.id.IdCardIv_visitor_register_fragment_submit_item_staff);
			mIdCardTv = (TextView) itemView.findViewById(R.id.IdCardTv_visitor_register_fragment_submit_item_staff);
			mVisitorManager = (TextView) itemView.findViewById(R.id.visitorManagerTv_visitor_register_fragment_submit_item_staff);
			mTelPhoneTv = (EditTextByBytes) itemView.findViewById(R.id.visitorTelPhoneTv_visitor_register_fragment_submit_item_staff);
			mIdCardNumber = (EditTextByBytes) itemView.findViewById(R.id.visitorIdCardNumberTv_visitor_register_fragment_submit_item_staff);
			mNameTv = (EditTextByBytes) itemView.findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item_staff);
			mBuleLine = itemView.findViewById(R.id.view);
			mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_visitor_register_fragment_submit_item_staff);
		}

		private static RegisterSubmitVh newHolder(LayoutInflater inflater,
		                                          ViewGroup parent)
		{
			// Passing false lets the RecyclerView attach the row itself, while the parent still
			// supplies the layout parameters.
			return new RegisterSubmitVh(inflater.inflate(R.layout.visitor_register_fragment_submit_item_staff,
					parent,
					false));
		}
	}

	/**
	 * Creates the page and puts the record id into its arguments. It is also Parcelable, so the
	 * builder itself can be put into a Bundle or Intent.
	 */
	public static class Builder
			extends BaseRegisterRecordStaffFragmentBuilder<RegisterRecordCreatorStaffFragment>
			implements Parcelable
	{
		public static final Creator<Builder> CREATOR = new Creator<Builder>()
		{
			@Override
			public Builder createFromParcel(Parcel
			                                        in)
			{
				return new Builder(in);
			}

			@Override
			public Builder[] newArray(int size)
			{
				return new Builder[size];
			}
		};

		private String mRegisterRecordId;


		/**
		 * Reads nothing from the parcel, so mRegisterRecordId stays null; writeToParcel below
		 * writes nothing either.
		 */
		protected Builder(Parcel in)
		{
		}

		public static Builder newAdditionInstance()
		{
			// Returns a builder with no record id by passing null to the parcel constructor, which
			// never reads its argument.
			return new Builder(null);
		}

		public Builder(Context context,String mRegisterRecordId)
		{
			super(context);
			this.mRegisterRecordId=mRegisterRecordId;
		}

		@Override
		public RegisterRecordCreatorStaffFragment create()
		{
			// The id is stored under "ARG_VisitorItem", the key that onViewCreated reads.
			RegisterRecordCreatorStaffFragment fragment = new RegisterRecordCreatorStaffFragment();
			Bundle bundle = new Bundle();
			bundle.putString("ARG_VisitorItem", mRegisterRecordId);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public String getPageTag()
		{
			return PAGE_TAG;
		}


		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest,
		                          int flags)
		{
		}


	}


}
