/*
 * ButterKnife binder for ConDefectMultiListFragment. Its bind method looks up each of the
 * fragment's seventeen view fields by id in the inflated root view and assigns the view after a
 * checked cast. Its unbind method sets the same seventeen fields back to null. The fragment calls
 * ButterKnife.bind in onCreateView and again in findViews, and calls ButterKnife.unbind in
 * onDestroyView, so these fields can only be used between those calls.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * ButterKnife finds this class from the target's class name plus the $$ViewBinder suffix. Renaming
 * or moving the fragment therefore means renaming this class with it. The type bound lets a
 * subclass of the fragment use the same binder.
 */
public class ConDefectMultiListFragment$$ViewBinder<T extends ConDefectMultiListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the root view passed to ButterKnife.bind. Every id below must exist in that
   * layout, because each lookup is required, not optional.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView throws if the id is absent, and the message
    // names the field. castView throws if the view does not have the field's declared type. A
    // layout edit that drops or retypes a view therefore fails here at bind time rather than later
    // as a null.
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_defect_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_defect_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_defect_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_defect_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_defect_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_defect_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_defect_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_defect_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_defect_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_defect_fragment_list, "field 'mFailTv'");
    // mBuildingSp, mFloorSp and mUnitSp get a new adapter each time the building presenter reports
    // its building, floor or unit list.
    view = finder.findRequiredView(source, R.id.BuildingSp_construction_defect_fragment_list, "field 'mBuildingSp'");
    target.mBuildingSp = finder.castView(view, R.id.BuildingSp_construction_defect_fragment_list, "field 'mBuildingSp'");
    view = finder.findRequiredView(source, R.id.FloorSp_construction_defect_fragment_list, "field 'mFloorSp'");
    target.mFloorSp = finder.castView(view, R.id.FloorSp_construction_defect_fragment_list, "field 'mFloorSp'");
    view = finder.findRequiredView(source, R.id.UnitSp_construction_defect_fragment_list, "field 'mUnitSp'");
    target.mUnitSp = finder.castView(view, R.id.UnitSp_construction_defect_fragment_list, "field 'mUnitSp'");
    view = finder.findRequiredView(source, R.id.SearchLocationTv_construction_defect_fragment_list, "field 'mSearchLocationTv'");
    target.mSearchLocationTv = finder.castView(view, R.id.SearchLocationTv_construction_defect_fragment_list, "field 'mSearchLocationTv'");
    view = finder.findRequiredView(source, R.id.SearchBtn_construction_defect_fragment_list, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.SearchBtn_construction_defect_fragment_list, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.ClearSearchBtn_construction_defect_fragment_list, "field 'mClearSearchBtn'");
    target.mClearSearchBtn = finder.castView(view, R.id.ClearSearchBtn_construction_defect_fragment_list, "field 'mClearSearchBtn'");
    view = finder.findRequiredView(source, R.id.ShowLl_construction_defect_fragment_list, "field 'mShowLl'");
    target.mShowLl = finder.castView(view, R.id.ShowLl_construction_defect_fragment_list, "field 'mShowLl'");
    view = finder.findRequiredView(source, R.id.SelectLl_construction_defect_fragment_list, "field 'mSelectLl'");
    target.mSelectLl = finder.castView(view, R.id.SelectLl_construction_defect_fragment_list, "field 'mSelectLl'");
    view = finder.findRequiredView(source, R.id.ShowIv_construction_defect_fragment_list, "field 'mShowIv'");
    target.mShowIv = finder.castView(view, R.id.ShowIv_construction_defect_fragment_list, "field 'mShowIv'");
    // mWorkTraySp and mIssueSp are filled from the fragment's two work-tray presenters. Which
    // spinner a result goes to depends on the type that the fragment's showWorkTrayListUi(int)
    // receives.
    view = finder.findRequiredView(source, R.id.WorkTraySp_construction_defect_fragment_list, "field 'mWorkTraySp'");
    target.mWorkTraySp = finder.castView(view, R.id.WorkTraySp_construction_defect_fragment_list, "field 'mWorkTraySp'");
    view = finder.findRequiredView(source, R.id.SubjectSp_construction_defect_fragment_list, "field 'mSubjectSp'");
    target.mSubjectSp = finder.castView(view, R.id.SubjectSp_construction_defect_fragment_list, "field 'mSubjectSp'");
    view = finder.findRequiredView(source, R.id.IssueSp_construction_defect_fragment_list, "field 'mIssueSp'");
    target.mIssueSp = finder.castView(view, R.id.IssueSp_construction_defect_fragment_list, "field 'mIssueSp'");
  }

  /**
   * Clears every reference that bind set, in the same order, so the fragment keeps no views after
   * its view is destroyed. Code that reads these fields after onDestroyView gets null.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mBuildingSp = null;
    target.mFloorSp = null;
    target.mUnitSp = null;
    target.mSearchLocationTv = null;
    target.mSearchBtn = null;
    target.mClearSearchBtn = null;
    target.mShowLl = null;
    target.mSelectLl = null;
    target.mShowIv = null;
    target.mWorkTraySp = null;
    target.mSubjectSp = null;
    target.mIssueSp = null;
  }
}
