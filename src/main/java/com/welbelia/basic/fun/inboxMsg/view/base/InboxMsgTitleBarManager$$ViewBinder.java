/*
 * Binds the title bar's four text views onto an InboxMsgTitleBarManager and clears them again.
 * bind looks each view up by id in the source through the ButterKnife finder and casts it into the
 * matching field. unbind nulls all four so the manager no longer holds the views.
 */
package com.welbelia.basic.fun.inboxMsg.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class InboxMsgTitleBarManager$$ViewBinder<T extends InboxMsgTitleBarManager> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the id is absent from the source,
        // so the title bar layout must contain all four ids.
        view = finder.findRequiredView(source, R.id.titleTv_inbox_msg_title_bar, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.titleTv_inbox_msg_title_bar, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.saveTv_inbox_msg_title_bar, "field 'mSave'");
        target.mSave = finder.castView(view, R.id.saveTv_inbox_msg_title_bar, "field 'mSave'");
        view = finder.findRequiredView(source, R.id.EditionTv_inbox_msg_title_bar, "field 'mEdition'");
        target.mEdition = finder.castView(view, R.id.EditionTv_inbox_msg_title_bar, "field 'mEdition'");
        view = finder.findRequiredView(source, R.id.FinishTv_inbox_msg_title_bar, "field 'mFinish'");
        target.mFinish = finder.castView(view, R.id.FinishTv_inbox_msg_title_bar, "field 'mFinish'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mSave = null;
        target.mEdition = null;
        target.mFinish = null;
    }
}
