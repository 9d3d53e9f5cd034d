/*
 * Binds the title, staff-name and add-time text views of one notification row to a
 * MsgNotificationVh, and sets them back to null on unbind.
 */
package com.welbelia.basic.fun.msgNotification.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class MsgNotificationMultiListFragment$MsgNotificationVh$$ViewBinder<T extends MsgNotificationMultiListFragment.MsgNotificationVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids are looked up under the row view that the holder's constructor passes in; a missing view
    // throws, so all three must exist in the row layout.
    view = finder.findRequiredView(source, R.id.titleTv_msg_notification_item_list, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.titleTv_msg_notification_item_list, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.StaffNameTv_msg_notification_item_list, "field 'mStaffNameTv'");
    target.mStaffNameTv = (TextView) finder.castView(view, R.id.StaffNameTv_msg_notification_item_list, "field 'mStaffNameTv'");
    view = finder.findRequiredView(source, R.id.AddTimeTv_msg_notification_item_list, "field 'mAddTimeTv'");
    target.mAddTimeTv = (TextView) finder.castView(view, R.id.AddTimeTv_msg_notification_item_list, "field 'mAddTimeTv'");
  }

  /**
   * Clears the three row fields that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mStaffNameTv = null;
    target.mAddTimeTv = null;
  }
}
