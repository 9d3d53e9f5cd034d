/*
 * Binds and releases the views of the item creator page through ButterKnife.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.widget.MultiImageMarkView;

public class EQTaskItemCreatorFragment$$ViewBinder<T extends EQTaskItemCreatorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.unitTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.unitTv_equipmenttask_item_submit_creator, "field 'unitTv'"), R.id.unitTv_equipmenttask_item_submit_creator, "field 'unitTv'");
    target.TaskNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.TaskNameTv_equipmenttask_item_submit_creator, "field 'TaskNameTv'"), R.id.TaskNameTv_equipmenttask_item_submit_creator, "field 'TaskNameTv'");
    target.TextSumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.TextSumTv_equipmenttask_item_submit_creator, "field 'TextSumTv'"), R.id.TextSumTv_equipmenttask_item_submit_creator, "field 'TextSumTv'");
    target.remarkEt = (EditTextByBytes) finder.castView((View) finder.findRequiredView(source, R.id.remarkEt_equipmenttask_item_submit_creator, "field 'remarkEt'"), R.id.remarkEt_equipmenttask_item_submit_creator, "field 'remarkEt'");
    target.mMultiImageCv = (MultiImageMarkView) finder.castView((View) finder.findRequiredView(source, R.id.MultiImageCv_equipmenttask_item_submit_creator, "field 'mMultiImageCv'"), R.id.MultiImageCv_equipmenttask_item_submit_creator, "field 'mMultiImageCv'");
    target.SaveTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.SaveTv_equipmenttask_fragment_detail_list_item, "field 'SaveTv'"), R.id.SaveTv_equipmenttask_fragment_detail_list_item, "field 'SaveTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound field so the fragment holds no views after ButterKnife.unbind. Until the
    // next bind, these fields read as null.
    target.unitTv = null;
    target.TaskNameTv = null;
    target.TextSumTv = null;
    target.remarkEt = null;
    target.mMultiImageCv = null;
    target.SaveTv = null;
  }
}
