/*
 * Binds the title bar manager's three views by id from a source view and clears them again. Each
 * lookup is required, so a missing id fails binding and names the field in the error.
 */
package com.welbelia.basic.fun.unitInfo.view.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class UnitInfoTitleBarManager$$ViewBinder<T extends UnitInfoTitleBarManager> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds each view under source, casts it to the field's type, and assigns it to target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.titleTv_unit_info_title_bar, "field 'mTitleTv'"), R.id.titleTv_unit_info_title_bar, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.saveTv_unit_info_title_bar, "field 'mSave'"), R.id.saveTv_unit_info_title_bar, "field 'mSave'");
    target.mSave = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.HotCaseIv_unit_info_title_bar, "field 'mHotCaseIv'"), R.id.HotCaseIv_unit_info_title_bar, "field 'mHotCaseIv'");
    target.mHotCaseIv = (ImageView) view;
  }

  /**
   * Sets all three view fields to null so target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mSave = null;
    target.mHotCaseIv = null;
  }
}
