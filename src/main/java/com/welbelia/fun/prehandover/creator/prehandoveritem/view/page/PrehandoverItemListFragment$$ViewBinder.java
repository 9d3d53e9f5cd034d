/*
 * Connects the fragment's item-list layout to its view fields, and disconnects them again. bind
 * looks up each id with findRequiredView and casts the view with castView. The quoted field
 * description goes into the error raised when an id is missing. unbind nulls the same seven
 * fields, and the fragment calls it from onDestroyView through ButterKnife.unbind.
 */
package com.welbelia.fun.prehandover.creator.prehandoveritem.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class PrehandoverItemListFragment$$ViewBinder<T extends PrehandoverItemListFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so the inflated layout must contain all seven ids. mViewAnimator,
     * mEmptyTv and mFailTv follow the state of the defect detail. The ids ending in _list belong
     * to the item list, and the fragment switches that list on its own.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id
                .list_rv_prehandoveritem_fragment_list,
                "field 'mRecyclerView'"), R.id.list_rv_prehandoveritem_fragment_list, "field 'mRecyclerView'");
        // The name and id passed here serve only the error message and the cast check. Both must
        // name this field if it is renamed.
        target.mViewAnimator = (ViewAnimator) finder.castView((View) finder.
                findRequiredView(source, R.id.viewAnimator_prehandoveritem_fragment_list, "field 'mViewAnimator'"),
                R.id.viewAnimator_prehandoveritem_fragment_list, "field 'mViewAnimator'");


        target.mEmptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .emptyTv_prehandoveritem_fragment_list,
                "field 'mEmptyTv'"), R.id.emptyTv_prehandoveritem_fragment_list, "field 'mEmptyTv'");
        target.mFailTv = (TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.failTv_prehandoveritem_fragment_list, "field 'mFailTv'"),
                R.id.failTv_prehandoveritem_fragment_list, "field 'mFailTv'");


        target.mEmptyTvList = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .emptyTv_list_prehandoveritem_fragment_list,
                "field 'mEmptyTvList'"), R.id.emptyTv_list_prehandoveritem_fragment_list, "field 'mEmptyTvList'");
        target.mFailTvList = (TextView) finder.castView((View) finder
                        .findRequiredView(source, R.id.failTv_list_prehandoveritem_fragment_list, "field 'mFailTvList'"),
                R.id.failTv_list_prehandoveritem_fragment_list, "field 'mFailTvList'");
        target.mViewAnimatorList = (ViewAnimator) finder.castView((View) finder.
                        findRequiredView(source, R.id.viewAnimator_list_prehandoveritem_fragment_list,
                                "field 'mViewAnimatorList'"),
                R.id.viewAnimator_list_prehandoveritem_fragment_list, "field 'mViewAnimatorList'");

    }

    /**
     * Clears exactly the fields set in bind. A field added to bind must be nulled here too, or the
     * fragment keeps a view after its layout is destroyed.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mViewAnimator = null;

        target.mEmptyTv = null;
        target.mFailTv = null;

        target.mEmptyTvList = null;
        target.mFailTvList = null;
        target.mViewAnimatorList = null;
    }
}
