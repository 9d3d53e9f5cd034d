/*
 * Binds three views of the submit-remark layout to a ConDefectSubmitRemarkFragment's fields and
 * clears them again. bind finds each view by id with findRequiredView, which throws with the
 * quoted field name if the id is missing from source. It then casts the view to the field's type.
 * unbind sets the same three fields to null.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ConDefectSubmitRemarkFragment$$ViewBinder<T extends ConDefectSubmitRemarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentEt_construction_defect_fragment_submit_remark, "field 'mTextContentEt'");
    target.mTextContentEt = finder.castView(view, R.id.contentEt_construction_defect_fragment_submit_remark, "field 'mTextContentEt'");
    view = finder.findRequiredView(source, R.id.contentCountTv_construction_defect_fragment_submit_remark, "field 'mTextContentCountTv'");
    target.mTextContentCountTv = finder.castView(view, R.id.contentCountTv_construction_defect_fragment_submit_remark, "field 'mTextContentCountTv'");
    view = finder.findRequiredView(source, R.id.toAllCb_construction_defect_fragment_submit_remark, "field 'mToAllCb'");
    target.mToAllCb = finder.castView(view, R.id.toAllCb_construction_defect_fragment_submit_remark, "field 'mToAllCb'");
  }

  @Override
  public void unbind(T target) {
    // ButterKnife.unbind in the fragment's onDestroyView reaches this method, so the fields stop
    // pointing at the old views.
    target.mTextContentEt = null;
    target.mTextContentCountTv = null;
    target.mToAllCb = null;
  }
}
