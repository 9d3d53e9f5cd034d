/*
 * Binds the list fragment's five widgets from its inflated layout and clears them again. bind
 * looks up each view by resource id through the finder, which fails when a required view is
 * absent, then casts it to the field's type. unbind nulls the same five fields, so the fragment
 * holds no view references once its view is gone.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

// Generated code from Butter Knife. Do not modify!
public class PublishEQTaskMultiListFragment$$ViewBinder<T extends com.welbelia.fun.equipmentinspection.publisheqtask.view.page.PublishEQTaskMultiListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view by id and then casts it. The quoted field name only labels the
   * error raised when the view is missing or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_publisheqtask_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.SwipeRefreshLayout_publisheqtask_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_publisheqtask_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.list_rv_publisheqtask_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_publisheqtask_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_publisheqtask_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_publisheqtask_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = (TextView) finder.castView(view, R.id.emptyTv_publisheqtask_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_publisheqtask_fragment_list, "field 'mFailTv'");
    target.mFailTv = (TextView) finder.castView(view, R.id.failTv_publisheqtask_fragment_list, "field 'mFailTv'");
  }

  /**
   * This is reached through ButterKnife.unbind in the fragment's onDestroyView. The fields then
   * stay null until the next bind.
   */
  @Override
  public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
