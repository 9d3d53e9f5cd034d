/*
 * Connects the editor fragment's fields to views in its inflated layout, and later releases them.
 * `bind` looks up six views by resource id through the ButterKnife finder and casts each one to
 * its field's type. `unbind` sets the same six fields back to null.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class MalfunctionEditor2Fragment$$ViewBinder<T extends MalfunctionEditor2Fragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `findRequiredView` fails when the id is absent from `source`, and the quoted field
        // description goes into its error message. So a layout missing any of these ids stops
        // binding at that view.
        view = finder.findRequiredView(source, R.id.LocationEt_repair_request_fragment_editor2, "field 'mLocationEt'");
        // `castView` converts the found view to the field's declared type, here `EditText`; the id
        // and description are passed again for its error message if the cast fails.
        target.mLocationEt = finder.castView(view, R.id.LocationEt_repair_request_fragment_editor2, "field 'mLocationEt'");
        view = finder.findRequiredView(source, R.id.CompanyEt_repair_request_fragment_editor2, "field 'mCompanyEt'");
        target.mCompanyEt = finder.castView(view, R.id.CompanyEt_repair_request_fragment_editor2, "field 'mCompanyEt'");
        view = finder.findRequiredView(source, R.id.FirstNameEt_repair_request_fragment_editor2, "field 'mFirstNameEt'");
        target.mFirstNameEt = finder.castView(view, R.id.FirstNameEt_repair_request_fragment_editor2, "field 'mFirstNameEt'");
        view = finder.findRequiredView(source, R.id.LastNameEt_repair_request_fragment_editor2, "field 'mLastNameEt'");
        target.mLastNameEt = finder.castView(view, R.id.LastNameEt_repair_request_fragment_editor2, "field 'mLastNameEt'");
        view = finder.findRequiredView(source, R.id.YourContactNumberEt_repair_request_fragment_editor2, "field 'mYourContactNumberEt'");
        target.mYourContactNumberEt = finder.castView(view, R.id.YourContactNumberEt_repair_request_fragment_editor2, "field 'mYourContactNumberEt'");
        view = finder.findRequiredView(source, R.id.SubmitBtn_repair_request_fragment_editor2, "field 'mSubmitBtn'");
        target.mSubmitBtn = finder.castView(view, R.id.SubmitBtn_repair_request_fragment_editor2, "field 'mSubmitBtn'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field stops the fragment from holding views of a layout that has
        // already been torn down.
        target.mLocationEt = null;
        target.mCompanyEt = null;
        target.mFirstNameEt = null;
        target.mLastNameEt = null;
        target.mYourContactNumberEt = null;
        target.mSubmitBtn = null;
    }
}
