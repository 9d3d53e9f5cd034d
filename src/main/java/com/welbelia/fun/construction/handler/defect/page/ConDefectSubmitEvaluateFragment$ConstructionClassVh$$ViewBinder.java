/*
 * Binds the one check box of a class-tag row: bind finds it by id and stores it in mCheckBox, and
 * unbind clears it. The holder runs bind in its constructor, so a row without this id fails as
 * soon as the holder is built.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ConDefectSubmitEvaluateFragment$ConstructionClassVh$$ViewBinder<T extends ConDefectSubmitEvaluateFragment.ConstructionClassVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_construction_defect_fragment_submit_evaluate_item_class, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.cb_construction_defect_fragment_submit_evaluate_item_class, "field 'mCheckBox'");
  }

  @Override
  public void unbind(T target) {
    target.mCheckBox = null;
  }
}
