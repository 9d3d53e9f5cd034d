/*
 * Binds the two text views of one row in the count grids: bind finds the name and number views by
 * id and stores them in the holder, and unbind nulls both. Binding runs in the holder's
 * constructor, so each row layout must contain both ids or creating the holder fails. The adapter
 * then writes the class name into mNameTv and the count into mNumTv.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ConDefectSubmitEvaluateFragment$WorkTrayLongItemVh$$ViewBinder<T extends ConDefectSubmitEvaluateFragment.WorkTrayLongItemVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameTv_construction_defect_fragment_submit_evaluate_item_tray_long_lead, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.nameTv_construction_defect_fragment_submit_evaluate_item_tray_long_lead, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.numTv_construction_defect_fragment_submit_evaluate_item_tray_long_lead, "field 'mNumTv'");
    target.mNumTv = finder.castView(view, R.id.numTv_construction_defect_fragment_submit_evaluate_item_tray_long_lead, "field 'mNumTv'");
  }

  @Override
  public void unbind(T target) {
    target.mNameTv = null;
    target.mNumTv = null;
  }
}
