/*
 * Connects the fragment's twelve view fields to views in its inflated layout, and clears them
 * again. bind looks up each id under source through the ButterKnife Finder, which rejects a
 * missing required view, and then casts the view to the field's type. unbind nulls the same
 * fields, so the fragment holds no views once its layout is gone. The fragment reaches bind
 * through ButterKnife.bind in onViewCreated and unbind through ButterKnife.unbind in
 * onDestroyView, so the fields are only usable between those two calls.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class EquipmentTaskMultiListFragment$$ViewBinder<T extends EquipmentTaskMultiListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The one local view is reused for every lookup. The quoted string passed with each id
        // only labels the error raised when that view is missing or has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_equipmenttask_fragment_list, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_equipmenttask_fragment_list, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.timeTv_equipmenttask_fragment_list, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.timeTv_equipmenttask_fragment_list, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.totalCountTv_equipmenttask_fragment_list, "field 'totalCountTv'");
        target.totalCountTv = finder.castView(view, R.id.totalCountTv_equipmenttask_fragment_list, "field 'totalCountTv'");
        view = finder.findRequiredView(source, R.id.abnormalCountTv_equipmenttask_fragment_list, "field 'abnormalCountTv'");
        target.abnormalCountTv = finder.castView(view, R.id.abnormalCountTv_equipmenttask_fragment_list, "field 'abnormalCountTv'");
        view = finder.findRequiredView(source, R.id.list_rv_equipmenttask_fragment_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.list_rv_equipmenttask_fragment_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.viewAnimator_equipmenttask_fragment_list, "field 'mViewAnimator'");
        target.mViewAnimator = finder.castView(view, R.id.viewAnimator_equipmenttask_fragment_list, "field 'mViewAnimator'");
        view = finder.findRequiredView(source, R.id.emptyTv_equipmenttask_fragment_list, "field 'mEmptyTv'");
        target.mEmptyTv = finder.castView(view, R.id.emptyTv_equipmenttask_fragment_list, "field 'mEmptyTv'");
        view = finder.findRequiredView(source, R.id.failTv_equipmenttask_fragment_list, "field 'mFailTv'");
        target.mFailTv = finder.castView(view, R.id.failTv_equipmenttask_fragment_list, "field 'mFailTv'");
        view = finder.findRequiredView(source, R.id.BatchTv_equipmenttask_fragment_list, "field 'mBatchTv'");
        target.mBatchTv = finder.castView(view, R.id.BatchTv_equipmenttask_fragment_list, "field 'mBatchTv'");
        view = finder.findRequiredView(source, R.id.BackBtn_equipmenttask_fragment_list, "field 'mBackBtn'");
        target.mBackBtn = finder.castView(view, R.id.BackBtn_equipmenttask_fragment_list, "field 'mBackBtn'");
        view = finder.findRequiredView(source, R.id.statisticsInfo_equipmenttask_fragment_list, "field 'mStatisticsInfo'");
        target.mStatisticsInfo = finder.castView(view, R.id.statisticsInfo_equipmenttask_fragment_list, "field 'mStatisticsInfo'");
        // Unlike the other ids, check_dropdownIv has no _equipmenttask_fragment_list suffix, but
        // it must still exist under that exact id inside the same root view.
        view = finder.findRequiredView(source, R.id.check_dropdownIv, "field 'mDropdownIv'");
        target.mDropdownIv = finder.castView(view, R.id.check_dropdownIv, "field 'mDropdownIv'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind sets, so a field added to bind needs a matching line
        // here.
        target.mSwipeRefreshLayout = null;
        target.timeTv = null;
        target.totalCountTv = null;
        target.abnormalCountTv = null;
        target.mRecyclerView = null;
        target.mViewAnimator = null;
        target.mEmptyTv = null;
        target.mFailTv = null;
        target.mBatchTv = null;
        target.mBackBtn = null;
        target.mStatisticsInfo = null;
        target.mDropdownIv = null;
    }
}
