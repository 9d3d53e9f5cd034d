/*
 * Fills the title bar manager's view fields from the toolbar layout and clears them again. bind
 * looks up each id in source, which ConDefectTitleBarManager passes as its toolbar.
 * findRequiredView fails if a view is missing, and castView converts each view to its field's
 * type. unbind sets all seven fields back to null.
 */
package com.welbelia.fun.construction.handler.defect.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ConDefectTitleBarManager$$ViewBinder<T extends ConDefectTitleBarManager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTv_defect_title_bar, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_defect_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.CreateDefectTv_defect_title_bar, "field 'mCreateDefect'");
    // No cast here because mCreateDefect is declared as a plain View.
    target.mCreateDefect = view;
    view = finder.findRequiredView(source, R.id.saveTv_defect_title_bar, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.saveTv_defect_title_bar, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.CompleteDefectSubmitTv_defect_title_bar, "field 'mCompleteConDefectSubmit'");
    target.mCompleteConDefectSubmit = finder.castView(view, R.id.CompleteDefectSubmitTv_defect_title_bar, "field 'mCompleteConDefectSubmit'");
    view = finder.findRequiredView(source, R.id.SubmitTv_defect_title_bar, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.SubmitTv_defect_title_bar, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.RemarkTv_defect_title_bar, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.RemarkTv_defect_title_bar, "field 'mRemark'");
    view = finder.findRequiredView(source, R.id.SkipTv_defect_title_bar, "field 'mSkip'");
    target.mSkip = finder.castView(view, R.id.SkipTv_defect_title_bar, "field 'mSkip'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mCreateDefect = null;
    target.mSave = null;
    target.mCompleteConDefectSubmit = null;
    target.mSubmit = null;
    target.mRemark = null;
    target.mSkip = null;
  }
}
