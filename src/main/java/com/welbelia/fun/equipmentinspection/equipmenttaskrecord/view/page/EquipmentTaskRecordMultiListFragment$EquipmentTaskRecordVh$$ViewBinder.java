/*
 * Wires the five text views of one record row to their ids and clears them again. bind finds each
 * view by id in the row view, casts it to the field's type and stores it on the holder, failing
 * with the quoted field name if an id is missing. It runs from the EquipmentTaskRecordVh
 * constructor through ButterKnife.bind. unbind nulls the same fields.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.page;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class EquipmentTaskRecordMultiListFragment$EquipmentTaskRecordVh$$ViewBinder<T extends EquipmentTaskRecordMultiListFragment.EquipmentTaskRecordVh> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // mTitleTv is filled from the RefNoTv id, and onBindViewHolder writes the record's
        // reference number into it.
        target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.RefNoTv_equipmenttaskrecord_item_list, "field 'mTitleTv'"), R.id.RefNoTv_equipmenttaskrecord_item_list, "field 'mTitleTv'");
        target.timeTv = finder.castView(finder.findRequiredView(source, R.id.timeTv_equipmenttaskrecord_item_list, "field 'timeTv'"), R.id.timeTv_equipmenttaskrecord_item_list, "field 'timeTv'");
        target.PositionTv = finder.castView(finder.findRequiredView(source, R.id.PositionTv_equipmenttaskrecord_item_list, "field 'PositionTv'"), R.id.PositionTv_equipmenttaskrecord_item_list, "field 'PositionTv'");
        target.EquipmentNameTv = finder.castView(finder.findRequiredView(source, R.id.EquipmentNameTv_equipmenttaskrecord_item_list, "field 'EquipmentNameTv'"), R.id.EquipmentNameTv_equipmenttaskrecord_item_list, "field 'EquipmentNameTv'");
        target.ExistAbnormalTv = finder.castView(finder.findRequiredView(source, R.id.ExistAbnormalTv_equipmenttaskrecord_item_list, "field 'ExistAbnormalTv'"), R.id.ExistAbnormalTv_equipmenttaskrecord_item_list, "field 'ExistAbnormalTv'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.timeTv = null;
        target.PositionTv = null;
        target.EquipmentNameTv = null;
        target.ExistAbnormalTv = null;
    }
}
