/*
 * Binds the five view fields of ConDefectDetailClerkFragment from the inflated layout and clears
 * them again. bind looks up each view by resource id and casts it to the field's type; unbind sets
 * the same five fields back to null, so the fragment must not touch them after unbinding.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * The type bound T allows any subclass of the fragment. The fields are assigned directly, so they
 * must stay non-private and in this package.
 */
public class ConDefectDetailClerkFragment$$ViewBinder<T extends ConDefectDetailClerkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // layout. Each id is looked up and then cast to the declared field type.
    view = finder.findRequiredView(source, R.id.tabLayout_construction_defect_fragment_detail_clerk, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout_construction_defect_fragment_detail_clerk, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.pagerview_construction_defect_fragment_detail_clerk, "field 'mPagerView'");
    target.mPagerView = finder.castView(view, R.id.pagerview_construction_defect_fragment_detail_clerk, "field 'mPagerView'");
    view = finder.findRequiredView(source, R.id.emptyTv_construction_defect_fragment_detail_clerk, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_construction_defect_fragment_detail_clerk, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_construction_defect_fragment_detail_clerk, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_construction_defect_fragment_detail_clerk, "field 'mFailTv'");
    view = finder.findRequiredView(source, R.id.viewAnimator_construction_defect_fragment_detail_clerk, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_construction_defect_fragment_detail_clerk, "field 'mViewAnimator'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the order bind sets them, so views are not held after the
    // fragment's view is destroyed.
    target.mTabLayout = null;
    target.mPagerView = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mViewAnimator = null;
  }
}
