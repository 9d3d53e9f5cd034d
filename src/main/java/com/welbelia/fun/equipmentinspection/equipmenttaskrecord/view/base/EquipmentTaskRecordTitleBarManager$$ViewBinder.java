/*
 * ButterKnife binder for the title bar manager. bind looks up the title and save TextViews by id
 * under the given source view and stores them in the target's fields, and unbind clears both.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class EquipmentTaskRecordTitleBarManager$$ViewBinder<T extends com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base.EquipmentTaskRecordTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent and names the field in its message; castView
    // then casts the view to the field's TextView type.
    view = finder.findRequiredView(source, R.id.titleTv_equipmenttaskrecord_title_bar, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_equipmenttaskrecord_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.saveTv_equipmenttaskrecord_title_bar, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.saveTv_equipmenttaskrecord_title_bar, "field 'mSave'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mSave = null;
  }
}
