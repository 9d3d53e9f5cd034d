/*
 * Connects the seven view fields of PrehandoverItemListFragment to their layout ids through
 * ButterKnife's Finder, and releases them again. bind looks up each id in the source with
 * findRequiredView, which throws with the quoted field description when the id is missing, then
 * casts the view to the field's widget type. unbind sets the same seven fields back to null, so
 * the fragment keeps no view references once it is unbound.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.handoverv2.creator.R;

public class PrehandoverItemListFragment$$ViewBinder<T extends PrehandoverItemListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The id is passed to both findRequiredView and castView, and the quoted text only names
        // the field in error messages; both must change together with the layout.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_rv_handoverv2_item_fragment_list, "field 'mRecyclerView'"), R.id.list_rv_handoverv2_item_fragment_list, "field 'mRecyclerView'");
        target.mViewAnimator = (ViewAnimator) finder.castView((View) finder.findRequiredView(source, R.id.viewAnimator_handoverv2_item_fragment_list, "field 'mViewAnimator'"), R.id.viewAnimator_handoverv2_item_fragment_list, "field 'mViewAnimator'");
        target.mEmptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emptyTv_handoverv2_item_fragment_list, "field 'mEmptyTv'"), R.id.emptyTv_handoverv2_item_fragment_list, "field 'mEmptyTv'");
        target.mFailTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.failTv_handoverv2_item_fragment_list, "field 'mFailTv'"), R.id.failTv_handoverv2_item_fragment_list, "field 'mFailTv'");
        // The "_list_" ids form a second empty text, failure text and ViewAnimator set, separate
        // from the three bound just above.
        target.mEmptyTvList = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emptyTv_list_handoverv2_item_fragment_list, "field 'mEmptyTvList'"), R.id.emptyTv_list_handoverv2_item_fragment_list, "field 'mEmptyTvList'");
        target.mFailTvList = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.failTv_list_handoverv2_item_fragment_list, "field 'mFailTvList'"), R.id.failTv_list_handoverv2_item_fragment_list, "field 'mFailTvList'");
        target.mViewAnimatorList = (ViewAnimator) finder.castView((View) finder.findRequiredView(source, R.id.viewAnimator_list_handoverv2_item_fragment_list, "field 'mViewAnimatorList'"), R.id.viewAnimator_list_handoverv2_item_fragment_list, "field 'mViewAnimatorList'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind must be nulled here; a field added to one method needs the
        // matching line in the other.
        target.mRecyclerView = null;
        target.mViewAnimator = null;
        target.mEmptyTv = null;
        target.mFailTv = null;
        target.mEmptyTvList = null;
        target.mFailTvList = null;
        target.mViewAnimatorList = null;
    }
}
