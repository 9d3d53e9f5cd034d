/*
 * Fills the four text fields of one remark row holder from its item view, and nulls them on
 * unbind. The holder's constructor passes its own itemView as the source, so each lookup searches
 * only within that row.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ConDefectRemarkListFragment$RemarkVh$$ViewBinder<T extends ConDefectRemarkListFragment.RemarkVh> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a row layout that lacks one of these ids fails when the
        // holder is built, not later when onBindViewHolder sets text.
        view = finder.findRequiredView(source, R.id.staffNumTv_construction_defect_item_remark, "field 'mStaffNumTv'");
        target.mStaffNumTv = finder.castView(view, R.id.staffNumTv_construction_defect_item_remark, "field 'mStaffNumTv'");
        view = finder.findRequiredView(source, R.id.staffRoleNameTv_construction_defect_item_remark, "field 'mStaffRoleNameTv'");
        target.mStaffRoleNameTv = finder.castView(view, R.id.staffRoleNameTv_construction_defect_item_remark, "field 'mStaffRoleNameTv'");
        view = finder.findRequiredView(source, R.id.addTimeTv_construction_defect_item_remark, "field 'mAddTimeTv'");
        target.mAddTimeTv = finder.castView(view, R.id.addTimeTv_construction_defect_item_remark, "field 'mAddTimeTv'");
        view = finder.findRequiredView(source, R.id.title_tv_construction_defect_item_remark, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv_construction_defect_item_remark, "field 'mTitleTv'");
    }

    @Override
    public void unbind(T target) {
        target.mStaffNumTv = null;
        target.mStaffRoleNameTv = null;
        target.mAddTimeTv = null;
        target.mTitleTv = null;
    }
}
