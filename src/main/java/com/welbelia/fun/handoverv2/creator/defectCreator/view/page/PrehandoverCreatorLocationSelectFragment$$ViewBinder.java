/*
 * Binds the location-select fragment's view fields to the views in a root view, and clears them
 * again. `bind` finds each view by resource id, casts it to the field's type and assigns it to the
 * target. The quoted field name is the description used in lookup or cast errors. `unbind` resets
 * the same five fields to null.
 */
package com.welbelia.fun.handoverv2.creator.defectCreator.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * Type parameter T lets this binder fill subclasses of the fragment as well, since it writes only
 * fields they inherit.
 */
public class PrehandoverCreatorLocationSelectFragment$$ViewBinder<T extends PrehandoverCreatorLocationSelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` throws instead of returning null when the id is absent, so a layout
    // missing any of these views fails at bind time.
    view = finder.findRequiredView(source, R.id.BuildingSp_prehandover_creator_fragment_location_select, "field 'mBuildingSp'");
    target.mBuildingSp = (Spinner) finder.castView(view, R.id.BuildingSp_prehandover_creator_fragment_location_select, "field 'mBuildingSp'");
    view = finder.findRequiredView(source, R.id.FloorSp_prehandover_creator_fragment_location_select, "field 'mFloorSp'");
    target.mFloorSp = (Spinner) finder.castView(view, R.id.FloorSp_prehandover_creator_fragment_location_select, "field 'mFloorSp'");
    view = finder.findRequiredView(source, R.id.UnitSp_prehandover_creator_fragment_location_select, "field 'mUnitSp'");
    target.mUnitSp = (Spinner) finder.castView(view, R.id.UnitSp_prehandover_creator_fragment_location_select, "field 'mUnitSp'");
    view = finder.findRequiredView(source, R.id.SearchBtn_prehandover_creator_fragment_location_select, "field 'mSearchBtn'");
    target.mSearchBtn = (Button) finder.castView(view, R.id.SearchBtn_prehandover_creator_fragment_location_select, "field 'mSearchBtn'");
    // The work tray field is bound to the view whose id is the Position spinner, not a
    // work-tray-named id.
    view = finder.findRequiredView(source, R.id.PositionSp_prehandover_creator_fragment_location_select, "field 'mWorkTraySp'");
    target.mWorkTraySp = (Spinner) finder.castView(view, R.id.PositionSp_prehandover_creator_fragment_location_select, "field 'mWorkTraySp'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to views from a layout that is being
    // discarded.
    target.mBuildingSp = null;
    target.mFloorSp = null;
    target.mUnitSp = null;
    target.mSearchBtn = null;
    target.mWorkTraySp = null;
  }
}
