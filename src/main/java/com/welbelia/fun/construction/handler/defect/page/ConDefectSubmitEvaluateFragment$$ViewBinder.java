/*
 * Binds the views of the submit-evaluate fragment: bind looks up each required view id in the
 * given source and casts it into the matching field of the target, and unbind sets those same
 * fields back to null. ButterKnife's finder fails with an error naming the field when an id is
 * missing or the view has the wrong type, so every id listed here must exist in the inflated view
 * tree. The ids come from two layout names, the fragment's own and the long-lead-item one, so the
 * fragment's tree has to contain the long-lead-item views as well. The field lists in bind and
 * unbind must stay in step, or a field is either never bound or keeps a view after unbind.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.EditTextByBytes;

/**
 * Typed to T so one binder serves the fragment and any subclass of it; the fields are assigned
 * directly from this class, so they cannot be private in the fragment.
 */
public class ConDefectSubmitEvaluateFragment$$ViewBinder<T extends ConDefectSubmitEvaluateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every pair of calls: find the view by id, then cast it to
    // the field's type, with the description string used only in the error text.
    View view;
    view = finder.findRequiredView(source, R.id.EstimatedCompletionTimeTv_construction_defect_fragment_submit_evaluate, "field 'mEstimatedCompletionTimeTv'");
    target.mEstimatedCompletionTimeTv = finder.castView(view, R.id.EstimatedCompletionTimeTv_construction_defect_fragment_submit_evaluate, "field 'mEstimatedCompletionTimeTv'");
    view = finder.findRequiredView(source, R.id.EstimatedCompletionTimeLl_construction_defect_fragment_submit_evaluate, "field 'mEstimatedCompletionTimeLl'");
    target.mEstimatedCompletionTimeLl = finder.castView(view, R.id.EstimatedCompletionTimeLl_construction_defect_fragment_submit_evaluate, "field 'mEstimatedCompletionTimeLl'");
    view = finder.findRequiredView(source, R.id.typeSp_construction_defect_fragment_submit_evaluate, "field 'mTypeSp'");
    target.mTypeSp = finder.castView(view, R.id.typeSp_construction_defect_fragment_submit_evaluate, "field 'mTypeSp'");
    view = finder.findRequiredView(source, R.id.classRv_construction_defect_fragment_submit_evaluate, "field 'mClassRv'");
    target.mClassRv = finder.castView(view, R.id.classRv_construction_defect_fragment_submit_evaluate, "field 'mClassRv'");
    view = finder.findRequiredView(source, R.id.WorkTrayRv_construction_defect_fragment_submit_evaluate, "field 'mWorkTrayRv'");
    target.mWorkTrayRv = finder.castView(view, R.id.WorkTrayRv_construction_defect_fragment_submit_evaluate, "field 'mWorkTrayRv'");
    view = finder.findRequiredView(source, R.id.WorkTrayEmptyTv_construction_defect_fragment_submit_evaluate, "field 'mWorkTrayEmptyTv'");
    target.mWorkTrayEmptyTv = finder.castView(view, R.id.WorkTrayEmptyTv_construction_defect_fragment_submit_evaluate, "field 'mWorkTrayEmptyTv'");
    // From here through mLongLeadClassShowRv the ids belong to the long-lead-item layout; the last
    // few return to the fragment layout's ids.
    view = finder.findRequiredView(source, R.id.longItemCb_construction_defect_layout_long_lead_item, "field 'mLongItemCb'");
    target.mLongItemCb = finder.castView(view, R.id.longItemCb_construction_defect_layout_long_lead_item, "field 'mLongItemCb'");
    view = finder.findRequiredView(source, R.id.TextSumTv_construction_defect_layout_long_lead_item, "field 'mTextSumTv'");
    target.mTextSumTv = finder.castView(view, R.id.TextSumTv_construction_defect_layout_long_lead_item, "field 'mTextSumTv'");
    view = finder.findRequiredView(source, R.id.remarkEt_construction_defect_layout_long_lead_item, "field 'mRemarkEt'");
    target.mRemarkEt = finder.castView(view, R.id.remarkEt_construction_defect_layout_long_lead_item, "field 'mRemarkEt'");
    view = finder.findRequiredView(source, R.id.remarkLl_construction_defect_layout_long_lead_item, "field 'mRemarkLl'");
    target.mRemarkLl = finder.castView(view, R.id.remarkLl_construction_defect_layout_long_lead_item, "field 'mRemarkLl'");
    view = finder.findRequiredView(source, R.id.longLeadClassRv_construction_defect_layout_long_lead_item, "field 'mLongLeadClassRv'");
    target.mLongLeadClassRv = finder.castView(view, R.id.longLeadClassRv_construction_defect_layout_long_lead_item, "field 'mLongLeadClassRv'");
    view = finder.findRequiredView(source, R.id.longLeadClassShowRv_construction_defect_layout_long_lead_item, "field 'mLongLeadClassShowRv'");
    target.mLongLeadClassShowRv = finder.castView(view, R.id.longLeadClassShowRv_construction_defect_layout_long_lead_item, "field 'mLongLeadClassShowRv'");
    view = finder.findRequiredView(source, R.id.longLeadEmptyTv_construction_defect_fragment_submit_evaluate, "field 'mLongLeadEmptyTv'");
    target.mLongLeadEmptyTv = finder.castView(view, R.id.longLeadEmptyTv_construction_defect_fragment_submit_evaluate, "field 'mLongLeadEmptyTv'");
    view = finder.findRequiredView(source, R.id.UnitTv_construction_defect_fragment_submit_evaluate, "field 'mUnitTv'");
    target.mUnitTv = finder.castView(view, R.id.UnitTv_construction_defect_fragment_submit_evaluate, "field 'mUnitTv'");
    view = finder.findRequiredView(source, R.id.TradeTv_construction_defect_fragment_submit_evaluate, "field 'mTradeTv'");
    target.mTradeTv = finder.castView(view, R.id.TradeTv_construction_defect_fragment_submit_evaluate, "field 'mTradeTv'");
    view = finder.findRequiredView(source, R.id.subcontractorTv_construction_defect_fragment_submit_evaluate, "field 'mSubcontractorTv'");
    target.mSubcontractorTv = finder.castView(view, R.id.subcontractorTv_construction_defect_fragment_submit_evaluate, "field 'mSubcontractorTv'");
    view = finder.findRequiredView(source, R.id.RefSumTv_construction_defect_fragment_submit_evaluate, "field 'mRefSumTv'");
    target.mRefSumTv = finder.castView(view, R.id.RefSumTv_construction_defect_fragment_submit_evaluate, "field 'mRefSumTv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the fragment drop its references to a destroyed view tree; the
    // fragment reaches this through ButterKnife.unbind in onDestroyView.
    target.mEstimatedCompletionTimeTv = null;
    target.mEstimatedCompletionTimeLl = null;
    target.mTypeSp = null;
    target.mClassRv = null;
    target.mWorkTrayRv = null;
    target.mWorkTrayEmptyTv = null;
    target.mLongItemCb = null;
    target.mTextSumTv = null;
    target.mRemarkEt = null;
    target.mRemarkLl = null;
    target.mLongLeadClassRv = null;
    target.mLongLeadClassShowRv = null;
    target.mLongLeadEmptyTv = null;
    target.mUnitTv = null;
    target.mTradeTv = null;
    target.mSubcontractorTv = null;
    target.mRefSumTv = null;
  }
}
