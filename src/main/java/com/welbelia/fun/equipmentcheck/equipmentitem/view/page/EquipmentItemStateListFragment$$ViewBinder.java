/*
 * Binds the five widget fields of EquipmentItemStateListFragment to views found by resource id in
 * a given view tree, and clears the same fields on unbind. ButterKnife.bind(target, view) reaches
 * bind with a Finder and the view as source, and ButterKnife.unbind reaches unbind.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.page;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.lease.impl.R;

public class EquipmentItemStateListFragment$$ViewBinder<T extends EquipmentItemStateListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws when the id is not found under source, and the quoted text names
        // the field in that error. castView reuses the same text if the view found is not of the
        // field's type.
        view = finder.findRequiredView(source, R.id.tabLayout_repairReqState_fragment_list, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tabLayout_repairReqState_fragment_list, "field 'mTabLayout'");
        view = finder.findRequiredView(source, com.welbelia.greateagle.ontolo.staff.R.id.pagerview_repairReqState_fragment_list, "field 'mPagerView'");
        target.mPagerView = finder.castView(view, com.welbelia.greateagle.ontolo.staff.R.id.pagerview_repairReqState_fragment_list, "field 'mPagerView'");
        view = finder.findRequiredView(source, com.welbelia.greateagle.ontolo.staff.R.id.emptyTv_equipment_item_state_fragment_detail, "field 'mEmptyTv'");
        target.mEmptyTv = finder.castView(view, com.welbelia.greateagle.ontolo.staff.R.id.emptyTv_equipment_item_state_fragment_detail, "field 'mEmptyTv'");
        view = finder.findRequiredView(source, com.welbelia.greateagle.ontolo.staff.R.id.failTv_equipment_item_state_fragment_detail, "field 'mFailTv'");
        target.mFailTv = finder.castView(view, com.welbelia.greateagle.ontolo.staff.R.id.failTv_equipment_item_state_fragment_detail, "field 'mFailTv'");
        view = finder.findRequiredView(source, com.welbelia.greateagle.ontolo.staff.R.id.viewAnimator_equipment_item_state_fragment_detail, "field 'mViewAnimator'");
        target.mViewAnimator = finder.castView(view, com.welbelia.greateagle.ontolo.staff.R.id.viewAnimator_equipment_item_state_fragment_detail, "field 'mViewAnimator'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, so the fragment stops holding widgets from a view tree
        // it has destroyed.
        target.mTabLayout = null;
        target.mPagerView = null;
        target.mEmptyTv = null;
        target.mFailTv = null;
        target.mViewAnimator = null;
    }
}
