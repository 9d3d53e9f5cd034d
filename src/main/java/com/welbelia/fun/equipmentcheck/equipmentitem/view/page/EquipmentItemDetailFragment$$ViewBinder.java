/*
 * Connects the equipment item detail fragment's fields to views in its layout. bind looks up each
 * view by resource id inside source, casts it to the field's type and assigns it to the fragment.
 * unbind sets the same ten fields back to null, so the fragment holds no views once its view is
 * gone. ButterKnife.bind and ButterKnife.unbind on the fragment lead here.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.EditTextByBytes;

/**
 * T is bounded by the fragment so that bind can assign its package-private fields directly.
 */
public class EquipmentItemDetailFragment$$ViewBinder<T extends EquipmentItemDetailFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so each id must be present in the inflated layout. The
     * quoted text names the field in the error raised when a view is missing or has the wrong
     * type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mAddPictureLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.add_picture_equipmentitem_detial, "field 'mAddPictureLL'"), R.id.add_picture_equipmentitem_detial,
                "field 'mAddPictureLL'");
        target.mRecyclerViewIV = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_equipmentitem_detial, "field 'mRecyclerViewIV'"), R.id.rv_equipmentitem_detial,
                "field 'mRecyclerViewIV'");
        // Cast to the custom EditTextByBytes, so the layout must use that class for this id.
        target.mEditTextByBytes = (EditTextByBytes) finder.castView((View) finder.findRequiredView(source, R.id.descriptionEt_equipmentitem_fragment_detail, "field 'mEditTextByBytes'"), R.id.descriptionEt_equipmentitem_fragment_detail,
                "field 'mEditTextByBytes'");
        target.mDescriptionSumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.descriptionSumTv_equipmentitem_fragment_detail, "field 'mDescriptionSumTv'"), R.id.descriptionSumTv_equipmentitem_fragment_detail,
                "field 'mDescriptionSumTv'");
        target.mEquipmentDescri = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.equipment_check_point, "field 'mEquipmentDescri'"), R.id.equipment_check_point,
                "field 'mEquipmentDescri'");
        target.mNormalRb = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.normal_rb_equipmentitem_fragment, "field 'mNormalRb'"), R.id.normal_rb_equipmentitem_fragment,
                "field 'mNormalRb'");
        target.mAbnormalRb = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.abnormal_rb_equipmentitem_fragment, "field 'mAbnormalRb'"), R.id.abnormal_rb_equipmentitem_fragment,
                "field 'mAbnormalRb'");
        target.mRvOther = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_other_equipmentorderitem_list, "field 'mRvOther'"), R.id.rv_other_equipmentorderitem_list,
                "field 'mRvOther'");
        target.mAbnormalLlEquipmentitemList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.abnormal_ll_equipmentitem_list, "field 'mAbnormalLlEquipmentitemList'"), R.id.abnormal_ll_equipmentitem_list,
                "field 'mAbnormalLlEquipmentitemList'");
        target.mRgEquipment = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_equipmentitem_fragment, "field 'mRgEquipment'"), R.id.rg_equipmentitem_fragment,
                "field 'mRgEquipment'");
    }

    /**
     * Nulls exactly the fields that bind assigned. The three voice controls, which the fragment
     * finds itself in findViews, are not touched here.
     */
    @Override
    public void unbind(T target) {
        target.mAddPictureLL = null;
        target.mRecyclerViewIV = null;
        target.mEditTextByBytes = null;
        target.mDescriptionSumTv = null;
        target.mEquipmentDescri = null;
        target.mNormalRb = null;
        target.mAbnormalRb = null;
        target.mRvOther = null;
        target.mAbnormalLlEquipmentitemList = null;
        target.mRgEquipment = null;
    }
}
