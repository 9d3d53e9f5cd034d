/*
 * Connects CheckItemTitleBarManager's package-private title and save TextViews to the views with
 * matching ids inside the given source, and clears them again on unbind.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class CheckItemTitleBarManager$$ViewBinder<T extends CheckItemTitleBarManager> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the quoted field name appears in that
        // error.
        view = finder.findRequiredView(source, R.id.titleTv_checkitem_title_bar, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.titleTv_checkitem_title_bar, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.saveTv_checkitem_title_bar, "field 'mSave'");
        target.mSave = finder.castView(view, R.id.saveTv_checkitem_title_bar, "field 'mSave'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the manager's references to the toolbar views.
        target.mTitleTv = null;
        target.mSave = null;
    }
}
