/*
 * Binds the four texts of one remark row (location, staff name, add time and remark) into a
 * UnitInfoRemarkVh when its constructor calls ButterKnife.bind, and nulls them again in unbind.
 */
package com.welbelia.basic.fun.unitInfo.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class UnitInfoDetailFragment$UnitInfoRemarkVh$$ViewBinder<T extends UnitInfoDetailFragment.UnitInfoRemarkVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.locationTv_unit_info_item_remark, "field 'mLocationTv'");
    target.mLocationTv = finder.castView(view, R.id.locationTv_unit_info_item_remark, "field 'mLocationTv'");
    view = finder.findRequiredView(source, R.id.staffNameTv_unit_info_item_remark, "field 'mStaffNameTv'");
    target.mStaffNameTv = finder.castView(view, R.id.staffNameTv_unit_info_item_remark, "field 'mStaffNameTv'");
    view = finder.findRequiredView(source, R.id.addTimeTv_unit_info_item_remark, "field 'mAddTimeTv'");
    target.mAddTimeTv = finder.castView(view, R.id.addTimeTv_unit_info_item_remark, "field 'mAddTimeTv'");
    view = finder.findRequiredView(source, R.id.RemarkTv_unit_info_item_remark, "field 'mRemarkTv'");
    target.mRemarkTv = finder.castView(view, R.id.RemarkTv_unit_info_item_remark, "field 'mRemarkTv'");
  }

  @Override
  public void unbind(T target) {
    target.mLocationTv = null;
    target.mStaffNameTv = null;
    target.mAddTimeTv = null;
    target.mRemarkTv = null;
  }
}
