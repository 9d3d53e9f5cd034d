/*
 * Fills the title TextView, icon ImageView and parent LinearLayout of one CheckItemVh from an
 * inflated item view, and clears them on unbind. The view holder's constructor triggers this
 * through ButterKnife.bind.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class CheckItemMultiListFragment$CheckItemVh$$ViewBinder<T extends CheckItemMultiListFragment.CheckItemVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id fails at bind time, with the description naming the field, instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.titleTv_checkitem_item_list, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_checkitem_item_list, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.iconIv_checkitem_item_list, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.iconIv_checkitem_item_list, "field 'mIv'");
    view = finder.findRequiredView(source, R.id.parent_ll_check_item_list, "field 'mParentLl'");
    target.mParentLl = finder.castView(view, R.id.parent_ll_check_item_list, "field 'mParentLl'");
  }

  @Override
  public void unbind(T target) {
    // Clears the three holder fields assigned in bind.
    target.mTitleTv = null;
    target.mIv = null;
    target.mParentLl = null;
  }
}
