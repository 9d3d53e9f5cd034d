/*
 * Connects the five view fields of ConstructionEditionFragment to views in its inflated layout,
 * and clears them again on unbind. bind looks up each id under source through the ButterKnife
 * finder, which throws if a required id is missing, then casts the view to the field's type.
 * unbind nulls the same fields so the fragment keeps no view references after teardown.
 */
package com.welbelia.fun.construction.handler.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.widget.HandWrite;

public class ConstructionEditionFragment$$ViewBinder<T extends com.welbelia.fun.construction.handler.view.page.ConstructionEditionFragment>
  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description appears only in the error message raised when the id is absent
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.hand_write, "field 'mHandWrite'");
    target.mHandWrite = (HandWrite) finder.castView(view, R.id.hand_write, "field 'mHandWrite'");
    view = finder.findRequiredView(source, R.id.previous_step, "field 'mPreviousStep'");
    target.mPreviousStep = (ImageView) finder.castView(view, R.id.previous_step, "field 'mPreviousStep'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'mNextStep'");
    target.mNextStep = (ImageView) finder.castView(view, R.id.next_step, "field 'mNextStep'");
    view = finder.findRequiredView(source, R.id.click2EditLl_construction_fragment_edit_image, "field 'mClickEditLl'");
    target.mClickEditLl = (LinearLayout) finder.castView(view, R.id.click2EditLl_construction_fragment_edit_image, "field 'mClickEditLl'");
    view = finder.findRequiredView(source, R.id.click2EditBtn_construction_fragment_edit_image, "field 'mClickEditBtn'");
    target.mClickEditBtn = (Button) finder.castView(view, R.id.click2EditBtn_construction_fragment_edit_image, "field 'mClickEditBtn'");
  }

  @Override
  public void unbind(T target) {
    // Must clear every field that bind sets; a field bound above but not cleared here keeps its
    // view after unbind.
    target.mHandWrite = null;
    target.mPreviousStep = null;
    target.mNextStep = null;
    target.mClickEditLl = null;
    target.mClickEditBtn = null;
  }
}
