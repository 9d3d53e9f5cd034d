/*
 * Binds the three text views of one equipment order row into an EquipmentOrderVh and clears them.
 * The holder's constructor calls ButterKnife.bind with the row view as source, so these lookups
 * run once per created row rather than on each bind of a position. unbind nulls the same three
 * fields.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class EquipmentOrderMultiListFragment$EquipmentOrderVh$$ViewBinder<T extends EquipmentOrderMultiListFragment.EquipmentOrderVh> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_tv_equipment_check_item_list, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.time_tv_equipment_check_item_list, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.no_tv_equipment_check_item_list, "field 'mNoTv'");
    target.mNoTv = finder.castView(view, R.id.no_tv_equipment_check_item_list, "field 'mNoTv'");
    view = finder.findRequiredView(source, R.id.position_tv_equipment_check_item_list, "field 'mPositionTv'");
    target.mPositionTv = finder.castView(view, R.id.position_tv_equipment_check_item_list, "field 'mPositionTv'");
  }

  @Override public void unbind(T target) {
    target.mTimeTv = null;
    target.mNoTv = null;
    target.mPositionTv = null;
  }
}
