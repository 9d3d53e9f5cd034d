/*
 * Looks up the shared title bar's toolbar and title text view by id and assigns them to
 * SettingsActivity's fields. unbind sets both back to null.
 */
package com.welbelia.basic.fun.settings.view.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.staff.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        // The id and field description go to both the lookup and the cast, so a missing view or a
        // wrong type is reported by field name.
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source,
                R.id.toolbar_pub_title_bar, "field 'mToolbar'"),
                R.id.toolbar_pub_title_bar, "field 'mToolbar'");

        target.mTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.pageTitleTv_pub_title_bar, "field 'mTextView'"),
                R.id.pageTitleTv_pub_title_bar, "field 'mTextView'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;

        target.mTextView = null;
    }

}
