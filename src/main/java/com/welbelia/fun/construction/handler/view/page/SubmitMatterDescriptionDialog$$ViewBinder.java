/*
 * Fills the four view fields of SubmitMatterDescriptionDialog when ButterKnife.bind is called with
 * the inflated layout. bind looks each view up by id in that layout, checks it against the field's
 * type and assigns it, and unbind sets the same fields back to null. Field names and ids must
 * match the dialog's fields and the layout.
 */
package com.welbelia.fun.construction.handler.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.EditTextByBytes;

public class SubmitMatterDescriptionDialog$$ViewBinder<T extends SubmitMatterDescriptionDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error naming the quoted field when the id is absent
    // from the layout. castView does the same when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.TextSumTv_construction_defect_dialog_submit_matter_description, "field 'mTextSumTv'");
    target.mTextSumTv = (TextView) finder.castView(view, R.id.TextSumTv_construction_defect_dialog_submit_matter_description, "field 'mTextSumTv'");
    view = finder.findRequiredView(source, R.id.remarkEt_construction_defect_dialog_submit_matter_description, "field 'mRemarkEt'");
    target.mRemarkEt = (EditTextByBytes) finder.castView(view, R.id.remarkEt_construction_defect_dialog_submit_matter_description, "field 'mRemarkEt'");
    view = finder.findRequiredView(source, R.id.CancelBtn_construction_defect_dialog_submit_matter_description, "field 'mCancelBtn'");
    target.mCancelBtn = (Button) finder.castView(view, R.id.CancelBtn_construction_defect_dialog_submit_matter_description, "field 'mCancelBtn'");
    view = finder.findRequiredView(source, R.id.ConfirmBtn_construction_defect_dialog_submit_matter_description, "field 'mConfirmBtn'");
    target.mConfirmBtn = (Button) finder.castView(view, R.id.ConfirmBtn_construction_defect_dialog_submit_matter_description, "field 'mConfirmBtn'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, the dialog's view fields are null again, and any later use of them fails.
    target.mTextSumTv = null;
    target.mRemarkEt = null;
    target.mCancelBtn = null;
    target.mConfirmBtn = null;
  }
}
