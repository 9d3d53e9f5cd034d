/*
 * Binds the abnormal-row holder's title text, description text and image view to ids under the
 * row's itemView, and nulls the three fields in unbind. The holder's constructor passes its
 * itemView as source, so the lookups search only that one row.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class EquipmentTaskRecordDetailFragment$AbnormalEqRecordVh$$ViewBinder<T extends EquipmentTaskRecordDetailFragment.AbnormalEqRecordVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same title id is also bound by the normal-row binder, so both row layouts must define a
    // TextView with it.
    view = finder.findRequiredView(source, R.id.NameTv_equipmenttaskrecord_item_list, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.NameTv_equipmenttaskrecord_item_list, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.abnormalInfoTv_equipmenttaskrecord_item_list, "field 'mAbnormalInfoTv'");
    target.mAbnormalInfoTv = (TextView) finder.castView(view, R.id.abnormalInfoTv_equipmenttaskrecord_item_list, "field 'mAbnormalInfoTv'");
    view = finder.findRequiredView(source, R.id.abnormalIv_equipmenttaskrecord_item_list, "field 'mAbnormalIv'");
    target.mAbnormalIv = (ImageView) finder.castView(view, R.id.abnormalIv_equipmenttaskrecord_item_list, "field 'mAbnormalIv'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mAbnormalInfoTv = null;
    target.mAbnormalIv = null;
  }
}
