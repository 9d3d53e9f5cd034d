/*
 * Binds the views of the matter list fragment's layout to the fragment's fields, and clears them
 * again. bind looks up each view id in the source, casts it to the field's widget type and stores
 * it on the target. unbind sets those same fields back to null. The fragment must call bind before
 * it touches any of these fields, and it calls unbind when its view is torn down, after which
 * every field is null again.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * The type parameter lets this binder serve the fragment or any subclass of it. Only the
 * fragment's package-visible view fields are written.
 */
public class ConDefectDetailMatterListFragment$$ViewBinder<T extends ConDefectDetailMatterListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is found first and then cast, so a missing
    // id and a wrong widget type fail at separate calls, and each failure names the field in its
    // message.
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the layout, so
    // every field set below is non-null once bind returns normally.
    view = finder.findRequiredView(source, R.id.list_rv_construction_defect_fragment_detail_matter_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.list_rv_construction_defect_fragment_detail_matter_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.emptyTv_construction_defect_fragment_detail_matter_list, "field 'mEmptyTv'");
    target.mEmptyTv = (TextView) finder.castView(view, R.id.emptyTv_construction_defect_fragment_detail_matter_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_construction_defect_fragment_detail_matter_list, "field 'mFailTv'");
    target.mFailTv = (TextView) finder.castView(view, R.id.failTv_construction_defect_fragment_detail_matter_list, "field 'mFailTv'");
    view = finder.findRequiredView(source, R.id.viewAnimator_construction_defect_fragment_detail_matter_list, "field 'mViewAnimator'");
    target.mViewAnimator = (ViewAnimator) finder.castView(view, R.id.viewAnimator_construction_defect_fragment_detail_matter_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.BtnViewAnimator_construction_defect_fragment_detail_matter_list, "field 'mBtnViewAnimator'");
    target.mBtnViewAnimator = (ViewAnimator) finder.castView(view, R.id.BtnViewAnimator_construction_defect_fragment_detail_matter_list, "field 'mBtnViewAnimator'");
    view = finder.findRequiredView(source, R.id.EvaluateBtn_construction_defect_fragment_detail_matter_list, "field 'mEvaluateBtn'");
    target.mEvaluateBtn = (Button) finder.castView(view, R.id.EvaluateBtn_construction_defect_fragment_detail_matter_list, "field 'mEvaluateBtn'");
    view = finder.findRequiredView(source, R.id.ProcessCompleteBtn_construction_defect_fragment_detail_matter_list, "field 'mProcessCompleteBtn'");
    target.mProcessCompleteBtn = (Button) finder.castView(view, R.id.ProcessCompleteBtn_construction_defect_fragment_detail_matter_list, "field 'mProcessCompleteBtn'");
    view = finder.findRequiredView(source, R.id.AcceptanceThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mAcceptanceThroughBtn'");
    target.mAcceptanceThroughBtn = (Button) finder.castView(view, R.id.AcceptanceThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mAcceptanceThroughBtn'");
    view = finder.findRequiredView(source, R.id.AcceptanceNotThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mAcceptanceNotThroughBtn'");
    target.mAcceptanceNotThroughBtn = (Button) finder.castView(view, R.id.AcceptanceNotThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mAcceptanceNotThroughBtn'");
    view = finder.findRequiredView(source, R.id.CheckThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mCheckThroughBtn'");
    target.mCheckThroughBtn = (Button) finder.castView(view, R.id.CheckThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mCheckThroughBtn'");
    view = finder.findRequiredView(source, R.id.CheckNotThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mCheckNotThroughBtn'");
    target.mCheckNotThroughBtn = (Button) finder.castView(view, R.id.CheckNotThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mCheckNotThroughBtn'");
    // The HasFollowBtn id is stored in mArrivedBtn. Renaming either side must keep this pairing,
    // because the fragment attaches its has-follow confirmation handler through mArrivedBtn.
    view = finder.findRequiredView(source, R.id.HasFollowBtn_construction_defect_fragment_detail_matter_list, "field 'mArrivedBtn'");
    target.mArrivedBtn = (Button) finder.castView(view, R.id.HasFollowBtn_construction_defect_fragment_detail_matter_list, "field 'mArrivedBtn'");
    view = finder.findRequiredView(source, R.id.positionSp_construction_defect_fragment_detail_matter_list, "field 'mPositionSp'");
    target.mPositionSp = (Spinner) finder.castView(view, R.id.positionSp_construction_defect_fragment_detail_matter_list, "field 'mPositionSp'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the fragment keeps no references into a
   * destroyed view hierarchy. A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mViewAnimator = null;
    target.mBtnViewAnimator = null;
    target.mEvaluateBtn = null;
    target.mProcessCompleteBtn = null;
    target.mAcceptanceThroughBtn = null;
    target.mAcceptanceNotThroughBtn = null;
    target.mCheckThroughBtn = null;
    target.mCheckNotThroughBtn = null;
    target.mArrivedBtn = null;
    target.mPositionSp = null;
  }
}
