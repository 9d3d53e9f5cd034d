/*
 * Fills the activity's view-animator and failure-text fields from its layout when ButterKnife
 * binds it, and clears them again on unbind. Each view is looked up as required, so a missing id
 * fails at bind time, and castView converts it to the field's type.
 */
package com.welbelia.fun.construction.creator.defectCreator.impl;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ConstructionCreatorActivity$$ViewBinder<T extends ConstructionCreatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewAnimator_construction_creator_activity_main, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_construction_creator_activity_main, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.failTv_construction_creator_activity_main, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_construction_creator_activity_main, "field 'mFailTv'");
  }

  /**
   * Sets both fields back to null so the activity stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mViewAnimator = null;
    target.mFailTv = null;
  }
}
