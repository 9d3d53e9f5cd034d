/*
 * Binds the list fragment's four layout views to its fields: each id is looked up under the source
 * view and cast to the field's type. Unbinding nulls those same four fields. The layout must
 * already be inflated when bind runs, or the lookups fail.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ConDefectSubPdfListFragment$$ViewBinder<T extends ConDefectSubPdfListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error naming the quoted field when an id is absent from the source
   * view, so a layout missing any of these four ids fails at bind time rather than later with a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_rv_construction_defect_fragment_detail_pdf_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_construction_defect_fragment_detail_pdf_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.emptyTv_construction_defect_fragment_detail_pdf_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_construction_defect_fragment_detail_pdf_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_construction_defect_fragment_detail_pdf_list, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_construction_defect_fragment_detail_pdf_list, "field 'mFailTv'");
    view = finder.findRequiredView(source, R.id.viewAnimator_construction_defect_fragment_detail_pdf_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_construction_defect_fragment_detail_pdf_list, "field 'mViewAnimator'");
  }

  /**
   * Clears exactly the fields set in bind, so the fragment stops holding views once it calls
   * unbind from onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mViewAnimator = null;
  }
}
