/*
 * Binds the activity's view fields to its layout. bind looks up the view animator and the failure
 * text view by id and casts each one to its field's type. unbind sets both fields back to null so
 * the activity stops holding those views.
 */
package com.welbelia.fun.construction.handler.view.base;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ConstructionActivity$$ViewBinder<T extends ConstructionActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, with the quoted field description in its message, when the id is
        // absent from the layout.
        view = (View) finder.findRequiredView(source, R.id.viewAnimator_construction_activity_main, "field 'mViewAnimator'");
        target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_construction_activity_main, "field 'mViewAnimator'");
        view = (View) finder.findRequiredView(source, R.id.failTv_construction_activity_main, "field 'mFailTv'");
        target.mFailTv = (TextView) finder.castView(view, R.id.failTv_construction_activity_main, "field 'mFailTv'");
    }

    @Override
    public void unbind(T target) {
        target.mViewAnimator = null;
        target.mFailTv = null;
    }
}
