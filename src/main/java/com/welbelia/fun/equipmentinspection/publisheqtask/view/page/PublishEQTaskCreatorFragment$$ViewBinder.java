/*
 * Connects the creator fragment to its layout. bind looks up ten views by id in the given source,
 * casts each one to the type of its field and stores it on the target. unbind sets the same ten
 * fields back to null. ButterKnife.bind in the fragment's findViews runs bind once the view
 * exists, and ButterKnife.unbind in onDestroyView runs unbind, so the fields are non-null only
 * between those two calls.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.page;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.EditTextByBytes;

/**
 * The bound T lets the binder write the package-visible fields of the fragment or of a subclass.
 * The binder sits in the fragment's package because those fields have no access modifier.
 */
public class PublishEQTaskCreatorFragment$$ViewBinder<T extends PublishEQTaskCreatorFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent, and castView fails when
   * the view is not of the field's type; in both cases the quoted description names the field in
   * the error. Seven fields are TextView, two are EditTextByBytes and one is a ViewAnimator.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewAnimator_equipmentorder_fragment_creator, "field 'mViewAnimator'");
    target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_equipmentorder_fragment_creator, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.EqProjectTv_equipmentorder_fragment_creator, "field 'mEqProjectTv'");
    target.mEqProjectTv = (TextView) finder.castView(view, R.id.EqProjectTv_equipmentorder_fragment_creator, "field 'mEqProjectTv'");
    view = finder.findRequiredView(source, R.id.EqTypeTv_equipmentorder_fragment_creator, "field 'mEqTypeTv'");
    target.mEqTypeTv = (TextView) finder.castView(view, R.id.EqTypeTv_equipmentorder_fragment_creator, "field 'mEqTypeTv'");
    view = finder.findRequiredView(source, R.id.EqNameTv_equipmentorder_fragment_creator, "field 'mEqNameTv'");
    target.mEqNameTv = (TextView) finder.castView(view, R.id.EqNameTv_equipmentorder_fragment_creator, "field 'mEqNameTv'");
    view = finder.findRequiredView(source, R.id.EqCyclerTv_equipmentorder_fragment_creator, "field 'EqCyclerTv'");
    target.EqCyclerTv = (TextView) finder.castView(view, R.id.EqCyclerTv_equipmentorder_fragment_creator, "field 'EqCyclerTv'");
    view = finder.findRequiredView(source, R.id.EqStaffTv_equipmentorder_fragment_creator, "field 'EqStaffTv'");
    target.EqStaffTv = (TextView) finder.castView(view, R.id.EqStaffTv_equipmentorder_fragment_creator, "field 'EqStaffTv'");
    view = finder.findRequiredView(source, R.id.EqStartTimeTv_equipmentorder_fragment_creator, "field 'EqStartTimeTv'");
    target.EqStartTimeTv = (TextView) finder.castView(view, R.id.EqStartTimeTv_equipmentorder_fragment_creator, "field 'EqStartTimeTv'");
    view = finder.findRequiredView(source, R.id.EqNumberTv_equipmentorder_fragment_creator, "field 'EqNumberTv'");
    target.EqNumberTv = (EditTextByBytes) finder.castView(view, R.id.EqNumberTv_equipmentorder_fragment_creator, "field 'EqNumberTv'");
    view = finder.findRequiredView(source, R.id.Savetv_equipmentcheck_creator, "field 'Savetv'");
    target.Savetv = (TextView) finder.castView(view, R.id.Savetv_equipmentcheck_creator, "field 'Savetv'");
    view = finder.findRequiredView(source, R.id.EquipmentNameTv_equipmentorder_fragment_creator, "field 'EquipmentNameTv'");
    target.EquipmentNameTv = (EditTextByBytes) finder.castView(view, R.id.EquipmentNameTv_equipmentorder_fragment_creator, "field 'EquipmentNameTv'");
  }

  /**
   * Clears exactly the fields that bind set, dropping the fragment's references to the destroyed
   * view hierarchy. The three spinners that the fragment looks up itself are not touched here.
   */
  @Override public void unbind(T target) {
    target.mViewAnimator = null;
    target.mEqProjectTv = null;
    target.mEqTypeTv = null;
    target.mEqNameTv = null;
    target.EqCyclerTv = null;
    target.EqStaffTv = null;
    target.EqStartTimeTv = null;
    target.EqNumberTv = null;
    target.Savetv = null;
    target.EquipmentNameTv = null;
  }
}
