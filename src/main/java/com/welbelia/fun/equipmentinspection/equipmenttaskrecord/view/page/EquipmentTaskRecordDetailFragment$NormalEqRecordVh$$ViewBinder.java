/*
 * Binds the normal-row holder's title and sub-line TextViews to ids under the row's itemView, and
 * nulls both in unbind. The title id is shared with the abnormal-row binder, so each row layout
 * needs its own view with that id.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class EquipmentTaskRecordDetailFragment$NormalEqRecordVh$$ViewBinder<T extends EquipmentTaskRecordDetailFragment.NormalEqRecordVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.NameTv_equipmenttaskrecord_item_list, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.NameTv_equipmenttaskrecord_item_list, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.SubNameTv_equipmenttaskrecord_item_list, "field 'SubNameTv'");
    target.SubNameTv = (TextView) finder.castView(view, R.id.SubNameTv_equipmenttaskrecord_item_list, "field 'SubNameTv'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.SubNameTv = null;
  }
}
