/*
 * Binds the views of OtReqStateListFragment. bind finds the tab strip and the pager by id, fails
 * if either is absent, and stores them in mTabLayout and mPagerview. unbind clears both fields so
 * the fragment holds no destroyed views.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

// Generated code from Butter Knife. Do not modify!
public class OtReqStateListFragment$$ViewBinder<T extends OtReqStateListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout_ot_reqstate_fragment_list, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout_ot_reqstate_fragment_list, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.pagerview_ot_reqstate_fragment_list, "field 'mPagerview'");
    target.mPagerview = finder.castView(view, R.id.pagerview_ot_reqstate_fragment_list, "field 'mPagerview'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mPagerview = null;
  }
}
