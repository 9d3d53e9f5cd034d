/*
 * Binds the operation-history row holder's three TextViews, for status, operator name and
 * operation time, to ids under the row's itemView, and clears them in unbind. The holder
 * constructor calls ButterKnife.bind(this, itemView), which reaches this bind, so a missing id in
 * the operation row layout throws there and names the field.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class EquipmentTaskRecordDetailFragment$EQTaskRecordOperationVh$$ViewBinder<T extends EquipmentTaskRecordDetailFragment.EQTaskRecordOperationVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.StateTv_equipmenttaskrecord_item_list, "field 'StateTv'");
    target.StateTv = (TextView) finder.castView(view, R.id.StateTv_equipmenttaskrecord_item_list, "field 'StateTv'");
    view = finder.findRequiredView(source, R.id.OptStaffNameTv_equipmenttaskrecord_item_list, "field 'OptStaffNameTv'");
    target.OptStaffNameTv = (TextView) finder.castView(view, R.id.OptStaffNameTv_equipmenttaskrecord_item_list, "field 'OptStaffNameTv'");
    view = finder.findRequiredView(source, R.id.OperationTimeTv_equipmenttaskrecord_item_list, "field 'OperationTimeTv'");
    target.OperationTimeTv = (TextView) finder.castView(view, R.id.OperationTimeTv_equipmenttaskrecord_item_list, "field 'OperationTimeTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same three fields that bind assigns, no more and no fewer.
    target.StateTv = null;
    target.OptStaffNameTv = null;
    target.OperationTimeTv = null;
  }
}
