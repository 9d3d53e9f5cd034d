/*
 * Fills the fragment's five view fields from the fragment's layout, and later clears them. For
 * each field, findRequiredView looks up the id in the source, failing if it is missing; the quoted
 * field name is used in that failure message. castView then converts the found view to the field's
 * type. bind must finish before the fragment touches any of these fields.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class WorkerPassCardMultiListFragment$$ViewBinder<T extends WorkerPassCardMultiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_workerpasscard_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_workerpasscard_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_workerpasscard_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_workerpasscard_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_workerpasscard_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_workerpasscard_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_workerpasscard_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_workerpasscard_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_workerpasscard_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_workerpasscard_fragment_list, "field 'mFailTv'");
  }

  /**
   * Sets every bound field to null. After this the fragment must not touch these views until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
