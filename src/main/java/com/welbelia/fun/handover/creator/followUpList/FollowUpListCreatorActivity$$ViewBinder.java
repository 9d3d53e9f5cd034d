/*
 * Binds the follow-up list creator activity's view animator and failure text to their fields by
 * resource id, and clears both fields on unbind.
 */
package com.welbelia.fun.handover.creator.followUpList;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.staff.R;

public class FollowUpListCreatorActivity$$ViewBinder<T extends FollowUpListCreatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the view is absent, and the quoted field description goes into
    // that error message.
    view = finder.findRequiredView(source, R.id.ViewAnimator_ful_activity_main, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.ViewAnimator_ful_activity_main, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.failTv_ful_activity_main, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_ful_activity_main, "field 'mFailTv'");
  }

  @Override
  public void unbind(T target) {
    target.mViewAnimator = null;
    target.mFailTv = null;
  }
}
