/*
 * Connects the PDF info fragment's view fields to views in its inflated layout. bind looks up each
 * field's view by resource id in source and casts it to the field's type, so the layout must
 * contain every id or binding fails, with the quoted field description in the error message.
 * unbind sets the same twelve fields back to null, so the fragment must not touch them after
 * unbinding.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * ButterKnife finds this binder for the fragment type; T covers the fragment and any subclass, so
 * the fields it assigns must not be private.
 */
public class ConDefectMainPdfInfoFragment$$ViewBinder<T extends ConDefectMainPdfInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent instead of returning null; the quoted text
    // names the field in that message.
    view = finder.findRequiredView(source, R.id.PDFView_construction_defect_fragment_main_pdf_info, "field 'mPDFView'");
    // castView converts the found view to the field's declared type, here PDFView, so a different
    // widget under this id fails at bind time rather than later.
    target.mPDFView = finder.castView(view, R.id.PDFView_construction_defect_fragment_main_pdf_info, "field 'mPDFView'");
    view = finder.findRequiredView(source, R.id.emptyTv_construction_defect_fragment_main_pdf_info, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_construction_defect_fragment_main_pdf_info, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_construction_defect_fragment_main_pdf_info, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_construction_defect_fragment_main_pdf_info, "field 'mFailTv'");
    view = finder.findRequiredView(source, R.id.viewAnimator_construction_defect_fragment_main_pdf_info, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_construction_defect_fragment_main_pdf_info, "field 'mViewAnimator'");
    view = finder.findRequiredView(source, R.id.BtnViewAnimator_construction_defect_fragment_detail_matter_list, "field 'mBtnViewAnimator'");
    target.mBtnViewAnimator = finder.castView(view, R.id.BtnViewAnimator_construction_defect_fragment_detail_matter_list, "field 'mBtnViewAnimator'");
    view = finder.findRequiredView(source, R.id.EvaluateBtn_construction_defect_fragment_detail_matter_list, "field 'mEvaluateBtn'");
    target.mEvaluateBtn = finder.castView(view, R.id.EvaluateBtn_construction_defect_fragment_detail_matter_list, "field 'mEvaluateBtn'");
    view = finder.findRequiredView(source, R.id.ProcessCompleteBtn_construction_defect_fragment_detail_matter_list, "field 'mProcessCompleteBtn'");
    target.mProcessCompleteBtn = finder.castView(view, R.id.ProcessCompleteBtn_construction_defect_fragment_detail_matter_list, "field 'mProcessCompleteBtn'");
    view = finder.findRequiredView(source, R.id.AcceptanceThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mAcceptanceThroughBtn'");
    target.mAcceptanceThroughBtn = finder.castView(view, R.id.AcceptanceThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mAcceptanceThroughBtn'");
    view = finder.findRequiredView(source, R.id.AcceptanceNotThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mAcceptanceNotThroughBtn'");
    target.mAcceptanceNotThroughBtn = finder.castView(view, R.id.AcceptanceNotThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mAcceptanceNotThroughBtn'");
    view = finder.findRequiredView(source, R.id.CheckThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mCheckThroughBtn'");
    target.mCheckThroughBtn = finder.castView(view, R.id.CheckThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mCheckThroughBtn'");
    view = finder.findRequiredView(source, R.id.CheckNotThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mCheckNotThroughBtn'");
    target.mCheckNotThroughBtn = finder.castView(view, R.id.CheckNotThroughBtn_construction_defect_fragment_detail_matter_list, "field 'mCheckNotThroughBtn'");
    // mArrivedBtn is bound to the HasFollowBtn id; the fragment's click handler for this field
    // calls hasFollow on the status operator presenter.
    view = finder.findRequiredView(source, R.id.HasFollowBtn_construction_defect_fragment_detail_matter_list, "field 'mArrivedBtn'");
    target.mArrivedBtn = finder.castView(view, R.id.HasFollowBtn_construction_defect_fragment_detail_matter_list, "field 'mArrivedBtn'");
  }

  @Override
  public void unbind(T target) {
    // Releases every view reference bound above, so the fragment does not keep the old view
    // hierarchy alive after its views are destroyed.
    target.mPDFView = null;
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mViewAnimator = null;
    target.mBtnViewAnimator = null;
    target.mEvaluateBtn = null;
    target.mProcessCompleteBtn = null;
    target.mAcceptanceThroughBtn = null;
    target.mAcceptanceNotThroughBtn = null;
    target.mCheckThroughBtn = null;
    target.mCheckNotThroughBtn = null;
    target.mArrivedBtn = null;
  }
}
