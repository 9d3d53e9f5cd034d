/*
 * Connects the detail fragment's sixteen view fields (ten TextViews, three LinearLayouts and three
 * RecyclerViews) to views found by id under a source view, and clears them again. bind handles the
 * fields one at a time, each with a lookup followed by a cast. unbind sets the same sixteen fields
 * back to null. The fragment reaches bind through ButterKnife.bind(this, view) in findViews, with
 * its inflated root as the source.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * T is bounded by the fragment type, so bind can assign the fragment's view fields directly. Those
 * fields must therefore stay non-private and keep these names for the assignments to compile.
 */
public class EquipmentTaskRecordDetailFragment$$ViewBinder<T extends EquipmentTaskRecordDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only carries the found view from findRequiredView into castView.
    View view;
    // findRequiredView throws rather than returning null when the id is missing under source, and
    // the quoted field name goes into that error. castView then converts the view to the field's
    // type and fails with the same name if the view is of another type.
    view = finder.findRequiredView(source, R.id.checkedResultTv_equipmenttaskrecord_fragment_detail, "field 'checkedResultTv'");
    target.checkedResultTv = (TextView) finder.castView(view, R.id.checkedResultTv_equipmenttaskrecord_fragment_detail, "field 'checkedResultTv'");
    view = finder.findRequiredView(source, R.id.PositionTv_equipmenttaskrecord_fragment_detail, "field 'PositionTv'");
    target.PositionTv = (TextView) finder.castView(view, R.id.PositionTv_equipmenttaskrecord_fragment_detail, "field 'PositionTv'");
    view = finder.findRequiredView(source, R.id.CheckedCycleTv_equipmenttaskrecord_fragment_detail, "field 'CheckedCycleTv'");
    target.CheckedCycleTv = (TextView) finder.castView(view, R.id.CheckedCycleTv_equipmenttaskrecord_fragment_detail, "field 'CheckedCycleTv'");
    view = finder.findRequiredView(source, R.id.CheckedProjectTv_equipmenttaskrecord_fragment_detail, "field 'CheckedProjectTv'");
    target.CheckedProjectTv = (TextView) finder.castView(view, R.id.CheckedProjectTv_equipmenttaskrecord_fragment_detail, "field 'CheckedProjectTv'");
    view = finder.findRequiredView(source, R.id.CheckedTypeTv_equipmenttaskrecord_fragment_detail, "field 'CheckedTypeTv'");
    target.CheckedTypeTv = (TextView) finder.castView(view, R.id.CheckedTypeTv_equipmenttaskrecord_fragment_detail, "field 'CheckedTypeTv'");
    view = finder.findRequiredView(source, R.id.CheckedNameTv_equipmenttaskrecord_fragment_detail, "field 'CheckedNameTv'");
    target.CheckedNameTv = (TextView) finder.castView(view, R.id.CheckedNameTv_equipmenttaskrecord_fragment_detail, "field 'CheckedNameTv'");
    view = finder.findRequiredView(source, R.id.RefNoTv_equipmenttaskrecord_fragment_detail, "field 'RefNoTv'");
    target.RefNoTv = (TextView) finder.castView(view, R.id.RefNoTv_equipmenttaskrecord_fragment_detail, "field 'RefNoTv'");
    view = finder.findRequiredView(source, R.id.StaffNameTitleTv_equipmenttaskrecord_fragment_detail, "field 'StaffNameTitleTv'");
    target.StaffNameTitleTv = (TextView) finder.castView(view, R.id.StaffNameTitleTv_equipmenttaskrecord_fragment_detail, "field 'StaffNameTitleTv'");
    view = finder.findRequiredView(source, R.id.StaffNameTv_equipmenttaskrecord_fragment_detail, "field 'StaffNameTv'");
    target.StaffNameTv = (TextView) finder.castView(view, R.id.StaffNameTv_equipmenttaskrecord_fragment_detail, "field 'StaffNameTv'");
    view = finder.findRequiredView(source, R.id.checkedTimeTv_equipmenttaskrecord_fragment_detail, "field 'checkedTimeTv'");
    target.checkedTimeTv = (TextView) finder.castView(view, R.id.checkedTimeTv_equipmenttaskrecord_fragment_detail, "field 'checkedTimeTv'");
    // The remaining fields form the three list sections, each bound as a LinearLayout container
    // followed by its RecyclerView. The fragment later sets a container to GONE when its list is
    // empty, so every container id must exist in the layout even when its list is unused.
    view = finder.findRequiredView(source, R.id.OperationTimeLL_equipmenttaskrecord_fragment_detail, "field 'OperationTimeLL'");
    target.OperationTimeLL = (LinearLayout) finder.castView(view, R.id.OperationTimeLL_equipmenttaskrecord_fragment_detail, "field 'OperationTimeLL'");
    view = finder.findRequiredView(source, R.id.OperationTimeRv_equipmenttaskrecord_fragment_detail, "field 'mOperationTimeRv'");
    target.mOperationTimeRv = (RecyclerView) finder.castView(view, R.id.OperationTimeRv_equipmenttaskrecord_fragment_detail, "field 'mOperationTimeRv'");
    view = finder.findRequiredView(source, R.id.AbnormalLL_equipmenttaskrecord_fragment_detail, "field 'AbnormalLL'");
    target.AbnormalLL = (LinearLayout) finder.castView(view, R.id.AbnormalLL_equipmenttaskrecord_fragment_detail, "field 'AbnormalLL'");
    view = finder.findRequiredView(source, R.id.AbnormalRv_equipmenttaskrecord_fragment_detail, "field 'mAbnormalRv'");
    target.mAbnormalRv = (RecyclerView) finder.castView(view, R.id.AbnormalRv_equipmenttaskrecord_fragment_detail, "field 'mAbnormalRv'");
    view = finder.findRequiredView(source, R.id.normalLL_equipmenttaskrecord_fragment_detail, "field 'normalLL'");
    target.normalLL = (LinearLayout) finder.castView(view, R.id.normalLL_equipmenttaskrecord_fragment_detail, "field 'normalLL'");
    view = finder.findRequiredView(source, R.id.normalRv_equipmenttaskrecord_fragment_detail, "field 'mNormalRv'");
    target.mNormalRv = (RecyclerView) finder.castView(view, R.id.normalRv_equipmenttaskrecord_fragment_detail, "field 'mNormalRv'");
  }

  /**
   * Must clear exactly the fields bind sets, so a new field added to bind needs a matching line
   * here.
   */
  @Override
  public void unbind(T target) {
    // After these assignments the target no longer holds references to any of the bound views.
    target.checkedResultTv = null;
    target.PositionTv = null;
    target.CheckedCycleTv = null;
    target.CheckedProjectTv = null;
    target.CheckedTypeTv = null;
    target.CheckedNameTv = null;
    target.RefNoTv = null;
    target.StaffNameTitleTv = null;
    target.StaffNameTv = null;
    target.checkedTimeTv = null;
    target.OperationTimeLL = null;
    target.mOperationTimeRv = null;
    target.AbnormalLL = null;
    target.mAbnormalRv = null;
    target.normalLL = null;
    target.mNormalRv = null;
  }
}
