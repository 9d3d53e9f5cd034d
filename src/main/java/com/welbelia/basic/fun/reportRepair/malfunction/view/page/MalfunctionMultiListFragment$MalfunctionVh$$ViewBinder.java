/*
 * Fills and clears the three text fields of one list row, finding each view by id inside the item
 * view passed to MalfunctionVh's constructor. It runs once per holder when RecyclerView creates
 * that holder, not on each rebind, so onBindViewHolder only sets text on views that were already
 * found.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class MalfunctionMultiListFragment$MalfunctionVh$$ViewBinder<T extends com.welbelia.basic.fun.reportRepair.malfunction.view.page.MalfunctionMultiListFragment.MalfunctionVh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup searches only inside this row's view, so the same ids, repeated in every row,
    // resolve to this row's own views.
    view = finder.findRequiredView(source, R.id.addTimeTv_repairRequest_item_list, "field 'mAddTimeTv'");
    target.mAddTimeTv = finder.castView(view, R.id.addTimeTv_repairRequest_item_list, "field 'mAddTimeTv'");
    view = finder.findRequiredView(source, R.id.ReportingTypeTv_repairRequest_item_list, "field 'mTypeTv'");
    target.mTypeTv = finder.castView(view, R.id.ReportingTypeTv_repairRequest_item_list, "field 'mTypeTv'");
    view = finder.findRequiredView(source, R.id.categoryTv_repairRequest_item_list, "field 'mCategoryTv'");
    target.mCategoryTv = finder.castView(view, R.id.categoryTv_repairRequest_item_list, "field 'mCategoryTv'");
  }

  @Override
  public void unbind(T target) {
    target.mAddTimeTv = null;
    target.mTypeTv = null;
    target.mCategoryTv = null;
  }
}
