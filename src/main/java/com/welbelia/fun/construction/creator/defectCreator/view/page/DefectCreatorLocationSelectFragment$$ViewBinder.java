/*
 * Binds the views of the location-select fragment's layout to its fields. bind looks up each
 * required view by id and casts it into the matching field; unbind sets the same five fields to
 * null. The position spinner id is bound to the mWorkTraySp field.
 */
package com.welbelia.fun.construction.creator.defectCreator.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class DefectCreatorLocationSelectFragment$$ViewBinder<T extends DefectCreatorLocationSelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.BuildingSp_construction_creator_fragment_location_select, "field 'mBuildingSp'");
    target.mBuildingSp = finder.castView(view, R.id.BuildingSp_construction_creator_fragment_location_select, "field 'mBuildingSp'");
    view = finder.findRequiredView(source, R.id.FloorSp_construction_creator_fragment_location_select, "field 'mFloorSp'");
    target.mFloorSp = finder.castView(view, R.id.FloorSp_construction_creator_fragment_location_select, "field 'mFloorSp'");
    view = finder.findRequiredView(source, R.id.UnitSp_construction_creator_fragment_location_select, "field 'mUnitSp'");
    target.mUnitSp = finder.castView(view, R.id.UnitSp_construction_creator_fragment_location_select, "field 'mUnitSp'");
    view = finder.findRequiredView(source, R.id.SearchBtn_construction_creator_fragment_location_select, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.SearchBtn_construction_creator_fragment_location_select, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.PositionSp_construction_creator_fragment_location_select, "field 'mWorkTraySp'");
    target.mWorkTraySp = finder.castView(view, R.id.PositionSp_construction_creator_fragment_location_select, "field 'mWorkTraySp'");
  }

  @Override
  public void unbind(T target) {
    target.mBuildingSp = null;
    target.mFloorSp = null;
    target.mUnitSp = null;
    target.mSearchBtn = null;
    target.mWorkTraySp = null;
  }
}
