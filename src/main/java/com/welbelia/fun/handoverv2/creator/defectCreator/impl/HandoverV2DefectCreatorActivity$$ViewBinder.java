/*
 * Binds the activity's view animator and failure text view: bind looks each one up by resource id
 * in the given source and casts it onto the target's field, and unbind clears both fields.
 */
package com.welbelia.fun.handoverv2.creator.defectCreator.impl;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.handoverv2.creator.R;

/**
 * View Binder helper.
 */
@SuppressWarnings("ALL")
public class HandoverV2DefectCreatorActivity$$ViewBinder<T extends com.welbelia.fun.handoverv2.creator.defectCreator.impl.HandoverV2DefectCreatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout set before binding must contain both views.
    target.mViewAnimator = (ViewAnimator) finder.castView((View) finder.findRequiredView(source, R.id.viewAnimator_prehandover_creator_activity_main, "field 'mViewAnimator'"), R.id.viewAnimator_prehandover_creator_activity_main, "field 'mViewAnimator'");
    target.mFailTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.failTv_prehandover_creator_activity_main, "field 'mFailTv'"), R.id.failTv_prehandover_creator_activity_main, "field 'mFailTv'");
  }

  @Override
  public void unbind(T target) {
    // Once unbind has cleared these fields, the target must not use them.
    target.mViewAnimator = null;
    target.mFailTv = null;
  }
}
