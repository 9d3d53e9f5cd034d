/*
 * Fills a row holder's title field from the inflated row, failing if the id is missing. unbind
 * sets the field back to null.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class WorkerPassCardMultiListFragment$WorkerPassCardVh$$ViewBinder<T extends WorkerPassCardMultiListFragment.WorkerPassCardVh> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv_workerpasscard_item_list, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_workerpasscard_item_list, "field 'mTitleTv'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
  }
}
