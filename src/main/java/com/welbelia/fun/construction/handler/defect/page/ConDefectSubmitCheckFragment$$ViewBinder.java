/*
 * Wires six views of a ConDefectSubmitCheckFragment to their layout ids and releases them again.
 * bind looks up each id in the source view through the ButterKnife Finder, casts the result to the
 * field's widget type and stores it in the target. unbind nulls the same six fields, so the target
 * holds no views once its hierarchy is gone.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.EditTextByBytes;

/**
 * T is bounded to the fragment so the binder can assign its package-private view fields directly.
 */
public class ConDefectSubmitCheckFragment$$ViewBinder<T extends com.welbelia.fun.construction.handler.defect.page.ConDefectSubmitCheckFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent rather than returning null, and the quoted
        // field name is what its error message reports; castView does the same when the view has
        // the wrong type.
        view = finder.findRequiredView(source, R.id.longItemCb_construction_defect_layout_long_lead_item, "field 'mLongItemCb'");
        target.mLongItemCb = (CheckBox) finder.castView(view, R.id.longItemCb_construction_defect_layout_long_lead_item, "field 'mLongItemCb'");
        view = finder.findRequiredView(source, R.id.TextSumTv_construction_defect_layout_long_lead_item, "field 'mTextSumTv'");
        target.mTextSumTv = (TextView) finder.castView(view, R.id.TextSumTv_construction_defect_layout_long_lead_item, "field 'mTextSumTv'");
        view = finder.findRequiredView(source, R.id.remarkEt_construction_defect_layout_long_lead_item, "field 'mRemarkEt'");
        target.mRemarkEt = (EditTextByBytes) finder.castView(view, R.id.remarkEt_construction_defect_layout_long_lead_item, "field 'mRemarkEt'");
        view = finder.findRequiredView(source, R.id.remarkLl_construction_defect_layout_long_lead_item, "field 'mRemarkLl'");
        target.mRemarkLl = (LinearLayout) finder.castView(view, R.id.remarkLl_construction_defect_layout_long_lead_item, "field 'mRemarkLl'");
        view = finder.findRequiredView(source, R.id.longLeadClassRv_construction_defect_layout_long_lead_item, "field 'mLongLeadClassRv'");
        target.mLongLeadClassRv = (RecyclerView) finder.castView(view, R.id.longLeadClassRv_construction_defect_layout_long_lead_item, "field 'mLongLeadClassRv'");
        // This id comes from the fragment layout while the five above come from the long-lead item
        // layout, so the inflated root must contain both sets for binding to succeed.
        view = finder.findRequiredView(source, R.id.SubmitBtn_construction_defect_fragment_submit_check, "field 'mSubmitBtn'");
        target.mSubmitBtn = (Button) finder.castView(view, R.id.SubmitBtn_construction_defect_fragment_submit_check, "field 'mSubmitBtn'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind set; a field added to bind needs a matching null here.
        target.mLongItemCb = null;
        target.mTextSumTv = null;
        target.mRemarkEt = null;
        target.mRemarkLl = null;
        target.mLongLeadClassRv = null;
        target.mSubmitBtn = null;
    }
}
