/*
 * Connects a MalfunctionDetailFragment to the views in its layout: bind looks up fourteen views by
 * resource id and stores each in the matching fragment field, and unbind clears those same fields.
 * ButterKnife.bind(this, view) in the fragment reaches bind, and ButterKnife.unbind(this) in
 * onDestroyView reaches unbind, so the fields are set only between view creation and view
 * destruction.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class MalfunctionDetailFragment$$ViewBinder<T extends MalfunctionDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails with an error naming that field when the id is absent
   * from the source, and castView casts the view to the field's declared type, failing the same
   * way on a mismatch, so a layout missing any of these ids cannot be bound.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is assigned to its field before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.ReportingTypeTv_repair_request_fragment_detail, "field 'mReportingTypeTv'");
    target.mReportingTypeTv = finder.castView(view, R.id.ReportingTypeTv_repair_request_fragment_detail, "field 'mReportingTypeTv'");
    view = finder.findRequiredView(source, R.id.ReportingCategoryTv_repair_request_fragment_detail, "field 'mReportingCategoryTv'");
    target.mReportingCategoryTv = finder.castView(view, R.id.ReportingCategoryTv_repair_request_fragment_detail, "field 'mReportingCategoryTv'");
    view = finder.findRequiredView(source, R.id.MaterialClassTv_repair_request_fragment_detail, "field 'mMaterialClassTv'");
    target.mMaterialClassTv = finder.castView(view, R.id.MaterialClassTv_repair_request_fragment_detail, "field 'mMaterialClassTv'");
    view = finder.findRequiredView(source, R.id.LocationTv_repair_request_fragment_detail, "field 'mLocationTv'");
    target.mLocationTv = finder.castView(view, R.id.LocationTv_repair_request_fragment_detail, "field 'mLocationTv'");
    view = finder.findRequiredView(source, R.id.FirstNameTv_repair_request_fragment_detail, "field 'mFirstNameTv'");
    target.mFirstNameTv = finder.castView(view, R.id.FirstNameTv_repair_request_fragment_detail, "field 'mFirstNameTv'");
    view = finder.findRequiredView(source, R.id.LastNameTv_repair_request_fragment_detail, "field 'mLastNameTv'");
    target.mLastNameTv = finder.castView(view, R.id.LastNameTv_repair_request_fragment_detail, "field 'mLastNameTv'");
    view = finder.findRequiredView(source, R.id.YourContactNumberTv_repair_request_fragment_detail, "field 'mYourContactNumberTv'");
    target.mYourContactNumberTv = finder.castView(view, R.id.YourContactNumberTv_repair_request_fragment_detail, "field 'mYourContactNumberTv'");
    view = finder.findRequiredView(source, R.id.ApplicationDetailsLl_repair_request_fragment_detail, "field 'mApplicationDetailsLl'");
    target.mApplicationDetailsLl = finder.castView(view, R.id.ApplicationDetailsLl_repair_request_fragment_detail, "field 'mApplicationDetailsLl'");
    // The picture grid is bound as a RecyclerView; the fragment later gives it a grid layout and
    // an adapter.
    view = finder.findRequiredView(source, R.id.PicturesRv_repair_request_fragment_detail, "field 'mPicturesRv'");
    target.mPicturesRv = finder.castView(view, R.id.PicturesRv_repair_request_fragment_detail, "field 'mPicturesRv'");
    view = finder.findRequiredView(source, R.id.PicturesLl_repair_request_fragment_detail, "field 'mPicturesLl'");
    target.mPicturesLl = finder.castView(view, R.id.PicturesLl_repair_request_fragment_detail, "field 'mPicturesLl'");
    // The button whose click plays the voice and whose state setPlayBtnUi changes.
    view = finder.findRequiredView(source, R.id.VoiceBtn_repair_request_fragment_detail, "field 'mVoiceBtn'");
    target.mVoiceBtn = finder.castView(view, R.id.VoiceBtn_repair_request_fragment_detail, "field 'mVoiceBtn'");
    view = finder.findRequiredView(source, R.id.VoiceLl_repair_request_fragment_detail, "field 'mVoiceLl'");
    target.mVoiceLl = finder.castView(view, R.id.VoiceLl_repair_request_fragment_detail, "field 'mVoiceLl'");
    view = finder.findRequiredView(source, R.id.ReportingDetailsTv_repair_request_fragment_detail, "field 'mReportingDetailsTv'");
    target.mReportingDetailsTv = finder.castView(view, R.id.ReportingDetailsTv_repair_request_fragment_detail, "field 'mReportingDetailsTv'");
    view = finder.findRequiredView(source, R.id.ReportingDetailsLl_repair_request_fragment_detail, "field 'mReportingDetailsLl'");
    target.mReportingDetailsLl = finder.castView(view, R.id.ReportingDetailsLl_repair_request_fragment_detail, "field 'mReportingDetailsLl'");
  }

  /**
   * Sets each field bound above back to null, one for one, so the fragment holds no views after
   * its view is destroyed; a field added to bind must be cleared here too.
   */
  @Override
  public void unbind(T target) {
    target.mReportingTypeTv = null;
    target.mReportingCategoryTv = null;
    target.mMaterialClassTv = null;
    target.mLocationTv = null;
    target.mFirstNameTv = null;
    target.mLastNameTv = null;
    target.mYourContactNumberTv = null;
    target.mApplicationDetailsLl = null;
    target.mPicturesRv = null;
    target.mPicturesLl = null;
    target.mVoiceBtn = null;
    target.mVoiceLl = null;
    target.mReportingDetailsTv = null;
    target.mReportingDetailsLl = null;
  }
}
