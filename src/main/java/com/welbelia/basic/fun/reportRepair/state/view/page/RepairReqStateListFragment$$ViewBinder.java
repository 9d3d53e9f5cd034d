/*
 * Looks up the repair request state fragment's tab layout and view pager by resource id and
 * assigns them to its fields. findRequiredView reports a missing view by the quoted field name,
 * and unbind sets both fields back to null.
 */
package com.welbelia.basic.fun.reportRepair.state.view.page;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.fun.lease.impl.R;

public class RepairReqStateListFragment$$ViewBinder<T extends RepairReqStateListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.tabLayout_repairReqState_fragment_list, "field 'mTabLayout'"),
                R.id.tabLayout_repairReqState_fragment_list, "field 'mTabLayout'");

        // The pager id is read from a different package's R class than the tab layout id. Each id
        // and description is passed to both the lookup and the cast, so either failure names the
        // field.
        target.mPagerView = (ViewPager) finder.castView((View) finder.findRequiredView(source,
                com.welbelia.greateagle.ontolo.staff.R.id.pagerview_repairReqState_fragment_list, "field 'mPagerView'"),
                com.welbelia.greateagle.ontolo.staff.R.id.pagerview_repairReqState_fragment_list, "field 'mPagerView'");
    }

    @Override
    public void unbind(T target) {
        target.mTabLayout = null;

        target.mPagerView = null;
    }

}
