/*
 * ButterKnife binder for the list row holder ConDefectMultiListFragment.ConDefectVh. Its bind
 * method looks up nineteen views by id in one inflated row and stores them in the holder, and its
 * unbind method nulls those same nineteen fields. The holder's constructor runs bind, so every
 * field is set before ConDefectListAdapter.onBindViewHolder writes the defect's values into the
 * text views. That method also shows or hides each row section through its LinearLayout container.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * ButterKnife locates this class from the holder's nested class name,
 * ConDefectMultiListFragment$ConDefectVh, plus the $$ViewBinder suffix. If the holder is renamed
 * or moved out of the fragment, this class name must change to match, or binding fails.
 */
public class ConDefectMultiListFragment$ConDefectVh$$ViewBinder<T extends ConDefectMultiListFragment.ConDefectVh> implements ButterKnife.ViewBinder<T> {
  /**
   * Here the source is the row view given to the ConDefectVh constructor, inflated by newHolder
   * from construction_defect_item_list. Every id below must be present in that row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The nine Ll lookups bind section containers that the adapter hides or shows according to the
    // list's state. findRequiredView throws if the row layout lacks the id, and castView throws if
    // the view is not a LinearLayout. Either way, the failure surfaces when the first row is
    // created, not while data is being bound.
    view = finder.findRequiredView(source, R.id.RefNoLl_defect_item_list, "field 'mRefNoLl'");
        target.mRefNoLl = finder.castView(view, R.id.RefNoLl_defect_item_list, "field 'mRefNoLl'");
    view = finder.findRequiredView(source, R.id.unitsLl_defect_item_list, "field 'mUnitsLl'");
        target.mUnitsLl = finder.castView(view, R.id.unitsLl_defect_item_list, "field 'mUnitsLl'");
    view = finder.findRequiredView(source, R.id.RefStateLl_defect_item_list, "field 'mRefStateLl'");
        target.mRefStateLl = finder.castView(view, R.id.RefStateLl_defect_item_list, "field 'mRefStateLl'");
    view = finder.findRequiredView(source, R.id.RefSubmitTimeLl_defect_item_list, "field 'mRefSubmitTimeLl'");
        target.mRefSubmitTimeLl = finder.castView(view, R.id.RefSubmitTimeLl_defect_item_list, "field 'mRefSubmitTimeLl'");
    view = finder.findRequiredView(source, R.id.RefSumLl_defect_item_list, "field 'mRefSumLl'");
        target.mRefSumLl = finder.castView(view, R.id.RefSumLl_defect_item_list, "field 'mRefSumLl'");
    view = finder.findRequiredView(source, R.id.EstimatedCompletionTimeLl_defect_item_list, "field 'mEstimatedCompletionTimeLl'");
        target.mEstimatedCompletionTimeLl = finder.castView(view, R.id.EstimatedCompletionTimeLl_defect_item_list, "field 'mEstimatedCompletionTimeLl'");
    view = finder.findRequiredView(source, R.id.RefFinishTimeLl_defect_item_list, "field 'mRefFinishTimeLl'");
        target.mRefFinishTimeLl = finder.castView(view, R.id.RefFinishTimeLl_defect_item_list, "field 'mRefFinishTimeLl'");
    view = finder.findRequiredView(source, R.id.AcceptanceTimeLl_defect_item_list, "field 'mAcceptanceTimeLl'");
        target.mAcceptanceTimeLl = finder.castView(view, R.id.AcceptanceTimeLl_defect_item_list, "field 'mAcceptanceTimeLl'");
    view = finder.findRequiredView(source, R.id.CheckTimeLl_defect_item_list, "field 'mCheckTimeLl'");
        target.mCheckTimeLl = finder.castView(view, R.id.CheckTimeLl_defect_item_list, "field 'mCheckTimeLl'");
    // The ten Tv lookups bind the text views inside those sections, plus mIdTv. The adapter fills
    // mIdTv with the malfunction id and never hides it, because it has no container of its own.
    view = finder.findRequiredView(source, R.id.IdTv_defect_item_list, "field 'mIdTv'");
        target.mIdTv = finder.castView(view, R.id.IdTv_defect_item_list, "field 'mIdTv'");
    view = finder.findRequiredView(source, R.id.RefNoTv_defect_item_list, "field 'mRefNoTv'");
        target.mRefNoTv = finder.castView(view, R.id.RefNoTv_defect_item_list, "field 'mRefNoTv'");
    view = finder.findRequiredView(source, R.id.RefStateTv_defect_item_list, "field 'mRefStateTv'");
        target.mRefStateTv = finder.castView(view, R.id.RefStateTv_defect_item_list, "field 'mRefStateTv'");
    view = finder.findRequiredView(source, R.id.RefSubmitTimeTv_defect_item_list, "field 'mRefSubmitTimeTv'");
        target.mRefSubmitTimeTv = finder.castView(view, R.id.RefSubmitTimeTv_defect_item_list, "field 'mRefSubmitTimeTv'");
    view = finder.findRequiredView(source, R.id.RefSumTv_defect_item_list, "field 'mRefSumTv'");
        target.mRefSumTv = finder.castView(view, R.id.RefSumTv_defect_item_list, "field 'mRefSumTv'");
    view = finder.findRequiredView(source, R.id.EstimatedCompletionTimeTv_defect_item_list, "field 'mEstimatedCompletionTimeTv'");
        target.mEstimatedCompletionTimeTv = finder.castView(view, R.id.EstimatedCompletionTimeTv_defect_item_list, "field 'mEstimatedCompletionTimeTv'");
    view = finder.findRequiredView(source, R.id.RefFinishTimeTv_defect_item_list, "field 'mRefFinishTimeTv'");
        target.mRefFinishTimeTv = finder.castView(view, R.id.RefFinishTimeTv_defect_item_list, "field 'mRefFinishTimeTv'");
    // mUnitsTv is bound after mRefFinishTimeTv, out of step with the container order. Order does
    // not matter here, since each lookup reads only its own id.
    view = finder.findRequiredView(source, R.id.unitsTv_defect_item_list, "field 'mUnitsTv'");
        target.mUnitsTv = finder.castView(view, R.id.unitsTv_defect_item_list, "field 'mUnitsTv'");
    view = finder.findRequiredView(source, R.id.AcceptanceTimeTv_defect_item_list, "field 'mAcceptanceTimeTv'");
        target.mAcceptanceTimeTv = finder.castView(view, R.id.AcceptanceTimeTv_defect_item_list, "field 'mAcceptanceTimeTv'");
    view = finder.findRequiredView(source, R.id.CheckTimeTv_defect_item_list, "field 'mCheckTimeTv'");
        target.mCheckTimeTv = finder.castView(view, R.id.CheckTimeTv_defect_item_list, "field 'mCheckTimeTv'");
  }

  @Override public void unbind(T target) {
        // Resets every field that bind assigned. A holder used after this would fail on its first
        // setText, because every view reference is null until bind runs again.
        target.mRefNoLl = null;
        target.mUnitsLl = null;
        target.mRefStateLl = null;
        target.mRefSubmitTimeLl = null;
        target.mRefSumLl = null;
        target.mEstimatedCompletionTimeLl = null;
        target.mRefFinishTimeLl = null;
        target.mAcceptanceTimeLl = null;
        target.mCheckTimeLl = null;
        target.mIdTv = null;
        target.mRefNoTv = null;
        target.mRefStateTv = null;
        target.mRefSubmitTimeTv = null;
        target.mRefSumTv = null;
        target.mEstimatedCompletionTimeTv = null;
        target.mRefFinishTimeTv = null;
        target.mUnitsTv = null;
        target.mAcceptanceTimeTv = null;
        target.mCheckTimeTv = null;
  }
}
