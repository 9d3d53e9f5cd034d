/*
 * Binds the ten view fields of the charge-acceptance fragment to views in its inflated layout, and
 * clears them again. bind looks up each required view by resource id and casts it to the type of
 * the field it fills. ButterKnife's findRequiredView throws if an id is not in the layout, and the
 * quoted field text names the missing field in that error. unbind sets the same fields to null, so
 * the fragment keeps no view references after its view is destroyed.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class OtBuildingMgrChargeAcceptanceEditorFragment$$ViewBinder<T extends OtBuildingMgrChargeAcceptanceEditorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each id is passed twice, once to find the view and
    // once so a failed cast can report it.
    View view;
    view = finder.findRequiredView(source, R.id.emptyTv_ot_request_fragment_editor_acceptance, "field 'mEmptyTv'");
    target.mEmptyTv = (TextView) finder.castView(view, R.id.emptyTv_ot_request_fragment_editor_acceptance, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_ot_request_fragment_editor_acceptance, "field 'mFailTv'");
    target.mFailTv = (TextView) finder.castView(view, R.id.failTv_ot_request_fragment_editor_acceptance, "field 'mFailTv'");
    view = finder.findRequiredView(source, R.id.viewAnimator_ot_request_fragment_editor_acceptance, "field 'mViewAnimator'");
    target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_ot_request_fragment_editor_acceptance, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.TotalServiceHourEt_ot_request_fragment_editor_acceptance, "field 'mTotalServiceHourEt'");
    // Cast to TextView to match the fragment's field type; the fragment fills this view from the
    // detail presenter and only reads its text.
    target.mTotalServiceHourEt = (TextView) finder.castView(view, R.id.TotalServiceHourEt_ot_request_fragment_editor_acceptance, "field 'mTotalServiceHourEt'");
    view = finder.findRequiredView(source, R.id.TotalServiceAreaEt_ot_request_fragment_editor_acceptance, "field 'mTotalServiceAreaEt'");
    target.mTotalServiceAreaEt = (EditText) finder.castView(view, R.id.TotalServiceAreaEt_ot_request_fragment_editor_acceptance, "field 'mTotalServiceAreaEt'");
    view = finder.findRequiredView(source, R.id.HourlyChargeEt_ot_request_fragment_editor_acceptance, "field 'mHourlyChargeEt'");
    target.mHourlyChargeEt = (EditText) finder.castView(view, R.id.HourlyChargeEt_ot_request_fragment_editor_acceptance, "field 'mHourlyChargeEt'");
    view = finder.findRequiredView(source, R.id.MinimumHourlyChargeEt_ot_request_fragment_editor_acceptance, "field 'mMinimumHourlyChargeEt'");
    target.mMinimumHourlyChargeEt = (EditText) finder.castView(view, R.id.MinimumHourlyChargeEt_ot_request_fragment_editor_acceptance, "field 'mMinimumHourlyChargeEt'");
    view = finder.findRequiredView(source, R.id.TotalOtAirChargeEt_ot_request_fragment_editor_acceptance, "field 'mTotalOtAirChargeEt'");
    target.mTotalOtAirChargeEt = (EditText) finder.castView(view, R.id.TotalOtAirChargeEt_ot_request_fragment_editor_acceptance, "field 'mTotalOtAirChargeEt'");
    view = finder.findRequiredView(source, R.id.SubmitBtn_ot_request_fragment_editor_acceptance, "field 'mSubmitBtn'");
    target.mSubmitBtn = (Button) finder.castView(view, R.id.SubmitBtn_ot_request_fragment_editor_acceptance, "field 'mSubmitBtn'");
    view = finder.findRequiredView(source, R.id.Sv_ot_request_fragment_editor_acceptance, "field 'mSv'");
    // The fragment reads this scroll view's position in onDestroyView, before it calls
    // ButterKnife.unbind.
    target.mSv = (NestedScrollView) finder.castView(view, R.id.Sv_ot_request_fragment_editor_acceptance, "field 'mSv'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is cleared here, so a field added to bind also needs a line here;
    // any use of these fields after unbind will throw.
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mViewAnimator = null;
    target.mTotalServiceHourEt = null;
    target.mTotalServiceAreaEt = null;
    target.mHourlyChargeEt = null;
    target.mMinimumHourlyChargeEt = null;
    target.mTotalOtAirChargeEt = null;
    target.mSubmitBtn = null;
    target.mSv = null;
  }
}
