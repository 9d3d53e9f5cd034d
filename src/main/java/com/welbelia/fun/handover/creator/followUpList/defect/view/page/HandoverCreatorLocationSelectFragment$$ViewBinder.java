/*
 * Connects the fields of a HandoverCreatorLocationSelectFragment to the views of its layout. bind
 * looks up each of five ids in source, casts the view to the field's type and stores it, and
 * unbind sets the same five fields back to null. ButterKnife.bind(this, view) in the fragment is
 * what reaches bind, so the fields are null until then.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class HandoverCreatorLocationSelectFragment$$ViewBinder<T extends com.welbelia.fun.handover.creator.followUpList.defect.view.page.HandoverCreatorLocationSelectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("SpellCheckingInspection")
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of calls first requires a view to exist under the id, then casts it to the
        // field's type; the quoted string names the target field for the error text if either step
        // fails.
        view = finder.findRequiredView(source, com.welbelia.greateagle.ontolo.staff.R.id.BuildingSp_handover_creator_fragment_location_select, "field 'mBuildingSp'");
        target.mBuildingSp = (Spinner) finder.castView(view, com.welbelia.greateagle.ontolo.staff.R.id.BuildingSp_handover_creator_fragment_location_select, "field 'mBuildingSp'");
        view = finder.findRequiredView(source, com.welbelia.greateagle.ontolo.staff.R.id.FloorSp_handover_creator_fragment_location_select, "field 'mFloorSp'");
        target.mFloorSp = (Spinner) finder.castView(view, com.welbelia.greateagle.ontolo.staff.R.id.FloorSp_handover_creator_fragment_location_select, "field 'mFloorSp'");
        view = finder.findRequiredView(source, com.welbelia.greateagle.ontolo.staff.R.id.UnitSp_handover_creator_fragment_location_select, "field 'mUnitSp'");
        target.mUnitSp = (Spinner) finder.castView(view, com.welbelia.greateagle.ontolo.staff.R.id.UnitSp_handover_creator_fragment_location_select, "field 'mUnitSp'");
        view = finder.findRequiredView(source, com.welbelia.greateagle.ontolo.staff.R.id.SearchBtn_handover_creator_fragment_location_select, "field 'mSearchBtn'");
        target.mSearchBtn = (Button) finder.castView(view, com.welbelia.greateagle.ontolo.staff.R.id.SearchBtn_handover_creator_fragment_location_select, "field 'mSearchBtn'");
        // The view under the PositionSp id is stored in mWorkTraySp, the spinner the fragment
        // fills with work trays.
        view = finder.findRequiredView(source, com.welbelia.greateagle.ontolo.staff.R.id.PositionSp_handover_creator_fragment_location_select, "field 'mWorkTraySp'");
        target.mWorkTraySp = (Spinner) finder.castView(view, com.welbelia.greateagle.ontolo.staff.R.id.PositionSp_handover_creator_fragment_location_select, "field 'mWorkTraySp'");
    }

    /**
     * Clears exactly the five fields bind set, so the fragment keeps no reference to views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.mBuildingSp = null;
        target.mFloorSp = null;
        target.mUnitSp = null;
        target.mSearchBtn = null;
        target.mWorkTraySp = null;
    }
}
