/*
 * Copies the title and save text views out of a source view into a PatrolPointTaskTitleBarManager.
 * bind looks each one up by id as a required view and casts it to the field's type. unbind sets
 * both fields back to null.
 */
package com.welbelia.fun.patrolTaskImpl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PatrolPointTaskTitleBarManager$$ViewBinder<T extends PatrolPointTaskTitleBarManager> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.titleTv_patrol_point_task_title_bar, "field 'mTitleTv'"), R.id.titleTv_patrol_point_task_title_bar, "field 'mTitleTv'");
        target.mSave = finder.castView((View) finder.findRequiredView(source, R.id.saveTv_patrol_point_task_title_bar, "field 'mSave'"), R.id.saveTv_patrol_point_task_title_bar, "field 'mSave'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mSave = null;
    }
}
