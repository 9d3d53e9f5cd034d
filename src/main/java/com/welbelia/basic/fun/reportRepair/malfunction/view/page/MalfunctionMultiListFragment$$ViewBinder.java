/*
 * Fills the fragment's five view fields from its inflated layout by resource id, and clears them
 * again. bind runs from the ButterKnife.bind call in findViews, so it must finish before initViews
 * or the listeners touch those fields. unbind sets every field to null so the fragment keeps no
 * reference to a destroyed view tree.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class MalfunctionMultiListFragment$$ViewBinder<T extends com.welbelia.basic.fun.reportRepair.malfunction.view.page.MalfunctionMultiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is absent from the layout, and
    // the quoted text names the field in the error. castView then converts the View to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_repairRequest_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_repairRequest_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_repairRequest_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_repairRequest_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_repairRequest_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_repairRequest_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_repairRequest_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_repairRequest_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_repairRequest_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_repairRequest_fragment_list, "field 'mFailTv'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
