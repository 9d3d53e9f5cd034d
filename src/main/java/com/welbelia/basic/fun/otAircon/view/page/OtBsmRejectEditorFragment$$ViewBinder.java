/*
 * Binds the four views of the reject-reason editor onto an OtBsmRejectEditorFragment and clears
 * them on unbind. The reason field and counter ids come from one resource class, while the submit
 * button and scroll view ids come from another.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.patrolTaskImpl.R;
import com.welbelia.utils.view.EditTextByBytes;

public class OtBsmRejectEditorFragment$$ViewBinder<T extends OtBsmRejectEditorFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view must exist under source, or findRequiredView fails with the quoted field name.
   * castView then converts each view to its field's type: EditTextByBytes, TextView, Button and
   * NestedScrollView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ReasonEt_ot_request_fragment_editor_reject, "field 'mReasonEt'");
    target.mReasonEt = finder.castView(view, R.id.ReasonEt_ot_request_fragment_editor_reject, "field 'mReasonEt'");
    view = finder.findRequiredView(source, R.id.descriptionTipsTv_ot_request_fragment_editor_reject, "field 'mDescriptionTipsTv'");
    target.mDescriptionTipsTv = finder.castView(view, R.id.descriptionTipsTv_ot_request_fragment_editor_reject, "field 'mDescriptionTipsTv'");
    view = finder.findRequiredView(source, com.welbelia.greateagle.ontolo.staff.R.id.SubmitBtn_ot_request_fragment_editor_reject, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, com.welbelia.greateagle.ontolo.staff.R.id.SubmitBtn_ot_request_fragment_editor_reject, "field 'mSubmitBtn'");
    view = finder.findRequiredView(source, com.welbelia.greateagle.ontolo.staff.R.id.Sv_ot_request_fragment_editor_reject, "field 'mSv'");
    target.mSv = finder.castView(view, com.welbelia.greateagle.ontolo.staff.R.id.Sv_ot_request_fragment_editor_reject, "field 'mSv'");
  }

  /**
   * Nulls the four views, which the fragment triggers from onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mReasonEt = null;
    target.mDescriptionTipsTv = null;
    target.mSubmitBtn = null;
    target.mSv = null;
  }
}
