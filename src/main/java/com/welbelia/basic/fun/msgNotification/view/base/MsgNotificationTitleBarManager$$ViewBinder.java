/*
 * Wires the title bar manager's two TextView fields to views found by id under the bound source,
 * requires both to exist, and clears the fields again on unbind.
 */
package com.welbelia.basic.fun.msgNotification.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class MsgNotificationTitleBarManager$$ViewBinder<T extends MsgNotificationTitleBarManager> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source, so the toolbar must
        // contain both the title view and the Save view.
        view = finder.findRequiredView(source, R.id.titleTv_msg_notification_title_bar, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.titleTv_msg_notification_title_bar, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.saveTv_msg_notification_title_bar, "field 'mSave'");
        target.mSave = finder.castView(view, R.id.saveTv_msg_notification_title_bar, "field 'mSave'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mSave = null;
    }
}
