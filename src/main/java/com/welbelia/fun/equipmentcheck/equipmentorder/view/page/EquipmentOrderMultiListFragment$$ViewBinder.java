/*
 * Binds the five list-screen views of EquipmentOrderMultiListFragment from a layout source into
 * its fields and clears them again. bind looks up each id with findRequiredView, which fails when
 * the id is absent, then casts the view to the field's type. The quoted field names only label
 * those failure messages. unbind sets the same five fields to null.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class EquipmentOrderMultiListFragment$$ViewBinder<T extends EquipmentOrderMultiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_equipmentroder_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_equipmentroder_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_equipmentroder_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_equipmentroder_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_equipmentroder_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_equipmentroder_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_equipmentroder_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_equipmentroder_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_equipmentroder_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_equipmentroder_fragment_list, "field 'mFailTv'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView, so any use of these fields after that and
   * before the next bind sees null.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
