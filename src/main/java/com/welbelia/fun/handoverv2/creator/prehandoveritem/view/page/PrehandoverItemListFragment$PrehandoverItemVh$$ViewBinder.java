/*
 * Connects the nine widget fields of a PrehandoverItemVh list row to the views in that row's
 * layout, using ButterKnife's Finder. bind runs findRequiredView for each row id, which throws
 * with the quoted field name when the layout lacks that id, and casts the result to the declared
 * widget type, so a type mismatch with the layout fails at bind time. unbind clears the same nine
 * fields, leaving the holder without references to the row's views.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.view.page;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.handoverv2.creator.R;

/**
 * The generic bound lets one binder serve PrehandoverItemVh and any subclass of it.
 */
public class PrehandoverItemListFragment$PrehandoverItemVh$$ViewBinder<T extends PrehandoverItemListFragment.PrehandoverItemVh> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Unlike the other eight fields, deleteIv has no "m" prefix; the quoted description must
        // match that field name exactly.
        target.deleteIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.deleteIv_handoverv2_item_item_list, "field 'deleteIv'"), R.id.deleteIv_handoverv2_item_item_list, "field 'deleteIv'");
        target.mWorkTrayTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.WorkTrayTv_handoverv2_item_item_list, "field 'mWorkTrayTv'"), R.id.WorkTrayTv_handoverv2_item_item_list, "field 'mWorkTrayTv'");
        target.mMalfunctionImageNoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.MalfunctionImageNoTv_handoverv2_item_item_list, "field 'mMalfunctionImageNoTv'"), R.id.MalfunctionImageNoTv_handoverv2_item_item_list, "field 'mMalfunctionImageNoTv'");
        target.mStatusLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.statusLl_handoverv2_item_item_list, "field 'mStatusLl'"), R.id.statusLl_handoverv2_item_item_list, "field 'mStatusLl'");
        target.mStatusIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.statusIv_handoverv2_item_item_list, "field 'mStatusIv'"), R.id.statusIv_handoverv2_item_item_list, "field 'mStatusIv'");
        target.mIconIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iconIv_handoverv2_item_item_list, "field 'mIconIv'"), R.id.iconIv_handoverv2_item_item_list, "field 'mIconIv'");
        target.mImageRemarkIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ImageRemarkIv_handoverv2_item_item_list, "field 'mImageRemarkIv'"), R.id.ImageRemarkIv_handoverv2_item_item_list, "field 'mImageRemarkIv'");
        target.mHasRemarkIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.hasRemark_handoverv2_item_item_list, "field 'mHasRemarkIcon'"), R.id.hasRemark_handoverv2_item_item_list, "field 'mHasRemarkIcon'");
        // The status CheckBox is bound separately from the status LinearLayout and ImageView
        // above, so each of the three can be reached from the holder on its own.
        target.mStatusCb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.statusCb_handoverv2_item_item_list, "field 'mStatusCb'"), R.id.statusCb_handoverv2_item_item_list, "field 'mStatusCb'");
    }

    @Override
    public void unbind(T target) {
        // Keep this list in step with bind, one null assignment for each bound field.
        target.deleteIv = null;
        target.mWorkTrayTv = null;
        target.mMalfunctionImageNoTv = null;
        target.mStatusLl = null;
        target.mStatusIv = null;
        target.mIconIv = null;
        target.mImageRemarkIv = null;
        target.mHasRemarkIcon = null;
        target.mStatusCb = null;
    }
}
