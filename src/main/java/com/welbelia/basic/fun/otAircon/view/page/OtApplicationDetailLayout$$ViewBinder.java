/*
 * Looks up the ten text views of an OT request's application details by resource id and assigns
 * them to the fields of an OtApplicationDetailLayout. unbind clears the same ten fields. The
 * layout calls bind through ButterKnife.bind and unbind through ButterKnife.unbind, so the fields
 * are only usable between those two calls.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class OtApplicationDetailLayout$$ViewBinder<T extends OtApplicationDetailLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails on a missing view and quotes the field
   * description in its error, then cast with castView to TextView, the type of every field here. A
   * layout lacking any one of the ten ids stops binding at that id, leaving later fields unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.NoTv_ot_request_layout_application_detail, "field 'mNoTv'");
    target.mNoTv = finder.castView(view, R.id.NoTv_ot_request_layout_application_detail, "field 'mNoTv'");
    view = finder.findRequiredView(source, R.id.TimeOfApplicationTv_ot_request_layout_application_detail, "field 'mTimeOfApplicationTv'");
    target.mTimeOfApplicationTv = finder.castView(view, R.id.TimeOfApplicationTv_ot_request_layout_application_detail, "field 'mTimeOfApplicationTv'");
    view = finder.findRequiredView(source, R.id.BuildingTv_ot_request_layout_application_detail, "field 'mBuildingTv'");
    target.mBuildingTv = finder.castView(view, R.id.BuildingTv_ot_request_layout_application_detail, "field 'mBuildingTv'");
    view = finder.findRequiredView(source, R.id.CompanyTv_ot_request_layout_application_detail, "field 'mCompanyTv'");
    target.mCompanyTv = finder.castView(view, R.id.CompanyTv_ot_request_layout_application_detail, "field 'mCompanyTv'");
    view = finder.findRequiredView(source, R.id.CeilingHeightTv_ot_request_layout_application_detail, "field 'mCeilingHeightTv'");
    target.mCeilingHeightTv = finder.castView(view, R.id.CeilingHeightTv_ot_request_layout_application_detail, "field 'mCeilingHeightTv'");
    view = finder.findRequiredView(source, R.id.UnitNoFloorTv_ot_request_layout_application_detail, "field 'mUnitNoFloorTv'");
    target.mUnitNoFloorTv = finder.castView(view, R.id.UnitNoFloorTv_ot_request_layout_application_detail, "field 'mUnitNoFloorTv'");
    view = finder.findRequiredView(source, R.id.DateHourPeriodTv_ot_request_layout_application_detail, "field 'mDateHourPeriodTv'");
    target.mDateHourPeriodTv = finder.castView(view, R.id.DateHourPeriodTv_ot_request_layout_application_detail, "field 'mDateHourPeriodTv'");
    view = finder.findRequiredView(source, R.id.FullNameTv_ot_request_layout_application_detail, "field 'mFullNameTv'");
    target.mFullNameTv = finder.castView(view, R.id.FullNameTv_ot_request_layout_application_detail, "field 'mFullNameTv'");
    view = finder.findRequiredView(source, R.id.PhoneTv_ot_request_layout_application_detail, "field 'mPhoneTv'");
    target.mPhoneTv = finder.castView(view, R.id.PhoneTv_ot_request_layout_application_detail, "field 'mPhoneTv'");
    view = finder.findRequiredView(source, R.id.RemarkTv_ot_request_layout_application_detail, "field 'mRemarkTv'");
    target.mRemarkTv = finder.castView(view, R.id.RemarkTv_ot_request_layout_application_detail, "field 'mRemarkTv'");
  }

  /**
   * Sets all ten fields back to null, so the target holds no views from the destroyed layout;
   * initData would throw if called afterwards.
   */
  @Override public void unbind(T target) {
    target.mNoTv = null;
    target.mTimeOfApplicationTv = null;
    target.mBuildingTv = null;
    target.mCompanyTv = null;
    target.mCeilingHeightTv = null;
    target.mUnitNoFloorTv = null;
    target.mDateHourPeriodTv = null;
    target.mFullNameTv = null;
    target.mPhoneTv = null;
    target.mRemarkTv = null;
  }
}
