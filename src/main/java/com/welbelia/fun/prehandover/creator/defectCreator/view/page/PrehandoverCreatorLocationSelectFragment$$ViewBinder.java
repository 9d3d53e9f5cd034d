/*
 * Binds the location-select fragment's spinners and search button from the inflated layout into
 * its fields, and clears them again on unbind.
 */
package com.welbelia.fun.prehandover.creator.defectCreator.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class PrehandoverCreatorLocationSelectFragment$$ViewBinder<T extends PrehandoverCreatorLocationSelectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up by id under source and cast to its field's type; findRequiredView
        // throws with the quoted field description if the layout lacks that id, so every field
        // assigned here is non-null after bind.
        view = finder.findRequiredView(source, R.id.BuildingSp_prehandover_creator_fragment_location_select, "field 'mBuildingSp'");
        target.mBuildingSp = finder.castView(view, R.id.BuildingSp_prehandover_creator_fragment_location_select, "field 'mBuildingSp'");
        view = finder.findRequiredView(source, R.id.FloorSp_prehandover_creator_fragment_location_select, "field 'mFloorSp'");
        target.mFloorSp = finder.castView(view, R.id.FloorSp_prehandover_creator_fragment_location_select, "field 'mFloorSp'");
        view = finder.findRequiredView(source, R.id.UnitSp_prehandover_creator_fragment_location_select, "field 'mUnitSp'");
        target.mUnitSp = finder.castView(view, R.id.UnitSp_prehandover_creator_fragment_location_select, "field 'mUnitSp'");
        view = finder.findRequiredView(source, R.id.SearchBtn_prehandover_creator_fragment_location_select, "field 'mSearchBtn'");
        target.mSearchBtn = finder.castView(view, R.id.SearchBtn_prehandover_creator_fragment_location_select, "field 'mSearchBtn'");
        view = finder.findRequiredView(source, R.id.PositionSp_prehandover_creator_fragment_location_select, "field 'mWorkTraySp'");
        target.mWorkTraySp = finder.castView(view, R.id.PositionSp_prehandover_creator_fragment_location_select, "field 'mWorkTraySp'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field bind set, so the fragment keeps no views once its layout is gone; a
        // later bind must run before the fields are used again.
        target.mBuildingSp = null;
        target.mFloorSp = null;
        target.mUnitSp = null;
        target.mSearchBtn = null;
        target.mWorkTraySp = null;
    }
}
