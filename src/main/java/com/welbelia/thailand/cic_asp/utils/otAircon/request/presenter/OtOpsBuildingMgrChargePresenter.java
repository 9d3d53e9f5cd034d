/*
 * Sends the building manager's charge for one OT request through the shared operate call, with the
 * four amounts as named fields. Nothing is sent unless every amount is filled in; once the server
 * stores the charge, the view is told to show the detail.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter;

import android.text.TextUtils;

import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsBuildingMgrChargeView;

import rx.functions.Action0;

/**
 * The building manager charges the request (every amount required).
 */
public class OtOpsBuildingMgrChargePresenter extends OtOpsPresenter<OtOpsBuildingMgrChargeView> {

    public OtOpsBuildingMgrChargePresenter(String otRequestId) {
        super(otRequestId);
    }

    public void charge(String totalServiceArea, String hourlyCharge, String minimumHourlyCharge, String totalOtAirCharge) {
        // TextUtils.isEmpty is true for both null and "", so one blank amount shows the prompt and
        // stops before any loading dialog or request.
        if (TextUtils.isEmpty(totalServiceArea) || TextUtils.isEmpty(hourlyCharge)
                || TextUtils.isEmpty(minimumHourlyCharge) || TextUtils.isEmpty(totalOtAirCharge)) {
            showInfo(com.welbelia.thailand.cic_asp.utils.R.string.otRequest_enter_charge);
            return;
        }
        // The trailing arguments alternate field name and value, in the order operate passes them
        // on.
        operate("OtBuildingMgrCharge", new Action0() {
            @Override
            public void call() {
                getView().showDetailUiAction();
            }
        }, "TotalServiceArea", totalServiceArea, "HourlyCharge", hourlyCharge,
                "MinimumHourlyCharge", minimumHourlyCharge, "TotalOTAirCharge", totalOtAirCharge);
    }
}
