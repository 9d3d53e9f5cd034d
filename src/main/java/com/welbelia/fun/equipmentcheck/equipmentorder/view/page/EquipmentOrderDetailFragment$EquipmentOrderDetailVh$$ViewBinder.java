/*
 * Connects the eight views of one check-item row to the row holder's fields, and clears them
 * again. The holder's constructor calls ButterKnife.bind with the inflated row, which lands in
 * bind here. Every ID is required, so the row layout must contain all eight.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class EquipmentOrderDetailFragment$EquipmentOrderDetailVh$$ViewBinder<T extends com.welbelia.fun.equipmentcheck.equipmentorder.view.page.EquipmentOrderDetailFragment.EquipmentOrderDetailVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Same pattern per field: a missing ID or a view of the wrong type throws, the quoted field
    // text names the field in that error, and binding stops at the failing pair.
    View view;
    view = finder.findRequiredView(source, R.id.check_name_equipmentorder_item_list, "field 'mCheckName'");
    target.mCheckName = finder.castView(view, R.id.check_name_equipmentorder_item_list, "field 'mCheckName'");
    view = finder.findRequiredView(source, R.id.value_name_equipmentorder_item_list, "field 'mValueName'");
    target.mValueName = finder.castView(view, R.id.value_name_equipmentorder_item_list, "field 'mValueName'");
    view = finder.findRequiredView(source, R.id.content_equipmentorder_item_list, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content_equipmentorder_item_list, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.PlayVoiceBtn_repair_equipmentorder_item_list, "field 'mPlayVoiceBtn'");
    target.mPlayVoiceBtn = finder.castView(view, R.id.PlayVoiceBtn_repair_equipmentorder_item_list, "field 'mPlayVoiceBtn'");
    view = finder.findRequiredView(source, R.id.rv_other_equipmentorderitem_list, "field 'mRvOther'");
    target.mRvOther = finder.castView(view, R.id.rv_other_equipmentorderitem_list, "field 'mRvOther'");
    view = finder.findRequiredView(source, R.id.abnormal_ll_equipmentorder_item_list, "field 'mAbnormalLl'");
    target.mAbnormalLl = finder.castView(view, R.id.abnormal_ll_equipmentorder_item_list, "field 'mAbnormalLl'");
    view = finder.findRequiredView(source, R.id.event_decsription_ll_equipmentorder_item_list, "field 'mEventDecsriptionLl'");
    target.mEventDecsriptionLl = finder.castView(view, R.id.event_decsription_ll_equipmentorder_item_list, "field 'mEventDecsriptionLl'");
    view = finder.findRequiredView(source, R.id.picture_rv_equipmentorderitem_list, "field 'mPictureRv'");
    target.mPictureRv = finder.castView(view, R.id.picture_rv_equipmentorderitem_list, "field 'mPictureRv'");
  }

  /**
   * Sets all eight holder fields back to null, mirroring bind one for one.
   */
  @Override
  public void unbind(T target) {
    target.mCheckName = null;
    target.mValueName = null;
    target.mContent = null;
    target.mPlayVoiceBtn = null;
    target.mRvOther = null;
    target.mAbnormalLl = null;
    target.mEventDecsriptionLl = null;
    target.mPictureRv = null;
  }
}
