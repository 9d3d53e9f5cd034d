/*
 * Fills the fields of one inbox list row holder from its inflated row view and clears them again.
 * bind resolves ten views by id inside the row, casts each to the field's declared type and stores
 * it. unbind nulls the same ten fields. The holder's constructor triggers bind, so this runs once
 * for each row view the adapter inflates.
 */
package com.welbelia.basic.fun.inboxMsg.view.page;

import android.view.View;

import com.welbelia.greateagle.ontolo.staff.R;

public class InboxMsgMultiListFragment$InboxMsgVh$$ViewBinder<T extends InboxMsgMultiListFragment.InboxMsgVh> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * castView throws when a view's class does not fit the field's declared type. The quoted field
     * name is used in that error message.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The adapter turns swiping of this container on or off depending on edit mode. It also
        // closes the container after a row action is clicked.
        view = finder.findRequiredView(source, R.id.SwipeMenuLayout_inbox_msg_item_list, "field 'mSwipeMenuLayout'");
        target.mSwipeMenuLayout = finder.castView(view, R.id.SwipeMenuLayout_inbox_msg_item_list, "field 'mSwipeMenuLayout'");
        // The checkbox is visible only in edit mode, and its state mirrors a flag stored on the
        // message bean.
        view = finder.findRequiredView(source, R.id.CheckBox_inbox_msg_item_list, "field 'mCheckBox'");
        target.mCheckBox = finder.castView(view, R.id.CheckBox_inbox_msg_item_list, "field 'mCheckBox'");
        view = finder.findRequiredView(source, R.id.title_tv_inbox_msg_item_list, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv_inbox_msg_item_list, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.ContentTv_inbox_msg_item_list, "field 'mContentTv'");
        target.mContentTv = finder.castView(view, R.id.ContentTv_inbox_msg_item_list, "field 'mContentTv'");
        view = finder.findRequiredView(source, R.id.ModuleIconIv_inbox_msg_item_list, "field 'mModuleIconIv'");
        target.mModuleIconIv = finder.castView(view, R.id.ModuleIconIv_inbox_msg_item_list, "field 'mModuleIconIv'");
        view = finder.findRequiredView(source, R.id.AddTimeTv_inbox_msg_item_list, "field 'mAddTimeTv'");
        target.mAddTimeTv = finder.castView(view, R.id.AddTimeTv_inbox_msg_item_list, "field 'mAddTimeTv'");
        // Both row action buttons are held as TextView fields, so any TextView subclass in the
        // layout satisfies the cast.
        view = finder.findRequiredView(source, R.id.MarkReadBtn_inbox_msg_item_list, "field 'mMarkReadBtn'");
        target.mMarkReadBtn = finder.castView(view, R.id.MarkReadBtn_inbox_msg_item_list, "field 'mMarkReadBtn'");
        view = finder.findRequiredView(source, R.id.DeleteBtn_inbox_msg_item_list, "field 'mDeleteBtn'");
        target.mDeleteBtn = finder.castView(view, R.id.DeleteBtn_inbox_msg_item_list, "field 'mDeleteBtn'");
        // mContentLl receives the row's click, while mContent4ShowLl is only faded to show that a
        // message is read.
        view = finder.findRequiredView(source, R.id.ContentLl_inbox_msg_item_list, "field 'mContentLl'");
        target.mContentLl = finder.castView(view, R.id.ContentLl_inbox_msg_item_list, "field 'mContentLl'");
        view = finder.findRequiredView(source, R.id.Content4ShowLl_inbox_msg_item_list, "field 'mContent4ShowLl'");
        target.mContent4ShowLl = finder.castView(view, R.id.Content4ShowLl_inbox_msg_item_list, "field 'mContent4ShowLl'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row views.
        target.mSwipeMenuLayout = null;
        target.mCheckBox = null;
        target.mTitleTv = null;
        target.mContentTv = null;
        target.mModuleIconIv = null;
        target.mAddTimeTv = null;
        target.mMarkReadBtn = null;
        target.mDeleteBtn = null;
        target.mContentLl = null;
        target.mContent4ShowLl = null;
    }
}
