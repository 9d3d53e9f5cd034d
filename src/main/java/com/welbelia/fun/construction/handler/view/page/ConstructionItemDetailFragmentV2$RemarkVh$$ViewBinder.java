/*
 * Binds and clears the four text views of one remark row. bind finds each id under the row's item
 * view and casts it to TextView, failing with the quoted field name if an id is absent. unbind
 * nulls the same four fields. The holder's constructor runs the bind step as soon as a row view is
 * inflated, so every holder is complete before its first bind.
 */
package com.welbelia.fun.construction.handler.view.page;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ConstructionItemDetailFragmentV2$RemarkVh$$ViewBinder<T extends ConstructionItemDetailFragmentV2.RemarkVh> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mStaffNumTv = finder.castView(finder.findRequiredView(source, R.id.staffNumTv_construction_defect_item_matter_remark, "field 'mStaffNumTv'"), R.id.staffNumTv_construction_defect_item_matter_remark, "field 'mStaffNumTv'");
    target.mStaffRoleNameTv = finder.castView(finder.findRequiredView(source, R.id.staffRoleNameTv_construction_defect_item_matter_remark, "field 'mStaffRoleNameTv'"), R.id.staffRoleNameTv_construction_defect_item_matter_remark, "field 'mStaffRoleNameTv'");
    target.mAddTimeTv = finder.castView(finder.findRequiredView(source, R.id.addTimeTv_construction_defect_item_matter_remark, "field 'mAddTimeTv'"), R.id.addTimeTv_construction_defect_item_matter_remark, "field 'mAddTimeTv'");
    target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv_construction_defect_item_matter_remark, "field 'mTitleTv'"), R.id.title_tv_construction_defect_item_matter_remark, "field 'mTitleTv'");
  }

  @Override public void unbind(T target) {
    target.mStaffNumTv = null;
    target.mStaffRoleNameTv = null;
    target.mAddTimeTv = null;
    target.mTitleTv = null;
  }
}
