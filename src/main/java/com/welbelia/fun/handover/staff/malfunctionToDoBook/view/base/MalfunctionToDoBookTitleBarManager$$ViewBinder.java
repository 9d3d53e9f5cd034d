/*
 * Finds the title TextView and the right ImageView in the inflated source by id and stores them on
 * the target's fields, and nulls both fields on unbind.
 */
package com.welbelia.fun.handover.staff.malfunctionToDoBook.view.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.staff.R;

public class MalfunctionToDoBookTitleBarManager$$ViewBinder<T extends MalfunctionToDoBookTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the given field, when the id is not in the source, so both
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_light_bar_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_light_bar_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mRightIv'");
    target.mRightIv = finder.castView(view, R.id.iv_right, "field 'mRightIv'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mRightIv = null;
  }
}
