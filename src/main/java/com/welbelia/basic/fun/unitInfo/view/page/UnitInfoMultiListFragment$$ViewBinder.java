/*
 * Connects the list fragment's sixteen view fields to the views of its inflated layout and later
 * releases them. bind looks up each view by resource id in the given source, casts it to the
 * field's type and stores it on the target, and unbind sets the same sixteen fields back to null.
 * The fragment calls ButterKnife.bind(this, view) once its layout exists, and that call reaches
 * this binder, so the fields are usable only between bind and unbind.
 */
package com.welbelia.basic.fun.unitInfo.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * Generic over T, so the same binder also serves subclasses of the fragment. The fields are
 * assigned directly, so they must stay non-private in the fragment.
 */
public class UnitInfoMultiListFragment$$ViewBinder<T extends UnitInfoMultiListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the fragment's root view, and the Finder resolves each id against it. Lookups run in
   * field order, and the first failure throws, which leaves every later field unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and castView throws when the
    // view is not of the field's type. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_unit_info_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_unit_info_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_unit_info_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_unit_info_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_unit_info_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_unit_info_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_unit_info_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_unit_info_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_unit_info_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_unit_info_fragment_list, "field 'mFailTv'");
    view = finder.findRequiredView(source, R.id.BuildingSp_unit_info_fragment_list, "field 'mBuildingSp'");
    target.mBuildingSp = finder.castView(view, R.id.BuildingSp_unit_info_fragment_list, "field 'mBuildingSp'");
    view = finder.findRequiredView(source, R.id.FloorSp_unit_info_fragment_list, "field 'mFloorSp'");
    target.mFloorSp = finder.castView(view, R.id.FloorSp_unit_info_fragment_list, "field 'mFloorSp'");
    view = finder.findRequiredView(source, R.id.UnitSp_unit_info_fragment_list, "field 'mUnitSp'");
    target.mUnitSp = finder.castView(view, R.id.UnitSp_unit_info_fragment_list, "field 'mUnitSp'");
    view = finder.findRequiredView(source, R.id.HotCaseSp_unit_info_fragment_list, "field 'mHotCaseSp'");
    target.mHotCaseSp = finder.castView(view, R.id.HotCaseSp_unit_info_fragment_list, "field 'mHotCaseSp'");
    view = finder.findRequiredView(source, R.id.SearchLocationTv_unit_info_fragment_list, "field 'mSearchLocationTv'");
    target.mSearchLocationTv = finder.castView(view, R.id.SearchLocationTv_unit_info_fragment_list, "field 'mSearchLocationTv'");
    view = finder.findRequiredView(source, R.id.HotCaseIv_unit_info_fragment_list, "field 'mSearchHotCaseIv'");
    target.mSearchHotCaseIv = finder.castView(view, R.id.HotCaseIv_unit_info_fragment_list, "field 'mSearchHotCaseIv'");
    view = finder.findRequiredView(source, R.id.SearchBtn_unit_info_fragment_list, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.SearchBtn_unit_info_fragment_list, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.ClearSearchBtn_unit_info_fragment_list, "field 'mClearSearchBtn'");
    target.mClearSearchBtn = finder.castView(view, R.id.ClearSearchBtn_unit_info_fragment_list, "field 'mClearSearchBtn'");
    view = finder.findRequiredView(source, R.id.ShowLl_unit_info_fragment_list, "field 'mShowLl'");
    target.mShowLl = finder.castView(view, R.id.ShowLl_unit_info_fragment_list, "field 'mShowLl'");
    view = finder.findRequiredView(source, R.id.SelectLl_unit_info_fragment_list, "field 'mSelectLl'");
    target.mSelectLl = finder.castView(view, R.id.SelectLl_unit_info_fragment_list, "field 'mSelectLl'");
    view = finder.findRequiredView(source, R.id.ShowIv_unit_info_fragment_list, "field 'mShowIv'");
    target.mShowIv = finder.castView(view, R.id.ShowIv_unit_info_fragment_list, "field 'mShowIv'");
  }

  /**
   * Clearing every field drops the fragment's references to a destroyed view hierarchy. Any use of
   * these fields after this and before the next bind finds null.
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
    target.mHotCaseSp = null;
    target.mSearchLocationTv = null;
    target.mSearchHotCaseIv = null;
    target.mSearchBtn = null;
    target.mClearSearchBtn = null;
    target.mShowLl = null;
    target.mSelectLl = null;
    target.mShowIv = null;
  }
}
