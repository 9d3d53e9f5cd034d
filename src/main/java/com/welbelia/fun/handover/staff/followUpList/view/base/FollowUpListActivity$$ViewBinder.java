/*
 * Binds FollowUpListActivity's mViewAnimator to the view with id ViewAnimator_ful_activity_main
 * through ButterKnife, failing when that view is absent, and sets the field back to null on
 * unbind.
 */
package com.welbelia.fun.handover.staff.followUpList.view.base;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.staff.R;

public class FollowUpListActivity$$ViewBinder<T extends FollowUpListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ViewAnimator_ful_activity_main, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.ViewAnimator_ful_activity_main, "field 'mViewAnimator'");
  }

  @Override
  public void unbind(T target) {
    target.mViewAnimator = null;
  }
}
