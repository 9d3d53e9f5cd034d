/*
 * Binds the five views of one list row to the fields of UnitInfoMultiListFragment.UnitInfoVh, and
 * clears them again on unbind. The holder's constructor calls ButterKnife.bind(this, itemView), so
 * each inflated row gets its own set of references.
 */
package com.welbelia.basic.fun.unitInfo.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class UnitInfoMultiListFragment$UnitInfoVh$$ViewBinder<T extends UnitInfoMultiListFragment.UnitInfoVh> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's item view. A missing id or a view of the wrong type makes the lookup
   * throw, with the field named in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.LocationTv_unit_info_item_list, "field 'mLocationTv'");
    target.mLocationTv = finder.castView(view, R.id.LocationTv_unit_info_item_list, "field 'mLocationTv'");
    view = finder.findRequiredView(source, R.id.KeyHoldRoleNameTv_unit_info_item_list, "field 'mKeyHoldRoleNameTv'");
    target.mKeyHoldRoleNameTv = finder.castView(view, R.id.KeyHoldRoleNameTv_unit_info_item_list, "field 'mKeyHoldRoleNameTv'");
    view = finder.findRequiredView(source, R.id.HotCaseIv_unit_info_item_list, "field 'mHotCaseIv'");
    target.mHotCaseIv = finder.castView(view, R.id.HotCaseIv_unit_info_item_list, "field 'mHotCaseIv'");
    view = finder.findRequiredView(source, R.id.MalfunctionNoTv_unit_info_item_list, "field 'mMalfunctionNoTv'");
    target.mMalfunctionNoTv = finder.castView(view, R.id.MalfunctionNoTv_unit_info_item_list, "field 'mMalfunctionNoTv'");
    view = finder.findRequiredView(source, R.id.UnitDefectStatusTv_unit_info_item_list, "field 'mUnitDefectStatusTv'");
    target.mUnitDefectStatusTv = finder.castView(view, R.id.UnitDefectStatusTv_unit_info_item_list, "field 'mUnitDefectStatusTv'");
  }

  /**
   * Nulls the same five fields that bind set, so the holder no longer points at its row views.
   */
  @Override public void unbind(T target) {
    target.mLocationTv = null;
    target.mKeyHoldRoleNameTv = null;
    target.mHotCaseIv = null;
    target.mMalfunctionNoTv = null;
    target.mUnitDefectStatusTv = null;
  }
}
