/*
 * Copies view references from an inflated unit info detail layout into the fields of a
 * UnitInfoDetailFragment, and clears them again. ButterKnife.bind(this, v) in the fragment finds
 * this class by its name and calls bind with the root view as source. ButterKnife.unbind(this) in
 * onDestroyView calls unbind. For each field, bind looks the view up by its resource id and then
 * casts it to the field's declared type, so the layout and the field declarations must agree. The
 * fields it writes are package-visible members of the fragment, which is why this class sits in
 * the same package.
 */
package com.welbelia.basic.fun.unitInfo.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * Bounding T by the fragment lets target be UnitInfoDetailFragment or a subclass of it, while the
 * direct assignments to its fields still compile.
 */
public class UnitInfoDetailFragment$$ViewBinder<T extends com.welbelia.basic.fun.unitInfo.view.page.UnitInfoDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the 39 look-ups from the top of the fragment's field list to the bottom. The description
   * string passed with each id is what ButterKnife puts into its error message when a view is
   * absent or has the wrong type. A failure throws at that step, so fields bound before it stay
   * set and the rest stay untouched.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup; it only carries each found view from
    // findRequiredView to castView.
    View view;
    // These are the main state switcher and its empty and fail texts. showUnitInfoDetailUi and the
    // other show methods for the whole page flip this animator's children, so it has to be bound
    // before any of them runs.
    view = finder.findRequiredView(source, R.id.UnitInfoEmptyTv_unit_info_fragment_detail, "field 'mUnitInfoEmptyTv'");
    target.mUnitInfoEmptyTv = finder.castView(view, R.id.UnitInfoEmptyTv_unit_info_fragment_detail, "field 'mUnitInfoEmptyTv'");
    view = finder.findRequiredView(source, R.id.UnitInfoFailTv_unit_info_fragment_detail, "field 'mUnitInfoFailTv'");
    target.mUnitInfoFailTv = finder.castView(view, R.id.UnitInfoFailTv_unit_info_fragment_detail, "field 'mUnitInfoFailTv'");
    view = finder.findRequiredView(source, R.id.UnitInfoViewAnimator_unit_info_fragment_detail, "field 'mUnitInfoViewAnimator'");
    target.mUnitInfoViewAnimator = finder.castView(view, R.id.UnitInfoViewAnimator_unit_info_fragment_detail, "field 'mUnitInfoViewAnimator'");
    // Handover status row: the text gets the handover status name, and the row container is hidden
    // or shown according to the staff's permissions.
    view = finder.findRequiredView(source, R.id.HandoverStatusTv_unit_info_fragment_detail, "field 'mHandoverStatusTv'");
    target.mHandoverStatusTv = finder.castView(view, R.id.HandoverStatusTv_unit_info_fragment_detail, "field 'mHandoverStatusTv'");
    view = finder.findRequiredView(source, R.id.HandoverStatusLl_unit_info_fragment_detail, "field 'mHandoverStatusLl'");
    target.mHandoverStatusLl = finder.castView(view, R.id.HandoverStatusLl_unit_info_fragment_detail, "field 'mHandoverStatusLl'");
    // Defect section: the tail row with its arrow icon and label toggles the expand state,
    // followed by the empty text, the fail text and the section container.
    view = finder.findRequiredView(source, R.id.DefectTailLl_unit_info_fragment_detail, "field 'mDefectTailLl'");
    target.mDefectTailLl = finder.castView(view, R.id.DefectTailLl_unit_info_fragment_detail, "field 'mDefectTailLl'");
    view = finder.findRequiredView(source, R.id.DefectTailIv_unit_info_fragment_detail, "field 'mDefectTailIv'");
    target.mDefectTailIv = finder.castView(view, R.id.DefectTailIv_unit_info_fragment_detail, "field 'mDefectTailIv'");
    view = finder.findRequiredView(source, R.id.DefectTailTv_unit_info_fragment_detail, "field 'mDefectTailTv'");
    target.mDefectTailTv = finder.castView(view, R.id.DefectTailTv_unit_info_fragment_detail, "field 'mDefectTailTv'");
    view = finder.findRequiredView(source, R.id.DefectEmptyTv_unit_info_fragment_detail, "field 'mDefectEmptyTv'");
    target.mDefectEmptyTv = finder.castView(view, R.id.DefectEmptyTv_unit_info_fragment_detail, "field 'mDefectEmptyTv'");
    view = finder.findRequiredView(source, R.id.DefectFailTv_unit_info_fragment_detail, "field 'mDefectFailTv'");
    target.mDefectFailTv = finder.castView(view, R.id.DefectFailTv_unit_info_fragment_detail, "field 'mDefectFailTv'");
    view = finder.findRequiredView(source, R.id.DefectLl_unit_info_fragment_detail, "field 'mDefectLl'");
    target.mDefectLl = finder.castView(view, R.id.DefectLl_unit_info_fragment_detail, "field 'mDefectLl'");
    // Malfunction status value and its clickable row, which asks for the malfunction status choice
    // list.
    view = finder.findRequiredView(source, R.id.MalfunctionStatusTv_unit_info_fragment_detail, "field 'mMalfunctionStatusTv'");
    target.mMalfunctionStatusTv = finder.castView(view, R.id.MalfunctionStatusTv_unit_info_fragment_detail, "field 'mMalfunctionStatusTv'");
    view = finder.findRequiredView(source, R.id.MalfunctionStatusLl_unit_info_fragment_detail, "field 'mMalfunctionStatusLl'");
    target.mMalfunctionStatusLl = finder.castView(view, R.id.MalfunctionStatusLl_unit_info_fragment_detail, "field 'mMalfunctionStatusLl'");
    // Key record section: the door key holder text, the tail row with its arrow and label, the
    // empty and fail texts, and the section container.
    view = finder.findRequiredView(source, R.id.DoorKeyTv_unit_info_fragment_detail, "field 'mDoorKeyTv'");
    target.mDoorKeyTv = finder.castView(view, R.id.DoorKeyTv_unit_info_fragment_detail, "field 'mDoorKeyTv'");
    view = finder.findRequiredView(source, R.id.KeyRecordTailLl_unit_info_fragment_detail, "field 'mKeyRecordTailLl'");
    target.mKeyRecordTailLl = finder.castView(view, R.id.KeyRecordTailLl_unit_info_fragment_detail, "field 'mKeyRecordTailLl'");
    view = finder.findRequiredView(source, R.id.UnitInfoKeyRecordTailIv_unit_info_fragment_detail, "field 'mUnitInfoKeyRecordTailIv'");
    target.mUnitInfoKeyRecordTailIv = finder.castView(view, R.id.UnitInfoKeyRecordTailIv_unit_info_fragment_detail, "field 'mUnitInfoKeyRecordTailIv'");
    view = finder.findRequiredView(source, R.id.UnitInfoKeyRecordTailTv_unit_info_fragment_detail, "field 'mUnitInfoKeyRecordTailTv'");
    target.mUnitInfoKeyRecordTailTv = finder.castView(view, R.id.UnitInfoKeyRecordTailTv_unit_info_fragment_detail, "field 'mUnitInfoKeyRecordTailTv'");
    view = finder.findRequiredView(source, R.id.KeyRecordEmptyTv_unit_info_fragment_detail, "field 'mKeyRecordEmptyTv'");
    target.mKeyRecordEmptyTv = finder.castView(view, R.id.KeyRecordEmptyTv_unit_info_fragment_detail, "field 'mKeyRecordEmptyTv'");
    view = finder.findRequiredView(source, R.id.KeyRecordFailTv_unit_info_fragment_detail, "field 'mKeyRecordFailTv'");
    target.mKeyRecordFailTv = finder.castView(view, R.id.KeyRecordFailTv_unit_info_fragment_detail, "field 'mKeyRecordFailTv'");
    view = finder.findRequiredView(source, R.id.KeyRecordLl_unit_info_fragment_detail, "field 'mKeyRecordLl'");
    target.mKeyRecordLl = finder.castView(view, R.id.KeyRecordLl_unit_info_fragment_detail, "field 'mKeyRecordLl'");
    // The current key row is the click target that asks for the key holder choice list.
    view = finder.findRequiredView(source, R.id.CurrentKeyRecordLl_unit_info_fragment_detail, "field 'mCurrentKeyRecordLl'");
    target.mCurrentKeyRecordLl = finder.castView(view, R.id.CurrentKeyRecordLl_unit_info_fragment_detail, "field 'mCurrentKeyRecordLl'");
    // Handover date and owner phone each have their own row container, so permissions can hide a
    // whole row. The phone row dials on click.
    view = finder.findRequiredView(source, R.id.AssignmentDateTv_unit_info_fragment_detail, "field 'mAssignmentDateTv'");
    target.mAssignmentDateTv = finder.castView(view, R.id.AssignmentDateTv_unit_info_fragment_detail, "field 'mAssignmentDateTv'");
    view = finder.findRequiredView(source, R.id.TelOfOwnerTv_unit_info_fragment_detail, "field 'mTelOfOwnerTv'");
    target.mTelOfOwnerTv = finder.castView(view, R.id.TelOfOwnerTv_unit_info_fragment_detail, "field 'mTelOfOwnerTv'");
    view = finder.findRequiredView(source, R.id.AssignmentDateLl_unit_info_fragment_detail, "field 'mAssignmentDateLl'");
    target.mAssignmentDateLl = finder.castView(view, R.id.AssignmentDateLl_unit_info_fragment_detail, "field 'mAssignmentDateLl'");
    view = finder.findRequiredView(source, R.id.TelOfOwnerLl_unit_info_fragment_detail, "field 'mTelOfOwnerLl'");
    target.mTelOfOwnerLl = finder.castView(view, R.id.TelOfOwnerLl_unit_info_fragment_detail, "field 'mTelOfOwnerLl'");
    // Remark section parts plus the send icon and the input field. RemarkEt is cast to the
    // fragment's declared EditTextByBytes type, so the layout must use that view class for this
    // id.
    view = finder.findRequiredView(source, R.id.UnitInfoRemarkTailLl_unit_info_fragment_detail, "field 'mUnitInfoRemarkTailLl'");
    target.mUnitInfoRemarkTailLl = finder.castView(view, R.id.UnitInfoRemarkTailLl_unit_info_fragment_detail, "field 'mUnitInfoRemarkTailLl'");
    view = finder.findRequiredView(source, R.id.UnitInfoRemarkTailIv_unit_info_fragment_detail, "field 'mUnitInfoRemarkTailIv'");
    target.mUnitInfoRemarkTailIv = finder.castView(view, R.id.UnitInfoRemarkTailIv_unit_info_fragment_detail, "field 'mUnitInfoRemarkTailIv'");
    view = finder.findRequiredView(source, R.id.UnitInfoRemarkTailTv_unit_info_fragment_detail, "field 'mUnitInfoRemarkTailTv'");
    target.mUnitInfoRemarkTailTv = finder.castView(view, R.id.UnitInfoRemarkTailTv_unit_info_fragment_detail, "field 'mUnitInfoRemarkTailTv'");
    view = finder.findRequiredView(source, R.id.UnitInfoRemarkEmptyTv_unit_info_fragment_detail, "field 'mUnitInfoRemarkEmptyTv'");
    target.mUnitInfoRemarkEmptyTv = finder.castView(view, R.id.UnitInfoRemarkEmptyTv_unit_info_fragment_detail, "field 'mUnitInfoRemarkEmptyTv'");
    view = finder.findRequiredView(source, R.id.UnitInfoRemarkFailTv_unit_info_fragment_detail, "field 'mUnitInfoRemarkFailTv'");
    target.mUnitInfoRemarkFailTv = finder.castView(view, R.id.UnitInfoRemarkFailTv_unit_info_fragment_detail, "field 'mUnitInfoRemarkFailTv'");
    view = finder.findRequiredView(source, R.id.UnitInfoRemarkLl_unit_info_fragment_detail, "field 'mUnitInfoRemarkLl'");
    target.mUnitInfoRemarkLl = finder.castView(view, R.id.UnitInfoRemarkLl_unit_info_fragment_detail, "field 'mUnitInfoRemarkLl'");
    view = finder.findRequiredView(source, R.id.SendRemarkIv_unit_info_fragment_detail, "field 'mSendRemarkIv'");
    target.mSendRemarkIv = finder.castView(view, R.id.SendRemarkIv_unit_info_fragment_detail, "field 'mSendRemarkIv'");
    view = finder.findRequiredView(source, R.id.RemarkEt_unit_info_fragment_detail, "field 'mRemarkEt'");
    target.mRemarkEt = finder.castView(view, R.id.RemarkEt_unit_info_fragment_detail, "field 'mRemarkEt'");
    // Each list's RecyclerView is paired with the ViewAnimator that switches between the list,
    // loading and empty children.
    view = finder.findRequiredView(source, R.id.DefectList_rv_unit_info_fragment_detail, "field 'mDefectRecyclerView'");
    target.mDefectRecyclerView = finder.castView(view, R.id.DefectList_rv_unit_info_fragment_detail, "field 'mDefectRecyclerView'");
    view = finder.findRequiredView(source, R.id.DefectViewAnimator_unit_info_fragment_detail, "field 'mDefectViewAnimator'");
    target.mDefectViewAnimator = finder.castView(view, R.id.DefectViewAnimator_unit_info_fragment_detail, "field 'mDefectViewAnimator'");
    view = finder.findRequiredView(source, R.id.KeyRecordList_rv_unit_info_fragment_detail, "field 'mKeyRecordRecyclerView'");
    target.mKeyRecordRecyclerView = finder.castView(view, R.id.KeyRecordList_rv_unit_info_fragment_detail, "field 'mKeyRecordRecyclerView'");
    view = finder.findRequiredView(source, R.id.KeyRecordViewAnimator_unit_info_fragment_detail, "field 'mKeyRecordViewAnimator'");
    target.mKeyRecordViewAnimator = finder.castView(view, R.id.KeyRecordViewAnimator_unit_info_fragment_detail, "field 'mKeyRecordViewAnimator'");
    view = finder.findRequiredView(source, R.id.UnitInfoRemarkList_rv_unit_info_fragment_detail, "field 'mUnitInfoRemarkRecyclerView'");
    target.mUnitInfoRemarkRecyclerView = finder.castView(view, R.id.UnitInfoRemarkList_rv_unit_info_fragment_detail, "field 'mUnitInfoRemarkRecyclerView'");
    view = finder.findRequiredView(source, R.id.UnitInfoRemarkViewAnimator_unit_info_fragment_detail, "field 'mUnitInfoRemarkViewAnimator'");
    target.mUnitInfoRemarkViewAnimator = finder.castView(view, R.id.UnitInfoRemarkViewAnimator_unit_info_fragment_detail, "field 'mUnitInfoRemarkViewAnimator'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the fragment holds no
   * views after its view hierarchy is destroyed. Any field read after this call is null. It runs
   * from ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.mUnitInfoEmptyTv = null;
    target.mUnitInfoFailTv = null;
    target.mUnitInfoViewAnimator = null;
    target.mHandoverStatusTv = null;
    target.mHandoverStatusLl = null;
    target.mDefectTailLl = null;
    target.mDefectTailIv = null;
    target.mDefectTailTv = null;
    target.mDefectEmptyTv = null;
    target.mDefectFailTv = null;
    target.mDefectLl = null;
    target.mMalfunctionStatusTv = null;
    target.mMalfunctionStatusLl = null;
    target.mDoorKeyTv = null;
    target.mKeyRecordTailLl = null;
    target.mUnitInfoKeyRecordTailIv = null;
    target.mUnitInfoKeyRecordTailTv = null;
    target.mKeyRecordEmptyTv = null;
    target.mKeyRecordFailTv = null;
    target.mKeyRecordLl = null;
    target.mCurrentKeyRecordLl = null;
    target.mAssignmentDateTv = null;
    target.mTelOfOwnerTv = null;
    target.mAssignmentDateLl = null;
    target.mTelOfOwnerLl = null;
    target.mUnitInfoRemarkTailLl = null;
    target.mUnitInfoRemarkTailIv = null;
    target.mUnitInfoRemarkTailTv = null;
    target.mUnitInfoRemarkEmptyTv = null;
    target.mUnitInfoRemarkFailTv = null;
    target.mUnitInfoRemarkLl = null;
    target.mSendRemarkIv = null;
    target.mRemarkEt = null;
    target.mDefectRecyclerView = null;
    target.mDefectViewAnimator = null;
    target.mKeyRecordRecyclerView = null;
    target.mKeyRecordViewAnimator = null;
    target.mUnitInfoRemarkRecyclerView = null;
    target.mUnitInfoRemarkViewAnimator = null;
  }
}
