/*
 * Binds the views of one defect row into a DefectVh holder. The DefectVh constructor calls
 * ButterKnife.bind with the inflated row view, which reaches bind here. Each id is looked up in
 * that row, cast to the holder field's type and assigned, so DefectListAdapter can fill the fields
 * by name. unbind nulls the same eight fields.
 */
package com.welbelia.basic.fun.unitInfo.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * Bounding T by DefectVh lets this binder serve DefectVh and any subclass that shares its fields.
 */
public class UnitInfoDetailFragment$DefectVh$$ViewBinder<T extends UnitInfoDetailFragment.DefectVh> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row's root view, so lookups are scoped to that row only. A missing id or a
   * wrong view type throws, and the message names the field. The two Ll containers are bound
   * alongside their texts because the adapter hides them according to the defect status.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.MalfunctionNoTv_unit_info_item_defect, "field 'mMalfunctionNoTv'");
    target.mMalfunctionNoTv = finder.castView(view, R.id.MalfunctionNoTv_unit_info_item_defect, "field 'mMalfunctionNoTv'");
    view = finder.findRequiredView(source, R.id.CommentQtyTv_unit_info_item_defect, "field 'mCommentQtyTv'");
    target.mCommentQtyTv = finder.castView(view, R.id.CommentQtyTv_unit_info_item_defect, "field 'mCommentQtyTv'");
    view = finder.findRequiredView(source, R.id.UnitDefectStatusTv_unit_info_item_defect, "field 'mUnitDefectStatusTv'");
    target.mUnitDefectStatusTv = finder.castView(view, R.id.UnitDefectStatusTv_unit_info_item_defect, "field 'mUnitDefectStatusTv'");
    view = finder.findRequiredView(source, R.id.LongItemTv_unit_info_item_defect, "field 'mLongItemTv'");
    target.mLongItemTv = finder.castView(view, R.id.LongItemTv_unit_info_item_defect, "field 'mLongItemTv'");
    view = finder.findRequiredView(source, R.id.EstimatedDoneDaysTv_unit_info_item_defect, "field 'mEstimatedDoneDaysTv'");
    target.mEstimatedDoneDaysTv = finder.castView(view, R.id.EstimatedDoneDaysTv_unit_info_item_defect, "field 'mEstimatedDoneDaysTv'");
    view = finder.findRequiredView(source, R.id.RefFinishTimeTv_unit_info_item_defect, "field 'mRefFinishTimeTv'");
    target.mRefFinishTimeTv = finder.castView(view, R.id.RefFinishTimeTv_unit_info_item_defect, "field 'mRefFinishTimeTv'");
    view = finder.findRequiredView(source, R.id.EstimatedDoneDaysLl_unit_info_item_defect, "field 'mEstimatedDoneDaysLl'");
    target.mEstimatedDoneDaysLl = finder.castView(view, R.id.EstimatedDoneDaysLl_unit_info_item_defect, "field 'mEstimatedDoneDaysLl'");
    view = finder.findRequiredView(source, R.id.RefFinishTimeLl_unit_info_item_defect, "field 'mRefFinishTimeLl'");
    target.mRefFinishTimeLl = finder.castView(view, R.id.RefFinishTimeLl_unit_info_item_defect, "field 'mRefFinishTimeLl'");
  }

  /**
   * Clears all eight fields bound above, leaving the holder with no view references.
   */
  @Override
  public void unbind(T target) {
    target.mMalfunctionNoTv = null;
    target.mCommentQtyTv = null;
    target.mUnitDefectStatusTv = null;
    target.mLongItemTv = null;
    target.mEstimatedDoneDaysTv = null;
    target.mRefFinishTimeTv = null;
    target.mEstimatedDoneDaysLl = null;
    target.mRefFinishTimeLl = null;
  }
}
