/*
 * Binds the holder-role text and the time text of one key record row into a KeyRecordVh. The
 * holder's constructor triggers bind with the row view as source, and unbind clears both fields.
 */
package com.welbelia.basic.fun.unitInfo.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * Both lookups are required: a row layout lacking either id throws while the holder is being
 * created.
 */
public class UnitInfoDetailFragment$KeyRecordVh$$ViewBinder<T extends UnitInfoDetailFragment.KeyRecordVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.KeyHoldRoleNameTv_unit_info_item_key_record, "field 'mKeyHoldRoleNameTv'");
    target.mKeyHoldRoleNameTv = finder.castView(view, R.id.KeyHoldRoleNameTv_unit_info_item_key_record, "field 'mKeyHoldRoleNameTv'");
    view = finder.findRequiredView(source, R.id.AddTimeTv_unit_info_item_key_record, "field 'mAddTimeTv'");
    target.mAddTimeTv = finder.castView(view, R.id.AddTimeTv_unit_info_item_key_record, "field 'mAddTimeTv'");
  }

  @Override
  public void unbind(T target) {
    target.mKeyHoldRoleNameTv = null;
    target.mAddTimeTv = null;
  }
}
