/*
 * Copies the fragment's layout views into its fields and clears them again. bind looks up each
 * view by resource id in the given source, casts it to the field's type and assigns it. unbind
 * sets the same eight fields back to null. The fragment reaches these through ButterKnife.bind and
 * ButterKnife.unbind, so its view fields hold views only between those two calls.
 */
package com.welbelia.basic.fun.inboxMsg.view.page;

import android.view.View;

import com.welbelia.greateagle.ontolo.staff.R;

public class InboxMsgMultiListFragment$$ViewBinder<T extends com.welbelia.basic.fun.inboxMsg.view.page.InboxMsgMultiListFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a missing id throws and stops the whole bind. The quoted field
     * name goes into that error message.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The pull-to-refresh container's id must exist in the layout the fragment inflated, like
        // every other id here.
        view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_inbox_msg_fragment_list, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_inbox_msg_fragment_list, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.list_rv_inbox_msg_fragment_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.list_rv_inbox_msg_fragment_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.viewAnimator_inbox_msg_fragment_list, "field 'mViewAnimator'");
        target.mViewAnimator = finder.castView(view, R.id.viewAnimator_inbox_msg_fragment_list, "field 'mViewAnimator'");
        view = finder.findRequiredView(source, R.id.emptyTv_inbox_msg_fragment_list, "field 'mEmptyTv'");
        target.mEmptyTv = finder.castView(view, R.id.emptyTv_inbox_msg_fragment_list, "field 'mEmptyTv'");
        view = finder.findRequiredView(source, R.id.failTv_inbox_msg_fragment_list, "field 'mFailTv'");
        target.mFailTv = finder.castView(view, R.id.failTv_inbox_msg_fragment_list, "field 'mFailTv'");
        // The two bulk-action buttons and their container form the bar that the fragment shows
        // only in edit mode.
        view = finder.findRequiredView(source, R.id.MarkReadBtn_inbox_msg_fragment_list, "field 'mMarkReadBtn'");
        target.mMarkReadBtn = finder.castView(view, R.id.MarkReadBtn_inbox_msg_fragment_list, "field 'mMarkReadBtn'");
        view = finder.findRequiredView(source, R.id.DeleteBtn_inbox_msg_fragment_list, "field 'mDeleteBtn'");
        target.mDeleteBtn = finder.castView(view, R.id.DeleteBtn_inbox_msg_fragment_list, "field 'mDeleteBtn'");
        view = finder.findRequiredView(source, R.id.OperationBtnsLy_inbox_msg_fragment_list, "field 'mOperationBtnsLy'");
        target.mOperationBtnsLy = finder.castView(view, R.id.OperationBtnsLy_inbox_msg_fragment_list, "field 'mOperationBtnsLy'");
    }

    /**
     * Nulling the fields drops the fragment's references to the destroyed view tree. Any later
     * call on one of these fields throws NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mViewAnimator = null;
        target.mEmptyTv = null;
        target.mFailTv = null;
        target.mMarkReadBtn = null;
        target.mDeleteBtn = null;
        target.mOperationBtnsLy = null;
    }
}
