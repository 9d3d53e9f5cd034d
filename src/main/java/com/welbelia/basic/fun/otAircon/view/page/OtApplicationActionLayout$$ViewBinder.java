/*
 * Looks up seven views by resource id and stores each in the matching field of an
 * OtApplicationActionLayout, then clears those same fields on unbind. OtApplicationActionLayout
 * reaches bind through ButterKnife.bind(this, v) and reaches unbind through
 * ButterKnife.unbind(this), so bind must run before the layout touches any field.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class OtApplicationActionLayout$$ViewBinder<T extends OtApplicationActionLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view under source with findRequiredView, which fails when
   * the id is absent and names the field in its message. It then casts that view to the field's
   * declared type with castView. The view passed in must therefore contain all seven ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ActionLl_ot_request_fragment_detail, "field 'mActionLl'");
    target.mActionLl = finder.castView(view, R.id.ActionLl_ot_request_fragment_detail, "field 'mActionLl'");
    view = finder.findRequiredView(source, R.id.TimeOfReceiptTv_ot_request_fragment_detail, "field 'mTimeOfReceiptTv'");
    target.mTimeOfReceiptTv = finder.castView(view, R.id.TimeOfReceiptTv_ot_request_fragment_detail, "field 'mTimeOfReceiptTv'");
    view = finder.findRequiredView(source, R.id.ReceivedAndArranged_ot_request_fragment_detail, "field 'mReceivedAndArranged'");
    target.mReceivedAndArranged = finder.castView(view, R.id.ReceivedAndArranged_ot_request_fragment_detail, "field 'mReceivedAndArranged'");
    view = finder.findRequiredView(source, R.id.ActualOtAirHourPeriod_ot_request_fragment_detail, "field 'mActualOtAirHourPeriod'");
    target.mActualOtAirHourPeriod = finder.castView(view, R.id.ActualOtAirHourPeriod_ot_request_fragment_detail, "field 'mActualOtAirHourPeriod'");
    view = finder.findRequiredView(source, R.id.ActionTotalServiceHour_ot_request_fragment_detail, "field 'mTotalServiceHour'");
    target.mTotalServiceHour = finder.castView(view, R.id.ActionTotalServiceHour_ot_request_fragment_detail, "field 'mTotalServiceHour'");
    view = finder.findRequiredView(source, R.id.BmsNoteLl_ot_request_fragment_detail, "field 'mBmsNoteLl'");
    target.mBmsNoteLl = finder.castView(view, R.id.BmsNoteLl_ot_request_fragment_detail, "field 'mBmsNoteLl'");
    view = finder.findRequiredView(source, R.id.BmsNoteTv_ot_request_fragment_detail, "field 'mBmsNoteTv'");
    target.mBmsNoteTv = finder.castView(view, R.id.BmsNoteTv_ot_request_fragment_detail, "field 'mBmsNoteTv'");
  }

  /**
   * Nulls every field that bind assigned, so the target keeps no reference to the old view tree;
   * after this, initData on the target would hit null views.
   */
  @Override public void unbind(T target) {
    target.mActionLl = null;
    target.mTimeOfReceiptTv = null;
    target.mReceivedAndArranged = null;
    target.mActualOtAirHourPeriod = null;
    target.mTotalServiceHour = null;
    target.mBmsNoteLl = null;
    target.mBmsNoteTv = null;
  }
}
