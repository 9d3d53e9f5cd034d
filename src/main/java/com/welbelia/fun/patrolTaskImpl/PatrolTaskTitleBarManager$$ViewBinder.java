/*
 * Fills a PatrolTaskTitleBarManager's title, save and submit fields with the views under their ids
 * in the source view. Each is looked up as required and cast to the field's type. unbind sets all
 * three back to null, so the manager drops its view references.
 */
package com.welbelia.fun.patrolTaskImpl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PatrolTaskTitleBarManager$$ViewBinder<T extends PatrolTaskTitleBarManager> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.titleTv_task_title_bar, "field 'mTitleTv'"), R.id.titleTv_task_title_bar, "field 'mTitleTv'");
        target.mSave = finder.castView((View) finder.findRequiredView(source, R.id.saveTv_task_title_bar, "field 'mSave'"), R.id.saveTv_task_title_bar, "field 'mSave'");
        target.mSubmit = finder.castView((View) finder.findRequiredView(source, R.id.Submit_task_title_bar, "field 'mSubmit'"), R.id.Submit_task_title_bar, "field 'mSubmit'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mSave = null;
        target.mSubmit = null;
    }
}
