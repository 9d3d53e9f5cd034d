/*
 * Attaches seventeen views from the detail fragment's layout to the fragment's package-private
 * fields, and clears those same fields again. bind walks the view IDs in a fixed order, looks each
 * one up in the source and casts it to the field's declared type. unbind nulls each field.
 * ButterKnife.bind and ButterKnife.unbind on the fragment reach these two methods. Every lookup is
 * required, so the layout passed in must contain all seventeen IDs.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * Typed on the fragment or any subclass of it, so the same binder fills fields a subclass
 * inherits; it keeps no state of its own between bind and unbind.
 */
public class EquipmentOrderDetailFragment$$ViewBinder<T extends com.welbelia.fun.equipmentcheck.equipmentorder.view.page.EquipmentOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair reuses this one local: findRequiredView throws if the ID is absent from source,
    // and castView throws if the view is not of the field's type. The quoted field text only goes
    // into ButterKnife's error message. A failure stops the method at that pair, so the fields
    // after it keep whatever value they had.
    View view;
    view = finder.findRequiredView(source, R.id.status_tv_equipmentorder_fragment_detail, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.status_tv_equipmentorder_fragment_detail, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.checker_tv_equipmentorder_fragment_detail, "field 'mCheckerTv'");
    target.mCheckerTv = finder.castView(view, R.id.checker_tv_equipmentorder_fragment_detail, "field 'mCheckerTv'");
    view = finder.findRequiredView(source, R.id.check_item_equipmentorder_fragment_detail, "field 'mCheckItemTv'");
    target.mCheckItemTv = finder.castView(view, R.id.check_item_equipmentorder_fragment_detail, "field 'mCheckItemTv'");
    view = finder.findRequiredView(source, R.id.check_week_equipmentorder_fragment_detail, "field 'mCheckWeekTv'");
    target.mCheckWeekTv = finder.castView(view, R.id.check_week_equipmentorder_fragment_detail, "field 'mCheckWeekTv'");
    view = finder.findRequiredView(source, R.id.check_time_tv_equipmentorder_fragment_detail, "field 'mCheckTimeTv'");
    target.mCheckTimeTv = finder.castView(view, R.id.check_time_tv_equipmentorder_fragment_detail, "field 'mCheckTimeTv'");
    view = finder.findRequiredView(source, R.id.remark_tv_equipmentorder_fragment_detail, "field 'mRemarkTv'");
    target.mRemarkTv = finder.castView(view, R.id.remark_tv_equipmentorder_fragment_detail, "field 'mRemarkTv'");
    view = finder.findRequiredView(source, R.id.check_no_tv_equipmentorder_fragment_detail, "field 'mCheckNoTv'");
    target.mCheckNoTv = finder.castView(view, R.id.check_no_tv_equipmentorder_fragment_detail, "field 'mCheckNoTv'");
    view = finder.findRequiredView(source, R.id.position_tv_equipmentorder_fragment_detail, "field 'mPositionTv'");
    target.mPositionTv = finder.castView(view, R.id.position_tv_equipmentorder_fragment_detail, "field 'mPositionTv'");
    view = finder.findRequiredView(source, R.id.device_tv_equipmentorder_fragment_detail, "field 'mDeviceTv'");
    target.mDeviceTv = finder.castView(view, R.id.device_tv_equipmentorder_fragment_detail, "field 'mDeviceTv'");
    view = finder.findRequiredView(source, R.id.viewAnimator_equipmentorder_fragment_detail, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_equipmentorder_fragment_detail, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_equipmentorder_fragment_detail, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_equipmentorder_fragment_detail, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_equipmentorder_fragment_detail, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_equipmentorder_fragment_detail, "field 'mFailTv'");
    view = finder.findRequiredView(source, R.id.already_report_btn_equipmentorder_fragment_detail, "field 'mAlreadyReportBtn'");
    target.mAlreadyReportBtn = finder.castView(view, R.id.already_report_btn_equipmentorder_fragment_detail, "field 'mAlreadyReportBtn'");
    view = finder.findRequiredView(source, R.id.normal_btn_equipmentorder_fragment_detail, "field 'mNormalBtn'");
    target.mNormalBtn = finder.castView(view, R.id.normal_btn_equipmentorder_fragment_detail, "field 'mNormalBtn'");
    view = finder.findRequiredView(source, R.id.operation_ll_equipmentorder_fragment_detail, "field 'mOperationLl'");
    target.mOperationLl = finder.castView(view, R.id.operation_ll_equipmentorder_fragment_detail, "field 'mOperationLl'");
    // This ID does not follow the naming of the others, but it is just as required; the layout
    // must still contain it or binding throws here.
    view = finder.findRequiredView(source, R.id.equipment_check_cycle, "field 'mEquipmentCheckCycle'");
    target.mEquipmentCheckCycle = finder.castView(view, R.id.equipment_check_cycle, "field 'mEquipmentCheckCycle'");
    view = finder.findRequiredView(source, R.id.check_point_rv_equipmentorder_fragment_detail, "field 'mCheckPointRv'");
    target.mCheckPointRv = finder.castView(view, R.id.check_point_rv_equipmentorder_fragment_detail, "field 'mCheckPointRv'");
  }

  /**
   * Clears the same seventeen fields that bind sets, one for one, so the fragment no longer holds
   * the old view tree; until the next bind, every one of them reads null.
   */
  @Override
  public void unbind(T target) {
    target.mStatusTv = null;
    target.mCheckerTv = null;
    target.mCheckItemTv = null;
    target.mCheckWeekTv = null;
    target.mCheckTimeTv = null;
    target.mRemarkTv = null;
    target.mCheckNoTv = null;
    target.mPositionTv = null;
    target.mDeviceTv = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mAlreadyReportBtn = null;
    target.mNormalBtn = null;
    target.mOperationLl = null;
    target.mEquipmentCheckCycle = null;
    target.mCheckPointRv = null;
  }
}
