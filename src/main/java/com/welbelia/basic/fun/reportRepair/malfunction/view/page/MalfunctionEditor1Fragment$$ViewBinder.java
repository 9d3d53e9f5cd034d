/*
 * Connects each view field of the editor fragment to its widget in the inflated layout, and clears
 * those fields again. bind looks up each required view by resource id in the source through the
 * ButterKnife finder, casts it to the field's declared type and stores it on the target. unbind
 * nulls the same twelve fields, so the fragment keeps no view references once its view is gone.
 * The fragment reaches bind through ButterKnife.bind in onViewCreated and unbind through
 * ButterKnife.unbind in onDestroyView, so the fields are only usable between those two calls.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.page;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.reportRepair.malfunction.view.widget.DeleteButton;
import com.welbelia.basic.fun.reportRepair.malfunction.view.widget.PlayButton;
import com.welbelia.basic.fun.reportRepair.malfunction.view.widget.RecordButton;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;

/**
 * Writes straight into the fragment's package-private fields, which is why it lives in the same
 * package; the type bound lets one binder serve the fragment or any subclass of it.
 */
public class MalfunctionEditor1Fragment$$ViewBinder<T extends MalfunctionEditor1Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup; each value is cast and stored before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.Sv_repair_request_fragment_editor1, "field 'mNestedScrollView'");
    target.mNestedScrollView = (NestedScrollView) finder.castView(view, R.id.Sv_repair_request_fragment_editor1, "field 'mNestedScrollView'");
    view = finder.findRequiredView(source, R.id.ReportingTypeSpinner_repair_request_fragment_editor1, "field 'mReportingTypeSpinner'");
    target.mReportingTypeSpinner = (Spinner) finder.castView(view, R.id.ReportingTypeSpinner_repair_request_fragment_editor1, "field 'mReportingTypeSpinner'");
    view = finder.findRequiredView(source, R.id.ReportingCategorySpinner_repair_request_fragment_editor1, "field 'mReportingCategorySpinner'");
    target.mReportingCategorySpinner = (Spinner) finder.castView(view, R.id.ReportingCategorySpinner_repair_request_fragment_editor1, "field 'mReportingCategorySpinner'");
    view = finder.findRequiredView(source, R.id.MaterialSpinner_repair_request_fragment_editor1, "field 'mMaterialSpinner'");
    target.mMaterialSpinner = (Spinner) finder.castView(view, R.id.MaterialSpinner_repair_request_fragment_editor1, "field 'mMaterialSpinner'");
    view = finder.findRequiredView(source, R.id.descriptionEt_repair_request_fragment_editor1, "field 'mContentEt'");
    // The description box is the project's byte-counting EditTextByBytes, not a plain EditText, so
    // the layout must declare that widget type under this id or the cast fails.
    target.mContentEt = (EditTextByBytes) finder.castView(view, R.id.descriptionEt_repair_request_fragment_editor1, "field 'mContentEt'");
    view = finder.findRequiredView(source, R.id.descriptionTipsTv_repair_request_fragment_editor1, "field 'mDescriptionTipsTv'");
    target.mDescriptionTipsTv = (TextView) finder.castView(view, R.id.descriptionTipsTv_repair_request_fragment_editor1, "field 'mDescriptionTipsTv'");
    view = finder.findRequiredView(source, R.id.MultiImageCv_repair_request_fragment_editor1, "field 'mMultiImageCv'");
    // The image picker area is a custom MultiImageLy; the fragment later reads local image paths
    // from it and listens for image count changes.
    target.mMultiImageCv = (MultiImageLy) finder.castView(view, R.id.MultiImageCv_repair_request_fragment_editor1, "field 'mMultiImageCv'");
    view = finder.findRequiredView(source, R.id.RecordVoiceBtn_repair_request_fragment_editor1, "field 'mRecordVoiceBtn'");
    target.mRecordVoiceBtn = (RecordButton) finder.castView(view, R.id.RecordVoiceBtn_repair_request_fragment_editor1, "field 'mRecordVoiceBtn'");
    view = finder.findRequiredView(source, R.id.PlayVoiceBtn_repair_request_fragment_editor1, "field 'mPlayVoiceBtn'");
    target.mPlayVoiceBtn = (PlayButton) finder.castView(view, R.id.PlayVoiceBtn_repair_request_fragment_editor1, "field 'mPlayVoiceBtn'");
    view = finder.findRequiredView(source, R.id.DeleteVoiceBtn_repair_request_fragment_editor1, "field 'mDeleteVoiceBtn'");
    target.mDeleteVoiceBtn = (DeleteButton) finder.castView(view, R.id.DeleteVoiceBtn_repair_request_fragment_editor1, "field 'mDeleteVoiceBtn'");
    view = finder.findRequiredView(source, R.id.VoiceTipsTv_repair_request_fragment_editor1, "field 'mVoiceTipsTv'");
    target.mVoiceTipsTv = (TextView) finder.castView(view, R.id.VoiceTipsTv_repair_request_fragment_editor1, "field 'mVoiceTipsTv'");
    view = finder.findRequiredView(source, R.id.NextBtn_repair_request_fragment_editor1, "field 'mNextBtn'");
    target.mNextBtn = (Button) finder.castView(view, R.id.NextBtn_repair_request_fragment_editor1, "field 'mNextBtn'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here in the same order, so adding a view to bind needs a
    // matching null assignment here.
    target.mNestedScrollView = null;
    target.mReportingTypeSpinner = null;
    target.mReportingCategorySpinner = null;
    target.mMaterialSpinner = null;
    target.mContentEt = null;
    target.mDescriptionTipsTv = null;
    target.mMultiImageCv = null;
    target.mRecordVoiceBtn = null;
    target.mPlayVoiceBtn = null;
    target.mDeleteVoiceBtn = null;
    target.mVoiceTipsTv = null;
    target.mNextBtn = null;
  }
}
