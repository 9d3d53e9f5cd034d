/*
 * Binds the seven view fields of OtBsmSend2CeActionEditorFragment to views in an inflated layout,
 * and clears them again. bind looks up each required view by its resource id in source through
 * ButterKnife's Finder, casts it to the field's type and assigns it to the target. unbind sets the
 * same seven fields to null, so the fragment keeps no views after its view is gone.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class OtBsmSend2CeActionEditorFragment$$ViewBinder<T extends com.welbelia.basic.fun.otAircon.view.page.OtBsmSend2CeActionEditorFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes the same two steps: findRequiredView fails if the id is absent from the
    // layout, and castView fails if the view's type doesn't match the field. The quoted field name
    // goes into the error message. A new field needs a matching pair here and a null assignment in
    // unbind.
    view = finder.findRequiredView(source, R.id.Sv_ot_request_fragment_editor_action, "field 'mNestedScrollView'");
    target.mNestedScrollView = finder.castView(view, R.id.Sv_ot_request_fragment_editor_action, "field 'mNestedScrollView'");
    view = finder.findRequiredView(source, R.id.TotalServiceHourEt_ot_request_fragment_editor_action, "field 'mTotalServiceHourEt'");
    target.mTotalServiceHourEt = finder.castView(view, R.id.TotalServiceHourEt_ot_request_fragment_editor_action, "field 'mTotalServiceHourEt'");
    view = finder.findRequiredView(source, R.id.SubmitBtn_ot_request_fragment_editor_action, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.SubmitBtn_ot_request_fragment_editor_action, "field 'mSubmitBtn'");
    view = finder.findRequiredView(source, R.id.StartTimeEt_ot_request_fragment_editor_action, "field 'mStartTimeEt'");
    target.mStartTimeEt = finder.castView(view, R.id.StartTimeEt_ot_request_fragment_editor_action, "field 'mStartTimeEt'");
    view = finder.findRequiredView(source, R.id.EndTimeEt_ot_request_fragment_editor_action, "field 'mEndTimeEt'");
    target.mEndTimeEt = finder.castView(view, R.id.EndTimeEt_ot_request_fragment_editor_action, "field 'mEndTimeEt'");
    view = finder.findRequiredView(source, R.id.BmsNoteEt_ot_request_fragment_editor_action, "field 'mBmsNoteEt'");
    target.mBmsNoteEt = finder.castView(view, R.id.BmsNoteEt_ot_request_fragment_editor_action, "field 'mBmsNoteEt'");
    view = finder.findRequiredView(source, R.id.BmsNoteTipsTv_ot_request_fragment_editor_action, "field 'mBmsNoteTipsTv'");
    target.mBmsNoteTipsTv = finder.castView(view, R.id.BmsNoteTipsTv_ot_request_fragment_editor_action, "field 'mBmsNoteTipsTv'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are cleared. After this, any use of them in the fragment
    // throws NullPointerException until bind runs again.
    target.mNestedScrollView = null;
    target.mTotalServiceHourEt = null;
    target.mSubmitBtn = null;
    target.mStartTimeEt = null;
    target.mEndTimeEt = null;
    target.mBmsNoteEt = null;
    target.mBmsNoteTipsTv = null;
  }
}
