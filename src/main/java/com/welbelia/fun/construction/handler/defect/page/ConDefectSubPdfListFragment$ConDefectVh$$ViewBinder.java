/*
 * Binds the remark and date text views of one PDF list row to the view holder's fields, and nulls
 * them again on unbind. The holder's constructor runs this bind on each inflated row.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ConDefectSubPdfListFragment$ConDefectVh$$ViewBinder<T extends ConDefectSubPdfListFragment.ConDefectVh> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids must exist in the row layout; a missing one fails here when the holder is created.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remarkTv_construction_item_defect_pdf, "field 'mRemarkTv'");
    target.mRemarkTv = finder.castView(view, R.id.remarkTv_construction_item_defect_pdf, "field 'mRemarkTv'");
    view = finder.findRequiredView(source, R.id.dateTv_construction_item_defect_pdf, "field 'mDateTv'");
    target.mDateTv = finder.castView(view, R.id.dateTv_construction_item_defect_pdf, "field 'mDateTv'");
  }

  @Override public void unbind(T target) {
    target.mRemarkTv = null;
    target.mDateTv = null;
  }
}
