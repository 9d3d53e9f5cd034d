/*
 * Fills PrehandoverActivity's mViewAnimator and mFailTv from the layout when ButterKnife.bind
 * runs, and clears them on unbind.
 */
package com.welbelia.fun.prehandover.handler.impl;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class PrehandoverActivity$$ViewBinder<T extends PrehandoverActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView and castView each take the field name, which they use for their error
        // text when a view is missing or of the wrong type.
        view = (View) finder.findRequiredView(source, R.id.viewAnimator_prehandover_activity_main, "field 'mViewAnimator'");
        target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_prehandover_activity_main, "field 'mViewAnimator'");
        view = (View) finder.findRequiredView(source, R.id.failTv_prehandover_activity_main, "field 'mFailTv'");
        target.mFailTv = (TextView) finder.castView(view, R.id.failTv_prehandover_activity_main, "field 'mFailTv'");
    }

    @Override
    public void unbind(T target) {
        // Only these two fields are cleared; mToolbar is set by the activity itself and is not
        // touched here.
        target.mViewAnimator = null;
        target.mFailTv = null;
    }
}
