/*
 * Fills the list fragment's view fields from its inflated layout and clears them again. bind looks
 * up each view by resource id, casts it to the field's type and stores it. If an id is absent,
 * findRequiredView fails, and the quoted field name goes into the error message. unbind nulls the
 * same five fields so the fragment keeps no views once they are torn down.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class OtRequestMultiListFragment$$ViewBinder<T extends OtRequestMultiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, and castView checks the found view against the field's
    // declared widget type before it is assigned.
    View view;
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_otRequest_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.SwipeRefreshLayout_otRequest_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_otRequest_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.list_rv_otRequest_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_otRequest_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.<ViewAnimator>castView(view, R.id.viewAnimator_otRequest_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_otRequest_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.<TextView>castView(view, R.id.emptyTv_otRequest_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_otRequest_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.<TextView>castView(view, R.id.failTv_otRequest_fragment_list, "field 'mFailTv'");
  }

  /**
   * Must cover exactly the fields that bind sets; any field left here would keep its view alive.
   */
  @Override
  public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
  }
}
