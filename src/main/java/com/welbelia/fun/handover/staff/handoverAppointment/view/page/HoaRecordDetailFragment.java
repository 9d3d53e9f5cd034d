/*
 * Shows staff the full detail of one handover appointment record. A Builder puts the record id
 * into the fragment's arguments, and createPresenter reads it back. Once the view exists,
 * onViewCreated binds the widgets and asks the presenter for the record, which answers through
 * showHoaRecordDetailUi. That method fills every field and shows or hides each optional row from
 * the record's status codes and flags. A successful booking cancel asks the container to show a
 * state list; the other loading, empty and fail callbacks do nothing.
 */
package com.welbelia.fun.handover.staff.handoverAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaRecordDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaRecordDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.resource.SysRes;

import rx.functions.Action1;

/**
 * Serves as the view for HoaRecordDetailPresenter. The widget fields stay null until findViews
 * runs from onViewCreated, so the presenter may only call back into this fragment after that.
 */
public class HoaRecordDetailFragment extends HoaBaseFragment<HoaRecordDetailView, HoaRecordDetailPresenter>
		implements HoaRecordDetailView {
	public final static String PAGE_TAG = HoaRecordDetailFragment.class.getSimpleName();
	/**
	 * Bundle key shared by Builder.create, which writes the record id, and createPresenter, which
	 * reads it; if the two used different keys, getString would return null and the presenter
	 * would get no id.
	 */
	private final static String EXTRA_HandoverHouseRecordId = "EXTRA_HandoverHouseRecordId";
	
	/**
	 * The layout rows below are shown or hidden as a whole, while the TextViews inside them carry
	 * the values.
	 */
	private LinearLayout mOwnerEmail2Ly;
	private LinearLayout mOwnerTel2Ly;
	private LinearLayout mCommentContentLy;
	private LinearLayout mShuttleBusLy;
	private LinearLayout mParkInfoLy;
	private LinearLayout mAuthInfoLy;
	private LinearLayout mAuthEmailLy;
	private LinearLayout mCancelWayLy;
	private LinearLayout mCancelClerkLy;
	private LinearLayout mCancelTimeLy;
	private LinearLayout mHoCompleteLy;
	private LinearLayout mArriveTimeLy;
	private LinearLayout mReceptionClerkNameLy;
	private LinearLayout mBookClerkNameLy;
	private TextView mOwnerUnitTv;
	private TextView mOwnerNoTv;
	private TextView mOwnerNameTv;
	private TextView mOwnerTel1Tv;
	private TextView mOwnerTel2Tv;
	private TextView mOwnerEmail1Tv;
	private TextView mOwnerEmail2Tv;
	private TextView mBookSubmitDateTimeTv;
	private TextView mBookHoaDateTimeTv;
	private TextView mBookWayTv;
	private TextView mBookStatusTv;
	private TextView mBookClerkNameTv;
	private TextView mHandOverStatusTv;
	private TextView mArriveTimeTv;
	private TextView mReceptionClerkNameTv;
	private TextView mHoCompleteTimeTv;
	private TextView mHoCompleteClerkTv;
	private TextView mCancelTimeTv;
	private TextView mCancelWayTv;
	private TextView mCancelClerkTv;
	private TextView mAuthNameTv;
	private TextView mAuthIdCardTv;
	private TextView mAuthTelTv;
	private TextView mAuthEmailTv;
	private TextView mParkCardNoTv;
	private TextView mShuttleBusAddTv;
	private TextView mShuttleBusDateTimeTv;
	private TextView mShuttleBusPeopleCntTv;
	private TextView mCommentContentTv;
	/**
	 * Row and text for the glass removal choice; the row is visible only when the record's way
	 * code is non-zero.
	 */
	LinearLayout mRemovalOfGlassesLl;
	TextView mRemovalOfGlassesTv;
	
	/**
	 * Row shown only when the record reports other units; its remark text is set whether or not
	 * the row is visible.
	 */
	private LinearLayout mHasOtherUnitLl;
	private TextView mOtherUnitRemarkTv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.hoa_record_detail_fragment, container, false);
	}

	@Override
	public HoaRecordDetailPresenter createPresenter() {
		HoaRecordDetailPresenter hoaRecordDetailPresenter = new HoaRecordDetailPresenter(true);
		// Reads the id that Builder.create stored; getArguments() is null for a fragment made
		// without the Builder, and this call would then throw.
		hoaRecordDetailPresenter.setHandoverHouseRecordId(getArguments().getString(EXTRA_HandoverHouseRecordId));
		return hoaRecordDetailPresenter;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs at attach time, before any view exists, so nothing reached from here may touch the
		// widget fields.
		dataAction();
	}

	void dataAction() {
		initArgs();
	}

	void uiAction() {
		// getView() is non-null here only because uiAction is called from onViewCreated, after
		// onCreateView has returned the layout.
		findViews(getView());
		initUI();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		uiAction();
		
		// The fetch starts only after findViews, so showHoaRecordDetailUi finds every widget
		// already bound.
		presenter.getApplySuccRecordDetail();
	}

	/**
	 * Every id must exist in hoa_record_detail_fragment; otherwise the field stays null and the
	 * first setText or visibility call on it throws.
	 */
	private void findViews(View view) {
		mOwnerUnitTv = (TextView) view.findViewById(R.id.hoa_apply_succ_owner_unit_tv);
		mOwnerNoTv = (TextView) view.findViewById(R.id.hoa_apply_succ_owner_no_tv);
		mOwnerNameTv = (TextView) view.findViewById(R.id.hoa_apply_succ_owner_name_tv);
		mOwnerTel1Tv = (TextView) view.findViewById(R.id.hoa_apply_succ_owner_tel1_tv);
		mOwnerTel2Ly = view.findViewById(R.id.hoa_record_detail_tel2_ly);
		mOwnerTel2Tv = (TextView) view.findViewById(R.id.hoa_apply_succ_owner_tel2_tv);
		mOwnerEmail1Tv = (TextView) view.findViewById(R.id.hoa_apply_succ_owner_email1_tv);
		mOwnerEmail2Ly = view.findViewById(R.id.hoa_record_detail_email2_ly);
		mOwnerEmail2Tv = (TextView) view.findViewById(R.id.hoa_apply_succ_owner_email2_tv);
		mBookSubmitDateTimeTv = (TextView) view.findViewById(R.id.hoa_apply_succ_book_submit_date_tv);
		mBookHoaDateTimeTv = (TextView) view.findViewById(R.id.hoa_apply_succ_book_hoa_date_time_tv);
		mBookWayTv = (TextView) view.findViewById(R.id.hoa_apply_succ_book_way_tv);
		mBookStatusTv = (TextView) view.findViewById(R.id.hoa_apply_succ_book_status_tv);
		mHandOverStatusTv = view.findViewById(R.id.hoa_record_detail_hand_over_status_tv);
		mBookClerkNameLy = view.findViewById(R.id.hoa_record_detail_clerk_name_ly);
		mBookClerkNameTv = view.findViewById(R.id.hoa_record_detail_clerk_name_tv);
		mArriveTimeLy = view.findViewById(R.id.hoa_record_detail_arrive_time_ly);
		mArriveTimeTv = view.findViewById(R.id.hoa_record_detail_arrive_time_tv);
		mReceptionClerkNameLy = view.findViewById(R.id.hoa_record_detail_reception_clerk_ly);
		mReceptionClerkNameTv = view.findViewById(R.id.hoa_record_detail_reception_clerk_tv);
		mHoCompleteLy = view.findViewById(R.id.hoa_record_detail_hand_over_info_ly);
		mHoCompleteTimeTv = view.findViewById(R.id.hoa_record_detail_hand_over_time_tv);
		mHoCompleteClerkTv = view.findViewById(R.id.hoa_record_detail_hand_over_clerk_tv);
		mHoCompleteLy = view.findViewById(R.id.hoa_record_detail_hand_over_info_ly);
		mHoCompleteTimeTv = view.findViewById(R.id.hoa_record_detail_hand_over_time_tv);
		mHoCompleteClerkTv = view.findViewById(R.id.hoa_record_detail_hand_over_clerk_tv);
		mCancelTimeLy = view.findViewById(R.id.hoa_record_detail_cancel_time_ly);
		mCancelTimeTv = view.findViewById(R.id.hoa_record_detail_cancel_time_tv);
		mCancelWayLy = view.findViewById(R.id.hoa_record_detail_cancel_way_ly);
		mCancelWayTv = view.findViewById(R.id.hoa_record_detail_cancel_way_tv);
		mCancelClerkLy = view.findViewById(R.id.hoa_record_detail_cancel_clerk_ly);
		mCancelClerkTv = view.findViewById(R.id.hoa_record_detail_cancel_clerk_tv);
		mAuthInfoLy = (LinearLayout) view.findViewById(R.id.hoa_apply_succ_auth_info_ly);
		mAuthNameTv = (TextView) view.findViewById(R.id.hoa_apply_succ_auth_name_tv);
		mAuthIdCardTv = (TextView) view.findViewById(R.id.hoa_apply_succ_auth_auth_id_card_tv);
		mAuthTelTv = (TextView) view.findViewById(R.id.hoa_apply_succ_auth_tel_tv);
		mAuthEmailLy = (LinearLayout) view.findViewById(R.id.hoa_apply_succ_auth_email_ly);
		mAuthEmailTv = (TextView) view.findViewById(R.id.hoa_apply_succ_auth_email_tv);
		mParkInfoLy = (LinearLayout) view.findViewById(R.id.hoa_apply_succ_park_info_ly);
		mParkCardNoTv = (TextView) view.findViewById(R.id.hoa_apply_succ_park_car_no_tv);
		mShuttleBusLy = (LinearLayout) view.findViewById(R.id.hoa_apply_succ_shuttle_bus_info_ly);
		mShuttleBusAddTv = (TextView) view.findViewById(R.id.hoa_apply_succ_shuttle_bus_add_tv);
		mShuttleBusDateTimeTv = (TextView) view.findViewById(R.id.hoa_apply_succ_shuttle_bus_date_time_tv);
		mShuttleBusPeopleCntTv = (TextView) view.findViewById(R.id.hoa_apply_succ_shuttle_bus_people_cnt_tv);
		mCommentContentLy = (LinearLayout) view.findViewById(R.id.hoa_apply_succ_comment_content_ly);
		mCommentContentTv = (TextView) view.findViewById(R.id.hoa_apply_succ_comment_content_tv);

		mRemovalOfGlassesLl = view.findViewById(R.id.RemovalOfGlassesLl_hoa_record_detail_fragment);
		mRemovalOfGlassesTv = view.findViewById(R.id.RemovalOfGlassesTv_hoa_record_detail_fragment);

		mHasOtherUnitLl = view.findViewById(R.id.hasotherunitLl_hoa_record_detail_fragment);
		mOtherUnitRemarkTv = view.findViewById(R.id.otherUnit_RemarkTv_hoa_record_detail_fragment);
	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		// mToolBarManager comes from the base fragment; only the title is set here.
		mToolBarManager.setTitle(R.string.home_handover_appointment_staff);
	}

	/**
	 * Renders one record. It first subscribes to the current staff user and, when one arrives,
	 * asks the house setting presenter for the settings of the record's handover date; errors on
	 * that stream are swallowed. It then fills all fields synchronously. Each optional row is
	 * toggled with SysRes.setVisibleOrGone or setVisibility, and its text is filled only when
	 * shown.
	 */
	@Override
	public void showHoaRecordDetailUi(final HandoverAppointmentRecord handoverHouseRecord) {
		getHoaUser().subscribe(new Action1<HoaUserInterface>() {
			@Override
			public void call(HoaUserInterface hui) {
				presenter.getHoaHouseSettingPresenter().getHouseSetting(hui,
						handoverHouseRecord.getHandoverHouseDate());
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {

			}
		});

		//对于存在其他单位/物业的情况显示其他单位/物业的备注
		SysRes.setVisibleOrGone(mHasOtherUnitLl, handoverHouseRecord.isHasOtherUnit());
		mOtherUnitRemarkTv.setText(handoverHouseRecord.getOtherUnitRemark());
		// Helper_address joins building, floor and unit into the single unit string shown for the
		// owner.
		String structureStr = Helper_address.getAddressClerkFormatString(handoverHouseRecord.getBuilding(),
				handoverHouseRecord.getFloor(), handoverHouseRecord.getUnit());
		mOwnerUnitTv.setText(structureStr);
		mOwnerNoTv.setText(handoverHouseRecord.getResidentCard());
		mOwnerNameTv.setText(handoverHouseRecord.getNameOfOwner());
		mOwnerTel1Tv.setText(handoverHouseRecord.getContactTel1());
		String otherPhoneNoStr = handoverHouseRecord.getContactTel2();
		// TextUtils.isEmpty is true for both null and "", so a missing second phone hides the
		// whole row rather than showing a blank value.
		if (TextUtils.isEmpty(otherPhoneNoStr)) {
			mOwnerTel2Ly.setVisibility(View.GONE);
		} else {
			mOwnerTel2Ly.setVisibility(View.VISIBLE);
			mOwnerTel2Tv.setText(otherPhoneNoStr);
		}
		mOwnerEmail1Tv.setText(handoverHouseRecord.getContactEmail1());
		String otherEmailStr = handoverHouseRecord.getContactEmail2();
		if (TextUtils.isEmpty(otherEmailStr)) {
			mOwnerEmail2Ly.setVisibility(View.GONE);
		} else {
			mOwnerEmail2Ly.setVisibility(View.VISIBLE);
			mOwnerEmail2Tv.setText(otherEmailStr);
		}
		// Timestamps go through Helper_Date to become slash-style date-time text; the appointment
		// slot comes from the record already formatted.
		mBookSubmitDateTimeTv.setText(Helper_Date.Date_Transform_ToSlashDateTime(handoverHouseRecord.getBookTime()));
		mBookHoaDateTimeTv.setText(handoverHouseRecord.getHoaDateTimeStr());
		// These getters return string resource ids, so the int overload of setText looks up the
		// localized text.
		mBookWayTv.setText(handoverHouseRecord.getBookTypeStrResId());
		mBookStatusTv.setText(handoverHouseRecord.getBookStatusStrResId());
		mHandOverStatusTv.setText(handoverHouseRecord.getHandoverStatusStrResId());
		// The booking clerk row shows for every book type except 1; for example, type 2 shows
		// getBookStaff, while type 1 hides the row and leaves its text untouched.
		boolean showBookClerkName = HandoverAppointmentRecord.BOOK_TYPE_1_APP != handoverHouseRecord.getBookType();
		SysRes.setVisibleOrGone(mBookClerkNameLy, showBookClerkName);
		if (showBookClerkName) {
			mBookClerkNameTv.setText(handoverHouseRecord.getBookStaff());
		}
		// The arrival row shows for every handover status except 1; a record with handover status
		// 3 shows both the arrival row and the completion block below.
		boolean showArrived = HandoverAppointmentRecord.HAND_OVER_STATUS_1_NOT_ARRIVE != handoverHouseRecord.getHandoverStatus();
		SysRes.setVisibleOrGone(mArriveTimeLy, showArrived);
		if (showArrived) {
			mArriveTimeTv.setText(Helper_Date.Date_Transform_ToSlashDateTime(
					handoverHouseRecord.getOwnerArrivalTime()));
		}
		// Status 1 counts as canceled. The reception clerk shows only if the owner arrived and the
		// record is not canceled; for example, handover status 2 with status 1 shows the arrival
		// time but hides the reception clerk.
		boolean isCanceled = HandoverAppointmentRecord.BOOK_STATUS_1_CANCEL == handoverHouseRecord.getStatus();
		boolean showReceptionClerkName = showArrived && !isCanceled;
		SysRes.setVisibleOrGone(mReceptionClerkNameLy, showReceptionClerkName);
		if (showReceptionClerkName) {
			mReceptionClerkNameTv.setText(handoverHouseRecord.getReceptionStaff());
		}
		// The completion block, with its time and clerk, appears only when the handover status is
		// exactly 3.
		boolean isCompleted = HandoverAppointmentRecord.HAND_OVER_STATUS_3_COMPLETE == handoverHouseRecord.getHandoverStatus();
		SysRes.setVisibleOrGone(mHoCompleteLy, isCompleted);
		if (isCompleted) {
			mHoCompleteTimeTv.setText(
					Helper_Date.Date_Transform_ToSlashDateTime(handoverHouseRecord.getDoneTime()));
			mHoCompleteClerkTv.setText(handoverHouseRecord.getHandoverStaff());
		}
		// All three cancel rows follow isCanceled here, but only time and way are filled in this
		// block.
		SysRes.setVisibleOrGone(mCancelTimeLy, isCanceled);
		SysRes.setVisibleOrGone(mCancelWayLy, isCanceled);
		SysRes.setVisibleOrGone(mCancelClerkLy, isCanceled);
		if (isCanceled) {
			mCancelTimeTv.setText(Helper_Date.Date_Transform_ToSlashDateTime(handoverHouseRecord.getCancelTime()));
			mCancelWayTv.setText(handoverHouseRecord.getCancelTypeStrResId());
		}
		// This later call decides the clerk row's final visibility. It stays visible only when the
		// record is canceled and the cancel type is 2; for example, status 1 with cancel type 1
		// shows time and way but hides the clerk.
		boolean isCancelledByClerk = HandoverAppointmentRecord.CANCEL_TYPE_2_STAFF == handoverHouseRecord.getCancelType();
		SysRes.setVisibleOrGone(mCancelClerkLy, isCanceled && isCancelledByClerk);
		if (isCanceled && isCancelledByClerk) {
			mCancelClerkTv.setText(handoverHouseRecord.getCancelStaff());
		}
		// The authorized-person block appears only when the owner empowered someone else, and
		// inside it the email row is hidden again when that email is empty.
		boolean emPowerOthers = handoverHouseRecord.isEmpowerOthers();
		SysRes.setVisibleOrGone(mAuthInfoLy, emPowerOthers);
		if (emPowerOthers) {
			mAuthNameTv.setText(handoverHouseRecord.getEmpowerName());
			mAuthIdCardTv.setText(handoverHouseRecord.getEmpowerID());
			mAuthTelTv.setText(handoverHouseRecord.getEmpowerTel());
			String emPowerEmailStr = handoverHouseRecord.getEmpowerEmail();
			if (TextUtils.isEmpty(emPowerEmailStr)) {
				mAuthEmailLy.setVisibility(View.GONE);
			} else {
				mAuthEmailLy.setVisibility(View.VISIBLE);
				mAuthEmailTv.setText(emPowerEmailStr);
			}
		}
		// The parking row, with its licence plate, shows only when the record asks for a free
		// parking space.
		boolean carOfFreeParkingSpace = handoverHouseRecord.isFreeParkingSpace();
		SysRes.setVisibleOrGone(mParkInfoLy, carOfFreeParkingSpace);
		if (carOfFreeParkingSpace) {
			mParkCardNoTv.setText(handoverHouseRecord.getLicensePlate());
		}
		// The shuttle block shows address, pickup time and passenger count only when a feeder
		// vehicle is requested. String.valueOf turns the count into text so that it is never taken
		// as a resource id.
		boolean willTakeFeederVehicle = handoverHouseRecord.isFeederVehicle();
		SysRes.setVisibleOrGone(mShuttleBusLy, willTakeFeederVehicle);
		if (willTakeFeederVehicle) {
			mShuttleBusAddTv.setText(handoverHouseRecord.getAddress());
			mShuttleBusDateTimeTv.setText(Helper_Date.Date_Transform_ToSlashDateTime(
					handoverHouseRecord.getArrivalTime()));
			mShuttleBusPeopleCntTv.setText(String.valueOf(handoverHouseRecord.getQuantity()));
		}
		// A way code of 0 hides the row. In the text choice, 1 and 2 map to their own strings and
		// any other value, 3 or otherwise, falls through to the third string. The text is set even
		// while the row is hidden.
		int removalOfGlassesWay = handoverHouseRecord.getRemovalOfGlassesWay();
		boolean isHosAppointmentShownForGlasses = (0 != removalOfGlassesWay );
		SysRes.setVisibleOrGone(mRemovalOfGlassesLl, isHosAppointmentShownForGlasses);
		mRemovalOfGlassesTv.setText( (removalOfGlassesWay == 1) ? R.string.hoa_material_Glass_Protection_1 :
				( (removalOfGlassesWay == 2) ? R.string.hoa_material_Glass_Protection_2 :
						R.string.hoa_material_Glass_Protection_3
				)
				);

		// A null or empty remark hides the comment section entirely.
		String remark = handoverHouseRecord.getRemark();
		if (TextUtils.isEmpty(remark)) {
			mCommentContentLy.setVisibility(View.GONE);
		} else {
			mCommentContentLy.setVisibility(View.VISIBLE);
			mCommentContentTv.setText(remark);
		}
	}

	/**
	 * The empty, failed and loading states of the detail load leave the inflated layout as it is,
	 * with no message shown.
	 */
	@Override
	public void showEmptyHoaRecordDetailUi() {

	}

	@Override
	public void showFailHoaRecordDetailUi() {

	}

	@Override
	public void showLoadingHoaRecordDetailUi() {

	}



	@Override
	public void showEmptyHoaCancelBookUi() {
	}

	/**
	 * The result string is unused; on success the container is asked to show the state list with
	 * this fragment and the fixed argument "2".
	 */
	@Override
	public void showHoaCancelBookUi(String result) {
		getContainerView().showHoaStateList(getActivity(), this, "2");
	}

	@Override
	public void showFailHoaCancelBookUi() {
	}

	@Override
	public void showLoadingHoaCancelBookUi() {
	}

	/**
	 * The house setting callbacks are no-ops, so the settings requested in showHoaRecordDetailUi
	 * are never shown by this fragment.
	 */
	@Override
	public void showLoadingHouseSettingUi() {

	}

	@Override
	public void showHouseSettingUi() {

	}

	@Override
	public void showEmptyHouseSettingUi() {

	}

	@Override
	public void showFailHouseSettingUi() {

	}

	/**
	 * Intentionally empty; the record id is read in createPresenter rather than here.
	 */
	private void initArgs() {
	}

	private void setOnInteractListener() {
    }

    /**
     * Describes how to open this page and carries only the record id. Being Parcelable, it can be
     * passed along and rebuilt; the context given to the public constructor is not written to the
     * parcel.
     */
    public static class Builder extends HoaFragmentBuilder<HoaRecordDetailFragment> implements Parcelable {

	    /**
	     * Rebuilds a Builder through the protected Parcel constructor, which reads fields in the
	     * same order writeToParcel wrote them.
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
        private String mHandoverAppointmentRecordId;

	    public Builder(Context context, String handoverAppointmentRecordId) {
            super(context);
            mHandoverAppointmentRecordId = handoverAppointmentRecordId;
        }

	    /**
	     * Returns a new fragment on every call, with the record id in its arguments so
	     * createPresenter can read it after recreation.
	     */
	    @Override
	    public HoaRecordDetailFragment create() {
		    HoaRecordDetailFragment result = new HoaRecordDetailFragment();
		    Bundle bundle = new Bundle();
		    bundle.putString(EXTRA_HandoverHouseRecordId, mHandoverAppointmentRecordId);
		    result.setArguments(bundle);
		    return result;
	    }

	    /**
	     * Uses the class's simple name as the tag, shared with PAGE_TAG.
	     */
	    @Override
	    public String getPageTag() {
            return PAGE_TAG;
        }

	    /**
	     * The parcel holds only a string and no file descriptors, so no content flags apply.
	     */
	    @Override
	    public int describeContents() {
		    return 0;
	    }

	    /**
	     * Only the record id is written; any field added later must be written here and read back
	     * in the same order in Builder(Parcel).
	     */
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
		    dest.writeString(this.mHandoverAppointmentRecordId);
	    }

	    /**
	     * Restores only the id; nothing from the public constructor's context is set here.
	     */
	    protected Builder(Parcel in) {
		    this.mHandoverAppointmentRecordId = in.readString();
	    }
    }

}
