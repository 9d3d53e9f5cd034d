/*
 * Assigns each of CheckItemMultiListFragment's view fields from the layout root passed as source,
 * and clears them again. bind looks up each view by id as required and casts it to the field's
 * type. unbind sets the same seven fields back to null, so the fragment holds no views after its
 * view is destroyed.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class CheckItemMultiListFragment$$ViewBinder<T extends CheckItemMultiListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the target field in the error ButterKnife reports when the id
    // is missing from the layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_checkitem_fragment_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_checkitem_fragment_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_rv_checkitem_fragment_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_rv_checkitem_fragment_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewAnimator_checkitem_fragment_list, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_checkitem_fragment_list, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.emptyTv_checkitem_fragment_list, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_checkitem_fragment_list, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_checkitem_fragment_list, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_checkitem_fragment_list, "field 'mFailTv'");
    view = finder.findRequiredView(source, R.id.scan_qr_code_checkitem_fragment_list, "field 'mScanQrCode'");
    // The field is declared as a plain View, so the found view is assigned without a cast.
    target.mScanQrCode = view;
    view = finder.findRequiredView(source, R.id.check_record_ll_check_item_list, "field 'mCheckRecordLl'");
    target.mCheckRecordLl = finder.castView(view, R.id.check_record_ll_check_item_list, "field 'mCheckRecordLl'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mScanQrCode = null;
    target.mCheckRecordLl = null;
  }
}
