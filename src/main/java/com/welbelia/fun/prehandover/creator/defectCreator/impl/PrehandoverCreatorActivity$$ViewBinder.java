/*
 * Binds the activity's view fields: bind looks up each required view by resource id in the source,
 * casts it and stores it on the target, and unbind clears the same fields. ButterKnife.bind(this)
 * in the activity's initView runs bind.
 */
package com.welbelia.fun.prehandover.creator.defectCreator.impl;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.handoverv2.creator.R;

public class PrehandoverCreatorActivity$$ViewBinder<T extends PrehandoverCreatorActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so
        // the layout must contain both views before binding.
        view = finder.findRequiredView(source, R.id.viewAnimator_prehandover_creator_activity_main, "field 'mViewAnimator'");
        target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_prehandover_creator_activity_main, "field 'mViewAnimator'");
        view = finder.findRequiredView(source, R.id.failTv_prehandover_creator_activity_main, "field 'mFailTv'");
        target.mFailTv = (TextView) finder.castView(view, R.id.failTv_prehandover_creator_activity_main, "field 'mFailTv'");
    }

    /**
     * Nulling both fields lets the target stop holding the views after unbinding; any later access
     * to them will throw a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.mViewAnimator = null;
        target.mFailTv = null;
    }
}
