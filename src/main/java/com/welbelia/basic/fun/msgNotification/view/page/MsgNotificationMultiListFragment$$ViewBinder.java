/*
 * Binds the nine view fields of MsgNotificationMultiListFragment to views in its inflated layout
 * by resource id, and clears them again on unbind. For each field, findRequiredView looks the id
 * up under source and castView casts the result to the field's declared type. The quoted string
 * passed with each id names the field in ButterKnife's error message. bind must run after the
 * fragment's layout is inflated. unbind lets the fragment drop its view references when its view
 * is destroyed.
 */
package com.welbelia.basic.fun.msgNotification.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.EditTextByBytes;

public class MsgNotificationMultiListFragment$$ViewBinder<T extends MsgNotificationMultiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent under source, so every one of these nine views
    // must exist in the fragment layout; none of the fields is optional.
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_msg_notification_fragment_list, "field 'mSwipeRefreshLayout'");
    // castView fails if the view under this id is not a SwipeRefreshLayout, so the layout and the
    // field type must change together; the same holds for each pair below.
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.SwipeRefreshLayout_msg_notification_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_msg_notification_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.list_rv_msg_notification_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_msg_notification_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_msg_notification_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_msg_notification_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = (TextView) finder.castView(view, R.id.emptyTv_msg_notification_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_msg_notification_fragment_list, "field 'mFailTv'");
    target.mFailTv = (TextView) finder.castView(view, R.id.failTv_msg_notification_fragment_list, "field 'mFailTv'");
    view = finder.findRequiredView(source, R.id.LocationTv_msg_notification_fragment_list, "field 'mLocationTv'");
    target.mLocationTv = (TextView) finder.castView(view, R.id.LocationTv_msg_notification_fragment_list, "field 'mLocationTv'");
    view = finder.findRequiredView(source, R.id.RemarkEt_msg_notification_fragment_list, "field 'mRemarkEt'");
    target.mRemarkEt = (EditTextByBytes) finder.castView(view, R.id.RemarkEt_msg_notification_fragment_list, "field 'mRemarkEt'");
    view = finder.findRequiredView(source, R.id.SendRemarkIv_msg_notification_fragment_list, "field 'mSendRemarkIv'");
    target.mSendRemarkIv = (ImageView) finder.castView(view, R.id.SendRemarkIv_msg_notification_fragment_list, "field 'mSendRemarkIv'");
    view = finder.findRequiredView(source, R.id.MsgNotificationDefaultListIv_msg_notification_fragment_list, "field 'mMsgNotificationDefaultListIv'");
    target.mMsgNotificationDefaultListIv = (ImageView) finder.castView(view, R.id.MsgNotificationDefaultListIv_msg_notification_fragment_list, "field 'mMsgNotificationDefaultListIv'");
  }

  /**
   * The fragment calls this through ButterKnife.unbind in onDestroyView; each field assigned in
   * bind is reset to null here, so any use of them after that point throws a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mLocationTv = null;
    target.mRemarkEt = null;
    target.mSendRemarkIv = null;
    target.mMsgNotificationDefaultListIv = null;
  }
}
