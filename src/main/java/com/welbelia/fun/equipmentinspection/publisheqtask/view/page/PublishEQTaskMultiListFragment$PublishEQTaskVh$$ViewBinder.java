/*
 * Binds the five text views of one list row to a row holder's fields and clears them again. The
 * holder's constructor calls ButterKnife.bind on its inflated row, which reaches bind here. Each
 * view is found by id inside that row, must exist, and is cast to TextView.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

// Generated code from Butter Knife. Do not modify!
public class PublishEQTaskMultiListFragment$PublishEQTaskVh$$ViewBinder<T extends com.welbelia.fun.equipmentinspection.publisheqtask.view.page.PublishEQTaskMultiListFragment.PublishEQTaskVh> implements ButterKnife.ViewBinder<T> {
  /**
   * The row layout inflated by the holder must contain all five ids, or this bind fails for that
   * row before any text is set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameTv_equipmenttaskrecord_item_list, "field 'nameTv'");
    target.nameTv = (TextView) finder.castView(view, R.id.nameTv_equipmenttaskrecord_item_list, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.timeTv_equipmenttaskrecord_item_list, "field 'timeTv'");
    target.timeTv = (TextView) finder.castView(view, R.id.timeTv_equipmenttaskrecord_item_list, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.PositionTv_equipmenttaskrecord_item_list, "field 'PositionTv'");
    target.PositionTv = (TextView) finder.castView(view, R.id.PositionTv_equipmenttaskrecord_item_list, "field 'PositionTv'");
    view = finder.findRequiredView(source, R.id.cyclerTv_equipmenttaskrecord_item_list, "field 'cyclerTv'");
    target.cyclerTv = (TextView) finder.castView(view, R.id.cyclerTv_equipmenttaskrecord_item_list, "field 'cyclerTv'");
    view = finder.findRequiredView(source, R.id.EquipmentNameTv_equipmenttaskrecord_item_list, "field 'EquipmentNameTv'");
    target.EquipmentNameTv = (TextView) finder.castView(view, R.id.EquipmentNameTv_equipmenttaskrecord_item_list, "field 'EquipmentNameTv'");
  }

  /**
   * Only the five text references are dropped; the holder keeps its item view.
   */
  @Override
  public void unbind(T target) {
    target.nameTv = null;
    target.timeTv = null;
    target.PositionTv = null;
    target.cyclerTv = null;
    target.EquipmentNameTv = null;
  }
}
