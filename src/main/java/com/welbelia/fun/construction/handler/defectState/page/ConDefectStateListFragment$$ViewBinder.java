/*
 * Binds the tab strip and the pager of the defect-state list layout to a
 * ConDefectStateListFragment's fields, casting each found view to its field's type, and nulls both
 * fields on unbind.
 */
package com.welbelia.fun.construction.handler.defectState.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ConDefectStateListFragment$$ViewBinder<T extends ConDefectStateListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, naming the field in the message.
    view = finder.findRequiredView(source, R.id.tabLayout_construction_defect_state_fragment_list, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout_construction_defect_state_fragment_list, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.pagerview_construction_defect_state_fragment_list, "field 'mPagerView'");
    target.mPagerView = finder.castView(view, R.id.pagerview_construction_defect_state_fragment_list, "field 'mPagerView'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mPagerView = null;
  }
}
