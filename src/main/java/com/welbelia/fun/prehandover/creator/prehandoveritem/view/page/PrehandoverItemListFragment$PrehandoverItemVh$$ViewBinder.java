/*
 * Connects the five views of one item-list row to the fields of PrehandoverItemVh and clears them
 * again. The holder's constructor triggers bind through ButterKnife.bind with the row view as the
 * source. bind finds each id with findRequiredView and casts it with castView, and unbind nulls
 * the same fields.
 */
package com.welbelia.fun.prehandover.creator.prehandoveritem.view.page;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class PrehandoverItemListFragment$PrehandoverItemVh$$ViewBinder<T
        extends PrehandoverItemListFragment.PrehandoverItemVh>
        implements ButterKnife.ViewBinder<T> {
    /**
     * All five ids must exist in the row layout, or binding fails with the quoted field name.
     * deleteIv uses an id with the item_detail_matter suffix while the others end in
     * item_defect_matter, so the row layout must carry both kinds.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.deleteIv = (ImageView) finder.castView((View) finder.
                        findRequiredView(source, R.id.deleteIv_prehandover_creator_item_detail_matter,
                                "field 'deleteIv'"),
                R.id.deleteIv_prehandover_creator_item_detail_matter, "field 'deleteIv'");
        target.mWorkTrayTv = (TextView) finder.castView((View) finder.
                        findRequiredView(source, R.id.WorkTrayTv_prehandover_item_defect_matter,
                                "field 'mWorkTrayTv'"),
                R.id.WorkTrayTv_prehandover_item_defect_matter, "field 'mWorkTrayTv'");

        target.mStatusLl = (LinearLayout) finder.castView((View) finder.
                        findRequiredView(source, R.id.statusLl_prehandover_item_defect_matter,
                                "field 'mStatusLl'"),
                R.id.statusLl_prehandover_item_defect_matter, "field 'mStatusLl'");
        target.mStatusIv = (ImageView) finder.castView((View) finder.
                        findRequiredView(source, R.id.statusIv_prehandover_item_defect_matter,
                                "field 'mStatusIv'"),
                R.id.statusIv_prehandover_item_defect_matter, "field 'mStatusIv'");
        target.mStatusCb = (CheckBox) finder.castView((View) finder.
                        findRequiredView(source, R.id.statusCb_prehandover_item_defect_matter,
                                "field 'mStatusCb'"),
                R.id.statusCb_prehandover_item_defect_matter, "field 'mStatusCb'");
    }

    /**
     * Clears every field set in bind. Keep the two lists in step when a row view is added or
     * removed.
     */
    @Override
    public void unbind(T target) {
        target.deleteIv = null;
        target.mWorkTrayTv = null;
        target.mStatusLl = null;
        target.mStatusIv = null;
        target.mStatusCb = null;
    }
}
