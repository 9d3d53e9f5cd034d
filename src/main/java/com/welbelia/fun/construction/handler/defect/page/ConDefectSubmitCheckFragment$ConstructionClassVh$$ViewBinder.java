/*
 * Binds the single check box of a ConstructionClassVh row: bind looks up the required id in the
 * row view and casts it to CheckBox, and unbind clears the field.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ConDefectSubmitCheckFragment$ConstructionClassVh$$ViewBinder<T extends com.welbelia.fun.construction.handler.defect.page.ConDefectSubmitCheckFragment.ConstructionClassVh> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws if the row layout lacks this id, so the item layout must contain it.
        view = finder.findRequiredView(source, R.id.cb_construction_defect_fragment_submit_evaluate_item_class, "field 'mCheckBox'");
        target.mCheckBox = (CheckBox) finder.castView(view, R.id.cb_construction_defect_fragment_submit_evaluate_item_class, "field 'mCheckBox'");
    }

    @Override
    public void unbind(T target) {
        target.mCheckBox = null;
    }
}
