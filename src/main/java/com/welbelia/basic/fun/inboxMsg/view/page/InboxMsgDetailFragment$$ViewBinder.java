/*
 * Binds the detail page's content text, add-time text and check-detail button by id onto an
 * InboxMsgDetailFragment, and nulls them again on unbind. Every lookup is required, so a layout
 * missing any of these ids fails at bind time with the quoted field name in the message. unbind
 * releases the views so the fragment stops holding them once its view is gone.
 */
package com.welbelia.basic.fun.inboxMsg.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class InboxMsgDetailFragment$$ViewBinder<T extends InboxMsgDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ContentTv_inbox_msg_fragment_detail, "field 'mContentTv'");
        target.mContentTv = finder.castView(view, R.id.ContentTv_inbox_msg_fragment_detail, "field 'mContentTv'");
        view = finder.findRequiredView(source, R.id.AddTimeTv_inbox_msg_fragment_detail, "field 'mAddTimeTv'");
        target.mAddTimeTv = finder.castView(view, R.id.AddTimeTv_inbox_msg_fragment_detail, "field 'mAddTimeTv'");
        view = finder.findRequiredView(source, R.id.checkDetailBtn_inbox_msg_fragment_detail, "field 'mCheckDetailBtn'");
        target.mCheckDetailBtn = finder.castView(view, R.id.checkDetailBtn_inbox_msg_fragment_detail, "field 'mCheckDetailBtn'");
    }

    @Override
    public void unbind(T target) {
        target.mContentTv = null;
        target.mAddTimeTv = null;
        target.mCheckDetailBtn = null;
    }
}
