/*
 * Fills the six view fields of an EquipmentTaskCreatorFragment from a layout and later clears
 * them. bind looks up each id in source through the Finder and casts the view to the field's
 * declared widget type. unbind sets the same six fields back to null, so the fragment holds no
 * views once it is unbound.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.widget.MultiImageMarkView;

public class EquipmentTaskCreatorFragment$$ViewBinder<T extends EquipmentTaskCreatorFragment> implements ButterKnife.ViewBinder<T> {

	/**
	 * Each lookup uses findRequiredView, so a missing id makes binding fail at once instead of
	 * leaving a null field. The quoted field name labels the failing field in that error.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.unitTv_equipmenttask_item_submit_creator, "field 'unitTv'");
		target.unitTv = (TextView) finder.castView(view, R.id.unitTv_equipmenttask_item_submit_creator, "field 'unitTv'");
		view = finder.findRequiredView(source, R.id.TaskNameTv_equipmenttask_item_submit_creator, "field 'TaskNameTv'");
		target.TaskNameTv = (TextView) finder.castView(view, R.id.TaskNameTv_equipmenttask_item_submit_creator, "field 'TaskNameTv'");
		view = finder.findRequiredView(source, R.id.TextSumTv_equipmenttask_item_submit_creator, "field 'TextSumTv'");
		target.TextSumTv = (TextView) finder.castView(view, R.id.TextSumTv_equipmenttask_item_submit_creator, "field 'TextSumTv'");
		view = finder.findRequiredView(source, R.id.remarkEt_equipmenttask_item_submit_creator, "field 'remarkEt'");
		target.remarkEt = (EditTextByBytes) finder.castView(view, R.id.remarkEt_equipmenttask_item_submit_creator, "field 'remarkEt'");
		view = finder.findRequiredView(source, R.id.MultiImageCv_equipmenttask_item_submit_creator, "field 'MultiImageCv'");
		target.MultiImageCv = (MultiImageMarkView) finder.castView(view, R.id.MultiImageCv_equipmenttask_item_submit_creator, "field 'MultiImageCv'");
		view = finder.findRequiredView(source, R.id.SaveTv_equipmenttask_fragment_detail_list_item, "field 'SaveTv'");
		target.SaveTv = (TextView) finder.castView(view, R.id.SaveTv_equipmenttask_fragment_detail_list_item, "field 'SaveTv'");
	}

	/**
	 * Must clear every field that bind sets, or a field left out here would keep its view
	 * reachable after unbinding.
	 */
	@Override public void unbind(T target) {
		target.unitTv = null;
		target.TaskNameTv = null;
		target.TextSumTv = null;
		target.remarkEt = null;
		target.MultiImageCv = null;
		target.SaveTv = null;
	}
}
