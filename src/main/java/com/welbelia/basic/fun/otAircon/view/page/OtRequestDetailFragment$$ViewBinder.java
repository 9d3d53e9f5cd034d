/*
 * Connects the views of the OT request detail layout to the fields of an OtRequestDetailFragment,
 * and later lets go of them. bind looks up each view by resource id inside source through the
 * Finder, casts it to the field's type and stores it on the target. unbind sets the same fields
 * back to null. ButterKnife.bind(this, rootView) in the fragment's findViews drives bind, and
 * ButterKnife.unbind(this) in its onDestroyView drives unbind. The ids and fields here mirror the
 * fragment's @Bind annotations, so a field added there needs a matching line in both methods.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * T is bounded by OtRequestDetailFragment, so one binder can fill that fragment or any subclass.
 * The fields are package-private, which lets this class, in the same package, assign them
 * directly.
 */
public class OtRequestDetailFragment$$ViewBinder<T extends OtRequestDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the fragment's root view, and the Finder decides how it is searched. Lookups run
     * top to bottom and stop at the first view that is missing or has the wrong type, leaving the
     * fields before it already set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference serves every lookup, because each found view is cast and stored at
        // once and is never needed again.
        View view;
        // The quoted text only names the field in the error message. findRequiredView fails
        // instead of returning null, so after a normal return no bound field is null.
        view = finder.findRequiredView(source, R.id.emptyTv_ot_request_fragment_detail, "field 'mEmptyTv'");
        // castView turns a layout view that is not a TextView into an error that names mEmptyTv,
        // rather than a bare ClassCastException.
        target.mEmptyTv = (TextView) finder.castView(view, R.id.emptyTv_ot_request_fragment_detail, "field 'mEmptyTv'");
        view = finder.findRequiredView(source, R.id.failTv_ot_request_fragment_detail, "field 'mFailTv'");
        target.mFailTv = (TextView) finder.castView(view, R.id.failTv_ot_request_fragment_detail, "field 'mFailTv'");
        // The fragment switches this animator's children by index: 0 content, 1 loading, 2 empty,
        // 3 fail.
        view = finder.findRequiredView(source, R.id.viewAnimator_ot_request_fragment_detail, "field 'mViewAnimator'");
        target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_ot_request_fragment_detail, "field 'mViewAnimator'");
        view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_ot_request_fragment_detail, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.SwipeRefreshLayout_ot_request_fragment_detail, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.StatusTv_ot_request_fragment_detail, "field 'mStatusTv'");
        target.mStatusTv = (TextView) finder.castView(view, R.id.StatusTv_ot_request_fragment_detail, "field 'mStatusTv'");
        view = finder.findRequiredView(source, R.id.ActionLl_ot_request_fragment_detail, "field 'mActionLl'");
        target.mActionLl = (LinearLayout) finder.castView(view, R.id.ActionLl_ot_request_fragment_detail, "field 'mActionLl'");
        view = finder.findRequiredView(source, R.id.AcceptanceLl_ot_request_fragment_detail, "field 'mAcceptanceLl'");
        target.mAcceptanceLl = (LinearLayout) finder.castView(view, R.id.AcceptanceLl_ot_request_fragment_detail, "field 'mAcceptanceLl'");
        view = finder.findRequiredView(source, R.id.AcceptanceTotalServiceHourTv_ot_request_fragment_detail, "field 'mTotalServiceHourTv'");
        target.mTotalServiceHourTv = (TextView) finder.castView(view, R.id.AcceptanceTotalServiceHourTv_ot_request_fragment_detail, "field 'mTotalServiceHourTv'");
        view = finder.findRequiredView(source, R.id.TotalServiceArea_ot_request_fragment_detail, "field 'mTotalServiceArea'");
        target.mTotalServiceArea = (TextView) finder.castView(view, R.id.TotalServiceArea_ot_request_fragment_detail, "field 'mTotalServiceArea'");
        view = finder.findRequiredView(source, R.id.HourlyCharge_ot_request_fragment_detail, "field 'mHourlyCharge'");
        target.mHourlyCharge = (TextView) finder.castView(view, R.id.HourlyCharge_ot_request_fragment_detail, "field 'mHourlyCharge'");
        view = finder.findRequiredView(source, R.id.MinimumHourlyCharge_ot_request_fragment_detail, "field 'mMinimumHourlyCharge'");
        target.mMinimumHourlyCharge = (TextView) finder.castView(view, R.id.MinimumHourlyCharge_ot_request_fragment_detail, "field 'mMinimumHourlyCharge'");
        view = finder.findRequiredView(source, R.id.TotalOtAirCharge_ot_request_fragment_detail, "field 'mTotalOtAirCharge'");
        target.mTotalOtAirCharge = (TextView) finder.castView(view, R.id.TotalOtAirCharge_ot_request_fragment_detail, "field 'mTotalOtAirCharge'");
        view = finder.findRequiredView(source, R.id.SignatureOfApplicantLl_ot_request_fragment_detail, "field 'mSignatureOfApplicantLl'");
        target.mSignatureOfApplicantLl = (LinearLayout) finder.castView(view, R.id.SignatureOfApplicantLl_ot_request_fragment_detail, "field 'mSignatureOfApplicantLl'");
        // The fragment loads the applicant's sign image into mIv in initSignature and opens it as
        // a preview when mIv is clicked.
        view = finder.findRequiredView(source, R.id.Iv_ot_request_fragment_detail, "field 'mIv'");
        target.mIv = (ImageView) finder.castView(view, R.id.Iv_ot_request_fragment_detail, "field 'mIv'");
        view = finder.findRequiredView(source, R.id.ReasonForRejectionLl_ot_request_fragment_detail, "field 'mReasonForRejectionLl'");
        target.mReasonForRejectionLl = (LinearLayout) finder.castView(view, R.id.ReasonForRejectionLl_ot_request_fragment_detail, "field 'mReasonForRejectionLl'");
        view = finder.findRequiredView(source, R.id.ReasonForRejectionTv_ot_request_fragment_detail, "field 'mReasonForRejectionTv'");
        target.mReasonForRejectionTv = (TextView) finder.castView(view, R.id.ReasonForRejectionTv_ot_request_fragment_detail, "field 'mReasonForRejectionTv'");
        view = finder.findRequiredView(source, R.id.AcknowledgeBtn_ot_request_fragment_detail, "field 'mAcknowledgeBtn'");
        target.mAcknowledgeBtn = (Button) finder.castView(view, R.id.AcknowledgeBtn_ot_request_fragment_detail, "field 'mAcknowledgeBtn'");
        view = finder.findRequiredView(source, R.id.RejectBtn_ot_request_fragment_detail, "field 'mRejectBtn'");
        target.mRejectBtn = (Button) finder.castView(view, R.id.RejectBtn_ot_request_fragment_detail, "field 'mRejectBtn'");
        view = finder.findRequiredView(source, R.id.SendToChiefEngineerBtn_ot_request_fragment_detail, "field 'mSendToChiefEngineerBtn'");
        target.mSendToChiefEngineerBtn = (Button) finder.castView(view, R.id.SendToChiefEngineerBtn_ot_request_fragment_detail, "field 'mSendToChiefEngineerBtn'");
        view = finder.findRequiredView(source, R.id.SendToBuildingMgrBtn_ot_request_fragment_detail, "field 'mSendToBuildingMgrBtn'");
        target.mSendToBuildingMgrBtn = (Button) finder.castView(view, R.id.SendToBuildingMgrBtn_ot_request_fragment_detail, "field 'mSendToBuildingMgrBtn'");
        view = finder.findRequiredView(source, R.id.ChargeBtn_ot_request_fragment_detail, "field 'mChargeBtn'");
        target.mChargeBtn = (Button) finder.castView(view, R.id.ChargeBtn_ot_request_fragment_detail, "field 'mChargeBtn'");
    }

    /**
     * This runs from the fragment's onDestroyView. It nulls the same 21 fields that bind set, so
     * the fragment keeps no references into the destroyed view tree.
     */
    @Override
    public void unbind(T target) {
        target.mEmptyTv = null;
        target.mFailTv = null;
        target.mViewAnimator = null;
        target.mSwipeRefreshLayout = null;
        target.mStatusTv = null;
        target.mActionLl = null;
        target.mAcceptanceLl = null;
        target.mTotalServiceHourTv = null;
        target.mTotalServiceArea = null;
        target.mHourlyCharge = null;
        target.mMinimumHourlyCharge = null;
        target.mTotalOtAirCharge = null;
        target.mSignatureOfApplicantLl = null;
        target.mIv = null;
        target.mReasonForRejectionLl = null;
        target.mReasonForRejectionTv = null;
        target.mAcknowledgeBtn = null;
        target.mRejectBtn = null;
        target.mSendToChiefEngineerBtn = null;
        target.mSendToBuildingMgrBtn = null;
        target.mChargeBtn = null;
    }
}
