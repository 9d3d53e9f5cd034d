/*
 * Binds the remark-list fragment's view fields to views in its inflated layout, and clears them
 * again. bind finds each of eight required views by id in the source and casts it to the field's
 * type. unbind nulls the same eight fields, so the two methods must name the same fields.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * The type bound T lets one binder fill the fields of the fragment or of any subclass. The fields
 * are package-private so that this class, in the same package, can assign them directly.
 */
public class ConDefectRemarkListFragment$$ViewBinder<T extends ConDefectRemarkListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is not found in
        // source. castView fails if the view is not of the field's type, so a layout mismatch
        // shows up at bind time instead of as a later null.
        view = finder.findRequiredView(source, R.id.SwipeRefreshLayout_construction_defect_fragment_remark_list, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout_construction_defect_fragment_remark_list, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.list_rv_construction_defect_fragment_remark_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.list_rv_construction_defect_fragment_remark_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.viewAnimator_construction_defect_fragment_remark_list, "field 'mViewAnimator'");
        target.mViewAnimator = finder.castView(view, R.id.viewAnimator_construction_defect_fragment_remark_list, "field 'mViewAnimator'");
        view = finder.findRequiredView(source, R.id.emptyTv_construction_defect_fragment_remark_list, "field 'mEmptyTv'");
        target.mEmptyTv = finder.castView(view, R.id.emptyTv_construction_defect_fragment_remark_list, "field 'mEmptyTv'");
        view = finder.findRequiredView(source, R.id.failTv_construction_defect_fragment_remark_list, "field 'mFailTv'");
        target.mFailTv = finder.castView(view, R.id.failTv_construction_defect_fragment_remark_list, "field 'mFailTv'");
        view = finder.findRequiredView(source, R.id.RefNoTv_construction_defect_fragment_remark_list, "field 'mRefNoTv'");
        target.mRefNoTv = finder.castView(view, R.id.RefNoTv_construction_defect_fragment_remark_list, "field 'mRefNoTv'");
        view = finder.findRequiredView(source, R.id.UnitTv_construction_defect_fragment_remark_list, "field 'mUnitTv'");
        target.mUnitTv = finder.castView(view, R.id.UnitTv_construction_defect_fragment_remark_list, "field 'mUnitTv'");
        view = finder.findRequiredView(source, R.id.AddRemarkBtn_construction_defect_fragment_remark_list, "field 'mAddRemarkBtn'");
        target.mAddRemarkBtn = finder.castView(view, R.id.AddRemarkBtn_construction_defect_fragment_remark_list, "field 'mAddRemarkBtn'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the fragment holds no view references, and any code that reads these fields
        // sees null.
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mViewAnimator = null;
        target.mEmptyTv = null;
        target.mFailTv = null;
        target.mRefNoTv = null;
        target.mUnitTv = null;
        target.mAddRemarkBtn = null;
    }
}
