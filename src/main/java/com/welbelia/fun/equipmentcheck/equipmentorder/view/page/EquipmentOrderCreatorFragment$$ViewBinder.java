/*
 * Copies views from the creator fragment's layout into its seven view fields, and clears them
 * again later. bind looks up each view by resource id and casts it to the field's type. unbind
 * sets the same fields to null so the fragment lets them go when its view is destroyed.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

@SuppressWarnings("ALL")
public class EquipmentOrderCreatorFragment$$ViewBinder<T extends com.welbelia.fun.equipmentcheck.equipmentorder.view.page.EquipmentOrderCreatorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner_check_item_equipment_check, "field 'mSpinnerCheckItem'");
    target.mSpinnerCheckItem = (Spinner) finder.castView(view, R.id.spinner_check_item_equipment_check, "field 'mSpinnerCheckItem'");
    view = finder.findRequiredView(source, R.id.remarks_tv_equipmentcheck_creator, "field 'mRemarksTv'");
    target.mRemarksTv = (TextView) finder.castView(view, R.id.remarks_tv_equipmentcheck_creator, "field 'mRemarksTv'");
    view = finder.findRequiredView(source, R.id.next_tv_equipmentcheck_creator, "field 'mNextTv'");
    target.mNextTv = (TextView) finder.castView(view, R.id.next_tv_equipmentcheck_creator, "field 'mNextTv'");
    view = finder.findRequiredView(source, R.id.name_tv_equipmentcheck_creator, "field 'mNameTv'");
    target.mNameTv = (TextView) finder.castView(view, R.id.name_tv_equipmentcheck_creator, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.value_tv_equipmentcheck_creator, "field 'mValueTv'");
    target.mValueTv = (TextView) finder.castView(view, R.id.value_tv_equipmentcheck_creator, "field 'mValueTv'");
    view = finder.findRequiredView(source, R.id.name_value_equipmentcheck_creator, "field 'mNameValueEquipmentcheckCreator'");
    target.mNameValueEquipmentcheckCreator = (LinearLayout) finder.castView(view, R.id.name_value_equipmentcheck_creator, "field 'mNameValueEquipmentcheckCreator'");
    view = finder.findRequiredView(source, R.id.viewAnimator_equipmentorder_fragment_creator, "field 'mViewAnimator'");
    target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_equipmentorder_fragment_creator, "field 'mViewAnimator'");
  }

  @Override
  public void unbind(T target) {
    target.mSpinnerCheckItem = null;
    target.mRemarksTv = null;
    target.mNextTv = null;
    target.mNameTv = null;
    target.mValueTv = null;
    target.mNameValueEquipmentcheckCreator = null;
    target.mViewAnimator = null;
  }
}
