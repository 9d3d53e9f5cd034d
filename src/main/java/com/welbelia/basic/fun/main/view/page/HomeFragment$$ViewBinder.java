/*
 * Butter Knife view binder for HomeFragment. bind looks up each of the nine card views by resource
 * ID and assigns it to the matching field on the target; unbind sets the same fields back to null.
 * ButterKnife.bind and ButterKnife.unbind find this class by the $$ViewBinder suffix on the
 * target's class name. For that reason the target fields cannot be private, and this list must
 * change whenever a card field is added or removed.
 */
package com.welbelia.basic.fun.main.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an ID is not found in source, and its message names the field. A
   * layout missing any of these cards therefore fails at bind time rather than later with a null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.OtCv_main_fragment_home, "field 'mOtCv'");
    // castView casts to the field's declared type, CardView; a view of an incompatible class in
    // the layout makes it throw, again naming the field.
    target.mOtCv = finder.castView(view, R.id.OtCv_main_fragment_home, "field 'mOtCv'");
    view = finder.findRequiredView(source, R.id.HoaCv_main_fragment_home, "field 'mHoaCv'");
    target.mHoaCv = finder.castView(view, R.id.HoaCv_main_fragment_home, "field 'mHoaCv'");
    view = finder.findRequiredView(source, R.id.FulCv_main_fragment_home, "field 'mFulCv'");
    target.mFulCv = finder.castView(view, R.id.FulCv_main_fragment_home, "field 'mFulCv'");
    view = finder.findRequiredView(source, R.id.RepairCv_main_fragment_home, "field 'mRepairCv'");
    target.mRepairCv = finder.castView(view, R.id.RepairCv_main_fragment_home, "field 'mRepairCv'");
    view = finder.findRequiredView(source, R.id.RepairEditorCv_main_fragment_home, "field 'mRepairEditorCv'");
    target.mRepairEditorCv = finder.castView(view, R.id.RepairEditorCv_main_fragment_home, "field 'mRepairEditorCv'");
    view = finder.findRequiredView(source, R.id.PatrolCv_main_fragment_home, "field 'mPatrolCv'");
    target.mPatrolCv = finder.castView(view, R.id.PatrolCv_main_fragment_home, "field 'mPatrolCv'");
    view = finder.findRequiredView(source, R.id.PatrolPointSettingCv_main_fragment_home, "field 'mPatrolPointSettingCv'");
    target.mPatrolPointSettingCv = finder.castView(view, R.id.PatrolPointSettingCv_main_fragment_home, "field 'mPatrolPointSettingCv'");
    view = finder.findRequiredView(source, R.id.PatrolTaskMonitorCv_main_fragment_home, "field 'mPatrolTaskMonitorCv'");
    target.mPatrolTaskMonitorCv = finder.castView(view, R.id.PatrolTaskMonitorCv_main_fragment_home, "field 'mPatrolTaskMonitorCv'");
    view = finder.findRequiredView(source, R.id.AppPageCv_main_fragment_home, "field 'mAppPageCv'");
    target.mAppPageCv = finder.castView(view, R.id.AppPageCv_main_fragment_home, "field 'mAppPageCv'");
  }

  /**
   * Nulling each field drops the fragment's references to the destroyed view hierarchy; this list
   * must match the fields bound above.
   */
  @Override public void unbind(T target) {
    target.mOtCv = null;
    target.mHoaCv = null;
    target.mFulCv = null;
    target.mRepairCv = null;
    target.mRepairEditorCv = null;
    target.mPatrolCv = null;
    target.mPatrolPointSettingCv = null;
    target.mPatrolTaskMonitorCv = null;
    target.mAppPageCv = null;
  }
}
