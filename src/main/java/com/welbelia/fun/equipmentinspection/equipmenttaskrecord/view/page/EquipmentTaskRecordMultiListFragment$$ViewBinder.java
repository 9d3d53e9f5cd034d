/*
 * Wires the list fragment's five views to their layout ids and clears them again. bind looks each
 * view up by id in the given source with findRequiredView, casts it to the field's declared type
 * and stores it on the target; the quoted field name only appears in the error raised when a view
 * is missing. unbind sets the same five fields back to null, and it is reached through
 * ButterKnife.unbind in the fragment's onDestroyView.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.page;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class EquipmentTaskRecordMultiListFragment$$ViewBinder<T extends EquipmentTaskRecordMultiListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so binding fails at once instead of leaving a null field: every
        // one of these ids must exist in the fragment layout.
        target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.SwipeRefreshLayout_equipmenttaskrecord_fragment_list, "field 'mSwipeRefreshLayout'"), R.id.SwipeRefreshLayout_equipmenttaskrecord_fragment_list, "field 'mSwipeRefreshLayout'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.list_rv_equipmenttaskrecord_fragment_list, "field 'mRecyclerView'"), R.id.list_rv_equipmenttaskrecord_fragment_list, "field 'mRecyclerView'");
        target.mViewAnimator = finder.castView(finder.findRequiredView(source, R.id.viewAnimator_equipmenttaskrecord_fragment_list, "field 'mViewAnimator'"), R.id.viewAnimator_equipmenttaskrecord_fragment_list, "field 'mViewAnimator'");
        target.mEmptyTv = finder.castView(finder.findRequiredView(source, R.id.emptyTv_equipmenttaskrecord_fragment_list, "field 'mEmptyTv'"), R.id.emptyTv_equipmenttaskrecord_fragment_list, "field 'mEmptyTv'");
        target.mFailTv = finder.castView(finder.findRequiredView(source, R.id.failTv_equipmenttaskrecord_fragment_list, "field 'mFailTv'"), R.id.failTv_equipmenttaskrecord_fragment_list, "field 'mFailTv'");
    }

    @Override
    public void unbind(T target) {
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mViewAnimator = null;
        target.mEmptyTv = null;
        target.mFailTv = null;
    }
}
