/*
 * Binds the location select fragment's building, floor and unit spinners and its search button to
 * views found by id under the given source, and clears those fields again on unbind.
 * findRequiredView fails when an id is absent, naming the quoted field in its error, and castView
 * converts the found view to each field's type, Spinner or Button.
 */
package com.welbelia.basic.fun.msgNotification.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class MsgNotificationLocationSelectFragment$$ViewBinder<T extends MsgNotificationLocationSelectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mBuildingSp = finder.castView((View) finder.findRequiredView(source, R.id.BuildingSp_malfunction_fragment_list, "field 'mBuildingSp'"), R.id.BuildingSp_malfunction_fragment_list, "field 'mBuildingSp'");
        target.mFloorSp = finder.castView((View) finder.findRequiredView(source, R.id.FloorSp_malfunction_fragment_list, "field 'mFloorSp'"), R.id.FloorSp_malfunction_fragment_list, "field 'mFloorSp'");
        target.mUnitSp = finder.castView((View) finder.findRequiredView(source, R.id.UnitSp_malfunction_fragment_list, "field 'mUnitSp'"), R.id.UnitSp_malfunction_fragment_list, "field 'mUnitSp'");
        target.mSearchBtn = finder.castView((View) finder.findRequiredView(source, R.id.SearchBtn_malfunction_fragment_list, "field 'mSearchBtn'"), R.id.SearchBtn_malfunction_fragment_list, "field 'mSearchBtn'");
    }

    /**
     * Nulling the four fields drops the fragment's hold on the old view tree once unbind runs; any
     * later use of them before a new bind would throw a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.mBuildingSp = null;
        target.mFloorSp = null;
        target.mUnitSp = null;
        target.mSearchBtn = null;
    }
}
