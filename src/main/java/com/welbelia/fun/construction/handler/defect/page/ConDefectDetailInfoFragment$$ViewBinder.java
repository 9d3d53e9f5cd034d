/*
 * Connects ConDefectDetailInfoFragment's @Bind fields to the views of its inflated layout, and
 * releases them again. bind looks up each id in source through the finder, casts the view it finds
 * to the field's type and stores it on the target. unbind sets the same fields back to null. The
 * fragment drives both: ButterKnife.bind runs from onCreateView and from findViews, and
 * ButterKnife.unbind runs from onDestroyView, with ButterKnife passing each call to this binder.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * The type bound is ConDefectDetailInfoFragment so that each assignment below can write the
 * fragment's package-private fields directly. That access only works while both classes share this
 * package, and making any bound field private would stop this class compiling.
 */
public class ConDefectDetailInfoFragment$$ViewBinder<T extends ConDefectDetailInfoFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs when ButterKnife.bind gets the fragment and its root view as source. Every lookup is
   * required, so a layout that lacks any one id stops binding with an error instead of leaving
   * that field null. Each lookup-and-cast pair stands alone, so the pairs can be reordered.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference, reused by each lookup until the cast that stores it.
    View view;
    // The last argument is only the text of the error raised when the id is absent, and it names
    // the field the view was meant for. Renaming a field without updating this text makes that
    // message misleading.
    view = finder.findRequiredView(source, R.id.RefNoTv_construction_defect_fragment_detail_info, "field 'mRefNoTv'");
    // castView checks the found view against the field's declared type, so the layout must hold a
    // TextView under this id. Any other widget type fails here, and the error names mRefNoTv.
    target.mRefNoTv = (TextView) finder.castView(view, R.id.RefNoTv_construction_defect_fragment_detail_info, "field 'mRefNoTv'");
    view = finder.findRequiredView(source, R.id.RefNoLl_construction_defect_fragment_detail_info, "field 'mRefNoLl'");
    // The Ll fields are LinearLayout rows that the fragment shows or hides whole through
    // SysRes.setVisibleOrGone, so these ids must belong to LinearLayouts, not to the text views
    // inside them.
    target.mRefNoLl = (LinearLayout) finder.castView(view, R.id.RefNoLl_construction_defect_fragment_detail_info, "field 'mRefNoLl'");
    view = finder.findRequiredView(source, R.id.RefSubmitTimeTv_construction_defect_fragment_detail_info, "field 'mRefSubmitTimeTv'");
    target.mRefSubmitTimeTv = (TextView) finder.castView(view, R.id.RefSubmitTimeTv_construction_defect_fragment_detail_info, "field 'mRefSubmitTimeTv'");
    view = finder.findRequiredView(source, R.id.unitsTv_construction_defect_fragment_detail_info, "field 'mUnitsTv'");
    target.mUnitsTv = (TextView) finder.castView(view, R.id.unitsTv_construction_defect_fragment_detail_info, "field 'mUnitsTv'");
    view = finder.findRequiredView(source, R.id.RefSumTv_construction_defect_fragment_detail_info, "field 'mRefSumTv'");
    target.mRefSumTv = (TextView) finder.castView(view, R.id.RefSumTv_construction_defect_fragment_detail_info, "field 'mRefSumTv'");
    view = finder.findRequiredView(source, R.id.SubmitLl_construction_defect_fragment_detail_info, "field 'mSubmitLl'");
    target.mSubmitLl = (LinearLayout) finder.castView(view, R.id.SubmitLl_construction_defect_fragment_detail_info, "field 'mSubmitLl'");
    view = finder.findRequiredView(source, R.id.FollowUpMethodTv_construction_defect_fragment_detail_info, "field 'mFollowUpMethodTv'");
    target.mFollowUpMethodTv = (TextView) finder.castView(view, R.id.FollowUpMethodTv_construction_defect_fragment_detail_info, "field 'mFollowUpMethodTv'");
    // The fragment's owner and booking views are not bound or cleared here; it looks them up
    // itself by id in findViews and fills them while this container is to be shown.
    view = finder.findRequiredView(source, R.id.FollowUpItemsLl_construction_defect_fragment_detail_info, "field 'mFollowUpItemsLl'");
    target.mFollowUpItemsLl = (LinearLayout) finder.castView(view, R.id.FollowUpItemsLl_construction_defect_fragment_detail_info, "field 'mFollowUpItemsLl'");
    view = finder.findRequiredView(source, R.id.EvaluateTimeTv_construction_defect_fragment_detail_info, "field 'mEvaluateTimeTv'");
    target.mEvaluateTimeTv = (TextView) finder.castView(view, R.id.EvaluateTimeTv_construction_defect_fragment_detail_info, "field 'mEvaluateTimeTv'");
    view = finder.findRequiredView(source, R.id.EvaluateStaffTv_construction_defect_fragment_detail_info, "field 'mEvaluateStaffTv'");
    target.mEvaluateStaffTv = (TextView) finder.castView(view, R.id.EvaluateStaffTv_construction_defect_fragment_detail_info, "field 'mEvaluateStaffTv'");
    view = finder.findRequiredView(source, R.id.EstimatedCompletionTimeTv_construction_defect_fragment_detail_info, "field 'mEstimatedCompletionTimeTv'");
    target.mEstimatedCompletionTimeTv = (TextView) finder.castView(view, R.id.EstimatedCompletionTimeTv_construction_defect_fragment_detail_info, "field 'mEstimatedCompletionTimeTv'");
    view = finder.findRequiredView(source, R.id.EvaluateTypeTv_construction_defect_fragment_detail_info, "field 'mEvaluateTypeTv'");
    target.mEvaluateTypeTv = (TextView) finder.castView(view, R.id.EvaluateTypeTv_construction_defect_fragment_detail_info, "field 'mEvaluateTypeTv'");
    view = finder.findRequiredView(source, R.id.EvaluateClassTv_construction_defect_fragment_detail_info, "field 'mEvaluateClassTv'");
    target.mEvaluateClassTv = (TextView) finder.castView(view, R.id.EvaluateClassTv_construction_defect_fragment_detail_info, "field 'mEvaluateClassTv'");
    view = finder.findRequiredView(source, R.id.EvaluateLongItemTv_construction_defect_fragment_detail_info, "field 'mEvaluateLongItemTv'");
    target.mEvaluateLongItemTv = (TextView) finder.castView(view, R.id.EvaluateLongItemTv_construction_defect_fragment_detail_info, "field 'mEvaluateLongItemTv'");
    view = finder.findRequiredView(source, R.id.EvaluateRemarkTv_construction_defect_fragment_detail_info, "field 'mEvaluateRemarkTv'");
    target.mEvaluateRemarkTv = (TextView) finder.castView(view, R.id.EvaluateRemarkTv_construction_defect_fragment_detail_info, "field 'mEvaluateRemarkTv'");
    // Evaluation section: the fragment fills the text views above only when this container is to
    // be visible.
    view = finder.findRequiredView(source, R.id.EvaluateLl_construction_defect_fragment_detail_info, "field 'mEvaluateLl'");
    target.mEvaluateLl = (LinearLayout) finder.castView(view, R.id.EvaluateLl_construction_defect_fragment_detail_info, "field 'mEvaluateLl'");
    view = finder.findRequiredView(source, R.id.RefFinishTv_construction_defect_fragment_detail_info, "field 'mRefFinishTv'");
    target.mRefFinishTv = (TextView) finder.castView(view, R.id.RefFinishTv_construction_defect_fragment_detail_info, "field 'mRefFinishTv'");
    view = finder.findRequiredView(source, R.id.ProcessStaffTv_construction_defect_fragment_detail_info, "field 'mProcessStaffTv'");
    target.mProcessStaffTv = (TextView) finder.castView(view, R.id.ProcessStaffTv_construction_defect_fragment_detail_info, "field 'mProcessStaffTv'");
    // The process, acceptance and check containers each gate a time and staff pair, but the
    // fragment writes those texts whatever the container's visibility.
    view = finder.findRequiredView(source, R.id.ProcessLl_construction_defect_fragment_detail_info, "field 'mProcessLl'");
    target.mProcessLl = (LinearLayout) finder.castView(view, R.id.ProcessLl_construction_defect_fragment_detail_info, "field 'mProcessLl'");
    view = finder.findRequiredView(source, R.id.AcceptanceTimeTv_construction_defect_fragment_detail_info, "field 'mAcceptanceTimeTv'");
    target.mAcceptanceTimeTv = (TextView) finder.castView(view, R.id.AcceptanceTimeTv_construction_defect_fragment_detail_info, "field 'mAcceptanceTimeTv'");
    view = finder.findRequiredView(source, R.id.AcceptanceStaffTv_construction_defect_fragment_detail_info, "field 'mAcceptanceStaffTv'");
    target.mAcceptanceStaffTv = (TextView) finder.castView(view, R.id.AcceptanceStaffTv_construction_defect_fragment_detail_info, "field 'mAcceptanceStaffTv'");
    view = finder.findRequiredView(source, R.id.AcceptanceLl_construction_defect_fragment_detail_info, "field 'mAcceptanceLl'");
    target.mAcceptanceLl = (LinearLayout) finder.castView(view, R.id.AcceptanceLl_construction_defect_fragment_detail_info, "field 'mAcceptanceLl'");
    view = finder.findRequiredView(source, R.id.CheckTimeTv_construction_defect_fragment_detail_info, "field 'mCheckTimeTv'");
    target.mCheckTimeTv = (TextView) finder.castView(view, R.id.CheckTimeTv_construction_defect_fragment_detail_info, "field 'mCheckTimeTv'");
    view = finder.findRequiredView(source, R.id.CheckStaffTv_construction_defect_fragment_detail_info, "field 'mCheckStaffTv'");
    target.mCheckStaffTv = (TextView) finder.castView(view, R.id.CheckStaffTv_construction_defect_fragment_detail_info, "field 'mCheckStaffTv'");
    view = finder.findRequiredView(source, R.id.CheckLl_construction_defect_fragment_detail_info, "field 'mCheckLl'");
    target.mCheckLl = (LinearLayout) finder.castView(view, R.id.CheckLl_construction_defect_fragment_detail_info, "field 'mCheckLl'");
    view = finder.findRequiredView(source, R.id.emptyTv_construction_defect_fragment_detail_info, "field 'mEmptyTv'");
    target.mEmptyTv = (TextView) finder.castView(view, R.id.emptyTv_construction_defect_fragment_detail_info, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_construction_defect_fragment_detail_info, "field 'mFailTv'");
    target.mFailTv = (TextView) finder.castView(view, R.id.failTv_construction_defect_fragment_detail_info, "field 'mFailTv'");
    // The ViewAnimator and the empty and fail texts are required like every other field, so the
    // layout must keep these ids.
    view = finder.findRequiredView(source, R.id.viewAnimator_construction_defect_fragment_detail_info, "field 'mViewAnimator'");
    target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_construction_defect_fragment_detail_info, "field 'mViewAnimator'");
  }

  /**
   * Clears the 28 fields that bind set, in the same order, so the fragment holds no bound views
   * once ButterKnife.unbind runs from onDestroyView. Any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.mRefNoTv = null;
    target.mRefNoLl = null;
    target.mRefSubmitTimeTv = null;
    target.mUnitsTv = null;
    target.mRefSumTv = null;
    target.mSubmitLl = null;
    target.mFollowUpMethodTv = null;
    target.mFollowUpItemsLl = null;
    target.mEvaluateTimeTv = null;
    target.mEvaluateStaffTv = null;
    target.mEstimatedCompletionTimeTv = null;
    target.mEvaluateTypeTv = null;
    target.mEvaluateClassTv = null;
    target.mEvaluateLongItemTv = null;
    target.mEvaluateRemarkTv = null;
    target.mEvaluateLl = null;
    target.mRefFinishTv = null;
    target.mProcessStaffTv = null;
    target.mProcessLl = null;
    target.mAcceptanceTimeTv = null;
    target.mAcceptanceStaffTv = null;
    target.mAcceptanceLl = null;
    target.mCheckTimeTv = null;
    target.mCheckStaffTv = null;
    target.mCheckLl = null;
    // Fields outside this list, such as the owner contact views, keep their references after
    // unbinding.
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mViewAnimator = null;
  }
}
